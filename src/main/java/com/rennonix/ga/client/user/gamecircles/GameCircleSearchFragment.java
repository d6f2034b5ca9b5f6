/*
 * Searches game areas and game circles by keyword and lists the results. A search hides the
 * keyboard, shows the progress view and passes the keyword to the game service. The callback gets
 * the fragment and the keyword, and the results go to applySearchResults. The search and touch
 * listeners set up in onCreateView receive this fragment and reach it through the static methods.
 */
package com.rennonix.ga.client.user.gamecircles;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.SearchView;
import com.rennonix.ga.client.widget.recycler.TTRecyclerView;
import com.rennonix.ga.client.widget.summer.progress.HandleProgressView;

import java.util.List;

import unnamed.GameCircleSearchCallback;
import unnamed.GameCircleSearchListener;
import unnamed.SearchResultAdapter;
import unnamed.SearchTouchListener;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;

public class GameCircleSearchFragment extends BaseFragment {
    private SearchResultAdapter adapter;
    private HandleProgressView progressView;
    private TTRecyclerView recyclerView;
    private SearchView searchView;

    public static HandleProgressView getProgressView(GameCircleSearchFragment fragment) {
        return fragment.progressView;
    }

    public static void search(GameCircleSearchFragment fragment, String keyword) {
        ToastUtil.hideSoftInput(fragment.getActivity(), fragment.getView());
        fragment.progressView.showProgress();
        // The keyword goes to both the service and the callback, so the callback can hand it back
        // to applySearchResults along with the results.
        ServiceLocator.getGameService().searchGameAreaAndGameCircle(keyword, new GameCircleSearchCallback(fragment, fragment, keyword));
    }

    public static void applySearchResults(GameCircleSearchFragment fragment, List results, String keyword) {
        // The list and the keyword are both set before notifyDataSetChanged, so every row is
        // redrawn with the new keyword already in place.
        fragment.adapter.setData(results);
        fragment.adapter.keyword = keyword;
        fragment.adapter.notifyDataSetChanged();
    }

    public static GameCircleSearchFragment newInstance() {
        return new GameCircleSearchFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_circle_search, container, false);
        this.recyclerView = (TTRecyclerView) view.findViewById(R.id.rv_search_result);
        this.searchView = (SearchView) view.findViewById(R.id.view_search);
        // The progress view is the view with the empty_view id in this layout.
        this.progressView = (HandleProgressView) view.findViewById(R.id.empty_view);
        this.searchView.setHint(getString(R.string.search_hint));
        // The keyboard is hidden while the view is built, so the screen opens without it.
        ToastUtil.hideSoftInput(getActivity(), this.searchView.editText);
        this.adapter = new SearchResultAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.searchView.setOnSearchListener(new GameCircleSearchListener(this));
        this.recyclerView.setOnTouchListener(new SearchTouchListener(this));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden on pause too, so leaving while typing also closes it.
        ToastUtil.hideSoftInput((Context) getActivity(), (View) this.searchView.editText);
    }
}
