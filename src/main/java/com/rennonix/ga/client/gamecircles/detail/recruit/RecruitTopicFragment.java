/*
 * Recruit tab of a game circle. It pages guild recruit posts for the circle's game into a list and
 * lets a guild member publish one. requestRecruitList fetches ten posts at a time and hands the
 * result to a RecruitListCallback, while the scroll and item listeners reach the fragment through
 * public fields and the static accessors. startRecruit checks guild membership, role and guild
 * games before it opens a cost-type dialog. showDiamondCostDialog and showContributeCostDialog
 * confirm the chosen cost, and checkGuildContribution queries the guild repository. onResume and
 * onPause bracket a usage-time event.
 */
package com.rennonix.ga.client.gamecircles.detail.recruit;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailTabBaseFragment;
import com.rennonix.ga.client.gamecircles.widget.RecruitCostTypeSelectDialogFragment;
import com.rennonix.ga.client.gamecircles.widget.RecruitTopicOperationDialogFragment;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.gamecircle.GuildRecruitDetailInfo;
import com.rennonix.ga.model.gamecircle.RecruitParamsInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ToastUtil;
import unnamed.RecruitListAdapter;
import unnamed.RecruitRepositoryCallback;
import unnamed.RecruitScrollListener;
import unnamed.RecruitItemClickListener;
import unnamed.RecruitItemLongClickListener;
import unnamed.RecruitJoinClickListener;
import unnamed.RecruitShareClickListener;
import unnamed.RecruitListCallback;
import unnamed.CostTypeSelectCallback;
import unnamed.GuildJoinDialogListener;
import unnamed.DiamondDialogCancelListener;
import unnamed.DiamondDialogConfirmListener;
import unnamed.ContributeDialogCancelListener;
import unnamed.ContributeDialogConfirmListener;
import unnamed.AlertDialogBuilder;
import unnamed.ServiceLocator;
import unnamed.ActionTracker;

public class RecruitTopicFragment extends GameCircleDetailTabBaseFragment {
    public RecyclerView recyclerView;
    public RecruitParamsInfo recruitParams;
    public LinearLayoutManager layoutManager;
    public RecruitListAdapter adapter;
    /**
     * Created with the fragment and handed to the adapter in onCreateView. The field itself is
     * never replaced in this class.
     */
    public List<GuildRecruitDetailInfo> recruitList = new ArrayList();
    /**
     * Each dialog field keeps the last dialog of its kind, so the next show dismisses it first and
     * copies do not stack.
     */
    DialogFragment roleTipsDialog;
    public DialogFragment tipDialog;
    DialogFragment diamondCostDialog;
    DialogFragment contributeCostDialog;
    public RecruitTopicOperationDialogFragment operationDialog;
    public int lastVisibleItem;
    public ProgressDialog progressDialog;
    public int offset = 0;
    public int totalCount;
    RecruitCostTypeSelectDialogFragment costTypeDialog;
    protected View rootView;

    // Accessors used by the adapter, listener and callback classes.
    public static int getGameId(RecruitTopicFragment fragment) {
        return fragment.userFrom;
    }

    public static void doRequestRecruitList(RecruitTopicFragment fragment, int offset, boolean refresh) {
        fragment.requestRecruitList(offset, refresh);
    }

    public static void doFinishRefresh(RecruitTopicFragment fragment) {
        fragment.finishRefresh();
    }

    public static void doFinishLoading(RecruitTopicFragment fragment) {
        fragment.finishLoading();
    }

    // Reloads the recruit params and checks the user's red diamonds against their cost.
    public static boolean hasEnoughRedDiamond(RecruitTopicFragment fragment) {
        // As a side effect, the cached recruitParams field is overwritten. An equal balance
        // passes, so 30 red diamonds against a cost of 30 gives true.
        fragment.recruitParams = ServiceLocator.getGameRecruitManager().getRecruitParams();
        return ServiceLocator.getGrowInfoManager().getMyGrowInfo().getRedDiamond() >= fragment.recruitParams.redDiamondCost;
    }

    public static int getRecruitGameId(RecruitTopicFragment fragment) {
        return fragment.userFrom;
    }

    public static void checkGuildContribution(RecruitTopicFragment fragment) {
        // Shows an indeterminate progress dialog that the user can cancel, kept in progressDialog
        // while the guild repository request runs.
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "", "\u5339\u914d\u516c\u4f1a\u53ef\u7528\u8d21\u732e",
                true);
        fragment.progressDialog.setCancelable(true);
        ServiceLocator.getGuildRepositoryManager().requestRepositoryInfo(255, 255, 0, 0, 1, new RecruitRepositoryCallback(fragment, fragment));
    }

    public static String getLogTag(RecruitTopicFragment fragment) {
        return fragment.TAG;
    }

    private void requestRecruitList(int offset, boolean refresh) {
        // The page size is fixed at 10 from the given offset. The refresh flag goes to the
        // callback, so first-page reloads and later pages share this path. For example,
        // refreshFirstPage and refreshData both ask for offset 0 with refresh true.
        ServiceLocator.getGameRecruitManager().requestGameRecruitList(this.userFrom, offset, 10, new RecruitListCallback(this, this, refresh));
    }

    @Override
    public final View getTabView() {
        return this.recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        this.circleId = args.getInt("circle_id");
        this.userFrom = args.getInt("gameId");
        // Params are cached at creation. The two cost dialogs format their text from this copy,
        // while startRecruit and hasEnoughRedDiamond read fresh ones.
        this.recruitParams = ServiceLocator.getGameRecruitManager().getRecruitParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.recruit_container_topic_list, null);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.topic_list);
        this.adapter = new RecruitListAdapter(this, this.recruitList);
        this.layoutManager = new LinearLayoutManager(getActivity(), 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // The scroll, item, long-press, join and share listeners each take the fragment. They are
        // attached only after the adapter exists.
        this.recyclerView.addOnScrollListener(new RecruitScrollListener(this));
        this.adapter.onItemClickListener = new RecruitItemClickListener(this);
        this.adapter.onItemLongClickListener = new RecruitItemLongClickListener(this);
        this.adapter.onJoinClickListener = new RecruitJoinClickListener(this);
        this.adapter.onShareClickListener = new RecruitShareClickListener(this);
        return this.rootView;
    }

    public static RecruitTopicFragment newInstance(int gameCircleId, int gameId) {
        RecruitTopicFragment fragment = new RecruitTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("circle_id", gameCircleId);
        bundle.putInt("gameId", gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final void refreshFirstPage() {
        requestRecruitList(0, true);
    }

    @Override
    public final void onCircleChanged() {
        super.onCircleChanged();
        // The base class handles the circle change first, then the adapter is reset.
        this.adapter.resetData();
    }

    public final void startRecruit() {
        // The checks run in order and stop at the first failure. Not being in a guild shows a
        // toast, a role other than 1 offers a join dialog, and a game missing from the guild's
        // list shows a toast. Only after all three pass is the cost choice shown.
        if (!ServiceLocator.getGuildManager().isInGuild()) {
            ToastUtil.showToast(getActivity(), R.string.common_join_guild_tips);
            return;
        }
        if (!(ServiceLocator.getGuildManager().getMyGuildRole() == 1)) {
            if (this.roleTipsDialog != null) {
                this.roleTipsDialog.dismiss();
            }
            this.roleTipsDialog = AlertDialogBuilder.create(getActivity(), null, getString(R.string.recruit_join_guild)).setPositiveButton(R.string.common_go_join, new GuildJoinDialogListener(this)).show();
        } else {
            // The circle's game has to be one of the guild's games
            boolean isGuildGame = false;
            List<Game> myGuildGameList = ServiceLocator.getGuildGameManager().getMyGuildGameList();
            // With an empty list the loop is skipped and isGuildGame stays false, which leads to
            // the add-game toast.
            if (!ListUtils.isEmpty(myGuildGameList)) {
                Iterator<Game> iterator = myGuildGameList.iterator();
                while (iterator.hasNext()) {
                    // Compares gameID with the circle's game id held in userFrom. The first match
                    // ends the loop.
                    if (iterator.next().gameID == this.userFrom) {
                        isGuildGame = true;
                        break;
                    }
                }
            }
            if (!isGuildGame) {
                ToastUtil.showToast(getActivity(), R.string.common_add_game_tips);
            } else {
                CostTypeSelectCallback listener = new CostTypeSelectCallback(this);
                if (this.costTypeDialog != null) {
                    this.costTypeDialog.dismiss();
                }
                // Read fresh here rather than from the cached field, so the dialog gets the
                // current member limit and both costs.
                RecruitParamsInfo recruitParams = ServiceLocator.getGameRecruitManager().getRecruitParams();
                this.costTypeDialog = new RecruitCostTypeSelectDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("recruit_param_count", recruitParams.recruitMemberMax);
                bundle.putInt("recruit_param_red_cost", recruitParams.redDiamondCost);
                bundle.putInt("recruit_param_ctr_cost", recruitParams.guildContributeCost);
                this.costTypeDialog.setArguments(bundle);
                // The listener is set directly on the dialog instance, after its arguments and
                // before show.
                this.costTypeDialog.listener = listener;
                this.costTypeDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        }
    }

    public final void showDiamondCostDialog() {
        if (this.diamondCostDialog != null) {
            this.diamondCostDialog.dismiss();
        }
        // The cost in the message comes from the cached recruitParams, which hasEnoughRedDiamond
        // may have refreshed.
        this.diamondCostDialog = AlertDialogBuilder.create(getActivity(), null, getString(R.string.recruit_use_diamond_format, Integer.valueOf(this.recruitParams.redDiamondCost))).setPositiveButton(R.string.colonel_club_host_command_confirm, new DiamondDialogConfirmListener(this)).setNegativeButton(R.string.common_cancel, new DiamondDialogCancelListener(this)).show();
    }

    public final void showContributeCostDialog() {
        if (this.contributeCostDialog != null) {
            this.contributeCostDialog.dismiss();
        }
        this.contributeCostDialog = AlertDialogBuilder.create(getActivity(), null, getString(R.string.recruit_use_contribution_format, Integer.valueOf(this.recruitParams.guildContributeCost))).setPositiveButton(R.string.common_confirm, new ContributeDialogConfirmListener(this)).setNegativeButton(R.string.common_cancel, new ContributeDialogCancelListener(this)).show();
    }

    @Override
    public final void refreshData() {
        // Makes the same first-page request as refreshFirstPage.
        requestRecruitList(0, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the timing event started in onResume under the same name and circle game name, so
        // each visible period is measured once.
        ActionTracker.onEventEnd(null, "recruit_tab_use_time", ServiceLocator.getGameCircleManager().getCircleGameName(this.circleId));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts again on every resume and is matched by the end call in onPause.
        ActionTracker.onEventStart(null, "recruit_tab_use_time", ServiceLocator.getGameCircleManager().getCircleGameName(this.circleId));
    }
}
