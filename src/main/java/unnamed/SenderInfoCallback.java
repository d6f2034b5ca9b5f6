package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.giftpackage.RedGiftPackageDetailActivity;
import com.rennonix.ga.model.giftpkg.RedGiftPackageDetail;

/** The sender's profile: the page's title line names him and the shares left. */
public class SenderInfoCallback extends ShareCallback {

    private final RedGiftPackageDetailActivity activity;

    public SenderInfoCallback(RedGiftPackageDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        RedGiftPackageDetail detail = activity.getRedGiftPackageDetail();
        if (code != 0 || detail == null) {
            return;
        }
        activity.leftText.setVisibility(View.VISIBLE);
        activity.leftText.setText(activity.getString(R.string.red_gift_sender_left,
                ((ContactDetail) data[0]).nickname, detail.leftNumber, detail.totalNumber));
    }
}
