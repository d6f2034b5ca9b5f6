package unnamed;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;
import com.rennonix.ga.service.gamecircle.IGameCircleEvent;

/**
 * The topic page's list header: the topic (title, author, text, its pictures' count, likes and
 * comments). A topic's rich page, where it has one, shows in the web view with the page API's
 * modules; the stand-in's topics are plain text, so webView and jsBridge stay null for them.
 * Joining or leaving the circle and new circle messages bring the topic and its comments again.
 */
public class TopicHeaderView {

    public static final String TAG = "TopicHeaderView";

    private final Activity activity;
    private final GameCircleItemDetailFragment fragment;
    private final LinearLayout root;
    private final TextView titleView;
    private final TextView authorView;
    private final TextView contentView;
    private final TextView countView;
    public WebView webView;
    public ProgressBar progressBar;
    public JsBridge jsBridge;
    public boolean simple;
    public int parentCommentId;

    public final IGameCircleEvent.IGameCircleJoinStatusChangeEvent topicEventHandler =
            new IGameCircleEvent.IGameCircleJoinStatusChangeEvent() {
                @Override
                public void onJoinStatusChange(int circleId, boolean joined) {
                    if (circleId == fragment.circleId) {
                        bind(fragment.topicInfo);
                    }
                }
            };

    public final IGameCircleEvent.IGameCircleNewMessage commentEventHandler = new IGameCircleEvent.IGameCircleNewMessage() {
        @Override
        public void onNewMessage() {
            CommentAdapter.reload(fragment);
        }
    };

    public TopicHeaderView(Activity activity, GameCircleItemDetailFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = ToastUtil.dpToPx(activity, 12);
        root.setPadding(pad, pad, pad, pad);
        titleView = addText();
        authorView = addText();
        contentView = addText();
        countView = addText();
    }

    private TextView addText() {
        TextView view = new TextView(activity);
        root.addView(view);
        return view;
    }

    /**
     * simple: only the comment parentCommentId and its replies show, not the topic. The topic's
     * comments are requested.
     */
    public void setup(boolean simple, int parentCommentId) {
        this.simple = simple;
        this.parentCommentId = parentCommentId;
        root.setVisibility(simple ? View.GONE : View.VISIBLE);
        bind(fragment.topicInfo);
        CommentAdapter.reload(fragment);
    }

    public void bind(CircleTopicInfo topic) {
        if (topic == null) {
            return;
        }
        titleView.setText(topic.title);
        authorView.setText(topic.creator.name);
        contentView.setText(topic.content);
        countView.setText("赞 " + topic.likeCount + "  评论 " + topic.commentCount
                + (topic.pictures.isEmpty() ? "" : "  图片 " + topic.pictures.size()));
    }

    public View getHeaderView() {
        return root;
    }
}
