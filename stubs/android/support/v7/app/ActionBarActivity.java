// Stand-in for the support library's ActionBarActivity (the served appcompat AAR has no f()):
// an Activity whose f() gives the action bar, and a(title) sets its title.
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {

    public ActionBar f() {
        return new ActionBar();
    }

    public class ActionBar {

        public void a(CharSequence title) {
            setTitle(title);
        }
    }
}
