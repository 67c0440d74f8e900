/*
 * Pages a grid of modules. Each ViewPager page shows up to five module tiles with a name, an icon
 * and a red-dot marker, and tapping a tile reports its ModuleEntity through the callback set by
 * setCallback. instantiateItem inflates a fresh page, binds its views into shared fields through
 * bindViews, and fills the slots starting at index page times five. notifyDataSetChanged arms a
 * counter so that getItemPosition reports existing pages as gone and the pager rebuilds them.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ModuleEntity;

import java.util.List;
import com.bumptech.glide.Glide;

public class ModuleAdapter extends PagerAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Must be set before any tile is tapped; ModuleClickListener calls it without a null check.
     */
    private ResultCallback callback;

    private List<ModuleEntity> modules = null;

    /**
     * Number of pages still to be reported as POSITION_NONE after the last notifyDataSetChanged.
     */
    private int pendingNotify = 0;

    private long userId;

    public ModuleAdapter(Context context, long id) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.userId = id;
    }

    public void setModules(List<ModuleEntity> modules) {
        this.modules = modules;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns false at once for a null or empty list. Otherwise it passes RedDotManager the user
     * id and whether any module has type 26, and returns RedDotManager's answer.
     */
    public boolean hasEnabledModule() {
        boolean enabledComment = false;

        // 判断模块中是否包含类型为 26 的模块
        if (this.modules == null || this.modules.size() == 0) {
            return enabledComment;
        }
        for (ModuleEntity entity : modules) {
            if (entity.type == 26) {
                enabledComment = true;
            }
        }
        return RedDotManager.getInstance().hasClassNewFor(this.userId, enabledComment);
    }

    public void notifyDataSetChanged() {
        // Set to the page count so each of the pager's current pages gets POSITION_NONE once and
        // is rebuilt with the new data; for 12 modules, 3 pages are marked.
        this.pendingNotify = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Counts down once per call; after it reaches zero, later calls fall back to
        // PagerAdapter's default of POSITION_UNCHANGED.
        if (pendingNotify > 0) {
            --pendingNotify;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // Five tiles per page, rounded up: 12 modules give (12 + 4) / 5 = 3 pages, with 2 tiles on
        // the last page.
        return modules == null || modules.size() == 0 ? 0 : (modules.size() + 4) / 5;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_fragment_moudle, null);
        // bindViews overwrites the shared view fields, so afterwards they point only at the page
        // built most recently.
        bindViews(view);
        int index = position * 5;
        // All five slots start invisible, so a short last page leaves its unused slots empty while
        // they still take up their space.
        bgFirst.setVisibility(View.INVISIBLE);
        bgSecond.setVisibility(View.INVISIBLE);
        bgThird.setVisibility(View.INVISIBLE);
        bgFourth.setVisibility(View.INVISIBLE);
        bgFifth.setVisibility(View.INVISIBLE);

        // The first slot is always filled, because getCount keeps index below modules.size() for
        // every page it reports.
        ModuleEntity entity = modules.get(index);
        nameFirst.setText(entity.name);
        Glide.with(context).load(entity.icon).dontAnimate().placeholder(R.drawable.icon_xygg).error(R.drawable.icon_xygg)
                .into(avatarFirst);

        bgFirst.setVisibility(View.VISIBLE);
        bgFirst.setOnClickListener(new ModuleClickListener(entity));
        bindNewCount(entity, newCountFirst);

        // Each further slot is filled only when the list reaches it; page 2 of 12 modules has
        // index 10, so only the slots for 10 and 11 are filled.
        if (modules.size() > index + 1) {
            ModuleEntity entity1 = modules.get(index + 1);
            nameSecond.setText(entity1.name);
            Glide.with(context).load(entity1.icon).dontAnimate().placeholder(R.drawable.icon_xygg).error(R.drawable.icon_xygg)
                    .into(avatarSecond);
            bgSecond.setVisibility(View.VISIBLE);
            bgSecond.setOnClickListener(new ModuleClickListener(entity1));
            bindNewCount(entity1, newCountSecond);
        }
        if (modules.size() > index + 2) {
            ModuleEntity entity1 = modules.get(index + 2);
            nameThird.setText(entity1.name);
            Glide.with(context).load(entity1.icon).dontAnimate().placeholder(R.drawable.icon_xygg).error(R.drawable.icon_xygg)
                    .into(avatarThird);
            bgThird.setVisibility(View.VISIBLE);
            bgThird.setOnClickListener(new ModuleClickListener(entity1));
            bindNewCount(entity1, newCountThird);
        }
        if (modules.size() > index + 3) {
            ModuleEntity entity1 = modules.get(index + 3);
            nameFourth.setText(entity1.name);
            Glide.with(context).load(entity1.icon).dontAnimate().placeholder(R.drawable.icon_xygg).error(R.drawable.icon_xygg)
                    .into(avatarFourth);
            bgFourth.setVisibility(View.VISIBLE);
            bgFourth.setOnClickListener(new ModuleClickListener(entity1));
            bindNewCount(entity1, newCountFourth);
        }
        if (modules.size() > index + 4) {
            ModuleEntity entity1 = modules.get(index + 4);
            nameFifth.setText(entity1.name);
            Glide.with(context).load(entity1.icon).dontAnimate().placeholder(R.drawable.icon_xygg).error(R.drawable.icon_xygg)
                    .into(avatarFifth);
            bgFifth.setVisibility(View.VISIBLE);
            bgFifth.setOnClickListener(new ModuleClickListener(entity1));
            bindNewCount(entity1, newCountFifth);
        }

        container.addView(view);
        return view;
    }

    public void bindNewCount(ModuleEntity entity, TextView newCount) {
        // The marker is reset first; it is shown only for types 8, 13, 19, 37 and 30, and only
        // when RedDotManager reports something new for that module id and user.
        newCount.setVisibility(View.INVISIBLE);
        if (entity.type == 8 || entity.type == 13
                || entity.type == 19 || entity.type == 37
                || entity.type == 30) {
            if (RedDotManager.getInstance().hasClassNew(entity.id, userId)) {
                newCount.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the inflated page root to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    ImageView avatarFirst;

    ImageView avatarSecond;

    ImageView avatarThird;

    ImageView avatarFourth;

    ImageView avatarFifth;

    TextView nameFirst;

    TextView nameSecond;

    TextView nameThird;

    TextView nameFourth;

    TextView nameFifth;

    LinearLayout bgFirst;

    LinearLayout bgSecond;

    LinearLayout bgThird;

    LinearLayout bgFourth;

    LinearLayout bgFifth;

    TextView newCountFirst;

    TextView newCountSecond;

    TextView newCountThird;

    TextView newCountFourth;

    TextView newCountFifth;

    View rootView;

    /**
     * Looks up all twenty tile views of one inflated page and stores them in the adapter fields
     * that instantiateItem then fills.
     */
    public void bindViews(View view) {
        avatarFirst = (ImageView) view.findViewById(R.id.niv_moudle_avatar_first);
        avatarSecond = (ImageView) view.findViewById(R.id.niv_moudle_avatar_second);
        avatarThird = (ImageView) view.findViewById(R.id.niv_moudle_avatar_third);
        avatarFourth = (ImageView) view.findViewById(R.id.niv_moudle_avatar_fourth);
        avatarFifth = (ImageView) view.findViewById(R.id.niv_moudle_avatar_fifth);

        nameFirst = (TextView) view.findViewById(R.id.tv_moudle_name_first);
        nameSecond = (TextView) view.findViewById(R.id.tv_moudle_name_second);
        nameThird = (TextView) view.findViewById(R.id.tv_moudle_name_third);
        nameFourth = (TextView) view.findViewById(R.id.tv_moudle_name_fourth);
        nameFifth = (TextView) view.findViewById(R.id.tv_moudle_name_fifth);

        bgFirst = (LinearLayout) view.findViewById(R.id.ll_bg_first);
        bgSecond = (LinearLayout) view.findViewById(R.id.ll_bg_second);
        bgThird = (LinearLayout) view.findViewById(R.id.ll_bg_third);
        bgFourth = (LinearLayout) view.findViewById(R.id.ll_bg_fourth);
        bgFifth = (LinearLayout) view.findViewById(R.id.ll_bg_fifth);

        newCountFirst = (TextView) view.findViewById(R.id.tv_main_new_count_first);
        newCountSecond = (TextView) view.findViewById(R.id.tv_main_new_count_second);
        newCountThird = (TextView) view.findViewById(R.id.tv_main_new_count_third);
        newCountFourth = (TextView) view.findViewById(R.id.tv_main_new_count_fourth);
        newCountFifth = (TextView) view.findViewById(R.id.tv_main_new_count_fifth);

    }

    /**
     * Captures one module per tile, so a tap reports that tile's own entity rather than one from
     * the page built last.
     */
    class ModuleClickListener implements View.OnClickListener {

        ModuleEntity module;

        public ModuleClickListener(ModuleEntity module) {
            this.module = module;
        }

        @Override
        public void onClick(View v) {
            callback.onCallback(module);
        }

    }

}
