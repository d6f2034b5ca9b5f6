/*
 * Builds both page fragments up front and keeps them in fragments, in the same order as titles.
 * instantiateItem swaps in the fragment the FragmentManager actually returns. After a restore this
 * can be an existing instance rather than the one built here, so the list stays pointed at the
 * fragments shown.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;

import com.rennonix.ga.client.gamecircles.notice.GameCircleMessageActivity;
import com.rennonix.ga.client.gamecircles.notice.GameCircleTopicMessageFragment;
import com.rennonix.ga.client.gamecircles.notice.SimpleOfficialMessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's two pages: the official account's messages, then the user's topic
 * messages.
 */
public class MessagePagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final String[] titles = {"官方消息", "我的消息"};
    public final LayoutInflater inflater;

    public MessagePagerAdapter(Context context, FragmentManager fm, GameCircleMessageActivity activity) {
        super(fm);
        inflater = LayoutInflater.from(context);
        // Position 0 is the official messages page and position 1 the topic messages page.
        fragments.add(SimpleOfficialMessageFragment.newInstance("100@official"));
        fragments.add(GameCircleTopicMessageFragment.newInstance());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(android.view.ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // Keeps the list pointed at the fragment actually attached for this position.
        fragments.set(position, (Fragment) item);
        return item;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
