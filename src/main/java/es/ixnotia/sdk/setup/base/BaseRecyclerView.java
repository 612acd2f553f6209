package es.ixnotia.sdk.setup.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import n.a0.c.f;
import n.a0.c.i_2;
import n.v.j_2;

public abstract class BaseRecyclerView<T, VH extends BaseViewHolder<T>> extends RecyclerView.h<VH> {

    private List<? extends T> itemList;

    public BaseRecyclerView() {
        // Mask 1 sets bit 0, so the adapter starts with an empty list rather than null.
        this(null, 1, null);
    }

    public BaseRecyclerView(List<? extends T> itemList) {
        i_2.e(itemList, "itemList");
        this.itemList = itemList;
    }

    // Default-argument bridge: bit 0 of the mask selects an empty list.
    public BaseRecyclerView(List list, int mask, f marker) {
        this((mask & 1) != 0 ? j_2.f() : list);
    }

    public abstract VH getViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    protected final List<T> getItemList() {
        return (List<T>) itemList;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        i_2.e(holder, "holder");
        T model = itemList.get(position);
        holder.bindData(model);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        i_2.e(parent, "parent");
        return getViewHolder(parent, viewType);
    }

    /**
     * Unlike setList, this does not notify the adapter; the caller must.
     */
    protected final void setItemList(List<? extends T> list) {
        i_2.e(list, "<set-?>");
        this.itemList = list;
    }

    /**
     * Keeps the caller's list by reference and rebinds every row, with no diffing. Later changes
     * to that list show only after the next notify.
     */
    public final void setList(List<? extends T> currentList) {
        i_2.e(currentList, "currentList");
        this.itemList = currentList;
        notifyDataSetChanged();
    }
}
