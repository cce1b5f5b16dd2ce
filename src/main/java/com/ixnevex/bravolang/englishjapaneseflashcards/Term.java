/*
 * Pairs a deck entry's fixed text with the views built for it, so a card is inflated once and
 * reused while its view is set. A null view means the page has not been built yet or has been
 * dropped.
 */
package com.ixnevex.bravolang.englishjapaneseflashcards;

import android.view.View;

/**
 * One deck entry: its id, term, reading (pinyin) and translation, and the page, front and back
 * views that TermCardAdapter builds and CardPageAdapter.destroyItem clears.
 */
public class Term {
	private String id, term, pinyin, translate;
	private View view, front_view, back_view;

	public Term(String _id, String _term, String _pinyin, String _translate){
		id = _id;
		term = _term;
		pinyin = _pinyin;
		translate = _translate;
	}
	public String getId() {
		return id;
	}
	public String getTerm() {
		return term;
	}
	public String getPinyin() {
		return pinyin;
	}
	public String getTranslate() {
		return translate;
	}
	public View getView() {
		return view;
	}
	public void setView(View _view) {
		view = _view;
	}
	public void setFrontView(View _view) {
		front_view = _view;
	}
	public void setBackView(View _view) {
		back_view = _view;
	}
}
