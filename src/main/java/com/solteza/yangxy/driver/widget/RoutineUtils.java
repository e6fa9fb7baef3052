/*
 * Static helpers with no shared state, so they can be called in any order. They render a view onto
 * a white bitmap and save it as a PNG named by timestamp, check password length and digit-only
 * input, convert objects to and from JSON with Gson, and rewrite HTML with Jsoup to stretch or
 * strip its images.
 */
package com.solteza.yangxy.driver.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RoutineUtils {

    //1、将View转为bitmap
    public static Bitmap convertViewToBitmap(View view, int w, int h){
        // w and h must be positive or createBitmap throws. Every pixel is filled white first, so
        // areas the view leaves undrawn come out white rather than transparent in a saved PNG.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // 在白色区域上签字
                bitmap.setPixel(x, y, Color.WHITE);
            }
        }

        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    //2、将bitmap保存在本地，获取保存路径
    public static String saveImage(Bitmap bitmap) {
        // 图片名
        long millis = System.currentTimeMillis();
        String root = PathUtils.getExternalStoragePath();
        File dir  = new File(root,"com.solteza.yangxy.driver/signature");
        // The name is the current time in milliseconds, so two saves within the same millisecond
        // get the same file name.
        File file = new File(dir ,millis + ".png");
        boolean success = ImageUtils.save(bitmap,file,Bitmap.CompressFormat.PNG);
        // Callers must check for null before using the path.
        if (!success) {
            return null;
        }
        return file.getAbsolutePath();
    }

    //3、密码长度判断
    public static boolean judgePasswordInputLength(String password){
        // Accepts 6 to 16 characters inclusive: "abc123" (6) passes and "abc12" (5) fails. A null
        // password throws.
        return !(password.length() < 6 || password.length() > 16);
    }

    /**
     * 将对象转化成json字符串
     */
    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * 将json转换为类
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        Gson gson = new Gson();
        return gson.fromJson(json, cls);
    }

    //判断字符串是否为纯数字的正则
    public static boolean isNumeric(String str){
        if(str == null){
            return false;
        }
        // The * lets the empty string match, so "" returns true. Only ASCII digits count, so "-1"
        // and "1.5" return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        if(!pattern.matcher(str).matches()){
            return false;
        }
        return true;
    }

    public static String getHtmlData(String bodyHTML) {
        // The literal text "null" is treated like a missing body and gives an empty string.
        if (bodyHTML != null && !bodyHTML.equals("null")
                && !bodyHTML.isEmpty()) {
            Document doc = Jsoup.parse(bodyHTML);
            Elements ele = doc.getElementsByTag("img");
            for (Element img : ele) {
                img.attr("width","100%").attr("height","auto");
            }
            // Jsoup.parse wraps a fragment in html, head and body elements, so the result is a
            // whole document rather than the input fragment.
            return doc.toString();
        } else {
            return "";
        }
    }

    /**
     * 去除图片
     */
    public static String  removeImage(String bodyHTML){
        if (bodyHTML != null && !bodyHTML.equals("null")
                && !bodyHTML.isEmpty()){
            Document doc = Jsoup.parse(bodyHTML);
            doc.select("img").remove();
            return doc.toString();
        }else {
            return "";
        }
    }
}
