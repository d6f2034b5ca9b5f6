/*
 * Tests composing and publishing a post with PostPostActivity, always opened through
 * IntentRouter.toPostPost so that the route's extras reach the screen. seed() writes a one-account
 * data file, optionally signed in, and resets AppServer; open() captures the intent the router
 * started and builds the activity from it. The picture picker and the camera are driven by
 * answering their result intents by hand. The published post is checked through a "feed.list"
 * request and in a freshly shown follow feed, and further tests check that the draft is kept and
 * that the typed text survives recreation.
 */
package com.dorratro.tt.ugc.postpost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.tt.local.cache.mao.picture.MediaItem;
import com.dorratro.tt.ugc.feeds.MyFollowNewsFeedFragment;
import com.rennonix.ga.R;
import com.rennonix.ga.client.picture.PictureActivity;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import app.shared.Feed;
import app.shared.FeedsAdapter;
import unnamed.IntentRouter;

/** Composing and publishing a post (PostPostActivity through its route) on the feed stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PostPostActivityTest {

    /**
     * The session is included only when signedIn is true; with no session the publish fails, which
     * the draft test relies on.
     */
    private void seed(boolean signedIn) throws Exception {
        String seed = "{\"accounts\": [{\"uid\": 1, \"account\": \"a\", \"password\": \"p\", \"nickname\": \"Me\"}],"
                + (signedIn ? " \"session\": {\"uid\": 1}," : "") + " \"posts\": []}";
        File file = File.createTempFile("post-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
    }

    /**
     * The router starts the screen on the application; that intent is taken back and used to build
     * the activity, so the test sees exactly the route's extras.
     */
    private Activity open(Bundle args) {
        IntentRouter.toPostPost(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(PostPostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    @Test
    public void publishesTextPictureAndTopicIntoTheFollowFeed() throws Exception {
        seed(true);
        Bundle args = new Bundle();
        // A topic id and name passed through the route; the published post must carry this topic
        // name.
        args.putString("bundle_topic_id", "7");
        args.putString("bundle_topic_name", "王者");
        Activity activity = open(args);
        // Publish stays disabled until there is text.
        assertFalse(activity.findViewById(R.id.tv_ugc_title_bar_right).isEnabled());
        ((EditText) activity.findViewById(R.id.et_ugc_post_post)).setText("第一条动态");
        assertTrue(activity.findViewById(R.id.tv_ugc_title_bar_right).isEnabled());

        click(activity, R.id.tv_ugc_post_tool_img); // the picker gets the selection; it hands back one picture
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PictureActivity.class.getName(), picker.getComponent().getClassName());
        File picture = new File(activity.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaItem item = new MediaItem();
        item.setFilePath(picture.getPath());
        // The picker is handed the current selection in select_list; the result returns it with
        // the new picture appended in result_list, after which the attach list counts 2.
        ArrayList<MediaItem> picked = new ArrayList<>(picker.<MediaItem>getParcelableArrayListExtra("select_list"));
        picked.add(item);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("result_list", picked));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_ugc_post_attach_change)).getAdapter().getItemCount());

        click(activity, R.id.tv_ugc_title_bar_right);
        // The follow feed includes the user's own posts, so the one new post is found there.
        JSONArray posts = AppServer.get().request("feed.list", new JSONObject().put("kind", "follow"))
                .getJSONObject("data").getJSONArray("posts");
        assertEquals(1, posts.length());
        JSONObject post = posts.getJSONObject(0);
        assertEquals("第一条动态", post.getString("content"));
        assertEquals("image", post.getString("type"));
        assertEquals("王者", post.getString("topic"));
        // After a publish the home screen is started and the composer finishes.
        assertEquals(IntentRouter.ACTION_HOME, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());

        // A new follow feed fragment reloads from the server, so its first item shows the post
        // just published.
        MyFollowNewsFeedFragment feed = new MyFollowNewsFeedFragment();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        FeedsAdapter adapter = (FeedsAdapter) ((RecyclerView) feed.getView().findViewById(R.id.news_feeds_recycle_view)).getAdapter();
        assertEquals("第一条动态", ((Feed) adapter.getItems().get(0)).getJson().getString("content"));
    }

    @Test
    public void aPhotoTheCameraWritesThroughTheFileProviderJoinsThePost() throws Exception {
        seed(true);
        Activity activity = open(null);
        RecyclerView attach = activity.findViewById(R.id.recycler_ugc_post_attach_change);
        // A long click on the first attach item starts the camera with an EXTRA_OUTPUT content
        // URI; the test writes a PNG through the content resolver in the camera's place.
        attach.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        try (java.io.OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The camera writes to EXTRA_OUTPUT, so the result carries no data, and the screen must
        // read the photo from that URI.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(2, attach.getAdapter().getItemCount());
    }

    @Test
    public void aFailedPublishIsKeptAsTheDraftAndComesBackOnTheNextOpen() throws Exception {
        // Signed out, so the publish cannot succeed and the text must be kept as a draft.
        seed(false);
        Activity activity = open(null);
        ((EditText) activity.findViewById(R.id.et_ugc_post_post)).setText("草稿");
        click(activity, R.id.tv_ugc_title_bar_right); // no topic: the dialog asks first
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh open through the same route must restore the draft text.
        Activity again = open(null);
        assertEquals("草稿", ((EditText) again.findViewById(R.id.et_ugc_post_post)).getText().toString());
    }

    @Test
    public void theTypedTextStaysWhenTheScreenIsRecreated() throws Exception {
        seed(true);
        IntentRouter.toPostPost(RuntimeEnvironment.getApplication(), null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<PostPostActivity> controller = Robolectric.buildActivity(PostPostActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) controller.get().findViewById(R.id.et_ugc_post_post)).setText("写到一半");

        // Recreating the activity must keep the half-typed text.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("写到一半", ((EditText) controller.get().findViewById(R.id.et_ugc_post_post)).getText().toString());
    }
}
