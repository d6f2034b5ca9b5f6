/*
 * Checks that the singleton file space center places its log, per-user image and named persistence
 * spaces under the application's files directory, with a trailing separator on each root path, and
 * creates the directories when they are requested.
 */
package com.rennonix.ga.base.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.rennonix.ga.base.util.ResourceHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFileSpaceCenterTest {

    @Test
    public void spacesLieUnderTheAppFilesDirAndPerUid() {
        Context context = RuntimeEnvironment.getApplication();
        // ResourceHelper is given the Robolectric application before the singleton is read.
        ResourceHelper.init(context);
        String root = context.getFilesDir().getAbsolutePath() + File.separator;
        FileSpaceCenter center = BaseFileSpaceCenter.getsInstance();

        String log = center.getAppLogSpace().getRootPath();
        String user7 = center.getUserImageSpace(7).getRootPath();
        // Different uids must give separate roots, so user 7 and user 8 differ only in the uid
        // segment.
        String user8 = center.getUserImageSpace(8).getRootPath();
        String persistence = center.getAppPersistenceSpace("emoji").getRootPath();

        assertEquals(root + "log/", log);
        assertEquals(root + "user/7/image/", user7);
        assertEquals(root + "user/8/image/", user8);
        assertEquals(root + "persistence/emoji/", persistence);
        // Nothing in the test creates these folders, so requesting a user or persistence space
        // must have made them on disk.
        assertTrue(new File(user7).isDirectory());
        assertTrue(new File(persistence).isDirectory());
    }
}
