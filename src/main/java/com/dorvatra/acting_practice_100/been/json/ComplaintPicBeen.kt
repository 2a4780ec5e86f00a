/*
 * One picture entry: nullable url and key, deletion off by default.
 */
package com.dorvatra.acting_practice_100.been.json

class ComplaintPicBeen {

    var imgUrl: String? = null

    var imgKey: String? = null

    var isCanDelete: Boolean = false
}
