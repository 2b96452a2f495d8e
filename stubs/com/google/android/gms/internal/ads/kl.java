package com.google.android.gms.internal.ads;

import org.json.JSONObject;

/** Stand-in for an ad SDK internal: ll's JSON conversions. */
public interface kl {
    JSONObject e_4(Object obj);

    Object j(JSONObject jsonObject);
}
