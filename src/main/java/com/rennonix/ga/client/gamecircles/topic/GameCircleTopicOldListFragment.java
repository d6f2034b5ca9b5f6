/*
 * Shows a deprecated pull-to-refresh list of one circle's topics, fetched from GameCircleService
 * in pages of 20. loadState (-1 idle, 1 refreshing, 2 loading more) works with canLoadMore so that
 * a refresh or a load-more starts only from idle. Static accessors expose and change that state
 * from outside the fragment. onCreateView fills the adapter from the service's stored list and, on
 * Wi-Fi, posts an auto-load after 500 ms. The footer switches between loading, retry and finished
 * looks. pageOffset is stepped back on a failure so that a retry asks for the same page again.
 */
package com.rennonix.ga.client.gamecircles.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailTabBaseFragment;
import com.rennonix.ga.client.widget.summer.ListEmptyView;

import unnamed.AutoLoadRunnable;
import unnamed.GameCircleService;
import unnamed.FooterClickListener;
import unnamed.LoginStatusManager;
import unnamed.NetworkState;
import unnamed.RetryClickListener;
import unnamed.ServiceLocator;
import unnamed.TopicItemClickListener;
import unnamed.TopicLastItemListener;
import unnamed.TopicListAdapter;
import unnamed.TopicListCallback;
import unnamed.TopicRefreshListener;

@Deprecated
public class GameCircleTopicOldListFragment extends GameCircleDetailTabBaseFragment {

  protected View rootView;
  public PullToRefreshListView pullRefreshListView;
  protected ListView listView;
  public TopicListAdapter adapter;
  protected ListEmptyView emptyView;

  private View footerView;
  private View placeholderView;
  private ProgressBar progressBar;
  private TextView footerText;

  private int loadState; // -1: idle; 1: refreshing; 2: loading more
  private int infoFlowType;
  /**
   * Offset of the most recently requested page; loadTopics moves it before each request.
   */
  private int pageOffset = 0;

  /**
   * Value 5 selects the highlight list and the hot empty tips; onCreate replaces this default with
   * the argument, which reads as 0 when absent.
   */
  private int requestType = 2;
  /**
   * Set true by reset, refresh and retry, and false by showLoadedState; startLoadMore runs only
   * while it is true.
   */
  private boolean canLoadMore;
  /**
   * onResume notifies the adapter only while this is false; resetState clears it.
   */
  private boolean isDirty = false;

  public static String getTabKey(GameCircleTopicOldListFragment instance) {
    return instance.tabKey;
  }

  public static void triggerRefresh(GameCircleTopicOldListFragment instance) {
    instance.refreshIfIdle();
  }

  public static String getTabKeyValue(GameCircleTopicOldListFragment instance) {
    return instance.tabKey;
  }

  public static int getLoadState(GameCircleTopicOldListFragment instance) {
    return instance.loadState;
  }

  /**
   * Shows the failure text and re-enables the footer with a retry listener. It also undoes the +20
   * of the failed load-more: after the third page at offset 40 fails, the offset goes back to 20,
   * so the next load-more asks for 40 again. The >= 20 check keeps a failed refresh at 0 from
   * going negative. loadState is left as it is here.
   */
  public static void showRetryFooter(GameCircleTopicOldListFragment instance) {
    instance.footerText.setText(R.string.circle_load_more_failed);
    instance.footerText.setTextColor(instance.getResources().getColor(R.color.circle_footer_text));
    instance.footerText.setTextColor(instance.getResources().getColorStateList(R.color.circle_footer_text));
    instance.footerText.setVisibility(View.VISIBLE);
    instance.progressBar.setVisibility(View.GONE);
    instance.footerView.setEnabled(true);
    instance.footerView.setOnClickListener(new RetryClickListener(instance));
    instance.setPlaceholderHeight(R.dimen.circle_footer_placeholder);
    instance.footerView.setVisibility(View.VISIBLE);
    instance.canLoadMore = true;
    if (instance.pageOffset >= 20) {
      instance.pageOffset -= 20;
    }
  }

  /**
   * Marks the end of the data: hides the spinner and text, disables the footer, returns to idle
   * and clears canLoadMore, so no load-more starts until a refresh sets it again.
   */
  public static void showLoadedState(GameCircleTopicOldListFragment instance) {
    instance.footerText.setVisibility(View.GONE);
    instance.progressBar.setVisibility(View.GONE);
    instance.footerView.setEnabled(false);
    instance.loadState = -1;
    instance.canLoadMore = false;
    if (instance.pullRefreshListView.g()) {
      instance.setPlaceholderHeight(R.dimen.circle_footer_spacer);
      instance.footerView.setVisibility(View.VISIBLE);
    } else {
      instance.footerView.setVisibility(View.GONE);
    }
  }

  /**
   * The assignment expression itself is returned, so the result is always -1.
   */
  public static int resetLoadState(GameCircleTopicOldListFragment instance) {
    return instance.loadState = -1;
  }

  public static void runIdleRefresh(GameCircleTopicOldListFragment instance) {
    instance.refreshIfIdle();
  }

  /**
   * State 2 is set before the request, so repeated last-item or footer events cannot start a
   * second load while this one runs.
   */
  public static void startLoadMore(GameCircleTopicOldListFragment instance) {
    if (instance.loadState == -1 && instance.canLoadMore) {
      instance.loadState = 2;
      instance.footerText.setText(R.string.circle_loading_more);
      instance.footerText.setTextColor(instance.getResources().getColor(R.color.circle_footer_text));
      instance.footerText.setVisibility(View.VISIBLE);
      instance.progressBar.setVisibility(View.VISIBLE);
      instance.footerView.setEnabled(false);
      instance.setPlaceholderHeight(R.dimen.circle_footer_placeholder);
      instance.footerView.setVisibility(View.VISIBLE);
      TopicListAdapter adapter = instance.adapter;
      if (adapter.topics.size() > 0) {
        int topicId = adapter.topics.get(adapter.topics.size() - 1).topicId;
      }
      // Passing false adds 20 to pageOffset before the request is sent.
      instance.loadTopics(false);
    }
  }

  public static int getInfoFlowType(GameCircleTopicOldListFragment instance) {
    return instance.infoFlowType;
  }

  public static int getRequestType(GameCircleTopicOldListFragment instance) {
    return instance.requestType;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments must be present; any missing int reads as 0.
    Bundle arguments = getArguments();
    infoFlowType = arguments.getInt("info_flow_type");
    // userFrom and circleId are not declared here; they are inherited from the base fragment.
    userFrom = arguments.getInt("user_from");
    requestType = arguments.getInt("request_type");
    circleId = arguments.getInt("circle_id");
    resetState();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.game_circle_topic_old_list, null);
    pullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.info_list);
    pullRefreshListView.setLoadingDrawable(null);
    pullRefreshListView.setPullToRefreshOverScrollEnabled(false);
    listView = (ListView) pullRefreshListView.d;
    emptyView = (ListEmptyView) rootView.findViewById(android.R.id.empty);
    // The layout may have no empty view, so the list's empty view is set only when one exists.
    if (emptyView != null) {
      listView.setEmptyView(emptyView);
    }

    footerView = inflater.inflate(R.layout.game_circle_topic_old_footer, null);
    placeholderView = footerView.findViewById(R.id.vPlaceHolder);
    progressBar = (ProgressBar) footerView.findViewById(R.id.pbLoading);
    footerText = (TextView) footerView.findViewById(R.id.tvRefreshTips);
    // The footer is added before setAdapter, which older Android versions require for footers.
    listView.addFooterView(footerView);

    adapter = new TopicListAdapter(this, getActivity());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new TopicItemClickListener(this));
    pullRefreshListView.setOnRefreshListener(new TopicRefreshListener(this));
    pullRefreshListView.setOnLastItemVisibleListener(new TopicLastItemListener(this));
    footerView.setOnClickListener(new FooterClickListener(this));

    // The stored list is shown at once, before any network request; type 5 uses the highlight
    // list.
    adapter.setTopics((requestType == 5) ?
        ServiceLocator.get(GameCircleService.class).getHighlightTopicList(circleId) :
        ServiceLocator.get(GameCircleService.class).getTopicList(circleId));
    boolean wifiConnected = ServiceLocator.getNetworkManager().isWifi();
    // Auto-load happens only on Wi-Fi; otherwise loading waits for the empty-list refresh in
    // onResume or for a pull by the user.
    if (wifiConnected) {
      scheduleAutoLoad();
    }

    updateEmptyTips();

    return rootView;
  }

  /**
   * Type 5 gets the hot-topics empty text, and every other type gets the topic text; both use the
   * same drawable.
   */
  public final void updateEmptyTips() {
    if (emptyView != null) {
      switch (requestType) {
      case 5:
        emptyView.setEmptyTips(getString(R.string.circle_hot_empty), R.drawable.circle_empty);
        break;
      default:
        emptyView.setEmptyTips(getString(R.string.circle_topic_empty), R.drawable.circle_empty);
        break;
      }
    }
  }

  @Override
  public final View getScrollableView() {
    return listView;
  }

  private void resetState() {
    loadState = -1;
    canLoadMore = true;
    pageOffset = 0;
    isDirty = false;
  }

  /**
   * Refresh resets the offset to 0, while each load-more adds 20, giving 20, 40 and so on; the
   * page size sent is also 20, so pages do not overlap. The callback receives the refresh flag.
   */
  private void loadTopics(boolean refresh) {
    if (refresh) {
      pageOffset = 0;
    }
    else {
      pageOffset += 20;
    }
    TopicListCallback callback = new TopicListCallback(this, this, refresh);
    ServiceLocator.get(GameCircleService.class)
        .requestTopicList(circleId, requestType, 20, pageOffset, userFrom, callback);
  }

  /**
   * Clears all paging state, then posts an auto-load whatever the network type.
   */
  @Override
  protected final void onReload() {
    resetState();
    scheduleAutoLoad();
  }

  @Override
  protected final void onDataReady() {
    super.onDataReady();
    TopicListAdapter.markLoaded(adapter);
  }

  @Override
  protected final void onBeforeLoad() {

  }

  private void scheduleAutoLoad() {
    // The runnable is posted on the list view with a 500 ms delay.
    pullRefreshListView.postDelayed(new AutoLoadRunnable(this), 500);
  }

  @Override
  public final void refreshData() {
    refreshIfIdle();
  }

  /**
   * Acts only from idle, and sets canLoadMore again so load-more works after showLoadedState.
   */
  private void refreshIfIdle() {
    if (loadState == -1) {
      loadState = 1;
      canLoadMore = true;
      loadTopics(true);
    }
  }

  @Override
  public boolean willRemoveEventSourceOnPause() {
    return true;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!isDirty) {
      adapter.notifyDataSetChanged();
    }
    // The footer text is hidden on every resume, including any retry message left from before.
    footerText.setVisibility(View.GONE);
    int count = adapter.getCount();
    // An empty adapter, e.g. on first open without Wi-Fi, triggers a refresh if none is running.
    if (count == 0) {
      refreshIfIdle();
    }
  }

  @Override
  public void addEvents() {
    super.addEvents();
  }

  /**
   * Takes a dimension resource id, not pixels, and converts it to a pixel offset for the
   * placeholder height.
   */
  private void setPlaceholderHeight(int size) {
    ViewGroup.LayoutParams params = placeholderView.getLayoutParams();
    params.height = getResources().getDimensionPixelOffset(size);
    placeholderView.setLayoutParams(params);
  }
}
