/*
 * Carries the chosen game, area, rank, inscription and hero details between Android components as
 * a Parcelable. writeToParcel writes twenty values in constructor order, and CREATOR reads them
 * back purely by position. The two sequences must therefore change together: adding, removing or
 * reordering a value on one side shifts every later value on the other.
 */
package com.dorvatra.acting_practice_100.been.json

import android.os.Parcel
import android.os.Parcelable

/**
 * Int fields default to -1 and string fields to empty, so a default instance can be parcelled
 * without supplying any values.
 */
class ReleaseAccountInfoBaseBeen(
    /*游戏选择 */
    var gameTypeVal: Int = -1,
    var orderTypeName: String = "",
    var orderTypeId: Int = -1,
    /*区服对应*/
    var orderType: Int = -1,
    var gameAreaName: String = "",
    var gameAreaId: Int = -1,
    /*段位信息*/
    var segmentPositionCurrent: String = "",
    var segmentPositionCurrentId: String = "",
    var segmentCurrentLevel: Int = -1,
    var segmentPositionTarget: String = "",
    var segmentPositionTargetId: String = "",

    /*碑文等级*/
    var inscriptionLevelStr: String = "",

    /*英雄信息*/
    var heroNum: String = "",//英雄数量
    var appointHero: String = "",  //  指定英雄
    var currentFraction: String = "",  //当前分数
    var targetFraction: String = "",  //目标分数
    var currentFightingCapacity: String = "",   //当前战力
    var targetFightingCapacity: String = "",   //目标战力
    var gloryPeakScore: String = "",   //目标巅峰分数
    var rankingCount: Int = -1  //目标巅峰成绩
) :Parcelable{

    /**
     * Android rebuilds instances through a static field named CREATOR, and naming the companion
     * object CREATOR gives the class that field.
     */
    companion object CREATOR : Parcelable.Creator<ReleaseAccountInfoBaseBeen> {
        override fun createFromParcel(parcel: Parcel): ReleaseAccountInfoBaseBeen {
            // The arguments fill constructor parameters by position, with matching types: for
            // example, the third value is an Int for orderTypeId and the fifth is a String for
            // gameAreaName. If a string slot was written as null, readString returns null and !!
            // throws.
            return ReleaseAccountInfoBaseBeen(
                    parcel.readInt(),parcel.readString()!!,
                    parcel.readInt(),parcel.readInt(),
                    parcel.readString()!!,parcel.readInt(),
                    parcel.readString()!!,parcel.readString()!!,
                    parcel.readInt(),parcel.readString()!!,
                    parcel.readString()!!,parcel.readString()!!,
                    parcel.readString()!!,parcel.readString()!!,
                    parcel.readString()!!,parcel.readString()!!,
                    parcel.readString()!!,parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
            )
        }

        /**
         * Android calls this to size arrays of this type; every entry starts as null.
         */
        override fun newArray(size: Int): Array<ReleaseAccountInfoBaseBeen?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the wire format. Each write pairs with the read at the same
     * position in createFromParcel, so the ninth value is segmentCurrentLevel as an Int. The flags
     * argument is ignored.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(gameTypeVal)
        dest.writeString(orderTypeName)
        dest.writeInt(orderTypeId)
        dest.writeInt(orderType)

        dest.writeString(gameAreaName)
        dest.writeInt(gameAreaId)
        dest.writeString(segmentPositionCurrent)
        dest.writeString(segmentPositionCurrentId)
        dest.writeInt(segmentCurrentLevel)
        dest.writeString(segmentPositionTarget)
        dest.writeString(segmentPositionTargetId)
        dest.writeString(inscriptionLevelStr)
        dest.writeString(heroNum)
        dest.writeString(appointHero)
        dest.writeString(currentFraction)
        dest.writeString(targetFraction)
        dest.writeString(currentFightingCapacity)
        dest.writeString(targetFightingCapacity)
        dest.writeString(gloryPeakScore)
        dest.writeInt(rankingCount)
    }
}
