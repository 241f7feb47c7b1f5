// Stand-in for the Facebook SDK's service error.
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
