/*
 * A reply listing room types, each an id with its title; the list field is public, unlike most
 * reply lists.
 */
package com.landeno.zhuaba.model;

import java.util.List;

public class RoomTypes extends HttpResult {
    public List<RoomType> types;

    public static class RoomType {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
