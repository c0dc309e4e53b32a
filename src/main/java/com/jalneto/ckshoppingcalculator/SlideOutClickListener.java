/*
 * Expands the result details on click: it hides the more button and shows the details layout with
 * a slide animation. HideResultClickListener sets both back.
 */
package com.jalneto.ckshoppingcalculator;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class SlideOutClickListener implements View.OnClickListener {

	final CalculatorFragment fragment;
	SlideOutClickListener(CalculatorFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.moreButton.setVisibility(View.GONE);
	      
		Animation slideAni = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.slideout);
		// The layout is made visible before the animation starts, so the animation is drawn.
		fragment.resultLayout.setVisibility(View.VISIBLE);
		fragment.resultLayout.startAnimation(slideAni);
	}

}
