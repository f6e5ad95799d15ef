/*
 * Shows the fixed values in a Spinner and keeps the wrapper and the selection in step. Picking an
 * item writes its value to the wrapper, and refresh selects the wrapper's current value.
 */
package net.zenvevik.evo.drawer.widgets;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.Arrays;

import net.zenvevik.evo.util.wrappers.ValueWrapper;

/** A choice among fixed values; choosing one sets it. */
public class ArrayWidget<T> extends Widget {

    private final ValueWrapper<T> wrapper;
    private final T[] values;
    private Spinner spinner;

    public ArrayWidget(String label, ValueWrapper<T> wrapper, T[] values) {
        super(label);
        this.wrapper = wrapper;
        this.values = values;
    }

    @Override
    protected View createControl(Context context) {
        spinner = new Spinner(context);
        // Each item shows its value's toString.
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, values));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection equal to the stored value is not written back. This covers the
                // selection that refresh causes and the one the Spinner reports when it is first
                // laid out.
                if (!values[position].equals(wrapper.get())) wrapper.set(values[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return spinner;
    }

    @Override
    public void refresh() {
        int index = Arrays.asList(values).indexOf(wrapper.get());
        // A value that is not among the choices, or a call made before the control exists, changes
        // nothing.
        if (spinner != null && index >= 0) spinner.setSelection(index);
    }
}
