/*
 * Dismisses the calculator result. It collapses the details panel, brings back the more button,
 * and slides the main calculator layout out. The layout is left invisible and not clickable,
 * undoing what CalculateClickListener and SlideOutClickListener set.
 */
package com.jalneto.ckshoppingcalculator;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class HideResultClickListener implements View.OnClickListener {
	final CalculatorFragment fragment;
	HideResultClickListener(CalculatorFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.resultLayout.setVisibility(View.GONE);
		fragment.moreButton.setVisibility(View.VISIBLE);
		View layout = fragment.getActivity().findViewById(R.id.calc_ll_main);
		layout.setClickable(false);
		Animation slideAni = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.flyoutfrombottom);
		layout.startAnimation(slideAni);
		layout.setVisibility(View.INVISIBLE);
	}

}
