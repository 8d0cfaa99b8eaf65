/*
 * Declares an activity that adds nothing to Activity.
 */
package ru.renvolio.pdd;

import android.app.Activity;

public class TestSelectorActivity extends Activity {
}
