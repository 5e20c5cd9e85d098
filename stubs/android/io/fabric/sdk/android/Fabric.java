/* Stand-in for Fabric, a crash-reporting service that is not served here: it starts nothing. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
