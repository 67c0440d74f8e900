package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The growth page of a student: body condition, teacher evaluations, grades and footprints, with
 * the VIP and evaluation state that decide what is shown.
 */
public class GrowthMainV2Entity {
    public GrowthMainV2BodyEntity condition;
    public ArrayList<GrowthMainV2EvalutionEntity> evaluation;
    public ArrayList<GrowthMainV2ScoreEntity> grading;
    public ArrayList<GrowthMainV2FootEntity> growting;
    public String tip;
    /**
     * vip and isShowKnowledge are int codes, while teacher_status and now_evaluation are booleans
     * that default to false.
     */
    public int vip;
    public int isShowKnowledge;
    public boolean teacher_status;
    public boolean now_evaluation;
}
