/*
 * Shows the red gift package cover with a claim button, using the detail held by the host
 * RedGiftPackageDetailActivity. On each resume it checks stock. With nothing left, the claim
 * button is disabled and the info and hint views are hidden. Otherwise it posts a
 * CoverAnimationRunnable on its handler and enables the button. Static accessors expose the cover
 * image, animation listener, empty view, handler and detail to the click listener and the cover
 * animation classes.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.RoundedImageView;
import com.rennonix.ga.model.giftpkg.RedGiftPackageDetail;

import unnamed.ClaimClickListener;
import unnamed.CoverAnimationListener;
import unnamed.CoverAnimationRunnable;

public class RedGiftPackageFragment extends BaseFragment {

    private View rootView;
    private View infoView;
    private View claimButton;
    private View hintView;
    private View emptyView;
    private RoundedImageView coverImage;
    private Handler handler;

    /**
     * One listener per fragment, created with the instance. The cover animation code reaches it
     * through animationListenerOf.
     */
    private Animation.AnimationListener animationListener = new CoverAnimationListener(this);

    // Accessors used by the click listener and the cover animation
    public static RedGiftPackageDetail detailOf(RedGiftPackageFragment fragment) {
        return fragment.getDetail();
    }

    public static RoundedImageView coverImageOf(RedGiftPackageFragment fragment) {
        return fragment.coverImage;
    }

    public static Animation.AnimationListener animationListenerOf(RedGiftPackageFragment fragment) {
        return fragment.animationListener;
    }

    public static View emptyViewOf(RedGiftPackageFragment fragment) {
        return fragment.emptyView;
    }

    public static Handler handlerOf(RedGiftPackageFragment fragment) {
        return fragment.handler;
    }

    public static RedGiftPackageFragment newInstance(Bundle arg) {
        RedGiftPackageFragment fragment = new RedGiftPackageFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, on the main thread, so it is bound to the main looper. onResume
        // relies on it already existing.
        handler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a present detail with leftNumber 0 or below disables claiming. A null detail takes
        // the else branch and gets the animation and an enabled button.
        if (getDetail() != null && getDetail().leftNumber <= 0) {
            claimButton.setEnabled(false);
            infoView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
        } else {
            // Posting defers the runnable to a later pass of the main looper instead of running it
            // inside onResume.
            handler.post(new CoverAnimationRunnable(this));
            claimButton.setEnabled(true);
            infoView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and binds once per fragment instance, so onResume can use the cached views
        // after the view is recreated.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_red_gift_package, null);
            claimButton = rootView.findViewById(R.id.red_gift_claim_btn);
            coverImage = (RoundedImageView) rootView.findViewById(R.id.red_gift_cover_img);
            infoView = rootView.findViewById(R.id.gift_introduction);
            hintView = rootView.findViewById(R.id.text_view_red_gift_hint);
            emptyView = rootView.findViewById(R.id.layout_top);
            claimButton.setOnClickListener(new ClaimClickListener(this));
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private RedGiftPackageDetail getDetail() {
        // The cast requires a RedGiftPackageDetailActivity host. The result may be null when that
        // activity has no detail cached.
        return ((RedGiftPackageDetailActivity) getActivity()).getRedGiftPackageDetail();
    }
}
