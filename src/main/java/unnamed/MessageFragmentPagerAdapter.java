/*
 * Maps pager positions to fragments in a fixed order. The length of TITLES sets the page count, so
 * a new page needs both a title and a branch in getItem.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennonix.ga.R;
import com.rennonix.ga.client.contact.ContactFragment;
import com.rennonix.ga.client.message.MessageMainFragment;

/**
 * The message page's three pages: recent conversations, personal channels, and contacts.
 */
public class MessageFragmentPagerAdapter extends FragmentPagerAdapter {

    private static final int[] TITLES = {R.string.msglist_normal, R.string.message_tab_personal_channel,
            R.string.message_tab_contact};

    private final MessageMainFragment fragment;

    public MessageFragmentPagerAdapter(MessageMainFragment fragment, FragmentManager manager) {
        super(manager);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem builds a new fragment on every call; any position past 1 falls through to
        // contacts.
        if (position == 0) {
            return new RecentChatFragment();
        }
        if (position == 1) {
            return new RecentChannelFragment();
        }
        return ContactFragment.newInstance();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // getString goes through the host fragment, so titles can only be read while it is
        // attached.
        return fragment.getString(TITLES[position]);
    }
}
