/*
 * Bottom-anchored dialog that lists image folders. Tapping a row reports its position to the
 * listener, marks it selected in the adapter and closes the dialog. Layout, style and list id are
 * looked up by name through ResourceUtil. The base constructor builds the window and inflates the
 * layout, and the list and adapter are attached later in onCreate.
 */
package com.veldezo.zendanix.sdk.imageselector.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.imageselector.util.ResourceUtil;
import com.veldezo.zendanix.sdk.imageselector.selector.adapter.FolderAdapter;
import com.veldezo.zendanix.sdk.imageselector.selector.bean.Folder;

import java.util.List;

public class FolderSelectDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private OnFolderSelectListener selectListener;

    private List<Folder> folderList;
    private FolderAdapter folderAdapter;
    private ListView listView;


    public FolderSelectDialog(Context context, List<Folder> folderList, OnFolderSelectListener folderSelectListener) {
        super(context, ResourceUtil.getLayoutId(context, "image_selector_folder_list"), ResourceUtil.getStyleId(context, "image_selector_action_sheet_dialog_style"));
        // These fields are assigned only after the base constructor has already run setupWindow
        // and setupView. That is why the adapter is built in onCreate rather than during view
        // setup.
        this.folderList = folderList;
        this.selectListener = folderSelectListener;
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
        Window dialogWindow = this.getWindow();

        // Replaces the base's centered gravity so the sheet rests on the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = DensityUtils.getDip(getContext(), 50);
    }

    @Override
    protected void setupView() {
        // The base first sizes the content to its width ratio, and this override then replaces
        // those params with the full display width.
        super.setupView();

        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                display.getWidth(),
                FrameLayout.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(frameLayoutParams);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs on the first show, after construction, so folderList is set by now. The id
        // must exist in the inflated layout.
        listView = (ListView) findViewById(ResourceUtil.getId(getContext(), "list_view"));
        folderAdapter = new FolderAdapter(getContext(), folderList);
        listView.setAdapter(folderAdapter);

        listView.setOnItemClickListener(this);
    }

    public void notifyDataSetChanged() {
        // Does nothing before the first show, because the adapter exists only after onCreate.
        if (folderAdapter != null) {
            folderAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The listener is told first, then the adapter's selection moves to the tapped row, then
        // the dialog closes; position is the ListView row index.
        if (selectListener != null)
            selectListener.onFolderSelected(position);
        folderAdapter.setSelectedPosition(position);

        dismiss();

    }

    public interface OnFolderSelectListener {

        void onFolderSelected(int position);

    }

}
