/*
 * Lets a document's pages, names, level, time and QR text ride in an Intent by writing them into a
 * Parcel and reading them back.
 */
package com.gm.scan.counts.dao

import android.os.Parcel
import android.os.Parcelable

/**
 * The pages of one document as they travel between screens (the intent extra "photos").
 */
class Photo(
    var paths: MutableList<String>?,
    var type: String,
    var title: String,
    var cardType: String,
    var level: Int,
    var creatTime: Long,
    var qrtext: String? = null
) : Parcelable {

    /**
     * Order matters: createFromParcel reads the fields back in exactly this sequence, so a new
     * field must go in at the same place in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(paths)
        dest.writeString(type)
        dest.writeString(title)
        dest.writeString(cardType)
        dest.writeInt(level)
        dest.writeLong(creatTime)
        dest.writeString(qrtext)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Photo> {
            // paths may come back null and qrtext keeps a written null; the three strings were
            // non-null when written, which the !! relies on.
            override fun createFromParcel(p: Parcel) = Photo(
                p.createStringArrayList(), p.readString()!!, p.readString()!!, p.readString()!!,
                p.readInt(), p.readLong(), p.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Photo>(size)
        }
    }
}
