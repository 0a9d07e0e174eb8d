/*
 * Takes map location data and registers the receiver that delivers it.
 */
package com.renvofen.aunthome.ui.delegate;

import com.baidu.mapapi.map.MyLocationData;

public interface LocationReceiverDelegate {
    void onLocationReceived(MyLocationData location);
    void registLocationReceiver();
}
