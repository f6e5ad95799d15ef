/*
 * Holds index history and the last index in memory, using -1 to mean no last index is known.
 */
package ro.galsato.agentia.bl;

import java.util.List;

import ro.galsato.agentia.models.homepage.IndexHistory;

/**
 * Index data management class
 */
public class IndexManager {

    private List<IndexHistory> indexHistoryList;
    /**
     * -1 is the "unset" sentinel checked by hasLastIndex, so setting -1 explicitly also reads as
     * unset.
     */
    private int lastIndex = -1;

    /* * GETTERS & SETTERS * */

    public int getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public List<IndexHistory> getIndexHistoryList() {
        return indexHistoryList;
    }

    public void setIndexHistoryList(List<IndexHistory> indexHistoryList) {
        this.indexHistoryList = indexHistoryList;
    }

    /* * PUBLIC METHODS * */

    public boolean hasHistory() {
        return indexHistoryList != null;
    }

    public boolean hasLastIndex() {
        return lastIndex != -1;
    }

    public void clear() {
        indexHistoryList = null;
        // Restores the sentinel so hasLastIndex is false after clearing.
        lastIndex = -1;
    }
}
