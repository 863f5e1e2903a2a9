/*
 * An empty marker interface that the model types of the screens extend.
 */
package com.dradeno.xiumi.mvpframe.base;

public interface BaseModel {
}
