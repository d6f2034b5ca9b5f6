/*
 * Moves the voice ball guide from its first page to its second by hiding the fragment's first-page
 * view and showing the second-page view found in the fragment's layout.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.FloatVoiceWelcomeFragment;

/**
 * "Next" on the voice ball's introduction turns to its second page.
 */
public class WelcomeNextListener implements View.OnClickListener {

    private final FloatVoiceWelcomeFragment fragment;

    public WelcomeNextListener(FloatVoiceWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastHelper.hideView(fragment.firstPage);
        ToastHelper.showView(fragment.getView().findViewById(com.rennonix.ga.R.id.float_voice_guide_second));
    }
}
