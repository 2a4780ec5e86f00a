/*
 * Carries a single timesUp flag, false unless set otherwise.
 */
package com.dorvatra.acting_practice_100.been.json

class CheckCusInTimeBeen {

    var timesUp: Boolean = false
}
