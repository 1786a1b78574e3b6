/*
 * Holds a paged request with a command and a nested page number. Both can be set but not read
 * back.
 */
package com.zenvotor.smartphone.bean;

/**
 * Poster service request {"cmd":"…","args":{"pageNumber":"…"}}.
 */
public class PosterListBean {
    private String cmd;
    private ArgsBean args;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setArgs(ArgsBean args) {
        this.args = args;
    }

    public static class ArgsBean {
        /**
         * pageNumber is a string, so the page is sent exactly as the caller formats it.
         */
        private String pageNumber;

        public void setPageNumber(String pageNumber) {
            this.pageNumber = pageNumber;
        }
    }
}
