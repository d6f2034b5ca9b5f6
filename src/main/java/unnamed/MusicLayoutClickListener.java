/*
 * Opens the room's music screen through IntentRouter when the music entry is clicked, starting it
 * from the chatting fragment's activity.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The music entry opens the room's music.
 */
public class MusicLayoutClickListener implements View.OnClickListener {

    private final ChannelChattingFragment fragment;

    public MusicLayoutClickListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.toChannelMusic(fragment.getActivity());
    }
}
