package com.rennonix.ga.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server stand-in's commands for feeds and posts, answered from the state this area keeps (read from the seed):
 * <pre>
 * "posts": [{"postId": 1, "uid": 10002, "nickname": "n", "type": "text|image|video|voice|link|intro|shared",
 *            "content": "c", "images": ["url"], "url": "", "title": "", "duration": 0, "topic": "",
 *            "likes": [10001], "collectors": [10001], "visitors": [10001], "comments": [{"uid": 1, "text": "t"}],
 *            "shareCount": 0}]
 * "follows": [{"uid": 10001, "follow": 10002}]   (who follows whom)
 * </pre>
 * A post is answered with what the signed-in user sees of it: likeCount, liked, commentCount, following, mine.
 */
final class FeedCommands {

    static final int ERR_NO_POST = -1601;
    static final int ERR_NOT_MINE = -1602;
    static final int ERR_EMPTY = -1603;

    private final JSONArray posts;
    private final JSONArray follows;

    private FeedCommands(AppServer server) throws JSONException {
        JSONObject seed = server.seed();
        posts = new JSONArray(seed.optJSONArray("posts") == null ? "[]" : seed.optJSONArray("posts").toString());
        follows = new JSONArray(seed.optJSONArray("follows") == null ? "[]" : seed.optJSONArray("follows").toString());
    }

    static void register(AppServer server) throws JSONException {
        FeedCommands feeds = new FeedCommands(server);
        // a page of a feed, newest first, before the cursor (a post id; 0 for the first page):
        // kind "follow" (the posts of whom the user follows, and the user's own), "liked", "collected", "visited"
        server.addCommand("feed.list", (srv, body) -> feeds.list(ShareCommands.me(srv), body));
        server.addCommand("feed.like", (srv, body) -> feeds.toggle(ShareCommands.me(srv), body, "likes", body.optBoolean("like")));
        server.addCommand("feed.collect", (srv, body) -> feeds.toggle(ShareCommands.me(srv), body, "collectors", body.optBoolean("collect")));
        server.addCommand("feed.visit", (srv, body) -> feeds.toggle(ShareCommands.me(srv), body, "visitors", true));
        server.addCommand("feed.share", (srv, body) -> {
            int me = ShareCommands.me(srv);
            JSONObject post = feeds.find(body.optInt("postId"));
            post.put("shareCount", post.optInt("shareCount") + 1);
            return feeds.view(post, me);
        });
        server.addCommand("feed.comment", (srv, body) -> {
            int me = ShareCommands.me(srv);
            JSONObject post = feeds.find(body.optInt("postId"));
            String text = body.optString("text").trim();
            if (text.isEmpty()) {
                throw new AppServer.Failure(ERR_EMPTY, "评论内容不能为空");
            }
            post.getJSONArray("comments").put(new JSONObject().put("uid", me).put("text", text));
            return feeds.view(post, me);
        });
        // follows or unfollows the post's author; answers the post
        server.addCommand("feed.follow", (srv, body) -> {
            int me = ShareCommands.me(srv);
            JSONObject post = feeds.find(body.optInt("postId"));
            int uid = post.optInt("uid");
            if (uid == me) {
                throw new AppServer.Failure(ERR_NOT_MINE, "不能关注自己");
            }
            for (int i = feeds.follows.length() - 1; i >= 0; i--) {
                JSONObject f = feeds.follows.getJSONObject(i);
                if (f.optInt("uid") == me && f.optInt("follow") == uid) {
                    feeds.follows.remove(i);
                }
            }
            if (body.optBoolean("follow")) {
                feeds.follows.put(new JSONObject().put("uid", me).put("follow", uid));
            }
            return feeds.view(post, me);
        });
        server.addCommand("feed.delete", (srv, body) -> {
            int me = ShareCommands.me(srv);
            JSONObject post = feeds.find(body.optInt("postId"));
            if (post.optInt("uid") != me) {
                throw new AppServer.Failure(ERR_NOT_MINE, "只能删除自己的动态");
            }
            for (int i = 0; i < feeds.posts.length(); i++) {
                if (feeds.posts.getJSONObject(i) == post) {
                    feeds.posts.remove(i);
                    break;
                }
            }
            return new JSONObject().put("postId", post.optInt("postId"));
        });
        // the topics that posts carry, each once, for the post page's topic choice
        server.addCommand("feed.topics", (srv, body) -> {
            java.util.Set<String> topics = new java.util.LinkedHashSet<>();
            for (int i = 0; i < feeds.posts.length(); i++) {
                String topic = feeds.posts.getJSONObject(i).optString("topic");
                if (!topic.isEmpty()) {
                    topics.add(topic);
                }
            }
            return new JSONObject().put("topics", new org.json.JSONArray(topics));
        });
        // a new post of the signed-in user: text, pictures, topic, voice (its file and length)
        server.addCommand("feed.post", (srv, body) -> {
            int me = ShareCommands.me(srv);
            if (body.optString("content").trim().isEmpty() && body.optJSONArray("images") == null
                    && body.optString("voice").isEmpty()) {
                throw new AppServer.Failure(ERR_EMPTY, "内容不能为空");
            }
            int id = 0;
            for (int i = 0; i < feeds.posts.length(); i++) {
                id = Math.max(id, feeds.posts.getJSONObject(i).optInt("postId"));
            }
            JSONObject post = new JSONObject(body.toString()).put("postId", id + 1).put("uid", me)
                    .put("nickname", srv.accounts().get(me).optString("nickname"));
            feeds.posts.put(post);
            return feeds.view(post, me);
        });
    }

    private JSONObject list(int me, JSONObject body) throws JSONException {
        String kind = body.optString("kind");
        int cursor = body.optInt("cursor");
        int count = body.optInt("count", 10);
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            boolean in;
            switch (kind) {
                case "follow": in = post.optInt("uid") == me || follows(me, post.optInt("uid")); break;
                case "liked": in = has(post, "likes", me); break;
                case "collected": in = has(post, "collectors", me); break;
                case "visited": in = has(post, "visitors", me); break;
                default: in = true;
            }
            if (in && (cursor == 0 || post.optInt("postId") < cursor)) {
                found.add(post);
            }
        }
        found.sort((a, b) -> b.optInt("postId") - a.optInt("postId"));
        JSONArray page = new JSONArray();
        for (int i = 0; i < Math.min(count, found.size()); i++) {
            page.put(view(found.get(i), me));
        }
        return new JSONObject().put("posts", page).put("hasMore", found.size() > count);
    }

    private JSONObject toggle(int me, JSONObject body, String key, boolean on) throws JSONException {
        JSONObject post = find(body.optInt("postId"));
        JSONArray uids = post.getJSONArray(key);
        for (int i = uids.length() - 1; i >= 0; i--) {
            if (uids.optInt(i) == me) {
                uids.remove(i);
            }
        }
        if (on) {
            uids.put(me);
        }
        return view(post, me);
    }

    private JSONObject find(int postId) throws JSONException {
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            if (post.optInt("postId") == postId) {
                for (String key : new String[]{"likes", "collectors", "visitors", "comments"}) {
                    if (post.optJSONArray(key) == null) {
                        post.put(key, new JSONArray());
                    }
                }
                return post;
            }
        }
        throw new AppServer.Failure(ERR_NO_POST, "动态不存在");
    }

    private JSONObject view(JSONObject post, int me) throws JSONException {
        JSONObject view = new JSONObject(post.toString());
        JSONArray comments = post.optJSONArray("comments");
        return view.put("likeCount", post.optJSONArray("likes") == null ? 0 : post.getJSONArray("likes").length())
                .put("liked", has(post, "likes", me)).put("collected", has(post, "collectors", me))
                .put("commentCount", comments == null ? 0 : comments.length())
                .put("following", follows(me, post.optInt("uid"))).put("mine", post.optInt("uid") == me);
    }

    private boolean follows(int me, int uid) {
        for (int i = 0; i < follows.length(); i++) {
            JSONObject f = follows.optJSONObject(i);
            if (f.optInt("uid") == me && f.optInt("follow") == uid) {
                return true;
            }
        }
        return false;
    }

    private static boolean has(JSONObject post, String key, int uid) {
        JSONArray uids = post.optJSONArray(key);
        for (int i = 0; uids != null && i < uids.length(); i++) {
            if (uids.optInt(i) == uid) {
                return true;
            }
        }
        return false;
    }
}
