package ru.renvolio.pdd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Реализует поведение полосы можно сказать «номеров вопросов», при нажатии на
 * которые можно перейти к вопросу теста.
 * 
 */
public class PaginatorFragment extends Fragment {
	private static final String TAG = "PaginatorFragment";

	/** Режим, в котором запущен тест */
	protected static final String EXTRA_MODE = "ru.renvolio.pdd.PaginatorFragment.extra_mode";

	/** Количество вопросов в тесте */
	protected static final String EXTRA_COUNT = "ru.renvolio.pdd.PaginatorFragment.extra_count";

	/**
	 * Массив, хранящий статусы каждого вопроса в тесте
	 */
	protected static final String EXTRA_STATUSES = "ru.renvolio.pdd.PaginatorFragment.extra_statuses";

	/**
	 * Режим, в котором запущен тест
	 */
	private int mMode;

	/** Количество вопросов в тесте */
	private int mCount;

	/** Массив, хранящий статусы каждого вопроса в тесте */
	private int[] mStatuses;

	/** Индекс текущего вопроса */
	private int mCurrentButton;

	private ViewGroup mPaginator;

	/**
	 * 
	 * @param mode
	 *            режим теста
	 * @param count
	 *            количество вопросов
	 * @param statuses
	 *            статусы каждого вопроса
	 * @return готовый {@link PaginatorFragment}
	 */
	protected static PaginatorFragment newInstance(int mode, int count, int[] statuses) {

		Bundle extras = new Bundle();
		extras.putInt(EXTRA_COUNT, count);
		extras.putInt(EXTRA_MODE, mode);
		extras.putIntArray(EXTRA_STATUSES, statuses);

		PaginatorFragment pf = new PaginatorFragment();
		pf.setArguments(extras);
		return pf;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment is retained across configuration changes, so mStatuses and mCurrentButton
		// survive rotation without being saved to a Bundle.
		setRetainInstance(true);

		mMode = getArguments().getInt(EXTRA_MODE);
		mCount = getArguments().getInt(EXTRA_COUNT);
		mStatuses = getArguments().getIntArray(EXTRA_STATUSES);
		
		// -1 means no button is highlighted yet, so the first setCurrentButtonParams call has
		// nothing to reset.
		mCurrentButton = -1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_paginator, container, false);
		mPaginator = (ViewGroup) v.findViewById(R.id.paginator);

		inflatePaginator(inflater);
		
		// Requires mCount >= 1 and statuses of at least that length; with zero questions
		// getChildAt(0) returns null and this throws.
		setCurrentButtonParams(0);

		return v;
	}

	/**
	 * Создать кнопки с прописанными действиями при нажатии.
	 * 
	 * @param inflater
	 */
	private void inflatePaginator(LayoutInflater inflater) {

		for (int i = 0; i < mCount; i++) {

			Button btn = (Button) inflater.inflate(R.layout.element_paginator_button, null);
			btn.setText("" + (i + 1));

			// The tag holds the zero-based question index the click listener reports; the visible
			// text is one-based, e.g. tag 4 shows "5".
			btn.setTag(i);

			View.OnClickListener btnClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final int pos = (Integer) v.getTag();
					((QuizInterface)getActivity()).onPaginatorClick(pos);
				}
			};

			btn.setOnClickListener(btnClickListener);

			mPaginator.addView(btn);
			
			// Called after addView, because setButtonParams casts the LayoutParams the parent
			// assigned to LinearLayout.LayoutParams.
			resetButtonParams(i);
		}
	}

	/**
	 * Сделать так, чтобы нужная кнопка была по центру.
	 * 
	 * @param position
	 *            позиция, на которой необходимо сфокусироваться
	 */
	protected void scrollPaginator(int position) {
		// Прокручиваем после того, как разметка будет готова
		final int pos = position;

		// Posted so the button's left and width are measured before use; read synchronously right
		// after inflation they would still be zero.
		getView().post(new Runnable() {
			@Override
			public void run() {
				ViewGroup paginator = (ViewGroup) getView().findViewById(R.id.paginator);
				Button btn = (Button) paginator.getChildAt(pos);

				HorizontalScrollView hsv = (HorizontalScrollView) paginator.getParent();

				// Centers the button: with left 300, width 40 and a 320-wide scroll view, the
				// result is 300 + 20 - 160 = 160. Negative values and values past the end are
				// clamped by the scroll view.
				int scrollTo = btn.getLeft() + btn.getWidth() / 2 - hsv.getWidth() / 2;

				hsv.smoothScrollTo(scrollTo, 0);
			}
		});
	}
	
	/**
	 * Установить статус нажатой кнопки
	 * @param pos позиция нажатой кнопки
	 * @param status статус вопроса с заданной позицией
	 */
	protected void setButtonStatus(int pos, int status) {
		// Only updates the stored status; the button's look changes on the next
		// setCurrentButtonParams or resetButtonParams call for that position.
		mStatuses[pos] = status;
	}
	
	/**
	 * Highlights pos as the current question and restores the previous current button to its
	 * normal look. Status 0 means unanswered, 1 correct, 2 incorrect; any other value draws like
	 * 0.
	 */
	protected void setCurrentButtonParams(int pos) {
		
		if (mCurrentButton != -1) {
			resetButtonParams(mCurrentButton);
		}
		
		mCurrentButton = pos;
		
		Button btn = (Button) mPaginator.getChildAt(pos);

		int status = mStatuses[pos];
		int background;
		
		// в режиме 1 правильность ответа не показывается
		if (mMode == Quiz.MODE_EXAM) {
			switch (status) {		
			case Question.ANSWER_NONE:
				background = R.drawable.btn_paginator_current;
				break;
			case Question.ANSWER_CORRECT:
				background = R.drawable.btn_paginator_answered;
				break;
			case Question.ANSWER_INCORRECT:
				background = R.drawable.btn_paginator_answered;
				break;
			default:
				background = R.drawable.btn_paginator_current;
			}
		} else {
			switch (status) {		
			case Question.ANSWER_NONE:
				background = R.drawable.btn_paginator_current;
				break;
			case Question.ANSWER_CORRECT:
				background = R.drawable.btn_paginator_correct;
				break;
			case Question.ANSWER_INCORRECT:
				background = R.drawable.btn_paginator_incorrect;
				break;
			default:
				background = R.drawable.btn_paginator_current;
			}
		}
		
		setButtonParams(btn, background);
	}
	
	/**
	 * Установить параметры кнопки для обычных (не текущих) вопросов
	 * @param pos
	 */
	private void resetButtonParams(int pos) {
		
		Button btn = (Button) mPaginator.getChildAt(pos);

		int status = mStatuses[pos];
		int background;
		
		if (mMode == Quiz.MODE_EXAM) {
			switch (status) {		
			case Question.ANSWER_NONE:
				background = R.drawable.btn_paginator_default;
				break;
			case Question.ANSWER_CORRECT:
				background = R.drawable.btn_paginator_answered;
				break;
			case Question.ANSWER_INCORRECT:
				background = R.drawable.btn_paginator_answered;
				break;
			default:
				background = R.drawable.btn_paginator_default;
			}
		} else {
			switch (status) {		
			case Question.ANSWER_NONE:
				background = R.drawable.btn_paginator_default;
				break;
			case Question.ANSWER_CORRECT:
				background = R.drawable.btn_paginator_correct;
				break;
			case Question.ANSWER_INCORRECT:
				background = R.drawable.btn_paginator_incorrect;
				break;
			default:
				background = R.drawable.btn_paginator_default;
			}
		}
		
		setButtonParams(btn, background);
	}
	
	private void setButtonParams(Button btn, int background) {
		
		btn.setBackgroundResource(background);
		
		// getDimension returns pixels as a float; the cast truncates, e.g. 4.5 becomes 4.
		final int margin = (int)getResources().getDimension(R.dimen.paginator_btn_margin);
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)btn.getLayoutParams();
		params.setMargins(margin, margin, margin, margin);
		btn.setLayoutParams(params);
	}
}
