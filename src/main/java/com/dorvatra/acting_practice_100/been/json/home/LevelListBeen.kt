package com.dorvatra.acting_practice_100.been.json.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * description：筛选信息bean
 */
@Parcelize
class LevelListBeen(var levelName:String ="",var levelVal:Int = -2) : Parcelable
