/*
 * Empty Serializable model type with no fields of its own.
 */
package com.landeno.zhuaba.model;

public class GameBroadcast extends BaseObject {
}
