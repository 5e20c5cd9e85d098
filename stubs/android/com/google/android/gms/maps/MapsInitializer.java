/* Stand-in for Google Maps (a renderer that needs Google Play services): it draws nothing and keeps what it is given. */
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {
    public static int initialize(Context context) {
        return 0;
    }
}
