/*
 * Runs a request through a caller-supplied function and switches to a fallback URL after TLS
 * failures. A shared flag records that a fallback request succeeded. Once the flag is set, every
 * later call goes straight to the fallback URL without trying the primary one.
 */
package app.payment;

import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

public final class FallbackRequestExecutor {
    public final NetworkConfig config;
    public final UrlResolver domainMapper;
    public final AtomicFlag fallbackFlag;

    public FallbackRequestExecutor(NetworkConfig config, UrlResolver domainMapper, AtomicFlag atomicFlag) {
        config.getClass();
        domainMapper.getClass();
        atomicFlag.getClass();
        this.config = config;
        this.domainMapper = domainMapper;
        this.fallbackFlag = atomicFlag;
    }

    public final ApiResponse executeWithFallback(String url, kotlin.jvm.functions.Function1 requestMapper) {
        url.getClass();
        AtomicFlag flagHolder = this.fallbackFlag;

        AtomicBoolean flag = flagHolder.flag;
        boolean shouldUseFallback = flag.get();

        UrlResolver urlResolver = this.domainMapper;

        if (shouldUseFallback) {
            String fallbackUrl = urlResolver.toFallbackUrl(url);
            return (ApiResponse) requestMapper.invoke(fallbackUrl);
        }

        try {
            return (ApiResponse) requestMapper.invoke(url);
        } catch (Throwable error) {
            this.config.getClass();

            // Looks at most 10 errors deep, the thrown error and up to nine causes. A null cause,
            // or a cause that is the error itself, ends the walk.
            int depth = 0;
            Throwable currentError = error;
            String fallbackUrl = null;

            // Walk the cause chain looking for a TLS failure that a fallback host may avoid.
            while (true) {
                if (currentError == null || depth >= 10) {
                    break;
                }

                boolean isSslError = currentError instanceof SSLHandshakeException
                        || currentError instanceof SSLPeerUnverifiedException
                        || currentError instanceof CertificateException
                        || currentError instanceof CertPathValidatorException;

                if (isSslError) {
                    fallbackUrl = urlResolver.toFallbackUrl(url);
                    // When the resolver maps the URL to itself there is no other host to try, so
                    // the original error is rethrown.
                    if (!fallbackUrl.equals(url)) {
                        break;
                    }
                    fallbackUrl = null;
                    break;
                }

                Throwable cause = currentError.getCause();
                boolean hasNoNewCause = cause == currentError;
                if (hasNoNewCause) {
                    break;
                }

                currentError = cause;
                depth += 1;
            }

            // If the cause chain holds no TLS error, the original error is rethrown unchanged.
            if (fallbackUrl == null) {
                throw error;
            }

            ApiResponse fallbackResponse;
            try {
                fallbackResponse = (ApiResponse) requestMapper.invoke(fallbackUrl);
            } catch (Throwable fallbackError) {
                // If the fallback also fails, the first error is rethrown with the fallback error
                // attached as suppressed, so the primary failure stays the one reported.
                error.addSuppressed(fallbackError);
                throw error;
            }

            // The flag is set only after a fallback succeeds, so a failed fallback leaves later
            // calls on the primary URL.
            AtomicBoolean store = flagHolder.flag;
            store.set(true);
            return fallbackResponse;
        }
    }
}
