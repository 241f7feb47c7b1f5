// Stand-in for the Facebook SDK's sign-in dialog error.
package com.facebook.android;

public class DialogError extends Throwable {
}
