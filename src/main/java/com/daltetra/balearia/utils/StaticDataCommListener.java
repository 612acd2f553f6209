/*
 * Treats result code 100 as success, then drops the StaticData payload and signals success through
 * the no-argument callback that subclasses implement.
 */
package com.daltetra.balearia.utils;

import com.daltetra.balearia.data.model.StaticData;
import com.daltetra.utils.comm.CommListener;

public abstract class StaticDataCommListener extends CommListener<StaticData> {

    @Override
    protected boolean isSuccess(int resultCode) {
        return resultCode == 100;
    }

    @Override
    public void onCommSuccess(StaticData staticData) {
        onCommSuccess();
    }

    public abstract void onCommSuccess();

}
