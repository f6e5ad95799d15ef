package ro.galsato.agentia.ui.helpers;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.concurrent.atomic.AtomicBoolean;

import net.zenvevik.ui.views.ExEditText;

import ro.galsato.agentia.R;

/**
 * Provides methods to handle error on ExEditText
 */

public class ExEditTextHelper {

    public final static String KEY_HAS_ERRORS = "KEY_HAS_ERRORS";

    /**
     * Show error drawables and error color for  invalid ExEditText
     * A text watcher is set on edit text to revert  style when valid
     *
     * @param editText
     * @param error
     * @param normal
     */
    public static void setEditTextError(final ExEditText editText, final Drawable error, final Drawable normal) {
        // The flag is shared with the watcher below, so the reset runs once, on the first edit
        // after the error was shown.
        final AtomicBoolean hasError = new AtomicBoolean(false);

        if (!editText.isValid()) {
            hasError.set(true);
            editText.setTextColor(editText.getResources().getColor(R.color.red_general));
            editText.setCompoundDrawablesWithIntrinsicBounds(error, null, null, null);
        }
        // A new watcher is added on every call and none is removed, so repeated calls stack up
        // watchers on the same field.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // After the first change the flag stays false, so later edits do not touch the
                // color or the drawable again.
                if (hasError.get()) {
                    hasError.set(false);
                    editText.setTextColor(editText.getResources().getColor(R.color.gray_darkest));
                    editText.setCompoundDrawablesWithIntrinsicBounds(normal, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * This method reset edit text error state
     *
     * @param editText
     * @param normal
     */
    public static void resetEditTextError(final ExEditText editText, final Drawable normal) {
        // This also clears any error text on the view, which the setEditTextError method does not.
        editText.setError(null);
        editText.setTextColor(editText.getResources().getColor(R.color.gray_darkest));
        editText.setCompoundDrawablesWithIntrinsicBounds(normal, null, null, null);
    }


}
