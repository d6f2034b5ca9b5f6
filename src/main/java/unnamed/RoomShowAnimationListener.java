/*
 * Acts only when the room's slide-in animation ends, by calling
 * TeamVoiceRoomFragment.verifyActivity. Start and repeat are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.rennonix.ga.client.chatting.av.room.TeamVoiceRoomFragment;

/**
 * The team voice room slid in: its content is drawn current.
 */
public class RoomShowAnimationListener implements Animation.AnimationListener {

    private final TeamVoiceRoomFragment fragment;

    public RoomShowAnimationListener(TeamVoiceRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs at the end rather than the start, so the room is already fully in place.
        TeamVoiceRoomFragment.verifyActivity(fragment);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
