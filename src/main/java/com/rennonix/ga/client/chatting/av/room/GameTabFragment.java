/*
 * Shows one page of locally installed games in a grid and starts the game the user taps. The page
 * number comes from the "tab" argument read in onCreate. onCreateView builds the grid and converts
 * the local game list into entries, and onViewCreated then cuts that list into this page's items
 * and gives them to the adapter, so the cut depends on onCreateView having run first. Taps reach
 * onEntryClicked, which either asks for confirmation in a dialog or starts the game at once
 * through the game service.
 */
package com.rennonix.ga.client.chatting.av.room;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.model.game.AppEntry;
import com.rennonix.ga.model.game.LocalGame;

import java.util.ArrayList;
import java.util.List;

import unnamed.GameCancelListener;
import unnamed.GameConfirmListener;
import unnamed.GameGridAdapter;
import unnamed.GameItemClickListener;
import unnamed.GameStartCallback;
import unnamed.LocalGameConverter;
import unnamed.FeatureFlags;
import unnamed.ServiceLocator;

public class GameTabFragment extends BaseFragment {
    /**
     * Built with this instance when the field is initialized, and attached to the grid in
     * onCreateView.
     */
    AdapterView.OnItemClickListener itemClickListener = new GameItemClickListener(this);
    private GameGridAdapter adapter;
    private GridView gridView;
    /**
     * Starts empty, so when no local games are reported onViewCreated produces an empty page and
     * the empty view shows.
     */
    private List<AppEntry> entries = new ArrayList();
    /**
     * Zero-based page number from the "tab" argument; it picks which block of eight entries this
     * fragment shows.
     */
    public int tabIndex;

    /**
     * Static entry point that reaches the private startGame from outside the class.
     */
    public static void launchGame(GameTabFragment gameTabFragment, ApplicationInfo applicationInfo) {
        gameTabFragment.startGame(applicationInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading fails if the fragment was created without arguments; a missing "tab" key reads
        // as 0, the first page.
        this.tabIndex = getArguments().getInt("tab");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_voice_game, container, false);
        this.gridView = (GridView) view.findViewById(R.id.gv_games);
        this.adapter = new GameGridAdapter(this, (byte) 0);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(this.itemClickListener);
        // The no-game text is shown whenever the adapter holds no items.
        this.gridView.setEmptyView(view.findViewById(R.id.tv_no_game));
        List<LocalGame> localGameList = ServiceLocator.getGameService().getLocalGames();
        // When ListUtils reports the list empty, entries keeps the empty list it was given at
        // construction.
        if (!ListUtils.isEmpty(localGameList)) {
            this.entries = LocalGameConverter.convert(getActivity().getPackageManager(), localGameList);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // each tab shows up to 8 games
        List<AppEntry> pageItems = new ArrayList<>();
        // Example: tabIndex 2 gives begin 16 and end 23, so entries 16 through 23 are taken; with
        // only 20 entries the loop stops after 19 and the page holds 4.
        int begin = this.tabIndex * 8;
        int end = ((this.tabIndex + 1) * 8) - 1;
        int i = begin;
        while (i < this.entries.size() && i <= end) {
            pageItems.add(this.entries.get(i));
            i++;
        }
        // The adapter's items field is replaced directly, so notifyDataSetChanged is needed for
        // the grid to redraw.
        this.adapter.items = pageItems;
        this.adapter.notifyDataSetChanged();
    }

    private void startGame(ApplicationInfo entry) {
        // Only the package name of the chosen app goes to the game service, along with a callback
        // built from this fragment.
        ServiceLocator.getGameService().startGame(entry.packageName, new GameStartCallback(this, this));
    }

    /**
     * A null entry does nothing. With the feature flag on, a notice dialog that an outside tap
     * cannot close asks first; its confirm listener gets the dialog and the entry, its cancel
     * listener only the dialog. With the flag off the game starts at once.
     */
    public static void onEntryClicked(GameTabFragment fragment, AppEntry entry) {
        if (entry != null) {
            if (FeatureFlags.isEnabled()) {
                SummerAlertDialogFragment dialog = SummerAlertDialogFragment.newInstance("", fragment.getString(R.string.game_start_notice), true);
                dialog.canceledOnTouchOutside = false;
                dialog.positiveBtnText = fragment.getString(R.string.game_confirm);
                dialog.positiveListener = new GameConfirmListener(fragment, dialog, entry);
                dialog.negativeBtnText = fragment.getString(R.string.string_text_cancel);
                dialog.negativeListener = new GameCancelListener(fragment, dialog);
                // The return skips the direct start below, so starting is left to the dialog's
                // listeners.
                dialog.show(fragment.getFragmentManager(), "");
                return;
            }
            fragment.startGame(entry.applicationInfo);
        }
    }
}
