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
import com.belsatra.weixiao21325.analytics.image.ImageLoader;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ModuleEntity;

import java.util.List;

/**
 * Pages module icons five to a page and passes a clicked module to the callback.
 */
public class ModuleGridAdapter extends PagerAdapter {
    private Context context;
    View rootView;

    private List<ModuleEntity> modules = null;
    private int pendingRefreshCount = 0;
    private LayoutInflater inflater;
    ImageView firstAvatar, secondAvatar, thirdAvatar, fourthAvatar, fifthAvatar;
    TextView firstName, secondName, thirdName, fourthName, fifthName;
    TextView firstBadge, secondBadge, thirdBadge, fourthBadge, fifthBadge;
    LinearLayout firstBg, secondBg, thirdBg, fourthBg, fifthBg;
    private ResultCallback callback;

    ImageLoader imageLoader;

    public ModuleGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context, "weixiao");
    }

    public void setModules(List<ModuleEntity> modules) {
        this.modules = modules;
        notifyDataSetChanged();
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before super, which makes the pager call getItemPosition once for each current page.
        // That many calls return POSITION_NONE, so the pages are rebuilt instead of kept with old
        // modules. The counter takes the new page count.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        int position;
        // PagerAdapter's default answer keeps every existing page, so without this counter changed
        // modules would not appear.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            position = POSITION_NONE;
        } else {
            position = super.getItemPosition(object);
        }
        return position;
    }

    @Override
    public int getCount() {
        // Ceiling of size / 5: 12 modules give (12 + 4) / 5 = 3 pages holding 5, 5 and 2. A null
        // or empty list gives 0.
        return modules == null || modules.size() == 0 ? 0 : (modules.size() + 4) / 5;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_fragment_moudle, null);
        bindViews(view);
        // Page 2 starts at module 10.
        int index = 5 * position;
        //显示不可见
        firstBg.setVisibility(View.INVISIBLE);
        secondBg.setVisibility(View.INVISIBLE);
        thirdBg.setVisibility(View.INVISIBLE);
        fourthBg.setVisibility(View.INVISIBLE);
        fifthBg.setVisibility(View.INVISIBLE);
        //处理第一个图标
        ModuleEntity module = modules.get(index);
        firstName.setText(module.name);
        imageLoader.load(module.icon, new ModuleFirstAvatarCallback(this));
        firstBg.setVisibility(View.VISIBLE);
        firstBg.setOnClickListener(new ModuleClickListener(module));
        firstBadge.setVisibility(View.GONE);

        // Each later cell is filled only if the list reaches that far.
        if (modules.size() > index + 1) {
            //处理第二个图标
            ModuleEntity module1 = modules.get(index + 1);
            secondName.setText(module1.name);
            imageLoader.load(module1.icon, new ModuleSecondAvatarCallback(this));
            secondBg.setVisibility(View.VISIBLE);
            secondBg.setOnClickListener(new ModuleClickListener(module1));
            secondBadge.setVisibility(View.GONE);
        }

        if (modules.size() > index + 2) {
            //处理第三个图标
            ModuleEntity module2 = modules.get(index + 2);
            thirdName.setText(module2.name);
            imageLoader.load(module2.icon, new ModuleThirdAvatarCallback(this));
            thirdBg.setVisibility(View.VISIBLE);
            thirdBg.setOnClickListener(new ModuleClickListener(module2));
            thirdBadge.setVisibility(View.GONE);
        }

        if (modules.size() > index + 3) {
            //处理第四个图标
            ModuleEntity module3 = modules.get(index + 3);
            fourthName.setText(module3.name);
            imageLoader.load(module3.icon, new ModuleFourthAvatarCallback(this));
            fourthBg.setVisibility(View.VISIBLE);
            fourthBg.setOnClickListener(new ModuleClickListener(module3));
            fourthBadge.setVisibility(View.GONE);
        }

        if (modules.size() > index + 4) {
            //处理第五个图标
            ModuleEntity module4 = modules.get(index + 4);
            fifthName.setText(module4.name);
            imageLoader.load(module4.icon, new ModuleFifthAvatarCallback(this));
            fifthBg.setVisibility(View.VISIBLE);
            fifthBg.setOnClickListener(new ModuleClickListener(module4));
            fifthBadge.setVisibility(View.GONE);
        }
    	
        container.addView(view);
        return view;
    }

    /**
     * True if any module has type 1, a badge above 0, and new items reported by RedDotManager for
     * its id. A null or empty module list gives false.
     */
    public boolean hasUnreadBadge() {
        boolean showBadge = false;
        if (modules != null) {
            for (ModuleEntity module : modules) {
                if (module.type == 1 && module.badge > 0
                        && RedDotManager.getInstance().hasNewInModule(module.id))
                    showBadge = true;
            }
        }

        return showBadge;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page root inflated from item_fragment_moudle must be a LinearLayout for this cast to
        // succeed.
        container.removeView((LinearLayout) object);
    }

    public void bindViews(View convertView) {
        firstAvatar = (ImageView) convertView
                .findViewById(R.id.niv_moudle_avatar_first);
        secondAvatar = (ImageView) convertView
                .findViewById(R.id.niv_moudle_avatar_second);
        thirdAvatar = (ImageView) convertView
                .findViewById(R.id.niv_moudle_avatar_third);
        fourthAvatar = (ImageView) convertView
                .findViewById(R.id.niv_moudle_avatar_fourth);
        fifthAvatar = (ImageView) convertView
                .findViewById(R.id.niv_moudle_avatar_fifth);

        firstName = (TextView) convertView.findViewById(R.id.tv_moudle_name_first);
        secondName = (TextView) convertView.findViewById(R.id.tv_moudle_name_second);
        thirdName = (TextView) convertView.findViewById(R.id.tv_moudle_name_third);
        fourthName = (TextView) convertView.findViewById(R.id.tv_moudle_name_fourth);
        fifthName = (TextView) convertView.findViewById(R.id.tv_moudle_name_fifth);

        firstBg = (LinearLayout) convertView.findViewById(R.id.ll_bg_first);
        secondBg = (LinearLayout) convertView.findViewById(R.id.ll_bg_second);
        thirdBg = (LinearLayout) convertView.findViewById(R.id.ll_bg_third);
        fourthBg = (LinearLayout) convertView.findViewById(R.id.ll_bg_fourth);
        fifthBg = (LinearLayout) convertView.findViewById(R.id.ll_bg_fifth);

        firstBadge = (TextView) convertView
                .findViewById(R.id.tv_main_new_count_first);
        secondBadge = (TextView) convertView
                .findViewById(R.id.tv_main_new_count_first);
        thirdBadge = (TextView) convertView
                .findViewById(R.id.tv_main_new_count_first);
        fourthBadge = (TextView) convertView
                .findViewById(R.id.tv_main_new_count_first);
        fifthBadge = (TextView) convertView
                .findViewById(R.id.tv_main_new_count_first);
    }

    class ModuleClickListener implements View.OnClickListener {

        ModuleEntity module;

        public ModuleClickListener(ModuleEntity module) {
            this.module = module;
        }

        @Override
        public void onClick(View v) {
            // setCallback must be called before any icon is clicked.
            callback.onCallback(module);
        }
    }

}
