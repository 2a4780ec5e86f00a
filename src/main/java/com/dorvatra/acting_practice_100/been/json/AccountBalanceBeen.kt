/*
 * Holds one account balance as a Double, zero until populated.
 */
package com.dorvatra.acting_practice_100.been.json

class AccountBalanceBeen {

    var account: Double = 0.0

}
