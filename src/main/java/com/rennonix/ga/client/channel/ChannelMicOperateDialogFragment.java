/*
 * Shows the actions the current user can take on one mic seat and carries out the chosen one. The
 * factory captures the seat, its user, the hosting activity and the current channel id, and
 * onCreate restores them from the arguments after recreation. createContentView lists the
 * operation labels and sends item taps to onOperationSelected, which matches the label text
 * against string resources and calls the channel manager with a callback bound to this fragment
 * and its activity. changeMic and setSpaceStatus are the shared paths for taking a seat and
 * resetting its status.
 */
package com.rennonix.ga.client.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.R;
import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.client.widget.base.dialog.iosstyle.TTiOSStyleDialogFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChangeMicCallback;
import unnamed.IntentRouter;
import unnamed.KickMicCallback;
import unnamed.MicOperateAdapter;
import unnamed.MicOperateClickListener;
import unnamed.MicOperateItemClickListener;
import unnamed.MicPermissionChecker;
import unnamed.MicSpace;
import unnamed.MicSpaceLockCallback;
import unnamed.MicSpaceMuteCallback;
import unnamed.MicSpaceResetCallback;
import unnamed.MicUser;
import unnamed.PermissionChangeMicCallback;
import unnamed.ServiceLocator;

public class ChannelMicOperateDialogFragment extends TTiOSStyleDialogFragment {

    public static final String TAG = ChannelMicOperateDialogFragment.class.getSimpleName();

    private BaseActivity activity;
    private View rootView;

    /**
     * The seat's user at setup time; only the kick action reads it.
     */
    private MicUser micUser;
    private MicSpace micInfo;
    private ListView listView;
    /**
     * The labels shown in the list. A tap does something only when its label equals one of the
     * action strings.
     */
    private List<String> operations;
    private MicOperateAdapter micAdapter;

    private int channelId;

    private View.OnClickListener clickListener = new MicOperateClickListener(this);

    // Accessors for the listener and callback classes
    public static View getRootView(ChannelMicOperateDialogFragment fragment) {
        return fragment.rootView;
    }

    public static List getOperations(ChannelMicOperateDialogFragment fragment) {
        return fragment.operations;
    }

    public static MicOperateAdapter getMicAdapter(ChannelMicOperateDialogFragment fragment) {
        return fragment.micAdapter;
    }

    public static BaseActivity getHostActivity(ChannelMicOperateDialogFragment fragment) {
        return fragment.activity;
    }

    public static void requestChangeMic(ChannelMicOperateDialogFragment fragment) {
        fragment.changeMic();
    }

    /**
     * micInfo must be non-null, since its user is read here. The channel id is the one current
     * when the dialog is created, not when an action runs. The seat's id, the channel id and the
     * operations also go into the arguments, for a sheet that the system recreates.
     */
    public static ChannelMicOperateDialogFragment newInstance(BaseActivity activity, MicSpace micInfo, List<String> operations) {
        ChannelMicOperateDialogFragment fragment = new ChannelMicOperateDialogFragment();
        fragment.operations = operations;
        fragment.micAdapter = null;
        fragment.micInfo = micInfo;
        fragment.activity = activity;
        fragment.micUser = micInfo.user;
        fragment.channelId = ServiceLocator.getChannelManager().getCurrentChannelId();
        Bundle args = new Bundle();
        args.putInt("micId", micInfo.micId);
        args.putInt("channelId", fragment.channelId);
        args.putStringArrayList("operations", new ArrayList<>(operations));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated sheet takes its seat as the room holds it now, and its host activity.
        if (micInfo == null) {
            Bundle args = getArguments();
            operations = args.getStringArrayList("operations");
            channelId = args.getInt("channelId");
            micInfo = ServiceLocator.getChannelManager().getMicSpaceById(args.getInt("micId"));
            micUser = micInfo.user;
            activity = (BaseActivity) getActivity();
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_channel_mic_operate, container, false);
        rootView.setOnClickListener(clickListener);
        listView = rootView.findViewById(R.id.list_view);
        TextView tvMicNo = rootView.findViewById(R.id.tv_mic_num);
        // In mic mode 3 the number shown is one less than the seat id, so seat 1 appears as 0 and
        // seat 5 as 4; other modes show the id as it is.
        if (ServiceLocator.getChannelManager().getMicMode() == 3) {
            tvMicNo.setText(String.format(getString(R.string.channel_mic_num_name), micInfo.micId - 1));
        } else {
            tvMicNo.setText(String.format(getString(R.string.channel_mic_num_name), micInfo.micId));
        }
        tvMicNo.setOnClickListener(clickListener);
        TextView tvCancel = rootView.findViewById(R.id.tv_mic_cancel);
        tvCancel.setOnClickListener(clickListener);
        // The adapter reads the same list object as operations and uses the host activity as its
        // context.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.layout_channel_mic_operate_item, R.id.text, operations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MicOperateItemClickListener(this));
        return rootView;
    }


    private void changeMic() {
        // If the mic permission is already granted, the seat change is requested at once.
        // Otherwise MicPermissionChecker gets the channel, the seat and a separate callback for
        // that path.
        if (MicPermissionChecker.isGranted()) {
            ServiceLocator.getChannelManager().requestChangeMic(channelId, micInfo.micId, new ChangeMicCallback(this, activity));
        } else {
            MicPermissionChecker.requestThenChangeMic(activity, channelId, micInfo.micId, new PermissionChangeMicCallback(this, activity));
        }
    }

    private void setSpaceStatus(boolean addSpace) {
        // Sends status value 1 for this seat, with 0 as the third argument. addSpace is not sent
        // to the channel manager and only reaches the callback.
        ServiceLocator.getChannelManager().setChannelMicSpaceStatus(channelId, micInfo.micId, 0, 1, new MicSpaceResetCallback(this, activity, addSpace));
    }

    /**
     * Labels are compared with the localized strings in order and the first match wins; an
     * unmatched label is only logged. Unlock and unmute both call setSpaceStatus(false), and
     * unlock-and-take calls setSpaceStatus(true). Every branch reads resources through activity,
     * so it must be set.
     */
    public static void onOperationSelected(ChannelMicOperateDialogFragment fragment, String operation) {
        Log.d(TAG, "operate:" + operation);
        if (fragment.activity.getResources().getString(R.string.channel_mic_take).equals(operation)) {
            fragment.changeMic();
        } else if (fragment.activity.getResources().getString(R.string.channel_mic_lock).equals(operation)) {
            ServiceLocator.getChannelManager().setChannelMicSpaceStatus(fragment.channelId, fragment.micInfo.micId, 0, 2, new MicSpaceLockCallback(fragment, fragment.activity));
        } else if (fragment.activity.getResources().getString(R.string.channel_mic_unlock).equals(operation)) {
            fragment.setSpaceStatus(false);
        } else if (fragment.activity.getResources().getString(R.string.channel_mic_unlock_and_take).equals(operation)) {
            fragment.setSpaceStatus(true);
        } else if (fragment.activity.getResources().getString(R.string.channel_mic_kick).equals(operation)) {
            List<Integer> uids = new ArrayList<>();
            // The kick request takes a list, but here it holds only the seat user's uid, so
            // micUser must be non-null.
            uids.add(Integer.valueOf(fragment.micUser.uid));
            ServiceLocator.getChannelManager().kickoutChannelMicReq(fragment.channelId, fragment.micInfo.micId, uids, new KickMicCallback(fragment, fragment.activity));
        } else if (fragment.activity.getResources().getString(R.string.channel_mic_mute).equals(operation)) {
            ServiceLocator.getChannelManager().setChannelMicSpaceStatus(fragment.channelId, fragment.micInfo.micId, 0, 3, new MicSpaceMuteCallback(fragment, fragment.activity));
        } else if (fragment.activity.getResources().getString(R.string.channel_mic_unmute).equals(operation)) {
            fragment.setSpaceStatus(false);
        } else if (fragment.activity.getResources().getString(R.string.channel_mic_invite).equals(operation)) {
            // Opens the member list in admin mode for this channel and seat.
            IntentRouter.openChannelMemberList(fragment.activity, fragment.channelId, ChannelMemberListActivity.OPERATE_TYPE_ADMIN, fragment.micInfo.micId);
        }
    }

}
