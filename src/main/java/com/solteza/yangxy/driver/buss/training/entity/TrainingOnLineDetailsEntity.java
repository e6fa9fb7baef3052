/*
 * Plain holder of an online training's numeric id, its name and its status string.
 */
package com.solteza.yangxy.driver.buss.training.entity;

public class TrainingOnLineDetailsEntity {

    public int id;
    public String name;
    public String status;
}
