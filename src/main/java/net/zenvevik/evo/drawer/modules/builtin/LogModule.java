/*
 * Shows the log text returned by LogsHelper.dumpLog() in a single text view, loaded when the view
 * is created and replaced on every refresh.
 */
package net.zenvevik.evo.drawer.modules.builtin;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import net.zenvevik.evo.R;
import net.zenvevik.evo.drawer.modules.Module;
import net.zenvevik.evo.util.LogsHelper;
import net.zenvevik.ui.util.Views;

public class LogModule extends Module {
    private TextView textView;

    public LogModule(Application application) {
        super(application);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.drawer_module_logs;
    }

    @Override
    protected void onViewCreated(View view) {
        textView = Views.findById(view, R.id.debug_log_text);
        // Loads the text as soon as textView is bound, so the page is not blank before the first
        // refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        textView.setText(LogsHelper.dumpLog());
    }

    @Override
    public String getName() {
        return "Logs";
    }

}
