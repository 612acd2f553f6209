/*
 * Typed holder for the dialog_virtual_card view tree: a ConstraintLayout root holding a close
 * icon, an inner ConstraintLayout, three images and four text views. inflate builds the tree from
 * the layout resource and passes it to bind. bind finds the eight children by id in a fixed order
 * and builds the binding only when all are present. The first missing child raises
 * NullPointerException naming its resource.
 */
package es.ixnotia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import es.ixnotia.sdk.R;

public final class DialogVirtualCardBinding implements ViewBinding {
    public final ImageView close;
    /**
     * A nested ConstraintLayout found by id, distinct from rootView, which is the view passed to
     * bind.
     */
    public final ConstraintLayout constraintLayout;
    public final TextView dni;
    public final ImageView imageView;
    public final TextView name;
    public final ImageView qrImage;
    /**
     * Private and reached only through getRoot, which returns the exact view bind received.
     */
    private final ConstraintLayout rootView;
    public final TextView textView;
    public final TextView type;

    private DialogVirtualCardBinding(ConstraintLayout rootView, ImageView close, ConstraintLayout constraintLayout, TextView dni, ImageView imageView, TextView name, ImageView qrImage, TextView textView, TextView type) {
        this.rootView = rootView;
        this.close = close;
        this.constraintLayout = constraintLayout;
        this.dni = dni;
        this.imageView = imageView;
        this.name = name;
        this.qrImage = qrImage;
        this.textView = textView;
        this.type = type;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogVirtualCardBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches directly. When z is true the view is added to viewGroup afterwards,
     * so viewGroup must then be non-null.
     */
    public static DialogVirtualCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_virtual_card, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run close, constraintLayout, dni, imageView, name, qrImage, textView, type. Each
     * assignment to i comes before its lookup, so when the nesting falls through, i is the first
     * id that was not found.
     */
    public static DialogVirtualCardBinding bind(View view) {
        int i = R.id.close;
        ImageView close = (ImageView) view.findViewById(i);
        if (close != null) {
            i = R.id.constraintLayout;
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(i);
            if (constraintLayout != null) {
                i = R.id.dni;
                TextView dni = (TextView) view.findViewById(i);
                if (dni != null) {
                    i = R.id.imageView;
                    ImageView imageView = (ImageView) view.findViewById(i);
                    if (imageView != null) {
                        i = R.id.name;
                        TextView name = (TextView) view.findViewById(i);
                        if (name != null) {
                            i = R.id.qrImage;
                            ImageView qrImage = (ImageView) view.findViewById(i);
                            if (qrImage != null) {
                                i = R.id.textView;
                                TextView textView = (TextView) view.findViewById(i);
                                if (textView != null) {
                                    i = R.id.type;
                                    TextView type = (TextView) view.findViewById(i);
                                    if (type != null) {
                                        // Reached only when all eight lookups succeeded. The root
                                        // must be a ConstraintLayout, or the cast throws.
                                        return new DialogVirtualCardBinding((ConstraintLayout) view, close, constraintLayout, dni, imageView, name, qrImage, textView, type);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if qrImage is absent, i equals R.id.qrImage, and getResourceName turns it
        // into the full resource name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
