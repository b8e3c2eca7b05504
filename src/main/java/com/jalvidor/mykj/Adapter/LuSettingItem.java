package com.jalvidor.mykj.Adapter;

/**
 * One row of a LuSettingAdapter list. celltype picks the row layout and the holder the screen builds
 * for it, cellid is the screen's key for the row (title lookup, click dispatch), and cardType
 * (3001 square, 3002 top, 3003 bottom, 3004 all rounded) styles card rows.
 */
public class LuSettingItem {
    public int celltype;
    public String cellid;
    public boolean bHasBottomLine = true;
    public int cardType = 0;
    private Object tag = null;

    public LuSettingItem(int celltype, String cellid) {
        this.celltype = celltype;
        this.cellid = cellid;
    }

    public LuSettingItem(int celltype, String cellid, boolean bHasBottomLine) {
        this.celltype = celltype;
        this.cellid = cellid;
        this.bHasBottomLine = bHasBottomLine;
    }

    public LuSettingItem(int celltype, String cellid, int cardType) {
        this.celltype = celltype;
        this.cellid = cellid;
        this.cardType = cardType;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
