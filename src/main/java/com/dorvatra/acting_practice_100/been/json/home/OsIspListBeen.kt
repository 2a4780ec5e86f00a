package com.dorvatra.acting_practice_100.been.json.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * description：运营商列表
 */
@Parcelize
class OsIspListBeen(var ispId: Int = -2,var title: String = "") :Parcelable
