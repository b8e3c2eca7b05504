package com.jalvidor.mykj.Adapter;

/** One entry of an indexed list: its index key (first letter or section name), title and detail. */
public class LuIndexSelectModel {
    private String indexValue = "";
    private String title = "";
    private String detail = "";
    public Object userData = null;

    public String getIndexValue() {
        return indexValue;
    }

    public void setIndexValue(String indexValue) {
        this.indexValue = indexValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
