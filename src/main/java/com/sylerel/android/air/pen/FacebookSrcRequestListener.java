package com.sylerel.android.air.pen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * request listener
 *
 */
public class FacebookSrcRequestListener  extends FacebookRequestErrorListener{
	final FacebookActivity activity;
	public FacebookSrcRequestListener(FacebookActivity theActivity){
		super(theActivity);
		activity=theActivity;
	}
	
	/**
	 * Parses the response and reads its src field; an upload counts as done only with one.
	 */
	@Override
	public void a(String response, Object state) {
		try {
			JSONObject json = com.facebook.a.r.a(response);
			// JSON errors, including a missing src field, count as a failed upload.
			json.getString("src");
			activity.uploadAnswered(true);
		} catch (JSONException e) {
			activity.uploadAnswered(false);
		} catch (com.facebook.a.i e) {
			activity.uploadAnswered(false);
		}

	}

}
