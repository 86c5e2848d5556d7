/*
 * Banner item with an id, a name and an image. It implements Parcelable so it can travel in
 * Intents and Bundles. writeToParcel writes three strings and CREATOR reads three strings back in
 * the same order, so adding a field means changing both. Its getters return the fields as stored,
 * so the results may be null.
 */
package com.dorravex.Entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 轮播图的实体，并用他们来解析
 *
 */
public class HomeEntity extends Entity implements Parcelable {
    /**
     * Reads id, name and img in write order and passes them to the constructor, whose parameters
     * are in that same order.
     */
    public static final Creator<HomeEntity> CREATOR = new Creator<HomeEntity>() {
        @Override
        public HomeEntity createFromParcel(Parcel source) {
            String _id = source.readString();
            String _name = source.readString();
            String _img = source.readString();
            return new HomeEntity(_id, _name, _img);
        }

        @Override
        public HomeEntity[] newArray(int size) {
            return new HomeEntity[size];
        }
    };
    public String package_id;
    /**
     * 活动图片
     */
    public String img;
    /**
     * 活动名称
     */
    public String name;

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * The parameter order (id, name, img) differs from the field declaration order, so callers
     * must pass the name before the image.
     */
    public HomeEntity(String package_id, String name, String img) {
        this.package_id = package_id;
        this.name = name;
        this.img = img;

    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 重写writeToParcel方法，将要持久化的数据写入一个Pacel对象中
     */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with createFromParcel: id, then name, then img. Swapping
        // two lines would silently swap the values.
        dest.writeString(package_id);
        dest.writeString(name);
        dest.writeString(img);


    }
}
