/*
 * Holds the response to an item-link request: a Code and Message pair plus one DataBean with three
 * link strings. The fields keep their capitalised names, while the accessors use camel case.
 */
package com.pellatro.moa.millionsofallies.entity;

public class ItemLinkData {

    /**
     * Null until it is set, so callers should check Code or test for null before calling
     * getData().getLink().
     */
    private DataBean Data;
    private String Message;
    private int Code;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    /**
     * Carries three string forms of one item's link, any of which may be null if the response did
     * not set it.
     */
    public static class DataBean {

        private String link;
        private String tkl;
        private String shortLink;

        public String getShortLink() {
            return shortLink;
        }

        public void setShortLink(String shortLink) {
            this.shortLink = shortLink;
        }

        public String getTkl() {
            return tkl;
        }

        public void setTkl(String tkl) {
            this.tkl = tkl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
