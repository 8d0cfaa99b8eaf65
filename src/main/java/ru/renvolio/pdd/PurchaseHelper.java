/*
 * Keeps a single premium flag in app-private shared preferences; ads count as enabled until
 * setAdFree stores true.
 */
package ru.renvolio.pdd;

import android.content.Context;
import android.content.SharedPreferences;

public class PurchaseHelper {
	
	private static final String STORAGE_NAME = "ru.renvolio.pdd.preferences";
	private static final String KEY_USER_PAID_FOR_PREMIUM = "ru.renvolio.pdd.ads_removed";

	public static boolean isAdsEnabled(Context context){
		SharedPreferences sp = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
		return !sp.getBoolean(KEY_USER_PAID_FOR_PREMIUM, false);
	}
	
	public static void setAdFree(Context context, boolean value){
		// commit writes synchronously, so the flag is on disk before the method returns.
		context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE).edit()
			.putBoolean(KEY_USER_PAID_FOR_PREMIUM, value).commit();
	}
	
}
