/*
 * Four Int display switches, each defaulting to 1 rather than zero.
 */
package com.dorvatra.acting_practice_100.been.json

class HomePageDisplayBeen {
    var showConcatPhone: Int = 1
    var showPublish: Int = 1
    var showRec: Int = 1
    var showConcatQQ: Int = 1
}
