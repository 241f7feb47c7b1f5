// Stand-in for the Facebook SDK's sign-in dialog error.
package com.facebook.a;

public class d extends Throwable {
}
