/*
 * Read-only carrier of one question's saved state, unpacked field by field by
 * Question.newInstance.
 */
package ru.renvolio.pdd;

public class QuestionDataHolder {
	
	private String mQuestionId;
	/**
	 * Passed to Question.newInstance as the zero-based index; the title shows it plus one.
	 */
	private int mQuestionNumber;
	private int mNumQuestions;
	private int mStatus;
	private String mAnswer;
	
	public QuestionDataHolder(String questionId, int questionNumber, int numQuestions, int status, String answer){
		mQuestionId = questionId;
		mQuestionNumber = questionNumber;
		mNumQuestions = numQuestions;
		mStatus = status;
		mAnswer = answer;
	}
	
	public String getQuestionId() {
		return mQuestionId;
	}
	public int getQuestionNumber() {
		return mQuestionNumber;
	}
	public int getNumQuestions() {
		return mNumQuestions;
	}
	public int getStatus() {
		return mStatus;
	}
	public String getAnswer() {
		return mAnswer;
	}
}
