package ru.renvolio.pdd;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class CardStack {
	
	 String[] cards; //массив номеров карточек в стеке (в текущем порядке обхода)
	 int[] statuses; //статус ответа на карточку по индексу из cards
	 int currentCard; //текущий индекс
	 private Activity qa;
	  
	 CardStack(Activity _qa) {
		qa = _qa;
		cards = makeStack();
		// Cards must be built before statuses, because the status array is sized from
		// cards.length.
		currentCard = getCurrentCardFromIntent();
		statuses = getStatusesFromIntent();
	 }


	private String[] makeStack() {
		Intent intent = qa.getIntent();
		// Extras arrive as strings; a missing "create" parses as false, so the stack is then read
		// from the "stack" extra.
		Boolean create = Boolean.parseBoolean(intent.getStringExtra("create"));
		
		String[] arr;
		
		if (create) {
			Log.d("myLogs", "CardStack: creating new stack...");
			String mode = intent.getStringExtra("mode");
			if (mode.equals("exam")) {
				arr = createExamStack();
				Log.d("myLogs", "CardStack: new stack created (exam mode).");
			} else {
				String topic = intent.getStringExtra("topic");
				arr = createNewStack(topic);
				// Topic mode shuffles the topic order; any other non-exam mode keeps resource
				// order.
				if (mode.equals("topic")) {
					ArrayList<String> arrayList = new ArrayList<String>(Arrays.asList(arr));
					Collections.shuffle(arrayList, new Random());
					arr = arrayList.toArray(new String[arrayList.size()]);
				}
				Log.d("myLogs", "CardStack: new stack created (standard or topic mode).");
			}
			
		} else {
			Log.d("myLogs", "CardStack: retrieving stack from intent...");
			arr = getStackFromIntent();
			Log.d("myLogs", "CardStack: stack retrieved from intent.");
		}
		
		return arr;
	}


	private String[] createNewStack(String s) {
		int arrId = qa.getResources().getIdentifier(s, "array", qa.getPackageName());
		return qa.getResources().getStringArray(arrId);
	}


	private String[] createExamStack() {
		ArrayList<String> arr = new ArrayList<String>();
		// One question for each of 20 exam tickets, drawn from the topics listed in examcard01 to
		// examcard20.
		for (int i=0; i<20; i++) {
			String[] _arr = retrieveTopicsForCard(i+1);
			ArrayList<String> questions = getShuffledStringArrays(_arr);
			
			//нужно выбрать первый вопрос, которого еще нет в массиве
			for (int j=0; j<questions.size(); j++) {
				String question = questions.get(j);
				if (arr.indexOf(question) == -1){
					arr.add(question);
					break;
				}
			}
		}

		return arr.toArray(new String[arr.size()]);
	}


	/**
	 * Для конкретного билета экзамена вытаскиваем разделы, по которым его можно задать
	 * Номер билета от 1 до 20, формат имени массива examcardNN
	 * @param i номер билета
	 * @return массив названий разделов, из которых может быть задан билет
	 */
	private String[] retrieveTopicsForCard(int i) {
		String arrName = String.format("examcard%02d", i);
		int arrId = qa.getResources().getIdentifier(arrName, "array", qa.getPackageName());
		return qa.getResources().getStringArray(arrId);
	}
	
	private ArrayList<String> getShuffledStringArrays(String[] args) {
		ArrayList<String> arrList = new ArrayList<String>();
		
		for (int i = 0; i < args.length; i++) {
			int arrId = qa.getResources().getIdentifier(args[i], "array", qa.getPackageName());
			String[] arr = qa.getResources().getStringArray(arrId);
			arrList.addAll(new ArrayList<String>(Arrays.asList(arr)));		
		}
		Collections.shuffle(arrList, new Random());
		
		return arrList;
	}
	
	private String[] getStackFromIntent() {
		String[] arr = new String[]{};
		String _stack = qa.getIntent().getStringExtra("stack");
		if (_stack != null) {
			// Helpers.joinArray leaves a trailing ";", which split drops because trailing empty
			// strings are discarded.
			arr = _stack.split(";");			
		}
		return arr;
	}
	private int[] getStatusesFromIntent() {
		int[] arr = new int[this.cards.length]; //filled with zeroes unless changed next
		Arrays.fill(arr, 0);
		
		String _results = qa.getIntent().getStringExtra("results");
		if (_results != null) {
			// More stored results than cards would overflow arr; results are expected to be
			// parallel to the stack.
			String[] results = _results.split(";");
			for (int i=0; i<results.length; i++) {
				arr[i] = Integer.valueOf(results[i]);
			}
			return arr;	
		} else { 
			return arr;
		}
	}
	private int getCurrentCardFromIntent() {
		String currentCardExtra = qa.getIntent().getStringExtra("currentCard");
		if (currentCardExtra == null) currentCardExtra = "0";
		return Integer.valueOf(currentCardExtra);		
	}
	
	Card getCurrentCard() {
    	return getCardByIndex(currentCard);
    }
	
	Card getCardByIndex(int i) {    	
    	String _card = cards[i]; //в массиве в этой позиции лежит номер карточки
    	Card card = new Card(qa, _card);
    	card.setStatus(statuses[i]); //дополним свойствами из стека	
    	return card;
	}
	
	int getNextUnansweredIndex() {
		// Searches after the current card first, then wraps from the start; the second pass may
		// return currentCard itself if it is still unanswered.
		for (int i=currentCard+1; i<cards.length; i++) { //ищем вперед
			if (statuses[i] == 0) return i;
		}
		for (int i=0; i<cards.length; i++) { //если вперед ничего, ищем с начала
			if (statuses[i] == 0) return i;
		}
		return -1; //нет неотвеченных карточек вообще!
	}
	
	void updateCurrentCardStatus(int result) {
		statuses[currentCard] = result;
	}
	
	void updateCardStatus(String cardNumber, int result) {
		ArrayList<String> arr = new ArrayList<String>(Arrays.asList(this.cards));
		// An unknown card number gives -1 here and the write fails.
		int i = arr.indexOf(cardNumber);
		statuses[i] = result;
	}
	
	void updateCardStatus(int cardIndex, int result) {
		statuses[cardIndex] = result;
	}
	
	String getCardsAsString() {
		return Helpers.joinArray(cards);
	}
	
	String getStatusesAsString() {
		return Helpers.joinArray(statuses);
	}
	
	int size() {
		return cards.length;
	}
	
	/**
	 * Для вывода результатов экзамена
	 * @return многострочная строка вида номерКарточки: результат
	 */
	String getResults() {
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<cards.length; i++){
			 sb.append(String.valueOf(cards[i]));
			 sb.append(": ");
			 sb.append(String.valueOf(statuses[i]));
			 sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * статистика по карточкам (сколько правильно, сколько неправильно, сколько не отвечено)
	 * @return статистика вида правильно, неправильно, неотвечено по текущей колоде
	 */
	public int[] getCurrentStats() {
		int[] res = new int[3];
		int total = size();
		
		for (int i=0; i<total; i++) {
			if (statuses[i] == 1) {
				res[0]++; //1 for correct
			} else if (statuses[i] == -1) {
				res[1]++; //-1 for incorrect
			}
		}
		// Any status other than 1 or -1 counts as unanswered.
		res[2] = total - res[0] - res[1]; //остальные 0 for unanswered
		
		return res;
	}

}
