package com.belsatra.weixiao21325.model.jentity;

/**
 * The state of the user's feedback, passed to the screens that show it.
 */
public class FeedbackEntity {
}
