package ru.renvolio.pdd;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class Card {
    String cardNumber;
    int pic;
    String question;
    ArrayList<String> answers = new ArrayList<String>();
    int correctAnswer;
    String comment;
   	String topic;
   	String number;
	int lastAnswer;
   	Context context;
   	private int status;
	

	

	
	public Card() {
    }
	
	public Card(Context context, String n) {
		fillData(context, n);
	}

	public void fillData(Context context, String c) {
			this.context = context;
	    	cardNumber = c;
	    	
	    	// Card numbers have the form topic_number, for example "3_12" gives topic "3" and
	    	// number "12"; a number with no underscore makes arr[1] fail.
	    	String[] arr = cardNumber.split("_");
	    	topic = arr[0];
	    	number = arr[1];
	    
			//Extract picture if exists
	    	int _picNameID = context.getResources().getIdentifier("image" + cardNumber, "string", context.getPackageName());
	    	String _picName = context.getResources().getString(_picNameID);
	    		    	
	    	this.pic = context.getResources().getIdentifier(_picName, "drawable", context.getPackageName());
	    	    	
			int _questionID = context.getResources().getIdentifier("question" + cardNumber, "string", context.getPackageName());
			this.question = context.getResources().getString(_questionID);
			
			int _commentID = context.getResources().getIdentifier("comment" + cardNumber, "string", context.getPackageName());
			this.comment = context.getResources().getString(_commentID);
			
			int _lastAnswerID = context.getResources().getIdentifier("last" + cardNumber, "string", context.getPackageName());
			// The last resource holds the index of the answer pinned to the end when shuffling, or
			// -1 for none.
			this.lastAnswer = Integer.valueOf(context.getResources().getString(_lastAnswerID));
			
			//извлекаем ответы, пока они есть (максимум 5)
			for (int i=0; i<5; i++) {
				String _answerVarName = "answer" + cardNumber + "_" + i;
				int _answerID = context.getResources().getIdentifier(_answerVarName, "string", context.getPackageName());
				// Answers are read until the first missing index, so a gap such as 0, 1, 3 drops
				// answer 3.
				if (_answerID == 0) { //require: answers in a sequence 0-N
					break;
				} else {
					this.answers.add(context.getResources().getString(_answerID));
				}
			}
	}
    
    /**
     * get new shuffled array of answer indexes.
     * It's fixed length array containing shuffled numbers 0..N
     * where N is number of answers
     * considering lastAnswer as a fixed point
     * @return fixed length shuffled array of integers
     */
    public ArrayList<Integer> getShuffledAnswers() {
      	int size = this.answers.size();
    	//create initial array
    	Integer[] arr = new Integer[size]; //non-primitive because of Arrays.asList() below
    	for (int i=0; i<size; i++) {
    		arr[i] = i;
    	}
    	
    	//shuffle array excluding last answer, which stays at the end
    	ArrayList<Integer> arrayList = new ArrayList<Integer>(Arrays.asList(arr));
    	if (lastAnswer == -1) {
    		Collections.shuffle(arrayList, new Random());
    	} else {
    		// lastAnswer is an int, so this removes by position; because the list holds 0..size-1,
    		// that is also the value lastAnswer. With 4 answers and lastAnswer 2, a result might
    		// be [3, 0, 1, 2].
    		arrayList.remove(lastAnswer);
    		Collections.shuffle(arrayList, new Random());
    		arrayList.add(lastAnswer);    		
    	}
    	
    	return arrayList;
    }

    /**
     * Index 0 is the correct answer in resources; callers pass the original index, not the
     * shuffled position.
     */
    public boolean answeredCorrectly(int n) {
    	return n == 0;
    }

	/**
	 * Set status of card: -1 for incorrect answer, 1 for correct, 0 for unanswered
	 * @param st
	 */
	public void setStatus(int st) {
		status = st;	
	}
	public int getStatus() {
		return status;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Card ");
		sb.append(cardNumber);
		sb.append(": ");
		sb.append(pic);
		sb.append("; ");
		sb.append(question);
		for (int i=0; i<answers.size(); i++) {
			sb.append("; ");
			sb.append(answers.get(i));
		}	
		return sb.toString();
	}

	public void setQuestionStats(boolean answer) {
		  String databaseName = context.getString(R.string.databaseName);
		  SharedPreferences database = context.getSharedPreferences(databaseName, 0);
		  SharedPreferences.Editor ed = database.edit();
		  // Stores only the latest result per card number, overwriting earlier ones.
		  ed.putBoolean(cardNumber, answer); /*sets the value*/
		  ed.commit(); /*commits the value*/
	}

}
