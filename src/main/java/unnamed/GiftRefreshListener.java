package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.rennonix.ga.client.guild.giftpackage.NewGiftFragment;

/**
 * A pull on the guild's gift list asks the server for it again.
 */
public class GiftRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final NewGiftFragment fragment;

    public GiftRefreshListener(NewGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestData();
    }
}
