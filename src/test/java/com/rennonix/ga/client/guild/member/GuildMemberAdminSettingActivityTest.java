/*
 * Checks that GuildMemberAdminSettingActivity, built and set up by Robolectric, inflates the
 * fragment_container view that GuildMemberAdminListFragmentTest adds its fragment into.
 */
package com.rennonix.ga.client.guild.member;

import static org.junit.Assert.assertNotNull;

import com.rennonix.ga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The (deprecated) admin setting screen opens with its content container. */
@RunWith(RobolectricTestRunner.class)
public class GuildMemberAdminSettingActivityTest {

    @Test
    public void opensWithItsContainer() {
        GuildMemberAdminSettingActivity activity = Robolectric.buildActivity(GuildMemberAdminSettingActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.fragment_container));
    }
}
