/*
 * Checks that the photo fragment can be added to a bare activity and stays attached while having
 * no view of its own.
 */
package com.rennonix.ga.client.picture;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PicturePhotoFragmentTest {

    @Test
    public void addsWithoutAViewOfItsOwn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PicturePhotoFragment fragment = new PicturePhotoFragment();
        // The fragment is added by tag with no container id, and commitNow finishes the
        // transaction before the assertions run.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "photo").commitNow();
        assertTrue(fragment.isAdded());
        assertNull(fragment.getView());
    }
}
