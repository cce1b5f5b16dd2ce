/*
 * Checks DataHelper through the instance that a started MainActivity owns, so each test works on
 * the database the activity opens. The tests cover three things: clearing favourites leaves
 * products alone while deleteAll empties both, a product's paid flag moves through insert, update
 * and refund, and the activity's first open sets first_load while its destroy closes the database.
 */
package com.ixnevex.bravolang.englishjapaneseflashcards;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** DataHelper's count, clear, paid-product and database-life calls, on the DataHelper that MainActivity creates. */
@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {
	@Test
	public void favouritesAreCountedAndClearedAsNamed() {
		DataHelper data = MainActivityTest.start(1).dataHelper;
		data.addFav(SharedClass.terms.get(0));
		data.addFav(SharedClass.terms.get(1));
		data.insertPaidProduct("full", 1);
		assertEquals(2, data.checkFavNum());
		data.deleteAllFav();
		assertEquals(0, data.checkFavNum());
		assertTrue(data.isExistProduct("full"));
		data.addFav(SharedClass.terms.get(0));
		data.deleteAll();
		assertEquals(0, data.checkFavNum());
		assertFalse(data.isExistProduct("full"));
	}

	@Test
	public void paidFlagsFollowInsertUpdateAndRefund() {
		DataHelper data = MainActivityTest.start(1).dataHelper;
		// Updating a product that was never inserted does not create it.
		data.updatePaidProduct("full");
		assertFalse(data.isExistProduct("full"));
		assertFalse(data.isPaid("full"));
		assertTrue(data.insertPaidProduct("full", 0) >= 0);
		assertTrue(data.isExistProduct("full"));
		assertFalse(data.isPaid("full"));
		// A second insert under the same name is refused with -1.
		assertEquals(-1, data.insertPaidProduct("full", 1));
		data.updatePaidProduct("full");
		assertTrue(data.isPaid("full"));
		data.refundPaidProduct("full");
		assertFalse(data.isPaid("full"));
		// Only a stored 1 counts as paid.
		data.insertPaidProduct("other", 2);
		assertFalse(data.isPaid("other"));
	}

	@Test
	public void theFirstOpenCreatesTheTablesAndTheActivityClosesThem() {
		// first_load is static, so it is cleared first to show that this open sets it.
		SharedClass.first_load = false;
		ActivityController<MainActivity> controller =
				Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		DataHelper data = controller.get().dataHelper;
		assertTrue(SharedClass.first_load);
		assertFalse(data.getUpgraded());
		assertEquals(0, data.checkFavNum());
		assertFalse(data.isExistProduct("full"));

		// A second DataHelper on the existing database leaves the flag unset.
		SharedClass.first_load = false;
		DataHelper again = new DataHelper(controller.get());
		assertFalse(SharedClass.first_load);
		assertFalse(again.getUpgraded());
		again.closeDB();

		// Destroying the activity runs onDestroy, which closes its DataHelper, so later queries on
		// that helper are expected to throw.
		controller.destroy();
		try {
			data.checkFavNum();
			fail("the database is still open after onDestroy");
		} catch (IllegalStateException expected) {
		}
	}
}
