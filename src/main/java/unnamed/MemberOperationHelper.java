package unnamed;

import com.rennonix.ga.client.channel.ChannelGetSbOnMicFragment;
import com.rennonix.ga.client.common.app.BaseActivity;

import java.util.Collections;

/**
 * What an admin does to a member from the member's card: put him on a mic (the seat picked in the
 * take-on-mic dialog), take him off his mic, or take him out of the room. Each result shows.
 */
public class MemberOperationHelper {

    private final BaseActivity activity;

    public MemberOperationHelper(BaseActivity activity) {
        this.activity = activity;
    }

    private ShareCallback toastResult(final int doneText) {
        return new ShareCallback(activity) {
            @Override
            public void onResult(int code, String message, Object... data) {
                ToastUtil.showToast(activity, code == 0 ? activity.getString(doneText) : message);
            }
        };
    }

    public void inviteToMic(MicUser user) {
        int channelId = ServiceLocator.get(ChannelService.class).getCurrentChannelId();
        ChannelGetSbOnMicFragment.newInstance(activity, channelId, user.uid, user.nickname)
                .show(activity.getSupportFragmentManager(), ChannelGetSbOnMicFragment.getFragmentTag());
    }

    public void kickFromMic(MicUser user, int micId) {
        ChannelService service = ServiceLocator.get(ChannelService.class);
        service.kickoutChannelMicReq(service.getCurrentChannelId(), micId, Collections.singletonList(user.uid),
                toastResult(com.rennonix.ga.R.string.channel_mic_kick_done));
    }

    public void kickFromChannel(MicUser user) {
        ChannelService service = ServiceLocator.get(ChannelService.class);
        service.kickoutChannelMember(service.getCurrentChannelId(), user.uid,
                toastResult(com.rennonix.ga.R.string.channel_member_kicked));
    }
}
