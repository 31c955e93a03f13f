// Stand-in for the WheelPicker library's Area: a name, filled by Gson.
package cn.qqtheme.framework.entity;

public abstract class Area {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
