package com.elvatra.ovenhomeschool.ui.entity;

import java.util.List;

/**
 * Server response for the school list (JxtSchoolList). It has the same isError, errorType,
 * errorMessage and result layout as StudentEntity. Field names match the response keys.
 */
public class SchoolEntity extends ResultEntity {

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
     * Holds only Table, the schools; it is null if the key is absent.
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
         * One school.
         */
        public static class TableBean {

            /**
             * A missing SchoolID reads as 0, and a missing SchoolName as null.
             */
            private int SchoolID;
            private String SchoolName;

            public int getSchoolID() {
                return SchoolID;
            }

            public void setSchoolID(int SchoolID) {
                this.SchoolID = SchoolID;
            }

            public String getSchoolName() {
                return SchoolName;
            }

            public void setSchoolName(String SchoolName) {
                this.SchoolName = SchoolName;
            }
        }
    }

}
