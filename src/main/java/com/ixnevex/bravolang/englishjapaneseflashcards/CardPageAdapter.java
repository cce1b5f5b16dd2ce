/*
 * Supplies flashcard pages to a ViewPager; each page is a card view built by TermCardAdapter for
 * one Term, with a front face and a back face. instantiateItem labels both faces with the page
 * position and pads them. It then sizes every text field through one of two adjustFont helpers:
 * one fits text into a width-and-height box over several line counts, the other scales from the
 * measured width of the text or of its longer half. Branches pick the sizes by screen class,
 * orientation and SharedClass.type, and destroyItem detaches the view the Term holds and clears
 * its view references.
 */
package com.ixnevex.bravolang.englishjapaneseflashcards;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class CardPageAdapter extends PagerAdapter {
	ArrayList<Term> terms;
	Activity activity;
	TermCardAdapter adapter;
	double height, width, statusHeight;

	int padding=0;
	public CardPageAdapter(ArrayList<Term> _terms, Activity _activity, TermCardAdapter term_adapter, int _height, int _width){
		terms = _terms;
		activity = _activity;
		adapter = term_adapter;
        height = _height;
        width = _width;
        statusHeight = 0;
		// Padding is 5.5% of the height, so 1000 px gives 55. Large screens instead use 6% scaled
		// by density, so 1000 px at density 2 gives 120.
		padding = (int)(_height*0.055);
		if(SharedClass.isLargeScreen(activity))
			padding = (int)(_height*0.06*activity.getResources().getDisplayMetrics().density);
	}
	@Override
	public int getCount() {
		return terms.size();
	}
	public Term getItem(int position) {
		return terms.get(position);
	}
	@Override
	public Object instantiateItem(View collection, int position) {
		// The card view comes from TermCardAdapter; this method only labels, pads and sizes it,
		// then adds it to the pager at the end.
		View ret_view = adapter.getView(position);
		View front_view = ret_view.findViewById(R.id.front_view);
		View back_view = ret_view.findViewById(R.id.back_view);
		View card_container = ret_view.findViewById(R.id.card_container);
		

		TextView pages_view = (TextView) front_view.findViewById(R.id.pages);
		// Both faces show a 1-based position, so the third of ten cards reads "3 / 10".
		pages_view.setText((position+1)+" / "+getCount());
		pages_view = (TextView) back_view.findViewById(R.id.pages);
		pages_view.setText((position+1)+" / "+getCount());
		float real_density = activity.getResources().getDisplayMetrics().density;
		front_view.setPadding(padding, padding, padding, padding);
		back_view.setPadding(padding, padding, padding, padding);
		// Size bounds for the size-based adjustFont overload. Phones keep 25 and 90; large and
		// extra-large screens raise them, and the extra-large check is taken first.
		int max_size = 25;
		int default_size = 90;
		boolean onesize = false;
		if(SharedClass.isExtraLargeScreen(activity)){
			if(SharedClass.isLandscape(activity)){
				max_size = 40;
				default_size = 90;
			}else {
				max_size = 60;
				default_size = 140;
			}
		}else if(SharedClass.isLargeScreen(activity)){
			if(SharedClass.isLandscape(activity)){
				max_size = 30;
				default_size = 60;
			}else{
				max_size = 50;
				default_size = 120;
			}
		}
        // Vertical space left for text after a fixed 135 dp band and the top and bottom padding.
        // With height 1000, density 2 and padding 55 this leaves 1000-270-110 = 620 px; each
        // pinyin line takes 15% of that (93 px), and the translation gets the rest.
        double remain_height = height - 135*real_density - padding*2;		
        double remain_wide = width - padding*2;
        
        //top pinyin
        double remain_part = 0.15*remain_height;
        TextView view_pinyin = (TextView) back_view.findViewById(R.id.term);
        int lines = 1;
        if(SharedClass.isLargeScreen(activity)){
	        // Large screens size by measured width against 60% of the card width, forced to one
	        // line. Smaller screens fit the text into 70% of the padded width and the 15% band.
	        adjustFont(view_pinyin, real_density
    			,view_pinyin.getText().toString(), max_size-10, lines, default_size/2, true, 0.6f*width);
        }else{
	        adjustFont(view_pinyin, real_density
        		,view_pinyin.getText().toString(), remain_wide*0.70, remain_part, lines);
        }
        remain_height -= remain_part;
        
        //bottom pinyin
        view_pinyin = (TextView) back_view.findViewById(R.id.pinyin);
        if(SharedClass.isLargeScreen(activity)){
	        adjustFont(view_pinyin, real_density
    			,view_pinyin.getText().toString(), max_size-10, lines, default_size/2, true, 1.0*width);
        }else{
	        adjustFont(view_pinyin, real_density
        		,view_pinyin.getText().toString(), remain_wide*0.80, remain_part, lines);
        }
        remain_height -= remain_part;
        
        //show translation on the front side
		TextView view_translate = (TextView) front_view.findViewById(R.id.translate);
		// On small screens, type 1 text of a single word is sized as one line, and other types
		// start from two lines. Large screens keep one_word false and lines at 1.
		boolean one_word = false;
		if(!SharedClass.isLargeScreen(activity)){
			if(SharedClass.type == 1){
				if(view_translate.getText().toString().split(" ").length <2)
					one_word = true;
			}else{
				lines = 2;
			}
		}
		
		if(SharedClass.type == 1){
	        if(SharedClass.isLargeScreen(activity)){
		        adjustFont(view_translate, real_density
					,view_translate.getText().toString(), max_size, lines, default_size, one_word, 0.80f*width );
	        }else{
	        	if(view_translate.getText().toString().split(" ").length >1){
	        		lines = 2;
			        // Dividing by min(1, density) only changes the box on screens with density
			        // below 1, where it enlarges it; at density 2 the divisor is 1. The height is
			        // then reduced by a further 20 dp.
			        adjustFont(view_translate, real_density
			        		,view_translate.getText().toString(), remain_wide*0.7/Math.min(1, real_density)
			        		, remain_height*0.7/Math.min(1, real_density)-20*real_density, lines);
	        	}else{
	        		lines = 1;
			        adjustFont(view_translate, real_density
	    				,view_translate.getText().toString(), remain_wide*0.7
	    				, remain_height*0.6-20*real_density, lines);
	        	}
	        }
		}else if(SharedClass.type == 2){
	        // Type 2 branches are tested in this order: extra-large portrait, extra-large
	        // landscape, not large, large portrait, then large landscape. The large branches use a
	        // fixed 2 lines with caps of 200, 120 or 90.
	        if(SharedClass.isExtraLargeScreen(activity) && !SharedClass.isLandscape(activity)){
		        adjustFont(view_translate, real_density
					,view_translate.getText().toString(), max_size, 2, 200, one_word, 1.20f*width);
	        }else if(SharedClass.isExtraLargeScreen(activity) && SharedClass.isLandscape(activity)){
	        	adjustFont(view_translate, real_density
					,view_translate.getText().toString(), max_size, 2, 120, one_word, 0.80f*width);
	        }else if(!SharedClass.isLargeScreen(activity)){
				// A single character gets a one-line box of half the width and 80% of the
				// remaining height; longer text may wrap to 3 lines.
				if(view_translate.getText().toString().length()>1){
			        adjustFont(view_translate, real_density
			        		,view_translate.getText().toString(), remain_wide*0.8
			        		, remain_height*0.6-20*real_density, 3 );
				}else{
			        adjustFont(view_translate, real_density
		    				,view_translate.getText().toString(), remain_wide*0.5
		    				, remain_height*0.8-20*real_density, 1);				
				}
	        }else if(SharedClass.isLargeScreen(activity) && !SharedClass.isLandscape(activity)){
	        	adjustFont(view_translate, real_density
        			,view_translate.getText().toString(), max_size, 2, 200, one_word, 0.70f*width );
	        }else if(SharedClass.isLargeScreen(activity) && SharedClass.isLandscape(activity)){
	        	adjustFont(view_translate, real_density
        			,view_translate.getText().toString(), max_size, 2, 90, one_word, 0.80f*width );
	        }
		}else{
	        if(SharedClass.isLargeScreen(activity)){
		        adjustFont(view_translate, real_density
					,view_translate.getText().toString(), (int)(max_size*1.5), 1, default_size, false, 0.80f*width );
	        }else{
		        adjustFont(view_translate, real_density
					,view_translate.getText().toString(), remain_wide*0.7/Math.min(1, real_density)
					, remain_height*0.7/Math.min(1, real_density)-20*real_density, 3 );
	        }
		}
		// Type 2 text keeps its default typeface; every other type is bolded on the front face.
		if(SharedClass.type != 2)
			view_translate.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        //show translation on reverse side
		view_translate = (TextView) back_view.findViewById(R.id.translate);
		// The back face's translation is forced visible and sized with the type 2 ladder whatever
		// the type. The one difference is that a single character gets 60% of the height.
		view_translate.setVisibility(View.VISIBLE);
        if(SharedClass.isExtraLargeScreen(activity) && !SharedClass.isLandscape(activity)){
	        adjustFont(view_translate, real_density
				,view_translate.getText().toString(), max_size, 2, 200, one_word, 1.20f*width);
        }else if(SharedClass.isExtraLargeScreen(activity) && SharedClass.isLandscape(activity)){
        	adjustFont(view_translate, real_density
				,view_translate.getText().toString(), max_size, 2, 120, one_word, 0.80f*width);
        }else if(!SharedClass.isLargeScreen(activity)){
			if(view_translate.getText().toString().length()>1){
		        adjustFont(view_translate, real_density
		        		,view_translate.getText().toString(), remain_wide*0.8
		        		, remain_height*0.6-20*real_density, 3 );
			}else{
		        adjustFont(view_translate, real_density
	    				,view_translate.getText().toString(), remain_wide*0.5
	    				, remain_height*0.6-20*real_density, 1);				
			}
        }else if(SharedClass.isLargeScreen(activity) && !SharedClass.isLandscape(activity)){
        	adjustFont(view_translate, real_density
    			,view_translate.getText().toString(), max_size, 2, 200, one_word, 0.70f*width );
        }else{
        	adjustFont(view_translate, real_density
    			,view_translate.getText().toString(), max_size, 2, 90, one_word, 0.80f*width );
        }
        
		((ViewPager) collection).addView(ret_view, 0);
		return ret_view;
	}
	/**
	 * Fits text into max_width by max_height, trying 1 up to lines lines. Text is measured at 5
	 * dip, and the target size is 5 times the target extent over the measured extent. For example,
	 * a 93 px box with a measured height of 4 gives 0.9*93/4*5 ≈ 104.6. For i lines, the height
	 * target uses max_height/i, and the width target treats i*max_width as the total one-line
	 * width. The loop stops at the first size that fits, and the last measured height is returned.
	 */
	private double adjustFont(TextView view, float real_density, String text, double max_width, double max_height, int lines){
		Paint paint = view.getPaint();
        Rect bounds = new Rect();
        
        float size = 5;
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);             
        paint.getTextBounds(text,0,text.length(), bounds);
        // Average glyph width at size 5; width_height divides the box width per character by it.
        int comp_width = bounds.width()/text.length();
        int comp_height = bounds.height();
		for(int i=1;i<=lines;i++){
			double temp_height = max_height/i;
			// sizes are scaled from the bounds measured at size 5
	        float height = (float)((0.9*temp_height)/comp_height*5);			
	        float width_height = (float)((i*max_width)/text.length()*.9/comp_width*5);
	        size = height;
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);             
            
            paint.getTextBounds(text,0,text.length(), bounds);  
            // Overflow only changes the size on the final pass. Earlier passes move on to the next
            // line count, which has a smaller height target; the last pass falls back to the
            // smaller of the two targets.
            if(bounds.height()*i>max_height || bounds.width()>i*max_width){
            	if(i==lines){
            		size = Math.min(height, width_height);
            		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);             
                    paint.getTextBounds(text,0,text.length(), bounds);  
            	}
            }
            SharedClass.appendLog(text+" "+size+" "+i+" "+bounds.height()+" "+temp_height);
            if(bounds.height()*i<=max_height && bounds.width()<=i*max_width)
            	break;
		}	
        return bounds.height();
	}

	/**
	 * Sizes text in sp from the width of one line. The text is measured at size 5 and scaled to
	 * fit width, then raised to min_size unless one_line is set, and capped at default_size.
	 */
	private void adjustFont(TextView view_translate, float real_density, String text,
			int min_size, int lines, int default_size, boolean one_line, double width) {
		Paint paint = view_translate.getPaint();
        Rect bounds = new Rect();
        paint.getTextBounds(text,0,text.length(), bounds);
        view_translate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
        String arr[] = text.split(" ");
        String longest_text = text;
        //if there are more than 2 words and it is not single line then measure the longer half
        if( arr.length>2 && !one_line){
        	// With more than two words, the text splits at arr.length/2 and only the longer half
        	// (by character count) is measured, so the size targets one half per line. For
        	// example, "a b c d e" gives select 2 and halves "a b" and "c d e", and the second
        	// half is measured.
        	int select = arr.length/2;
        	String str1 = arr[0];
        	String str2 = arr[select];
        	for(int i=1; i<select;i++){
        		str1+=" "+arr[i];
        	}
        	for(int i=select+1; i<arr.length;i++){
        		str2+=" "+arr[i];
        	}
        	if(str1.length()>str2.length())
        		longest_text = str1;
        	else longest_text = str2;
        	SharedClass.appendLog("longest="+longest_text);
        }
        paint.getTextBounds(longest_text,0,longest_text.length(), bounds);
        int calc_width = bounds.width();
        // The ratio is truncated before multiplying, so sizes step by 5. A width of 800 over a
        // measured 120 gives 6.67, truncated to 6, for a size of 30.
        int size = (int)(width/calc_width)*5;
        // one_line text may stay below min_size. default_size is applied last, so it wins over
        // min_size.
        if(!one_line && size<min_size) size = min_size;
        if(size>default_size) size = default_size;
        view_translate.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);     
        SharedClass.appendLog(view_translate.getText().toString()+" "+size);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}	
	@Override
	public void destroyItem(View collection, int position, Object view) {
		// Removes the view stored on the Term at this position, not the passed object, and only if
		// one is set. Clearing the three references detaches them from the Term.
		Term t = terms.get(position);
		if(t.getView()!=null){
			((ViewPager)collection).removeView(t.getView());
			t.setView(null);
			t.setFrontView(null);
			t.setBackView(null);
		}
	}

}
