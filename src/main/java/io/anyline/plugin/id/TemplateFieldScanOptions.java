/*
 * Adds nothing to UniversalIdFieldScanOptions; TemplateConfig creates one per template.
 */
package io.anyline.plugin.id;

@Deprecated
public class TemplateFieldScanOptions extends UniversalIdFieldScanOptions {
    public TemplateFieldScanOptions() {
        super();
    }
}
