package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;

import com.belsatra.weixiao21325.model.jentity.GrowthMainV2EvalutionEntity;

import java.util.ArrayList;

/**
 * The evaluation pager of the growth page: the evaluation tags, then the page still being built
 * (GrowthEvaluationPagerAdapter under the name the growth fragment uses).
 */
public class EvalutionPagerAdapter extends GrowthEvaluationPagerAdapter {

    /**
     * Passes the evaluations on unchanged. All behaviour comes from GrowthEvaluationPagerAdapter.
     */
    public EvalutionPagerAdapter(Context context, ArrayList<GrowthMainV2EvalutionEntity> evaluations) {
        super(context, evaluations);
    }
}
