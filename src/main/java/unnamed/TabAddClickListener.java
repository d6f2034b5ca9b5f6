/*
 * Lets a circle member write and publish a topic: the click checks membership and shows a text
 * dialog, and the publish button hands the trimmed text to post, which sends it and refreshes the
 * first tab on success.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;
import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailTabBaseFragment;
import com.rennonix.ga.client.gamecircles.detail.dynamic.DynamicTopicFragment;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

/**
 * The dynamic tab's bottom bar ("发帖"): a member of the circle writes a topic in a dialog; the
 * posted topic shows at the top of the dynamic tab. An empty text is refused with a toast.
 */
public class TabAddClickListener implements View.OnClickListener {

    private final GameCircleDetailFragment fragment;

    public TabAddClickListener(GameCircleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stops before any dialog when the user has not joined this circle.
        if (!ToastUtil.checkCircleJoined(fragment.getActivity(), fragment.circleId)) {
            return;
        }
        // A new input is made on each click; it is final so the publish button's listener can read
        // it.
        final EditText input = new EditText(fragment.getActivity());
        input.setHint("说点什么…");
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle("发帖")
                .setView(input)
                .setPositiveButton("发布", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming first means text of only spaces arrives empty and is refused by
                        // post.
                        post(input.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Posts the text; an empty one is refused here. */
    public void post(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(fragment.getActivity(), "内容不能为空");
            return;
        }
        // The topic is sent with an empty title; the text goes only as content.
        ServiceLocator.getGameCircleService().postTopic(fragment.circleId, "", content, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    ToastUtil.showToast(fragment.getActivity(), message);
                    return;
                }
                ToastUtil.showToast(fragment.getActivity(), "发布成功");
                // Only tab index 0 is refreshed, and only when it is the dynamic topic list;
                // otherwise the success toast is the only feedback.
                GameCircleDetailTabBaseFragment tab = fragment.tabAdapter.getFragment(0);
                if (tab instanceof DynamicTopicFragment) {
                    ((DynamicTopicFragment) tab).refreshData();
                }
            }
        });
    }
}
