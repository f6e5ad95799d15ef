/*
 * Activity that sets no layout: it hands the pick to whichever app handles ACTION_GET_CONTENT for
 * images, then decodes the chosen image and shrinks it to the limits carried as extras. It writes
 * the result as a JPEG temp file in the cache directory and returns that file's Uri. Builder only
 * fills the extras of the intent that starts it. The activity finishes right after the pick in
 * every case; after a cancel or a failure no result is set, so the caller gets RESULT_CANCELED.
 */
package net.zenvevik.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.zenvevik.core.util.Logger;

/**
 * Lets the user pick a photo, then returns (as the result's data) a JPEG copy in the cache,
 * scaled down to fit the maximum size. Start it with the intent from {@link Builder}; it must be
 * declared in the app's manifest.
 */
public class PhotoPicker extends Activity {

    private static final String EXTRA_MAX_WIDTH = "max_width";
    private static final String EXTRA_MAX_HEIGHT = "max_height";
    private static final String EXTRA_QUALITY = "quality";
    private static final int PICK_REQUEST = 1;

    public static class Builder {
        private final Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, PhotoPicker.class);
        }

        /**
         * Limits are in pixels; a limit that is never set means no limit, because scale reads
         * Integer.MAX_VALUE for it.
         */
        public Builder maxWidth(int maxWidth) {
            intent.putExtra(EXTRA_MAX_WIDTH, maxWidth);
            return this;
        }

        public Builder maxHeight(int maxHeight) {
            intent.putExtra(EXTRA_MAX_HEIGHT, maxHeight);
            return this;
        }

        /**
         * JPEG quality from 0 to 100, passed to Bitmap.compress; 90 when unset.
         */
        public Builder quality(int quality) {
            intent.putExtra(EXTRA_QUALITY, quality);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the picker is already showing, and launching it
        // again would open a second one.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel, or a result without a Uri, just finishes.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(scale(data.getData()))));
            } catch (IOException e) {
                // A failure to read, decode or write is logged, and the activity finishes without
                // setting a result.
                Logger.e(e);
            }
        }
        finish();
    }

    private File scale(Uri uri) throws IOException {
        int maxWidth = getIntent().getIntExtra(EXTRA_MAX_WIDTH, Integer.MAX_VALUE);
        int maxHeight = getIntent().getIntExtra(EXTRA_MAX_HEIGHT, Integer.MAX_VALUE);
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // decodeStream returns null for data it cannot decode.
        if (bitmap == null) throw new IOException("Not an image: " + uri);
        // The aspect ratio is kept; an image that already fits is left at its size.
        float ratio = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        // E.g. a 4000x3000 image with 1000x1000 limits gives ratios 0.25 and 0.333, so 0.25
        // applies and the copy is 1000x750; Math.max(1, ...) keeps a very thin image from rounding
        // a side to zero, which createScaledBitmap rejects.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        // createTempFile makes each name unique, so every pick gets its own file.
        File file = File.createTempFile("photo", ".jpg", getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // try-with-resources closes the stream even when compress throws.
            scaled.compress(Bitmap.CompressFormat.JPEG, getIntent().getIntExtra(EXTRA_QUALITY, 90), out);
        }
        return file;
    }
}
