/*
 * Keeps two private preference files: one maps each question id to an int answer status, the other
 * holds general settings of type String, int and boolean. The stats methods read the whole answer
 * map once and pass it to getStatsForArray, which counts the statuses of one array of question ids
 * from QuestionSets. Each count comes back as {total, correct, incorrect, notanswered}, and
 * convertStatsToPercent turns that into percentages. migrateOldData moves answers from an older
 * Boolean-valued file into the int-valued answers file.
 */
package ru.renvolio.pdd;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Map;

/**
 *  This class handles all database-specific operations including the following:
 *  <ul>
 *   <li>Saving each answered question</li>
 *   <li>Retreiving saved stats</li>
 *   <li>Manage/modify saved stats</li>
 *   <li>Migrating old data from the old data storage solution</li>
 *  </ul>
 */
public class DBHelper {

	private static final String TAG = "DBHelper";

	private static final String OLD_DATABASE = "ru.renvolio.pdd.QuestionStats";

	private static final String QUESTIONS_DATABASE = "ru.renvolio.pdd.stats_databasename";

	private static final String MAIN_DATABASE = "ru.renvolio.pdd.other_databasename";

	/**
	 * Copies every old entry into the answers file as an int status, then empties the old file and
	 * removes it from disk.
	 */
	protected static void migrateOldData(Context context) {
		SharedPreferences oldDb = context.getSharedPreferences(OLD_DATABASE,
				Context.MODE_PRIVATE);
		Map<String, ?> oldQuestions = oldDb.getAll();
		SharedPreferences.Editor editor = getQuestionsDatabase(context).edit();
		for (Map.Entry<String, ?> entry : oldQuestions.entrySet()) {
			String oldKey = entry.getKey();
			// Every value in the old file must be a Boolean; any other type makes this cast throw
			// a ClassCastException.
			Boolean oldValue = (Boolean) entry.getValue();
			// 1 = correct, 2 = wrong
			editor.putInt(oldKey, oldValue ? Question.ANSWER_CORRECT : Question.ANSWER_INCORRECT);
		}
		// The new statuses are committed before the old file is cleared, so the answers are
		// already stored elsewhere when the old data goes.
		editor.commit();
		oldDb.edit().clear().commit();
		// Clearing only empties the preferences; the XML file itself stays on disk until it is
		// deleted.
		deleteDatabaseFile(context, OLD_DATABASE);
	}

	/**
	 * Delete old SharedPrefs file after migration.
	 */
	private static void deleteDatabaseFile(Context context, String name) {
		// Builds the path as the parent of the files directory plus shared_prefs/<name>.xml; the
		// boolean returned by delete() is ignored, so a missing file passes silently.
		String filePath = context.getFilesDir().getParent() + "/"
				+ String.format("shared_prefs/%s.xml", name);
		File deletePrefFile = new File(filePath);
		deletePrefFile.delete();
	}

	/**
	 * Only the answers file is cleared; settings in the main file are kept.
	 */
	public static void clearAllStats(Context context) {
		getQuestionsDatabase(context).edit().clear().commit();
	}

	/**
	 * Counts answer statuses in the given array.
	 * @return Array according to pattern <code>{'total', 'correct', 'incorrect', 'notanswered'}</code>
	 */
	public static int[] countStatsForStatusArray(int[] stats) {
		int correct = 0;		
		int incorrect = 0;
		// Any status other than correct or incorrect counts as not answered, e.g. {correct,
		// incorrect, other, correct} gives {4, 2, 1, 1}; an empty array gives {0, 0, 0, 0}.
		int total = stats.length;
		for (int i = 0; i < stats.length; i++) {
			int status = stats[i];
			if (status == Question.ANSWER_CORRECT) {
				correct++;
			} else if (status == Question.ANSWER_INCORRECT) {
				incorrect++;
			}
		}
		int notanswered = total - correct - incorrect;
		return new int[]{total, correct, incorrect, notanswered};
	}
	
	/**
	 * Expects an array in the {total, correct, incorrect, notanswered} layout and returns it in
	 * the same layout, with 100 in place of the total.
	 */
	public static double[] convertStatsToPercent(int[] stats) {
		// With a total of 0 and no answers, 0.0/0 is NaN and Math.round(NaN) is 0, so the result
		// is {100, 0, 0, 100}.
		double correct = Math.round(100.0 * stats[1] / stats[0]);
		double incorrect = Math.round(100.0 * stats[2] / stats[0]);
		// Not answered is derived rather than rounded, so the three shares always add up to 100:
		// for total 3, correct 1, incorrect 1 it gives 33, 33, 34.
		double notanswered = 100 - correct - incorrect;
		return new double[]{100, correct, incorrect, notanswered};
	}

	/**
	 * Adds up the counts for each array in QuestionSets.TOPICS, using one read of the map for all
	 * of them.
	 */
	public static int[] getAllStats(Context context) {
		Map<String, ?> questions = getQuestionsDatabase(
				context).getAll();
		int[] out = new int[4];
		for (int i = 0; i < QuestionSets.TOPICS.length; i++) {
			int[] topicStats = getStatsForArray(QuestionSets.TOPICS[i], questions);
			out[0] += topicStats[0];
			out[1] += topicStats[1];
			out[2] += topicStats[2];
			out[3] += topicStats[3];
		}
		return out;
	}
	
	/**
	 * The set must be a valid index into QuestionSets.SETS, or the array access throws.
	 */
	public static int[] getStatsForSet(Context context, int set) {
		Map<String, ?> questions = getQuestionsDatabase(
				context).getAll();
		return getStatsForArray(QuestionSets.SETS[set], questions);
	}

	public static int[] getStatsForTopic(Context context, int topic) {
		Map<String, ?> questions = getQuestionsDatabase(
				context).getAll();
		return getStatsForArray(QuestionSets.TOPICS[topic], questions);
	}

	/**
	 * Returns the statistics for the given topicQuestions.
	 * @return Array of topic statitstics according to pattern <code>{'total'(int), 'correct'(int), 'incorrect'(int), 'notanswered'(int)}</code>
	 */
	private static int[] getStatsForArray(String[] topicQuestions, Map<String, ?> questions) {
		int correct = 0;
		int incorrect = 0;
		int total = topicQuestions.length;
		for (int i = 0; i < topicQuestions.length; i++) {
			String question = topicQuestions[i];
			// A question with no stored entry keeps this status and counts as not answered.
			int status = Question.ANSWER_NONE;
			if (questions.containsKey(question)) {
				// Stored values must be Integers, as saveQuestion and migrateOldData write them.
				status = (Integer) questions.get(question);
			}
			if (status == Question.ANSWER_CORRECT) {
				correct++;
			} else if (status == Question.ANSWER_INCORRECT) {
				incorrect++;
			}
		}
		int notanswered = total - correct - incorrect;
		return new int[]{total, correct, incorrect, notanswered};
	}

	/**
	 * Save the answer status in database. Key is the question id, value is
	 * the status (1 for correct, 2 for wrong).
	 */
	public static void saveQuestion(Context context, String cardId,
			int status) {
		// commit() writes to disk synchronously before returning.
		getQuestionsDatabase(context).edit().putInt(cardId, status).commit();
	}
	
	/**
	 * 
	 * Utility methods: load/save individual values from main settings database.
	 * 
	 */
	
	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}
	
	public static String getString(Context context, String key, String defValue) {
		return getMainDatabase(context).getString(key, defValue);
	}
	
	public static void saveString(Context context, String key, String value) {
		getMainDatabase(context).edit().putString(key, value).commit();
	}
	
	public static int getInt(Context context, String key) {
		// Returns -1 when the key is absent.
		return getInt(context, key, -1);
	}
	
	public static int getInt(Context context, String key, int defValue) {
		return getMainDatabase(context).getInt(key, defValue);
	}
	
	public static void saveInt(Context context, String key, int value) {
		getMainDatabase(context).edit().putInt(key, value).commit();
	}
	
	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}
	
	public static boolean getBoolean(Context context, String key, boolean defValue) {		
		return getMainDatabase(context).getBoolean(key, defValue);
	}
	
	public static void saveBoolean(Context context, String key, boolean value) {
		getMainDatabase(context).edit().putBoolean(key, value).commit();
	}
	
	/**
	 * Settings are kept in a separate file from answers, so clearAllStats does not touch them.
	 */
	private static SharedPreferences getMainDatabase(Context context) {
		return context.getSharedPreferences(MAIN_DATABASE, Context.MODE_PRIVATE);
	}

	/**
	 * 
	 * Utility method: get access to the private database of user answers (stats).
	 * 
	 */
	private static SharedPreferences getQuestionsDatabase(Context context) {
		return context.getSharedPreferences(QUESTIONS_DATABASE, Context.MODE_PRIVATE);
	}
	
}
