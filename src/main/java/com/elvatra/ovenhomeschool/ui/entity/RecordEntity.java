package com.elvatra.ovenhomeschool.ui.entity;

import java.util.List;

/**
 * Server response for the make-up lesson records (ClassRemedial). It has the same isError,
 * errorType, errorMessage and result layout as StudentEntity. Field names match the response keys.
 */
public class RecordEntity extends ResultEntity {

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
     * Holds only Table, the records; it is null if the key is absent.
     */
    public static class ResultBean {
        /**
         * Null if the key is absent. An empty list means there are no records.
         */
        private List<TableBean> Table;

        public List<TableBean> getTable() {
            return Table;
        }

        public void setTable(List<TableBean> Table) {
            this.Table = Table;
        }

        /**
         * One make-up record.
         */
        public static class TableBean {

            /**
             * Date and time come as separate strings and stay unparsed here.
             */
            private String TimeCardDate;
            private String TimeCardTime;
            /**
             * Title and teacher name as sent. Nulls are not replaced with defaults.
             */
            private String Title;
            private String TeacherName;

            public String getTimeCardDate() {
                return TimeCardDate;
            }

            public void setTimeCardDate(String TimeCardDate) {
                this.TimeCardDate = TimeCardDate;
            }

            public String getTimeCardTime() {
                return TimeCardTime;
            }

            public void setTimeCardTime(String TimeCardTime) {
                this.TimeCardTime = TimeCardTime;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getTeacherName() {
                return TeacherName;
            }

            public void setTeacherName(String TeacherName) {
                this.TeacherName = TeacherName;
            }
        }
    }

}
