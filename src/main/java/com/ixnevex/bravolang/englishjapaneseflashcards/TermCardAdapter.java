/*
 * Turns a deck position into its card page and builds it at most once for each Term while that
 * Term holds a view. A new card gets its texts, a tap listener that swaps which face is shown, and
 * a checkbox. A change to the checkbox writes the favourite through MainActivity's DataHelper and
 * then refreshes the favourites list.
 */
package com.ixnevex.bravolang.englishjapaneseflashcards;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Builds the card page of a Term from the card layout and keeps it in the Term until
 * CardPageAdapter.destroyItem clears it. A card shows its front first; a tap turns it over. Its
 * favourite box shows and sets the Term's favourite in MainActivity's DataHelper.
 */
public class TermCardAdapter {
	ArrayList<Term> terms;
	MainActivity activity;

	public TermCardAdapter(MainActivity _activity, ArrayList<Term> _terms){
		activity = _activity;
		terms = _terms;
	}
	public View getView(int position) {
		final Term t = terms.get(position);
		// A cached view is returned as it is, so its shown face and checkbox state are kept;
		// building it again would reset them.
		if(t.getView()==null){
			View ret_view = activity.getLayoutInflater().inflate(R.layout.card, null);
			final View front_view = ret_view.findViewById(R.id.front_view);
			final View back_view = ret_view.findViewById(R.id.back_view);
			((TextView) front_view.findViewById(R.id.translate)).setText(t.getTranslate());
			((TextView) back_view.findViewById(R.id.term)).setText(t.getTerm());
			((TextView) back_view.findViewById(R.id.pinyin)).setText(t.getPinyin());
			((TextView) back_view.findViewById(R.id.translate)).setText(t.getTranslate());
			ret_view.findViewById(R.id.card_container).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Anything other than a visible front counts as the back, so from any other
					// state a tap shows the front.
					boolean front = front_view.getVisibility()==View.VISIBLE;
					front_view.setVisibility(front ? View.GONE : View.VISIBLE);
					back_view.setVisibility(front ? View.VISIBLE : View.GONE);
				}
			});
			CheckBox favourite = (CheckBox) ret_view.findViewById(R.id.favourite);
			// The box is checked before its listener is added, so loading the stored state does
			// not write a favourite or refresh the list.
			favourite.setChecked(activity.dataHelper.isFavourite(t.getId()));
			favourite.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					if(checked)
						activity.dataHelper.addFav(t);
					else activity.dataHelper.deleteFav(t.getId());
					activity.showFavourites();
				}
			});
			t.setView(ret_view);
			t.setFrontView(front_view);
			t.setBackView(back_view);
		}
		return t.getView();
	}
}
