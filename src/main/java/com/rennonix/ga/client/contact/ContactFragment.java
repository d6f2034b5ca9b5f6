/*
 * Shows the friend contact list on top of BaseContactFragment, with a search header and a
 * phone-contacts header above the list and two footers below it. onResume, onFragmentVisible and a
 * search box that turns empty all call resetSearchState, which clears the search box and refreshes
 * the headers and the red point. onContactsLoaded switches into search mode by removing the phone
 * header and the clickable footer and setting isSearching. onSearchTextChanged with an empty
 * keyword switches back. Five event handlers are registered with this fragment as their source.
 */
package com.rennonix.ga.client.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.service.contact.IContactEvent;
import com.rennonix.ga.service.contact.IUserRecommendEvent;

import java.util.List;

import unnamed.ContactEventSource;
import unnamed.ContactItem;
import unnamed.ContactListListener;
import unnamed.ContactListUtil;
import unnamed.ContactUtils;
import unnamed.FooterClickListener;
import unnamed.FriendStatusListener;
import unnamed.ItemClickListener;
import unnamed.NewContactListener;
import unnamed.PhoneContactsHeaderHolder;
import unnamed.PhoneHeaderClickListener;
import unnamed.SearchHeaderHolder;
import unnamed.SearchableFragment;
import unnamed.ServiceLocator;
import unnamed.ShareCallback;
import unnamed.ToastUtil;
import unnamed.UserRecommendListener;
import unnamed.ActionTracker;
import unnamed.EventTracker;

/**
 * 联系人（好友）
 */

public class ContactFragment extends BaseContactFragment implements SearchableFragment {
    /**
     * Registered in registerEventHandlers with the other listeners; each listener receives this
     * fragment at construction.
     */
    private ContactEventSource contactEventSource = new ContactEventSource(this, null);
    /**
     * Set by onContactsLoaded and cleared by onSearchTextChanged on an empty keyword. It ensures
     * the phone header and the footer are added back only once after a search.
     */
    boolean isSearching = false;
    private SearchHeaderHolder searchHeaderHolder;
    private View emptyFooterView;
    private TextView emptyTipView;
    private PhoneContactsHeaderHolder phoneContactsHeaderHolder;
    private IContactEvent.NewContactNotice newContactListener = new NewContactListener(this);
    private IContactEvent.ContactListEvent contactListListener = new ContactListListener(this);
    private IContactEvent.FriendOnLineStatusChanged friendStatusListener = new FriendStatusListener(this);
    IUserRecommendEvent userRecommendListener = new UserRecommendListener(this);

    public static ContactFragment newInstance() {
        ContactFragment contactFragment = new ContactFragment();
        return contactFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The search header is added before the phone header, so the phone header, which is removed
     * and added again during search, still comes after it. showContacts and onContactsLoaded use
     * both holders without null checks, so this must run first.
     */
    @Override
    protected final void initHeaderViews() {
        super.initHeaderViews();
        searchHeaderHolder = new SearchHeaderHolder(getContext());
        listView.addHeaderView(searchHeaderHolder.rootView);

        phoneContactsHeaderHolder = new PhoneContactsHeaderHolder(getContext());
        phoneContactsHeaderHolder.listener = new PhoneHeaderClickListener(this);
        listView.addHeaderView(phoneContactsHeaderHolder.rootView);
    }

    @Override
    public final AdapterView.OnItemClickListener createItemClickListener() {
        return new ItemClickListener(this);
    }

    /**
     * Adds a hidden empty-tip footer, then a clickable footer. createFooterView stores its view in
     * emptyFooterView, so afterwards the field refers to the clickable footer. That is the one
     * showContacts shows and onContactsLoaded removes.
     */
    @Override
    public final void addFooterViews() {
        ListView listView = this.listView;
        emptyFooterView = LayoutInflater.from(getActivity()).inflate(2131428254, null);
        emptyTipView = (TextView) emptyFooterView.findViewById(2131298267);
        emptyTipView.setVisibility(View.GONE);
        listView.addFooterView(emptyFooterView, null, false);
        this.listView.addFooterView(createFooterView(), null, false);
    }

    /**
     * Inflates a new view on each call; onSearchTextChanged relies on this to add a new footer
     * after the old one was removed.
     */
    private View createFooterView() {
        emptyFooterView = LayoutInflater.from(getActivity()).inflate(2131428005, null);
        emptyFooterView.setOnClickListener(new FooterClickListener(this));
        return emptyFooterView;
    }

    @Override
    public void onResume() {
        super.onResume();
        resetSearchState();
    }

    @Override
    protected final void onSearchEdtViewTextViewChangeToEmpty() {
        super.onSearchEdtViewTextViewChangeToEmpty();
        resetSearchState();
    }

    /**
     * Shows the red dot on the phone-contacts header only when the contact service's flag is set;
     * it is skipped before the header exists.
     */
    private void refreshRedPoint() {
        if (phoneContactsHeaderHolder != null) {
            PhoneContactsHeaderHolder phoneContactsHeaderHolder = this.phoneContactsHeaderHolder;
            boolean show = ServiceLocator.getContactService().getShowPhoneContactsRedPoint();
            if (phoneContactsHeaderHolder.redPointView != null) {
                phoneContactsHeaderHolder.redPointView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected final void onFragmentVisible() {
        super.onFragmentVisible();
        resetSearchState();
    }

    /**
     * Clears and unfocuses the search box and hides the keyboard. The header and red point are
     * still refreshed when the box is not there yet.
     */
    private void resetSearchState() {
        if (searchEditText != null) {
            searchEditText.setText("");
            searchEditText.clearFocus();
            ToastUtil.hideKeyboard(getActivity(), searchEditText);
        }
        refreshHeader();
        refreshRedPoint();
    }

    /**
     * All five handlers use this fragment as their source, so removing that source drops them
     * together.
     */
    @Override
    protected final void registerEventHandlers() {
        super.registerEventHandlers();
        EventCenter.addHandlerWithSource(this, contactEventSource);
        EventCenter.addHandlerWithSource(this, contactListListener);
        EventCenter.addHandlerWithSource(this, newContactListener);
        EventCenter.addHandlerWithSource(this, friendStatusListener);
        EventCenter.addHandlerWithSource(this, userRecommendListener);
    }

    @Override
    protected final boolean isRefreshable() {
        return true;
    }

    /**
     * Sets stack-from-bottom to true if needed and then back to false. Each change asks for a new
     * layout, and the list always ends stacked from the top.
     */
    @Override
    public final void resetScroll() {
        if (listView != null) {
            if (!listView.isStackFromBottom()) {
                listView.setStackFromBottom(true);
            }

            listView.setStackFromBottom(false);
        }
    }

    private void refreshHeader() {
        if (searchHeaderHolder != null) {
            searchHeaderHolder.refresh();
        }
    }

    /**
     * Search runs in the contact service, which delivers its matches through the callback.
     */
    @Override
    protected final void searchLocalContacts(String query, ShareCallback callback) {
        ServiceLocator.getContactService().searchLocalContact(query, callback);
    }

    @Override
    public final boolean isSearchEnabled() {
        return false;
    }

    @Override
    public final boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public final int getContactType() {
        return 1;
    }

    /**
     * Drops the header holder's context, because the holder field outlives the destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (phoneContactsHeaderHolder != null) {
            phoneContactsHeaderHolder.context = null;
        }
    }

    @Override
    public final List<ContactItem> getContactList() {
        return super.getContactList();
    }

    /**
     * Sorts the contacts with ContactListUtil before the base class shows them. It then reveals
     * the footer and the phone header and hides the search header's loading view.
     */
    @Override
    public final void showContacts(List<ContactItem> contacts) {
        super.showContacts(ContactListUtil.sortContacts(contacts));
        emptyFooterView.setVisibility(View.VISIBLE);
        searchHeaderHolder.loadingView.setVisibility(View.GONE);
        PhoneContactsHeaderHolder phoneContactsHeaderHolder = this.phoneContactsHeaderHolder;
        if (phoneContactsHeaderHolder.rootView != null) {
            phoneContactsHeaderHolder.rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only three special uids are handled, checked in this order: each records a tracking action
     * and reports its event code, and the first match ends the call. Any other uid does nothing.
     */
    public static void openSpecialContact(ContactFragment contactFragment, String uid) {
        if (ContactUtils.isVoiceAssistant(uid)) {
            ActionTracker.onEvent(contactFragment.getContext(), "tt_voice_assistent", "");
            contactFragment.getContext();
            EventTracker.report("64000166");
            return;
        }
        if (ContactUtils.isGameMessage(uid)) {
            ActionTracker.onEvent(contactFragment.getContext(), "my_game_message", "");
            contactFragment.getContext();
            EventTracker.report("64000168");
            return;
        }
        if (ContactUtils.isNewGameRecommend(uid)) {
            ActionTracker.onEvent(contactFragment.getContext(), "tt_new_game_recommend", "");
            contactFragment.getContext();
            EventTracker.report("64000167");
        }
    }

    /**
     * Shows the empty tip and hides the loading view when the adapter has no rows, for example
     * after a search with no matches. It then enters search mode: the phone header and the
     * clickable footer are removed and the list is refreshed.
     */
    @Override
    protected final void onContactsLoaded(List<ContactItem> contacts) {
        super.onContactsLoaded(contacts);

        int count = adapter.getCount();
        if (count > 0) {
            emptyTipView.setVisibility(View.GONE);
        } else {
            emptyTipView.setVisibility(View.VISIBLE);
            emptyTipView.setText(getString(2131624543));
            searchHeaderHolder.loadingView.setVisibility(View.GONE);
        }

        isSearching = true;
        listView.removeHeaderView(phoneContactsHeaderHolder.rootView);
        listView.removeFooterView(emptyFooterView);
        adapter.notifyDataSetChanged();
    }

    /**
     * Restores the search-free layout only on the first empty keyword after a search. The header
     * and a new footer are added back, and the empty tip is hidden.
     */
    @Override
    public final void onSearchTextChanged(String keyword) {
        super.onSearchTextChanged(keyword);
        if (StringUtils.isEmpty(keyword) && isSearching) {
            isSearching = false;
            emptyTipView.setVisibility(View.GONE);
            listView.addHeaderView(phoneContactsHeaderHolder.rootView);
            listView.addFooterView(createFooterView(), null, false);
        }
    }

}
