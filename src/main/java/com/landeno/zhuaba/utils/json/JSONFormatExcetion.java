/*
 * Checked exception that JsonUtils throws when Gson serialization or parsing fails.
 */
package com.landeno.zhuaba.utils.json;

public class JSONFormatExcetion extends Exception {

    private static final long serialVersionUID = 6411745024910244643L;

    public JSONFormatExcetion() {
        super();
    }

    public JSONFormatExcetion(final String msg) {
        super(msg);
    }
}
