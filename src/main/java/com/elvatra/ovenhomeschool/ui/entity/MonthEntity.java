package com.elvatra.ovenhomeschool.ui.entity;

import java.util.List;

/**
 * Server response for the months in which teachers can be evaluated (HomeCommentList). It has the
 * same isError, errorType, errorMessage and result layout as StudentEntity. Field names match the
 * response keys.
 */
public class MonthEntity extends ResultEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Holds only Table1; it is null if the key is absent.
     */
    public static class ResultBean {
        private List<Table1Bean> Table1;

        public List<Table1Bean> getTable1() {
            return Table1;
        }

        public void setTable1(List<Table1Bean> Table1) {
            this.Table1 = Table1;
        }

        /**
         * One row of months.
         */
        public static class Table1Bean {

            /**
             * Comma-separated month numbers, e.g. "3,6,9,12".
             */
            private String ID;

            /**
             * ID holds a list, not a single identifier. Splitting "3,6,9,12" on commas gives
             * months 3, 6, 9 and 12. Check for null before splitting.
             */
            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }
        }
    }

}
