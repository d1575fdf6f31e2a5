package com.elvatra.ovenhomeschool.ui.entity;

import java.util.List;

/**
 * Server response for the update check (updateAppVersion). It has the same isError, errorType,
 * errorMessage and result layout as StudentEntity. Field names match the response keys.
 */
public class LoadUrlNewEntity {

    private boolean isError;
    private int errorType;
    private String errorMessage;
    private ResultBean result;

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

    /**
     * Holds only Table; it is null if the key is absent.
     */
    public static class ResultBean {
        private List<TableBean> Table;

        public List<TableBean> getTable() {
            return Table;
        }

        public void setTable(List<TableBean> Table) {
            this.Table = Table;
        }

        /**
         * The latest version and where to download it.
         */
        public static class TableBean {

            /**
             * Latest version code; an update is offered when it is above the installed one.
             */
            private int AndroidStatu;
            private String AndroidUrl;

            public int getAndroidStatu() {
                return AndroidStatu;
            }

            public void setAndroidStatu(int AndroidStatu) {
                this.AndroidStatu = AndroidStatu;
            }

            public String getAndroidUrl() {
                return AndroidUrl;
            }

            public void setAndroidUrl(String AndroidUrl) {
                this.AndroidUrl = AndroidUrl;
            }
        }
    }

}
