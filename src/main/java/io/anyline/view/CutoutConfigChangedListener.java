/*
 * Callback that receives the new cutout configuration after it changes.
 */
package io.anyline.view;

public interface CutoutConfigChangedListener {

    void onCutoutConfigChanged(CutoutConfig newCutoutConfig);

}
