/*
 * Lets the user adjust the floating voice window. A header holds the stream, volume, bubble and
 * auto-play controls, above a list of apps with a game-count footer. onCreate fetches
 * VoiceSettings, onCreateView builds the header and footer, and onViewCreated loads the checkbox
 * states, attaches listeners and binds VoiceAppAdapter to appList. Each onResume shows cached
 * local games at once, starts a new AppLoadTask and re-reads the volume; onPause cancels that
 * task. addEvents registers the stream-type and volume handlers with EventCenter, using this
 * fragment as the source, and the static accessors expose private state to the helper classes.
 */
package com.rennonix.ga.client.user.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.game.AppEntry;
import com.rennonix.ga.model.game.LocalGame;
import com.rennonix.ga.service.voice.IVoiceSettingEvent$FloatWindowStreamTypeChangeEvent;
import com.rennonix.ga.service.voice.IVoiceSettingEvent$FloatWindowVolumeChange;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionBarHelper;
import unnamed.VoiceHeaderClickListener;
import unnamed.VoiceItemClickListener;
import unnamed.CheckedChangeListener;
import unnamed.RowClickListener;
import unnamed.VolumeClickListener;
import unnamed.VolumeSeekListener;
import unnamed.AppLoadCallback;
import unnamed.FloatStreamTypeListener;
import unnamed.FloatVolumeListener;
import unnamed.AppLoadTask;
import unnamed.VoiceAppAdapter;
import unnamed.ServiceLocator;
import unnamed.AppEntryConverter;
import unnamed.GameService;
import unnamed.VoiceSettings;
import unnamed.AudioVolumeManager;

public class FloatVoiceSettingFragment extends BaseFragment {
    public ListView settingList;
    public VoiceSettings voiceSettings;
    public VoiceAppAdapter voiceAdapter;
    public TextView gameCountText;
    public CheckBox bubbleCheckBox;
    public CheckBox autoPlayCheckBox;
    SeekBar volumeSeekBar;
    View autoPlayRow;
    View bubbleRow;
    AppLoadTask loadTask;
    public ActionBarHelper floatWindowController;
    /**
     * The same list instance is given to VoiceAppAdapter and is reachable through getAppList. It
     * is cleared on every resume.
     */
    private List<AppEntry> appList = new ArrayList();
    private CompoundButton.OnCheckedChangeListener checkedListener = new CheckedChangeListener(this);
    private View.OnClickListener clickListener = new RowClickListener(this);
    /**
     * The handlers are kept in fields so that each addEvents call registers the same instances.
     */
    private IVoiceSettingEvent$FloatWindowStreamTypeChangeEvent streamTypeListener = new FloatStreamTypeListener(this);
    private IVoiceSettingEvent$FloatWindowVolumeChange volumeListener = new FloatVolumeListener(this);

    // Accessors used by the listener and task classes.
    public static String getLogTag(FloatVoiceSettingFragment fragment) {
        return fragment.logTag;
    }

    public static List getAppList(FloatVoiceSettingFragment fragment) {
        return fragment.appList;
    }

    public static void refreshVolume(FloatVoiceSettingFragment fragment) {
        fragment.refreshVolumeView();
    }

    /**
     * replace removes any fragment in the container with id 16908290, which
     * GameFloatFragment.attachTo also uses. The entry goes on the back stack under the class's
     * simple name, so back returns to the previous fragment, and FloatVoiceActivity.onBackPressed
     * sees a count above zero. The same name is the tag for findFragmentByTag.
     */
    public static FloatVoiceSettingFragment attachTo(FragmentManager fragmentManager) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        FloatVoiceSettingFragment floatVoiceSettingFragment = new FloatVoiceSettingFragment();
        beginTransaction.replace(16908290, floatVoiceSettingFragment, FloatVoiceSettingFragment.class.getSimpleName());
        beginTransaction.addToBackStack(FloatVoiceSettingFragment.class.getSimpleName());
        beginTransaction.commit();
        return floatVoiceSettingFragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.voiceSettings = ServiceLocator.getService(VoiceSettings.class);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_float_voice_setting, null);
        View headerView = inflater.inflate(R.layout.float_voice_setting_header, null);
        this.settingList = (ListView) view.findViewById(R.id.float_voice_setting_list);
        headerView.findViewById(R.id.float_voice_stream_row).setOnClickListener(new VoiceHeaderClickListener(this));
        this.volumeSeekBar = (SeekBar) headerView.findViewById(R.id.float_voice_volume_seek);
        this.bubbleCheckBox = (CheckBox) headerView.findViewById(R.id.float_voice_bubble_check);
        this.autoPlayCheckBox = (CheckBox) headerView.findViewById(R.id.float_voice_auto_play_check);
        this.bubbleRow = headerView.findViewById(R.id.float_voice_bubble_row);
        this.autoPlayRow = headerView.findViewById(R.id.float_voice_auto_play_row);
        this.bubbleRow.setOnClickListener(this.clickListener);
        this.autoPlayRow.setOnClickListener(this.clickListener);
        this.settingList.setOnItemClickListener(new VoiceItemClickListener(this));
        // The header and footer are added before onViewCreated calls setAdapter; on older
        // platforms addHeaderView after setAdapter throws. Item positions passed to
        // VoiceItemClickListener count the header as position 0.
        this.settingList.addHeaderView(headerView);
        ListView listView = this.settingList;
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.float_voice_game_count_footer, null);
        this.gameCountText = (TextView) inflate.findViewById(R.id.float_voice_game_count);
        // The footer starts at 0, and onResume overwrites it whenever cached local games exist.
        this.gameCountText.setText(getString(R.string.float_voice_game_count, new Object[]{Integer.valueOf(0)}));
        listView.addFooterView(inflate);
        return view;
    }

    public void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, this.streamTypeListener);
        EventCenter.addHandlerWithSource(this, this.volumeListener);
    }

    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved states are applied before checkedListener is attached, so loading them does not
        // fire it.
        this.bubbleCheckBox.setChecked(this.voiceSettings.isShowFloatBubble());
        this.autoPlayCheckBox.setChecked(this.voiceSettings.isVoiceMessageAutoPlay());
        this.bubbleCheckBox.setOnCheckedChangeListener(this.checkedListener);
        this.autoPlayCheckBox.setOnCheckedChangeListener(this.checkedListener);
        this.volumeSeekBar.setOnClickListener(new VolumeClickListener(this));
        this.volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        this.voiceAdapter = new VoiceAppAdapter(getActivity(), this.appList);
        this.settingList.setAdapter(this.voiceAdapter);
    }

    public void onResume() {
        super.onResume();
        if (this.floatWindowController != null) {
            // Reuses the activity's shared title bar: the right text is set, then the right view's
            // visibility is changed. GameFloatFragment.onResume resets both when it shows again.
            this.floatWindowController.setRightText(R.string.float_voice_setting);
            ActionBarHelper controller = this.floatWindowController;
            if (controller.rightView != null) {
                controller.rightView.setVisibility(8);
            }
        }
        List<LocalGame> localGames = ServiceLocator.getService(GameService.class).getLocalGames();
        // Cached games fill the adapter right away. For example, three cached games set the footer
        // count to 3 before the background load finishes.
        if (!ListUtils.isEmpty(localGames)) {
            Log.d(this.logTag, "gameFloat setting->localGameCache");
            List<AppEntry> appEntries = AppEntryConverter.convert(getActivity().getPackageManager(), localGames);
            this.gameCountText.setText(getString(R.string.float_voice_game_count, new Object[]{Integer.valueOf(appEntries.size())}));
            this.voiceAdapter.setData(appEntries);
        }
        this.appList.clear();
        // A new task is built on each resume and kept in loadTask so onPause can cancel it.
        this.loadTask = new AppLoadTask(this, getContext(), new AppLoadCallback(this));
        this.loadTask.execute(new Void[0]);
        // The volume is re-read on every resume so the seek bar matches AudioVolumeManager,
        // including changes made while this screen was not showing.
        refreshVolumeView();
    }

    public void onPause() {
        super.onPause();
        if (this.loadTask != null) {
            // Cancels the pending load so the task does not keep running for a paused fragment.
            this.loadTask.cancel(true);
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Max is set before progress because SeekBar clamps progress to the current max. For example,
     * with the default max of 100 still in place, setting 120 first would be cut to 100 before a
     * max of 150 took effect. The static refreshVolume also calls this method.
     */
    private void refreshVolumeView() {
        AudioVolumeManager audioVolumeManager = ServiceLocator.getService(AudioVolumeManager.class);
        this.volumeSeekBar.setMax(audioVolumeManager.getVoiceMaxVolumeFloatWindow());
        this.volumeSeekBar.setProgress(audioVolumeManager.getVoiceVolumeFloatWindow());
    }
}
