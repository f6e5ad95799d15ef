/*
 * Binds a single-line text field to the wrapper through the converter. refresh writes the
 * converted current value into the field, and pressing Done converts the text back and stores it.
 */
package net.zenvevik.evo.drawer.widgets;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import net.zenvevik.evo.util.converters.Converter;
import net.zenvevik.evo.util.wrappers.ValueWrapper;

/** A text input; the value is set when the input is done, unless the text does not convert. */
public class InputWidget<T> extends Widget {

    private final ValueWrapper<T> wrapper;
    private final Converter<T> converter;
    private EditText editText;

    public InputWidget(String label, ValueWrapper<T> wrapper, Converter<T> converter) {
        super(label);
        this.wrapper = wrapper;
        this.converter = converter;
    }

    @Override
    protected View createControl(Context context) {
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The converter's null result stands for text that fails to convert.
                T value = converter.fromString(v.getText().toString());
                if (value != null) wrapper.set(value);
                // Refreshing shows the stored value in its converted form, so text that failed is
                // replaced by the value that was kept.
                refresh();
                // Returning false lets the default Done handling run too, such as closing the
                // keyboard.
                return false;
            }
        });
        return editText;
    }

    @Override
    public void refresh() {
        if (editText != null) editText.setText(converter.toString(wrapper.get()));
    }
}
