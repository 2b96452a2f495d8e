package adclient;

import android.os.RemoteException;

/** Stand-in for the ad SDK's remote video playback, told of the player's events. */
public interface VideoPlayback {
    void notifyEnd() throws RemoteException;

    void notifyPause() throws RemoteException;

    void notifyPlay() throws RemoteException;
}
