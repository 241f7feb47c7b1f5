/*
 * Plain data holder for a photo folder. Unlike FileProperties it is not Parcelable and has getters
 * only for name, path and thumbnailPath. Size, lastModified and isDirectory are read straight from
 * the public fields.
 */
package com.sylerel.android.air.pen;

/**
 * One photo folder of the card, with the path of the image that stands for it.
 */
public class FolderProperties {

    public String name = null;
    public String path = null;
    public String thumbnailPath = null;
    public Long size = null;
    public Long lastModified = null;
    public Boolean isDirectory = null;

    public FolderProperties() {}

    public FolderProperties(String name, String path, String thumbnailPath, Long size, Long lastModified, Boolean isDirectory) {
        this.name = name;
        this.path = path;
        this.thumbnailPath = thumbnailPath;
        this.size = size;
        this.lastModified = lastModified;
        this.isDirectory = isDirectory;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }
}
