// Stand-in for the class of the same name in the patched Volley copy the app was written against
// (served com.mcxiaoke.volley:library:1.0.19 does not have it).
package com.android.volley;

/** Reported when a request is not sent because no network is available. */
@SuppressWarnings("serial")
public class NetworkUnavaliableError extends VolleyError {
    public NetworkUnavaliableError() {
    }
}
