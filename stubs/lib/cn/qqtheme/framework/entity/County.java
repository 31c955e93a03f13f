// Stand-in for the WheelPicker library's County: the lowest Area level.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
