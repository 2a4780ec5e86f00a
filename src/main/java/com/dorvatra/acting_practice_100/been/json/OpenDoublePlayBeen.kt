/*
 * Wraps a single openDoublePlay Boolean, false until set.
 */
package com.dorvatra.acting_practice_100.been.json

class OpenDoublePlayBeen {
    var openDoublePlay: Boolean = false
}
