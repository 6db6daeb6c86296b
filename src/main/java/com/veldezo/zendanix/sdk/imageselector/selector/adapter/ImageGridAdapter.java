package com.veldezo.zendanix.sdk.imageselector.selector.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.veldezo.zendanix.sdk.imageselector.util.BitmapUtil;
import com.veldezo.zendanix.sdk.imageselector.util.ResourceUtil;
import com.veldezo.zendanix.sdk.imageselector.util.ToastUtils;
import com.veldezo.zendanix.sdk.imageselector.selector.bean.Image;
import com.veldezo.zendanix.sdk.imageselector.selector.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格适配器；selectable 时首格为拍照，其余格点击选中/取消（超过 maxCount 时提示）
 */
public class ImageGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Context context;
    private List<Image> images;
    private int maxCount;
    private ImageLoadListener listener;
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    private boolean selectable = true;
    private int columnWidth = 0;
    private Bitmap placeholder;
    private LayoutInflater inflater;

    public ImageGridAdapter(Context context, List<Image> images, GridView gridView, int maxCount,
                            ImageLoadListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.images = images;
        this.maxCount = maxCount;
        this.listener = listener;
        this.placeholder = BitmapUtil.loadBitmap(context, ResourceUtil.getResourceId(context, "image_selector_photo"));
        gridView.setOnItemClickListener(this);
    }

    @Override
    public int getCount() {
        return selectable ? images.size() + 1 : images.size();
    }

    @Override
    public Image getItem(int position) {
        return selectable ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Image image = getItem(position);
        if (image == null) {
            View camera = inflater.inflate(ResourceUtil.getLayoutId(context, "image_selector_item_camera"), parent, false);
            camera.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
            return camera;
        }
        ViewHolder holder;
        if (view == null || !(view.getTag() instanceof ViewHolder)) {
            view = inflater.inflate(ResourceUtil.getLayoutId(context, "image_selector_item_image"), parent, false);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        view.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
        ImageLoader.getInstance().display(image, holder.imageView, placeholder);
        boolean selected = selectedPaths.contains(image.getPath());
        holder.maskView.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.checkView.setImageResource(ResourceUtil.getResourceId(context,
                selected ? "image_selector_select_checked" : "image_selector_select_uncheck"));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Image image = getItem(position);
        if (image == null) {
            listener.openCamera();
            return;
        }
        if (selectedPaths.contains(image.getPath())) {
            selectedPaths.remove(image.getPath());
        } else if (selectedPaths.size() >= maxCount) {
            ToastUtils.showShort(context, "最多选择" + maxCount + "张图片");
            return;
        } else {
            selectedPaths.add(image.getPath());
        }
        notifyDataSetChanged();
        List<Image> selected = new ArrayList<Image>();
        for (String path : selectedPaths) {
            selected.add(new Image(path, "", 0));
        }
        listener.onImagesLoaded(selected);
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void setSelectedPaths(ArrayList<String> paths) {
        selectedPaths.clear();
        selectedPaths.addAll(paths);
        notifyDataSetChanged();
    }

    public void setColumnWidth(int columnWidth) {
        if (this.columnWidth != columnWidth) {
            this.columnWidth = columnWidth;
            notifyDataSetChanged();
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    class ViewHolder {
        ImageView imageView;
        View maskView;
        ImageView checkView;

        ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(ResourceUtil.getId(context, "photo_image"));
            maskView = view.findViewById(ResourceUtil.getId(context, "photo_mask"));
            checkView = (ImageView) view.findViewById(ResourceUtil.getId(context, "photo_check"));
            view.setTag(this);
        }
    }

    public interface ImageLoadListener {
        void openCamera();

        void onImagesLoaded(List<Image> selected);
    }
}
