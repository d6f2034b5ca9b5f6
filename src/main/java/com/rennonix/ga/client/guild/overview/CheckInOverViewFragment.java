/*
 * Fragment showing one guild's check-in summary: the total check-in count, a top check-in list or
 * an empty view, and a check-in label. That label switches between a make-up count, an active
 * check-in button and a disabled done state. The guild ID comes from the arguments, and each
 * resume looks up that guild's details and feeds them through loadGuildInfo into
 * updateCheckInViews. The root view is inflated once and reused on later onCreateView calls.
 * Static accessors expose private views, the refresh steps and the make-up dialog to the listener
 * and callback objects built in the field initializers.
 */
package com.rennonix.ga.client.guild.overview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.guild.GuildSupplableCheckInDialogFragment;
import com.rennonix.ga.client.widget.base.VHLinearLayout;
import com.rennonix.ga.model.guild.GuildDetailInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

import unnamed.CheckInClickListener;
import unnamed.CheckInEventListener;
import unnamed.ServiceLocator;
import unnamed.SupplementCallback;
import unnamed.SupplementCallbackImpl;
import unnamed.TopCheckinAdapter;

public class CheckInOverViewFragment extends BaseFragment {
    private View checkInButton;
    private TextView checkInCountText;
    private TextView checkInText;
    View.OnClickListener clickListener = new CheckInClickListener(this);
    private View emptyView;
    /**
     * Read once in onCreate and used when opening the make-up dialog; onResume and the error log
     * read the argument again instead of this field.
     */
    private long guildId = 0;
    private IGuildEvent.GuildCheckinEvent checkInEventListener = new CheckInEventListener(this);
    private SupplementCallback supplementCallback = new SupplementCallbackImpl(this, this);
    private GuildSupplableCheckInDialogFragment supplementDialog;
    private TopCheckinAdapter topCheckinAdapter = new TopCheckinAdapter(this, (byte) 0);
    private VHLinearLayout topCheckinList;
    private View topCheckinContainer;
    private TextView supplementCountText;
    /**
     * Kept across view destruction so onCreateView returns the same inflated tree, and finding
     * views and wiring listeners happen only once.
     */
    private View rootView = null;

    public static View getCheckInButton(CheckInOverViewFragment fragment) {
        return fragment.checkInButton;
    }

    /**
     * The second value lands in the todayCheckInCount parameter; loadGuildInfo passes the guild's
     * myCheckinDays there.
     */
    public static void refreshCheckInViews(CheckInOverViewFragment fragment, int supplementCheckInDays, int todayCheckInCount) {
        fragment.updateCheckInViews(supplementCheckInDays, todayCheckInCount);
    }

    public static void refreshGuildInfo(CheckInOverViewFragment fragment, long guildId) {
        fragment.loadGuildInfo(guildId);
    }

    public static TextView getCheckInText(CheckInOverViewFragment fragment) {
        return fragment.checkInText;
    }

    public static TextView getSupplementCountText(CheckInOverViewFragment fragment) {
        return fragment.supplementCountText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set before creation; a missing ID key gives 0.
        this.guildId = getArguments().getLong("com.rennonix.ga.extra.guildID", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isAdded guards the load, which calls getString and getResources and so needs the
        // fragment attached to its activity.
        if (isAdded()) {
            loadGuildInfo(getArguments().getLong("com.rennonix.ga.extra.guildID", 0));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the saved tree is returned without finding views or setting listeners
        // again.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_guild_check_in_overview, container, false);
            this.emptyView = this.rootView.findViewById(R.id.empty_layout);
            this.checkInButton = this.rootView.findViewById(R.id.check_in_button);
            this.checkInCountText = (TextView) this.rootView.findViewById(R.id.check_in_count);
            this.checkInButton.setOnClickListener(this.clickListener);
            this.topCheckinContainer = this.rootView.findViewById(R.id.top_checkin_container);
            this.topCheckinList = (VHLinearLayout) this.rootView.findViewById(R.id.top_checkin_list);
            this.topCheckinList.setAdapter(this.topCheckinAdapter);
            this.checkInText = (TextView) this.rootView.findViewById(R.id.check_in_text);
            this.supplementCountText = (TextView) this.rootView.findViewById(R.id.supplement_count);
            this.checkInText.setOnClickListener(this.clickListener);
            this.supplementCountText.setOnClickListener(this.clickListener);
        }
        return this.rootView;
    }

    @Override
    public final void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, this.checkInEventListener);
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    private void loadGuildInfo(long guildId) {
        // A null result logs a warning and leaves every view as it was.
        GuildDetailInfo guildInfo = ServiceLocator.getGuildManager().getGuildInfo(guildId);
        if (guildInfo != null) {
            // The guild's checkInCount is the format string's single argument; for example, 12 is
            // formatted into guild_check_done.
            this.checkInCountText.setText(getString(R.string.guild_check_done, new Object[]{Integer.valueOf(guildInfo.checkInCount)}));
            updateCheckInViews(guildInfo.supplementCheckInDays, guildInfo.myCheckinDays);
            if (guildInfo != null) {
                // A non-empty list shows the list, its container and the count and hides the empty
                // view; an empty list does the reverse. For example, 3 entries leave the list
                // visible and the empty view gone.
                if (guildInfo.topCheckinList.size() > 0) {
                    TopCheckinAdapter topCheckinAdapter = this.topCheckinAdapter;
                    // The adapter's list is replaced by reference, then notifyDataSetChanged
                    // redraws the rows.
                    topCheckinAdapter.topCheckinList = guildInfo.topCheckinList;
                    topCheckinAdapter.notifyDataSetChanged();
                    this.topCheckinList.setVisibility(0);
                    this.topCheckinContainer.setVisibility(0);
                    this.emptyView.setVisibility(8);
                    this.checkInCountText.setVisibility(0);
                } else {
                    this.topCheckinList.setVisibility(8);
                    this.topCheckinContainer.setVisibility(8);
                    this.checkInCountText.setVisibility(8);
                    this.emptyView.setVisibility(0);
                }
            } else {
                Log.e(logTag, "null guild info of " + getArguments().getLong("com.rennonix.ga.extra.guildID", 0) + ", skip setup check in top 10.");
            }
        } else {
            Log.w(logTag, "null guild info, skip set content view.");
        }
    }

    private void updateCheckInViews(int supplementCheckInDays, int todayCheckInCount) {
        // Make-up days take priority: with any positive count only the supplement text shows,
        // whatever the check-in count. For example, (2, 5) shows the make-up text with 2 and hides
        // checkInText.
        if (supplementCheckInDays > 0) {
            this.supplementCountText.setVisibility(0);
            this.checkInText.setVisibility(8);
            this.supplementCountText.setText(getString(R.string.guild_check_in_supplement_bs_no, new Object[]{Integer.valueOf(supplementCheckInDays)}));
            return;
        }
        this.supplementCountText.setVisibility(8);
        this.checkInText.setVisibility(0);
        // Zero gives the orange, enabled check-in button. Any other value, for example 4, shows
        // has_check_in_no with 4 in orange on white and disables the label so it can't be tapped.
        if (todayCheckInCount == 0) {
            this.checkInText.setText(getString(R.string.guild_check_in_bs));
            this.checkInText.setTextColor(getResources().getColor(R.color.text_color_white));
            this.checkInText.setBackgroundResource(R.drawable.common_button_label_orange_selector);
            this.checkInText.setEnabled(true);
            return;
        }
        this.checkInText.setText(getString(R.string.has_check_in_no, new Object[]{Integer.valueOf(todayCheckInCount)}));
        this.checkInText.setTextColor(getResources().getColor(R.color.text_color_orange));
        this.checkInText.setBackgroundResource(R.drawable.common_button_label_white_selector);
        this.checkInText.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does nothing while the fragment is paused; otherwise it dismisses any earlier dialog first
     * so only one is shown, then opens a new one for the guildId stored in onCreate.
     */
    public static void showSupplementDialog(CheckInOverViewFragment fragment) {
        if (!fragment.paused) {
            if (fragment.supplementDialog != null) {
                fragment.supplementDialog.dismiss();
            }
            fragment.supplementDialog = GuildSupplableCheckInDialogFragment.newInstance(fragment.guildId);
            fragment.supplementDialog.show(fragment.getActivity().getSupportFragmentManager(), fragment.supplementDialog.getClass().getSimpleName());
            // The callback is attached after show is called, so the dialog gets it only once it is
            // already being shown.
            fragment.supplementDialog.checkInCallback = fragment.supplementCallback;
        }
    }
}
