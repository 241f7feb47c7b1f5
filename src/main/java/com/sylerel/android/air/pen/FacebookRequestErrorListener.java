package com.sylerel.android.air.pen;

import com.facebook.android.AsyncFacebookRunner;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Base listener that logs these three exception kinds and counts each as a failed upload;
 * subclasses implement the remaining callbacks.
 */
public abstract class FacebookRequestErrorListener implements AsyncFacebookRunner.RequestListener{

	final FacebookActivity activity;
	
	public FacebookRequestErrorListener(FacebookActivity theActivity){
		
		activity=theActivity;
		
	}

	
	@Override
	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		e.printStackTrace();
		activity.uploadAnswered(false);
	}
	@Override
	public void onIOException(IOException e, Object state) {
		e.printStackTrace();
		activity.uploadAnswered(false);
	}
	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) {
		e.printStackTrace();
		activity.uploadAnswered(false);
	}

}
