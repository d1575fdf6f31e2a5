package com.elvatra.ovenhomeschool.ui.entity;

import java.util.List;

/**
 * Server response for a page of videos (PhotoMvFind, FindType 1). It has the same isError,
 * errorType, errorMessage and result layout as StudentEntity. Field names match the response keys.
 */
public class VideoSeriesEntity extends ResultEntity {

    /**
     * Null when the reply has no result key, so check it before reading Table.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Holds only Table, the videos of the page; it is null if the key is absent.
     */
    public static class ResultBean {
        /**
         * Null if the key is absent. An empty list means the page has no videos.
         */
        private List<TableBean> Table;

        public List<TableBean> getTable() {
            return Table;
        }

        public void setTable(List<TableBean> Table) {
            this.Table = Table;
        }

        /**
         * One video and its caption.
         */
        public static class TableBean {

            /**
             * Video address; backslashes in it are stripped before playback.
             */
            private String ImgMvPathUrl;
            /**
             * Caption shown with the video. It is null if the key is missing.
             */
            private String ContentText;

            public String getImgMvPathUrl() {
                return ImgMvPathUrl;
            }

            public void setImgMvPathUrl(String ImgMvPathUrl) {
                this.ImgMvPathUrl = ImgMvPathUrl;
            }

            public String getContentText() {
                return ContentText;
            }

            public void setContentText(String ContentText) {
                this.ContentText = ContentText;
            }
        }
    }

}
