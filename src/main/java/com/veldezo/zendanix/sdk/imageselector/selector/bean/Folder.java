/*
 * Plain data holder for a directory of images, holding its name, absolute path, cover image and
 * image list, with equality based on the path alone.
 */
package com.veldezo.zendanix.sdk.imageselector.selector.bean;

import java.util.List;

/**
 * 文件夹实体类
 */
public class Folder {

    private String name;// 文件夹名
    private String path;// 文件夹路径
    private Image cover;  //封面图片
    private List<Image> images; //文件夹中的图片

    @Override
    public boolean equals(Object o) {
        try {
            Folder other = (Folder) o;
            // Paths compare ignoring case, so "/sdcard/DCIM" and "/sdcard/dcim" count as one
            // folder in contains and indexOf.
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // Reached only when the cast fails, falling back to identity comparison.
        return super.equals(o);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Image getCover() {
        return cover;
    }

    public void setCover(Image cover) {
        this.cover = cover;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}
