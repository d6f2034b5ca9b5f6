/*
 * Shares a recruit as plain text through the system chooser.
 */
package unnamed;

import android.content.Intent;

import com.rennonix.ga.client.gamecircles.detail.recruit.RecruitTopicFragment;
import com.rennonix.ga.model.gamecircle.GuildRecruitDetailInfo;

/**
 * "分享" on a recruit: its text goes to the system's share sheet.
 */
public class RecruitShareClickListener implements RecruitListAdapter.OnRecruitClickListener {

    private final RecruitTopicFragment fragment;

    public RecruitShareClickListener(RecruitTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecruitClick(int position, GuildRecruitDetailInfo recruit) {
        // The text is the guild name, then 招募, the server in full-width brackets and the content.
        // For example, "Alpha", "S1" and "Hi" give "Alpha 招募（S1）：Hi".
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, recruit.mGuildName + " 招募（" + recruit.mGuildGameServer + "）：" + recruit.mRecruitContent);
        // Wrapping the intent in createChooser makes the picker, titled 分享招募, appear on every
        // share; it is started from the fragment.
        fragment.startActivity(Intent.createChooser(send, "分享招募"));
    }
}
