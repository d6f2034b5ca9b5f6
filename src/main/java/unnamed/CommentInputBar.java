package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;
import com.rennonix.ga.model.gamecircle.CircleTopicCommentBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic page's comment input: the text, the emoticon panel's toggle and send. Send comments
 * on the topic, or replies to the comment the input holds as its tag; typing enables send, an
 * empty text is refused with a toast. After a comment the input closes and the comments come
 * again. Pictures picked for a comment are kept for the whole page (static), until they are sent or dropped.
 */
public class CommentInputBar {

    private static List<String> pendingPictures = new ArrayList<>();

    private final Activity activity;
    private final GameCircleItemDetailFragment fragment;
    public final EditText inputView;
    public final CheckBox panelToggle;
    public final View sendButton;

    public CommentInputBar(Activity activity, View container, GameCircleItemDetailFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        inputView = (EditText) container.findViewById(R.id.topic_comment_input);
        panelToggle = (CheckBox) container.findViewById(R.id.topic_panel_toggle);
        sendButton = container.findViewById(R.id.btn_send);
        ListenableTextWatcher typing = new ListenableTextWatcher();
        typing.listener = text -> {
            if (!text.isEmpty()) {
                sendButton.setEnabled(true);
            }
        };
        inputView.addTextChangedListener(typing);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    public static List<String> getPendingPictures() {
        return pendingPictures;
    }

    public static void setPendingPictures(List<String> pictures) {
        pendingPictures = pictures;
    }

    public boolean isPanelShowing() {
        return panelToggle.isChecked();
    }

    public void hideKeyboard() {
        ToastUtil.hideSoftInput(activity, inputView);
    }

    /** enabled: send may be tapped (with or without text). */
    public void setInputEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
    }

    /** Clears the input and the comment it replies to; the panel closes. */
    public void reset() {
        inputView.setText("");
        inputView.setTag(null);
        inputView.setHint("");
        panelToggle.setChecked(false);
    }

    private void send() {
        String content = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(activity, "评论内容不能为空");
            return;
        }
        Object tag = inputView.getTag();
        CircleTopicCommentBaseInfo replied = tag instanceof CircleTopicCommentBaseInfo ? (CircleTopicCommentBaseInfo) tag : null;
        sendButton.setEnabled(false);
        ServiceLocator.getGameCircleService().postComment(fragment.circleId, fragment.topicId, content, replied,
                new ShareCallback(fragment) {
                    @Override
                    public void onResult(int code, String message, Object... data) {
                        sendButton.setEnabled(true);
                        if (code != 0) {
                            ToastUtil.showToast(activity, message);
                            return;
                        }
                        pendingPictures = new ArrayList<>();
                        fragment.pictureAdapter.clear();
                        reset();
                        GameCircleItemDetailFragment.hideBottomBar(fragment);
                        CommentAdapter.reload(fragment);
                    }
                });
    }
}
