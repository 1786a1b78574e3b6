/*
 * Captures the generic type List<ReleveBean.ItemList> through Gson's TypeToken so JSON arrays
 * deserialize into that list.
 */
package com.zenvotor.smartphone.activity;

import com.zenvotor.smartphone.bean.ReleveBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ItemListToken88 extends TypeToken<List<ReleveBean.ItemList>> {
    final MainActivity mainActivity;

    ItemListToken88(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
