/*
 * Builds the guild-information section. It is an expandable menu for description, manifesto,
 * permission, verification setting and icon, plus authority transfer for role value 1. Guild id
 * and account are cached in onCreate. updateGuildInfo copies description, manifesto and the verify
 * flag from GuildService into the text views; it runs on every resume and through the static
 * refreshGuildInfo. Changing the icon goes through pick, crop into a temporary upload URI, then
 * decode and upload in onActivityResult. pendingIcon and progressDialog hold the upload state,
 * exposed through static getters.
 */
package com.rennonix.ga.client.guild.rights.manage;

import com.rennonix.ga.service.guild.IGuildEvent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.picture.PictureActivity;
import com.rennonix.ga.client.widget.base.dialog.TTListDialogFragment;
import com.rennonix.ga.client.widget.base.dialog.TTSingleEditTextDialogFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.DialogListItem;
import unnamed.GameIconLoader;
import unnamed.GuildService;
import unnamed.ImageCropper;
import unnamed.IconPicker;
import unnamed.InfoExpandClickListener;
import unnamed.InfoExtraChangeListener;
import unnamed.InfoGeneralChangeListener;
import unnamed.InfoItemClickListener;
import unnamed.ManifestoEditCallback;
import unnamed.ModifyVerifyCallback;
import unnamed.PhotoPathUtil;
import unnamed.ServiceLocator;
import unnamed.ToastHelper;
import unnamed.UploadIconCallback;
import unnamed.VerifyTypeSelectListener;

public class GuildInformationOverFragment extends BaseFragment {

    private static final String TAG = GuildInformationOverFragment.class.getSimpleName();
    /**
     * Last description copied by updateGuildInfo (manifesto likewise); both stay null until guild
     * info has been found.
     */
    private String description;
    private TextView descriptionView;
    private String guildAccount;
    GuildService guildService;
    /**
     * Cached in onCreate and used by updateGuildInfo; applyGuildVerify instead re-reads the id
     * from the service.
     */
    private long guildId;
    private ImageView iconView;
    public boolean busy = false;
    private String manifesto;
    private TextView manifestoView;
    /**
     * Bitmap decoded from the cropped image; kept after the upload starts and exposed through
     * getPendingIcon.
     */
    private Bitmap pendingIcon = null;
    /**
     * Created when an upload starts and exposed through getProgressDialog so code outside the
     * class can reach it.
     */
    private ProgressDialog progressDialog;
    private View contentView = null;
    /**
     * Index into the verify-type list: 1 when the guild requires verification, 0 otherwise. It is
     * recomputed each time the dialog opens.
     */
    int verifyType = 0;
    /**
     * Loaded in onCreate. updateGuildInfo indexes 0 and 1, so the array resource needs at least
     * two entries.
     */
    String[] verifyOptions;
    private TextView verifyView;
    IGuildEvent.MyGuildGeneralInfoChangeEvent generalInfoListener = new InfoGeneralChangeListener(this);
    IGuildEvent.MyGuildExtraInfoChangeEvent extraInfoListener = new InfoExtraChangeListener(this);
    View.OnClickListener clickListener = new InfoItemClickListener(this);

    public static void refreshGuildInfo(GuildInformationOverFragment fragment) {
        fragment.updateGuildInfo();
    }

    /**
     * Shows a toast first, then sends the change with a callback bound to this fragment; the
     * displayed status is not changed here.
     */
    public static void applyGuildVerify(final GuildInformationOverFragment fragment, boolean needVerify) {
        long guildId = fragment.guildService.getMyGuildId();
        ToastHelper.show(fragment.getActivity(), fragment.getString(R.string.guild_info_modify_verify_value));
        fragment.guildService.modifyGuildVerify(guildId, needVerify, new ModifyVerifyCallback(fragment, fragment));
    }

    public static void pickIcon(GuildInformationOverFragment fragment) {
        IconPicker.pick(fragment);
    }

    public static String getDescription(GuildInformationOverFragment fragment) {
        return fragment.description;
    }

    /**
     * Pre-fills the editor with the manifesto from the last updateGuildInfo, which is null if
     * guild info was never found. The confirm callback is given both this fragment and the dialog.
     */
    public static void showManifestoEditor(GuildInformationOverFragment fragment) {
        TTSingleEditTextDialogFragment dialogFragment = TTSingleEditTextDialogFragment.newInstance(fragment.getString(R.string.guild_info_manifesto_modify_tips));
        dialogFragment.setup();
        dialogFragment.defaultText = fragment.manifesto;
        dialogFragment.onConfirmListener = new ManifestoEditCallback(fragment, dialogFragment);
        dialogFragment.show(fragment.getFragmentManager(), "");
    }

    public static void showVerifyTypeDialog(GuildInformationOverFragment fragment) {
        // The selected index is recomputed from current guild info on each opening, so the dialog
        // reflects changes made since the view was built.
        if (fragment.guildService.getMyGuildInfo().needVerify) {
            fragment.verifyType = 1;
        } else {
            fragment.verifyType = 0;
        }
        String[] verifyTitles = fragment.getResources().getStringArray(R.array.guild_verify_types);
        List<DialogListItem> items = new ArrayList<>();
        // Only the entry whose index equals verifyType is marked. For example, needVerify true
        // marks the second title.
        for (int i = 0; i < verifyTitles.length; i++) {
            DialogListItem item = new DialogListItem();
            item.text = verifyTitles[i];
            if (fragment.verifyType == i) {
                item.selected = true;
            }
            items.add(item);
        }
        FragmentActivity activity = fragment.getActivity();
        fragment.getActivity().getSupportFragmentManager();
        // The list dialog is created with an empty title; the selection listener gets both this
        // fragment and the dialog.
        TTListDialogFragment dialogFragment = TTListDialogFragment.create(activity, "", items);
        dialogFragment.onItemSelectedListener = new VerifyTypeSelectListener(fragment, dialogFragment);
        dialogFragment.show(fragment.getActivity().getSupportFragmentManager(), null);
    }

    public static String getGuildAccount(GuildInformationOverFragment fragment) {
        return fragment.guildAccount;
    }

    public static ProgressDialog getProgressDialog(GuildInformationOverFragment fragment) {
        return fragment.progressDialog;
    }

    public static Bitmap getPendingIcon(GuildInformationOverFragment fragment) {
        return fragment.pendingIcon;
    }

    public static ImageView getIconView(GuildInformationOverFragment fragment) {
        return fragment.iconView;
    }

    public static GuildInformationOverFragment newInstance() {
        GuildInformationOverFragment fragment = new GuildInformationOverFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guild id and account are read once here and not updated while this fragment lives.
        this.guildService = (GuildService) ServiceLocator.get(GuildService.class);
        this.guildId = this.guildService.getMyGuildId();
        this.guildAccount = this.guildService.getMyGuildAccount();
        this.verifyOptions = getResources().getStringArray(R.array.guild_verify_types);
    }

    @Override
    public void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(getActivity(), this.generalInfoListener);
        EventCenter.addHandlerWithSource(getActivity(), this.extraInfoListener);
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onResume() {
        // Runs on every resume, after onCreateView has assigned iconView and the text views that
        // the icon load and updateGuildInfo write to.
        super.onResume();
        ((GameIconLoader) ServiceLocator.get(GameIconLoader.class)).loadSmallIcon(getActivity(), this.guildAccount, this.iconView);
        updateGuildInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.fragment_guild_info_manager_over, container, false);
        LinearLayout titleView = (LinearLayout) this.contentView.findViewById(R.id.guild_info_title);
        LinearLayout menu = (LinearLayout) this.contentView.findViewById(R.id.guild_info_menu);
        ImageView arrowView = (ImageView) this.contentView.findViewById(R.id.guild_info_arrow);
        titleView.setOnClickListener(new InfoExpandClickListener(this, arrowView, titleView, menu));
        LinearLayout descriptionView = (LinearLayout) this.contentView.findViewById(R.id.guild_info_description);
        LinearLayout manifestoView = (LinearLayout) this.contentView.findViewById(R.id.guild_info_manifesto);
        LinearLayout permissionView = (LinearLayout) this.contentView.findViewById(R.id.guild_info_permission);
        LinearLayout verifyApplyView = (LinearLayout) this.contentView.findViewById(R.id.guild_info_verify_apply);
        LinearLayout authorityTransferView = (LinearLayout) this.contentView.findViewById(R.id.guild_info_authority_transfer);
        descriptionView.setOnClickListener(this.clickListener);
        manifestoView.setOnClickListener(this.clickListener);
        permissionView.setOnClickListener(this.clickListener);
        // Role value 1 shows and wires the transfer item. Any other role hides it, and the
        // verify-apply item takes the bottom-rounded background instead.
        if (((GuildService) ServiceLocator.get(GuildService.class)).getMyGuildRole() == 1) {
            ToastHelper.showView(authorityTransferView);
            authorityTransferView.setOnClickListener(this.clickListener);
        } else {
            ToastHelper.hideView(authorityTransferView);
            verifyApplyView.setBackgroundResource(R.drawable.shape_item_bottom);
        }
        // The verify-apply item is wired for every role, unlike the transfer item.
        verifyApplyView.setOnClickListener(this.clickListener);
        // These fields are what updateGuildInfo and onResume write into, so they must be set
        // before either runs.
        this.iconView = (ImageView) this.contentView.findViewById(R.id.icon_image);
        this.descriptionView = (TextView) this.contentView.findViewById(R.id.guild_info_description_content);
        this.manifestoView = (TextView) this.contentView.findViewById(R.id.guild_info_manifesto_content);
        this.verifyView = (TextView) this.contentView.findViewById(R.id.guild_info_verify_apply_status);
        this.iconView.setOnClickListener(this.clickListener);
        return this.contentView;
    }

    /**
     * Writes nothing when GuildService has no info for the cached id, which leaves the previous
     * text in place. Otherwise the empty hints use VISIBLE (0) when a value is blank and GONE (8)
     * when not, and the text is set either way.
     */
    private void updateGuildInfo() {
        int i = 8;
        GuildService guildService = ServiceLocator.get(GuildService.class);
        GuildDetailInfo detailInfo = guildService.getGuildInfo(this.guildId);
        if (detailInfo != null) {
            this.description = detailInfo.desc;
            this.manifesto = detailInfo.manifesto;
            boolean manifestoBlank = StringUtils.isBlank(this.manifesto);
            boolean descriptionBlank = StringUtils.isBlank(this.description);
            // Show the "empty" hints when description or manifesto is blank
            this.contentView.findViewById(R.id.guild_info_description_empty).setVisibility(descriptionBlank ? 0 : 8);
            this.contentView.findViewById(R.id.guild_info_manifesto_empty).setVisibility(manifestoBlank ? 0 : i);
            this.descriptionView.setText(this.description);
            this.manifestoView.setText(this.manifesto);
            // needVerify true shows verifyOptions[1] and false shows verifyOptions[0], matching
            // the indexes the verify dialog uses.
            String verifyDesc = detailInfo.needVerify ? this.verifyOptions[1] : this.verifyOptions[0];
            this.verifyView.setText(verifyDesc);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result leaves the state unchanged.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Picture chosen from the gallery
                if (data != null) {
                    // The picture path arrives as a string extra keyed by PictureActivity's simple
                    // class name.
                    cropIcon(data.getStringExtra(PictureActivity.class.getSimpleName()));
                }
                break;
            case 10:
                // Photo taken with the camera
                cropIcon(PhotoPathUtil.getPath((Context) getActivity()));
                break;
            case 3:
                // Cropped icon ready for upload
                if (data != null) {
                    // The cropped image location is tried in turn. First the intent action parsed
                    // as a URI, then the intent data URI, then the temp upload URI that cropIcon
                    // gave the cropper as output.
                    String action = data.getAction();
                    if (action != null) {
                        this.pendingIcon = loadBitmapFromUri(Uri.parse(action));
                    } else if (data.getData() != null) {
                        this.pendingIcon = loadBitmapFromUri(data.getData());
                    } else {
                        this.pendingIcon = loadBitmapFromUri(((GameIconLoader) ServiceLocator.get(GameIconLoader.class)).getTempUploadIconUri(this.guildAccount));
                    }
                    // The upload starts only if decoding produced a bitmap. The dialog is
                    // indeterminate and cancelable, and it stays referenced in progressDialog.
                    if (this.pendingIcon != null) {
                        this.progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.still_uploading), true);
                        this.progressDialog.setCancelable(true);
                        ((GuildService) ServiceLocator.get(GuildService.class)).uploadGuildIcon(this.pendingIcon, new UploadIconCallback(this, this));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty path is logged and dropped. Otherwise the crop result is written to the same
     * temp upload URI that case 3 falls back on.
     */
    private void cropIcon(String pictureFilePath) {
        if (!TextUtils.isEmpty(pictureFilePath)) {
            ImageCropper.crop(this, pictureFilePath, ((GameIconLoader) ServiceLocator.get(GameIconLoader.class)).getTempUploadIconUri(this.guildAccount));
        } else {
            Log.i(logTag, "crop image picture pathString is empty");
        }
    }

    /**
     * Returns null when the URI cannot be opened (FileNotFoundException) or when BitmapFactory
     * cannot decode the stream. The stream is closed in finally whenever it was opened.
     */
    private Bitmap loadBitmapFromUri(Uri dataUri) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = getActivity().getContentResolver().openInputStream(dataUri);
            return BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return bitmap;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
