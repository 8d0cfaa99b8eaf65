/*
 * Loads all the data for one penalty article from string resources whose names are built from the
 * article number: "penalty" + number + a suffix such as "header", "amount" or "marks". The
 * constructor reads every value up front, and the getters only return them. decodeIds turns the
 * "marks" string into drawable ids, and the "new" string becomes a boolean.
 */
package ru.renvolio.pdd;

import android.content.Context;

/**
 * Класс, позволяющий получать информацию о конкретной статье штрафов.
 * 
 */
public class Penalty {
	private static final String TAG = Penalty.class.getSimpleName();

	private String mNumber;
	private String mHeader;
	private String mArticle;
	private String mPart;
	private String mCategory;
	private String mDescription;
	private String mAmount;
	private int[] mPictureIds;
	private boolean mNewlyAdded;

	/**
	 * 
	 * @param context
	 *            контекст, необходим для таких ресурсов, как строки
	 * @param number
	 *            номер статьи
	 */
	public Penalty(Context context, String number) {
		mNumber = number;

		// For number "12" this looks up "penalty12header". Every suffix read below must exist as a
		// string resource for each number passed in, because getString cannot resolve id 0.
		int headerId = context.getResources().getIdentifier("penalty" + mNumber + "header", "string", context.getPackageName());
		mHeader = context.getResources().getString(headerId);

		int articleId = context.getResources().getIdentifier("penalty" + mNumber + "article", "string", context.getPackageName());
		mArticle = context.getResources().getString(articleId);

		int partId = context.getResources().getIdentifier("penalty" + mNumber + "part", "string", context.getPackageName());
		mPart = context.getResources().getString(partId);

		int categoryId = context.getResources().getIdentifier("penalty" + mNumber + "kind", "string", context.getPackageName());
		mCategory = context.getResources().getString(categoryId);

		int descriptionId = context.getResources().getIdentifier("penalty" + mNumber + "description", "string", context.getPackageName());
		mDescription = context.getResources().getString(descriptionId);

		int amountId = context.getResources().getIdentifier("penalty" + mNumber + "amount", "string", context.getPackageName());
		mAmount = context.getResources().getString(amountId);

		int marksId = context.getResources().getIdentifier("penalty" + mNumber + "marks", "string", context.getPackageName());
		String marks = context.getResources().getString(marksId);

		mPictureIds = decodeIds(marks);

		int newlyAddedId = context.getResources().getIdentifier("penalty" + mNumber + "new", "string", context.getPackageName());
		// Boolean.parseBoolean returns true only for "true" in any letter case; any other text
		// gives false.
		mNewlyAdded = Boolean.parseBoolean(context.getResources().getString(newlyAddedId));
	}

	/**
	 * Декодирует «что отображать».
	 * 
	 * @param ids
	 * @return массив идентификаторов картинок для штрафа
	 */
	private int[] decodeIds(String ids) {

		// Each character of the marks string is one picture: digit 1 maps to penalty_person_r, 2
		// to penalty_car_r, 3 to penalty_number_r and 4 to penalty_prison_r. The array has one
		// slot per character, so a character outside 1–4 leaves 0 in its slot. For marks "24" the
		// result is {penalty_car_r, penalty_prison_r}. An empty marks string gives an empty array,
		// which PenaltiesFragment treats as having no pictures.
		int[] pics = new int[ids.length()];
		for (int i = 0; i < ids.length(); i++) {
			int id = Character.getNumericValue(ids.charAt(i));

			switch (id) {
			case 1:
				pics[i] = R.drawable.penalty_person_r;
				break;
			case 2:
				pics[i] = R.drawable.penalty_car_r;
				break;
			case 3:
				pics[i] = R.drawable.penalty_number_r;
				break;
			case 4:
				pics[i] = R.drawable.penalty_prison_r;
				break;
			}
		}
		return pics;
	}
	
	public String getNumber() {
		return mNumber;
	}
	
	public String getHeader() {
		return mHeader;
	}
	
	public String getArticle() {
		return mArticle;
	}
	
	public String getPart() {
		return mPart;
	}
	
	public String getCategory() {
		return mCategory;
	}
	
	public String getDescription() {
		return mDescription;
	}
	
	public String getAmount() {
		return mAmount;
	}
	
	public int[] getPictureIds() {
		// The internal array is returned without a copy, so a caller that writes into it changes
		// this penalty.
		return mPictureIds;
	}
	
	public boolean isNewlyAdded() {
		return mNewlyAdded;
	}
}
