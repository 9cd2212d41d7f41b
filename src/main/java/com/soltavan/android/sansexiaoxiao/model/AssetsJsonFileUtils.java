/*
 * Reads a text file from the app's assets into one string.
 */
package com.soltavan.android.sansexiaoxiao.model;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetsJsonFileUtils {

    /**
     * 读取assets本地json文件
     *
     * @param context  上下文
     * @param fileName 文件名
     * @return 返回json文件的内容
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // readLine drops line breaks, so the lines are joined with no separator, which
                    // JSON parsing tolerates.
                    stringBuilder.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing file, yields an empty string instead of an exception;
            // TipPresenter treats empty as an error.
            return "";
        }
        return stringBuilder.toString();
    }
}
