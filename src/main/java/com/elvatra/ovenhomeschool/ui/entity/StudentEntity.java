/*
 * Holds one student-profile response with the same error flag, error type, message and result
 * wrapper as the report entity, where the result has a single row list. Each row carries identity
 * and contact text, school and area, display and image settings, and several counters. All members
 * are plain fields with getters and setters and no checks, so unset text reads null and unset
 * numbers read 0.
 */
package com.elvatra.ovenhomeschool.ui.entity;

import java.util.List;

public class StudentEntity {

    private boolean isError;
    private int errorType;
    private String errorMessage;
    private ResultBean result;

    /**
     * Named isIsError so the bean property is isError, matching the field.
     */
    public boolean isIsError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Nothing here limits its size, so a reader wanting one row must handle a null or empty
         * list before indexing.
         */
        private List<TableBean> Table;

        public List<TableBean> getTable() {
            return Table;
        }

        public void setTable(List<TableBean> Table) {
            this.Table = Table;
        }

        /**
         * One row of the list; every field is private and reached only through its accessor pair.
         */
        public static class TableBean {

            /**
             * Kept under its name as given; it is an int, unlike the text fields around it.
             */
            private int ISCLID;
            private String ClientName;
            private String ClientENName;
            private String Sex;
            private String BirthDate;
            private String StudentNo;
            /**
             * The spelling Addres is part of the field and accessor names; changing it renames the
             * bean property.
             */
            private String Addres;
            private String MainTel;
            /**
             * Coin is text while CoinRank below is an int; no conversion between them happens
             * here.
             */
            private String Coin;
            /**
             * A number separate from SchoolName and SchoolTel; nothing here keeps them in step.
             */
            private int School;
            private String SchoolName;
            private String SchoolTel;
            private String AreaName;
            private String AnonyName;
            /**
             * Image fields hold strings as given; nothing here checks or loads them.
             */
            private String SettingImgUrl;
            /**
             * LikeQty and CoinRank default to 0 when absent.
             */
            private int LikeQty;
            private int LV;
            private String HeadImg;
            private int CoinRank;

            public int getISCLID() {
                return ISCLID;
            }

            public void setISCLID(int ISCLID) {
                this.ISCLID = ISCLID;
            }

            public String getClientName() {
                return ClientName;
            }

            public void setClientName(String ClientName) {
                this.ClientName = ClientName;
            }

            public String getClientENName() {
                return ClientENName;
            }

            public void setClientENName(String ClientENName) {
                this.ClientENName = ClientENName;
            }

            public String getSex() {
                return Sex;
            }

            public void setSex(String Sex) {
                this.Sex = Sex;
            }

            public String getStudentNo() {
                return StudentNo;
            }

            public void setStudentNo(String StudentNo) {
                this.StudentNo = StudentNo;
            }

            /**
             * The accessors follow a different order from the fields; order has no effect on
             * behaviour.
             */
            public String getBirthDate() {
                return BirthDate;
            }

            public void setBirthDate(String BirthDate) {
                this.BirthDate = BirthDate;
            }

            public String getAddres() {
                return Addres;
            }

            public void setAddres(String Addres) {
                this.Addres = Addres;
            }

            /**
             * MainTel is text, so leading zeros or symbols are kept as given.
             */
            public String getMainTel() {
                return MainTel;
            }

            public void setMainTel(String MainTel) {
                this.MainTel = MainTel;
            }

            /**
             * Returns the text unchanged; callers needing a number must parse it and handle null.
             */
            public String getCoin() {
                return Coin;
            }

            public void setCoin(String Coin) {
                this.Coin = Coin;
            }

            public int getSchool() {
                return School;
            }

            public void setSchool(int School) {
                this.School = School;
            }

            public String getSchoolName() {
                return SchoolName;
            }

            public void setSchoolName(String SchoolName) {
                this.SchoolName = SchoolName;
            }

            public String getSchoolTel() {
                return SchoolTel;
            }

            public void setSchoolTel(String SchoolTel) {
                this.SchoolTel = SchoolTel;
            }

            public String getAreaName() {
                return AreaName;
            }

            public void setAreaName(String AreaName) {
                this.AreaName = AreaName;
            }

            public String getAnonyName() {
                return AnonyName;
            }

            public void setAnonyName(String AnonyName) {
                this.AnonyName = AnonyName;
            }

            public String getSettingImgUrl() {
                return SettingImgUrl;
            }

            public void setSettingImgUrl(String SettingImgUrl) {
                this.SettingImgUrl = SettingImgUrl;
            }

            public int getLikeQty() {
                return LikeQty;
            }

            public void setLikeQty(int LikeQty) {
                this.LikeQty = LikeQty;
            }

            public int getLV() {
                return LV;
            }

            public void setLV(int LV) {
                this.LV = LV;
            }

            public String getHeadImg() {
                return HeadImg;
            }

            public void setHeadImg(String HeadImg) {
                this.HeadImg = HeadImg;
            }

            public int getCoinRank() {
                return CoinRank;
            }

            /**
             * Stores the value as given; no check ties it to Coin.
             */
            public void setCoinRank(int CoinRank) {
                this.CoinRank = CoinRank;
            }
        }
    }

}
