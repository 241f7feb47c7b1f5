// Stand-in for the Facebook SDK's service error.
package com.facebook.a;

public class i extends RuntimeException {
}
