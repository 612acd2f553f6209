package lib.common.util;

import android.content.Context;

import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.Locale;

import es.ixnotia.sdk.setup.utils.ValidadorDNI;

public class AssetUtils {

    /**
     * Eight digits and their control letter, as the club SDK checks them.
     */
    public static boolean isValidDni(String dni) {
        return dni != null && ValidadorDNI.INSTANCE.validar(dni);
    }

    /**
     * Letters and digits only, 5 to 20 of them.
     */
    public static boolean isValidPassport(String passport) {
        return passport != null && passport.matches("[A-Za-z0-9]{5,20}");
    }

    /**
     * A null message clears the error.
     */
    public static void setError(TextInputLayout layout, String message) {
        layout.setError(message);
        layout.setErrorEnabled(message != null);
    }

    /**
     * Spanish euro format, such as "12,50 €".
     */
    public static String formatPrice(double price) {
        return NumberFormat.getCurrencyInstance(new Locale("es", "ES")).format(price);
    }

    /**
     * The whole asset as UTF-8 text, or null when it can't be read.
     */
    public static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
