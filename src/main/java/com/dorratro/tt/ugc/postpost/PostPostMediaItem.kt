package com.dorratro.tt.ugc.postpost

import android.os.Parcel
import android.os.Parcelable
import com.dorratro.tt.local.cache.mao.picture.MediaItem

/** A picked item in the post's attachment grid. */
class PostPostMediaItem(private val item: MediaItem) : Parcelable {

    fun getMediaItem() = item

    fun isVideo() = item.mediaType == 3

    /** The upload type: 3 a video, 2 a gif, 1 any other picture. */
    fun getAttachType() = when {
        isVideo() -> 3
        item.filePath.endsWith(".gif", true) -> 2
        else -> 1
    }

    override fun writeToParcel(p: Parcel, flags: Int) = p.writeParcelable(item, flags)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PostPostMediaItem> {
        override fun createFromParcel(p: Parcel) = PostPostMediaItem(p.readParcelable<MediaItem>(MediaItem::class.java.classLoader)!!)
        override fun newArray(size: Int) = arrayOfNulls<PostPostMediaItem>(size)
    }
}
