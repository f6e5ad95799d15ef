/*
 * Runs the composite's plugins one after another in the iteration order of the plugins map, with
 * currentIndex marking the active one. start() or startWithId() picks the first plugin to run.
 * Each result is stored in results, then the active plugin is stopped, the UI listener notified
 * and the next plugin started, until the index passes the end. The cutout, id, config and delay
 * queries all delegate to the plugin at currentIndex.
 */
package io.anyline.view;

import io.anyline.plugin.ScanResult;

import java.util.ArrayList;

/**
 * The {@link SerialScanViewComposite} runs one ScanViewPlugin at a time and moves on to the next
 * one after each result. The current plugin can be changed by calling
 * {@link SerialScanViewComposite#startWithId(String startPluginId)}
 */
public class SerialScanViewComposite extends AbstractScanViewPluginComposite {

    /**
     * The position in the plugins map's iteration order; it equals plugins.size() once the last
     * plugin has reported.
     */
    private int currentIndex = 0;
    private boolean cancelOnResult = true;

    public SerialScanViewComposite(String id) {
        super(id);
    }

    private AbstractScanViewPlugin getPluginAt(int index){
        if(index < 0 || index >= this.plugins.size()){
            return null;
        }
        // Looking up by index copies the map's values into an array in the same order as the
        // keySet that startWithId searches.
        return (AbstractScanViewPlugin) plugins.values().toArray()[index];
    }

    @Override
    protected void fireOnPluginResult(ScanResult result) {
        super.fireOnPluginResult(result);

        AbstractScanViewPlugin cPlugin = getPluginAt(currentIndex);
        this.results.put(result.getPluginId(), result);
        if(cPlugin != null) {

            cPlugin.stop();
            notifyUIChangeListener(false, cPlugin.getId());
            // After the last plugin the index moves past the end, so no plugin starts and
            // getPluginAt returns null from then on.
            currentIndex++;

            if(currentIndex < plugins.size()){
                AbstractScanViewPlugin nextPlugin = getPluginAt(currentIndex);
                if(nextPlugin != null){
                    nextPlugin.start();
                    notifyDelayListener();
                    notifyUIChangeListener(true, nextPlugin.getId());
                }
            }
        }
    }
    
    
    @Override
    public boolean getCancelOnResult() {
        return cancelOnResult;
    }

    @Override
    public CutoutRect getCutoutRect() {
        // Returns null both when no plugin is active and when the active plugin has no id.
        if(getPluginAt(currentIndex) == null || getPluginAt(currentIndex).getId() == null){
            return null;
        }
        return plugins.get(getPluginAt(currentIndex).getId()).getCutoutRect();
    }

    @Override
    public String getId() {
        return getPluginAt(currentIndex).getId();
    }


    
    @Override
    public ScanViewPluginConfig getScanViewPluginConfig() {
        if(getPluginAt(currentIndex).getId() == null){
            return null;
        }
        return plugins.get(getPluginAt(currentIndex).getId()).getScanViewPluginConfig();
    }
    
    @Override
    public void setCancelOnResult(boolean cancelOnResult) {
        this.cancelOnResult = cancelOnResult;
    }

    @Override
    public void setDelayScanTime() {
        double delayStartScanTime = getScanViewPluginConfig().getDelayStartScanTime();
        // The delay, in seconds, comes from the active plugin's view config and is handed to that
        // plugin's scan plugin.
        plugins.get(getPluginAt(currentIndex).getId()).getScanPlugin().setDelayScanTime(delayStartScanTime);
    }

    @Override
    public void start() {
        // Restarting discards earlier results and rewinds to the first plugin, whose delay and UI
        // are announced before it starts.
        this.results.clear();
        this.currentIndex = 0;
        AbstractScanViewPlugin plugin = getPluginAt(currentIndex);
        if(plugin != null) {
            this.notifyDelayListener();
            this.notifyUIChangeListener(getScanViewPluginConfig(), plugin.getId());
            plugin.start();
        }
    }
    
    /**
     * Starts the plugin with the specified id
     * @param startPluginId the id to start
     */
    public void startWithId(String startPluginId) {
        this.results.clear();
        // An unknown id gives index -1, for which getPluginAt returns null, so the id must be a
        // key of plugins.
        this.currentIndex = plugins.containsKey(startPluginId)
                ? new ArrayList<>(plugins.keySet()).indexOf(startPluginId) : -1;
        this.getPluginAt(currentIndex).start();
    }
}
