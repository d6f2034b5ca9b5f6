/*
 * Shows a red gift package so the user can draw it. The layout is inflated once, its background is
 * a tiled bitmap, and the draw and close buttons are wired to listeners. On every resume it fills
 * the game icon, name, introduction, exchange time range and serial code. That data comes from the
 * host RedGiftPackageDetailActivity, not from the fragment arguments, so the fragment only works
 * when attached to that activity. Two static accessors give the click listeners the current detail
 * and the serial code view.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.giftpkg.RedGiftPackageDetail;

import unnamed.CloseClickListener;
import unnamed.GiftClickListener;
import unnamed.ServiceLocator;
import unnamed.TimeUtils;

public class DrawRedGiftPackageFragment extends BaseFragment {

    private View rootView;
    private LinearLayout backgroundLayout;
    private SimpleDraweeView gameIconView;
    private TextView giftNameText;
    private TextView giftIntroText;
    private TextView exchangeTimeText;
    private TextView serialCodeText;
    private View drawButton;
    private View closeButton;
    private View resultView;

    // Accessors used by the click listeners
    public static RedGiftPackageDetail detailOf(DrawRedGiftPackageFragment fragment) {
        // Goes through getDetail, so it needs the fragment attached to a
        // RedGiftPackageDetailActivity, and it may return null.
        return fragment.getDetail();
    }

    public static TextView serialCodeTextOf(DrawRedGiftPackageFragment fragment) {
        return fragment.serialCodeText;
    }

    /**
     * The bundle is stored as the fragment arguments, but nothing in this class reads them.
     */
    public static DrawRedGiftPackageFragment newInstance(Bundle arg) {
        DrawRedGiftPackageFragment fragment = new DrawRedGiftPackageFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept in a field, so inflation, view lookups and listener wiring happen
        // once per fragment instance. A later onCreateView hands back the same view.
        if (rootView == null) {
            // Inflated with a null parent, so layout_ attributes on the root element are not
            // resolved against the container.
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_red_gift_package_draw, null);
            gameIconView = (SimpleDraweeView) rootView.findViewById(R.id.game_icon);
            giftNameText = (TextView) rootView.findViewById(R.id.gift_name);
            giftIntroText = (TextView) rootView.findViewById(R.id.gift_introduction);
            exchangeTimeText = (TextView) rootView.findViewById(R.id.exchange_time_range);
            serialCodeText = (TextView) rootView.findViewById(R.id.gift_serial_code);
            drawButton = rootView.findViewById(R.id.draw_button);
            closeButton = rootView.findViewById(R.id.close_button);
            resultView = rootView.findViewById(R.id.result_group);
            backgroundLayout = (LinearLayout) rootView.findViewById(R.id.layout_background);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.draw_background);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            // REPEAT on both axes tiles the bitmap to fill the layout instead of stretching one
            // copy.
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            bitmapDrawable.setDither(true);
            backgroundLayout.setBackgroundDrawable(bitmapDrawable);
            // Both listeners get this fragment and reach its detail and views through the static
            // accessors.
            drawButton.setOnClickListener(new GiftClickListener(this));
            closeButton.setOnClickListener(new CloseClickListener(this));
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the views show whatever detail the activity holds at that
        // moment. If it holds none, the views keep their previous or layout values.
        if (getDetail() != null) {
            // The icon loads only when the game manager knows this game id. Otherwise the icon
            // view is left as it was.
            Game gameInfo = ServiceLocator.getGameManager().getGameInfo(getDetail().gameId);
            if (gameInfo != null) {
                ServiceLocator.getImageLoader().loadGameIcon(getActivity(), gameInfo.gameIcon, gameIconView);
            }
            giftNameText.setText(getDetail().giftPackageName);
            giftIntroText.setText(getDetail().giftPackageIntro);
            // Both timestamps go through TimeUtils.formatTime and fill the two arguments of the
            // exchange_time_range format string.
            exchangeTimeText.setText(getString(R.string.exchange_time_range, TimeUtils.formatTime(getDetail().exchangeBegin), TimeUtils.formatTime(getDetail().exchangeEnd)));
            serialCodeText.setText(getDetail().serialCode);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The cast fails with ClassCastException under any other host activity. The result may be null
     * when the activity has no detail cached.
     */
    private RedGiftPackageDetail getDetail() {
        return ((RedGiftPackageDetailActivity) getActivity()).getRedGiftPackageDetail();
    }
}
