/*
 * Parcelable game entry; writeToParcel and the Parcel constructor must use the same field order
 * (int, three strings, int), and CREATOR rebuilds instances from that stream.
 */
package com.tg.live.entity

import android.os.Parcel
import android.os.Parcelable

data class VoiceGame(val id: Int,
                     val imageUrl: String,
                     val name: String,
                     val url: String,
                     var anchorIdx: Int) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; each `!!` throws if a string
     * came back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(imageUrl)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeInt(anchorIdx)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * for Parcelable types.
     */
    companion object CREATOR : Parcelable.Creator<VoiceGame> {
        override fun createFromParcel(parcel: Parcel): VoiceGame {
            return VoiceGame(parcel)
        }

        override fun newArray(size: Int): Array<VoiceGame?> {
            return arrayOfNulls(size)
        }
    }

}
