package com.elvatra.ovenhomeschool.ui.entity;

import java.util.List;

/**
 * Server response for a page of class news (HomeNewsInfo). It has the same isError, errorType,
 * errorMessage and result layout as StudentEntity. Field names match the response keys.
 */
public class DynamicEntity extends ResultEntity {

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
     * Holds only Table, the news rows of the page; it is null if the key is absent.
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
         * One news row; DynamicPresenter also builds one itself for the survey item.
         */
        public static class TableBean {

            /**
             * An absent AutoId reads as 0, the same value the detail page uses when no ID is
             * passed.
             */
            private int AutoId;
            private String Title;
            private String TitleUrlImg;
            private String CreateDate;
            /**
             * LikeQty is a string, not a number. Parse it before any arithmetic, and expect null
             * when the key is absent.
             */
            private String LikeQty;

            public int getAutoId() {
                return AutoId;
            }

            public void setAutoId(int AutoId) {
                this.AutoId = AutoId;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getTitleUrlImg() {
                return TitleUrlImg;
            }

            public void setTitleUrlImg(String TitleUrlImg) {
                this.TitleUrlImg = TitleUrlImg;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public String getLikeQty() {
                return LikeQty;
            }

            public void setLikeQty(String LikeQty) {
                this.LikeQty = LikeQty;
            }
        }
    }

}
