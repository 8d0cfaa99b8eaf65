/*
 * Shows one quiz question as an image, a body and numbered answer rows, and turns taps into calls
 * on the hosting activity through QuizInterface. An image tap asks the host to open the picture.
 * An answer tap only shows a notice when the quiz already holds a status for this question, so
 * only the first answer counts. A correct answer is saved and advances at once. A wrong one is
 * saved and, outside exam mode, opens a comment dialog whose dismissal advances; exam mode
 * advances directly.
 */
package ru.renvolio.pdd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QuestionFragment extends Fragment implements View.OnClickListener{

	private static final String TAG = "QuestionFragment";
	
	private static String EXTRA_QUESTION_ID = "ru.renvolio.pdd.QuestionFragment.extra_question_id";
	
	private Question mQuestion;
	
	protected static QuestionFragment newInstance(String qId){
		Bundle args = new Bundle();
		args.putString(EXTRA_QUESTION_ID, qId);
		QuestionFragment f = new QuestionFragment();
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// this instance will be retained when config change occurs
		setRetainInstance(true);
		String qId = getArguments().getString(EXTRA_QUESTION_ID);
		// The host must be QuizActivity, which supplies the Question; because the instance is
		// retained, the same Question and its answer order survive rotation.
		mQuestion = ((QuizActivity) getActivity()).getQuestion(qId);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_question, container, false);
		updateQuestionView(v);
		return v;
	}
	
	private void updateQuestionView(View questionView){
		LayoutInflater inflater = getLayoutInflater(null);
		
		// A null view falls back to the fragment's current view, so the method can redraw after
		// creation.
		if(questionView==null)
			questionView = getView();
		
		ImageView image = (ImageView) questionView.findViewById(R.id.iv_question_image);
		image.setImageDrawable(mQuestion.getImage());
		image.setOnClickListener(this);
		
		TextView body = (TextView) questionView.findViewById(R.id.tv_question_body);
		body.setText(mQuestion.getBody());
		
		LinearLayout answerViewGroup = (LinearLayout) questionView.findViewById(R.id.ll_question_answers);
		// Clearing old rows keeps a redraw from duplicating the answers.
		if(answerViewGroup.getChildCount()!=0)
			answerViewGroup.removeViews(0, answerViewGroup.getChildCount());
		
		// getAnswers shuffles once and caches the result, so every call in this loop sees the same
		// order.
		for(int i=0; i < mQuestion.getAnswers().length; i++){
			LinearLayout answerView = (LinearLayout) inflater.inflate(R.layout.item_quiz_answers, answerViewGroup, false);
			View sep = answerView.findViewById(R.id.answer_separator);
			TextView answerNumber = (TextView)answerView.findViewById(R.id.tv_answer_number);
			TextView answerTextView = (TextView)answerView.findViewById(R.id.tv_answer_body);
			
			// Separators sit only between rows, so the first row hides its own.
			if(i == 0){
				sep.setVisibility(View.GONE);
			}
			
			answerNumber.setText((i+1)+".");
			String text = mQuestion.getAnswers()[i];
			answerTextView.setText(text);
			// The tag keeps the answer text, which onClick compares with the correct answer.
			answerView.setTag(text);
			answerView.setOnClickListener(this);
			answerViewGroup.addView(answerView);
		}
	}
	
	@Override
	public void onClick(View v) {
		QuizInterface listener = (QuizInterface)getActivity();
		// Only the image has this id; every other click comes from an answer row.
		if(v.getId() == R.id.iv_question_image){
			listener.onPictureClick(mQuestion.getImageId());
		}else{
			// Status comes from the quiz's array rather than the Question, at the index the quiz
			// gives this question id.
			int[] statuses = listener.getQuiz().getStatuses();
			int qIndex = listener.getQuiz().getQuestionIndex(mQuestion.getId());
			int status = statuses[qIndex];
			// if question is aready answered, notify the user and don't move any further
			// this question will not be reported. Only first answer to a question is counted
			if(status != Question.ANSWER_NONE){
				showAlreadyAnsweredDialog();
				return;
			}
			String answer = v.getTag().toString();
			// A correct answer is saved, marked on the paginator and followed at once by the next
			// question.
			if(mQuestion.isAnswerCorrect(answer)){
				listener.saveAnswer(mQuestion, Question.ANSWER_CORRECT, answer);
				listener.updatePaginatorButton(mQuestion, Question.ANSWER_CORRECT);
				listener.toNextQuestion(mQuestion);
			}else{
				listener.saveAnswer(mQuestion, Question.ANSWER_INCORRECT, answer);
				listener.updatePaginatorButton(mQuestion, Question.ANSWER_INCORRECT);
				// unless the quiz is in mode 1, pause after an answer is selected
				// and show the message with comments
				if(listener.getQuizMode() != Quiz.MODE_EXAM)
					showCommentDialog();
				else
					listener.toNextQuestion(mQuestion);
			}
		}
	}
	
	private void showAlreadyAnsweredDialog(){
		SimpleTextFragment dialog = SimpleTextFragment.newInstance("quiz_already_answered", "popupwindow");
		dialog.show(getActivity().getSupportFragmentManager(), null);
	}
	
	private void showCommentDialog(){

		View v = getLayoutInflater(null).inflate(R.layout.fragment_question_comment, null);
		TextView 	tv_comment = (TextView) v.findViewById(R.id.tv_question_comment),
					tv_answer = (TextView) v.findViewById(R.id.tv_question_answer);
		Button btn_close = (Button) v.findViewById(R.id.btn_question_close);
		
		AlertDialog.Builder ab = new AlertDialog.Builder(getActivity()).
				setCancelable(true).
				setTitle(R.string.dialog_comment_title).
				setIcon(R.drawable.ic_launcher).
				setView(v);
		
		final AlertDialog dialog = ab.create();
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The dialog is cancelable, so closing it by the button or by back reaches this listener,
		// and only then does the quiz advance.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				((QuizInterface) getActivity()).toNextQuestion(mQuestion);
			}
		});
		
		// show the comment and the correct answer prefixed by the template from resources
		tv_comment.setText(mQuestion.getComment());
		// The prefix is joined before HTML parsing, so markup in the resource is rendered.
		String txt = getString(R.string.dialog_comment_correct_prefix)+mQuestion.getCorrectAnswer();

		tv_answer.setText(Html.fromHtml(txt));
		dialog.show();
	}
	
	@Override
	public void onDestroy() {
		// Drops the Question's Context reference before the fragment goes.
		mQuestion.destroy();
		mQuestion = null;
		super.onDestroy();
	}
	
	
}
