/*
 * Reads bundled raw resources as UTF-8 text, and keeps static single-element lists naming the root
 * and sub raw resources.
 */
package app.payment;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import ru.rustore.sdk.pay.R;

public final class MinistryResourceReader {
    public static final List ministryOfDigitalRootIds;
    public static final List ministryOfDigitalSubIds = Collections.singletonList(R.raw.sdk_pay_ministry_of_digital_sub_2024);
    public final Context context;

    static {
        ministryOfDigitalRootIds = Collections.singletonList(R.raw.sdk_pay_ministry_of_digital_root);
    }

    public MinistryResourceReader(Context context) {
        this.context = context;
    }

    /**
     * Reads the whole raw resource as text in UTF-8. Any failure, including checked
     * ones, is rethrown unchanged without being declared.
     */
    public final String readRawText(int i) {
        // The stream is opened outside the inner try, so a missing resource goes straight to the
        // outer catch and no close is attempted.
        try {
            InputStream inputStream = this.context.getResources().openRawResource(i);
            String data;
            try {
                Objects.requireNonNull(inputStream);
                data = kotlin.io.TextStreamsKt.readText(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            } catch (Throwable e) {
                // On a read failure the stream is closed in finally, and any close error is
                // attached to the read error as suppressed, so the read error is the one thrown.
                try {
                    throw e;
                } finally {
                    try { inputStream.close(); } catch (Throwable closeError) { e.addSuppressed(closeError); }
                }
            }
            // After a successful read the stream is closed here; a close failure goes to the outer
            // catch.
            inputStream.close();
            return data;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
