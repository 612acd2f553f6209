/*
 * Typed holder for the login_layout view tree, whose root is a LinearLayout rather than a
 * ConstraintLayout. inflate builds the tree from the layout resource and passes it to bind. bind
 * looks up fifteen children by id in a fixed order and nests a null check after each. Only when
 * all fifteen are found does it call the private constructor. The first missing child ends the
 * chain with a NullPointerException naming that view's resource, so a constructed binding never
 * holds a null field.
 */
package es.ixnotia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import es.ixnotia.sdk.R;

public final class LoginLayoutBinding implements ViewBinding {
    /**
     * Set only by bind from R.id.btnLogin, and final, so it refers to the same Button for the
     * binding's lifetime.
     */
    public final Button btnLogin;
    /**
     * Its layout id is error_label, in snake case, although the field is camel case. Renaming
     * either side needs the matching change in bind.
     */
    public final TextView errorLabel;
    public final TextInputEditText etPassword;
    public final TextInputEditText etUserName;
    public final ConstraintLayout header;
    public final ImageView ivLogo;
    public final ProgressBar loginProgressBar;
    public final TextView loginText;
    /**
     * Typed as LinearLayout because bind casts the root to that class. Changing the root element
     * in the layout means changing this type, the constructor and getRoot together.
     */
    private final LinearLayout rootView;
    public final TextView subtitleHeader;
    public final TextView titleHeader;
    public final TextView titleSdk;
    public final TextView tvCreateAccount;
    public final TextView tvForgotPassword;
    /**
     * tvPassword and tvUserName are TextInputLayout containers. The editable fields are etPassword
     * and etUserName, which are TextInputEditText.
     */
    public final TextInputLayout tvPassword;
    public final TextInputLayout tvUserName;

    /**
     * The parameter order must match the argument order in bind. Many parameters share the
     * TextView type, so a swap would still compile but bind the wrong views.
     */
    private LoginLayoutBinding(LinearLayout rootView, Button btnLogin, TextView errorLabel, TextInputEditText etPassword, TextInputEditText etUserName, ConstraintLayout header, ImageView ivLogo, ProgressBar loginProgressBar, TextView loginText, TextView subtitleHeader, TextView titleHeader, TextView titleSdk, TextView tvCreateAccount, TextView tvForgotPassword, TextInputLayout tvPassword, TextInputLayout tvUserName) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.errorLabel = errorLabel;
        this.etPassword = etPassword;
        this.etUserName = etUserName;
        this.header = header;
        this.ivLogo = ivLogo;
        this.loginProgressBar = loginProgressBar;
        this.loginText = loginText;
        this.subtitleHeader = subtitleHeader;
        this.titleHeader = titleHeader;
        this.titleSdk = titleSdk;
        this.tvCreateAccount = tvCreateAccount;
        this.tvForgotPassword = tvForgotPassword;
        this.tvPassword = tvPassword;
        this.tvUserName = tvUserName;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LoginLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches directly. The view is added afterwards when z is true, which then
     * requires a non-null viewGroup.
     */
    public static LoginLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.login_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each step assigns i before its lookup. When a lookup returns null, the nesting is skipped
     * and i is left at that id for the error message.
     */
    public static LoginLayoutBinding bind(View view) {
        int i = R.id.btnLogin;
        Button btnLogin = (Button) view.findViewById(i);
        if (btnLogin != null) {
            // Five ids here use snake case, error_label, login_text, subtitle_header, title_header
            // and title_sdk, while the fields are camel case. Any rename in the layout must be
            // matched in these R.id references.
            i = R.id.error_label;
            TextView errorLabel = (TextView) view.findViewById(i);
            if (errorLabel != null) {
                i = R.id.etPassword;
                TextInputEditText etPassword = (TextInputEditText) view.findViewById(i);
                if (etPassword != null) {
                    i = R.id.etUserName;
                    TextInputEditText etUserName = (TextInputEditText) view.findViewById(i);
                    if (etUserName != null) {
                        i = R.id.header;
                        ConstraintLayout header = (ConstraintLayout) view.findViewById(i);
                        if (header != null) {
                            i = R.id.ivLogo;
                            ImageView ivLogo = (ImageView) view.findViewById(i);
                            if (ivLogo != null) {
                                i = R.id.loginProgressBar;
                                ProgressBar loginProgressBar = (ProgressBar) view.findViewById(i);
                                if (loginProgressBar != null) {
                                    // login_text is a different id from title_sdk and
                                    // subtitle_header, so each text view is looked up separately
                                    // even though all are TextView.
                                    i = R.id.login_text;
                                    TextView loginText = (TextView) view.findViewById(i);
                                    if (loginText != null) {
                                        i = R.id.subtitle_header;
                                        TextView subtitleHeader = (TextView) view.findViewById(i);
                                        if (subtitleHeader != null) {
                                            i = R.id.title_header;
                                            TextView titleHeader = (TextView) view.findViewById(i);
                                            if (titleHeader != null) {
                                                i = R.id.title_sdk;
                                                TextView titleSdk = (TextView) view.findViewById(i);
                                                if (titleSdk != null) {
                                                    i = R.id.tvCreateAccount;
                                                    TextView tvCreateAccount = (TextView) view.findViewById(i);
                                                    if (tvCreateAccount != null) {
                                                        i = R.id.tvForgotPassword;
                                                        TextView tvForgotPassword = (TextView) view.findViewById(i);
                                                        if (tvForgotPassword != null) {
                                                            // The lookups are cast to TextInputLayout. If the id
                                                            // is on a different widget class in the layout, the
                                                            // cast throws ClassCastException instead of the
                                                            // NullPointerException below.
                                                            i = R.id.tvPassword;
                                                            TextInputLayout tvPassword = (TextInputLayout) view.findViewById(i);
                                                            if (tvPassword != null) {
                                                                i = R.id.tvUserName;
                                                                TextInputLayout tvUserName = (TextInputLayout) view.findViewById(i);
                                                                if (tvUserName != null) {
                                                                    // Reached only when all fifteen lookups are
                                                                    // non-null. The cast requires the inflated root to
                                                                    // be a LinearLayout.
                                                                    return new LoginLayoutBinding((LinearLayout) view, btnLogin, errorLabel, etPassword, etUserName, header, ivLogo, loginProgressBar, loginText, subtitleHeader, titleHeader, titleSdk, tvCreateAccount, tvForgotPassword, tvPassword, tvUserName);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with the header view removed from the layout, the four lookups before it
        // succeed and i stays R.id.header, so the message names the header resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
