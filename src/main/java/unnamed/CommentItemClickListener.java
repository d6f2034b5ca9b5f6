package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;
import com.rennonix.ga.model.gamecircle.CircleTopicCommentBaseInfo;

/**
 * A tap on a comment starts a reply to it, for members of the circle (others are told to join).
 */
public class CommentItemClickListener implements AdapterView.OnItemClickListener {

    private final GameCircleItemDetailFragment fragment;

    public CommentItemClickListener(GameCircleItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof CircleTopicCommentBaseInfo) || GameCircleItemDetailFragment.isCircleNotJoined(fragment)) {
            return;
        }
        fragment.replyToComment((CircleTopicCommentBaseInfo) item);
    }
}
