package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;

/**
 * The like box: members of the circle like (or unlike) the topic; for others the box goes back.
 */
public class LikeCheckBoxClickListener implements View.OnClickListener {

    private final GameCircleItemDetailFragment fragment;

    public LikeCheckBoxClickListener(GameCircleItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CheckBox box = (CheckBox) v;
        if (fragment.topicInfo == null || GameCircleItemDetailFragment.isCircleNotJoined(fragment)) {
            box.setChecked(!box.isChecked());
            return;
        }
        GameCircleItemDetailFragment.likeTopic(fragment, box.isChecked());
    }
}
