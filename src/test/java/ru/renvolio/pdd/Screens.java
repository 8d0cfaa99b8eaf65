package ru.renvolio.pdd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;

/** Test driver: opens screens the way the app does, through pdd-run:// addresses and started intents. */
final class Screens {

	private Screens() {
	}

	/** Opens TextActivity on the given content in the main window, as a pdd-run:// link does. */
	static TextActivity open(String content) {
		// The activity is built from its class below, so this address is never matched against the
		// manifest here. resolve() is what checks that.
		Intent intent = new Intent(Intent.ACTION_VIEW, TextActivity.buildUri(content, "mainwindow"));
		return start(TextActivity.class, intent);
	}

	/** The activity class an intent starts, implicit intents resolved through the manifest; null when nothing handles it. */
	static Class<? extends Activity> resolve(Context context, Intent intent) {
		String name;
		// An explicit intent names its class, so no manifest lookup is needed.
		if (intent.getComponent() != null) {
			name = intent.getComponent().getClassName();
		} else {
			ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
			if (info == null) {
				return null;
			}
			name = info.activityInfo.name;
		}
		try {
			return Class.forName(name).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			// A manifest entry whose class is not on the test classpath fails the test instead of
			// returning null.
			throw new AssertionError(e);
		}
	}

	/** Starts the activity that the given one started last. */
	static Activity follow(Activity from) {
		// The intent is removed from the queue, so calling this again gives the one started before
		// it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity was started");
		}
		Class<? extends Activity> cls = resolve(from, intent);
		if (cls == null) {
			throw new AssertionError("nothing handles " + intent);
		}
		return start(cls, intent);
	}

	/**
	 * Clicks a view of a TextActivity. TextActivity is singleTop: the pdd-run page the click asks for
	 * comes back to it through onNewIntent.
	 */
	static void go(TextActivity text, int viewId) {
		text.findViewById(viewId).performClick();
		// Lets the click's posted work run, so the started intent is queued before deliver() reads
		// it.
		idle();
		deliver(text);
	}

	/** Hands the pdd-run address a TextActivity started while on top back to it, as singleTop does. */
	static void deliver(TextActivity text) {
		Intent intent = shadowOf(text).getNextStartedActivity();
		// singleTop only reuses the activity for its own intents. Any other target fails here.
		if (intent == null || resolve(text, intent) != TextActivity.class) {
			throw new AssertionError("no pdd-run page was asked for: " + intent);
		}
		// Reuses the activity on top instead of creating a new one, as singleTop would.
		text.onNewIntent(intent);
		idle();
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() runs the lifecycle up to a resumed, visible activity. idle() then runs what that
		// lifecycle posted.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		// Runs the main looper's tasks that are due now. Delayed tasks stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
