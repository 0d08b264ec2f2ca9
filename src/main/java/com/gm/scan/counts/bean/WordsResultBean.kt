/*
 * Holds one nullable string and makes it Parcelable, so it can be passed between Android
 * components; writeToParcel and createFromParcel must handle the single field in the same order.
 */
package com.gm.scan.counts.bean

import android.os.Parcel
import android.os.Parcelable

data class WordsResultBean(var words: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(words)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WordsResultBean> {
        override fun createFromParcel(parcel: Parcel): WordsResultBean {
            // The null that writeString stores for a null words value comes back as null here.
            return WordsResultBean(parcel.readString())
        }

        override fun newArray(size: Int): Array<WordsResultBean?> {
            return arrayOfNulls(size)
        }
    }
}
