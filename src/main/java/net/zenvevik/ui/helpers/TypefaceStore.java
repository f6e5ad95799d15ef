/*
 * Loads font files from the app's assets and hands out shared Typeface objects, cached by name for
 * the life of the process under a lock on the cache map. An empty or null name yields the default
 * typeface, which stays null until setDefaultTypeface runs. setFromAttributes reads a typeface
 * name from a view's styled attributes and applies it through the same cache.
 */
package net.zenvevik.ui.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;

import net.zenvevik.core.util.Strings;
import net.zenvevik.ui.R;

public class TypefaceStore {

    private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    /**
     * Cached entries keep the directory they were loaded from, so changing it affects only names
     * that have not yet been requested.
     */
    private static String baseDirectory = "fonts";

    private static Typeface defaultTypeface;

    public static Typeface get(Context context, String typefaceName) {
        if (Strings.isNullOrEmpty(typefaceName)) {
            return defaultTypeface;
        }

        synchronized (cache) {
            if (!cache.containsKey(typefaceName)) {
                cache.put(typefaceName, getFromAssets(context, typefaceName));
            }
            return cache.get(typefaceName);
        }
    }

    public static void setBaseDirectory(String path) {
        baseDirectory = path;
    }

    public static void setDefaultTypeface(Context context, String typefaceName) {
        defaultTypeface = getFromAssets(context, typefaceName);
    }

    private static Typeface getFromAssets(Context context, String typefaceName) {
        // A directory of fonts and the name X.ttf give the asset path fonts/X.ttf; a null
        // directory uses the name as it is.
        String path = (baseDirectory != null)
                ? String.format(Locale.US, "%s/%s", baseDirectory, typefaceName)
                : typefaceName;
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    public static void setFromAttributes(TextView textView, AttributeSet attrs, int defStyleAttr) {
        // Layout previews skip asset loading entirely.
        if (textView.isInEditMode()) {
            return;
        }

        TypedArray a = textView.getContext().obtainStyledAttributes(attrs, R.styleable.CustomFontView, defStyleAttr, 0);
        String typefaceName = a.getString(R.styleable.CustomFontView_typefaceName);
        a.recycle();

        Typeface typeface = TypefaceStore.get(textView.getContext(), typefaceName);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
