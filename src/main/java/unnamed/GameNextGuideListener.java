package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.GameFloatFragment;

/**
 * "Next" on the game list's guide: the first page gives way to the second one where it shows
 * (MIUI's permission page); without it the guide is done, as "skip" would do.
 */
public class GameNextGuideListener implements View.OnClickListener {

    private final GameFloatFragment fragment;
    private final View secondPage;
    private final View firstPage;

    public GameNextGuideListener(GameFloatFragment fragment, View secondPage, View firstPage) {
        this.fragment = fragment;
        this.secondPage = secondPage;
        this.firstPage = firstPage;
    }

    @Override
    public void onClick(View v) {
        ToastHelper.hideView(firstPage);
        if (secondPage.getVisibility() != View.VISIBLE) {
            new GameSkipGuideListener(fragment).onClick(v);
        }
    }
}
