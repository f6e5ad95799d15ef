/*
 * Shows the Picasso instance's cache and bitmap statistics plus a switch for its debug indicators.
 * onAttach reads one stats snapshot and turns it into fixed text rows. onRefresh rebuilds those
 * rows and invalidates so the next render replaces the views with fresh numbers.
 */
package net.zenvevik.evo.drawer.sections.builtin;

import android.app.Activity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.StatsSnapshot;

import net.zenvevik.evo.drawer.sections.WidgetSection;
import net.zenvevik.evo.drawer.widgets.SwitchWidget;
import net.zenvevik.evo.util.wrappers.ValueWrapper;

/** Section that displays a {@link com.squareup.picasso.Picasso} info stats */
public class PicassoSection extends WidgetSection {

    public PicassoSection() {
        super("Picasso Stats");
    }

    @Override
    public void onAttach(Activity activity) {
        clearWidgets();

        final Picasso picasso = Picasso.with(activity);
        StatsSnapshot stats = picasso.getSnapshot();

        // The switch reads and writes the live Picasso instance, so its state is current even
        // though the text rows are a snapshot.
        addWidget(new SwitchWidget("Indicators", new ValueWrapper<Boolean>() {

            @Override
            public Boolean get() {
                return picasso.areIndicatorsEnabled();
            }

            @Override
            public void set(Boolean value) {
                picasso.setIndicatorsEnabled(value);
            }

        }));

        // The percentage is truncated by the int cast. For example, size 512 and maxSize 2048 give
        // "512B / 2KB (25%)".
        addTextWidget("Cache", getSizeString(stats.size) + " / " + getSizeString(stats.maxSize) + " (" + (int) (stats.size * 1.0f / stats.maxSize * 100f) + "%)");
        addTextWidget("  Hits", String.valueOf(stats.cacheHits));
        addTextWidget("  Misses", String.valueOf(stats.cacheMisses));
        addTextWidget("Decoded", String.valueOf(stats.originalBitmapCount));
        addTextWidget("  Total", getSizeString(stats.totalOriginalBitmapSize));
        addTextWidget("  Average", getSizeString(stats.averageOriginalBitmapSize));
        addTextWidget("Transformed", String.valueOf(stats.transformedBitmapCount));
        addTextWidget("  Total", getSizeString(stats.totalTransformedBitmapSize));
        addTextWidget("  Average", getSizeString(stats.averageTransformedBitmapSize));
    }

    @Override
    public void onRefresh(Activity activity) {
        onAttach(activity);
        invalidate();
    }

    /**
     * Divides by 1024 with integer truncation until the value is below 1024, counting the steps to
     * pick the unit. For example, 5,000,000 becomes 4882 then 4, giving "4MB".
     */
    private static String getSizeString(long size) {
        int phase = 0;
        String[] units = new String[]{"B", "KB", "MB", "GB"};
        while (size >= 1024) {
            size /= 1024;
            phase++;
        }
        return size + units[phase];
    }
}
