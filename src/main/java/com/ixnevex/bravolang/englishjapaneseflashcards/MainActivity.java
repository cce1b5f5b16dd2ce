/*
 * Starts the card screen: records the card type from the launch intent, opens the DataHelper,
 * reads the deck, fills the favourites list and hands the deck to a ViewPager whose pages come
 * from TermCardAdapter. The DataHelper lives as long as the activity and is closed in onDestroy,
 * and each card's checkbox calls back into showFavourites to refresh the list.
 */
package com.ixnevex.bravolang.englishjapaneseflashcards;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The launcher: shows the deck as cards in a ViewPager with the favourites listed under it, and
 * holds the app's DataHelper.
 */
public class MainActivity extends Activity {
	DataHelper dataHelper;
	TermListAdapter favourites;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// When the intent has no "type" extra, the type is 1.
		SharedClass.type = getIntent().getIntExtra("type", 1);
		dataHelper = new DataHelper(this);
		ArrayList<Term> terms = SharedClass.loadTerms(this);
		favourites = new TermListAdapter(this);
		((ListView) findViewById(R.id.favourites)).setAdapter(favourites);
		showFavourites();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new CardPageAdapter(terms, this, new TermCardAdapter(this, terms),
				metrics.heightPixels, metrics.widthPixels));
	}
	/** Fills the favourites list anew, newest first. */
	void showFavourites() {
		// Clearing first keeps a refill from listing each favourite twice.
		favourites.clear();
		dataHelper.retrivalFavourite(favourites);
	}
	@Override
	protected void onDestroy() {
		dataHelper.closeDB();
		super.onDestroy();
	}
}
