/*
 * Runs MainActivity as on a fresh install under Robolectric and follows what it starts: the
 * pdd-run screen intent is resolved through the manifest and opened as TextActivity, then the
 * tutorial is set up. A second MainActivity must then start only the screen, so the tutorial has
 * to be set up before it is built.
 */
package ru.renvolio.pdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start opens the starting screen through its pdd-run:// address, the tutorial on top. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void freshInstallOpensStartingScreenAndTutorial() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.isFinishing());

		// Both are started before MainActivity finishes: the starting screen first, the tutorial on top.
		Intent tutorial = shadowOf(main).getNextStartedActivity();
		// Robolectric hands back the last started intent first, so the tutorial comes out before
		// the screen.
		Intent screen = shadowOf(main).getNextStartedActivity();
		assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
		assertEquals(Intent.ACTION_VIEW, screen.getAction());
		// The screen intent names no component, so only the manifest's intent filters can pick
		// TextActivity for it.
		ResolveInfo info = main.getPackageManager().resolveActivity(screen, 0);
		assertEquals(TextActivity.class.getName(), info.activityInfo.name);

		TextActivity text = Robolectric.buildActivity(TextActivity.class, screen).setup().get();
		for (int id : new int[] {R.id.ib_pdd, R.id.ib_prepare, R.id.ib_misc, R.id.ib_penalties}) {
			View button = text.findViewById(id);
			assertNotNull(button);
			assertEquals(View.VISIBLE, button.getVisibility());
		}

		// Setting up the tutorial is what marks it as seen for the next launch checked below.
		Robolectric.buildActivity(TutorialActivity.class, tutorial).setup();
		Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(Intent.ACTION_VIEW, shadowOf(again).getNextStartedActivity().getAction());
		assertNull("the tutorial is shown once", shadowOf(again).getNextStartedActivity());
	}
}
