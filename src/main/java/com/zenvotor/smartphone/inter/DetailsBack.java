package com.zenvotor.smartphone.inter;

import com.zenvotor.smartphone.bean.PosterDataBean;

/**
 * Hands the details of a poster to the page that shows them.
 */
public interface DetailsBack {
    void onResult(PosterDataBean bean);
}
