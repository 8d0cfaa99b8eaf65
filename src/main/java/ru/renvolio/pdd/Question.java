package ru.renvolio.pdd;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * One quiz question whose text, answers, image and comment are looked up from resources by name,
 * built from the question id.
 */
public class Question{
	private static final String	TAG = "Question";							// debug & log magic
	
	private static final int TITLE_TEMPLATE_ID = R.string.quiz_question_title_template;
	private static final String DEFAULT_IMAGEFILE = "card01_01";
	private static final int DEFAULT_IMAGE_ID = R.drawable.card01_01;
	
	// these prefixes must only be used in conjunction with question ID taken
	// from resources, also see method getIdentifier()
	private static final String PREFIX_IMAGEFILE = "question_imagefile_";	// governs the filename
	private static final String PREFIX_BODY = "question_body_";				// question body
	/**
	 * The correct answer is recognised by its position 0 in this resource array, not by its text.
	 */
	private static final String PREFIX_ANSWERS = "question_answers_";		// array of all answers. 0-index is always the correct selection
	private static final String PREFIX_ALWAYS_LAST = "question_always_last_";// this answer (index) is always the last 
	private static final String PREFIX_COMMENT = "question_comment_";			// explanation why the correct answer is correct
	
	protected static final int ANSWER_NONE = 0;		// no attempts to answer were made. default status
	protected static final int ANSWER_CORRECT = 1;	// correct answer was given
	protected static final int ANSWER_INCORRECT = 2;// incorrect answer was given as an attempt
	
	// corresponding question id
	private String mId;
	private String mTitle;
	private String mBody;
	private String[] mAnswers;
	private String[] mShuffledAnswers;
	
	private Context mContext;
	
	// index of the answer that stays last and is not shuffled, -1 if none
	private int mLastAnswer = -1;
	private String mComment;
	private int mImageResId;
	// the answer selected on the last attempt
	private String mLastAttempt = "";
	// was either answered correctly, incorrecly or not answered
	private int mStatus;
	
	private Question(Context context, String questionId){
		mContext = context;
		
		mId = questionId;
		mImageResId = retrieveImageResId(PREFIX_IMAGEFILE+mId);
		// A missing resource gives id 0, and getString then throws, so every question id needs
		// body, answers, always-last and comment resources.
		mBody = getString(getIdentifier(PREFIX_BODY+mId, "string"));
		mAnswers = getStringArray(getIdentifier(PREFIX_ANSWERS+mId, "array"));
		// The resource is a string that holds an integer, and -1 means no answer is pinned; text
		// that is not a number makes parseInt throw.
		mLastAnswer = getInteger(getIdentifier(PREFIX_ALWAYS_LAST+mId, "string"));
		mComment = getString(getIdentifier(PREFIX_COMMENT+mId, "string"));
	}
		
	// --== factory method ==--
	public static Question newInstance(Context context, String qId, int qIndex, int stackSize, int status, String answer){
		Question q = new Question(context, qId);
		// The index is zero-based, so the displayed number is one higher: index 4 of 20 shows as 5
		// of 20.
		String title = context.getString(TITLE_TEMPLATE_ID, qIndex+1, stackSize);
		q.setTitle(title);
		q.saveAttempt(status, answer);
		return q;
	}
	
	// --== overload for quick fill from backup ==--
	public static Question newInstance(Context context, QuestionDataHolder qh){
		return newInstance(context, qh.getQuestionId(), qh.getQuestionNumber(), qh.getNumQuestions(), qh.getStatus(), qh.getAnswer());
	}
	
	// --======== service methods ===========--
	private int getIdentifier(String name, String type) {
		String packageName = mContext.getPackageName();
		return mContext.getResources().getIdentifier(name, type, packageName);
	}
	
	private String getString(int resId){
		return mContext.getString(resId);
	}
	
	private int getInteger(int resId){
		return Integer.parseInt(getString(resId));
	}
	
	private String[] getStringArray(int resId){
		return mContext.getResources().getStringArray(resId);
	}
	
	private Drawable getDrawable(int resId){
		return mContext.getResources().getDrawable(resId);
	}
	
	private int retrieveImageResId(String imageResName){
		String imageName = getString(getIdentifier(imageResName, "string"));
		int imageId = getIdentifier(imageName, "drawable");
		// A name with no matching drawable falls back to the default image; it is logged as an
		// error only when the requested name was not the default itself.
		if(imageId == 0){
			imageId = DEFAULT_IMAGE_ID;
			if(!imageName.equalsIgnoreCase("card01_01"))
				Log.e(TAG, String.format("ERROR!!! This question is supposed to have its own image!", imageName));
			Log.d(TAG, String.format("Drawable %s not found. Using default image instead.", imageName));
		}
		return imageId;
	}
	// -----------------------------------------------
	
	public String getId() {
		return mId;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public Drawable getImage(){
		return getDrawable(mImageResId);
	}
	
	public int getImageId(){
		return mImageResId;
	}
	
	public String getBody(){
		return mBody;
	}

	public String[] getAnswers(){
		// shuffle answers to avoid people memorizing the same indices
		if(mShuffledAnswers == null){
			ArrayList<String> arrayList = new ArrayList<String>(Arrays.asList(mAnswers));
			// always pick up the last, if there is any
			if(mLastAnswer != -1)
				arrayList.remove(mLastAnswer);
			Collections.shuffle(arrayList, new Random());
			// now add the last back
			if(mLastAnswer != -1)
				arrayList.add(mAnswers[mLastAnswer]);
			mShuffledAnswers = arrayList.toArray(new String[arrayList.size()]);
		}
		return mShuffledAnswers;
	}
	
	public String getComment(){
		return mComment;
	}
	
	public boolean isAnswerCorrect(String answer){
		// Compares by text, so two identical answer strings would both count as correct.
		return answer.equals(getCorrectAnswer());
	}
	
	public String getCorrectAnswer(){
		// the 0th answer is always correct
		return mAnswers[0];
	}
	
	// --= status section =--
	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public String getLastAttempt() {
		return mLastAttempt;
	}

	public void setLastAttempt(String lastAttempt) {
		this.mLastAttempt = lastAttempt;
	}
	
	public void saveAttempt(int status, String selectedAnswer){
		setStatus(status);
		setLastAttempt(selectedAnswer);
	}
	
	protected void saveToDatabase(int status){
		DBHelper.saveQuestion(mContext, mId, status);
	}
	
	/**
	 * Drops the context reference after the fragment is destroyed; calls that need resources must
	 * not be made afterwards.
	 */
	protected void destroy(){
		mContext = null;
	}
	
}
