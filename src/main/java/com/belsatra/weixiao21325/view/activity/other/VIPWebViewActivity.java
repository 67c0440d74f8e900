package com.belsatra.weixiao21325.view.activity.other;

import android.os.Bundle;
import android.view.View;

import com.belsatra.weixiao21325.R;

/**
 * The VIP, payment and credit pages: a page with the JS bridge as in KnowledgeWebActivity,
 * whose title bar is hidden when the extra hideTitle is set (the page draws its own).
 */
public class VIPWebViewActivity extends KnowledgeWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the layout holding rl_title_parent is already set.
        // When the extra is absent, the title bar stays.
        if (getIntent().getBooleanExtra("hideTitle", false)) {
            findViewById(R.id.rl_title_parent).setVisibility(View.GONE);
        }
    }
}
