/*
 * Shows a small dialog of text actions, at present the single copy entry, and forwards a tap on
 * copy to the caller's TextOperateCallback. onCreateView fills the item list and the adapter, and
 * item taps reach onItemSelected through a listener bound to this fragment.
 */
package com.rennonix.ga.client.channel;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rennonix.ga.client.R;
import com.rennonix.ga.client.widget.base.dialog.BaseFixedDialogFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.TextOperateCallback;
import unnamed.TextOperateItemClickListener;

public class ChannelTextOperateFragment extends BaseFixedDialogFragment {

    private Context context;
    /**
     * Held only in this field, not in the arguments, so a fragment recreated by the system has no
     * callback and copy taps do nothing.
     */
    private TextOperateCallback callback;
    private ListView listView;

    private List<String> items = new ArrayList<>();

    public static List getItems(ChannelTextOperateFragment fragment) {
        return fragment.items;
    }

    public static void onItemSelected(ChannelTextOperateFragment fragment, String item) {
        // Acts only when the tapped label equals the copy string and a callback is present; any
        // other label is ignored. It reads fragment.context, which onCreateView fills if the
        // factory did not.
        if (fragment.context.getResources().getString(R.string.channel_text_operate_copy).equals(item) && fragment.callback != null) {
            fragment.callback.onCopy();
        }
    }

    /**
     * The context given here is used by onCreateView to read strings and build the adapter.
     */
    public static ChannelTextOperateFragment newInstance(Context context, TextOperateCallback callback) {
        ChannelTextOperateFragment fragment = new ChannelTextOperateFragment();
        fragment.callback = callback;
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Theme_TTDialogFragment);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_channel_text_operate, container, false);
        listView = root.findViewById(R.id.lv_text_operate);
        // After recreation the factory has not run, so the inflater's context replaces the missing
        // one.
        if (context == null) {
            context = inflater.getContext();
        }
        items.add(context.getResources().getString(R.string.channel_text_operate_copy));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.layout_channel_text_operate_item, R.id.tv_text_operate_item, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TextOperateItemClickListener(this));
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Touching outside the dialog cancels it.
        getDialog().setCanceledOnTouchOutside(true);
    }
}
