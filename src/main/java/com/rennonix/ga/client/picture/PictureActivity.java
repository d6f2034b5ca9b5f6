/*
 * Launches the system chooser once, with the caller's "mime" type (or images) and its
 * multiple-choice flag, and finishes when the answer comes back. Each chosen item is copied into
 * the cache directory. Multiple mode returns the copies' paths as a string list. Single mode
 * returns one path and, when the caller sent "select_list", that list plus a new MediaItem under
 * "result_list".
 */
package com.rennonix.ga.client.picture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorratro.tt.local.cache.mao.picture.MediaItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture: the system's picture chooser, whose choice is copied into the cache; the
 * result carries the copy's path under this class's simple name.
 */
public class PictureActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on a restore, since the chooser launched before is still pending and its answer
        // comes to onActivityResult.
        if (savedInstanceState == null) {
            String mime = getIntent().getStringExtra("mime");
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType(mime != null ? mime : "image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null
                && getIntent().getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
            // several pictures asked for: their copies' paths as a list
            java.util.ArrayList<String> paths = new java.util.ArrayList<>();
            // A multiple choice comes as ClipData, while a chooser returning one item may set only
            // getData, counted as 1. With neither, an empty list is returned.
            int count = data.getClipData() != null ? data.getClipData().getItemCount() : data.getData() != null ? 1 : 0;
            for (int i = 0; i < count; i++) {
                String path = copy(data.getClipData() != null ? data.getClipData().getItemAt(i).getUri() : data.getData());
                // Items whose copy fails are left out, so the list may be shorter than the choice.
                if (path != null) {
                    paths.add(path);
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PictureActivity.class.getSimpleName(), paths));
        } else if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = copy(data.getData());
            // A single pick whose copy fails sets no result, so the caller gets RESULT_CANCELED.
            if (path != null) {
                Intent result = new Intent().putExtra(PictureActivity.class.getSimpleName(), path);
                java.util.ArrayList<MediaItem> selection = getIntent().getParcelableArrayListExtra("select_list");
                if (selection != null) {
                    selection.add(mediaItem(path, getContentResolver().getType(data.getData())));
                    result.putParcelableArrayListExtra("result_list", selection);
                }
                setResult(RESULT_OK, result);
            }
        }
        // Finishes on every answer, a cancel included.
        finish();
    }

    /** A picked file as the post pages take it: a video (3) by its type, else a picture (1) with its size. */
    private static MediaItem mediaItem(String path, String type) {
        MediaItem item = new MediaItem();
        item.setFilePath(path);
        item.setMediaType(type != null && type.startsWith("video/") ? 3 : 1);
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // A bounds-only decode reads the size without loading pixels, and a file BitmapFactory
        // can't decode leaves -1 in both.
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        item.setWidth(options.outWidth);
        item.setHeight(options.outHeight);
        return item;
    }

    private String copy(Uri uri) {
        // nanoTime in the name keeps the copies from separate picks apart.
        File file = new File(getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A provider may return no stream, so the empty file just created is removed and null
            // tells the caller to skip it.
            if (in == null) {
                file.delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | SecurityException e) {
            // A failed read or a refused permission deletes the partial copy and returns null.
            file.delete();
            return null;
        }
    }
}
