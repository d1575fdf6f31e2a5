/*
 * Holds one report response: an error flag, error type and message, and a result made of four row
 * lists. The first list carries descriptive text per report, such as school, class, client names,
 * dates, teacher comments, a status number and an ID. Each of the other three carries a fixed
 * group of integer scores. Every class is a plain mutable holder with a getter and setter per
 * field and no checks, so absent values stay null for lists and strings and 0 for numbers.
 */
package com.elvatra.ovenhomeschool.ui.entity;

import java.util.List;

public class ReportEntity {

    /**
     * The getter is named isIsError so that, by JavaBean naming, the property reads as isError;
     * renaming it changes that property name.
     */
    private boolean isError;
    private int errorType;
    private String errorMessage;
    /**
     * Null until set; nothing here ties it to isError, so callers check both.
     */
    private ResultBean result;

    public boolean isIsError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    /**
     * Returns 0 when no error type was set; this class gives no meaning to any value.
     */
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

    /**
     * Returns the stored object itself, so changes to its lists are seen by every holder of this
     * entity.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Groups the four tables; each list is independent, and nothing here checks that they have
     * matching lengths or order.
     */
    public static class ResultBean {
        /**
         * The capitalised names are kept exactly; any reflection-based mapper sees the field name,
         * so renaming breaks matching against data keyed by these names.
         */
        private List<TableBean> Table;
        private List<Table1Bean> Table1;
        private List<Table2Bean> Table2;
        private List<Table3Bean> Table3;

        public List<TableBean> getTable() {
            return Table;
        }

        /**
         * Stores the given list reference; later changes to that list show through getTable.
         */
        public void setTable(List<TableBean> Table) {
            this.Table = Table;
        }

        public List<Table1Bean> getTable1() {
            return Table1;
        }

        public void setTable1(List<Table1Bean> Table1) {
            this.Table1 = Table1;
        }

        public List<Table2Bean> getTable2() {
            return Table2;
        }

        public void setTable2(List<Table2Bean> Table2) {
            this.Table2 = Table2;
        }

        public List<Table3Bean> getTable3() {
            return Table3;
        }

        public void setTable3(List<Table3Bean> Table3) {
            this.Table3 = Table3;
        }

        /**
         * Text part of a report; dates are stored as raw strings and never parsed here, so their
         * format is whatever the source supplies.
         */
        public static class TableBean {

            /**
             * The school, class and two client names are independent strings, and each may be null
             * on its own.
             */
            private String SchoolName;
            private String ClassName;
            private String ClientName;
            private String ClientENName;
            private String ClassDate;
            /**
             * Free text kept as given, with no trimming or length limit here.
             */
            private String TeacherComments;
            private String CreateDate;
            /**
             * A bare int with no defined values in this class; 0 if never set.
             */
            private int Statu;
            /**
             * A separate string from the names above and not derived from them here.
             */
            private String ShowName;
            private int ReportID;

            public int getReportID() {
                return ReportID;
            }

            /**
             * The parameter is lowercase, so the bare assignment writes the capitalised field
             * without needing this.
             */
            public void setReportID(int reportID) {
                ReportID = reportID;
            }

            public String getSchoolName() {
                return SchoolName;
            }

            public void setSchoolName(String SchoolName) {
                this.SchoolName = SchoolName;
            }

            public String getClassName() {
                return ClassName;
            }

            public void setClassName(String ClassName) {
                this.ClassName = ClassName;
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

            public String getClassDate() {
                return ClassDate;
            }

            public void setClassDate(String ClassDate) {
                this.ClassDate = ClassDate;
            }

            public String getTeacherComments() {
                return TeacherComments;
            }

            public void setTeacherComments(String TeacherComments) {
                this.TeacherComments = TeacherComments;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            /**
             * Same lowercase-parameter pattern as setReportID; CreateDate and ClassDate are
             * separate strings and nothing keeps them consistent.
             */
            public void setCreateDate(String createDate) {
                CreateDate = createDate;
            }

            public int getStatu() {
                return Statu;
            }

            public void setStatu(int statu) {
                Statu = statu;
            }

            public String getShowName() {
                return ShowName;
            }

            public void setShowName(String showName) {
                ShowName = showName;
            }
        }

        /**
         * First score group of six integers; no range is enforced, so values are stored exactly as
         * given.
         */
        public static class Table1Bean {

            /**
             * Field names become the property names through the getters and setters; keep each
             * pair in step when renaming one.
             */
            private int Interest;
            private int Attendance;
            private int Preparation;
            private int Initiative;
            private int Independence;
            private int Confidence;

            public int getInterest() {
                return Interest;
            }

            public void setInterest(int Interest) {
                this.Interest = Interest;
            }

            public int getAttendance() {
                return Attendance;
            }

            public void setAttendance(int Attendance) {
                this.Attendance = Attendance;
            }

            public int getPreparation() {
                return Preparation;
            }

            public void setPreparation(int Preparation) {
                this.Preparation = Preparation;
            }

            public int getInitiative() {
                return Initiative;
            }

            public void setInitiative(int Initiative) {
                this.Initiative = Initiative;
            }

            public int getIndependence() {
                return Independence;
            }

            public void setIndependence(int Independence) {
                this.Independence = Independence;
            }

            public int getConfidence() {
                return Confidence;
            }

            public void setConfidence(int Confidence) {
                this.Confidence = Confidence;
            }
        }

        /**
         * Second score group of seven integers, held the same way as Table1Bean with no limits.
         */
        public static class Table2Bean {

            private int Concentration;
            private int SelfDiscipline;
            private int Behavior;
            private int MemoryRetention;
            private int Participation;
            private int Application;
            private int TaskCompletion;

            public int getConcentration() {
                return Concentration;
            }

            public void setConcentration(int Concentration) {
                this.Concentration = Concentration;
            }

            public int getSelfDiscipline() {
                return SelfDiscipline;
            }

            public void setSelfDiscipline(int SelfDiscipline) {
                this.SelfDiscipline = SelfDiscipline;
            }

            public int getBehavior() {
                return Behavior;
            }

            public void setBehavior(int Behavior) {
                this.Behavior = Behavior;
            }

            public int getMemoryRetention() {
                return MemoryRetention;
            }

            public void setMemoryRetention(int MemoryRetention) {
                this.MemoryRetention = MemoryRetention;
            }

            public int getParticipation() {
                return Participation;
            }

            public void setParticipation(int Participation) {
                this.Participation = Participation;
            }

            public int getApplication() {
                return Application;
            }

            public void setApplication(int Application) {
                this.Application = Application;
            }

            public int getTaskCompletion() {
                return TaskCompletion;
            }

            public void setTaskCompletion(int TaskCompletion) {
                this.TaskCompletion = TaskCompletion;
            }
        }

        /**
         * Third score group of eight integers; its list may hold any number of rows, each a full
         * set of eight.
         */
        public static class Table3Bean {

            private int Listening;
            private int Speaking;
            private int Reading;
            private int Writing;
            private int Collaboration;
            private int Leadership;
            private int Creativity;
            private int CriticalThinking;

            public int getListening() {
                return Listening;
            }

            public void setListening(int Listening) {
                this.Listening = Listening;
            }

            public int getSpeaking() {
                return Speaking;
            }

            public void setSpeaking(int Speaking) {
                this.Speaking = Speaking;
            }

            public int getReading() {
                return Reading;
            }

            public void setReading(int Reading) {
                this.Reading = Reading;
            }

            public int getWriting() {
                return Writing;
            }

            public void setWriting(int Writing) {
                this.Writing = Writing;
            }

            public int getCollaboration() {
                return Collaboration;
            }

            public void setCollaboration(int Collaboration) {
                this.Collaboration = Collaboration;
            }

            public int getLeadership() {
                return Leadership;
            }

            public void setLeadership(int Leadership) {
                this.Leadership = Leadership;
            }

            public int getCreativity() {
                return Creativity;
            }

            public void setCreativity(int Creativity) {
                this.Creativity = Creativity;
            }

            /**
             * Each getter returns the stored int unchanged; an unset score reads 0, which cannot
             * be told apart from a real score of 0.
             */
            public int getCriticalThinking() {
                return CriticalThinking;
            }

            public void setCriticalThinking(int CriticalThinking) {
                this.CriticalThinking = CriticalThinking;
            }
        }
    }

}
