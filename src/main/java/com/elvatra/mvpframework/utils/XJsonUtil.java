/*
 * Wraps fastjson for entity parsing: getObject, getArray and getJSONString are thin calls to JSON.
 * The three Result methods parse the XResult envelope first, then re-serialize its data field and
 * parse it again with the given class, because the first pass leaves data as generic JSON values
 * rather than the requested type. If that second step throws, they print the stack trace and put a
 * fallback value in data.
 */
package com.elvatra.mvpframework.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elvatra.mvpframework.bean.XPage;
import com.elvatra.mvpframework.bean.XResult;

import java.util.ArrayList;
import java.util.List;

public class XJsonUtil {

    /**
     * 获取单个实体类
     *
     * @param jsonString
     * @return
     */
    public static <T> T getObject(Class<T> tClass, String jsonString) {
        return JSON.parseObject(jsonString, tClass);
    }

    /**
     * 获取泛型list实体类
     *
     * @param jsonString
     * @return
     */
    public static <T> List<T> getArray(Class<T> tClass, String jsonString) {
        return JSON.parseArray(jsonString, tClass);
    }

    /**
     * 转为json字符串
     *
     * @param object
     * @return
     */
    public static String getJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> XResult<T> getObjectResult(Class<T> tClass, String jsonString) {
            XResult<T> xResult = JSON.parseObject(jsonString, new TypeReference<XResult<T>>() {
        });
        try {
            xResult.setData(getObject(tClass, getJSONString(xResult.getData())));
        } catch (Exception e) {
        	e.printStackTrace();
            xResult.setData((T) getObject(tClass, getJSONString("")));
        }

        return xResult;
    }

    public static <T> XResult<XPage<T>> getObjectResultPage(Class<T> tClass, String jsonString) {
        XResult<XPage<T>> xResult = JSON.parseObject(jsonString, XResult.class);
        try {
            // The page wrapper's own fields come from this parse, and only its data list is
            // re-parsed into tClass items. If any step throws, an empty XPage replaces the data.
            XPage<T> xPage = JSON.parseObject(getJSONString(xResult.getData()), XPage.class);
            xPage.setData(getArray(tClass, getJSONString(xPage.getData())));
            xResult.setData(xPage);
        } catch (Exception e) {
        	e.printStackTrace();
            XPage<T> xPage = new XPage<T>();
            xResult.setData(xPage);
        }

        return xResult;
    }

    public static <T> XResult<List<T>> getObjectResultList(Class<T> tClass, String jsonString) {
        XResult<List<T>> xResult = JSON.parseObject(jsonString, XResult.class);
        try {
            // When the data cannot be parsed as a list of tClass, an empty ArrayList is put in its
            // place.
            xResult.setData(getArray(tClass, getJSONString(xResult.getData())));
        } catch (Exception e) {
        	e.printStackTrace();
            xResult.setData(new ArrayList<T>());
        }

        return xResult;
    }
}
