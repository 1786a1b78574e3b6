/*
 * Holds one device class of the catalogue reply with its list of manufacturers. Every field has a
 * getter only, so the values come from parsing the reply, not from callers.
 */
package com.zenvotor.smartphone.bean;

import java.util.List;

/**
 * A device class of the cloud driver catalogue (driver/getclass):
 * {"id":"…","name":"…","manufacturers":[{"id":"…","name":"…"}]}
 */
public class BrandBean {
    private String id;
    private String name;
    private List<ManuBean> manufacturers;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ManuBean> getManufacturers() {
        return manufacturers;
    }

    /**
     * One manufacturer of the class, with its id and name. As a static nested class it exists
     * without a BrandBean instance.
     */
    public static class ManuBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
