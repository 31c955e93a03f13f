package com.landeno.zhuaba.model;

/**
 * The address created or updated by user_address.create / user_address.update.
 */
public class UserAddressCreate extends HttpResult {
    private AddressBean address;

    public AddressBean getAddress() {
        return address;
    }

    public static class AddressBean extends UserAddressList.AddressesBean {
    }
}
