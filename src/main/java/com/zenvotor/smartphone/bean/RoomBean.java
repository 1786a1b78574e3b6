/*
 * Read-only shape of the room reply: a rooms list of id and name pairs and an images list of
 * picture URLs, each null when its key is missing. ClassBean is nested here only for grouping;
 * RoomBean holds no field of its type.
 */
package com.zenvotor.smartphone.bean;

import java.util.List;

/**
 * Rooms and room pictures of the cloud console (zone/getroom):
 * {"rooms":[{"id","name"}],"images":[{"url"}]}; zone/getclass gives a list of ClassBean
 * {"classid","name"}.
 */
public class RoomBean {
    private List<RoomsBean> rooms;
    /**
     * images is unrelated to rooms by index, and no field links a picture to a room.
     */
    private List<ImagesBean> images;

    public List<RoomsBean> getRooms() {
        return rooms;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public static class RoomsBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class ImagesBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class ClassBean {
        private String classid;
        private String name;

        public String getClassid() {
            return classid;
        }

        public String getName() {
            return name;
        }
    }
}
