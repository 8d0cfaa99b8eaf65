/*
 * Loads a sign's picture, thumbnail, title, number, description and column width from resources
 * named as the content id plus a fixed suffix. get keeps one static instance and refills it on
 * every call. Any Sign a caller still holds therefore shows the values of the most recent get, so
 * read what you need before calling get again.
 */
package ru.renvolio.pdd;

import android.content.Context;
import android.content.res.Resources;

public class Sign {
	
	private static Sign sSign;
	
	private int mPicture;
	private int mSmallPicture;
	private String mTitle;
	private String mNumber;
	private String mDescription;
	private int mWidth;
	
	protected static Sign get(Context context,
			String contentId) {
		if (sSign == null)
			sSign = new Sign();
		
		sSign.update(context, contentId);
		
		return sSign;
	}
	
	/**
	 * Each string lookup expects its resource to exist: a missing name yields id 0, getString then
	 * throws, and the width string must parse as an integer. For an id "x_", the picture name
	 * comes from string "x_pic"; the drawable has that name and the thumbnail has "tb_" before it.
	 */
	private void update(Context context, String contentId) {
		
		String packageName = context.getPackageName();
		Resources resources = context.getResources();
		
		int pictureNameId = resources.getIdentifier(contentId + "pic",
				"string", packageName);
		String pictureName = resources.getString(pictureNameId);

		mPicture = resources.getIdentifier(pictureName, "drawable",
				packageName);
		
		String thumbnailName = "tb_" + pictureName;
		mSmallPicture = resources.getIdentifier(thumbnailName, "drawable",
				packageName);

		int titleId = resources.getIdentifier(contentId + "title",
				"string", packageName);
		mTitle = resources.getString(titleId);

		int numberId = resources.getIdentifier(contentId + "number",
				"string", packageName);
		mNumber = resources.getString(numberId);
		
		int descriptionId = resources.getIdentifier(contentId +
				"description", "string", packageName);
		mDescription = resources.getString(descriptionId);
		
		int widthId = resources.getIdentifier(contentId +
				"width", "string", packageName);
		mWidth = Integer.parseInt(resources.getString(widthId));
		
	}
	
	public int getPicture() {
		return mPicture;
	}
	
	public int getSmallPicture() {
		return mSmallPicture;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getNumber() {
		return mNumber;
	}
	
	public String getDescription() {
		return mDescription;
	}
	
	public int getWidth() {
		return mWidth;
	}
	
}
