package com.dorvatra.acting_practice_100.been

// 厂商Id 体
class SupplierBeen {
    // OAID
    var oaid: String = ""
    // VAID
    var vaid: String = ""
    // AAID
    var aaid: String = ""
}
