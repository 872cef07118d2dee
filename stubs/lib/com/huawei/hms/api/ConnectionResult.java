// Stand-in for Huawei Mobile Services' ConnectionResult (com.huawei.hms:base), which no registry here
// serves: only the result code the app compares with.
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
