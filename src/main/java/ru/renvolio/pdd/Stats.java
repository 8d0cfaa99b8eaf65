/*
 * Counts answered questions per card array, using a SharedPreferences file named by the
 * databaseName string resource. The constructor takes a snapshot of every stored entry into
 * questions, and all getters read that snapshot, so retrieveAllStats has to be called again before
 * answers saved later are seen. Each entry maps a question id to a Boolean that is true for a
 * correct answer. Results are triples {correct, incorrect, unanswered}, where unanswered is the
 * question count minus the other two.
 */
package ru.renvolio.pdd;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class Stats {
	private Map<String,?> questions;
	private Context context;
	private String packageName;
	private String databaseName;
	private SharedPreferences database;
	
	public Stats(Context c) {
		context = c;
		packageName = context.getPackageName();
		databaseName = context.getString(R.string.databaseName); // how the database will be called
		// Mode 0 is Context.MODE_PRIVATE.
		database = context.getSharedPreferences(databaseName, 0);
		retrieveAllStats();
	}
	
	public void retrieveAllStats() {
		questions = database.getAll();
	}
	
	public int[] getStatsForArrayName(String arrayName) {
		int rc_id = context.getResources().getIdentifier(
				arrayName, "array",
				packageName);
		
		String[] questions_internal_ids = context.getResources().getStringArray(rc_id);
		int answered_correctly_answers[] = countAnswers(questions_internal_ids);

		int[] stats = new int[3];
		stats[0] = answered_correctly_answers[0];
		stats[1] = answered_correctly_answers[1];
		// For example, an array of 20 ids with 12 stored correct and 3 stored wrong gives {12, 3,
		// 5}.
		stats[2] = questions_internal_ids.length - stats[0] - stats[1];
		
		return stats;
	}
	
	public int[][] getStatsForAllTopics() {
		String array_filename = "cards";
		int number_of_files = 28;
		int[][] stats = new int[number_of_files][];
		for (int i=0; i<number_of_files; i++) {
			// %02d pads the index, so i = 0 gives "cards01" and i = 27 gives "cards28"; stats[i]
			// therefore belongs to topic i + 1.
			String array_name = array_filename + String.format("%02d", i+1);
			stats[i] = getStatsForArrayName(array_name);
		}
		return stats;
	}
	
	public int[][] getStatsForAllSets() {
		String array_filename = "cardset";
		int number_of_files = 40;
		int[][] stats = new int[number_of_files][];
		for (int i=0; i<number_of_files; i++) {
			// Same naming as for topics, from "cardset01" to "cardset40".
			String array_name = array_filename + String.format("%02d", i+1);
			stats[i] = getStatsForArrayName(array_name);
		}
		return stats;
	}
	
	public int[] getAllStats() {
		int[] stats = new int[3];
		
		// counts correct and incorrect answers from SharedPreferences database
		Set<?> all = questions.entrySet();
		// Unlike countAnswers, this counts every stored entry whichever array it comes from, and
		// unboxes each value as boolean.
		for (Object obj : all) {
			@SuppressWarnings("unchecked")
			Map.Entry<String,?> e = (Map.Entry<String,?>) obj;
			// e is a question-answer entry: e.getKey() returns question ID and e.getValue returns true, if the answer was correct.
			if (((boolean) e.getValue()) == true) {
				stats[0]++;
			} else {
				stats[1]++;
			}
		}
		
		// go through all question-IDs to count overall number of questions
		int total_questions = 0;
		String array_filename = "cards";
		final int number_of_files = 28;
		for (int i=0; i<number_of_files; i++) {
			String array_name = array_filename + String.format("%02d", i+1); // e.g. cards04
			int rc_id = context.getResources().getIdentifier(
					array_name, "array",
					packageName);
			String[] card_ids = context.getResources().getStringArray(rc_id);
			total_questions += card_ids.length;
		}
		// The total is summed over the 28 topic arrays only.
		stats[2] = total_questions - stats[0] - stats[1];
		
		return stats;
	}
	
	private int[] countAnswers(String[] array) {
		int[] r = new int[2];
		
		for (int i=0; i<array.length; i++) {
			String id = array[i];
			// if the question is in the database, which means it was answered before
			if (questions.containsKey(id)) {
				// Ids that were never stored add to neither slot; getStatsForArrayName counts them
				// as unanswered.
				if ( ((boolean) questions.get(id)) == true ) {
					r[0]++;
				} else {
					r[1]++;
				}
			}
		}

		return r;
	}
}
