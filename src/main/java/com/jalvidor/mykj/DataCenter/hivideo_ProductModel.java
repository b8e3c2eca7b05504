/*
 * Builds one content product from a server JSON object and turns its comma-separated "sources"
 * string into remote file models, taken in reverse order. The constructor fills fileList,
 * filePathList and fileIDList in the same loop, so position i in each list refers to the same
 * source. reloadFileState later sets each file's downloadState from the local file database.
 * compareTo sorts products newest first by time string.
 */
package com.jalvidor.mykj.DataCenter;

import android.content.Context;

import com.jalvidor.mykj.Tools.LuLocalFileSQLiteOpenHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class hivideo_ProductModel implements Serializable, Comparable<hivideo_ProductModel>{
    public int index;
    public int likes;
    public boolean didLiked = false;
    public String createTime;
    public String onlineTime;
    public String title;
    public String detail;
    public String iconUrl;

    public List filePathList = new ArrayList<String>();

    public  int downloadState;

    //资源列表
    public List<hivideo_RemoteFileModel> fileList = new ArrayList<hivideo_RemoteFileModel>();
    public List<String> fileIDList = new ArrayList<String>();
    public  int downloadProgress = 0;//下载进度
    /**
     * getInt and getString throw JSONException when id, title, remark, icon, likes, createTime or
     * sources is missing; onlineTime is optional and stays null when absent or JSON null.
     */
    public hivideo_ProductModel(final Context context, JSONObject object) throws JSONException {
        index = object.getInt("id");
        title = object.getString("title");
        detail = object.getString("remark");
        iconUrl = object.getString("icon");
        likes = object.getInt("likes");
        createTime = object.getString("createTime");
        if (!object.isNull("onlineTime")) {
            onlineTime = object.getString("onlineTime");
        }
        List<hivideo_RemoteFileModel> fileList = new ArrayList<hivideo_RemoteFileModel>();
        String sourcesStr = object.getString("sources");
        // For "a,b,,c" the split gives four parts; the loop below walks them from the end and adds
        // c, b, a, skipping the empty part.
        String[] files = sourcesStr.split(",");
        if (files != null) {
            for (int j = files.length -1; j>=0; j--) {//翻转顺序
                String s1 = files[j];
                if (s1.length() > 0) {
                    hivideo_RemoteFileModel remoteFileModel = new hivideo_RemoteFileModel(context);
                    remoteFileModel.initWithProductModel(s1, index);
                    fileList.add(remoteFileModel);

                    filePathList.add(s1);
                    fileIDList.add(remoteFileModel.fileID);
                }
            }
        }
        // Entries go into a local list first and are then appended to the field list.
        this.fileList.addAll(fileList);
    }

    public void reloadFileState(Context context){
        for (hivideo_RemoteFileModel model: fileList){
            // downloadState becomes 4 when the local database has a record for the file's ID,
            // otherwise 0.
            if (LuLocalFileSQLiteOpenHelper.getInstance(context).queryFileByFileID(model.fileID)!=null){
                model.downloadState = 4;
            }else {
                model.downloadState = 0;
            }
        }
    }

    public boolean isDidLiked() {
        return didLiked;
    }

    public void setDidLiked(boolean didLiked) {
        this.didLiked = didLiked;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List getFileList() {
        return fileList;
    }

    /**
     * Replaces only fileList; filePathList and fileIDList keep their old contents.
     */
    public void setFileList(List fileList) {
        this.fileList = fileList;
    }

    /**
     * 根据发布时间降序排列，如果为空，根据创建时间排列
     * @param o     other
     */
    @Override
    public int compareTo(hivideo_ProductModel o) {
        // Calls o.compareTo(this), so a later time string sorts first. onlineTime is used only
        // when both products have it, otherwise createTime; the strings compare lexically, so
        // their format must sort in time order.
        if (o.onlineTime != null && this.onlineTime != null) return o.onlineTime.compareTo(this.onlineTime);
        else return o.createTime.compareTo(this.createTime);
    }
}
