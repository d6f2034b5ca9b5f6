package unnamed;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on a picture picked for the comment drops it; with none left, send needs a text again.
 */
public class PictureItemListener {

    private final GameCircleItemDetailFragment fragment;

    public PictureItemListener(GameCircleItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(int position) {
        List<String> pictures = new ArrayList<>(CommentInputBar.getPendingPictures());
        if (position < 0 || position >= pictures.size()) {
            return;
        }
        pictures.remove(position);
        CommentInputBar.setPendingPictures(pictures);
        fragment.pictureAdapter.setPictures(pictures);
        fragment.pictureAdapter.notifyDataSetChanged();
        fragment.setCommentEnabled(!pictures.isEmpty());
    }
}
