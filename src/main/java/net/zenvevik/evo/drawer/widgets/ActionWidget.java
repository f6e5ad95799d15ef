/*
 * Makes a row whose control is a button labelled Run. Each click calls the subclass's run
 * directly, on the thread that delivers the click.
 */
package net.zenvevik.evo.drawer.widgets;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/** A button that runs the action. */
public abstract class ActionWidget extends Widget {

    public ActionWidget(String label) {
        super(label);
    }

    protected abstract void run();

    @Override
    protected View createControl(Context context) {
        Button button = new Button(context);
        button.setText("Run");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from run propagates out of the click handler.
                run();
            }
        });
        return button;
    }
}
