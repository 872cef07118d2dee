// Stand-in for Urban Airship's ResolutionInfo (urbanairship-core, not served here): how a message was finished.
package com.urbanairship.iam;

public class ResolutionInfo {
    private final String type;

    private ResolutionInfo(String type) {
        this.type = type;
    }

    public static ResolutionInfo dismissed() {
        return new ResolutionInfo("user_dismissed");
    }

    public String getType() {
        return type;
    }
}
