/*
 * Metadata for one image: path, name, size, width, height, MIME type and add time.
 */
package com.Zalveren.ChatRoom.entity;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;     //图片的路径
    public String name;     //图片的名字
    public long   size;     //图片的大小
    public int    width;    //图片的宽度
    public int    height;   //用于保存图片的高度
    public String mimeType; //图片的类型
    public long   addTime;//图片的创建时间

    /**
     * Two items are equal when their paths match, ignoring case, and their addTime values are the
     * same. Any other type prints the cast exception and falls back to identity equality.
     */
    @Override
    public boolean equals(Object o) {
        try {
            ImageItem other = (ImageItem) o;
            return this.path.equalsIgnoreCase(other.path) && this.addTime == other.addTime;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
