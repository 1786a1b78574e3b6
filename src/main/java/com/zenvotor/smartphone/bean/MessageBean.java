/*
 * Holds one outgoing message by type and join number, together with the entries it still has to
 * send. Each entry carries its own sn, type, content, join number and a count. All values pass
 * through plain getters and setters, and the class does no matching or queueing itself.
 */
package com.zenvotor.smartphone.bean;

import java.util.List;

/**
 * A UDP message waiting for its reply, with the entries still to be sent (UdpClient, UdpSerial).
 */
public class MessageBean {
    private String type;
    private String joinNumber;
    /**
     * The list reference is stored as given and returned as is, so removing sent entries through
     * the getter changes this message directly.
     */
    private List<MessageDataBean> dataBeans;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJoinNumber() {
        return joinNumber;
    }

    public void setJoinNumber(String joinNumber) {
        this.joinNumber = joinNumber;
    }

    public List<MessageDataBean> getDataBeans() {
        return dataBeans;
    }

    public void setDataBeans(List<MessageDataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    public static class MessageDataBean {
        private String sn;
        private String type;
        private String content;
        private String joinNumber;
        /**
         * count starts at 0 and is only changed through setCount. Any counting of sends or retries
         * must be done by the caller.
         */
        private int count;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getJoinNumber() {
            return joinNumber;
        }

        public void setJoinNumber(String joinNumber) {
            this.joinNumber = joinNumber;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
