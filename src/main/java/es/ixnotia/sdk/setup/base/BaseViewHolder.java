package es.ixnotia.sdk.setup.base;

import androidx.recyclerview.widget.RecyclerView;

import j.s.a;

import n.a0.c.i_2;

public abstract class BaseViewHolder<T> extends RecyclerView.d0 {

    public abstract void bindData(T item);

    /**
     * Only the binding's root view is stored here; subclasses must keep the binding themselves.
     */
    public BaseViewHolder(a binding) {
        super(binding.getRoot());
        i_2.e(binding, "binding");
    }

}
