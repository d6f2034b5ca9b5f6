/*
 * Carries one upload attachment through a Parcel: writeToParcel writes the seven constructor
 * values in declaration order, and CREATOR reads them back in that order straight into the
 * constructor.
 */
package com.dorratro.tt.ugc

import android.os.Parcel
import android.os.Parcelable

/** A post's attachment to upload: type 1 picture, 2 gif, 3 video; its file and size. */
class UgcUploadAttachment(
    val type: Int,
    val path: String,
    val thumbnailPath: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    val orientation: Int = 0,
    val duration: Long = 0
) : Parcelable {
    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeInt(type)
        p.writeString(path)
        p.writeString(thumbnailPath)
        p.writeInt(width)
        p.writeInt(height)
        p.writeInt(orientation)
        p.writeLong(duration)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UgcUploadAttachment> {
        /**
         * Kotlin evaluates arguments left to right, so each read lines up with the write at the
         * same position; a null path becomes an empty string.
         */
        override fun createFromParcel(p: Parcel) = UgcUploadAttachment(p.readInt(), p.readString() ?: "", p.readString(), p.readInt(), p.readInt(), p.readInt(), p.readLong())
        override fun newArray(size: Int) = arrayOfNulls<UgcUploadAttachment>(size)
    }
}
