package com.veldezo.zendanix.sdk.imageselector.selector.bean;

/**
 * 图片实体类
 */
public class Image {

    private String path;// 图片路径
    private String name;// 图片名
    private long time;// 添加时间
    private boolean loadable = true;// 解码失败后置为false

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public boolean isLoadable() {
        return loadable;
    }

    public void setLoadable(boolean loadable) {
        this.loadable = loadable;
    }
}
