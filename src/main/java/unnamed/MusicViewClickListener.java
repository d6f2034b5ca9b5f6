package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.rennonix.ga.client.channel.music.ChannelMusicBaseFragment;

/**
 * A tap on the music library's play panel goes back to the room's music screen (its play bar):
 * out of the searches, and out of the library.
 */
public class MusicViewClickListener implements View.OnClickListener {

    private final ChannelMusicBaseFragment fragment;

    public MusicViewClickListener(ChannelMusicBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.getSupportFragmentManager().popBackStackImmediate(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (activity instanceof com.rennonix.ga.client.channel.music.ChannelMusicLibraryActivity) {
            activity.finish();
        } else {
            IntentRouter.toChannelMusic(activity);
        }
    }
}
