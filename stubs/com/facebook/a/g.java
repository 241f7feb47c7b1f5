// Stand-in for the Facebook SDK's sign-in dialog listener.
package com.facebook.a;

import android.os.Bundle;

public interface g {

    void a();

    void a(d error);

    void a(i error);

    void a(Bundle values);
}
