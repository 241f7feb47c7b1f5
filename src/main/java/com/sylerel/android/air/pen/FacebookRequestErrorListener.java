package com.sylerel.android.air.pen;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Base listener that logs these three exception kinds and counts each as a failed upload;
 * subclasses implement the remaining callbacks.
 */
public abstract class FacebookRequestErrorListener implements com.facebook.a.c{

	final FacebookActivity activity;
	
	public FacebookRequestErrorListener(FacebookActivity theActivity){
		
		activity=theActivity;
		
	}

	
	@Override
	public void a(FileNotFoundException e, Object state) {
		e.printStackTrace();
		activity.uploadAnswered(false);
	}
	@Override
	public void a(IOException e, Object state) {
		e.printStackTrace();
		activity.uploadAnswered(false);
	}
	@Override
	public void a(MalformedURLException e, Object state) {
		e.printStackTrace();
		activity.uploadAnswered(false);
	}

}
