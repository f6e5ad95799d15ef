/*
 * Keeps the list of counties in memory; a null list means nothing is loaded.
 */
package ro.galsato.agentia.bl;

import java.util.List;

import ro.galsato.agentia.models.CountyModel;

/**
 * Counties data repository manager
 */
public class CountiesManager {

    private List<CountyModel> counties;

    public List<CountyModel> getCounties() {
        return counties;
    }

    public void setCounties(List<CountyModel> counties) {
        this.counties = counties;
    }

    /**
     * An empty list still counts as loaded data.
     */
    public boolean hasData() {
        return counties != null;
    }

    public void clear() {
        counties = null;
    }
}
