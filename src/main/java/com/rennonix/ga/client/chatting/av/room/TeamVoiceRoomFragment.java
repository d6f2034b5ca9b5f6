/*
 * Displays a team voice room panel that starts hidden and is shown or hidden on request, with mic
 * and speaker toggles, an animated title and a child area where a game picker can be toggled.
 * roomShown is the shared state: showRoom and hideRoom notify the host activity only when that
 * state actually changes, and onResume reapplies whichever state was last set. The host activity
 * must implement both RoomVisibilityCallback and TeamVoiceHost, since onAttach casts to both.
 * confirmQuit may show a fold notice dialog before hiding, depending on a per-user preference.
 * toggleGames adds the games fragment on first use and afterwards switches it between shown and
 * hidden.
 */
package com.rennonix.ga.client.chatting.av.room;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.base.util.ScreenUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;

import unnamed.RoomCheckChangeListener;
import unnamed.RoomClickListener;
import unnamed.RoomFoldDialogListener;
import unnamed.RoomGamesCallback;
import unnamed.RoomShowAnimationListener;
import unnamed.RoomSlideHelper;
import unnamed.RoomStatusCallback;
import unnamed.RoomStatusListener;
import unnamed.RoomVisibilityCallback;
import unnamed.TeamVoiceHost;
import unnamed.TeamVoiceRoomPanel;
import unnamed.ToastUtil;
import unnamed.ServiceLocator;

public class TeamVoiceRoomFragment extends BaseFragment implements ViewSwitcher.ViewFactory {
    /**
     * One check listener serves both the mic and the speaker boxes.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new RoomCheckChangeListener(this);
    /**
     * One click listener serves the status text and the left and right buttons.
     */
    View.OnClickListener clickListener = new RoomClickListener(this);
    /**
     * Taken from the host activity in onAttach; showRoom checks it for null before dismissing the
     * join progress.
     */
    private TeamVoiceHost hostCallback;
    private CheckBox micCheckBox;
    private View leftButton;
    private View rightButton;
    private FrameLayout contentContainer;
    private String groupAccount;
    private TeamVoiceRoomPanel roomPanel;
    private RoomVisibilityCallback roomCallback;
    /**
     * True while the room panel is visible; public so outside classes can read it.
     */
    public boolean roomShown;
    private View rootView;
    private int screenHeight;
    private CheckBox speakerCheckBox;
    private TextView statusText;
    /**
     * Given to the slide helper in onCreateView.
     */
    private RoomStatusCallback statusCallback = new RoomStatusListener(this);
    private RoomSlideHelper slideHelper;
    private TextSwitcher titleSwitcher;

    public static void verifyActivity(TeamVoiceRoomFragment fragment) {
        fragment.checkActivity();
    }

    /**
     * The group account travels in the arguments under "groupaccount" and is read back in
     * onCreateView, so it is kept when the framework re-creates the fragment.
     */
    public static TeamVoiceRoomFragment newInstance(String groupAccount2) {
        TeamVoiceRoomFragment fragment = new TeamVoiceRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupaccount", groupAccount2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.groupAccount = getArguments().getString("groupaccount");
        this.rootView = inflater.inflate(R.layout.tt_fragment_team_voice_room, container, false);
        // The room starts hidden. Setting even a null click listener marks the root clickable, so
        // taps on the panel are consumed instead of reaching views beneath it.
        this.rootView.setVisibility(View.GONE);
        this.rootView.setOnClickListener(null);
        this.slideHelper = new RoomSlideHelper();
        this.slideHelper.statusCallback = this.statusCallback;
        // Full display height, used later as the slide distance when showRoom animates the panel
        // in.
        this.screenHeight = ScreenUtils.getDisplayHeight(getActivity());
        this.roomShown = false;
        this.titleSwitcher = (TextSwitcher) this.rootView.findViewById(R.id.ts_title);
        // This fragment acts as the factory, so makeView supplies the two text views the switcher
        // alternates between.
        this.titleSwitcher.setFactory(this);
        Animation animationIn = AnimationUtils.loadAnimation(getActivity(), R.anim.tran_in_from_buttom);
        Animation animationOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
        this.titleSwitcher.setInAnimation(animationIn);
        this.titleSwitcher.setOutAnimation(animationOut);
        this.leftButton = this.rootView.findViewById(R.id.btn_left);
        this.rightButton = this.rootView.findViewById(R.id.btn_right);
        this.contentContainer = (FrameLayout) this.rootView.findViewById(R.id.fl_container);
        this.roomPanel = new TeamVoiceRoomPanel(this, this.groupAccount);
        // -1 is MATCH_PARENT, so the panel fills the container.
        this.contentContainer.addView(this.roomPanel.contentView, new ViewGroup.LayoutParams(-1, -1));
        this.statusText = (TextView) this.rootView.findViewById(R.id.tv_status);
        this.micCheckBox = (CheckBox) this.rootView.findViewById(R.id.cb_mic);
        this.speakerCheckBox = (CheckBox) this.rootView.findViewById(R.id.cb_speaker);
        this.statusText.setOnClickListener(this.clickListener);
        this.leftButton.setOnClickListener(this.clickListener);
        this.rightButton.setOnClickListener(this.clickListener);
        this.micCheckBox.setOnCheckedChangeListener(this.checkedListener);
        this.speakerCheckBox.setOnCheckedChangeListener(this.checkedListener);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the activity lacks either interface.
        this.roomCallback = (RoomVisibilityCallback) activity;
        this.hostCallback = (TeamVoiceHost) activity;
    }

    @Override
    public View makeView() {
        // Returns null when detached, because the text view needs the activity as its context.
        if (getActivity() == null) {
            return null;
        }
        TextView t = new TextView(getActivity());
        t.setTextColor(getResources().getColor(R.color.white));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel size read from the dimension;
        // gravity 17 centers the text.
        t.setTextSize(0, (float) getResources().getDimensionPixelSize(R.dimen.text_size_3_0));
        t.setGravity(17);
        return t;
    }

    @Override
    public final void addEvents() {
        super.addEvents();
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    /**
     * Does nothing when already hidden, so onRoomExit fires once for each change from shown to
     * hidden. ToastUtil.clearAnimation is applied to the root before it is set gone.
     */
    public final void hideRoom() {
        if (this.roomShown) {
            ToastUtil.clearAnimation(this.rootView);
            this.rootView.setVisibility(View.GONE);
            this.roomShown = false;
            this.roomCallback.onRoomExit();
        }
    }

    /**
     * The join progress is dismissed and the room's name and speakers are drawn again on every
     * call (the enter answer brings them), but onRoomIn fires only on the hidden-to-shown change.
     * Passing true slides the room in from the screen height; false just makes it visible.
     */
    public final void showRoom(boolean immediately) {
        this.roomPanel.refresh();
        if (this.hostCallback != null) {
            this.hostCallback.joinTeamVoiceDisMissProgress();
        }
        checkActivity();
        if (!this.roomShown) {
            // The flag is set before the slide starts, so a second call during the animation skips
            // this block and does not call onRoomIn again.
            this.roomShown = true;
            this.rootView.setVisibility(View.VISIBLE);
            if (immediately) {
                ToastUtil.slideInView(this.rootView, new RoomShowAnimationListener(this), this.screenHeight);
            }
            this.roomCallback.onRoomIn();
        }
    }

    private void checkActivity() {
        if (getActivity() == null) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the room was shown, showRoom(true) refreshes the panel and dismisses join progress,
        // but it neither slides nor notifies again, because roomShown is already true.
        if (this.roomShown) {
            showRoom(true);
        } else {
            // While hidden, hideRoom returns at once because roomShown is false.
            hideRoom();
        }
    }

    /**
     * The preference key includes the current user's uid, so uid 42 reads
     * should_show_alert_team_voice_fold_dialog_42 and each user has a separate setting. It
     * defaults to true, so the dialog shows until false is stored under that key.
     */
    public final void confirmQuit() {
        if (ResourceHelper.getPreferencesProxy("lastuserlogin").getBoolean(String.format("should_show_alert_team_voice_fold_dialog_%d", new Object[]{Integer.valueOf(ServiceLocator.getUserService().getMyUid())}), true)) {
            String title = getString(R.string.fold_team_voice_title);
            String desc = getString(R.string.fold_team_voice_desc);
            SummerAlertDialogFragment dialogFragment = SummerAlertDialogFragment.newInstance(getString(R.string.string_text_notice), title, desc, false);
            // The single button is labelled as confirm. Back and outside taps cannot dismiss it.
            // When the dialog shows, the room is not hidden here.
            dialogFragment.positiveBtnText = getString(R.string.string_text_confirm);
            dialogFragment.setCancelable(false);
            dialogFragment.canceledOnTouchOutside = false;
            dialogFragment.positiveListener = new RoomFoldDialogListener(this, dialogFragment);
            dialogFragment.show(getFragmentManager(), "");
            return;
        }
        // Without the dialog the room hides at once.
        hideRoom();
    }

    /**
     * Hides the games fragment in the container if one was added; with none there, the status text
     * is left unchanged.
     */
    public final void hideGames() {
        Fragment games = getChildFragmentManager().findFragmentById(R.id.container);
        if (games != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.tran_in_from_buttom, 0);
            transaction.hide(games);
            transaction.commit();
            updateStatusText(false);
        }
    }

    /**
     * The first call adds a new GamesFragment with its callback and shows the close-game text;
     * later calls switch the existing one. The text is chosen from isHidden before the switch: a
     * hidden fragment is about to be shown, so true gives the close-game label. The slide-in
     * applies when showing or adding; the exit animation is 0.
     */
    public static void toggleGames(TeamVoiceRoomFragment fragment) {
        Fragment games = fragment.getChildFragmentManager().findFragmentById(R.id.container);
        FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_bottom, 0);
        if (games != null) {
            fragment.updateStatusText(games.isHidden());
            if (games.isHidden()) {
                transaction.show(games);
            } else {
                transaction.hide(games);
            }
        } else {
            GamesFragment newGames = GamesFragment.newInstance();
            transaction.add(R.id.container, newGames);
            // The callback is set after add but before commit, and a committed transaction runs
            // later, so the games fragment already has it when its own lifecycle starts.
            newGames.callback = new RoomGamesCallback(fragment);
            fragment.updateStatusText(true);
        }
        transaction.commit();
    }

    /**
     * true shows the close-game label and false the open-game label.
     */
    private void updateStatusText(boolean isGameShow) {
        this.statusText.setText(isGameShow ? getString(R.string.team_voice_close_game) : getString(R.string.team_voice_open_game));
    }

    /**
     * Skipped unless the fragment is added and its paused flag is false.
     */
    public static void setTitle(TeamVoiceRoomFragment fragment, String title) {
        if (fragment.isAdded() && !fragment.paused) {
            fragment.titleSwitcher.setText(title);
        }
    }
}
