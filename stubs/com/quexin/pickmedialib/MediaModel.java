// Stand-in for the pickmedialib library (not served by any registry): one picture or video of the device media store.
package com.quexin.pickmedialib;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaModel implements Parcelable {
    private final String name;
    private final String path;
    private final long sizeV;       // 字节
    private final long durationV;   // 毫秒
    private int width;
    private int height;

    public MediaModel(String name, String path, long sizeV, long durationV, int width, int height) {
        this.name = name;
        this.path = path;
        this.sizeV = sizeV;
        this.durationV = durationV;
        this.width = width;
        this.height = height;
    }

    protected MediaModel(Parcel in) {
        name = in.readString();
        path = in.readString();
        sizeV = in.readLong();
        durationV = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }

    public String getName() { return name; }

    public String getPath() { return path; }

    /** 显示用，如 "1.2MB" */
    public String getSize() { return MediaUtils.formatSize(sizeV); }

    /** 显示用，如 "03:25" */
    public String getDuration() { return MediaUtils.updateTime2((int) durationV); }

    public long getSizeV() { return sizeV; }

    public long getDurationV() { return durationV; }

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    public int getHeight() { return height; }

    public void setHeight(int height) { this.height = height; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(sizeV);
        dest.writeLong(durationV);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) { return new MediaModel(in); }

        @Override
        public MediaModel[] newArray(int size) { return new MediaModel[size]; }
    };
}
