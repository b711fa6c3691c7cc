/*
 * Common base of the app's screens; it gives them FragmentActivity so they can host support
 * fragments.
 */
package cn.lorvaria.mountaincarassist;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
