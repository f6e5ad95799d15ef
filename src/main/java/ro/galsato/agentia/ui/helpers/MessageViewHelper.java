/*
 * Fills a notification list row from a NotificationItem and formats its date. Icon and text colour
 * come from two flags, importance and read state, and the date text depends on whether the time is
 * requested and whether the message is from today.
 */
package ro.galsato.agentia.ui.helpers;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.zenvevik.ui.util.Views;

import ro.galsato.agentia.R;
import ro.galsato.agentia.models.NotificationItem;

/**
 * Provides methods to help messages views based on data
 */
public class MessageViewHelper {

    //set message item view
    public static void setMessageView(View view, NotificationItem item, boolean showTime) {

        TextView tvTitle = (TextView) Views.findById(view, R.id.tv_notification_title);
        TextView tvDesc = (TextView) Views.findById(view, R.id.tv_notification_desc);
        TextView tvDate = (TextView) Views.findById(view, R.id.tv_notification_date);

        int colorTitle;
        Drawable imageIcon;
        int icon;

        // Four cases: important and unread gets the red attention icon and red text, important and
        // read the gray attention icon, plain unread the darkest gray text, and any read item
        // gray_dark text.
        if (item.isImportant()) {
            if (item.isRead()) {
                icon = R.drawable.icon_attention_gray;
                colorTitle = R.color.gray_dark;
            } else {
                icon = R.drawable.icon_attention_red;
                colorTitle = R.color.red_general;
            }
        } else {
            if (item.isRead()) {
                icon = R.drawable.icon_info_c;
                colorTitle = R.color.gray_dark;
            } else {
                icon = R.drawable.icon_info_a;
                colorTitle = R.color.gray_darkest;
            }
        }
        imageIcon = view.getResources().getDrawable(icon);

        tvTitle.setTextColor(view.getResources().getColor(colorTitle));
        // The description shares the title colour, so both dim together once read.
        tvDesc.setTextColor(view.getResources().getColor(colorTitle));

        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_notification_icon);
        ivIcon.setImageDrawable(imageIcon);

        tvTitle.setText(item.getTitle());
        // The body is rendered as HTML, the title as plain text.
        tvDesc.setText(Html.fromHtml(item.getMessage()));

        tvDate.setText(formatDate(item.getDate(), showTime));
    }

    public static String formatDate(Date date, boolean showTime) {

        Calendar cNow = Calendar.getInstance();
        Calendar cMsg = Calendar.getInstance();
        cMsg.setTime(date);

        // With showTime the result has two lines, time above date, and the today check below is
        // skipped.
        if (showTime) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm\ndd.MM.yyyy");
            return sdf.format(date);
        }

        // Same year, month and day as now counts as today and shows the time only, with a trailing
        // space; any other day shows just dd.MM.yyyy.
        if (cMsg.get(Calendar.YEAR) == cNow.get(Calendar.YEAR) && cMsg.get(Calendar.MONTH) == cNow.get(Calendar.MONTH) && cMsg.get(Calendar.DAY_OF_MONTH) == cNow.get(Calendar.DAY_OF_MONTH)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm ");
            return sdf.format(date);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        return sdf.format(date);
    }
}
