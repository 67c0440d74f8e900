package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * An inspector's question to the school, with the answers given to it.
 */
public class EduinQuestionEntity {
    public long rid;
    public String title;
    public String message;
    public String name;
    /**
     * Null rather than empty when no answers were set, so check before iterating.
     */
    public ArrayList<Answer> answers;

    /**
     * An answer: who gave it and what it says.
     */
    public static class Answer {
        public long uid;
        public String name;
        public String message;
    }
}
