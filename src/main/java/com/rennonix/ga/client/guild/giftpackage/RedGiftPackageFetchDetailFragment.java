/*
 * Shows who has fetched a red gift package, along with the package's game, name, introduction,
 * exchange time and stock state. onCreate reads the ids from the arguments and takes the cached
 * detail from the manager. onCreateView fills the views once from that detail and any cached fetch
 * detail, and every resume requests fresh fetch data through FetchDetailCallback. Static accessors
 * let the callbacks and the list listener read or replace fetchDetail, reach the adapter and title
 * view, and rerun updateCountViews.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.giftpkg.RedGiftPackageDetail;
import com.rennonix.ga.model.giftpkg.RedGiftPackageFetchDetail;

import unnamed.AccountInfoFetcher;
import unnamed.AccountInfoCallback;
import unnamed.FetchAccountAdapter;
import unnamed.FetchDetailCallback;
import unnamed.FetchListItemClickListener;
import unnamed.RedGiftPackageManager;
import unnamed.ServiceLocator;
import unnamed.TimeUtils;

public class RedGiftPackageFetchDetailFragment extends BaseFragment {

    private int giftId;
    private int redPackageId;

    private TextView titleText;
    private TextView totalCountText;
    private TextView giftNameText;
    private TextView exchangeTimeText;
    private TextView giftIntroText;
    private TextView fetchCountText;
    private SimpleDraweeView gameIconView;
    private View noStockView;
    private ImageView statusIcon;
    private ListView fetchList;
    private FetchAccountAdapter adapter;

    private View rootView;
    private RedGiftPackageManager manager;
    private RedGiftPackageDetail detail;
    private RedGiftPackageFetchDetail fetchDetail;

    // Accessors used by the list listener and the request callbacks
    public static RedGiftPackageFetchDetail fetchDetailOf(RedGiftPackageFetchDetailFragment fragment) {
        return fragment.fetchDetail;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static RedGiftPackageFetchDetail setFetchDetail(RedGiftPackageFetchDetailFragment fragment, RedGiftPackageFetchDetail fetchDetail) {
        fragment.fetchDetail = fetchDetail;
        return fetchDetail;
    }

    public static FetchAccountAdapter adapterOf(RedGiftPackageFetchDetailFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Lets a callback recompute the count texts after it changes the adapter's data.
     */
    public static void refreshCountViews(RedGiftPackageFetchDetailFragment fragment) {
        fragment.updateCountViews();
    }

    public static TextView titleTextOf(RedGiftPackageFetchDetailFragment fragment) {
        return fragment.titleText;
    }

    public static RedGiftPackageFetchDetailFragment newInstance(Bundle arg) {
        RedGiftPackageFetchDetailFragment fragment = new RedGiftPackageFetchDetailFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = ServiceLocator.getRedGiftPackageManager();
        // Needs non-null arguments, so create the fragment through newInstance with the intent
        // extras. Missing keys read as 0.
        giftId = getArguments().getInt("gift_id");
        redPackageId = getArguments().getInt("red_package_id");
        detail = manager.getRedGiftPackageDetail(giftId, redPackageId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and binds once per fragment instance. Later calls return the same root view.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_red_gift_package_fetch_detail, null);
            titleText = (TextView) rootView.findViewById(R.id.precise_title);
            giftIntroText = (TextView) rootView.findViewById(R.id.gift_introduction);
            giftNameText = (TextView) rootView.findViewById(R.id.gift_name);
            gameIconView = (SimpleDraweeView) rootView.findViewById(R.id.game_icon);
            exchangeTimeText = (TextView) rootView.findViewById(R.id.exchange_time_range);

            // fetch related views
            fetchCountText = (TextView) rootView.findViewById(R.id.fetch_count);
            noStockView = rootView.findViewById(R.id.no_stock);
            statusIcon = (ImageView) rootView.findViewById(R.id.status_icon);
            totalCountText = (TextView) rootView.findViewById(R.id.total_count);
            fetchList = (ListView) rootView.findViewById(R.id.fetch_list);
            adapter = new FetchAccountAdapter(this, getActivity());
            // A cached fetch list is shown at once. Without one, the list stays empty until the
            // resume request delivers data.
            fetchDetail = manager.getRedGiftPackageFetchDetail(giftId, redPackageId);
            if (fetchDetail != null) {
                adapter.setData(fetchDetail.fetchAccountList);
            }
            fetchList.setAdapter(adapter);
            fetchList.setOnItemClickListener(new FetchListItemClickListener(this));
            if (detail != null) {
                // The sender's account info arrives asynchronously through AccountInfoCallback,
                // which gets this fragment.
                AccountInfoFetcher.fetch(detail.senderAccount, RedGiftPackageFetchDetailFragment.this, new AccountInfoCallback(this));
                giftIntroText.setText(detail.giftPackageIntro);
                giftNameText.setText(detail.giftPackageName);
                exchangeTimeText.setText(getString(R.string.exchange_time_range, TimeUtils.formatTime(detail.exchangeBegin), TimeUtils.formatTime(detail.exchangeEnd)));
                Game gameInfo = ServiceLocator.getGameManager().getGameInfo(detail.gameId);
                if (gameInfo != null) {
                    ServiceLocator.getImageLoader().loadGameIcon(getActivity(), gameInfo.gameIcon, gameIconView);
                }
                // Called after the adapter has taken the cached list, so the counts match the rows
                // shown.
                updateCountViews();
                // Status 7 shows the timeout icon and turns the exchange time red. Otherwise, zero
                // stock with a status other than 2 shows the no-stock icon. Every other case hides
                // the banner; for example leftNumber 0 with status 2 keeps it hidden.
                if (detail.status == 7) {
                    noStockView.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.drawable.ic_timeout);
                    exchangeTimeText.setTextColor(getResources().getColor(R.color.c_ff282a));
                } else if (detail.leftNumber == 0 && detail.status != 2) {
                    noStockView.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.drawable.ic_no_stock);
                } else {
                    noStockView.setVisibility(View.GONE);
                }
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume, not only the first. The result is applied through
        // FetchDetailCallback, which gets this fragment.
        manager.requestRedGiftPackageFetchDetail(giftId, redPackageId, new FetchDetailCallback(this, this));
    }

    private void updateCountViews() {
        String text = getString(R.string.fetch_count, adapter.getCount());
        String countText = String.valueOf(adapter.getCount());
        // indexOf finds the first place the count's digits appear in the formatted text. For a
        // count of 3, the first "3" in the fetch_count string is the part that gets colored.
        int index = text.indexOf(countText);
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.c_62ce48));
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the green color from spreading to text inserted at either
        // edge of the number.
        spannableString.setSpan(colorSpan, index, index + countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fetchCountText.setText(spannableString);
        if (detail != null) {
            // Shows fetched over total, for example 3 fetched of 10 gives "3/10". It is skipped
            // when there is no cached detail.
            totalCountText.setText(adapter.getCount() + "/" + detail.totalNumber);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
