/*
 * Carries two mutable strings, a level's game and its name, both set at construction.
 */
package com.dorvatra.acting_practice_100.been.bus

class ThugsLevelRefreshBus(var thugsLevelGame: String, var thugsLevelName: String)
