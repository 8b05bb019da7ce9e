/*
 * View model base that carries paging state for subclasses: pageNo starts at 1 and pageCount at 0.
 */
package com.tg.live.base;

import android.app.Application;

public abstract class PagedViewModel extends BaseViewModel {


    protected int pageNo = 1;

    protected int pageCount;

    public PagedViewModel(Application context) {
        super(context);
    }

}
