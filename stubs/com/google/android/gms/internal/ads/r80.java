package com.google.android.gms.internal.ads;

import adclient.VideoController;

/** Stand-in for the ad SDK's native media content; i() gives its video controller. */
public interface r80 {
    VideoController i();
}
