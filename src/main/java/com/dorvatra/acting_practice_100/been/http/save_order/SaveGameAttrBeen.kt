/*
 * Mutable holder of game attributes for an order: type defaults to -1, every other field to an
 * empty string, with start and target pairs.
 */
package com.dorvatra.acting_practice_100.been.http.save_order

class SaveGameAttrBeen {
    var type: Int = -1

    var startLevelId: String = ""
    var targetLevelId: String = ""

    var mingwenLevel: String = ""

    var heroCount: String = ""

    var startScore: String = ""
    var targetScore: String = ""

    var startZl: String = ""
    var targetZl: String = ""

    var appointHero: String = ""
}
