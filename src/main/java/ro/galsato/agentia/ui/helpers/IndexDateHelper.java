/*
 * Parses dd.MM.yyyy strings and tests whether the current moment falls within a day range whose
 * end day counts in full.
 */
package ro.galsato.agentia.ui.helpers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This class help to check if date is in interval
 */
public class IndexDateHelper {

    public static boolean isBetweenDates(String monthStartDate, String monthEndDate) {

        Date currentDate = new Date();
        Date startDate = getDate(monthStartDate);
        Date endDate = getDate(monthEndDate);

        Calendar cal = Calendar.getInstance();
        // The end date parses to midnight at the start of its day; adding one day moves the bound
        // to the next midnight, so any time on the end day passes the check.
        cal.setTime(endDate);
        cal.add(Calendar.DAY_OF_MONTH, 1);

        if (currentDate.after(startDate) && currentDate.before(cal.getTime())) {
            return true;
        }
        return false;
    }

    public static Date getDate(String date) {
        DateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        try {
            return sdf.parse(date);
        } catch (ParseException e) {
            throw new RuntimeException("Wrong date format");
        }
    }
}
