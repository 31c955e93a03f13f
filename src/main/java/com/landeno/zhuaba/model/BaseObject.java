/*
 * Empty Serializable base class; every model extending it becomes Java-serializable without
 * declaring it.
 */
package com.landeno.zhuaba.model;

import java.io.Serializable;

public class BaseObject implements Serializable {
}
