/*
 * A reply listing the user's delivery addresses. AddressesBean is a shared address shape:
 * UserAddressCreate and GameDetail's order reuse it, so renaming one of its fields changes how all
 * three replies are read.
 */
package com.landeno.zhuaba.model;

import java.util.List;

public class UserAddressList extends HttpResult {
    private List<AddressesBean> addresses;

    public List<AddressesBean> getAddresses() {
        return addresses;
    }

    public static class AddressesBean {
        private int id;
        private String recipent_name;
        private String recipent_mobile;
        private String recipent_address;
        /**
         * Kept as an int flag, as the server sends it.
         */
        private int default_flag;

        public int getId() {
            return id;
        }

        public String getRecipent_name() {
            return recipent_name;
        }

        public String getRecipent_mobile() {
            return recipent_mobile;
        }

        public String getRecipent_address() {
            return recipent_address;
        }

        public int getDefault_flag() {
            return default_flag;
        }
    }
}
