/*
 * Lists the guild's games with a header row and a footer whose text view is handed to the adapter.
 * The adapter first shows the service's cached game list, then a fresh list is requested with
 * DeleteGameCallback. Views are inflated in onCreateView and wired in onViewCreated.
 */
package com.rennonix.ga.client.guild.game;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.ActionBarHelper;
import unnamed.DeleteGameCallback;
import unnamed.GameDeleteAdapter;
import unnamed.GuildGameService;
import unnamed.ServiceLocator;

public class GameMangeDeleteFragment extends BaseFragment {

    GuildGameService guildGameService;
    ListView listView;
    View headerView;
    View footerView;
    TextView footerText;
    public GameDeleteAdapter adapter;
    ActionBarHelper pageTracker;

    public static GameMangeDeleteFragment newInstance(FragmentManager f) {
        GameMangeDeleteFragment rt = new GameMangeDeleteFragment();
        f.beginTransaction().add(android.R.id.content, rt).commit();
        return rt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guildGameService = ServiceLocator.get(GuildGameService.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rt = inflater.inflate(R.layout.guild_game_delete, null);
        // The header is inflated again each time the view is created, while the footer below is
        // inflated only once per fragment instance.
        headerView = inflater.inflate(R.layout.member_header, null);
        return rt;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.delete_game_list);
        listView.setEmptyView(view.findViewById(android.R.id.empty));
        // Header and footer are added before setAdapter, the order older ListView versions
        // require.
        listView.addHeaderView(headerView);
        // Only the first view creation inflates the footer; later ones reuse the same view.
        if (footerView == null) {
            footerView = getActivity().getLayoutInflater().inflate(R.layout.guild_gift_member_list_footer, null);
        }
        footerText = (TextView) footerView.findViewById(R.id.guild_total_gift_number);
        listView.addFooterView(footerView);
        adapter = new GameDeleteAdapter(getActivity());
        // The adapter gets the footer text view so it can write into it itself.
        adapter.footerText = footerText;
        listView.setAdapter(adapter);
        // The cached list is shown right away, then a fresh one is requested; the callback
        // receives this fragment twice.
        adapter.setGames(guildGameService.getMyGuildGameList());
        guildGameService.requestMyGuildGameList(new DeleteGameCallback(this, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // pageTracker is not assigned in this class, so no page is reported unless another class
        // sets it.
        if (pageTracker != null) {
            pageTracker.onPageShown(R.string.game_delete);
        }
    }

}
