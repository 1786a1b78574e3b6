package com.zenvotor.smartphone.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A menu or song list of the music service: the favourites ("loadFavorite") have songName and
 * singer per entry, the other menus a text.
 * Not Serializable, unlike the other beans here, so Java serialization of it throws
 * NotSerializableException.
 */
public class SongListBean {

    /**
     * cmd : list_get
     * class : 0
     * page : 1
     * List : [{"sid":"1","status":"0"},{"sid":"2","status":"0"}]
     */

    private String cmd;
    private String getCmd;
    private int page;
    /**
     * class is a Java keyword, so the "class" key is mapped onto classX.
     */
    @SerializedName("class")
    private String classX;
    /**
     * The field is named List with a capital L. Java keeps type and variable names apart, so this
     * compiles. Gson's default naming reads it from the key "List", as in the sample.
     */
    private List<ListBean> List;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getGetCmd() {
        return getCmd;
    }

    public void setGetCmd(String getCmd) {
        this.getCmd = getCmd;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> list) {
        List = list;
    }

    public static class ListBean {
        /**
         * sid : 1
         * songName : 列表歌曲
         * singer : 列表歌手
         * picurl : http://media.example:8080/songpic/sample.jpg
         */

        private String sid;
        private String text;
        private String songName;
        private String singer;
        private String picurl;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        /**
         * Not part of the sample payload. This is a local selection flag that stays false until
         * setSelected is called.
         */
        private boolean isSelected;//是否 选择了该歌曲

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
