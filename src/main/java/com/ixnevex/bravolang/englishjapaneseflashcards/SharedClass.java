/*
 * Holds static state that the whole app reads, and small helpers over it: the card type and
 * first-load flag as public fields, screen-size and orientation checks on the current
 * configuration, a debug log, and the deck, which loadTerms fills and retrivalTerm searches.
 * Static fields outlive any one Activity, so each start overwrites them.
 */
package com.ixnevex.bravolang.englishjapaneseflashcards;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.util.ArrayList;

/**
 * State and helpers shared by the app: the card type, the first-load flag, screen checks, the log
 * and the deck.
 */
public class SharedClass {
	public static int type = 1;
	public static boolean first_load = false;
	static ArrayList<Term> terms;

	private static int screenSize(Activity activity){
		// Masking screenLayout keeps only its size bits, so they can be compared with the
		// SCREENLAYOUT_SIZE constants.
		return activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}
	/** Large or larger, so an extra-large screen counts as large too. */
	public static boolean isLargeScreen(Activity activity){
		return screenSize(activity) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	public static boolean isExtraLargeScreen(Activity activity){
		return screenSize(activity) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}
	public static boolean isLandscape(Activity activity){
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	public static void appendLog(String text){
		Log.d("Debug", text);
	}
	/**
	 * Reads the deck from the "terms" array, one "id|term|reading|translation" entry a card. Each
	 * start reads it anew, so no Term keeps views of an earlier Activity.
	 */
	public static ArrayList<Term> loadTerms(Context context){
		terms = new ArrayList<Term>();
		for(String entry : context.getResources().getStringArray(R.array.terms)){
			// split drops trailing empty strings, so an entry such as "1|a|b|" gives three parts
			// and the next line throws; every entry needs four fields, and the last must not be
			// empty.
			String[] parts = entry.split("\\|");
			terms.add(new Term(parts[0], parts[1], parts[2], parts[3]));
		}
		return terms;
	}
	/** The deck's Term with this id, or null. */
	public static Term retrivalTerm(String id){
		// The search is linear by id, and loadTerms must have run first because terms is null
		// until then.
		for(Term t : terms){
			if(t.getId().equals(id))
				return t;
		}
		return null;
	}
}
