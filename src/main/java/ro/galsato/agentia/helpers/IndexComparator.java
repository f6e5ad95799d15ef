/*
 * Puts LocationIndex entries for which IndexDateHelper.isBetweenDates holds on their start and end
 * dates ahead of those for which it does not. When both or neither qualify, it orders them by
 * start date.
 */
package ro.galsato.agentia.helpers;

import java.util.Comparator;

import ro.galsato.agentia.models.LocationIndex;
import ro.galsato.agentia.ui.helpers.IndexDateHelper;

public class IndexComparator implements Comparator<LocationIndex> {

    @Override
    public int compare(LocationIndex o1, LocationIndex o2) {

        if (IndexDateHelper.isBetweenDates(o1.getIndexStartDate(), o1.getIndexEndDate())
                && !IndexDateHelper.isBetweenDates(o2.getIndexStartDate(), o2.getIndexEndDate())) {
            return -1;
        } else if (!IndexDateHelper.isBetweenDates(o1.getIndexStartDate(), o1.getIndexEndDate())
                && IndexDateHelper.isBetweenDates(o2.getIndexStartDate(), o2.getIndexEndDate())) {
            return 1;
        } else {
            // Compares the start dates as strings, so the order is lexical. A null start date on
            // o1 throws NullPointerException.
            return o1.getIndexStartDate().compareTo(o2.getIndexStartDate());
        }
    }

    @Override
    public boolean equals(Object obj) {
        LocationIndex location = (LocationIndex) obj;

        if (IndexDateHelper.isBetweenDates(location.getIndexStartDate(), location.getIndexEndDate())) {
            return true;
        }

        return false;
    }
}
