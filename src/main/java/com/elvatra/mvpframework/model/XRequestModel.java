/*
 * Abstract base with no members of its own; concrete subclasses implement both IBaseModel loadData
 * forms.
 */
package com.elvatra.mvpframework.model;

public abstract class XRequestModel<T> implements IBaseModel<T> {
}
