/*
 * Interface for receiving an add-on package list through its one callback method.
 */
package unnamed;

import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList;

public interface AddonListCallback {
    void onAddonListReceived(AddonPackageInfoList addonList);
}
