package com.elvatra.ovenhomeschool.ui.entity;

import com.elvatra.mvpframework.bean.UserInfoEntity;
import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user: the login reply (LoginAll) plus what the app keeps after logging in. It is
 * saved with Java serialisation, so it and its beans are Serializable. Field names of the reply
 * match its keys.
 */
public class UserInfo extends UserInfoEntity {

    /**
     * These repeat the fields of ResultEntity because this class extends UserInfoEntity, not
     * ResultEntity.
     */
    private boolean isError;
    private int errorType;
    private String errorMessage;
    /**
     * Saved together with the user, which is why ResultBean and TableBean implement Serializable.
     */
    private ResultBean result;
    /**
     * Set by the app after login: the account, the double MD5 of the password, the typed password
     * (kept in memory only, never saved) and the student ID.
     */
    private String userName;
    private String password;
    /**
     * Marked transient, so it is left out of serialisation and is null after the user is read
     * back.
     */
    private transient String inputPassword;
    /**
     * Stays 0 until the app sets it.
     */
    private int isclID;

    public boolean isIsError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getInputPassword() {
        return inputPassword;
    }

    public void setInputPassword(String inputPassword) {
        this.inputPassword = inputPassword;
    }

    public int getIsclID() {
        return isclID;
    }

    public void setIsclID(int isclID) {
        this.isclID = isclID;
    }

    /**
     * Holds only Table; it is null if the key is absent.
     */
    public static class ResultBean implements Serializable {
        private List<TableBean> Table;

        public List<TableBean> getTable() {
            return Table;
        }

        public void setTable(List<TableBean> Table) {
            this.Table = Table;
        }

        /**
         * The student that logged in.
         */
        public static class TableBean implements Serializable {

            /**
             * A separate field from isclID above, even though the names differ only in case.
             */
            private int ISCLID;

            public int getISCLID() {
                return ISCLID;
            }

            public void setISCLID(int ISCLID) {
                this.ISCLID = ISCLID;
            }
        }
    }

}
