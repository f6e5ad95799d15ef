/*
 * Lists the kinds of blocking states a restriction screen can show; only the maintenance and
 * update cases carry data, the others are singletons.
 */
package ro.galsato.agentia.ui.views

import ro.galsato.agentia.models.AppVersion
import ro.galsato.agentia.models.Maintenance

sealed class GeneralRestriction {
    object NoInternet : GeneralRestriction()
    object GeneralError : GeneralRestriction()
    class GeneralMaintenance(val maintenance: Maintenance) : GeneralRestriction()
    class SectionMaintenance(val maintenance: Maintenance) : GeneralRestriction()
    class AppUpdateAvailable(val version: AppVersion) : GeneralRestriction()
}
