/*
 * Callback that takes a location fix from the Baidu location SDK.
 */
package com.renvofen.aunthome.ui.delegate;

import com.baidu.location.BDLocation;

public interface LocationDelegate {
    void onReceiveLocation(BDLocation location);
}
