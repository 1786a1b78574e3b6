/*
 * Captures List<ReleveBean.ItemList> as a Gson TypeToken, letting JSON arrays deserialize into
 * that generic list type.
 */
package com.zenvotor.smartphone.activity;

import com.zenvotor.smartphone.bean.ReleveBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ItemListToken89 extends TypeToken<List<ReleveBean.ItemList>> {
    final MainActivity mainActivity;

    ItemListToken89(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
