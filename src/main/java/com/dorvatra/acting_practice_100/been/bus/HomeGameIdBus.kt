/*
 * Carries one mutable game id string, which must be given at construction.
 */
package com.dorvatra.acting_practice_100.been.bus

class HomeGameIdBus(//游戏id
        var gameId: String)
