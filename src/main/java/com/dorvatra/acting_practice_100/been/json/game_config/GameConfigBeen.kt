/*
 * Carries one configuration record whose constructor defaults mark unset values: -1 for the ints
 * and createDate, empty strings, and 0.00 for the two doubles. Being Parcelable, writeToParcel
 * flattens every field in constructor order, and CREATOR rebuilds an object by reading that same
 * sequence back into the constructor by position, so the two lists must stay aligned.
 */
package com.dorvatra.acting_practice_100.been.json.game_config

import android.os.Parcel
import android.os.Parcelable

class GameConfigBeen(
    var id: String = "",
    var name: String = "",
    var img: String = "",
    var tagType: Int = -1,
    var status: Int = -1,
    var number: Int = -1,
    var typeVal: Int = -1,
    var createDate: Long = -1,
    var isHot: Int = -1,
    var hotNumber: Int = -1,
    var openPei: Int = -1,
    var isFcm: Int = -1,
    var fcmPerc: Int = -1,
    var isAppointHero: Int = -1,
    var appointHeroPerc: Int = -1,
    var isHacking: Int = -1,
    var lowPricePerc: Int = -1,
    var delFlag: Int = -1,
    var dailianDesc: String = "",
    var peilianDesc: String = "",
    var defaultSafeDeposit: Double = 0.00,
    var defaultEfficDeposit: Double = 0.00
) : Parcelable {

    /**
     * Write order must match createFromParcel's argument order exactly, so adding, removing or
     * reordering a field here needs the same change there, or later values are read with the wrong
     * type or shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(img)
        writeInt(tagType)
        writeInt(status)
        writeInt(number)
        writeInt(typeVal)
        writeLong(createDate)
        writeInt(isHot)
        writeInt(hotNumber)
        writeInt(openPei)
        writeInt(isFcm)
        writeInt(fcmPerc)
        writeInt(isAppointHero)
        writeInt(appointHeroPerc)
        writeInt(isHacking)
        writeInt(lowPricePerc)
        writeInt(delFlag)
        writeString(dailianDesc)
        writeString(peilianDesc)
        writeDouble(defaultSafeDeposit)
        writeDouble(defaultEfficDeposit)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameConfigBeen> = object : Parcelable.Creator<GameConfigBeen> {
            // readString returns a nullable String, so each !! throws if a null string is read;
            // writeToParcel only writes non-null strings.
            override fun createFromParcel(source: Parcel): GameConfigBeen = GameConfigBeen(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readLong(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readDouble(),
                source.readDouble()
            )
            override fun newArray(size: Int): Array<GameConfigBeen?> = arrayOfNulls(size)
        }
    }


}
