/*
 * Shows Terms in two-line rows: the base adapter inflates or recycles the row, then both lines are
 * overwritten with the term and its translation.
 */
package com.ixnevex.bravolang.englishjapaneseflashcards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * List adapter of Terms; a row shows the term and its translation.
 */
public class TermListAdapter extends ArrayAdapter<Term> {
	public TermListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
	}
	public void addTerm(Term t) {
		add(t);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base getView fills text1 from the Term's toString, and the next line replaces that
		// text.
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getTerm());
		((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getTranslate());
		return row;
	}
}
