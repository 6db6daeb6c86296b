/*
 * Queries the device's external image store through a LoaderManager and groups the returned images
 * by parent directory into Folder objects for a listener. The constructor starts the all-images
 * query at once, and results arrive through onLoadFinished, which hands the cursor to
 * buildFolders. buildFolders rebuilds the folder list from the rows. notifyFoldersReady then drops
 * empty folders, prepends a combined folder holding every image and passes the list to the
 * listener.
 */
package com.veldezo.zendanix.sdk.imageselector.selector.loader;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.veldezo.zendanix.sdk.imageselector.util.DebugLog;
import com.veldezo.zendanix.sdk.imageselector.selector.bean.Folder;
import com.veldezo.zendanix.sdk.imageselector.selector.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹加载类
 */
public class FolderLoader implements LoaderManager.LoaderCallbacks {
	
	private static final int LOAD_LIMIT = 100;
	
    private static final int LOADER_ID_ALL = 0; // 加载所有图片
    private static final int LOADER_ID_FOLDER = 1; // 某个文件夹的图片
    private FolderLoadListener listener;
    private List<Folder> folders;
    private Context context;

    public FolderLoader(Activity context, FolderLoadListener listener) {
        folders = new ArrayList<>();
        this.context = context;
        this.listener = listener;
        // restartLoader discards any earlier loader with this id, so a new FolderLoader runs a
        // fresh query instead of reusing an old cursor.
        context.getLoaderManager().restartLoader(LOADER_ID_ALL, null, this);
    }

    private final String[] projection = new String[]{ MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.ImageColumns._ID};

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle args) {
        if(i == LOADER_ID_ALL) {
            // Newest first by date added; because of this order, each folder's first row, and so
            // its cover, is its newest image.
            return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, projection[2] + " DESC");
        } else if(i == LOADER_ID_FOLDER) {
            String path = args.getString("path");
            // Matches any image whose file path contains the given path, e.g. "DCIM" matches
            // "/sdcard/DCIM/a.jpg"; args must hold a "path" string.
            return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, projection[0] + " like ?", new String[]{"%" + path + "%"},
                    projection[2] + " DESC");
        }
        return null;
    }

    public void buildFolders(Loader<Cursor> loader, Cursor cursor){
        DebugLog.verbose("image onLoadFinished");
        if(cursor != null) {
            int count = cursor.getCount();
            if(count > 0) {
                List<Image> tempImageList = new ArrayList<Image>();
                // Each delivery rebuilds the folder list from the current cursor.
                folders = new ArrayList<>();
                cursor.moveToFirst();
                do {
                    //获得图片路径，图片名，创建日期
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                    long dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(projection[2]));
                    Image image = new Image(path, name, dateTime);
                    //加到本地图片list里面
                    tempImageList.add(image);
                    //判断这个folder已经有了没?
                    File imageFile = new File(path);
                    File folderFile = imageFile.getParentFile();
                    // A probe Folder for the image's parent directory; it is kept only if no
                    // folder with the same path exists yet, so a folder's cover stays the first
                    // image seen for it.
                    Folder folder = new Folder();
                    folder.setName(folderFile.getName());
                    folder.setPath(folderFile.getAbsolutePath());
                    folder.setCover(image);
                    if(!folders.contains(folder)) {
                        List<Image> imageList = new ArrayList<Image>();
                        imageList.add(image);
                        folder.setImages(imageList);
                        folders.add(folder);
                    } else {
                        // 更新
                        Folder f = folders.get(folders.indexOf(folder));
                        f.getImages().add(image);
                    }
                } while(cursor.moveToNext());
                // Reached only when the cursor has at least one row; an empty or null cursor
                // leaves the previous list and calls no listener.
                notifyFoldersReady();
            }
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        Cursor cursor = (Cursor) o;
        buildFolders(loader, cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    private void notifyFoldersReady(){
        // Without a listener the list is neither cleaned nor given the combined folder.
        if(listener != null) {

            //要移除的list
            List<Folder> removeList = new ArrayList<Folder>();

            for(Folder f : folders) {
                if(f.getImages().size() == 0) {
                    removeList.add(f);
                }
            }

            //移除掉空的文件夹
            for(Folder folder : removeList){
                folders.remove(folder);
            }

            //把所有的图片信息放到第一个文件夹里面去。
            if(folders != null && folders.size() > 0){
                Folder foldersAll = new Folder();
                foldersAll.setName("所有图片");
                // The cover is the first image of the first folder, which is the cursor's first
                // and newest row.
                foldersAll.setCover(folders.get(0).getImages().get(0));
                foldersAll.setImages(new ArrayList<Image>());
                //遍历所有的文件夹，循环add到allImages里面去
                for(Folder f : folders){
                    // Images are appended folder by folder, so the combined list is grouped by
                    // folder rather than by date; e.g. folders A[a1,a2] and B[b1] give [a1,a2,b1].
                    foldersAll.getImages().addAll(f.getImages());
                }
                //全部的添加到第一的位置上面去
                folders.add(0,foldersAll);
            }
            // The listener receives this loader's own list, which the next delivery replaces
            // rather than edits.
            listener.onFoldersLoaded(folders);
        }
    }

    public void setListener(FolderLoadListener listener) {
        this.listener = listener;
    }

    /**
     * 找到文件夹监听
     */
    public interface FolderLoadListener {
        public void onFoldersLoaded(List<Folder> folders);
    }
}
