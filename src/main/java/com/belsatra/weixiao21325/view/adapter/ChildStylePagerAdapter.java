/*
 * Feeds a ViewPager with one page per child style entry, showing its name, an image resource and a
 * VIP badge. instantiateItem inflates each page, adds it to the container and returns the view
 * itself as the page key. That is why isViewFromObject compares by identity and destroyItem
 * removes that same object.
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
import com.belsatra.weixiao21325.model.jentity.ChooseChildStyleEntity;

import java.util.ArrayList;

public class ChildStylePagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<ChooseChildStyleEntity> styles;
    private LayoutInflater inflater;

    public ChildStylePagerAdapter(Context context, ArrayList<ChooseChildStyleEntity> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.styles = list;
    }

    @Override
    public int getCount() {
        return (styles != null) ? styles.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are not recycled; a fresh layout is inflated on every instantiation.
        ChooseChildStyleEntity style = styles.get(position);
        View view = inflater.inflate(R.layout.item_growth_child_style, null);

        ImageView thumbView = (ImageView) view.findViewById(R.id.niv_style);
        ImageView vipView = (ImageView) view.findViewById(R.id.iv_vip_viewpager);
        TextView nameView = (TextView) view.findViewById(R.id.tv_name_viewpager);

        nameView.setText(style.name);
        // style.img is used as a drawable resource id and set as the background, not as the image
        // source.
        thumbView.setBackgroundResource(style.img);
        if (style.vip) {
            vipView.setVisibility(View.VISIBLE);
        } else {
            vipView.setVisibility(View.GONE);
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of item_growth_child_style to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

}
