/*
 * Mutable holder for one order action: its type code, label, image and text colour.
 */
package com.dorvatra.acting_practice_100.been

import android.graphics.Color

class OrderOperationBeen {

    // 操作类型
    var operationType: Int = 0
    // 操作名称
    var operationName: String = ""
    /**
     * Unlike the zero or empty defaults of the other fields, the image id starts at -1.
     */
    var operationImg: Int = -1
    // 操作颜色  默认黑色
    var itemTextColor : Int = Color.parseColor("#212121")
}
