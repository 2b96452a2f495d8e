package adsdk;

import requests.RequestBuilder;

/** Stand-in for the ad SDK's request: carries nothing, as no request is sent. */
public final class AdRequest {
    /**
     * The builder is ignored; the SDK's request keeps the builder's settings.
     */
    public AdRequest(RequestBuilder builder) {
    }
}
