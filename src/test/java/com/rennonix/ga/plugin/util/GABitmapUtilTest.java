/*
 * Tests bitmap decoding with subsampling, null for a missing file, and saving an upload image as
 * big and small files. `setUp` writes a 2000x1500 JPEG into the app's files directory to serve as
 * the source.
 */
package com.rennonix.ga.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.rennonix.ga.base.config.AppConfig;
import com.rennonix.ga.base.util.ResourceHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GABitmapUtilTest {

    private String photo;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // `ResourceHelper` is initialised before the utility is used.
        ResourceHelper.init(context);
        File file = new File(context.getFilesDir(), "photo.jpg");
        // The source is 2000x1500, written as a JPEG at quality 80.
        Bitmap bitmap = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        photo = file.getPath();
    }

    @Test
    public void decodeScaledBitmapSamplesByTheSideAndPixelLimits() {
        // No side given: 2000x1500 against 1080 gives a short side of 810 and a cap of
        // 810 * 810 * 2 pixels, so every second pixel is kept.
        Bitmap byRatio = GABitmapUtil.decodeScaledBitmap(photo);
        // The result is 1000x750, which is 750000 pixels and below the 810 * 810 * 2 = 1312200
        // cap.
        assertEquals(1000, byRatio.getWidth());
        assertEquals(750, byRatio.getHeight());

        // Side 500: 1500 / 500 = 3, rounded up to a power of two.
        Bitmap bySide = GABitmapUtil.decodeScaledBitmap(photo, 500);
        // A factor of 4 gives 2000 / 4 = 500 and 1500 / 4 = 375.
        assertEquals(500, bySide.getWidth());
        assertEquals(375, bySide.getHeight());

        // A path that does not exist returns null instead of throwing.
        assertNull(GABitmapUtil.getBitmapFromImgUrl(photo + ".missing", 500));
    }

    @Test
    public void uploadImageIsSavedBigAndSmallInTheThumbDir() {
        // The method returns a base path, and the big and small files sit at that path plus their
        // suffixes.
        String saved = GABitmapUtil.compressAndSaveUploadImage(photo);

        assertTrue(saved.startsWith(AppConfig.getFileConfig().getAppThumbDirPath()));
        assertTrue(new File(saved + GABitmapUtil.UPLOAD_BIG_IMAGE_SUFFIX).length() > 0);
        assertTrue(new File(saved + GABitmapUtil.UPLOAD_SMALL_IMAGE_SUFFIX).length() > 0);
    }
}
