package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.model.jentity.ExaminMessageItemEntity;

import java.util.ArrayList;

/**
 * Pages approval items and offers agree, refuse and transfer buttons that report back through
 * ExamineActionListener.
 */
public class ExaminePagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<ExaminMessageItemEntity> items;
    private LayoutInflater inflater;
    /**
     * This holds at most one removed page for reuse. A second removal before the next creation
     * replaces it, and the older page is dropped.
     */
    private LinearLayout recycledLayout;

    public interface ExamineActionListener {
        /**
         * The operation is 0 for agree, 1 for refuse and 2 for transfer, as sent by the three
         * click listeners.
         */
        void onItemAction(ExaminMessageItemEntity item, int operation);
    }

    ExamineActionListener listener;

    public ExaminePagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list gives zero pages.
     */
    public void setItems(ArrayList<ExaminMessageItemEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ExamineActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LinearLayout layout = (LinearLayout) object;
        container.removeView(layout);
        // The removed page is kept so the next instantiateItem can rebind it instead of inflating
        // a new one.
        recycledLayout = layout;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout;
        if (recycledLayout != null) {
            layout = getPageView(recycledLayout, position);
            // The reuse slot is cleared so the same layout is never attached to two positions at
            // once.
            recycledLayout = null;
        } else {
            layout = getPageView(null, position);
        }

        container.addView(layout);
        return layout;
    }

    /**
     * Binds one page. It inflates a new page when layout is null and otherwise reuses the holder
     * kept in the layout's tag.
     */
    public View getPageView(LinearLayout layout, int position) {
        ExaminePopHolder holder;
        if (layout == null) {
            layout = (LinearLayout) inflater.inflate(R.layout.item_examine_pop_layout, null);
            holder = new ExaminePopHolder();
            holder.bindViews(layout);
            layout.setTag(holder);
        } else {
            holder = (ExaminePopHolder) layout.getTag();
        }

        // items must be non-null whenever the pager asks for a page, which holds while getCount is
        // above zero.
        ExaminMessageItemEntity entity = items.get(position);

        // The page may be reused, so the detail lines are hidden first and shown again only for
        // data that exists.
        holder.firstView.setVisibility(View.GONE);
        holder.secondView.setVisibility(View.GONE);
        holder.thirdView.setVisibility(View.GONE);

        // A custom theme picks a different color for the button bar.
        if (ThemeManager.getInstance().hasCustomTheme()) {
            holder.buttonBar.setBackgroundResource(R.color.bg_examin_top);
        } else {
            holder.buttonBar.setBackgroundResource(R.color.blue_growth_common);
        }

        // 需要根据类型来设置button的名称
        if (entity.apply == 2) {
            holder.agreeButton.setText("受理");
            holder.refuseButton.setText("驳回");
            holder.transferButton.setText("转送");
        } else {
            holder.agreeButton.setText("同意");
            holder.refuseButton.setText("驳回");
            holder.transferButton.setText("转审");
        }

        holder.titleView.setText(entity.title);
        // New listeners are made on every bind, so a reused page's buttons act on the entity it
        // shows now.
        holder.agreeButton.setOnClickListener(new AgreeClickListener(this, entity));
        holder.refuseButton.setOnClickListener(new RefuseClickListener(this, entity));
        holder.transferButton.setOnClickListener(new TransferClickListener(this, entity));

        // Detail lines are shown only while data has that many entries, and entries after the
        // third are ignored.
        if (entity.data != null && entity.data.size() > 0) {
            String first = entity.data.get(0);
            // 公文类型显示三行，其余一行
            if (entity.apply == 3) {
                holder.firstView.setMaxLines(3);
            } else {
                holder.firstView.setMaxLines(1);
            }
            holder.firstView.setText(first);
            holder.firstView.setVisibility(View.VISIBLE);
        }
        if (entity.data != null && entity.data.size() > 1) {
            String second = entity.data.get(1);
            holder.secondView.setText(second);
            holder.secondView.setVisibility(View.VISIBLE);
        }

        if (entity.data != null && entity.data.size() > 2) {
            String third = entity.data.get(2);
            holder.thirdView.setText(third);
            holder.thirdView.setVisibility(View.VISIBLE);
        }

        // dateline is in seconds and becomes milliseconds through long arithmetic.
        holder.timeView.setText(DateUtils.formatDateTime(entity.dateline * 1000L));

        return layout;
    }

    class ExaminePopHolder {
        TextView titleView;
        TextView firstView;
        TextView secondView;
        TextView thirdView;
        TextView timeView;
        Button agreeButton;
        Button refuseButton;
        Button transferButton;
        LinearLayout buttonBar;

        public void bindViews(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_main_title);
            firstView = (TextView) view.findViewById(R.id.tv_first);
            secondView = (TextView) view.findViewById(R.id.tv_second);
            thirdView = (TextView) view.findViewById(R.id.tv_third);
            timeView = (TextView) view.findViewById(R.id.tv_apply_time);
            agreeButton = (Button) view.findViewById(R.id.btn_agree);
            refuseButton = (Button) view.findViewById(R.id.btn_refuse);
            transferButton = (Button) view.findViewById(R.id.btn_translate);
            buttonBar = (LinearLayout) view.findViewById(R.id.ll_pop_bg);
        }
    }
}
