/*
 * Shows one guild notice, passed in the launching intent as a serializable under noticeInfoKey.
 * onCreate builds the title bar, finds the views and then fills them from the notice. The title
 * bar's right button carries the publish label and is shown only when the user's permissions pass
 * havePermission with 4194304. alertDeleteDialog wires the dialog's buttons to listener objects
 * that hold this activity and the dialog. deleteNotice sends the delete request for the notice's
 * id. Back finishes the activity with RESULT_CANCELED.
 */
package com.rennonix.ga.client.guild.notice;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ScreenUtils;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.model.guild.GuildNoticeInfo;
import com.rennonix.ga.model.guild.GuildPermission;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.IGuildService;
import unnamed.NoticeContentLongClickListener;
import unnamed.NoticeDeleteCallback;
import unnamed.NoticeDeleteCancelListener;
import unnamed.NoticeDeleteConfirmListener;
import unnamed.NoticeTitleClickListener;
import unnamed.ServiceLocator;
import unnamed.SimpleTextTitleBar;

public class GuildNoticeDetailActivity extends SimpleTitledActivity {

    public static String noticeInfoKey = "noticeinfo";

    public GuildNoticeInfo notice;

    private TextView titleView;
    private ImageView typeIcon;
    private TextView creatorView;
    private TextView timeView;
    private TextView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_notice_detail);

        // The extras must be non-null and hold a GuildNoticeInfo under this key. A missing value
        // leaves notice null, and setData then fails.
        notice = (GuildNoticeInfo) getIntent().getExtras().getSerializable(noticeInfoKey);
        // setData writes into the views that initView finds, so it must run last.
        initBar();
        initView();
        setData();
    }

    private void initBar() {
        getSimpleTextTitleBar().setTextById(R.id.title_name, getString(R.string.guild_notice_top_title));
        SimpleTextTitleBar titleBar = getSimpleTextTitleBar();
        String publishTitle = getString(R.string.guild_notice_top_publish_title);
        Drawable drawable = titleBar.context.getResources().getDrawable(R.drawable.common_title_bar_right_btn);
        titleBar.rightButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // Converts 8dp to whole pixels for the gap between the icon and the text.
        titleBar.rightButton.setCompoundDrawablePadding((int) ScreenUtils.dpToPx(titleBar.context, 8.0F));
        titleBar.rightButton.setText(publishTitle);
        titleBar.rightButton.setOnClickListener(titleClickListener);
        titleBar.rightButton.setVisibility(View.VISIBLE);
        final IGuildService service = ServiceLocator.get(IGuildService.class);
        boolean hasPermission = GuildPermission.havePermission(service.getMyPermissions(), 4194304);
        // This overrides the VISIBLE set above, so the permission check alone decides whether the
        // button shows.
        getSimpleTextTitleBar().rightButton.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
    }

    /**
     * Field initializers run at construction, so this listener already exists when initBar assigns
     * it in onCreate.
     */
    View.OnClickListener titleClickListener = new NoticeTitleClickListener(this);

    public final void alertDeleteDialog() {
        final AlertDialogFragment fragment = AlertDialogFragment.newInstance(getString(R.string.guild_notice_top_operation_title),
                getString(R.string.guild_notice_button_delete_message), true);

        fragment.positiveListener = new NoticeDeleteConfirmListener(this, fragment);
        fragment.negativeListener = new NoticeDeleteCancelListener(this, fragment);
        // The dialog is shown with an empty tag.
        fragment.show(getSupportFragmentManager(), "");
    }

    public final void deleteNotice() {
        ServiceLocator.get(IGuildService.class).deleteNotice(notice.noticeId, new NoticeDeleteCallback(this, this));
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Returns the launching intent as the result data, so the caller gets back its own extras.
        setResult(Activity.RESULT_CANCELED, getIntent());
        finish();
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.notice_title);
        creatorView = (TextView) findViewById(R.id.notice_creator);
        timeView = (TextView) findViewById(R.id.notice_time);
        typeIcon = (ImageView) findViewById(R.id.notice_type_icon);
        contentView = (TextView) findViewById(R.id.notice_content);
        contentView.setOnLongClickListener(new NoticeContentLongClickListener(this));
    }

    private void setData() {
        // The pattern comes from resources and is applied with the default locale.
        final SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.guild_notice_time_format));
        titleView.setText(notice.title);
        // Seconds become milliseconds, so 1,500,000,000 s becomes 1,500,000,000,000 ms. The L
        // suffix keeps the product in long arithmetic, so an int seconds value cannot overflow.
        timeView.setText(sdf.format(new Date(notice.createTimeInSecs * 1000L)));
        // This fallback name is used when creatorNick is null or empty.
        String nick = getString(R.string.guild_notice_new_member_name);
        if (!TextUtils.isEmpty(notice.creatorNick)) {
            nick = notice.creatorNick;
        }
        creatorView.setText(getString(R.string.guild_notice_top_publish_by) + nick);
        contentView.setText(notice.content);
        // Types other than 1, 2 and 3 leave the icon's background as the layout defines it.
        if (notice.noticeType == 1) {
            typeIcon.setBackgroundResource(R.drawable.guild_notice_important);
        } else if (notice.noticeType == 2) {
            typeIcon.setBackgroundResource(R.drawable.guild_notice_festival);
        } else if (notice.noticeType == 3) {
            typeIcon.setBackgroundResource(R.drawable.guild_notice_normal);
        }
    }
}
