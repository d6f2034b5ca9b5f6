/*
 * Holds a topic's floor comments for a sticky-header list and draws each one as a plain TextView:
 * floor, author and text, then one indented line per reply. setTopicInfo has to run before
 * setComments, because the simple flag and parent comment id it stores decide which floors are
 * kept. The static reload fetches comments through the game circle service and passes them to
 * setComments.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;
import com.rennonix.ga.model.gamecircle.CircleTopicCommentBaseInfo;
import com.rennonix.ga.model.gamecircle.CircleTopicFloorCommentInfo;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;
import com.rennonix.ga.service.gamecircle.IGameCircleEvent;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * A topic's comments, one row a floor ("#floor name: text") with its replies under it; the floors
 * are grouped under one header ("全部评论 n"). On the simple page only the floor of the parent
 * comment shows. Leaving and joining the circle redraws the rows.
 */
public class CommentAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final Activity activity;
    private final boolean gameCircle;
    private final GameCircleItemDetailFragment fragment;
    private CircleTopicInfo topic;
    /**
     * Owned by the adapter: setComments clears and refills this list and does not keep the
     * caller's list.
     */
    private final List<CircleTopicFloorCommentInfo> comments = new ArrayList<>();
    private int circleId;
    private int topicId;
    private int parentCommentId;
    private boolean simple;
    public final Object eventSource = this;
    public final IGameCircleEvent.IGameCircleJoinStatusChangeEvent eventHandler =
            new IGameCircleEvent.IGameCircleJoinStatusChangeEvent() {
                @Override
                public void onJoinStatusChange(int changed, boolean joined) {
                    // Events for other circles are ignored; the joined flag is not read, and the
                    // rows are only redrawn.
                    if (changed == circleId) {
                        notifyDataSetChanged();
                    }
                }
            };

    public CommentAdapter(Activity activity, CircleTopicInfo topic, boolean gameCircle, GameCircleItemDetailFragment fragment) {
        this.activity = activity;
        this.topic = topic;
        this.gameCircle = gameCircle;
        this.fragment = fragment;
    }

    public void setComments(List<CircleTopicFloorCommentInfo> list) {
        comments.clear();
        for (CircleTopicFloorCommentInfo comment : list) {
            // In simple mode only the floor whose commentId equals parentCommentId is kept; with
            // parentCommentId 7, floors with ids 5, 7 and 9 leave just 7. Outside simple mode
            // every floor is kept.
            if (!simple || comment.commentId == parentCommentId) {
                comments.add(comment);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the values; the list is not filtered again, so a new simple flag or parent id
     * takes effect at the next setComments.
     */
    public void setTopicInfo(int circleId, int topicId, int parentCommentId, boolean simple) {
        this.circleId = circleId;
        this.topicId = topicId;
        this.parentCommentId = parentCommentId;
        this.simple = simple;
    }

    /** Requests the topic's comments again; they replace the rows. */
    public static void reload(final GameCircleItemDetailFragment fragment) {
        ServiceLocator.getGameCircleService().requestCommentList(fragment.circleId, fragment.topicId, new ShareCallback(fragment) {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(int code, String message, Object... data) {
                // Cleared on both outcomes, so the refreshing state ends even when the request
                // fails.
                fragment.isRefreshing = false;
                if (code != 0) {
                    ToastUtil.showToast(fragment.getActivity(), message);
                    return;
                }
                fragment.commentAdapter.setComments((List<CircleTopicFloorCommentInfo>) data[0]);
                fragment.topicHeaderHelper.bind(fragment.topicInfo);
                fragment.setTitleEnabled();
            }
        });
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public CircleTopicFloorCommentInfo getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return comments.get(position).commentId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView, the only kind of view this adapter
        // creates.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        int pad = ToastUtil.dpToPx(activity, 12);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        CircleTopicFloorCommentInfo comment = comments.get(position);
        // Floor 3 by author A with text hi starts the row as "#3 A：hi", with the full-width colon.
        StringBuilder text = new StringBuilder("#").append(comment.floor).append(' ')
                .append(comment.creator.name).append("：").append(comment.content);
        for (CircleTopicCommentBaseInfo reply : comment.replies) {
            text.append("\n    ").append(reply.creator.name);
            // " 回复 " and the replied name are added only when that name is non-empty; otherwise
            // the line is just author and text.
            if (reply.repliedName != null && !reply.repliedName.isEmpty()) {
                text.append(" 回复 ").append(reply.repliedName);
            }
            text.append("：").append(reply.content);
        }
        row.setText(text);
        return row;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header = new TextView(activity);
        int pad = ToastUtil.dpToPx(activity, 8);
        header.setPadding(pad, pad, pad, pad);
        header.setText("全部评论 " + comments.size());
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        // Every row has header id 0, so the list shows a single header that carries the total
        // floor count.
        return 0;
    }
}
