// Stand-in for the Facebook SDK's response parser.
package com.facebook.a;

import org.json.JSONException;
import org.json.JSONObject;

public class r {

    public static JSONObject a(String response) throws JSONException, i {
        return new JSONObject(response);
    }
}
