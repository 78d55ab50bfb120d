package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the support library's AppCompatActivity, which no registry reachable here serves.
 * It is support-v4's FragmentActivity with getSupportActionBar() handing on the platform action bar.
 */
public class AppCompatActivity extends FragmentActivity {

    /**
     * Returns the platform ActionBar here; the real AppCompatActivity returns the support v7
     * ActionBar.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
