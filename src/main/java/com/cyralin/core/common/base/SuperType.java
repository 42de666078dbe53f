/*
 * Represents one node of a tree of items, with ids, display text, flags and a list of child nodes
 * of the same type, and passes it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor move the fields in one fixed order. The child list travels through the
 * same CREATOR, so a whole subtree is written and rebuilt. The getters and setters give direct
 * access to the fields, including the child list itself.
 */
package com.cyralin.core.common.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SuperType implements Parcelable {
    protected int parentPosition;
    protected String parentId;
    protected String id;
    protected String rowId;
    protected String rowKey;
    protected String title;
    protected String desc;
    protected String createTime;
    protected String type;
    protected boolean selected;
    protected boolean isResponse = false;
    protected boolean isRead = false;
    protected String sortLetters;
    /**
     * Starts as an empty list, so a node built with the no-argument constructor has no children
     * rather than null; setSuperTypes can still replace it with null.
     */
    protected ArrayList<SuperType> superTypes = new ArrayList<>();

    public SuperType(){

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side without the other shifts every later read.
     */
    public SuperType(Parcel in) {
        parentPosition = in.readInt();
        parentId = in.readString();
        id = in.readString();
        rowId = in.readString();
        rowKey = in.readString();
        title = in.readString();
        desc = in.readString();
        createTime = in.readString();
        type = in.readString();
        // The three flags were written with writeValue as boxed Booleans, so they are read back
        // with readValue and unboxed by the cast.
        selected = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        isResponse = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        isRead = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        // Passing the SuperType class loader lets the parcel find CREATOR for each child, which
        // rebuilds nested children through this same constructor.
        superTypes = in.readArrayList(SuperType.class.getClassLoader());
        sortLetters = in.readString();
    }

    /**
     * Parcelable factory: the framework calls createFromParcel to rebuild an instance and newArray
     * to allocate typed arrays.
     */
    public static final Creator<SuperType> CREATOR = new Creator<SuperType>() {
        @Override
        public SuperType createFromParcel(Parcel in) {
            return new SuperType(in);
        }

        @Override
        public SuperType[] newArray(int size) {
            return new SuperType[size];
        }
    };

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getRowKey() {
        return rowKey;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the list held by this node, so a caller's changes alter this node's children.
     */
    public ArrayList<SuperType> getSuperTypes() {
        return superTypes;
    }

    public void setSuperTypes(ArrayList<SuperType> superTypes) {
        this.superTypes = superTypes;
    }

    public boolean isResponse() {
        return isResponse;
    }

    public void setResponse(boolean isResponse) {
        this.isResponse = isResponse;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public int describeContents() {
        // 0 means no special objects, such as file descriptors, are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(parentPosition);
        dest.writeString(parentId);
        dest.writeString(id);
        dest.writeString(rowId);
        dest.writeString(rowKey);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(createTime);
        dest.writeString(type);
        dest.writeValue(selected);
        dest.writeValue(isResponse);
        dest.writeValue(isRead);
        // writeList writes each child through its own writeToParcel, so the full depth of the tree
        // is written.
        dest.writeList(superTypes);
        dest.writeString(sortLetters);
    }

    @Override
    public String toString() {
        // Includes each child's toString output, so printing one node prints its whole subtree.
        return "SuperType{" +
                "parentPosition=" + parentPosition +
                ", parentId='" + parentId + '\'' +
                ", id='" + id + '\'' +
                ", rowId='" + rowId + '\'' +
                ", rowKey='" + rowKey + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", desc='" + desc + '\'' +
                ", createTime='" + createTime + '\'' +
                ", selected=" + selected +
                ", isResponse=" + isResponse +
                ", isRead=" + isRead +
                ", sortLetters='" + sortLetters + '\'' +
                ", superTypes=" + superTypes +
                '}';
    }


}
