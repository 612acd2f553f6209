/*
 * Defines a view holder built from a view binding, whose root view becomes the row's item view;
 * subclasses fill the row in bindData.
 */
package es.ixnotia.sdk.setup.base;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public abstract void bindData(T item);

    public BaseViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
    }

}
