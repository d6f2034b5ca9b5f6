/*
 * Tests the liked, collected and visited record pages and the follow news feed against server data
 * seeded from a temporary JSON file. open() builds that data with two accounts, an optional
 * session for uid 1 and a follow from 1 to 2, resets AppServer, then shows the page in a new
 * activity and keeps its view in root. Rows are made by creating and binding holders by hand, and
 * post() reads a post's server state through a "feed.list" request. In this way each click on a
 * row is checked against both the adapter and the server.
 */
package com.dorratro.tt.ugc.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.tt.ugc.feeds.record.MyAttitudeFeedFragment;
import com.dorratro.tt.ugc.feeds.record.MyCollectedFeedFragment;
import com.dorratro.tt.ugc.feeds.record.MyVisitedFeedFragment;
import com.rennonix.ga.R;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.shared.FeedsAdapter;
import app.shared.ImageFeed;
import app.shared.LoadMoreScrollListener;
import app.shared.TextFeed;

/** The record pages (liked, collected, visited posts) on the feed stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordFeedPagesTest {

    /**
     * Set only by the two-argument open, and used by adapter(), which works only on the liked
     * page.
     */
    private MyAttitudeFeedFragment fragment;
    private View root;

    private void open(String posts, boolean signedIn) throws Exception {
        fragment = new MyAttitudeFeedFragment();
        open(posts, signedIn, fragment);
    }

    /**
     * Every call seeds afresh and builds a new activity, so one test can open several pages in
     * turn.
     */
    private void open(String posts, boolean signedIn, Fragment page) throws Exception {
        String seed = "{\"accounts\": [{\"uid\": 1, \"account\": \"a\", \"password\": \"p\", \"nickname\": \"Me\"},"
                + " {\"uid\": 2, \"account\": \"b\", \"password\": \"p\", \"nickname\": \"Bob\"}],"
                + (signedIn ? " \"session\": {\"uid\": 1}," : "") + " \"follows\": [{\"uid\": 1, \"follow\": 2}], \"posts\": " + posts + "}";
        File file = File.createTempFile("feed-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        show(page);
    }

    /**
     * Adds the page with commitNow and drains the looper so its first page of posts has loaded
     * before root is read.
     */
    private void show(Fragment page) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        root = page.getView();
    }

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    /**
     * Reads the adapter from the liked fragment in the field, so it is valid only after the liked
     * page was opened.
     */
    private FeedsAdapter adapter() {
        return MyAttitudeFeedFragment.Companion.recyclerAdapterOf(fragment);
    }

    /**
     * Creates and binds a fresh holder for the position rather than using a laid-out child, so
     * each call gives a new view showing the adapter's current data.
     */
    private View row(int position) {
        RecyclerView list = root.findViewById(R.id.my_like_news_feeds_recycle_view);
        app.shared.FeedHolder holder = adapter().createViewHolder(list, adapter().getItemViewType(position));
        adapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private void click(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans the "all" feed for the post id and gives null when the post is gone, for example after
     * a delete.
     */
    private JSONObject post(int id) throws Exception {
        JSONArray posts = AppServer.get().request("feed.list", new JSONObject().put("kind", "all"))
                .getJSONObject("data").getJSONArray("posts");
        for (int i = 0; i < posts.length(); i++) {
            if (posts.getJSONObject(i).getInt("postId") == id) {
                return posts.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void listsLikedPostsAndLikeCommentDeleteChangeTheServer() throws Exception {
        // Posts 1 and 2 are liked by uid 1 and post 3 is not, so the liked page lists two: the
        // image post 2 first, then the text post 1.
        open("[{\"postId\": 1, \"uid\": 2, \"nickname\": \"Bob\", \"type\": \"text\", \"content\": \"hi\", \"likes\": [1]},"
                + " {\"postId\": 2, \"uid\": 1, \"nickname\": \"Me\", \"type\": \"image\", \"images\": [\"x\"], \"likes\": [1, 2]},"
                + " {\"postId\": 3, \"uid\": 2, \"type\": \"video\"}]", true);
        assertEquals(2, adapter().getItemCount());
        assertTrue(adapter().getItems().get(0) instanceof ImageFeed);
        assertTrue(adapter().getItems().get(1) instanceof TextFeed);
        assertEquals(View.GONE, root.findViewById(R.id.my_like_feed_empty_view).getVisibility());

        // Unliking post 1 removes uid 1's like; its only like was uid 1's, so the row then reads a
        // count of 0.
        click(row(1), R.id.feed_like);
        assertFalse(post(1).getBoolean("liked"));
        assertEquals("赞 0", ((TextView) row(1).findViewById(R.id.feed_like)).getText().toString());

        // One bound view is kept so that the text typed into its input is still there for the
        // second comment click.
        View bob = row(1);
        click(bob, R.id.feed_comment);
        // An empty comment is refused with a toast before any request; after text is typed, post 1
        // has one comment.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) bob.findViewById(R.id.feed_comment_input)).setText("nice");
        click(bob, R.id.feed_comment);
        assertEquals(1, post(1).getInt("commentCount"));

        click(bob, R.id.feed_follow);
        assertFalse(post(1).getBoolean("following")); // the seed's follow, undone

        // Post 1 belongs to uid 2, so its delete is hidden; row 0 is uid 1's own post 2, and
        // deleting it removes it from the server and leaves one row.
        assertEquals(View.GONE, bob.findViewById(R.id.feed_delete).getVisibility());
        click(row(0), R.id.feed_delete);
        assertEquals(null, post(2));
        assertEquals(1, adapter().getItemCount());
    }

    @Test
    public void loadsMorePagesThenShowsEmptyAndErrorStates() throws Exception {
        StringBuilder posts = new StringBuilder("[");
        // Twelve posts, all liked by uid 1, which is more than the first page holds.
        for (int i = 1; i <= 12; i++) {
            posts.append(i > 1 ? "," : "").append("{\"postId\": ").append(i).append(", \"uid\": 2, \"type\": \"voice\", \"likes\": [1]}");
        }
        open(posts + "]", true);
        // The first page holds 10 of the 12.
        assertEquals(10, adapter().getItemCount());
        RecyclerView list = root.findViewById(R.id.my_like_news_feeds_recycle_view);
        // A list 100000 px tall lays out every row, so the scroll listener sees the last row and
        // loads the remaining 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100000); // scrolled to the end: every row shown
        new LoadMoreScrollListener(fragment).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, adapter().getItemCount());

        // Each open reseeds and shows a new page, so this checks the empty state and then the
        // signed-out toast.
        open("[]", true);
        assertEquals(View.VISIBLE, root.findViewById(R.id.my_like_feed_empty_view).getVisibility());

        open("[]", false);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectedAndVisitedPagesListTheirPostsAndOpeningOneIsAVisit() throws Exception {
        // Post 1 is collected by uid 1, post 2 was visited by uid 1, and post 3 has neither.
        String posts = "[{\"postId\": 1, \"uid\": 2, \"type\": \"text\", \"content\": \"a\", \"collectors\": [1]},"
                + " {\"postId\": 2, \"uid\": 2, \"type\": \"link\", \"visitors\": [1]},"
                + " {\"postId\": 3, \"uid\": 2, \"type\": \"image\"}]";
        open(posts, true, new MyCollectedFeedFragment());
        RecyclerView collected = root.findViewById(R.id.my_collected_feeds_recycle_view);
        assertEquals(1, collected.getAdapter().getItemCount());
        assertTrue(((FeedsAdapter) collected.getAdapter()).getItems().get(0) instanceof shared.components.PostItem);
        RecyclerView.ViewHolder holder = collected.getAdapter().createViewHolder(collected, collected.getAdapter().getItemViewType(0));
        ((FeedsAdapter) collected.getAdapter()).bindViewHolder((app.shared.FeedHolder) holder, 0);
        // Opening collected post 1 records a visit, so the visited page then lists two items.
        holder.itemView.performClick(); // opening the post
        shadowOf(Looper.getMainLooper()).idle();

        show(new MyVisitedFeedFragment());
        RecyclerView visited = root.findViewById(R.id.my_visited_news_feeds_recycle_view);
        assertEquals(2, visited.getAdapter().getItemCount());
        java.util.List<Object> items = ((FeedsAdapter) visited.getAdapter()).getItems();
        assertTrue(items.get(0) instanceof r.b.MoreItem);
        assertTrue(items.get(1) instanceof r.b.FeedCardItem);
    }

    @Test
    public void followFeedListsFollowedAndOwnPostsAndALikeChangesTheServer() throws Exception {
        // uid 1 follows uid 2, so the follow feed holds post 1 from uid 2 and uid 1's own post 2,
        // but not post 3 from uid 3.
        open("[{\"postId\": 1, \"uid\": 2, \"type\": \"text\"}, {\"postId\": 2, \"uid\": 1, \"type\": \"image\"},"
                + " {\"postId\": 3, \"uid\": 3, \"type\": \"link\"}]", true, new NewsFeedTabFragment());
        shadowOf(Looper.getMainLooper()).idle();
        // The list is looked up from the root view of the window, not from the fragment's own
        // view.
        RecyclerView list = root.getRootView().findViewById(R.id.news_feeds_recycle_view);
        FeedsAdapter feed = (FeedsAdapter) list.getAdapter();
        assertEquals(2, feed.getItemCount());
        assertTrue(feed.getItems().get(0) instanceof app.common.MediaPostItem);
        app.shared.FeedHolder holder = feed.createViewHolder(list, feed.getItemViewType(1));
        feed.bindViewHolder(holder, 1);
        holder.itemView.findViewById(R.id.feed_like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 is post 1; the like must reach the server and also the JSON the adapter holds for
        // that item.
        assertTrue(post(1).getBoolean("liked"));
        assertTrue(((app.shared.Feed) feed.getItems().get(1)).getJson().getBoolean("liked"));
    }
}
