// Stand-in for the support library's ActionBarActivity (appcompat is served only as an AAR, which
// Maven can't put on a class path, and its API differs): an Activity whose getSupportActionBar()
// gives the action bar, and setTitle(title) sets its title.
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {

    /**
     * Never null here, unlike appcompat's, which can be null.
     */
    public ActionBar getSupportActionBar() {
        return new ActionBar();
    }

    public class ActionBar {

        public void setTitle(CharSequence title) {
            ActionBarActivity.this.setTitle(title);
        }
    }
}
