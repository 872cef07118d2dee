// Stand-in for Urban Airship's DisplayContent (urbanairship-core, not served here): what an in-app message shows.
package com.urbanairship.iam;

public interface DisplayContent {
}
