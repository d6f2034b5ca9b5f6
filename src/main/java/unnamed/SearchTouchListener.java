package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.rennonix.ga.client.user.gamecircles.GameCircleSearchFragment;

/**
 * Touching the search results puts the keyboard away; the touch goes on to the list.
 */
public class SearchTouchListener implements View.OnTouchListener {

    private final GameCircleSearchFragment fragment;

    public SearchTouchListener(GameCircleSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ToastUtil.hideSoftInput(fragment.getActivity(), v);
        return false;
    }
}
