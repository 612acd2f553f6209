/*
 * An ArrayList of UserBalanceItem entries whose Object-typed lookup and removal methods are
 * narrowed to that item type. Each Object overload forwards to its typed twin when the argument is
 * a UserBalanceItem. Otherwise it reports not found, as false for contains and remove or -1 for
 * the index methods.
 */
package es.ixnotia.sdk.data.balance;

import java.util.ArrayList;

public final class UserBalance extends ArrayList<UserBalanceItem> {
    public boolean contains(UserBalanceItem userBalanceItem) {
        return super.contains((Object) userBalanceItem);
    }

    @Override
    public final boolean contains(Object obj) {
        // The cast picks the typed overload, not this one, so there is no recursion. Because null
        // is not an instance, contains(null) is false even when the list holds a null.
        if (obj instanceof UserBalanceItem) {
            return contains((UserBalanceItem) obj);
        }
        return false;
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(UserBalanceItem userBalanceItem) {
        return super.indexOf((Object) userBalanceItem);
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof UserBalanceItem) {
            return indexOf((UserBalanceItem) obj);
        }
        return -1;
    }

    public int lastIndexOf(UserBalanceItem userBalanceItem) {
        return super.lastIndexOf((Object) userBalanceItem);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof UserBalanceItem) {
            return lastIndexOf((UserBalanceItem) obj);
        }
        return -1;
    }

    /**
     * removeByIndex and removeAt both remove by position through ArrayList.remove(int), which
     * throws IndexOutOfBoundsException for an index outside 0 to size minus 1.
     */
    public final UserBalanceItem removeByIndex(int i) {
        return removeAt(i);
    }

    public boolean remove(UserBalanceItem userBalanceItem) {
        return super.remove((Object) userBalanceItem);
    }

    @Override
    public final boolean remove(Object obj) {
        if (obj instanceof UserBalanceItem) {
            return remove((UserBalanceItem) obj);
        }
        return false;
    }

    public UserBalanceItem removeAt(int i) {
        return super.remove(i);
    }

    /**
     * size reads through getSize, which returns the ArrayList count, so both always report the
     * same number.
     */
    @Override
    public final int size() {
        return getSize();
    }
}
