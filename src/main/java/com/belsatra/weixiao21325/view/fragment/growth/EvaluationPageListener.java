/*
 * Page listener for the evaluation ViewPager. It swaps the drawables of the two module icons in
 * GrowthMainFragment so they follow the page on screen.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.support.v4.view.ViewPager;

import com.belsatra.weixiao21325.R;

class EvaluationPageListener implements ViewPager.OnPageChangeListener {
    final GrowthMainFragment fragment;

    EvaluationPageListener(GrowthMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Page 0 gives the evaluation icon its _p drawable and the chart icon its _d drawable. Any
        // other page, for example 1, swaps them.
        if (arg0 == 0) {
            fragment.ivEvlatuModule.setBackgroundResource(R.drawable.icon_growth_evaluate_p);
            fragment.ivChartModule.setBackgroundResource(R.drawable.icon_growth_five_chart_d);
        } else {
            fragment.ivEvlatuModule.setBackgroundResource(R.drawable.icon_growth_evaluate_d);
            fragment.ivChartModule.setBackgroundResource(R.drawable.icon_growth_five_chart_p);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
