/*
 * Shared base for guild search screens, driven by an integer searchType read from the fragment
 * arguments. Types 2 and 4 show an input field for keyword or ID search. Types 3 and 11 hide the
 * input. Type 10 searches guilds by game keyword and shows a game header built by the subclass.
 * Searches go to GuildService with callback objects that hold this fragment and reach its private
 * state through the static accessors. showGuilds then binds the results to one lazily created
 * GuildSearchAdapter. The root view is inflated once and reused across later onCreateView calls.
 */
package com.rennonix.ga.client.guild.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.guild.GuildBaseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GameSearchCallback;
import unnamed.GuildSearchAdapter;
import unnamed.GuildService;
import unnamed.SearchButtonClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchGuildByGameCallback;
import unnamed.SearchGuildCallback;
import unnamed.SearchTextWatcher;
import unnamed.ServiceLocator;
import unnamed.ToastHelper;
import unnamed.TopGuildListCallback;

public abstract class BaseGuildSearchFragment extends BaseFragment {
    /**
     * Read from the arguments; for type 4 a non-empty value prefills the input and starts a search
     * as soon as the view is built.
     */
    String guildId;
    protected GuildService guildService;
    private LinearLayout headerContainer;
    public EditText searchInput;
    private GuildSearchAdapter resultAdapter;
    public ListView resultList;
    protected int searchType;
    /**
     * Starts as an empty map; a subclass may replace it with a map from its own data source.
     */
    public Map<Integer, List<Game>> gameResults;
    private TextView.OnEditorActionListener editorActionListener;
    TextWatcher searchTextWatcher;
    public View rootView;
    private TextView tipView;
    private GameSearchCallback searchCallback;
    private String gameName;

    /**
     * The editor and text listeners are created before any view exists; onCreateView attaches them
     * to the input only for types other than 3 and 11.
     */
    public BaseGuildSearchFragment() {
        this.gameResults = new HashMap();
        this.editorActionListener = new SearchEditorActionListener(this);
        this.searchTextWatcher = new SearchTextWatcher(this);
    }

    // Accessors used by the listener and callback classes
    public static GameSearchCallback setSearchCallback(BaseGuildSearchFragment fragment, GameSearchCallback callback) {
        // Returns the stored callback so a caller can assign and use it in one expression.
        fragment.searchCallback = callback;
        return callback;
    }

    public static GuildSearchAdapter resultAdapterOf(BaseGuildSearchFragment fragment) {
        return fragment.resultAdapter;
    }

    public static GuildSearchAdapter setResultAdapter(BaseGuildSearchFragment fragment, GuildSearchAdapter adapter) {
        fragment.resultAdapter = adapter;
        return adapter;
    }

    public static void showGuildsOf(BaseGuildSearchFragment fragment, List list) {
        fragment.showGuilds(list);
    }

    public static boolean isSearchByGameIdModeOf(BaseGuildSearchFragment fragment) {
        return fragment.isSearchByGameIdMode();
    }

    public static String gameNameOf(BaseGuildSearchFragment fragment) {
        return fragment.gameName;
    }

    public static void hideTipOf(BaseGuildSearchFragment fragment) {
        fragment.hideTip();
    }

    public static GameSearchCallback searchCallbackOf(BaseGuildSearchFragment fragment) {
        return fragment.searchCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.guildService = ServiceLocator.getService(GuildService.class);
        // getArguments() must be non-null here. A missing key gives 0 from getInt and null from
        // getString, and 0 matches no case in search, so no search is ever started.
        this.searchType = getArguments().getInt("com.rennonix.ga.extra.searchGuildType");
        this.gameName = getArguments().getString("com.rennonix.ga.extra.searchGuildByGameName");
        this.guildId = getArguments().getString("com.rennonix.ga.extra.guildID");
        // Runs before onCreateView, so loadGameInfo cannot rely on header views; showGameHeader
        // fills them once the header is built.
        if (isGameSearchMode()) {
            loadGameInfo();
        }
    }

    private boolean isGameSearchMode() {
        return this.searchType == 10;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and wires everything. Later calls reuse rootView and first
        // detach it from its old parent, because a View can have only one parent and adding it
        // again would throw IllegalStateException.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_type_search_result, null);
            this.resultList = (ListView) this.rootView.findViewById(R.id.list);
            // The loading view is shown while the list's adapter is missing or empty.
            this.resultList.setEmptyView(this.rootView.findViewById(R.id.loadingview));
            View header = inflater.inflate(R.layout.search_guild_header, null);
            this.tipView = (TextView) header.findViewById(R.id.tip);
            this.tipView.setVisibility(8);
            // The header must be added before showGuilds calls setAdapter; older Android versions
            // reject addHeaderView after an adapter is set.
            this.resultList.addHeaderView(header);
            this.headerContainer = (LinearLayout) this.rootView.findViewById(R.id.headercontainer);
            this.headerContainer.setVisibility(8);
            if (isGameSearchMode()) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the header spans the full width and
                // wraps its height.
                this.headerContainer.addView(createHeaderView(inflater), new ViewGroup.LayoutParams(-1, -2));
                this.headerContainer.setVisibility(0);
                showGameHeader();
            }
            this.searchInput = (EditText) this.rootView.findViewById(R.id.keyword);
            switch (this.searchType) {
                case 2:
                    this.searchInput.requestFocus();
                    this.searchInput.setHint(R.string.search_guild_hint);
                    // Input type 1 is plain text; type 4 below uses 2, numbers only.
                    this.searchInput.setInputType(1);
                    break;
                case 4:
                    this.searchInput.setHint(R.string.search_guild_hint2);
                    this.searchInput.setInputType(2);
                    break;
                case 10:
                    this.searchInput.setHint(R.string.search_game_hint);
                    this.searchInput.setInputType(1);
                // Case 10 has no break and reaches this line, so types 10 and 11 both set soft
                // input mode 2, which keeps the keyboard hidden.
                case 11:
                    getActivity().getWindow().setSoftInputMode(2);
                    break;
            }
            // Types 3 and 11 hide the input row and attach no listeners; in the concrete subclass
            // they are started from onActivityCreated instead.
            if (this.searchType == 3 || this.searchType == 11) {
                this.rootView.findViewById(R.id.edittext_layout).setVisibility(8);
            } else {
                this.searchInput.setOnEditorActionListener(this.editorActionListener);
                this.searchInput.addTextChangedListener(this.searchTextWatcher);
                this.rootView.findViewById(R.id.search).setOnClickListener(new SearchButtonClickListener(this));
                // Example: type 4 with guildId "123" puts "123" in the input, then search passes
                // the trimmed text to searchGuild, which sends searchType 4 to the service.
                if (!TextUtils.isEmpty(this.guildId) && this.searchType == 4) {
                    this.searchInput.setText(this.guildId + "");
                    search(getInputText());
                }
            }
        } else if (this.rootView.getParent() != null) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }
        return this.rootView;
    }

    protected abstract View createHeaderView(LayoutInflater layoutInflater);

    protected abstract void loadGameInfo();

    protected abstract void showGameHeader();

    public abstract AdapterView.OnItemClickListener getGameItemClickListener();

    public abstract AdapterView.OnItemClickListener getGuildItemClickListener();

    public abstract View.OnClickListener createGameClickListener(Game game);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private boolean isSearchByGameIdMode() {
        return this.searchType == 3;
    }

    /**
     * headerContainer is assigned only in onCreateView, so this must not run before the view is
     * created.
     */
    public final void setHeaderVisible(boolean visible) {
        this.headerContainer.setVisibility(visible ? 0 : 8);
    }

    /**
     * Types 2, 3 and 4 share one service call that also carries searchType. Type 10 uses the game
     * keyword search. Any other type, including 11 and 0, does nothing. Both active paths hide the
     * header and show a progress toast before the request.
     */
    public final void search(String keyword) {
        switch (this.searchType) {
            case 2:
            case 3:
            case 4:
                searchGuild(keyword);
                return;
            case 10:
                setHeaderVisible(false);
                ToastHelper.showProgress(getActivity(), R.string.searching);
                this.guildService.searchGuildByGameKeyword(keyword, new SearchGuildByGameCallback(this, this, keyword));
                return;
            default:
                return;
        }
    }

    private void hideTip() {
        this.tipView.setVisibility(8);
    }

    protected final void searchGuild(String keyword) {
        setHeaderVisible(false);
        ToastHelper.showProgress(getActivity(), R.string.searching);
        this.guildService.searchGuild(keyword, this.searchType, new SearchGuildCallback(this, this, keyword));
    }

    /**
     * A cached list, if any, is shown at once, and a fresh request is sent either way.
     */
    protected final void loadTopGuilds() {
        List<GuildBaseInfo> cachedResult = this.guildService.getTopGuildList();
        if (cachedResult != null) {
            showGuilds(cachedResult);
        }
        this.guildService.requestTopGuildList(new TopGuildListCallback(this, this));
    }

    /**
     * A null list is ignored, so the previous results stay on screen. The adapter is created on
     * the first non-null list, with the mode and gameName fixed at that moment. Later calls reuse
     * it, but still re-set the adapter and a new item-click listener from the subclass.
     */
    private void showGuilds(List<GuildBaseInfo> guilds) {
        if (guilds != null) {
            if (this.resultAdapter == null) {
                this.resultAdapter = new GuildSearchAdapter(getActivity(), this, isSearchByGameIdMode(), this.gameName);
            }
            this.resultList.setAdapter(this.resultAdapter);
            this.resultList.setOnItemClickListener(getGuildItemClickListener());
            this.resultAdapter.setGuilds(guilds);
            guilds.size();
            getString(R.string.search_guild_tip);
            // The tip row in the list header is hidden after every delivered result.
            hideTip();
        }
    }

    public final String getInputText() {
        // Surrounding whitespace is trimmed, so "  abc " is searched as "abc"; a blank input
        // becomes the empty string.
        return this.searchInput.getText().toString().trim();
    }
}
