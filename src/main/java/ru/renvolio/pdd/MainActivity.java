package ru.renvolio.pdd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

/**
 * Обрабатывает запуск программы.
 * Перемещает в новую базу данные, накопленные в старой версии, показывает
 * обучающий слайдшоу и запускает стартовый экран.
 * 
 */
public class MainActivity extends FragmentActivity {
	private static final String TAG = "MainActivity";

	/** Метка для сохранения значения, показывающего, что пользователь старый */
	private static final String OLD_USER = "ru.renvolio.pdd.MainActivity.old_user";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** Проверяем, новый это пользователь или старый */
		boolean isOldUser = DBHelper.getBoolean(this, OLD_USER);

		// Migration runs once: the flag is saved only after migrateOldData returns, so a crash
		// mid-migration makes it run again on the next launch.
		if (!isOldUser) {
			migrateOldDatabase();
		}

		// The starting screen is started before the tutorial, so the tutorial lands on top of it
		// and returning from it leads to the starting screen.
		openStartingScreen();

		boolean isKnownVisitor = DBHelper
				.getBoolean(
						this,
						"ru.renvolio.pdd.TutorialActivity.key_known_visitor");

		if (!isKnownVisitor) {
			openTutorial();
		}

		// This activity only dispatches; finishing it keeps it out of the back stack.
		finish();
	}

	/**
	 * Перемещаем данные из старой базы.
	 */
	private void migrateOldDatabase() {
		Log.d(TAG, "New user! Migrate data from old database!");
		DBHelper.migrateOldData(this);
		DBHelper.saveBoolean(this, OLD_USER, true);
	}

	/**
	 * Открываем стартовый экран.
	 */
	private void openStartingScreen() {

		// The screen is opened through an ACTION_VIEW Uri rather than an explicit class, so
		// whichever activity handles that Uri shows it.
		Uri startingScreen = TextActivity.buildUri("ru.renvolio.pdd.GraphicsFragment.starting_screen", "mainwindow");
		Intent intent = new Intent(Intent.ACTION_VIEW, startingScreen);
		startActivity(intent);
	}

	/**
	 * Открываем обучение.
	 */
	private void openTutorial() {

		Intent intent = new Intent(this, TutorialActivity.class);
		startActivity(intent);
	}
}
