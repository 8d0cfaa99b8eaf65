package ru.renvolio.pdd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * Фрагмент, в котором происходит отображение штрафов. <br />
 * «spinner» - спиннер. <br />
 * «penalties» - сюда фрагмент вставляет штрафы.
 * 
 */
public class PenaltiesFragment extends SherlockFragment implements
		AdapterView.OnItemSelectedListener {

	private static final String TAG = "TabFragment";

	/**
	 * Метка для аргумента, ответственного за содержимое фрагмента. Это либо
	 * штрафы по группам, либо штраф по конкретной статье.
	 */
	protected static final String EXTRA_CONTENT = "ru.renvolio.pdd.TabFragment.extra_content";

	/**
	 * Метка, ответственная за штрафы по группам.
	 */
	protected static final String TAG_GROUP = "ru.renvolio.pdd.TabFragment.group";

	/**
	 * Метка, ответственная за информацию о штрафе по конкретной статье.
	 */
	protected static final String TAG_SINGLE = "ru.renvolio.pdd.TabFragment.single";

	/** Содержимое фрагмента */
	private String mContent;

	private TextView mHeader;

	/** Спиннер со списком ссылок */
	private Spinner mSpinner;

	/** Поле, в которое заносим штрафы и легенду */
	private ViewGroup mResults;

	/** Скроллвью, имеющая в себе {@link #mResults} */
	private ScrollView mScrollView;

	/** Массив ссылок на статьи штрафов. */
	private String[] mPenalties;

	/** Адаптер для заполнения спиннера */
	private ArrayAdapter<CharSequence> mAdapter;

	private boolean mShowLegend;

	public static PenaltiesFragment newInstance(String content) {

		Bundle args = new Bundle();
		args.putString(EXTRA_CONTENT, content);

		PenaltiesFragment f = new PenaltiesFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContent = getArguments().getString(EXTRA_CONTENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_penalties, container, false);

		mHeader = (TextView) v.findViewById(R.id.penalties_title);
		mSpinner = (Spinner) v.findViewById(R.id.spinner);
		mResults = (ViewGroup) v.findViewById(R.id.penalties);
		mScrollView = (ScrollView) v.findViewById(R.id.sv_penalties);

		int header;
		// если это штрафы по группам
		if (mContent.equals(TAG_GROUP)) {
			header = R.string.penalty_header_group;
		} else {
			// иначе - по штрафу для конкретной статьи
			header = R.string.penalty_header_single;
		}
		
		mHeader.setText(header);

		// если мы рассматриваем вопрос штрафа для конкретной статьи -
		// загружаем из одного ресурса
		if (mContent.equals(TAG_SINGLE)) {
			mAdapter = ArrayAdapter.createFromResource(getActivity(),
					R.array.penalties, android.R.layout.simple_spinner_item);
		} else { // иначе - из списка групп
			mAdapter = ArrayAdapter.createFromResource(getActivity(),
					R.array.penaltycategories,
					android.R.layout.simple_spinner_item);
		}

		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(mAdapter);
		mSpinner.setOnItemSelectedListener(this);

		return v;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

		clearResultsView();

		// если мы рассматриваем вопрос штрафа для конкретной статьи
		if (mContent.equals(TAG_SINGLE)) {

			// номер статьи берем из парного массива
			String[] arr = getResources().getStringArray(R.array.penalties2);
			// R.array.penalties2 holds article numbers matching the visible R.array.penalties by
			// position.
			String penalty = arr[pos];

			mPenalties = new String[] { penalty };

		} else {
			// иначе мы работаем с другим массивом - из него будем получать
			// нужный массив по идентификатору
			String[] arr = getResources().getStringArray(R.array.penaltycategories2);
			String category = arr[pos];
			// Each entry of penaltycategories2 names an array resource holding that category's
			// article numbers. An unknown name gives id 0, and getStringArray then throws.
			int penaltiesArrId = getActivity().getResources().getIdentifier(category, "array", getActivity().getPackageName());
			mPenalties = getResources().getStringArray(penaltiesArrId);
		}

		// переносим вьюшку в начало
		mScrollView.scrollTo(0, 0);
		
		showResults();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		clearResultsView();
		((View) mResults.getParent()).setVisibility(View.GONE);
	}

	/**
	 * Очистить результаты
	 */
	private void clearResultsView() {
		mResults.removeAllViews();
	}

	/**
	 * Отображение результатов.
	 */
	private void showResults() {

		LayoutInflater inflater = getLayoutInflater(null);

		// mShowLegend is reset on each call and becomes true if any penalty has pictures; only then
		// is the legend below added.
		mShowLegend = false;

		// для каждого из видов штрафа запоминаем, есть ли у него картинки
		for (String string : mPenalties) {
			LinearLayout v = (LinearLayout) inflater.inflate(R.layout.item_penalty, null);

			LinearLayout pictures = (LinearLayout) v.findViewById(R.id.penalty_pictures);
			TextView header = (TextView) v.findViewById(R.id.penalty_header);
			TextView description = (TextView) v.findViewById(R.id.penalty_description);
			TextView body = (TextView) v.findViewById(R.id.penalty_body);

			// инициализация штрафа в этой вьюшке
			Penalty penalty = new Penalty(getActivity(), string);

			header.setText(penalty.getHeader());
			description.setText(penalty.getDescription());
			body.setText(penalty.getAmount());

			int[] pictureIds = penalty.getPictureIds();

			// если у штрафа есть картинки, рисуем их в шапке элемента
			if (pictureIds.length != 0) {
				mShowLegend = true;

				// Hidden picture rows stay hidden, since every item is inflated fresh.
				pictures.setVisibility(View.VISIBLE);

				for (int pictureId : penalty.getPictureIds()) {

					ImageView img = (ImageView) inflater.inflate(R.layout.item_penalty_picture, pictures, false);
					img.setImageResource(pictureId);
					pictures.addView(img);
				}
			}

			mResults.addView(v);
		}

		// добавляем легенду
		if (mShowLegend) {
			LinearLayout legend = (LinearLayout) inflater.inflate(R.layout.element_penalties_legend, null);
			mResults.addView(legend);
		}

		((View) mResults.getParent()).setVisibility(View.VISIBLE);
	}

}
