/*
 * A dialog that shows share platforms in a grid and, in channel mode, the current channel's name
 * with a detail link. Callers fill the public fields (platforms, title, showChannelInfo,
 * channelInfo) before the dialog is shown. createContentView reads them to build the view,
 * onResume fills the channel section, and onActivityCreated routes platform clicks to a
 * PlatformSelectListener. The fragment is also its own ShareStatusListener: it logs each outcome
 * and shows an error to the user only on failure.
 */
package com.rennonix.ga.share.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.widget.base.dialog.iosstyle.TTiOSStyleDialogFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import java.util.List;
import java.util.Map;

import unnamed.ChannelInfoClickListener;
import unnamed.ChannelInfoFormatter;
import unnamed.PlatformSelectListener;
import unnamed.ServiceLocator;
import unnamed.ShareActionCallback;
import unnamed.ShareStatusListener;
import unnamed.ShareUtils;
import unnamed.SharePlatform;
import unnamed.SharePlatformConfig;

public class ThirdPlatformShareDialogFragment extends TTiOSStyleDialogFragment implements View.OnClickListener,
    ShareStatusListener {

    private static final String TAG = "ThirdPlatformShareDialo";

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.share_platform_dialog, container, false);
        // The root view also gets this click listener, but onClick acts only on the cancel button
        // id, so taps on the root do nothing.
        v.setOnClickListener(this);
        titleView = (TextView) v.findViewById(R.id.platform_dialog_title);
        cancelButton = (TextView) v.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);
        platformView = (PlatformDialogView) v.findViewById(R.id.share_platform_grid);
        channelInfoLayout = v.findViewById(R.id.channel_info_layout);
        channelNameView = (TextView) v.findViewById(R.id.name);
        channelDetailView = (TextView) v.findViewById(R.id.channel_detail);
        // The grid takes the platforms field as it stands when the view is built, so it must be
        // set before the dialog is shown.
        platformView.setPlatformResource(platforms);
        // In channel mode the title is always the join-channel string and overrides any caller
        // title. Otherwise a caller title is kept, and only an empty one falls back to the default
        // prompt.
        if (this.showChannelInfo) {
            this.title = getContext().getString(R.string.share_to_join_channel);
        } else {
            if (StringUtils.isEmpty(this.title)) {
                this.title = getContext().getString(R.string.pick_third_party_platform_to_share);
            }
        }
        titleView.setText(this.title);
        return v;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned in onCreate, so it replaces any status listener a caller set before the
        // fragment was created.
        this.shareStatusListener = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showChannelInfo) {
            channelInfoLayout.setVisibility(View.VISIBLE);
            // With no channel supplied, the current channel is looked up and cached in the field,
            // so later resumes reuse it without a second lookup.
            if (channelInfo == null) {
                int channelId = ServiceLocator.getChannelService().getCurrentChannelId();
                channelInfo = ServiceLocator.getChannelService().getChannelInfo(channelId);
            }
            channelNameView.setText(ChannelInfoFormatter.format(channelInfo));
            channelDetailView.setOnClickListener(new ChannelInfoClickListener(this));
        } else {
            channelInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);
        // The listener is attached here, after createContentView has assigned platformView.
        platformView.setPlatformClickListener(new PlatformSelectListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                dismiss();
                break;
        }
    }

    @Override
    public void onComplete(Object responses) {
        Log.i(TAG, "shareStatusListener onComplete");
    }

    @Override
    public void onError(Object resp) {
        Log.i(TAG, "shareStatusListener onError");
        // Only an error gives the user feedback; completion, cancel and activity destruction are
        // just logged.
        ShareUtils.showShareError(getActivity());
    }

    @Override
    public void onCancel() {
        Log.i(TAG, "shareStatusListener onError");
    }

    @Override
    public void onDestroyActivity() {
        Log.i(TAG, "shareStatusListener onDestroyActivity");
    }

    private TextView titleView;

    TextView cancelButton;

    private PlatformDialogView platformView;

    /**
     * Read once in createContentView; changing it afterwards does not update the grid.
     */
    public List<SharePlatform> platforms;

    /**
     * Overwritten by createContentView in channel mode, or when it is empty.
     */
    public String title;

    private View channelInfoLayout;

    public TextView channelNameView;

    private TextView channelDetailView;

    /**
     * When null, onResume fills it with the current channel's info.
     */
    public ChannelInfo channelInfo;

    /**
     * Turns on channel mode: the join-channel title, a visible channel section, the channel name
     * and a click handler on the detail view.
     */
    public boolean showChannelInfo;

    public Map<SharePlatform, SharePlatformConfig> platformConfigs;

    public ShareStatusListener shareStatusListener;

    public ShareActionCallback shareCallback;
}
