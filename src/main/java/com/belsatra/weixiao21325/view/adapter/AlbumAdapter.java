/*
 * Feeds a ListView of albums by packing two albums into each row. getCount turns the album count
 * into a row count, and getView maps row p to albums 2p and 2p+1, reusing a view holder per
 * recycled row. The tile size is computed once in the constructor from the screen width and
 * density held by UserSession, and it is applied to both thumbnails. An album whose id is 0 is
 * drawn as an add tile instead of a thumbnail. The final row also reveals a bottom footer layout.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.AlbumEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class AlbumAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Side length in pixels of each square thumbnail, fixed at construction.
     */
    private int itemSize;

    private ArrayList<AlbumEntity> albums;

    Context context;

    long circleId;

    public AlbumAdapter(Context context, ArrayList<AlbumEntity> albums, long circleId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.albums = albums;
        this.circleId = circleId;

        // Subtracts 30 dp of margin from the screen width, truncates to int, then halves with
        // integer division: width 1080 at density 3.0 gives (1080 - 90) / 2 = 495.
        itemSize = (int) (UserSession.getInstance().getScreenWidth() - UserSession.getInstance().getDensity() * 30.0F) / 2;
    }

    public boolean isLoading() {
        return false;
    }

    /**
     * Replaces the backing list without refreshing, so notifyDataSetChanged must follow for the
     * new list to appear.
     */
    public void setAlbums(ArrayList<AlbumEntity> albums) {
        this.albums = albums;
    }

    /**
     * Rounds up so an odd last album still gets its own row: 5 albums give (5 + 1) / 2 = 3 rows. A
     * null or empty list gives 0.
     */
    @Override
    public int getCount() {
        // two albums per row
        return albums == null || albums.isEmpty() ? 0 : (albums.size() + 1) / 2;
    }

    /**
     * A row holds two albums, so no single item is returned and this is always null.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder = null;
        if (convertView == null) {
            holder = new AlbumViewHolder();
            convertView = inflater.inflate(R.layout.item_albums, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        // One params object of itemSize by itemSize is shared by both thumbnails in the row.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);

        // Row p starts at album 2p, so row 2 shows albums 4 and 5.
        int pos = position * 2;
        AlbumEntity album = albums.get(pos);
        holder.firstLayout.setVisibility(View.VISIBLE);
        holder.firstLayout.setOnClickListener(new AlbumClickListener(this, album));
        holder.firstImage.setLayoutParams(layoutParams);
        // Id 0 marks the add entry: it gets a fixed title, an empty count, a hidden thumbnail and
        // a visible add icon. The else branch restores those visibilities, so a recycled row that
        // last held the add tile is reset.
        if (album.id == 0) {
            holder.firstTitle.setText("创建相册");
            holder.firstCount.setText("");
            holder.firstImage.setVisibility(View.INVISIBLE);
            holder.addImage.setVisibility(View.VISIBLE);
        } else {
            holder.firstTitle.setText(album.title);
            holder.firstCount.setText(album.count + "");
            Glide.with(context).load(album.thumb).dontAnimate().into(holder.firstImage);
            holder.firstImage.setVisibility(View.VISIBLE);
            holder.addImage.setVisibility(View.GONE);
        }
        // The second slot is filled only when an album follows 2p. With 5 albums the last row (p =
        // 2) has none.
        if (albums.size() > pos + 1) {
            album = albums.get(pos + 1);
            holder.secondLayout.setVisibility(View.VISIBLE);
            holder.secondLayout.setOnClickListener(new AlbumClickListener2(this, album));
            holder.secondTitle.setText(album.title);
            holder.secondCount.setText(album.count + "");
            Glide.with(context).load(album.thumb).dontAnimate().into(holder.secondImage);
            holder.secondImage.setLayoutParams(layoutParams);
        } else {
            // INVISIBLE rather than GONE keeps the empty slot taking up layout space.
            holder.secondLayout.setVisibility(View.INVISIBLE);
        }

        // The footer shows only on the final row and is hidden on every other row, which also
        // clears it on recycled views.
        if (position == getCount() - 1) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches a row's child views, looked up once in bindViews when the row is inflated.
     */
    final static class AlbumViewHolder {
        private void bindViews(View view) {
            addImage = (ImageView) view.findViewById(R.id.iv_add);
            bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
            firstLayout = (RelativeLayout) view.findViewById(R.id.rl_first);
            firstTitle = (TextView) view.findViewById(R.id.tv_first_title);
            firstCount = (TextView) view.findViewById(R.id.tv_first_count);
            firstImage = (ImageView) view.findViewById(R.id.niv_first);
            secondLayout = (RelativeLayout) view.findViewById(R.id.rl_second);
            secondTitle = (TextView) view.findViewById(R.id.tv_second_title);
            secondCount = (TextView) view.findViewById(R.id.tv_second_count);
            secondImage = (ImageView) view.findViewById(R.id.niv_second);
        }

        LinearLayout bottomLayout;
        RelativeLayout firstLayout;
        TextView firstTitle;
        TextView firstCount;
        ImageView firstImage;
        RelativeLayout secondLayout;
        TextView secondTitle;
        TextView secondCount;
        ImageView secondImage;
        ImageView addImage;
    }
}
