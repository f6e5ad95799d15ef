/*
 * Runs all child view plugins at once. start starts each child; when a result arrives, the base
 * handling runs first, then only the reporting child is stopped and UI listeners get its cutout
 * and id. Cutout, id and config are taken from the first child added.
 */
package io.anyline.view;

import io.anyline.plugin.ScanResult;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Composite scan plugin that executes all plugins at the same time.
 */
public class ParallelScanViewComposite extends AbstractScanViewPluginComposite {

    public ParallelScanViewComposite(String id){
        super(id);
    }

    @Override
    public void start() {
        // Iterates in the insertion order of the LinkedHashMap.
        for (AbstractScanViewPlugin plugin : plugins.values()) {
            plugin.start();
        }
    }

    @Override
    protected void fireOnPluginResult(ScanResult scanResult) {
        super.fireOnPluginResult(scanResult);
        String pluginId = scanResult.getPluginId();
        // The result's plugin id must match a key in plugins; the other children keep scanning.
        plugins.get(pluginId).stop();
        notifyUIChangeListener(plugins.get(pluginId).getCutoutRect(), pluginId);
    }

    @Override
    public CutoutRect getCutoutRect() {
        // Returns the first child added, or null when there are no children; getId below follows
        // the same rule.
        Iterator<AbstractScanViewPlugin> iterator = plugins.values().iterator();
        if (iterator.hasNext()) {
            return iterator.next().getCutoutRect();
        }
        return null;
    }

    @Override
    public String getId() {
        Iterator<AbstractScanViewPlugin> iterator = plugins.values().iterator();
        if (iterator.hasNext()) {
            return iterator.next().getId();
        }
        return null;
    }
    @Override
    public ScanViewPluginConfig getScanViewPluginConfig(){
        LinkedHashMap<String, AbstractScanViewPlugin> plugins = this.plugins;
        if(plugins != null){
          // Reads the first child added. A null map gives null, while an empty map makes the index
          // 0 access throw.
          return ((AbstractScanViewPlugin) plugins.values().toArray()[0]).getScanViewPluginConfig();
        } else {
            return null;
        }
    }
    @Override
    protected boolean isFinalResult(ScanResult result){
        return super.isFinalResult(result);
    }
}
