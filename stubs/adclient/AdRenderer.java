package adclient;

import android.os.RemoteException;

/** Stand-in for the ad SDK's remote interstitial: only the full-screen callback is set on it. */
public interface AdRenderer {
    void setFullScreenCallback(FullScreenCallback callback) throws RemoteException;
}
