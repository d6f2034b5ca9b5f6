/*
 * Exposes guild recruitment actions to JavaScript running in a WebView, under the module name
 * returned by moduleName. The constructor binds six action keys to handler objects in the
 * inherited methodMap. Each handler parses its JSON argument with Gson into a JSRecruitModel, then
 * opens a screen through IntentRouter or shows a dialog on the UI thread. Publishing runs a chain
 * of checks (guild membership, role, the guild's game list, red diamond balance) before offering a
 * cost confirmation. The delete and support handlers answer the page through the JsCallback,
 * sending "0" on success or the error description otherwise.
 */
package com.rennonix.ga.javascript.handle.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.GsonUtil;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.client.gamecircles.widget.RecruitTopicOperationDialogFragment;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.gamecircle.GuildRecruitDetailInfo;
import com.rennonix.ga.model.gamecircle.RecruitParamsInfo;

import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.BizType;
import unnamed.IntentRouter;
import unnamed.JsCallback;
import unnamed.RecruitJoinHelper;
import unnamed.ReportClickListener;
import unnamed.ReportHelper;
import unnamed.ServiceLocator;
import unnamed.ShareCallback;
import unnamed.ToastUtil;

/**
 * Implements the handler interface itself, but its own invoke does nothing; real work is done by
 * the handler fields bound in the constructor.
 */
public class GuildRecuit extends BaseModule implements IApiModule$IApiMethod {

    private int mPlatform;
    private int mNeedVerify;
    /**
     * Returned by moduleName so the JavaScript side can address this module.
     */
    public static final String MODULE_NAME = "guildrecruit";
    /**
     * Action keys that the constructor binds to handler fields in methodMap.
     */
    private static final String PUBLISH_RECRUIT = "publish";
    private static final String MODIFY_RECRUIT = "modify";
    private static final String DELETE_RECRUIT =  "delete";
    private static final String SUPPORT_RECRUIT = "support";
    private static final String REPORT_RECRUIT = "report";
    private static final String JOIN_GUILD = "join";
    private static final String GET_TOKEN = "getToken";
    /**
     * Start with the constructor's values; the support and report handlers overwrite them with ids
     * from the page.
     */
    int mGameId;
    int mRecruitId;
    /**
     * Keeps its default null when the constructor receives null.
     */
    private String mServerDesc;
    private String mContent;
    private long mGuildId;
    private String mGuildName;
    /**
     * Report text taken from the most recent report call.
     */
    String mReport;


    @Override
    public String moduleName() {
        return MODULE_NAME;
    }

    /**
     * A null serverDesc or content skips the assignment, so the matching field stays null.
     */
    public GuildRecuit(Activity activity, WebView webView, int gameId, int recruitId, String serverDesc, String content) {
        super(activity, webView);
        mGameId = gameId;
        mRecruitId = recruitId;
        if (serverDesc != null) {
            mServerDesc = serverDesc;
        }
        if (content != null) {
            mContent = content;
        }
        // Instance field initializers run after super() and before this body, so every handler
        // field put here already holds its object.
        methodMap.put(PUBLISH_RECRUIT, publish);
        methodMap.put(DELETE_RECRUIT, delete);
        methodMap.put(MODIFY_RECRUIT,modify);
        methodMap.put(SUPPORT_RECRUIT, support);
        methodMap.put(REPORT_RECRUIT, report);
        methodMap.put(JOIN_GUILD,join);
    }

    /**
     * Hands the page's game_id to toPublish, which runs the publish checks; no result is returned
     * to the page.
     */
    private IApiModule$IApiMethod publish = new IApiModule$IApiMethod() {
        @Override
        public String invoke(String json, JsCallback callback) {
            JSRecruitModel jsRecruitModel = GsonUtil.getGson().fromJson(json, JSRecruitModel.class);
            // Empty input stops here with a toast and never reaches toPublish.
            if (TextUtils.isEmpty(json)){
                ToastUtil.show(activity, "\u7f3a\u5c11\u6709\u6548\u7684\u6e38\u620fID");
                return null;
            }
            toPublish(jsRecruitModel.game_id);
            return null;
        }
    };

    /**
     * Opens the recruit edit screen prefilled with the recruit id, platform, server description
     * and content sent by the page; the first integer flag is 2 here, against 1 on the publish
     * path in showDiamondCostDialog.
     */
    private IApiModule$IApiMethod modify = new IApiModule$IApiMethod() {
        @Override
        public String invoke(String json, JsCallback callback) {
            JSRecruitModel jsRecruitModel = GsonUtil.getGson().fromJson(json, JSRecruitModel.class);
            IntentRouter.toRecruitEdit(activity, jsRecruitModel.game_id, 2, 1, jsRecruitModel.recruit_id, jsRecruitModel.platform, jsRecruitModel.server_desc, jsRecruitModel.content);
            return null;
        }
    };

    /**
     * Builds a minimal GuildRecruitDetailInfo from the ids, with a fixed platform type and fixed
     * text fields, then asks for confirmation; the callback travels on to deleteRecruitTopic.
     */
    private IApiModule$IApiMethod delete = new IApiModule$IApiMethod() {
        @Override
        public String invoke(String json, final JsCallback callback) {
            final JSRecruitModel jsRecruitModel = GsonUtil.getGson().fromJson(json, JSRecruitModel.class);
           final GuildRecruitDetailInfo info = new GuildRecruitDetailInfo();
            info.mGameId = jsRecruitModel.game_id;
            info.mRecruitId =jsRecruitModel.recruit_id;
            info.mPlatformType = 2;
            info.mGuildGameServer="mark";
            info.mRecruitContent = "mark";
            // Android views may only be touched from the UI thread, so the dialog is created
            // inside runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDeleteRecruitDialog(info, callback);
                }
            });
            return null;
        }
    };

    /**
     * Asks the recruit manager to record support for the recruit and returns the outcome to the
     * page.
     */
    private IApiModule$IApiMethod support = new IApiModule$IApiMethod() {
        @Override
        public String invoke(String json, final JsCallback callback) {
            final JSRecruitModel jsRecruitModel = GsonUtil.getGson().fromJson(json, JSRecruitModel.class);
            // Stored in fields rather than locals.
            mGameId=jsRecruitModel.game_id;
            mRecruitId =jsRecruitModel.recruit_id;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ServiceLocator.getRecruitManager().supportGuildRecruit(mGameId, mRecruitId, new ShareCallback(GuildRecuit.this) {
                        @Override
                        public void onResult(int code, String desc, Object... extra) {
                            // Code 0 is sent as the string "0"; any other code sends desc, so on
                            // failure the page receives text and not the numeric code.
                            if (code==0){
                                callback.callback(String.valueOf(code));
                            }else {
                                callback.callback(desc);
                            }
                        }
                    });
                }
            });
            return null;
        }
    };

    /**
     * Joins the guild behind a recruit through RecruitJoinHelper, unless the user already belongs
     * to a guild, in which case only a toast appears; the callback is never invoked.
     */
    private IApiModule$IApiMethod join = new IApiModule$IApiMethod() {
        @Override
        public String invoke(String json, JsCallback callback) {
            JSRecruitModel jsRecruitModel = GsonUtil.getGson().fromJson(json, JSRecruitModel.class);
           final GuildRecruitDetailInfo recruitDetailInfo = new GuildRecruitDetailInfo();
            // The cast narrows guild_id to int to fit mGuildId.
            recruitDetailInfo.mGuildId = (int)jsRecruitModel.guild_id;
            recruitDetailInfo.mGuildName =jsRecruitModel.guild_name;
            recruitDetailInfo.mRecruitId = jsRecruitModel.recruit_id;
            // The flag becomes true only for 1; any other value, such as 0 or 2, gives false.
            recruitDetailInfo.mNeedVerify=jsRecruitModel.mNeedVerify==1;
            // Membership is checked on the calling thread, before any switch to the UI thread.
            if (ServiceLocator.getGuildManager().isInGuild()) {
                ToastUtil.showRes(activity, R.string.guild_recruit_in_guild);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RecruitJoinHelper.joinGuild((FragmentActivity) activity, recruitDetailInfo);
                    }
                });
            }

            return null;
        }
    };

    /**
     * Stores the ids and report text in fields, then shows the report dialog; the report is only
     * filed when the user clicks in that dialog.
     */
    private IApiModule$IApiMethod report = new IApiModule$IApiMethod() {
        @Override
        public String invoke(String json, JsCallback callback) {
            JSRecruitModel jsRecruitModel = GsonUtil.getGson().fromJson(json, JSRecruitModel.class);
            mGameId = jsRecruitModel.game_id;
            mRecruitId = jsRecruitModel.recruit_id;
            mReport = jsRecruitModel.report;
            // Final locals are needed for capture by the anonymous listener, and they keep this
            // call's ids fixed even if the fields change before the click.
            final int gameId = jsRecruitModel.game_id;
            final int recruitId = jsRecruitModel.recruit_id;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showReportRecruitDialog(new ReportClickListener() {
                        @Override
                        public void onReportClick() {
                            // Report content is built from this call's game id and recruit id only.
                            ReportHelper.report((FragmentActivity) activity, BizType.BIZ_RECRUIT, ReportHelper.buildRecruitContent(gameId, recruitId)
                            );
                        }
                    });
                }
            });
            return null;
        }
    };

    /**
     * 发布招募
     */
    public void toPublish(int gameID) {
        // Checks run in this order and the first failure decides the outcome; for example, a
        // chairman whose guild plays the game but holds fewer red diamonds than the cost gets the
        // not-enough dialog, not the cost dialog.
        if (!ServiceLocator.getGuildManager().isInGuild()) {      //1. 没有公会
            ToastUtil.showRes(activity, R.string.guild_recruit_no_guild);
        } else if (!iAmGuildChairman()) { // 2. 不是会长
            showNotifyManagerDialog();
        } else if (!isGuildPlayingGame(gameID)) {     //3. 公会没有这个游戏
            ToastUtil.showRes(activity, R.string.guild_recuruit_not_this_game);
        } else if (!isRedDiamondEnough()) { //4. 红钻不足
            showDiamondNotEnoughDialog();
        } else {                         //5. 红钻足够
            showDiamondCostDialog(gameID);
        }
    }

    /**
     * 公会游戏列表中是否有这个游戏
     */
    public boolean isGuildPlayingGame(int gameID) {
        // An empty list returns false at once; otherwise a linear scan matches gameID against each
        // game's gameID.
        List<Game> guildGames = ServiceLocator.getGuildGameManager().getMyGuildGameList();
        if (ListUtils.isEmpty(guildGames)) {
            return false;
        }
        for (Game guildGame : guildGames) {
            if (guildGame.gameID == gameID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared by the manager-notice, diamond-shortage and diamond-cost dialogs, so opening any of
     * them dismisses whichever one is showing. Click listeners dismiss through this field, which
     * always points at the latest dialog.
     */
    SummerAlertDialogFragment mCommenDialog;

    /**
     * 弹出提示框，提示用户管理员权限
     */
    public void showNotifyManagerDialog() {
        if (mCommenDialog != null) {
            mCommenDialog.dismiss();
        }
        mCommenDialog = SummerAlertDialogFragment.newInstance(activity.getString(R.string.guild_recruit_notify_manager_tips));
        mCommenDialog.cancelText = activity.getString(R.string.cancel);
        mCommenDialog.confirmText = activity.getString(R.string.guild_recruit_connect_manager);
        mCommenDialog.onConfirmClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommenDialog.dismiss();
                // Opens a chat with the first element the chairman/admin collection's iterator
                // yields; on an empty collection next() throws NoSuchElementException.
                IntentRouter.toChat((Context) activity, ServiceLocator.getGuildManager().getGuildChairmanWithAdminList().iterator().next());
            }
        };
        // An empty tag is passed to the fragment manager.
        mCommenDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "");
    }

    /**
     * 弹出提示框，提示用户钻石不足
     */
    public void showDiamondNotEnoughDialog() {
        if (mCommenDialog != null) {
            mCommenDialog.dismiss();
        }
        final RecruitParamsInfo recruitParamsInfo = ServiceLocator.getRecruitManager().getRecruitParams();
        // The message is formatted with the red diamond cost from the recruit parameters.
        mCommenDialog = SummerAlertDialogFragment.newInstance(activity.getString(R.string.guild_recruit_diamond_limit_tips, recruitParamsInfo.redDiamondCost));
        mCommenDialog.cancelText = activity.getString(R.string.guild_member_how_get_red_diamond);
        mCommenDialog.confirmText = activity.getString(R.string.guild_recruit_get_diamond);
        mCommenDialog.onConfirmClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommenDialog.dismiss();
                IntentRouter.toGetRedDiamond(activity);
            }
        };
        mCommenDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "");
    }

    /**
     * 弹出提示框，让用户确定消耗钻石发布招募
     */
    public void showDiamondCostDialog(final int gameId) {
        RecruitParamsInfo recruitParamsInfo = ServiceLocator.getRecruitManager().getRecruitParams();

        if (mCommenDialog != null) {
            mCommenDialog.dismiss();
        }
        // The message is formatted with two values, the red diamond cost and the maximum recruit
        // member count, in that order.
        mCommenDialog = SummerAlertDialogFragment.newInstance(activity.getString(R.string.guild_recruit_diamond_cost_tips,
                recruitParamsInfo.redDiamondCost, recruitParamsInfo.recruitMemberMax));
        mCommenDialog.cancelText = activity.getString(R.string.cancel);
        mCommenDialog.confirmText = activity.getString(R.string.confirm);
        mCommenDialog.onConfirmClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommenDialog.dismiss();
                // Opens the edit screen for a new recruit: recruit id 0, platform 0 and no server
                // description or content, where the modify handler passes values from the page.
                IntentRouter.toRecruitEdit(activity, gameId, 1, 1, 0, 0, null, null);
            }
        };
        mCommenDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "");
    }


    /**
     * 钻石是否足够
     */
    private boolean isRedDiamondEnough() {
        RecruitParamsInfo recruitParamsInfo = ServiceLocator.getRecruitManager().getRecruitParams();

        int diamond = ServiceLocator.getGrowManager().getMyGrowInfo().getRedDiamond();
        // An equal balance counts as enough: with a cost of 100, a balance of 100 passes and 99
        // fails.
        return diamond >= recruitParamsInfo.redDiamondCost;
    }

    /**
     * 我是否会长
     */
    private boolean iAmGuildChairman() {
        // True only when the guild role value equals 1.
        return ServiceLocator.getGuildManager().getMyGuildRole() == 1;
    }

    /**
     * Kept so that a second delete request dismisses the earlier confirmation before showing a new
     * one.
     */
    DialogFragment notifyConfirmDeleteRecruit;

    /**
     * Only a positive button is set; confirming calls deleteRecruitTopic with the same info and
     * callback.
     */
    public void showDeleteRecruitDialog(final GuildRecruitDetailInfo recruitDetailInfo, final JsCallback callback) {
        if (notifyConfirmDeleteRecruit != null) {
            notifyConfirmDeleteRecruit.dismiss();
        }
        notifyConfirmDeleteRecruit = AlertDialogBuilder
                .create((FragmentActivity) activity, null, activity.getString(R.string.guild_recruit_delete))
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteRecruitTopic(recruitDetailInfo, callback);
                    }
                }).show();

    }

    /**
     * Null info does nothing and leaves the callback uncalled. Otherwise the delete request is
     * posted on the UI thread; result 0 shows a success toast and sends "0", and any other result
     * sends desc.
     */
    public void deleteRecruitTopic(final GuildRecruitDetailInfo recruitDetailInfo, final JsCallback callback) {
        if (recruitDetailInfo != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ServiceLocator.getRecruitManager().postGameGuildMemberRecruit(recruitDetailInfo, 3,
                            1, new ShareCallback(GuildRecuit.this) {
                                @Override
                                public void onResult(int i, String desc, Object... objects) {
                                    if (i==0){
                                        ToastUtil.show(activity,activity.getString(R.string.social_delete_success));
                                        callback.callback(String.valueOf(i));
                                    }else {
                                        callback.callback(desc);
                                    }
                                }
                            });
                }
            });

        }
    }

    /**
     * Kept so that a new report dialog replaces one that is already showing.
     */
    RecruitTopicOperationDialogFragment reportRecruitDialog;

    /**
     * The listener is stored on the fragment before show, so the dialog's report click runs it.
     */
    public void showReportRecruitDialog(ReportClickListener listener) {
        if (reportRecruitDialog != null) {
            reportRecruitDialog.dismiss();
        }

        reportRecruitDialog = new RecruitTopicOperationDialogFragment();
        reportRecruitDialog.reportClickListener = listener;
        reportRecruitDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "");
    }

    /**
     * Ignores its arguments and returns null; page actions are handled by the handler objects
     * bound in the constructor.
     */
    @Override
    public String invoke(String json, JsCallback callback) {
        return null;
    }
}
