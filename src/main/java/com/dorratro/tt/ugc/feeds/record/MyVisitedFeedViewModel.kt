/*
 * Gives the base FeedsViewModel the kind "visited", maps each JSON entry to a row by its "type",
 * and exposes the base's LiveData under other names.
 */
package com.dorratro.tt.ugc.feeds.record

import androidx.lifecycle.MutableLiveData
import app.shared.Feed
import app.shared.FeedsCursor
import app.shared.FeedsViewModel
import org.json.JSONObject
import r.b.ActionItem
import r.b.CommentItem
import r.b.FeedCardItem
import r.b.LikeItem
import r.b.LoadingItem
import r.b.MoreItem
import r.b.ShareItem

/** The posts that the signed-in user opened ("feed.list" kind "visited"). */
class MyVisitedFeedViewModel : FeedsViewModel() {
    override val kind = "visited"

    /**
     * A missing or unknown type falls to LoadingItem; "video" gives a FeedCardItem and "shared" a
     * ShareItem.
     */
    override fun item(json: JSONObject): Feed = when (json.optString("type")) {
        "text", "image", "video", "voice" -> FeedCardItem(json)
        "link" -> MoreItem(json)
        "shared" -> ShareItem(json)
        "intro" -> ActionItem(json)
        "comment" -> CommentItem(json)
        "recommend" -> LikeItem(json)
        else -> LoadingItem(json)
    }

    val items get() = feedsResult()
    val loading get() = refreshState()
    /**
     * These are captured once at construction, while items and loading call the base each time
     * they are read.
     */
    val refreshState = refreshed
    val hasMore = added
    val toast = messageEvent()
    val reload = removed
    val scrollToTop = top
    val visibility = updated
    /** A refused operation's message. */
    val error = MutableLiveData<String>()

    fun loadFeeds(finishPos: Int, query: FeedsCursor?) = requestFeeds(finishPos, query)
}
