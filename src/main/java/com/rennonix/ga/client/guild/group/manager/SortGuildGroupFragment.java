/*
 * Shows the category list that the user reorders by dragging. onCreateView builds the drag-sort
 * list and wires its touch controller and drop listener. onViewCreated loads the current order
 * from GuildGroupService, adds a footer with the category count, and fills the adapter with two
 * copies of that list. The adapter is public so SortGuildGroupActivity can read originalList and
 * currentList when back is pressed, and that activity sets the helper field before onResume uses
 * it.
 */
package com.rennonix.ga.client.guild.group.manager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.guild.GuildGameGroupCategory;

import java.util.ArrayList;
import java.util.List;

import unnamed.DragSortTouchController;
import unnamed.ActionBarHelper;
import unnamed.CategoryOrderAdapter;
import unnamed.ItemDropListener;
import unnamed.ServiceLocator;
import unnamed.GuildGroupService;

public class SortGuildGroupFragment extends BaseFragment {
    ActionBarHelper helper;
    TextView titleText;
    DragSortListView listView;
    View headerView;
    View emptyView;
    DragSortTouchController dragController;
    public CategoryOrderAdapter adapter;

    /**
     * Adds the fragment to android.R.id.content, the activity's root content view, so the host
     * needs no layout of its own. The commit runs later on the main thread, so the returned
     * fragment has no view yet.
     */
    public static SortGuildGroupFragment attachTo(FragmentManager manager) {
        SortGuildGroupFragment fragment = new SortGuildGroupFragment();
        manager.beginTransaction().add(android.R.id.content, fragment).commit();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint({"InflateParams"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating without a parent, hence the suppressed lint warning, ignores the layout's root
        // layout params.
        View view = inflater.inflate(R.layout.fragment_sort_guild_group, null);

        this.headerView = view.findViewById(R.id.header);
        this.listView = (DragSortListView) view.findViewById(R.id.sort_group_category_list);
        this.dragController = new DragSortTouchController(this.listView);
        // Drags start only from views with this id inside a row.
        this.dragController.dragHandleId = R.id.drag_handle;

        this.emptyView = view.findViewById(android.R.id.empty);

        this.listView.setOnTouchListener(this.dragController);
        this.listView.setDragEnabled(true);
        // The empty view is shown while the adapter has no rows.
        this.listView.setEmptyView(this.emptyView);
        this.titleText = (TextView) view.findViewById(R.id.skin_tv_title);
        this.listView.setDropListener(new ItemDropListener(this));
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<GuildGameGroupCategory> lst = ServiceLocator.get(GuildGroupService.class).getGameGroupCategoryOrderList();
        this.adapter = new CategoryOrderAdapter(getActivity());
        DragSortListView dragSortListView = this.listView;
        // A null list from the service gives a count of 0 in the footer, and the adapter lists are
        // then left unset here.
        int size = lst != null ? lst.size() : 0;
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.group_category_order_list_footer, null);
        ((TextView) footerView.findViewById(R.id.tv_footer)).setText(getString(R.string.category_sort_footer, new Object[]{Integer.valueOf(size)}));
        // The footer is added before setAdapter because older Android ListView versions reject
        // footers added after an adapter is set.
        dragSortListView.addFooterView(footerView);
        this.listView.setAdapter(this.adapter);
        CategoryOrderAdapter categoryOrderAdapter = this.adapter;
        if (lst != null) {
            // Two separate copies let drags reorder currentList while originalList keeps the
            // loaded order for the back-press comparison, and the service's own list is not
            // changed.
            categoryOrderAdapter.originalList = new ArrayList(lst);
            categoryOrderAdapter.currentList = new ArrayList(lst);
            categoryOrderAdapter.notifyDataSetChanged();
        }
    }

    public void onResume() {
        super.onResume();
        // helper is null until the host activity assigns it.
        if (this.helper != null) {
            this.helper.setup();
            this.helper.setTitle(R.string.guild_group_category_order_title);
        }
    }

    public void onPause() {
        super.onPause();
    }
}
