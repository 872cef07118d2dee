// Stand-in for Huawei's location kit (com.huawei.hms:location), which no registry here serves: the type
// unnamed/LocationController holds.
package com.huawei.hms.location;

public class SettingsClient {
}
