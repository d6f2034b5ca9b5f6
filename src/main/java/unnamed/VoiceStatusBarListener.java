package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A home page's listener for the home screen's voice-room status bar: while the bar shows, the
 * page's view moves down by the bar's height so the bar doesn't cover it.
 */
public class VoiceStatusBarListener implements VoiceStatusBarChangedListener {

    private final Fragment fragment;

    public VoiceStatusBarListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVoiceStatusBarChanged(boolean shown) {
        View view = fragment.getView();
        if (view != null) {
            int top = shown ? ToastUtil.dpToPx(view.getContext(), 40) : 0;
            view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
