/*
 * Walks the app breadth first. Each intent taken from a FIFO queue is resolved to an activity
 * class, started, printed and captured. The intents that activity started are queued behind the
 * rest. printText and save both work on the started activity's decor view.
 */
package ru.renvolio.pdd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android's launcher would: MainActivity with the MAIN/LAUNCHER intent, then every
 * activity it opens (pdd-run:// intents resolved through the manifest's intent filters). Prints the
 * visible text of each screen and saves a screenshot of it under target/launcher/.
 * Run: mvn -B test -Dtest=Launcher (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void launch() throws Exception {
		File dir = new File("target/launcher");
		dir.mkdirs();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
		Deque<Intent> pending = new ArrayDeque<Intent>();
		pending.add(main);
		int screen = 0;
		// At most 10 screens are started, so screens that open each other cannot loop forever;
		// intents still queued at that point are dropped.
		while (!pending.isEmpty() && screen < 10) {
			Intent intent = pending.poll();
			Class<? extends Activity> cls = Screens.resolve(RuntimeEnvironment.getApplication(), intent);
			// Intents no activity of the app handles are reported and skipped without counting as
			// a screen.
			if (cls == null) {
				System.out.println("== not handled here: " + intent);
				continue;
			}
			Activity activity = Screens.start(cls, intent);
			screen++;
			// e.g. "03-TextActivity" for the third started screen; the PNG takes the same name.
			String name = String.format("%02d-%s", screen, cls.getSimpleName());
			System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : ""));
			// A screen already finishing has nothing to show, so only its name is printed.
			if (!activity.isFinishing()) {
				View root = activity.getWindow().getDecorView();
				printText(root);
				save(root, new File(dir, name + ".png"));
			}
			Intent next;
			// Takes every intent this activity started, in order, which keeps the walk breadth
			// first.
			while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
				pending.add(next);
			}
		}
	}

	private static void printText(View view) {
		// An invisible or gone view hides its whole subtree, so the walk does not descend into it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString().trim();
			if (text.length() > 0) {
				System.out.println("  " + text.replace('\n', ' '));
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printText(group.getChildAt(i));
			}
		}
	}

	private static void save(View view, File file) throws Exception {
		// A decor view not yet laid out has zero size; it is measured and laid out at 480 x 800 so
		// the bitmap has an area.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 480, 800);
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		try {
			// PNG is lossless, so the quality value has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			// Closed in finally, so a failed compress still releases the file.
			out.close();
		}
		System.out.println("  screenshot: " + file);
	}
}
