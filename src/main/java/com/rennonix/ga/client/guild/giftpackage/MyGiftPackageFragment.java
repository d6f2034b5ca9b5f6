/*
 * Shows the user's gift serials and first vouchers together in one list. onCreateView fills
 * allGifts from the manager's cached lists and shows the loading spinner when they give nothing.
 * Each onResume clears loadedGifts and requests both lists again with callbacks built with this
 * fragment. The static methods expose the private lists, views, adapter and requestData to code
 * that is handed the fragment. showGuildState chooses the join-guild hint or the in-guild hint
 * when there are no gifts.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.giftpkg.BaseGift;
import com.rennonix.ga.model.giftpkg.FirstVoucher;
import com.rennonix.ga.model.giftpkg.GiftSerial;

import java.util.ArrayList;
import java.util.List;

import unnamed.MyGiftPackageAdapter;
import unnamed.EmptyViewClickListener;
import unnamed.GiftSerialsCallback;
import unnamed.FirstVoucherCallback;
import unnamed.CircleNavigator;
import unnamed.ServiceLocator;
import unnamed.GiftPackageManager;
import unnamed.GuildService;

public class MyGiftPackageFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private ListView listView;
    private Button joinButton;
    private LinearLayout notInGuildLayout;
    private LinearLayout inGuildLayout;
    private MyGiftPackageAdapter adapter;
    private GiftPackageManager giftPackageManager;

    public View emptyView;
    ImageView emptyImage;
    View progressView;

    private List<GiftSerial> giftSerials;
    private List<FirstVoucher> firstVouchers;
    private List<GiftSerial> myGiftSerials;
    private List<FirstVoucher> myFirstVouchers;
    private List<BaseGift> allGifts;
    private List<BaseGift> loadedGifts;

    /**
     * Both lists start empty, so allGifts and loadedGifts are not null after construction.
     */
    public MyGiftPackageFragment() {
        this.allGifts = new ArrayList<>();
        this.loadedGifts = new ArrayList<>();
    }

    /**
     * Returns the list it was given, so a caller can store and use it in one expression.
     */
    public static List setGiftSerials(MyGiftPackageFragment fragment, List giftSerials) {
        fragment.giftSerials = giftSerials;
        return giftSerials;
    }

    public static void refresh(MyGiftPackageFragment fragment) {
        fragment.requestData();
    }

    public static List getGiftSerials(MyGiftPackageFragment fragment) {
        return fragment.giftSerials;
    }

    public static List setFirstVouchers(MyGiftPackageFragment fragment, List firstVouchers) {
        fragment.firstVouchers = firstVouchers;
        return firstVouchers;
    }

    public static List getLoadedGifts(MyGiftPackageFragment fragment) {
        return fragment.loadedGifts;
    }

    public static MyGiftPackageAdapter getAdapter(MyGiftPackageFragment fragment) {
        return fragment.adapter;
    }

    public static LinearLayout getInGuildLayout(MyGiftPackageFragment fragment) {
        return fragment.inGuildLayout;
    }

    // With no gifts, shows the join-guild hint outside a guild, otherwise the in-guild hint.
    public static void showGuildState(MyGiftPackageFragment fragment) {
        // The null and empty branches do the same thing. When gifts exist, no layout is changed,
        // and this method never hides inGuildLayout.
        if (fragment.allGifts == null) {
            if (!ServiceLocator.get(GuildService.class).isInGuild()) {
                fragment.notInGuildLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.notInGuildLayout.setVisibility(View.GONE);
                fragment.inGuildLayout.setVisibility(View.VISIBLE);
            }
        } else if (fragment.allGifts.size() == 0) {
            if (!ServiceLocator.get(GuildService.class).isInGuild()) {
                fragment.notInGuildLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.notInGuildLayout.setVisibility(View.GONE);
                fragment.inGuildLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public static LinearLayout getNotInGuildLayout(MyGiftPackageFragment fragment) {
        return fragment.notInGuildLayout;
    }

    public static List getFirstVouchers(MyGiftPackageFragment fragment) {
        return fragment.firstVouchers;
    }

    public static MyGiftPackageFragment newInstance() {
        MyGiftPackageFragment fragment = new MyGiftPackageFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, which runs before onCreateView, where the manager is first used.
        giftPackageManager = ServiceLocator.get(GiftPackageManager.class);
    }

    /**
     * Loading shows the progress view and starts the loading animation on emptyImage. Not loading
     * only hides the progress view.
     */
    public final void showLoading(boolean isLoading) {
        if (isLoading) {
            progressView.setVisibility(View.VISIBLE);
            Animation progressAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_animation);
            emptyImage.startAnimation(progressAnim);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    public final void updateEmptyView(boolean isLoading) {
        // The empty view appears only when both gift lists are empty and the caller passes true;
        // any other combination hides it. The click listener is attached again on each call that
        // shows the view.
        if (ListUtils.isEmpty(allGifts) && isLoading && ListUtils.isEmpty(loadedGifts)) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.empty_layout_none_refresh).setOnClickListener(
                    new EmptyViewClickListener(this)
            );
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters from XML are not applied.
        rootView = inflater.inflate(R.layout.fragment_my_gift_package_layout, null);
        listView = (ListView) rootView.findViewById(R.id.gift_listview);
        joinButton = (Button) rootView.findViewById(R.id.gift_join_guild);
        notInGuildLayout = (LinearLayout) rootView.findViewById(R.id.gift_not_in_guild);
        inGuildLayout = (LinearLayout) rootView.findViewById(R.id.gift_in_guild);
        progressView = rootView.findViewById(R.id.progress_view);
        emptyImage = (ImageView) rootView.findViewById(R.id.empty_view_image);
        emptyView = rootView.findViewById(R.id.empty_view);
        adapter = new MyGiftPackageAdapter(getActivity());
        // allGifts lives as long as the fragment and is only appended to here, so each new view
        // adds the cached lists on top of what it already holds.
        myGiftSerials = giftPackageManager.getMyGiftSerials();
        myFirstVouchers = giftPackageManager.getMyFirstVoucher();
        if (myGiftSerials != null) {
            allGifts.addAll(myGiftSerials);
        }
        if (myFirstVouchers != null) {
            allGifts.addAll(myFirstVouchers);
        }
        if (ListUtils.isEmpty(allGifts)) {
            showLoading(true);
        } else {
            showLoading(false);
        }
        listView.setAdapter(adapter);
        // The adapter receives the allGifts list object itself, not a copy made here.
        adapter.setData(allGifts);
        adapter.notifyDataSetChanged();
        listView.setDividerHeight(0);
        joinButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before each pair of requests, so updateEmptyView sees it empty until something
        // adds to it again.
        loadedGifts.clear();
        requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_join_guild:
                // Opens the guild page with argument 10, then finishes the hosting activity.
                CircleNavigator.navigateToGuildPage(getActivity(), 10);
                finishActivity();
                break;
            default:
                break;
        }
    }

    private void requestData() {
        // The two requests are independent, and each gets its own callback built with this
        // fragment.
        giftPackageManager.requestMyGiftSerials(new GiftSerialsCallback(this, this));
        giftPackageManager.requestMyFirstVoucher(new FirstVoucherCallback(this, this));
    }

}
