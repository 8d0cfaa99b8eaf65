/*
 * Full-screen tutorial screen with no title bar that hosts a single TutorialPagerFragment. The
 * pager is added only when the FragmentManager holds none in its container, because after
 * recreation the manager restores the earlier fragment. Each time it is created it also stores the
 * known-visitor flag.
 */
package ru.renvolio.pdd;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Window;

public class TutorialActivity extends FragmentActivity {

    private static final String TAG = "TutorialActivity";
    protected static final String KEY_KNOWN_VISITOR = "ru.renvolio.pdd.TutorialActivity.key_known_visitor";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tutorial);

        FragmentManager fm = getSupportFragmentManager();
        TutorialPagerFragment pagerFragment = (TutorialPagerFragment) fm
                .findFragmentById(R.id.fragment_container_tutorialpager);

        if (pagerFragment == null) {
            pagerFragment = createTutorialPagerFragment();
            fm.beginTransaction().add(R.id.fragment_container_tutorialpager, pagerFragment)
                    .commit();
        }
        // Runs on every onCreate, including recreations, so the flag stays true once the tutorial
        // has been opened.
        DBHelper.saveBoolean(this, KEY_KNOWN_VISITOR, true);
    }

    private TutorialPagerFragment createTutorialPagerFragment(){
        return TutorialPagerFragment.newInstance();
    }
}
