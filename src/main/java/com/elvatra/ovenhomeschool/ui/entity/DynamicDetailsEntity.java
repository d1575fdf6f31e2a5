package com.elvatra.ovenhomeschool.ui.entity;

import java.util.List;

/**
 * Server response for one class news item (HomeNewsInfo with ID). It has the same isError,
 * errorType, errorMessage and result layout as StudentEntity. Field names match the response keys.
 */
public class DynamicDetailsEntity extends ResultEntity {

    /**
     * Null when the response has no result key.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Holds only Table, the one news row; it is null if the key is absent.
     */
    public static class ResultBean {
        /**
         * The response holds one item but still sends it as a list, so the item is the first row.
         * The list can be null or empty.
         */
        private List<TableBean> Table;

        public List<TableBean> getTable() {
            return Table;
        }

        public void setTable(List<TableBean> Table) {
            this.Table = Table;
        }

        /**
         * The news item.
         */
        public static class TableBean {

            private String TitleUrlImg;
            private String ContentText;
            private String CreateDate;

            public String getTitleUrlImg() {
                return TitleUrlImg;
            }

            public void setTitleUrlImg(String TitleUrlImg) {
                this.TitleUrlImg = TitleUrlImg;
            }

            public String getContentText() {
                return ContentText;
            }

            public void setContentText(String ContentText) {
                this.ContentText = ContentText;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }
        }
    }

}
