/*
 * Captures the generic type List<LimitBean> for Gson and also keeps a CloudManageActivity
 * reference.
 */
package com.zenvotor.smartphone.activity;

import com.zenvotor.smartphone.bean.LimitBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LimitListTypeToken extends TypeToken<List<LimitBean>> {
    final CloudManageActivity activity;

    LimitListTypeToken(CloudManageActivity cloudManageActivity)
    {
        super();
        activity = cloudManageActivity;
    }
}
