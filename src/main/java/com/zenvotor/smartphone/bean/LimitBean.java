/*
 * Holds a list of users with their room flags. The list and each username and seq can only be read
 * here. checked is the one value that can be changed after the object is built.
 */
package com.zenvotor.smartphone.bean;

import java.util.List;

/**
 * The room rights of a project's users (zone/clientsroomslimits):
 * [{"listclients":[{"username":"…","seq":"…","checked":true}]}]
 */
public class LimitBean {
    private List<ListClients> listclients;

    public List<ListClients> getListclients() {
        return listclients;
    }

    public static class ListClients {
        private String username;
        private String seq;
        private boolean checked;

        public String getUsername() {
            return username;
        }

        public String getSeq() {
            return seq;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Changes only the flag on this entry object; nothing here sends the change anywhere.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
