/*
 * Drives favourites the way a user does, by clicking a card's checkbox, then reads back both the
 * list rows and DataHelper. The tests check ordering and removal, that a rebuilt card takes its
 * box state from storage, that a stored favourite with no deck term is dropped on refill, and that
 * a duplicate add is refused.
 */
package com.ixnevex.bravolang.englishjapaneseflashcards;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourites, from MainActivity's start: the card's box, the list and the DataHelper behind them. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	static CheckBox box(int position) {
		// This works only while the card at that position is built, since a dropped page leaves
		// the Term's view null.
		return (CheckBox) SharedClass.terms.get(position).getView().findViewById(R.id.favourite);
	}
	static String row(MainActivity activity, int position, int id) {
		ListView list = (ListView) activity.findViewById(R.id.favourites);
		// Asks the adapter for a fresh row instead of reading the ListView's children, so no
		// layout pass is needed.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void checkedCardsAreListedNewestFirstAndKeptWhenBuiltAgain() throws Exception {
		MainActivity activity = MainActivityTest.start(1);
		box(0).performClick();
		Thread.sleep(1100); // insert_date counts whole seconds
		box(1).performClick();
		assertEquals(2, activity.favourites.getCount());
		assertEquals("水", row(activity, 0, android.R.id.text1));
		assertEquals("water", row(activity, 0, android.R.id.text2));
		assertEquals("猫", row(activity, 1, android.R.id.text1));

		box(1).performClick();
		assertEquals(1, activity.favourites.getCount());
		assertEquals("1", activity.favourites.getItem(0).getId());
		assertFalse(activity.dataHelper.isFavourite("2"));

		// Moving to page 4 and back rebuilds page 0, so its box must take its checked state from
		// DataHelper again.
		MainActivityTest.show(activity, 4);
		MainActivityTest.show(activity, 0);
		assertTrue(box(0).isChecked());
		assertFalse(box(1).isChecked());
	}

	@Test
	public void aFavouriteOfNoTermIsDroppedWhenTheListIsFilled() {
		MainActivity activity = MainActivityTest.start(1);
		activity.dataHelper.addFav(new Term("99", "x", "x", "x"));
		// Clicking a box is what refills the list, and the refill is when the unknown id is
		// removed.
		box(0).performClick();
		assertEquals(1, activity.favourites.getCount());
		assertEquals("1", activity.favourites.getItem(0).getId());
		assertFalse(activity.dataHelper.isFavourite("99"));
	}

	@Test
	public void addingAFavouriteTwiceReturnsMinusOneAndKeepsOneRow() {
		MainActivity activity = MainActivityTest.start(1);
		Term term = SharedClass.terms.get(0);
		assertTrue(activity.dataHelper.addFav(term) >= 0);
		assertEquals(-1, activity.dataHelper.addFav(term));
		assertEquals(1, activity.dataHelper.checkFavNum());
	}
}
