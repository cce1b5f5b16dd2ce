/*
 * Starts MainActivity under Robolectric and inspects the card views the Terms hold. It checks
 * their texts and page numbers, the tap that flips a card, how the pager drops and rebuilds a
 * page, and the text sizes and bold front translation for each card type on default and
 * extra-large landscape screens. Its start and show helpers are shared with the other tests.
 */
package com.ixnevex.bravolang.englishjapaneseflashcards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The card screen, from MainActivity's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	/**
	 * setup takes the activity through create, start and resume and makes it visible, so the pager
	 * has built its first pages.
	 */
	static MainActivity start(int type) {
		Intent intent = new Intent().putExtra("type", type);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}
	/**
	 * Looks up a text on one face of the card at that position, so that card must be built at the
	 * time.
	 */
	static TextView text(int position, int face, int id) {
		return (TextView) SharedClass.terms.get(position).getView().findViewById(face).findViewById(id);
	}
	/**
	 * Switching without a smooth scroll and then idling the main looper lets the pager settle,
	 * adding or dropping pages before the caller looks.
	 */
	static void show(MainActivity activity, int position) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void cardsShowTheDeckWithPageNumbersOnBothFaces() {
		MainActivity activity = start(1);
		// The deck has eight cards, and both faces carry the same page number.
		assertEquals("1 / 8", text(0, R.id.front_view, R.id.pages).getText().toString());
		assertEquals("1 / 8", text(0, R.id.back_view, R.id.pages).getText().toString());
		assertEquals("cat", text(0, R.id.front_view, R.id.translate).getText().toString());
		assertEquals("猫", text(0, R.id.back_view, R.id.term).getText().toString());
		assertEquals("ねこ", text(0, R.id.back_view, R.id.pinyin).getText().toString());
		assertEquals("cat", text(0, R.id.back_view, R.id.translate).getText().toString());
		show(activity, 7);
		assertEquals("8 / 8", text(7, R.id.front_view, R.id.pages).getText().toString());
		assertEquals("8 / 8", text(7, R.id.back_view, R.id.pages).getText().toString());
	}

	@Test
	public void aTapTurnsTheCardOverAndBack() {
		start(1);
		View card = SharedClass.terms.get(0).getView();
		View front = card.findViewById(R.id.front_view), back = card.findViewById(R.id.back_view);
		assertEquals(View.VISIBLE, front.getVisibility());
		assertEquals(View.GONE, back.getVisibility());
		card.findViewById(R.id.card_container).performClick();
		assertEquals(View.GONE, front.getVisibility());
		assertEquals(View.VISIBLE, back.getVisibility());
		card.findViewById(R.id.card_container).performClick();
		assertEquals(View.VISIBLE, front.getVisibility());
		assertEquals(View.GONE, back.getVisibility());
	}

	@Test
	public void aDroppedPageIsDetachedAndBuiltAgainWhenShown() {
		MainActivity activity = start(1);
		View first = SharedClass.terms.get(0).getView();
		// Page 4 lies beyond what the pager keeps around page 0, so page 0 is dropped: its Term
		// forgets the view and the view leaves the pager.
		show(activity, 4);
		assertNull(SharedClass.terms.get(0).getView());
		assertNull(first.getParent());
		show(activity, 0);
		View again = SharedClass.terms.get(0).getView();
		// The rebuilt card is a new view, filled again from the Term.
		assertNotSame(first, again);
		assertSame(activity.findViewById(R.id.pager), again.getParent());
		assertEquals("1 / 8", text(0, R.id.front_view, R.id.pages).getText().toString());
		assertEquals("猫", text(0, R.id.back_view, R.id.term).getText().toString());
	}

	/**
	 * Starts a fresh activity for the given type, checks that every card text size lies between 0
	 * and 1000, and returns the front translation's size for callers that expect an exact value.
	 */
	static float assertSized(int type) {
		start(type);
		for (int id : new int[] { R.id.term, R.id.pinyin, R.id.translate }) {
			float size = text(0, R.id.back_view, id).getTextSize();
			assertTrue(size > 0 && size < 1000);
		}
		float front = text(0, R.id.front_view, R.id.translate).getTextSize();
		assertTrue(front > 0 && front < 1000);
		// Type 2 keeps its typeface; every other type gets a bold front translation.
		Typeface face = text(0, R.id.front_view, R.id.translate).getTypeface();
		assertEquals(type != 2, face != null && face.isBold());
		return front;
	}

	@Test
	public void textsAreSizedForEachTypeOnASmallScreen() {
		assertSized(1);
		assertSized(2);
		assertSized(3);
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void textsAreSizedForEachTypeOnAnExtraLargeLandscapeScreen() {
		// Short texts reach the extra-large landscape caps: 90 sp, and 120 sp for type 2.
		assertEquals(90f, assertSized(1), 0f);
		assertEquals(120f, assertSized(2), 0f);
		assertEquals(90f, assertSized(3), 0f);
	}
}
