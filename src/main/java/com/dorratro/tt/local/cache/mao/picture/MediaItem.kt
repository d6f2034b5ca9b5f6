/*
 * Carries a picked picture or video through a Parcel: writeToParcel writes the eight fields in a
 * fixed order, and the Parcel constructor, which CREATOR calls, reads them back in that same
 * order.
 */
package com.dorratro.tt.local.cache.mao.picture

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** A picked picture (mediaType 1) or video (3) on the device. */
class MediaItem() : Parcelable {
    var filePath: String = ""
    var thumbnailPath: String? = null
    var width = 0
    var height = 0
    var mediaType = 1
    var uri: Uri? = null
    var videoOrientation = 0
    var videoDuration = 0L

    /**
     * Reads must follow writeToParcel's order exactly, since a field added in only one place
     * shifts every later read; a path that reads back as null becomes an empty string.
     */
    constructor(p: Parcel) : this() {
        filePath = p.readString() ?: ""
        thumbnailPath = p.readString()
        width = p.readInt()
        height = p.readInt()
        mediaType = p.readInt()
        uri = p.readParcelable(Uri::class.java.classLoader)
        videoOrientation = p.readInt()
        videoDuration = p.readLong()
    }

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(filePath)
        p.writeString(thumbnailPath)
        p.writeInt(width)
        p.writeInt(height)
        p.writeInt(mediaType)
        p.writeParcelable(uri, flags)
        p.writeInt(videoOrientation)
        p.writeLong(videoDuration)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(p: Parcel) = MediaItem(p)
        override fun newArray(size: Int) = arrayOfNulls<MediaItem>(size)
    }
}
