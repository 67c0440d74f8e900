package com.belsatra.weixiao21325.view.activity.classes;

/**
 * The topics of class "cid", shown after photos were added to one of them (EditPhotosActivity):
 * the class's threads, as the class news list shows them.
 */
public class ClassTopicsActivity extends ClassNewsActivity {

	/**
	 * Used only when the intent carries no "title".
	 */
	@Override
	protected String defaultTitle() {
		return "班级话题";
	}
}
