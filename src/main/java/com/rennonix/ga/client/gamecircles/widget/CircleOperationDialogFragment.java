/*
 * A sheet whose rows are built in code from the public topic and callbacks fields, which must be
 * set before the content view is created. Each share row is keyed by an int, and addRow skips a
 * row whose key has no callback in the map. The cancel row, with key 0, is always added. On tap
 * the sheet is dismissed first. Then, for a non-zero key, a TopicShareHelper shares the topic to
 * the row's platform name and hands it that key's callback.
 */
package com.rennonix.ga.client.gamecircles.widget;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.client.widget.base.dialog.iosstyle.TTiOSStyleDialogFragment;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

import java.util.Map;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import unnamed.ShareCallback;
import unnamed.TopicShareHelper;

/**
 * A topic's operations, as a sheet: share to WeChat (key 1), to QQ (key 2), to another app
 * (key 16), each offered when its callback is given, and cancel. A tap closes the sheet, then
 * shares; the callback hears the outcome.
 */
public class CircleOperationDialogFragment extends TTiOSStyleDialogFragment {

    public CircleTopicInfo topic;
    public Map<Integer, ShareCallback> callbacks;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        addRow(root, "分享到微信", 1, Wechat.NAME);
        addRow(root, "分享到QQ", 2, QQ.NAME);
        // The other-apps row passes a null platform name to the helper.
        addRow(root, "分享到其他", 16, null);
        addRow(root, "取消", 0, null);
        return root;
    }

    private void addRow(LinearLayout root, String text, final int key, final String platform) {
        // Key 0 bypasses the map check. Example: a map holding only key 1 gives two rows, WeChat
        // and cancel; a null map leaves only cancel.
        if (key != 0 && (callbacks == null || !callbacks.containsKey(key))) {
            return;
        }
        TextView row = new TextView(root.getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        // The padding is in pixels, 32 above and 32 below each row.
        row.setPadding(0, 32, 0, 32);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (key != 0) {
                    new TopicShareHelper(getActivity(), topic).shareTo(platform, callbacks.get(key));
                }
            }
        });
        root.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
