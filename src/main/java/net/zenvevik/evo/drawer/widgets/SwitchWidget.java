package net.zenvevik.evo.drawer.widgets;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import net.zenvevik.evo.util.wrappers.ValueWrapper;

/** A switch that shows a boolean value and sets it when flipped. */
public class SwitchWidget extends Widget {

    /**
     * ? super Boolean lets a wrapper of Boolean or of Object be used.
     */
    private final ValueWrapper<? super Boolean> wrapper;
    private Switch switchView;

    public SwitchWidget(String label, ValueWrapper<? super Boolean> wrapper) {
        super(label);
        this.wrapper = wrapper;
    }

    @Override
    protected View createControl(Context context) {
        // Kept so refresh can set the checked state later.
        switchView = new Switch(context);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Refreshing sets the same value back, which is not written again.
                if (!Boolean.valueOf(isChecked).equals(wrapper.get())) wrapper.set(isChecked);
            }
        });
        return switchView;
    }

    @Override
    public void refresh() {
        // A null or non-Boolean value shows as off.
        if (switchView != null) switchView.setChecked(Boolean.TRUE.equals(wrapper.get()));
    }
}
