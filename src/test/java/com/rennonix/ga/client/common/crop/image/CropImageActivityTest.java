/*
 * Drives CropImageActivity with crop intents built around a red 400x200 PNG written to the cache.
 * It checks that the crop action resolves to this activity within the app's own package.
 * Confirming through the title bar's right view either returns a 96x96 bitmap in the "data" extra
 * or writes the cut to the MediaStore.EXTRA_OUTPUT file. The result is RESULT_CANCELED when the
 * intent carries only the picture or names a file that does not exist. Each outcome is read from
 * the Robolectric activity shadow after the confirm click.
 */
package com.rennonix.ga.client.common.crop.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.rennonix.ga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    /** A 400x200 picture in the cache, as a picker leaves one. */
    private static File picture() throws Exception {
        // Uses a fixed name in the cache dir, so each call overwrites the same file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The 400x200 source is not square. A 1:1 aspect therefore makes the activity cut a region
        // rather than pass the whole image through.
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the red pixels are stored exactly. The quality value has no
            // effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The crop intent a screen sends (the app's cropper answers the system action). */
    private static Intent cropIntent(File picture, Uri output, boolean returnData) {
        // Asks for a 1:1 aspect and a 96x96 output, which are the sizes the results are checked
        // against. The tests pair return-data true with no output URI, and false with an output
        // file.
        return new Intent("com.android.camera.action.CROP")
                .setDataAndType(Uri.fromFile(picture), "image/*")
                .putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("outputX", 96).putExtra("outputY", 96)
                .putExtra("return-data", returnData)
                .putExtra(MediaStore.EXTRA_OUTPUT, output);
    }

    /** The title bar's confirm on the laid-out window (the crop area is what the bar leaves). */
    private static void confirm(CropImageActivity activity) {
        // rightView of the title bar config is the confirm control. Its click makes the activity
        // set its result.
        activity.getTitleBarConfig().rightView.performClick();
    }

    @Test
    public void theSystemsCropActionOpensTheAppsCropper() throws Exception {
        Intent intent = cropIntent(picture(), null, true);
        // setPackage restricts resolution to the app itself. The match must therefore come from
        // this app's manifest, not from another handler of the same action.
        assertEquals(CropImageActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent.setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0)
                .activityInfo.name);
    }

    @Test
    public void returnsTheSquareCutAtTheOutputSize() throws Exception {
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class,
                cropIntent(picture(), null, true)).setup().get();
        confirm(activity);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bitmap data = shadow.getResultIntent().getParcelableExtra("data");
        // Source 400x200 → result 96x96: the cut follows outputX and outputY, not the source size.
        assertEquals(96, data.getWidth());
        assertEquals(96, data.getHeight());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void writesTheCutToTheOutputFile() throws Exception {
        // This file is decoded after the confirm. A successful decode shows the cut was written to
        // the URI passed as MediaStore.EXTRA_OUTPUT.
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.jpg");
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class,
                cropIntent(picture(), Uri.fromFile(out), false)).setup().get();
        confirm(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap written = BitmapFactory.decodeFile(out.getPath());
        assertNotNull(written);
        assertEquals(96, written.getWidth());
    }

    @Test
    public void aCropAskedWithOnlyThePictureOpensAndItsConfirmAnswers() throws Exception {
        // Only data and type are set, with no aspect, output size, return-data or output URI.
        Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(picture()), "image/*");
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        confirm(activity);
        // Without those extras the confirm still answers and closes the screen, with a cancelled
        // result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAPictureNothingIsCut() throws Exception {
        // This file is never created, so the intent points at a picture that does not exist.
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png");
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class,
                cropIntent(missing, null, true)).setup().get();
        confirm(activity);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
