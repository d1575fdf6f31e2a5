/*
 * Reads the server host once from the app manifest's meta-data, through a lazily created shared
 * instance, and turns relative request paths into full URLs by putting that host in front of them.
 * getUrlAll calls getHostUrl, which creates the instance on first use through x.app(), so it
 * should run after X.init has started xUtils.
 */
package com.elvatra.mvpframework;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class XMetaUrl {
    public static XMetaUrl xMetaData = null;
    public static final XMetaUrl getInstance(){
        if(xMetaData==null){
            xMetaData = new XMetaUrl();
        }
        return xMetaData;
    }
    public String HOST_URL = null;

    /**
     * HOST_URL stays null if the package info cannot be read or the manifest has no meta-data.
     */
    public XMetaUrl(){
        ApplicationInfo appInfo = null;
        try {
            appInfo = x.app().getPackageManager()
                    .getApplicationInfo(x.app().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("获取HOST_URL错误",e);
        }
        if(appInfo != null && appInfo.metaData != null){
            int host_type = appInfo.metaData.getInt("HOST_TYPE", 0);
            // Only debug builds of this module honour HOST_TYPE: 1 picks HOST_TEST_URL, 2 picks
            // HOST_RAP_URL, and anything else, including the default 0 when the key is absent,
            // picks HOST_URL; release builds always use HOST_URL.
            if(BuildConfig.DEBUG) {
                switch (host_type) {
                    case 1:
                        HOST_URL = appInfo.metaData.getString("HOST_TEST_URL");
                        break;
                    case 2:
                        HOST_URL = appInfo.metaData.getString("HOST_RAP_URL");
                        break;
                    default:
                        HOST_URL = appInfo.metaData.getString("HOST_URL");
                        break;
                }
            }else{
                HOST_URL = appInfo.metaData.getString("HOST_URL");
            }
            LogUtil.d("服务器地址:"+HOST_URL);
        }
    }
    public static final String getHostUrl(){
        return getInstance().HOST_URL;
    }

    /**
     * Null or empty input gives an empty string, and input starting with http in any letter case
     * comes back unchanged. Anything else loses one leading slash and gets the host in front: with
     * host H, "/user/info" gives H + "user/info", while a lone "/" is kept and gives H + "/".
     */
    public static final String getUrlAll(String url){
        if(url!=null&&!url.equals("")){
            if(!url.toLowerCase().startsWith("http")){
                if(url.length()>1&&url.substring(0,1).equals("/")){
                    url = url.substring(1,url.length());
                }
                url = getHostUrl()+url;
            }
        }else{
            url = "";
        }
        return url;
    }
}
