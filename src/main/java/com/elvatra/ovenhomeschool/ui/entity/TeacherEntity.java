package com.elvatra.ovenhomeschool.ui.entity;

import java.util.List;

/**
 * Server response for the student's teachers (UserTeacherSA). It has the same isError, errorType,
 * errorMessage and result layout as StudentEntity. Field names match the response keys.
 */
public class TeacherEntity extends ResultEntity {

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
     * Holds only Table, the teachers; it is null if the key is absent.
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
         * One teacher with the photo address.
         */
        public static class TableBean {

            /**
             * A missing TeacherID reads as 0, which cannot be told apart from a real ID of 0.
             */
            private int TeacherID;
            private String TeacherName;
            /**
             * Photo address as sent. It is null if the key is missing.
             */
            private String ImgUrl;

            public int getTeacherID() {
                return TeacherID;
            }

            public void setTeacherID(int TeacherID) {
                this.TeacherID = TeacherID;
            }

            public String getTeacherName() {
                return TeacherName;
            }

            public void setTeacherName(String TeacherName) {
                this.TeacherName = TeacherName;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }
        }
    }

}
