package com.elvatra.ovenhomeschool.ui.entity;

import java.util.List;

/**
 * Server response for the update check (updateAppVersion). It has the same isError, errorType,
 * errorMessage and result layout as StudentEntity. Field names match the response keys.
 */
public class LoadUrlNewEntity extends ResultEntity {

    private ResultBean result;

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

            /**
             * An absent key gives 0, which never exceeds an installed version code. For example,
             * 12 against an installed 11 offers an update; 11 does not.
             */
            public int getAndroidStatu() {
                return AndroidStatu;
            }

            public void setAndroidStatu(int AndroidStatu) {
                this.AndroidStatu = AndroidStatu;
            }

            /**
             * The download address; null when the key is absent.
             */
            public String getAndroidUrl() {
                return AndroidUrl;
            }

            public void setAndroidUrl(String AndroidUrl) {
                this.AndroidUrl = AndroidUrl;
            }
        }
    }

}
