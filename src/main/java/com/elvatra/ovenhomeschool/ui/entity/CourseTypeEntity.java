package com.elvatra.ovenhomeschool.ui.entity;

import java.util.List;

/**
 * Server response for the course types of a student (ClassTypeList). It has the same isError,
 * errorType, errorMessage and result layout as StudentEntity. Field names match the response keys.
 */
public class CourseTypeEntity extends ResultEntity {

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
     * Holds only Table, the course types; it is null if the key is absent.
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
         * One course type: its ID and the name shown in the picker.
         */
        public static class TableBean {

            /**
             * An absent key leaves CIIID at 0, which cannot be told apart from a real 0.
             */
            private int CIIID;
            private String ContractName;

            public int getCIIID() {
                return CIIID;
            }

            public void setCIIID(int CIIID) {
                this.CIIID = CIIID;
            }

            /**
             * Null when the key is absent; otherwise the name is shown as it is.
             */
            public String getContractName() {
                return ContractName;
            }

            public void setContractName(String ContractName) {
                this.ContractName = ContractName;
            }
        }
    }

}
