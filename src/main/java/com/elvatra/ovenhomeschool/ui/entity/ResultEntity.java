package com.elvatra.ovenhomeschool.ui.entity;

/**
 * Server reply that only reports success or failure, with isError, errorType and errorMessage as
 * in StudentEntity.
 */
public class ResultEntity {

    /**
     * Defaults to false, so a reply without the key reads as success, with errorType 0 and
     * errorMessage null.
     */
    private boolean isError;
    private int errorType;
    private String errorMessage;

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

}
