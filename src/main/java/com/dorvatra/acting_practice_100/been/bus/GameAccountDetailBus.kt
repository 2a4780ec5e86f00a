/*
 * Empty class with no fields, so an instance carries only its type.
 */
package com.dorvatra.acting_practice_100.been.bus

class GameAccountDetailBus {
}
