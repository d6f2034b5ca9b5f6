/*
 * Lists apps for the floating voice feature and launches a chosen one. onViewCreated adds up to
 * three headers: the welcome guide (only until VoiceSettings records that the float voice was
 * used), a settings row and a text label. It also adds a game-count footer, binds GameListAdapter
 * to appList, and starts a GameAppLoadTask when appList is empty. onResume configures the
 * activity's title bar through floatWindowController, which FloatVoiceActivity assigns, and shows
 * cached local games; onPause cancels the load task. Static accessors give the helper classes
 * access to private fields.
 */
package com.rennonix.ga.client.user.setting;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.SystemHelper$Rom;
import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.floatwindow.sdk.FloatInterfaceService;
import com.rennonix.ga.model.game.AppEntry;
import com.rennonix.ga.model.game.LocalGame;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastHelper;
import unnamed.ActionBarHelper;
import unnamed.GameNextGuideListener;
import unnamed.GameSkipGuideListener;
import unnamed.GameHeaderClickListener;
import unnamed.GameLoadCallback;
import unnamed.GameStartCallback;
import unnamed.ActionBarClickListener;
import unnamed.GameListAdapter;
import unnamed.GameAppLoadTask;
import unnamed.ServiceLocator;
import unnamed.AppEntryConverter;
import unnamed.GameService;
import unnamed.VoiceSettings;

public class GameFloatFragment extends BaseFragment {
    public ListView gameList;
    public ActionBarHelper floatWindowController;
    public DialogFragment permissionDialog;
    public GameListAdapter gameAdapter;
    private TextView gameCountText;
    private GameAppLoadTask loadTask;
    private List<AppEntry> appList = new ArrayList();

    // Accessors used by the listener and task classes.
    public static String getLogTag(GameFloatFragment gameFloatFragment) {
        return gameFloatFragment.logTag;
    }

    /**
     * Calls FloatInterfaceService.start before asking GameService to launch the package. The
     * result goes to a GameStartCallback that receives this fragment twice.
     */
    public static void startGame(GameFloatFragment gameFloatFragment, ApplicationInfo applicationInfo) {
        FragmentActivity activity = gameFloatFragment.getActivity();
        String packageName = applicationInfo.packageName;
        GameStartCallback callback = new GameStartCallback(gameFloatFragment, gameFloatFragment);
        FloatInterfaceService.start(activity);
        ServiceLocator.getService(GameService.class).startGame(activity, packageName, callback);
    }

    public static List getAppList(GameFloatFragment gameFloatFragment) {
        return gameFloatFragment.appList;
    }

    public static TextView getGameCountText(GameFloatFragment gameFloatFragment) {
        return gameFloatFragment.gameCountText;
    }

    public static GameFloatFragment attachTo(FragmentManager fragmentManager) {
        GameFloatFragment gameFloatFragment = new GameFloatFragment();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // Uses add, with no back stack entry, so this fragment is the base layer.
        // FloatVoiceSettingFragment replaces it in the same container 16908290 and pushes a back
        // stack entry, so back from the settings screen brings this fragment back.
        beginTransaction.add(16908290, gameFloatFragment);
        beginTransaction.commit();
        return gameFloatFragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_float, null);
        this.gameList = (ListView) view.findViewById(R.id.float_voice_game_list);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guide is inflated every time but attached only in the else branch. When the feature
        // has already been used, its pages are hidden and the layout is dropped.
        View inflate = View.inflate(getActivity(), R.layout.float_voice_guide, null);
        View findViewById = inflate.findViewById(R.id.float_voice_guide_first);
        View findViewById2 = inflate.findViewById(R.id.float_voice_guide_second);
        Button button = (Button) inflate.findViewById(R.id.float_voice_guide_next);
        Button button2 = (Button) inflate.findViewById(R.id.float_voice_guide_skip);
        // The welcome guide header is only added until the float voice has been used once.
        if (ServiceLocator.getService(VoiceSettings.class).getAlreadyUseFloatVoice()) {
            ToastHelper.hideView(findViewById);
            ToastHelper.hideView(findViewById2);
        } else {
            // The second guide page is shown only on MIUI; elsewhere the guide has one page.
            // GameNextGuideListener gets both pages either way.
            if (SystemHelper$Rom.isMIUI(getActivity())) {
                ToastHelper.showView(findViewById2);
            } else {
                ToastHelper.hideView(findViewById2);
            }
            ToastHelper.showView(findViewById);
            button.setOnClickListener(new GameNextGuideListener(this, findViewById2, findViewById));
            button2.setOnClickListener(new GameSkipGuideListener(this));
            this.gameList.addHeaderView(inflate);
        }
        inflate = View.inflate(getActivity(), R.layout.float_voice_game_header, null);
        inflate.findViewById(R.id.float_voice_game_header_setting).setOnClickListener(new GameHeaderClickListener(this));
        // Headers appear in call order: the guide when added, this settings header, then the label
        // below. Item positions therefore shift by three or by two.
        this.gameList.addHeaderView(inflate);
        ListView listView = this.gameList;
        View inflate2 = getActivity().getLayoutInflater().inflate(R.layout.float_voice_game_count_footer, null);
        this.gameCountText = (TextView) inflate2.findViewById(R.id.float_voice_game_count);
        this.gameCountText.setText(getString(R.string.float_voice_game_count, new Object[]{Integer.valueOf(0)}));
        listView.addFooterView(inflate2);
        // The label is built in code: 45 dp tall, with 16 dp left padding and 4 dp bottom padding,
        // each converted to pixels by ToastHelper.dpToPx.
        TextView textView = new TextView(getActivity());
        textView.setHeight(ToastHelper.dpToPx(getActivity(), 45.0f));
        textView.setPadding(ToastHelper.dpToPx(getActivity(), 16.0f), 0, 0, ToastHelper.dpToPx(getActivity(), 4.0f));
        textView.setGravity(80);
        textView.setBackgroundColor(getResources().getColor(R.color.float_voice_label_bg));
        textView.setTextColor(getResources().getColor(R.color.float_voice_label_text));
        textView.setText(R.string.float_voice_game_label);
        listView.addHeaderView(textView);
        this.gameAdapter = new GameListAdapter(this, getActivity().getLayoutInflater(), this.appList);
        this.gameList.setAdapter(this.gameAdapter);
        // The fragment instance survives while the settings screen replaces it. Coming back with
        // entries already in appList skips the reload.
        if (ListUtils.isEmpty(this.appList)) {
            this.loadTask = new GameAppLoadTask(this, getContext(), new GameLoadCallback(this));
            this.loadTask.execute(new Void[0]);
        }
    }

    public void onResume() {
        super.onResume();
        if (this.floatWindowController != null) {
            // The shared controller is reset and set up again on each resume, because
            // FloatVoiceSettingFragment changes its right text and right view visibility while it
            // is shown.
            this.floatWindowController.reset();
            this.floatWindowController.setViewText(R.id.title_bar_title, getString(R.string.float_voice_title));
            this.floatWindowController.setRightAction(R.string.float_voice_setting, new ActionBarClickListener(this));
            ActionBarHelper controller = this.floatWindowController;
            if (controller.rightView != null) {
                controller.rightView.setVisibility(0);
            }
        }
        List<LocalGame> localGames = ServiceLocator.getService(GameService.class).getLocalGames();
        if (!ListUtils.isEmpty(localGames)) {
            Log.d(this.logTag, "gameFloat ->localGameCache");
            // Conversion errors are printed and swallowed, and the adapter keeps its current data.
            try {
                this.gameAdapter.setData(AppEntryConverter.convert(getActivity().getPackageManager(), localGames));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onPause() {
        super.onPause();
        // Unlike the settings screen, no new task is started in onResume. A load cancelled here
        // runs again only when onViewCreated finds appList empty.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void addEvents() {
        super.addEvents();
    }

    public boolean willRemoveEventSourceOnPause() {
        return true;
    }
}
