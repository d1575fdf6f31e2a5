package com.elvatra.ovenhomeschool.ui.entity;

import java.util.List;

/**
 * Server response for the start-up advert (advertImg). It has the same isError, errorType,
 * errorMessage and result layout as StudentEntity. Field names match the response keys.
 */
public class AdEntity extends ResultEntity {

    private ResultBean result;

    /**
     * Null when the response has no result key, so check it before calling getTable.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Holds only Table, the advert rows; it is null if the key is absent.
     */
    public static class ResultBean {
        /**
         * The capitalised name must stay as it is: it is the response key, and a renamed field
         * would stay null after parsing.
         */
        private List<TableBean> Table;

        public List<TableBean> getTable() {
            return Table;
        }

        public void setTable(List<TableBean> Table) {
            this.Table = Table;
        }

        /**
         * One advert; PathUrl is the image address, relative or absolute.
         */
        public static class TableBean {

            private String PathUrl;

            public String getPathUrl() {
                return PathUrl;
            }

            public void setPathUrl(String PathUrl) {
                this.PathUrl = PathUrl;
            }
        }
    }

}
