/*
 * Gson TypeToken for List<String>, letting Gson parse a JSON array of strings; it keeps a
 * reference to the comment activity.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    final TeacherCommentActivity activity;

    StringListTypeToken(TeacherCommentActivity teacherCommentActivity) {
        activity = teacherCommentActivity;
    }
}
