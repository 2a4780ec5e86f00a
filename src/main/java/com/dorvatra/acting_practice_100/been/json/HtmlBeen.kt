/*
 * Titled HTML content plus remark; createDate is a Long, zero when unset.
 */
package com.dorvatra.acting_practice_100.been.json

class HtmlBeen {

    var id: String = ""

    var title: String = ""

    var htmlContent: String = ""

    var remark: String = ""

    var createDate: Long = 0L
}
