package app.payment;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Objects;

import ru.rustore.sdk.pay.R;

public final class MinistryResourceReader {
    /**
     * Raw resource ids that can be read as text through readRawText.
     */
    public static final List ministryOfDigitalRootIds;
    public static final List ministryOfDigitalSubIds = ed.Lists.of(R.raw.sdk_pay_ministry_of_digital_sub_2024);
    public final Context context;

    static {
        ministryOfDigitalRootIds = ed.Lists.of(R.raw.sdk_pay_ministry_of_digital_root);
    }

    public MinistryResourceReader(Context context) {
        this.context = context;
    }

    /**
     * Reads the whole raw resource as text in zb's default charset. Any failure, including checked
     * ones, is rethrown unchanged without being declared.
     */
    public final String readRawText(int i) {
        try {
            InputStream inputStream = this.context.getResources().openRawResource(i);
            String data;
            try {
                Objects.requireNonNull(inputStream);
                data = com.bumptech.glide.e.u(new InputStreamReader(inputStream, zb.Encodings.defaultCharset));
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    com.bumptech.glide.c.h(inputStream, e);
                }
            }
            // The stream is closed on the success path as well.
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
