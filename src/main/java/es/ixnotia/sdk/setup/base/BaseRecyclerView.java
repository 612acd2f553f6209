/*
 * Supplies a generic RecyclerView adapter that keeps one list of models and leaves view-holder
 * creation to subclasses through getViewHolder, which onCreateViewHolder calls. Binding hands the
 * model at a position to the holder's bindData. The item count is the list size. setList swaps the
 * list and redraws the rows, while setItemList swaps it without notifying.
 */
package es.ixnotia.sdk.setup.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public abstract class BaseRecyclerView<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    private List<? extends T> itemList;

    public BaseRecyclerView() {
        // Passes mask 1 and no list, so the bridge constructor substitutes an empty list and the
        // adapter starts with zero items.
        this(null, 1, null);
    }

    public BaseRecyclerView(List<? extends T> itemList) {
        Intrinsics.checkNotNullParameter(itemList, "itemList");
        this.itemList = itemList;
    }

    // Default-argument bridge: bit 0 of the mask selects an empty list.
    public BaseRecyclerView(List list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : list);
    }

    public abstract VH getViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    protected final List<T> getItemList() {
        // Unchecked cast of the stored wildcard list; the same list reference is returned, so
        // subclasses read exactly what the adapter binds.
        return (List<T>) itemList;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Position comes from RecyclerView and stays within 0 to getItemCount() - 1 only while the
        // list matches what the adapter last reported.
        T model = itemList.get(position);
        holder.bindData(model);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return getViewHolder(parent, viewType);
    }

    protected final void setItemList(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        // No change notification is sent, so rows already on screen keep showing old data until
        // the caller notifies the adapter.
        this.itemList = list;
    }

    public final void setList(List<? extends T> currentList) {
        Intrinsics.checkNotNullParameter(currentList, "currentList");
        this.itemList = currentList;
        notifyDataSetChanged();
    }
}
