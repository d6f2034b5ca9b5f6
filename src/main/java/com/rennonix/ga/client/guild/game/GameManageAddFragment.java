/*
 * Lets the user pick games to add to the guild. The arguments supply the level and a maximum size,
 * and initData turns them, together with the guild's info and current game count, into gameLimit
 * and canAddGameCount. The title bar's right text shows the selected count against that remaining
 * count. The list opens with hot games, and a search replaces them through a callback, with the
 * searching flag keeping a new search from starting while one is pending. onResume may show a hint
 * dialog, gated by a per-user preference counter, and the menu action confirms the selected names.
 */
package com.rennonix.ga.client.guild.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarWithTStyleFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.guild.GuildDetailInfo;

import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.AlertDialogParams;
import unnamed.ChangeGameNegativeListener;
import unnamed.ChangeGamePositiveListener;
import unnamed.ConfirmClickListener;
import unnamed.GameItemClickListener;
import unnamed.GameSelectAdapter;
import unnamed.HintAcknowledgeListener;
import unnamed.HintDialogConfirmListener;
import unnamed.HotGamesCallback;
import unnamed.MenuItem;
import unnamed.SearchEditorActionListener;
import unnamed.SearchGameCallback;
import unnamed.SearchLayoutClickListener;
import unnamed.SearchTextWatcher;
import unnamed.ServiceLocator;
import unnamed.TabBarBase;
import unnamed.TitleBarConfig2;
import unnamed.ToastUtil;
import unnamed.ViewUpgradeGuideListener;

public class GameManageAddFragment extends TextTitleBarWithTStyleFragment {

    public EditText searchEditText;
    public View searchClearView;
    /**
     * gameMaxSize is taken from the arguments. A value above 0 takes part in computing gameLimit
     * and selects the upgrade-guide dialog in onResume.
     */
    int gameMaxSize = 0;
    int level = 0;
    boolean hintShown = false;
    /**
     * Both limits default to 10 and keep that value when no guild info is available in initData.
     */
    public int canAddGameCount = 10;
    int gameLimit = 10;
    public LinearLayout bottomLayout;
    public Button confirmButton;
    public TextView searchCountText;
    public GameSelectAdapter gameAdapter;

    public AlertDialogFragment hintDialog;
    public TextView titleText;
    ListView listView;
    TextView emptyText;
    View searchLayout;

    private TextWatcher searchWatcher = new SearchTextWatcher(this);
    /**
     * Set to true before each hot-games or search request. searchGame2 will not start a search
     * while it is true.
     */
    public boolean searching = false;

    /**
     * This static helper, like searchGame2 below, lets listener and callback classes reach this
     * fragment's private members.
     */
    public static void refreshRightText(GameManageAddFragment fragment, int count) {
        fragment.updateRightText(count);
    }

    /**
     * The keyboard is hidden first. An empty query reloads the hot list, which does not check the
     * searching flag. A non-empty query shows progress, sets the empty-view text, sets the flag
     * and sends the request, but only when no search is pending.
     */
    public static void searchGame2(GameManageAddFragment fragment, String str) {
        ToastUtil.hideKeyboard(fragment.getActivity(), fragment.searchEditText);
        if (TextUtils.isEmpty(str)) {
            fragment.queryHotGames2();
            return;
        }
        if (!fragment.searching) {
            ToastUtil.showProgress(fragment.getActivity(), "\u6b63\u5728\u641c\u7d22\u4e2d");
            fragment.emptyText.setText("\u641c\u7d22\u65e0\u7ed3\u679c");
            fragment.searching = true;
            ServiceLocator.getGameManager().searchGame(str, false, new SearchGameCallback(fragment, fragment));
        }
    }

    @Override
    protected final void configTitleBar(TabBarBase tabBar) {
        TitleBarConfig2 config = (TitleBarConfig2) tabBar;
        config.setTitle(2131626397);
        // The title starts with 0 selected, set against whatever canAddGameCount holds at that
        // moment.
        updateRightText(0);
    }

    public static GameManageAddFragment newInstance(int level, int gameMaxSize) {
        GameManageAddFragment fragment = new GameManageAddFragment();
        Bundle args = new Bundle();
        args.putInt("GAME_MAX_SIZE", gameMaxSize);
        args.putInt("LEVEL", level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, gameMaxSize and level stay 0, so the upgrade dialog is never chosen.
        if (getArguments() != null){
            this.gameMaxSize = getArguments().getInt("GAME_MAX_SIZE", 0);
            this.level = getArguments().getInt("LEVEL", 0);
            Log.d(logTag, "gameMaxSize = %d,level = %d", gameMaxSize, level);
        }
    }

    @SuppressLint("InflateParams") @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131427733, null);
        titleText = (TextView)rootView.findViewById(2131297573);
        listView = (ListView)rootView.findViewById(2131297864);
        emptyText = (TextView)rootView.findViewById(android.R.id.empty);
        emptyText.setText(2131624046);
        // The list shows emptyText whenever the adapter has no items.
        listView.setEmptyView(emptyText);
        bottomLayout = (LinearLayout)rootView.findViewById(2131297565);
        searchClearView = rootView.findViewById(2131297576);
        searchEditText = (EditText)rootView.findViewById(2131298847);
        searchCountText = (TextView) rootView.findViewById(2131297577);

        searchEditText.addTextChangedListener(searchWatcher);
        confirmButton = (Button)rootView.findViewById(2131296450);
        searchLayout = rootView.findViewById(2131297851);

        searchLayout.setOnClickListener(new SearchLayoutClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        ToastUtil.disableView(confirmButton);

        return rootView;
    }

    private void queryHotGames2() {
        ToastUtil.showProgress((Context) getActivity(), 2131625954);
        // The flag is set with no check, so a hot-games query can start even while a search is
        // pending.
        searching = true;
        ServiceLocator.getGameManager().queryHotGames(new HotGamesCallback(this, this));
    }

    @Override
    protected final void initData(Bundle bundle) {
        super.initData(bundle);
        GuildDetailInfo guildInfo = ServiceLocator.getGuildManager().getMyGuildInfo();
        if(guildInfo != null){
            Log.d(logTag, "GuildDetailInfo = "+ guildInfo.toString());
            // The larger of the two limits wins. With gameMaxSize 20, a guild limit of 15 and 8
            // games, gameLimit is 20 and canAddGameCount is 12. Without a maximum size, the guild
            // limit is used alone. If the count exceeds the limit, canAddGameCount can drop to
            // zero or below.
            if (this.gameMaxSize > 0) {
                this.gameLimit = gameMaxSize > guildInfo.gameLimit ? gameMaxSize : guildInfo.gameLimit;
                this.canAddGameCount = this.gameLimit - ServiceLocator.getGuildGameManager().getMyGuildGameCount();
            }else {
                this.gameLimit = guildInfo.gameLimit;
                this.canAddGameCount = this.gameLimit - ServiceLocator.getGuildGameManager().getMyGuildGameCount();
            }
            Log.d(logTag, "canAddGameCount = %d", canAddGameCount);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, after onCreateView, and onMenuItemClick relies on it. Each
        // view creation also starts a new hot-games query.
        this.gameAdapter = new GameSelectAdapter(this, (byte) 0);
        this.listView.setOnItemClickListener(new GameItemClickListener(this));
        listView.setAdapter(this.gameAdapter);
        queryHotGames2();
    }

    @Override
    public void onResume() {
        super.onResume();
        // hintShown limits the check to once per fragment instance. The counter lives in a
        // per-user preference file named "guild" plus the uid (uid 42 gives "guild42"), and its
        // current value is handed to the dialog listeners.
        if (!hintShown) {
            final int myUid = ServiceLocator.getAccountManager().getMyUid();
            ResourceHelper.PreferencesProxy proxy = ResourceHelper.getPreferencesProxy("guild" + myUid);
            final int hintAddGuildGameTime = proxy.getInt("hintAddGuildGameTime",0);
            // With the counter below 3, a positive gameMaxSize chooses the upgrade-guide dialog.
            // Otherwise the limit dialog is shown, but only if none exists yet. A counter of 3 or
            // more shows nothing, and hintShown is set either way.
            if (hintAddGuildGameTime < 3 && gameMaxSize > 0) {
                FragmentActivity activity = getActivity();
                String dialogText = getString(2131624610);
                String levelText = getString(2131624611, level);
                String maxSizeText = getString(2131624612, gameMaxSize);
                String extraText = getString(2131624613);
                ViewUpgradeGuideListener guideListener = new ViewUpgradeGuideListener(this,
                        proxy, hintAddGuildGameTime);
                HintAcknowledgeListener acknowledgeListener = new HintAcknowledgeListener(this,
                        proxy, hintAddGuildGameTime);
                AlertDialogParams params = AlertDialogBuilder.newParams(activity);
                params.title = "\u6ce8\u610f";
                params.isHtml = true;
                // The HTML message holds the first string, the level line inside a font tag whose
                // color attribute is the value getColor returns, then the max-size line, each
                // followed by a line break.
                params.message = dialogText +
                        "<font color=\"" +
                        activity.getResources().getColor(2131100059) +
                        "\">" + levelText +
                        "</font><br/>" + maxSizeText + "<br/>";
                params.messageColorRes = 2131100051;
                params.extraText = extraText;
                params.leftButtonText = "\u67e5\u770b\u5347\u7ea7\u653b\u7565";
                params.leftButtonListener = guideListener;
                params.rightButtonText = "\u6211\u77e5\u9053\u4e86";
                params.rightButtonListener = acknowledgeListener;
                AlertDialogBuilder.build(params).show();
            }
            else if(hintAddGuildGameTime < 3 && hintDialog == null){
                // The message is formatted with gameLimit. Because the dialog is not cancelable,
                // only its positive button closes it.
                hintDialog = AlertDialogFragment.newInstance(getString(2131624633), String.format(ResourceHelper.getString(2131625159),this.gameLimit));
                hintDialog.cancelable = false;
                hintDialog.positiveText = getString(2131624045);
                hintDialog.positiveListener = new HintDialogConfirmListener(this, proxy,hintAddGuildGameTime);
                hintDialog.show(getFragmentManager(), "");
            }
            hintShown = true;
        }
    }

    /**
     * The text is formatted from the selected count and canAddGameCount, and the base class's
     * titleBar is cast to reach setRightText.
     */
    private void updateRightText(int selected) {
        Log.d(logTag, "updateRightText count = %d,canAddGameCount = %d", selected, canAddGameCount);
        final String rightText = getString(2131626444, selected, canAddGameCount);
        ((TitleBarConfig2) titleBar).setRightText(rightText);
    }

    @Override
    public void onMenuItemClick(int itemId, MenuItem menuItem, View view) {
        String gameNames = getString(2131625161);
        List<?> selectedItems = gameAdapter.getSelectedGames();
        int selectedItemsSize= selectedItems.size();
        String selectedItemsInString = "";
        // Each name is wrapped in corner brackets, with an enumeration comma between neighbours.
        // Games A, B and C give 【A】、【B】、【C】, a single game gives 【A】, and no selection gives an
        // empty string.
        for (int i = 0; i < selectedItemsSize; i++) {
            selectedItemsInString += "\u3010"+((Game) selectedItems.get(i)).gameName+"\u3011";
            if(selectedItemsSize != 1 && i < selectedItemsSize -1)
                selectedItemsInString += "\u3001";
        }
        gameNames += selectedItemsInString+getString(2131625171);
        // The dialog body is a prefix string, the joined names and a suffix string. Both listeners
        // receive the dialog along with this fragment.
        AlertDialogFragment alertDialog = AlertDialogFragment.newConfirmDialog(getString(2131624630), gameNames, true);
        alertDialog.negativeListener = new ChangeGameNegativeListener(this, alertDialog);
        alertDialog.positiveListener = new ChangeGamePositiveListener(this, alertDialog);
        alertDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
