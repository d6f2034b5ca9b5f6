package unnamed;

import android.view.View;

import com.rennonix.ga.client.chatting.av.room.VoiceRoomStatusBarFragment;

/**
 * A tap on the voice room bar: the fragment opens the current channel.
 */
public class VoiceRoomClickListener implements View.OnClickListener {

    private final VoiceRoomStatusBarFragment fragment;

    public VoiceRoomClickListener(VoiceRoomStatusBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        VoiceRoomStatusBarFragment.onStatusBarClicked(fragment);
    }
}
