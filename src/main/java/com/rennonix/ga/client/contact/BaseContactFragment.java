package com.rennonix.ga.client.contact;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactItem;
import unnamed.ServiceLocator;
import unnamed.ShareCallback;

/**
 * A list of contacts under an optional search field: it shows the signed-in user's friends (read
 * through the contact service) and, while a keyword is typed, the contacts that match it.
 * Subclasses add their headers and footers and react to the results.
 */
public abstract class BaseContactFragment extends BaseFragment {

    protected ListView listView;
    protected EditText searchEditText;
    protected ContactAdapter adapter;
    private String typedText = "";

    /** Shows the friends list as the activity's whole content. */
    public static void show(FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().replace(android.R.id.content, ContactFragment.newInstance()).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.contact_base_fragment, container, false);
        listView = (ListView) root.findViewById(R.id.contact_list);
        searchEditText = (EditText) root.findViewById(R.id.contact_search_edit);
        searchEditText.setVisibility(isSearchEnabled() ? View.VISIBLE : View.GONE);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setting the same text again (clearing an empty field) is no change
                if (!s.toString().equals(typedText)) {
                    typedText = s.toString();
                    onSearchTextChanged(typedText);
                }
            }
        });
        adapter = new ContactAdapter();
        initHeaderViews();
        addFooterViews();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(createItemClickListener());
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerEventHandlers();
        showContacts(ServiceLocator.getContactService().getContacts());
        reloadContacts();
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        onFragmentVisible();
    }

    /** Reads the friends and the friend requests again; the list shows the friends when they come. */
    public void reloadContacts() {
        ServiceLocator.getContactService().loadContacts(new ShareCallback(this) {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(int code, String message, Object... data) {
                if (code == 0 && !isSearching()) {
                    showContacts((List<ContactItem>) data[0]);
                }
            }
        });
        ServiceLocator.getContactService().loadNewContacts(null);
    }

    /** The friend list changed: the list shows it again, unless a search's results show. */
    public void onContactListChanged() {
        if (adapter != null && !isSearching()) {
            showContacts(ServiceLocator.getContactService().getContacts());
        }
    }

    /** The friend requests changed: the new-contacts red point (if the list has one) follows. */
    public void refreshNewContactPoint() {
        View point = listView == null ? null : listView.findViewById(R.id.contact_new_point);
        if (point != null) {
            point.setVisibility(ServiceLocator.getContactService().isNewContactNoticeUnread() ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isSearching() {
        return searchEditText != null && searchEditText.getText().length() > 0;
    }

    /** Adds the list's headers (before the adapter is set). */
    protected void initHeaderViews() {
    }

    /** Adds the list's footers (before the adapter is set). */
    public void addFooterViews() {
    }

    public abstract AdapterView.OnItemClickListener createItemClickListener();

    /** The search text emptied: the whole list shows again. */
    protected void onSearchEdtViewTextViewChangeToEmpty() {
        showContacts(ServiceLocator.getContactService().getContacts());
    }

    /** The page became visible to the user. */
    protected void onFragmentVisible() {
    }

    /** Registers the page's event handlers, with this fragment as their source. */
    protected void registerEventHandlers() {
    }

    /** Whether the list can be read again (on resume). */
    protected boolean isRefreshable() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefreshable() && adapter != null) {
            reloadContacts();
        }
    }

    /** Scrolls the list back to its top. */
    public void resetScroll() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    /** Looks the keyword up; the callback gets the matching contacts (List of ContactItem). */
    protected abstract void searchLocalContacts(String query, ShareCallback callback);

    public abstract boolean isSearchEnabled();

    public abstract boolean isHeaderEnabled();

    /** The kind of contacts listed (1: friends). */
    public abstract int getContactType();

    /** The contacts the list shows. */
    public List<ContactItem> getContactList() {
        return adapter == null ? new ArrayList<>() : new ArrayList<>(adapter.items);
    }

    /** Shows these contacts in the list. */
    public void showContacts(List<ContactItem> contacts) {
        adapter.setItems(contacts);
    }

    /** A search's results came: the list shows them. */
    protected void onContactsLoaded(List<ContactItem> contacts) {
        adapter.setItems(contacts);
    }

    /** The search text changed: empty shows every contact, else the matching ones. */
    public void onSearchTextChanged(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            onSearchEdtViewTextViewChangeToEmpty();
            return;
        }
        searchLocalContacts(keyword, new ShareCallback(this) {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(int code, String message, Object... data) {
                if (code == 0) {
                    onContactsLoaded((List<ContactItem>) data[0]);
                }
            }
        });
    }

    /** The rows: each contact's shown name and signature. */
    protected class ContactAdapter extends BaseAdapter {

        final List<ContactItem> items = new ArrayList<>();

        void setItems(List<ContactItem> contacts) {
            items.clear();
            if (contacts != null) {
                items.addAll(contacts);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ContactItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_item, parent, false);
            ContactItem item = getItem(position);
            ((TextView) view.findViewById(R.id.contact_item_name)).setText(item.getDisplayName());
            ((TextView) view.findViewById(R.id.contact_item_desc)).setText(item.signature);
            return view;
        }
    }
}
