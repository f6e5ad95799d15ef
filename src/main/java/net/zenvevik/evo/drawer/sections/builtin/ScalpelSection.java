/*
 * Offers four switches that control the ScalpelLayout hosting the app's content: layer
 * interaction, wireframe mode, margin drawing and id drawing. Every get and set looks the layout
 * up again by drawer_app_content in the attached activity, so the switches act on that activity's
 * current view. The view with that id must be a ScalpelLayout, or the cast fails when a switch is
 * read or toggled.
 */
package net.zenvevik.evo.drawer.sections.builtin;

import android.app.Activity;
import android.app.Application;

import net.zenvevik.evo.R;
import net.zenvevik.evo.drawer.sections.WidgetSection;
import net.zenvevik.evo.drawer.views.ScalpelLayout;
import net.zenvevik.evo.drawer.widgets.SwitchWidget;
import net.zenvevik.evo.util.wrappers.ValueWrapper;
import net.zenvevik.ui.util.Views;

/** A section containing {@link ScalpelLayout} settings */
public class ScalpelSection extends WidgetSection {

    public ScalpelSection(Application application) {
        super("Scalpel");
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Cleared after the base attach so each attach yields exactly these four switches, not
        // copies added to earlier ones.
        clearWidgets();

        addWidget(new SwitchWidget("Scalpel", new ValueWrapper<Boolean>() {

            @Override
            public Boolean get() {
                return ((ScalpelLayout) Views.findById(activity, R.id.drawer_app_content)).isLayerInteractionEnabled();
            }

            @Override
            public void set(Boolean value) {
                ((ScalpelLayout) Views.findById(activity, R.id.drawer_app_content)).setLayerInteractionEnabled(value);
            }
        }));

        addWidget(new SwitchWidget("Wireframe", new ValueWrapper<Boolean>() {

            @Override
            public Boolean get() {
                // Wireframe is the inverse of drawing views: on means the layout stops drawing
                // view content, so both get and set negate the value.
                return !((ScalpelLayout) Views.findById(activity, R.id.drawer_app_content)).isDrawingViews();
            }

            @Override
            public void set(Boolean value) {
                ((ScalpelLayout) Views.findById(activity, R.id.drawer_app_content)).setDrawViews(!value);
            }
        }));

        addWidget(new SwitchWidget("Show margins", new ValueWrapper<Boolean>() {

            @Override
            public Boolean get() {
                return ((ScalpelLayout) Views.findById(activity, R.id.drawer_app_content)).isDrawingMargins();
            }

            @Override
            public void set(Boolean value) {
                ((ScalpelLayout) Views.findById(activity, R.id.drawer_app_content)).setDrawMargins(value);
            }
        }));

        addWidget(new SwitchWidget("Show ids", new ValueWrapper<Boolean>() {

            @Override
            public Boolean get() {
                return ((ScalpelLayout) Views.findById(activity, R.id.drawer_app_content)).isDrawingIds();
            }

            @Override
            public void set(Boolean value) {
                ((ScalpelLayout) Views.findById(activity, R.id.drawer_app_content)).setDrawIds(value);
            }
        }));
    }
}
