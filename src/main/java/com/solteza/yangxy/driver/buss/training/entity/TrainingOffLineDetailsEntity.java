/*
 * Plain data holder for one offline training's details, with a list of UsersBean entries and a
 * list of image strings; it has no behaviour and, unlike the record entities, is not Parcelable.
 */
package com.solteza.yangxy.driver.buss.training.entity;

import java.util.List;

public class TrainingOffLineDetailsEntity {

    public String id;
    public String ctime;
    public String ptime;
    public String name;
    public String planDate;
    public String trainAddr;
    public String trainer;
    public String type;
    public String trainFile;
    public String status;
    public String unitId;
    public String lessonIds;
    public int minute;
    public List<UsersBean> users;
    public List<String> imgs;

    public static class UsersBean {

        public int id;
        public String name;
    }
}
