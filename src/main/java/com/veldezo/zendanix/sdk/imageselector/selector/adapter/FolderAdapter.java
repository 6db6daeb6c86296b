/*
 * Feeds a list of Folder objects into a list view, one row per folder showing its cover, name,
 * image count and a selection mark. getView inflates or recycles a row and keeps the row's child
 * views in a ViewHolder stored as its tag. It fills them from getFolder, and the cover goes
 * through the shared ImageLoader, which may fill it later. The selected position is shared state
 * read by getView, and setSelectedPosition redraws the rows when it changes.
 */
package com.veldezo.zendanix.sdk.imageselector.selector.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.imageselector.util.ResourceUtil;
import com.veldezo.zendanix.sdk.imageselector.selector.bean.Folder;
import com.veldezo.zendanix.sdk.imageselector.selector.loader.ImageLoader;

import java.util.List;

/**
 * 文件夹适配器
 */
public class FolderAdapter extends BaseAdapter {

    private static final String TAG = "FolderAdapter";

    private List<Folder> folders;
    private LayoutInflater inflater;
    private Bitmap placeholder;
    private Context context;
    /**
     * Starts at 0, the first row, which is where FolderLoader puts its combined folder.
     */
    private int selectedPosition = 0;// 选中的位置

    public FolderAdapter(Context context, List<Folder> folders) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The list is held by reference, not copied, so changes made to it elsewhere show up after
        // notifyDataSetChanged.
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    public Folder getFolder(int i) {
        return folders.get(i);
    }

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        ViewHolder holder;
        if(view == null) {
            view = inflater.inflate(ResourceUtil.getLayoutId(context, "image_selector_item_folder"), group, false);
            holder = new ViewHolder(view);
        } else {
            // Recycled rows already carry their holder, because the ViewHolder constructor stores
            // itself as the view's tag.
            holder = (ViewHolder) view.getTag();
        }

        Folder folder = getFolder(position);
        if(holder != null && folder != null) {
            holder.nameView.setText(folder.getName());
            // The count is the size of the folder's image list followed by a unit suffix, e.g. 12
            // images gives "12张".
            holder.countView.setText(folder.getImages().size() + "张");
            ImageLoader.getInstance().display(folder.getCover(), holder.coverView, placeholder);
            if(selectedPosition == position) {
                holder.indicatorView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so rows keep the same
                // layout whether selected or not.
                holder.indicatorView.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    class ViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView countView;
        ImageView indicatorView;

        ViewHolder(View view) {
            coverView = (ImageView) view.findViewById(ResourceUtil.getId(context, "folder_image"));
            nameView = (TextView) view.findViewById(ResourceUtil.getId(context, "folder_name_text"));
            countView = (TextView) view.findViewById(ResourceUtil.getId(context, "image_num_text"));
            indicatorView = (ImageView) view.findViewById(ResourceUtil.getId(context, "indicator"));
            view.setTag(this);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Redraws only on a real change; selecting the already selected row does nothing.
        if(this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }
}
