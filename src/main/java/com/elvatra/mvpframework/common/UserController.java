/*
 * Keeps the current user's info in one eagerly created shared instance. It stores it by
 * Java-serializing the entity, Base64-encoding the bytes and saving the text under userInfo in the
 * private Info preferences. The entity is read from storage lazily on the first getUserInfo call
 * and then cached, while every setter and logout replaces it and saves at once. Logout either
 * posts the new empty entity on the default EventBus or, in the other variant, opens the
 * registered login activity in a cleared task.
 */
package com.elvatra.mvpframework.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.bean.UserInfoEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * 登录信息控制器
 */
public class UserController {

    private static final UserController ourInstance = new UserController();

    public static UserController getInstance() {
        return ourInstance;
    }

    private UserInfoEntity userInfo;

    private UserController() {
    }

    public void logOut(){
        userInfo = new UserInfoEntity();
        save();
        // event_type is set after the entity was serialized, so only the in-memory object posted
        // to subscribers carries it.
        userInfo.event_type = UserInfoEntity.Event.EVENT_LOGOUT;
        EventBus.getDefault().post(userInfo);
    }

    /**
     * Unlike logOut, this posts no event; with a non-null context and a registered login activity,
     * it starts that activity in a new task that clears the existing one.
     */
    public void logOutAndStartLogin(Context c){
        userInfo = new UserInfoEntity();
        save();
        userInfo.event_type = UserInfoEntity.Event.EVENT_LOGOUT;
        if(c!=null) {
            Class login = X.getLoginActivity();
            if (login != null) {
                Intent intent = new Intent(c, login);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                c.startActivity(intent);
            }
        }

    }

    public UserInfoEntity getUserInfo() {
        if (userInfo == null) read();
        return userInfo;
    }

    /**
     * Null clears the user by storing a fresh empty entity.
     */
    public void setUserInfo(UserInfoEntity userInfomation) {
        if (userInfomation == null) {
            userInfo = new UserInfoEntity();
        } else {
            userInfo = userInfomation;
        }
        save();
    }

    public void refreshUserInfo() {

    }

    /**
     * 持久化保存
     */
    public void save() {
        SharedPreferences usershared = x.app().getSharedPreferences("Info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = usershared.edit();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Writing throws an IOException when UserInfoEntity, or an object it holds, is not
            // serializable; in that case an empty string is committed instead.
            try {
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(userInfo);
            // Base64.DEFAULT inserts line breaks, which read decodes with the same flag.
            String userInfo = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            editor.putString("userInfo", userInfo);
            editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
                editor.putString("userInfo", "");
                editor.commit();
            }
        } catch (Exception e) {
            editor.putString("userInfo", "");
            LogUtil.e("保存用户信息失败",e);
        }
    }

    /**
     * 读取得到持久化信息
     */
    private void read() {
        SharedPreferences usershared = x.app().getSharedPreferences("Info", Context.MODE_PRIVATE);
        String userInfostr = usershared.getString("userInfo", "");
        try {
            // On first run the stored value is empty, so the decoded byte array is empty and the
            // ObjectInputStream constructor throws an IOException; the fallback below then
            // supplies an empty entity.
            byte[] base64 = Base64.decode(userInfostr.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream bis = null;
            try {
                bis = new ObjectInputStream(bais);
                try {
                    userInfo = (UserInfoEntity) bis.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (userInfo == null) {
                userInfo = new UserInfoEntity();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("读取用户信息失败",e);
        }
    }

}
