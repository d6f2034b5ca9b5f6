package unnamed;

import android.view.View;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;

/**
 * A tap on the comments' title row under the list brings the comments again; the row reads
 * "loading" until they come.
 */
public class TitleBarClickListener implements View.OnClickListener {

    private final GameCircleItemDetailFragment fragment;

    public TitleBarClickListener(GameCircleItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setTitleDisabled();
        CommentAdapter.reload(fragment);
    }
}
