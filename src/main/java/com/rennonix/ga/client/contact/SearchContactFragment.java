/*
 * A page for searching users by account and inviting friends. It shows a search bar above a list
 * whose two header views hold invite options and a recommendation title, while the adapter lists
 * recommended users. Many public static methods take the fragment as their first argument, so code
 * outside the class can read or change its private state. A search raises the searching flag and
 * sends one account to the contact service, and resetSearching lowers the flag. The short invite
 * url comes from a preference cache or is requested when missing. Each resume clears the search
 * text and reloads the recommendations.
 */
package com.rennonix.ga.client.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.user.detail.UserDetailActivity;
import com.rennonix.ga.client.widget.base.SearchBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddContactCallback;
import unnamed.AddFriendDialogHelper;
import unnamed.AddFriendDialogListener;
import unnamed.AddFriendVerifyDialogListener;
import unnamed.ContactSearchListener;
import unnamed.InviteClickListener;
import unnamed.InviteTag;
import unnamed.InviteTagClickListener;
import unnamed.InviteUrlShortenCallback;
import unnamed.KeyboardHelper;
import unnamed.RecommendUserAdapter;
import unnamed.SearchAccountCallback;
import unnamed.ServiceLocator;
import unnamed.ShortUrlService;
import unnamed.TagViewBuilder;
import unnamed.ToastUtil;
import unnamed.UserBriefInfo;
import unnamed.UserSession;

public class SearchContactFragment extends BaseFragment {
    private static final String FROM_TYPE_KEY = "from_type";
    /**
     * This prefix is joined to the long invite url to form the cache key, so each url gets its own
     * cached short form.
     */
    private static final String MY_INVITE_URL_CACHE_KEY = "my_invite_url";

    /**
     * These are from_type values: 0 shows the search bar and 1 hides it; any other value leaves
     * the bar as the layout defines it.
     */
    public static final int FROM_HOME = 0;
    public static final int FROM_BROAD_CAST = 1;

    /**
     * 按TT号搜索
     */
    public static final int SEARCH_MODE_BY_ACCOUNT = 1;

    private View rootView;
    private SearchBarView searchBar;
    private ViewGroup pageContainer;
    private ViewGroup listContainer;
    LinearLayout contentLayout;
    private ViewGroup tagContainer;

    private TextView inviteTextView;
    TextView recommendTitle;
    private View inviteHeaderView;
    private View recommendHeaderView;
    View recommendLayout;
    private View loadingView;

    private int fromType = FROM_HOME;
    /**
     * Starts as search by account, the only mode defined here, and nothing in this class changes
     * it.
     */
    private int searchMode = SEARCH_MODE_BY_ACCOUNT;

    private RecommendUserAdapter recommendAdapter = new RecommendUserAdapter(this);
    private String myAccount;
    private String myName;
    private String inviteUrl;
    private String shortInviteUrl;

    /**
     * Returns a new fragment with no arguments on each call; the caller sets from_type.
     */
    public synchronized static SearchContactFragment newInstance() {
        return new SearchContactFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.register(getActivity());
    }

    /**
     * One listener instance serves both the invite text and the weixin invite view.
     */
    private View.OnClickListener clickListener = new InviteClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.client_fragment_search_contact, container, false);
        pageContainer = (ViewGroup) rootView.findViewById(R.id.page_container_layout);
        listContainer = (ViewGroup) pageContainer.findViewById(R.id.pull_refresh_listview);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content);
        searchBar = (SearchBarView) rootView.findViewById(R.id.search_bar);
        searchBar.setHint("输入TT账号搜索");
        searchBar.setOnSearchListener(new ContactSearchListener(this));

        // Inflated with a null parent because they become list headers rather than children of a
        // view group.
        inviteHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.client_activity_contact_invite_header, null);
        recommendHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.client_activity_contact_recommend_header, null);

        recommendTitle = (TextView) recommendHeaderView.findViewById(R.id.recommend_title);
        recommendLayout = recommendHeaderView.findViewById(R.id.recommend_layout);
        recommendTitle.setText("好友推荐");
        inviteTextView = (TextView) inviteHeaderView.findViewById(R.id.invite_friend);
        inviteTextView.setOnClickListener(clickListener);
        inviteHeaderView.findViewById(R.id.weixin_invite).setOnClickListener(clickListener);
        tagContainer = (ViewGroup) inviteHeaderView.findViewById(R.id.channel_container);

        // Four invite tags are built in a fixed order and placed into tagContainer; the click
        // listener goes on the object that setTags returns.
        List<InviteTag> tagList = new ArrayList<>();
        InviteTag yuntong_invite = new InviteTag(R.drawable.contact_fastlogin_icon, "通讯录好友");
        InviteTag game_invite = new InviteTag(R.drawable.contact_game_friend_tag_bg, "游戏内好友");
        InviteTag weixin_invite = new InviteTag(R.drawable.contact_wechat_friend_tag_bg, "微信好友");
        InviteTag qq_invite = new InviteTag(R.drawable.contact_qq_friend_tag_bg, "QQ好友");
        tagList.add(yuntong_invite);
        tagList.add(game_invite);
        tagList.add(weixin_invite);
        tagList.add(qq_invite);
        TagViewBuilder create_tag = new TagViewBuilder(tagContainer);
        create_tag.setTags(tagList).onTagClickListener = new InviteTagClickListener(this);

        ListView listView = (ListView) listContainer.findViewById(R.id.pull_refresh_list);
        loadingView = listContainer.findViewById(R.id.loading);
        setLoadingVisible(false);
        // Headers are added before setAdapter, which older Android versions require.
        listView.addHeaderView(inviteHeaderView);
        listView.addHeaderView(recommendHeaderView);
        listView.setAdapter(recommendAdapter);

        // With no arguments, fromType stays FROM_HOME and the search bar keeps its layout
        // visibility.
        if (getArguments() != null) {
            fromType = getArguments().getInt(FROM_TYPE_KEY, FROM_HOME);
            if (fromType == FROM_HOME) {
                searchBar.setVisibility(View.VISIBLE);
            } else if (fromType == FROM_BROAD_CAST) {
                searchBar.setVisibility(View.GONE);
            }
        }
        return rootView;
    }

    // set while a search request is pending, so a second one is not started
    private boolean searching = false;

    /**
     * Does nothing while a search is pending. For example, a second call before resetSearching
     * returns at once. The account is wrapped in a one-element list, and the callback receives the
     * fragment, the mode and the account.
     */
    public static void searchAccount(SearchContactFragment contactFragment, int mode, String account) {
        if (!contactFragment.searching) {
            contactFragment.searching = true;
            KeyboardHelper.hideKeyboard(contactFragment.getActivity());
            List<String> users = new ArrayList<>();
            users.add(account);
            ServiceLocator.getContactService().searchUsers(new SearchAccountCallback(contactFragment, contactFragment, mode, account), users);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The user's nickname fills the invite text through a format string, and the account is
        // kept for the dialogs' initial text.
        myAccount = ServiceLocator.getAccountService().getMyAccount();
        myName = ServiceLocator.getAccountService().getMyInfo().nickname;
        inviteTextView.setText(getString(R.string.contact_add_friend_invite, myName));

        inviteUrl = ServiceLocator.getAccountService().getMyInviteUrl();
        // The cache key is the prefix followed directly by the long url; if the long url were
        // "abc", the key would be "my_invite_urlabc".
        shortInviteUrl = ResourceHelper.getPreferencesProxy("share_short_url_cache").getString(MY_INVITE_URL_CACHE_KEY + inviteUrl);
        // Only an empty or missing cached value triggers a request, and it covers just this one
        // long url.
        if (TextUtils.isEmpty(shortInviteUrl)) {
            List<String> longUrls = new ArrayList<>();
            longUrls.add(inviteUrl);
            ShortUrlService.requestShortUrls(new InviteUrlShortenCallback(this, this), longUrls);
        }
    }

    private void setLoadingVisible(boolean isVisible) {
        if (isVisible) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    public static String getShortInviteUrl(SearchContactFragment contactFragment) {
        return contactFragment.shortInviteUrl;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // searchInput may be null, so it is checked first; clearing it means a return to the page
        // shows an empty bar.
        if (searchBar.searchInput != null) {
            searchBar.searchInput.setText("");
        }
        refreshRecommendList();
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
     * Stores the url and returns the same value, so a caller can use the result directly.
     */
    public static String setShortInviteUrl(SearchContactFragment contactFragment, String shortUrl) {
        contactFragment.shortInviteUrl = shortUrl;
        return shortUrl;
    }

    public static void addContact2(SearchContactFragment contactFragment, String account, String info) {
        // The toast appears before the add request is sent; AddContactCallback receives the
        // outcome.
        ToastUtil.show(contactFragment.getContext(), contactFragment.getString(R.string.user_add_friend_request));
        ServiceLocator.getContactService().addContact(account, info, new AddContactCallback(contactFragment, contactFragment));
    }

    public static void showSearchResultsFor(SearchContactFragment contactFragment) {
        contactFragment.showSearchResults();
    }

    private void showSearchResults() {
        contentLayout.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Whatever the result, the recommendation list is emptied and its section hidden. If result[0]
     * holds exactly one user, that user's detail page opens with their account, and the content
     * and list show with loading hidden. A list of 0 or 2 or more users, or an empty array,
     * instead shows the loading view.
     */
    public static void handleSearchResult(SearchContactFragment contactFragment, Object[] result) {
        if (contactFragment.recommendAdapter.userList != null) {
            contactFragment.recommendAdapter.userList.clear();
        }
        contactFragment.recommendAdapter.notifyDataSetChanged();
        contactFragment.recommendLayout.setVisibility(View.GONE);

        if (result.length > 0) {
            List userInfoList = (List) result[0];
            if (userInfoList.size() == 1) {
                UserBriefInfo userInfo = (UserBriefInfo) userInfoList.get(0);
                contactFragment.startActivity(new Intent(contactFragment.getActivity(), UserDetailActivity.class)
                        .putExtra("account", userInfo.account));
                contactFragment.showSearchResults();
                contactFragment.setLoadingVisible(false);
            } else {
                contactFragment.setLoadingVisible(true);
            }
        } else {
            contactFragment.setLoadingVisible(true);
        }
    }

    public static void showAddFriendVerifyDialog(SearchContactFragment contactFragment, final String account) {
        // getString and getActivity need an attached fragment, so nothing happens once it has been
        // detached.
        if (contactFragment.isAdded()) {
            String dialogTitle = contactFragment.getString(2131624552);
            // Unlike showAddFriendDialog, this passes null as the message and uses the verify
            // listener.
            String dialogContent = contactFragment.getString(R.string.contact_add_friend_message, contactFragment.myName, account);
            // The dialog's input starts with the user's own account, formatted by UserSession.
            String dialogInitText = UserSession.formatAccount(contactFragment.myAccount);
            AddFriendVerifyDialogListener listener = new AddFriendVerifyDialogListener(contactFragment);
            AddFriendDialogHelper.show(contactFragment.getActivity(), dialogTitle, null, dialogContent, dialogInitText, account, listener);
        }
    }

    public static void showAddFriendDialog(SearchContactFragment contactFragment, final String account) {
        if (contactFragment.isAdded()) {
            String dialogTitle = contactFragment.getString(R.string.contact_add_friend_title);
            String dialogMessage = contactFragment.getString(R.string.contact_add_friend_content);
            String dialogContent = contactFragment.getString(R.string.contact_add_friend_message, contactFragment.myName, account);
            String dialogInitText = UserSession.formatAccount(contactFragment.myAccount);
            AddFriendDialogListener listener = new AddFriendDialogListener(contactFragment);
            AddFriendDialogHelper.show(contactFragment.getActivity(), dialogTitle, dialogMessage, dialogContent, dialogInitText, account, listener);
        }
    }

    public static void refreshRecommend(SearchContactFragment contactFragment) {
        contactFragment.refreshRecommendList();
    }

    private void refreshRecommendList() {
        List userList = ServiceLocator.getContactService().getUserRecommendList();
        // A non-empty list shows the recommendation section; a null or empty one hides both it and
        // the loading view.
        if (!ListUtils.isEmpty(userList)) {
            Log.i(logTag, "userRecommendList " + userList.toString());
            recommendLayout.setVisibility(View.VISIBLE);
        } else {
            recommendLayout.setVisibility(View.GONE);
            setLoadingVisible(false);
        }
        // The adapter takes the service's list reference as is, null included, in both cases.
        recommendAdapter.userList = userList;
        recommendAdapter.notifyDataSetChanged();
        recommendAdapter.notifyDataSetChanged();
    }

    public static void showInviteToast(SearchContactFragment contactFragment) {
        if (contactFragment.isAdded()) {
            // Shown in the hosting activity's fragment manager with an empty tag.
            InviteToastDialogFragment.newInstance().show(contactFragment.getActivity().getSupportFragmentManager(), "");
        }
    }

    public static SearchBarView getSearchBar(SearchContactFragment contactFragment) {
        return contactFragment.searchBar;
    }

    public static int getSearchMode(SearchContactFragment contactFragment) {
        return contactFragment.searchMode;
    }

    public static String getInviteUrl(SearchContactFragment contactFragment) {
        return contactFragment.inviteUrl;
    }

    public static int getFromType(SearchContactFragment contactFragment) {
        return contactFragment.fromType;
    }

    /**
     * Always returns false after clearing the flag, which lets another search start.
     */
    public static boolean resetSearching(SearchContactFragment contactFragment) {
        contactFragment.searching = false;
        return false;

    }
}
