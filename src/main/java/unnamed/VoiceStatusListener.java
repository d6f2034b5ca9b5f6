package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.GuildRevisionFragment;

/**
 * The home screen's voice status bar came or went: the guild tab lays its pages out again in the
 * height left.
 */
public class VoiceStatusListener implements VoiceStatusBarChangedListener {

    private final GuildRevisionFragment fragment;

    public VoiceStatusListener(GuildRevisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVoiceStatusBarChanged(boolean shown) {
        View view = fragment.getView();
        if (view != null) {
            view.requestLayout();
        }
    }
}
