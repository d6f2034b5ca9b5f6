package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.rennonix.ga.client.gamecircles.GuildMemberRecruitTopicPublishActivity;

/**
 * The recruit's content text changed: publishing is enabled only while both the server and the
 * content hold text.
 */
public class ContentTextWatcher implements TextWatcher {

    private final GuildMemberRecruitTopicPublishActivity activity;

    public ContentTextWatcher(GuildMemberRecruitTopicPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        android.widget.EditText server = (android.widget.EditText) activity.findViewById(com.rennonix.ga.R.id.etServer);
        boolean enabled = server != null && activity.contentEditText != null
                && !TextUtils.isEmpty(server.getText().toString().trim())
                && !TextUtils.isEmpty(activity.contentEditText.getText().toString().trim());
        activity.isCommitEnabled = enabled;
        activity.setCommitEnable(enabled);
    }
}
