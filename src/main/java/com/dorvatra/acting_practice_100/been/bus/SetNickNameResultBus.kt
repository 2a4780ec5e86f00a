/*
 * Wraps one mutable nickname string, which must be given at construction.
 */
package com.dorvatra.acting_practice_100.been.bus

class SetNickNameResultBus(var nickName: String)
