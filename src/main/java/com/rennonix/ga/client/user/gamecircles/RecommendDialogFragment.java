/*
 * Shows recommended game circles in a grid inside an iOS-style dialog, with a close icon and a
 * join-all button. The caller fills recommendCircles, and may set dismissListener, before the view
 * is built, because the adapter takes that list and the button when the content view is created.
 * Any dismissal records the recommendation on the service and then forwards to the listener.
 */
package com.rennonix.ga.client.user.gamecircles;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.base.dialog.iosstyle.TTiOSStyleDialogFragment;
import com.rennonix.ga.model.gamecircle.CircleInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.RecommendCircleAdapter;
import unnamed.RecommendClickListener;
import unnamed.ServiceLocator;

public class RecommendDialogFragment extends TTiOSStyleDialogFragment {

    GridView gridView;

    public RecommendCircleAdapter adapter;
    Button button;
    /**
     * Starts as an empty list, so the adapter still gets a list when the caller assigns nothing.
     */
    public List<CircleInfo> recommendCircles = new ArrayList();
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * One listener handles both the close icon and the join button.
     */
    View.OnClickListener clickListener = new RecommendClickListener(this);

    public static RecommendDialogFragment newInstance() {
        return new RecommendDialogFragment();
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.dialog_recommend, container, false);
        gridView = (GridView) contentView.findViewById(R.id.gv_recommend);
        contentView.findViewById(R.id.iv_close).setOnClickListener(clickListener);
        button = (Button) contentView.findViewById(R.id.bt_join);
        adapter = new RecommendCircleAdapter(getActivity(), recommendCircles, button);
        button.setOnClickListener(clickListener);
        // The label takes the adapter's count at creation; six circles, for example, puts 6 into
        // the join-all text.
        button.setText(getString(R.string.recommend_join_all, Integer.valueOf(adapter.getCount())));
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ServiceLocator.getGameCircleService().setRecommend();
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
