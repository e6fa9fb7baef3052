/*
 * Carries a camera capture's purpose code and file path, with one code for changing the avatar and
 * one for verification photos.
 */
package com.solteza.yangxy.driver.buss.part;

public class EventCustomCamera {
    /**
     * 修改个人头像
     */
    public final static int TYPE_MODIFY_PHOTO =1000;
    /**
     * 用于认证操作时拍摄图片
     */
    public final static int TYPE_IDENTIFY =2000;

    public EventCustomCamera(int type,String path){
        this.type=type;
        this.path=path;
    }

    public int type;
    public String path;
}
