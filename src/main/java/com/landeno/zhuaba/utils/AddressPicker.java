/*
 * Run it with execute: doInBackground reads and parses the json off the main thread, then
 * onPostExecute opens one list dialog per level. Each choice hands the chosen area to the next
 * step through a Consumer, so the dialogs chain province, city and county and end in a single
 * onAddressPicked call. setCallback must be called before execute, since onPostExecute reports
 * through it.
 */
package com.landeno.zhuaba.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Loads the regions from assets/address.json, then lets the user choose a province, a city and a
 * county, one list after the other.
 */
public class AddressPicker extends AsyncTask<String, Void, ArrayList<Province>> {

    private final Activity activity;
    private boolean hideProvince;
    private boolean hideCounty;
    private AddressPickListener callback;

    public AddressPicker(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(AddressPickListener callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // The reader is closed when done; an IOException yields null, which onPostExecute reports
        // as a failed load.
        try (Reader reader = new InputStreamReader(activity.getAssets().open("address.json"), "UTF-8")) {
            // TypeToken keeps the list's element type so Gson builds Province objects rather than
            // maps.
            return new Gson().fromJson(reader, new TypeToken<ArrayList<Province>>() {
            }.getType());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Province> provinces) {
        if (provinces == null || provinces.isEmpty()) {
            callback.onAddressInitFailed();
        } else if (hideProvince) {
            // With provinces hidden, the first province in the file is used and only its cities
            // are offered.
            pickCity(provinces.get(0));
        } else {
            choose(provinces, this::pickCity);
        }
    }

    private void pickCity(Province province) {
        choose(province.getCities(), city -> {
            // A city with no counties ends the chain with a null county, the same as when
            // hideCounty is set.
            if (hideCounty || city.getCounties().isEmpty()) {
                callback.onAddressPicked(province, city, null);
            } else {
                choose(city.getCounties(), county -> callback.onAddressPicked(province, city, county));
            }
        });
    }

    private <T extends Area> void choose(List<T> areas, Consumer<T> then) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
        }
        // which is the tapped row's index, matching the order of names built above, so it selects
        // the same area.
        new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> then.accept(areas.get(which))).show();
    }

    public interface AddressPickListener {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
