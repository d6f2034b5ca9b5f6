/*
 * Shows the user's own game circles in a drag-sortable list and passes reordering to a drop
 * listener. attachTo adds a new instance through the given FragmentManager. onCreateView inflates
 * the layout, wires the empty view and installs a DragSortTouchController as the list's touch
 * listener. onViewCreated then fetches the circle list from GameCircleService and binds it through
 * MyCircleAdapter. The adapter field is public, and the drop listener is constructed with this
 * fragment.
 */
package com.rennonix.ga.client.user.gamecircles;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobeta.android.dslv.DragSortListView;
import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.DragSortTouchController;
import unnamed.MyCircleAdapter;
import unnamed.SortDropListener;
import unnamed.ServiceLocator;
import unnamed.GameCircleService;

public class SortMyGameCircleListFragment extends BaseFragment {
    public MyCircleAdapter adapter;
    DragSortListView listView;
    View emptyView;
    DragSortTouchController touchController;

    public static SortMyGameCircleListFragment attachTo(FragmentManager fragmentManager) {
        SortMyGameCircleListFragment sortMyGameCircleListFragment = new SortMyGameCircleListFragment();
        // commit() only schedules the transaction, so when attachTo returns the fragment has no
        // view yet. Callers can still set its public fields.
        fragmentManager.beginTransaction().add(16908290, sortMyGameCircleListFragment).commit();
        return sortMyGameCircleListFragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort_my_game_circle, container, false);
        this.listView = (DragSortListView) view.findViewById(R.id.sort_circle_list);
        this.emptyView = view.findViewById(16908292);
        // With no adapter set yet, the list counts as empty and shows emptyView until
        // onViewCreated binds the adapter.
        this.listView.setEmptyView(this.emptyView);
        this.touchController = new DragSortTouchController(this.listView);
        this.listView.setDragEnabled(true);
        // The handle id is set on the controller before the controller is installed as the touch
        // listener on the next line.
        this.touchController.dragHandleId = R.id.sort_circle_drag_handle;
        this.listView.setOnTouchListener(this.touchController);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GameCircleService circleDynamicService = ServiceLocator.getService(GameCircleService.class);
        this.adapter = new MyCircleAdapter(getActivity(), circleDynamicService.getMyCircleList());
        this.listView.setDragEnabled(true);
        this.listView.setDropListener(new SortDropListener(this));
        this.listView.setAdapter(this.adapter);
    }

    public void onResume() {
        super.onResume();
    }
}
