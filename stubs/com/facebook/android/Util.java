// Stand-in for the Facebook SDK's response parser.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

    /**
     * Never throws FacebookError here; the SDK's does for an error reply.
     */
    public static JSONObject parseJson(String response) throws JSONException, FacebookError {
        return new JSONObject(response);
    }
}
