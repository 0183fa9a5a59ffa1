package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import errors.AlreadyInitializedException;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.rustore.sdk.pay.model.ConsoleApplicationId;
import ru.rustore.sdk.pay.model.RuStorePaymentException;

@RunWith(RobolectricTestRunner.class)
public class PaymentSdkStartTest {
    // One test: the registry slot is static, so the order of the starts matters.
    @Test
    public void startsOnceWithSchemeAndPublishesTheRegistry() {
        Context context = RuntimeEnvironment.getApplication();
        ConsoleApplicationId id = new ConsoleApplicationId("2063541234");

        assertThrows(RuStorePaymentException.ApplicationSchemeWasNotProvided.class,
                () -> PaymentSdk.init(context, id, Collections.emptyMap()));

        PaymentSdk.init(context, id, Collections.singletonMap("scheme", "lovelegend"));
        ServiceRegistry registry = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        assertSame(id, registry.consoleApplicationId);
        assertEquals("lovelegend://rustore/sdkPay/back", registry.urlBuilder.getValue().buildReturnUrl().getValue());

        assertThrows(AlreadyInitializedException.class,
                () -> PaymentSdk.init(context, id, Collections.singletonMap("scheme", "lovelegend")));
    }
}
