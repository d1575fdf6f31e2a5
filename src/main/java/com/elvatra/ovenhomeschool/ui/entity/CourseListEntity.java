package com.elvatra.ovenhomeschool.ui.entity;

import java.util.List;

/**
 * Server response for the lessons of one course type (ClassTeachingContent). It has the same
 * isError, errorType, errorMessage and result layout as StudentEntity. Field names match the
 * response keys.
 */
public class CourseListEntity extends ResultEntity {

    /**
     * Null when the response has no result key, so check it before calling getTable.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Holds only Table, the lessons in order; it is null if the key is absent.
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
         * One lesson row.
         */
        public static class TableBean {

            /**
             * Lesson number shown in the lesson strip.
             */
            private int Rw;
            private int CDTID;
            /**
             * ClassDate and TimeSpace are kept as raw server strings; nothing here parses them.
             */
            private String ClassDate;
            private String TimeSpace;
            /**
             * HTML fragment; null or empty when the lesson has no content yet.
             */
            private String TeachingContent;
            /**
             * 0 when the lesson has no report.
             */
            private int ReportStatu;
            private String AudioPath;

            /**
             * If the key is absent, Rw reads as 0, not as missing.
             */
            public int getRw() {
                return Rw;
            }

            public void setRw(int Rw) {
                this.Rw = Rw;
            }

            /**
             * An absent CDTID also reads as 0.
             */
            public int getCDTID() {
                return CDTID;
            }

            public void setCDTID(int CDTID) {
                this.CDTID = CDTID;
            }

            public String getClassDate() {
                return ClassDate;
            }

            public void setClassDate(String ClassDate) {
                this.ClassDate = ClassDate;
            }

            public String getTimeSpace() {
                return TimeSpace;
            }

            public void setTimeSpace(String TimeSpace) {
                this.TimeSpace = TimeSpace;
            }

            /**
             * Check for null and empty before passing this to Html.fromHtml.
             */
            public String getTeachingContent() {
                return TeachingContent;
            }

            public void setTeachingContent(String TeachingContent) {
                this.TeachingContent = TeachingContent;
            }

            /**
             * An absent ReportStatu key leaves the int at 0, so that lesson reads as having no
             * report.
             */
            public int getReportStatu() {
                return ReportStatu;
            }

            public void setReportStatu(int ReportStatu) {
                this.ReportStatu = ReportStatu;
            }

            public String getAudioPath() {
                return AudioPath;
            }

            public void setAudioPath(String AudioPath) {
                this.AudioPath = AudioPath;
            }
        }
    }

}
