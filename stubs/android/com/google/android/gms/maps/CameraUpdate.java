/* Stand-in for Google Maps (a renderer that needs Google Play services): it draws nothing and keeps what it is given. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
