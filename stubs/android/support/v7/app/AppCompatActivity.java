package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * Stand-in for the support library's AppCompatActivity (its aar is not loadable here): a plain
 * framework Activity whose support fragment manager is the framework one.
 */
public class AppCompatActivity extends Activity {
    /**
     * Framework manager, unlike the library's support one.
     */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
