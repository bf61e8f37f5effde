/*
 * Gson shape of a reply whose data array holds entries with an id, a cate and a name; getData
 * gives null when the reply has no data field.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.util.List;

public class TaskTabInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String cate;
        private String name;

        public int getId() {
            return id;
        }

        public String getCate() {
            return cate;
        }

        public String getName() {
            return name;
        }
    }
}
