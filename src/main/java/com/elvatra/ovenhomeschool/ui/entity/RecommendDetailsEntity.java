package com.elvatra.ovenhomeschool.ui.entity;

import java.util.List;

/**
 * Server response for the user's recommendations (OwenIntroduce). It has the same isError,
 * errorType, errorMessage and result layout as StudentEntity. Field names match the response keys.
 */
public class RecommendDetailsEntity extends ResultEntity {

    /**
     * Null when the reply has no result key, so check it before reading either table.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Table holds the total and Table1 the recommendations of the page; each is null if its key is
     * missing.
     */
    public static class ResultBean {
        /**
         * Carries the total row, not list items. It may be null or empty, so check it before
         * reading its first entry.
         */
        private List<TableBean> Table;
        /**
         * The recommendations that RecommendDetailHolder binds as list rows.
         */
        private List<Table1Bean> Table1;

        public List<TableBean> getTable() {
            return Table;
        }

        public void setTable(List<TableBean> Table) {
            this.Table = Table;
        }

        public List<Table1Bean> getTable1() {
            return Table1;
        }

        public void setTable1(List<Table1Bean> Table1) {
            this.Table1 = Table1;
        }

        /**
         * The total row.
         */
        public static class TableBean {

            /**
             * The user's coin total from recommendations.
             */
            private float AllQty;

            public float getAllQty() {
                return AllQty;
            }

            public void setAllQty(float AllQty) {
                this.AllQty = AllQty;
            }
        }

        /**
         * One recommendation: the person recommended, their phone, their school and when.
         */
        public static class Table1Bean {

            /**
             * Strings shown as they arrive. A null SchoolName makes the holder show only its
             * label.
             */
            private String NewName;
            private String NEWTel;
            private String SchoolName;
            /**
             * Reformatted with MyDateUtils.getStringByFormat to yyyy-MM-dd for display.
             */
            private String CreateDate;

            public String getNewName() {
                return NewName;
            }

            public void setNewName(String NewName) {
                this.NewName = NewName;
            }

            public String getNEWTel() {
                return NEWTel;
            }

            public void setNEWTel(String NEWTel) {
                this.NEWTel = NEWTel;
            }

            public String getSchoolName() {
                return SchoolName;
            }

            public void setSchoolName(String SchoolName) {
                this.SchoolName = SchoolName;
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
