package app.payment;

import api.RetrofitApi;

public final class ApiRequestHolder {

    public final RetrofitApi api;

    public final PaymentResponseMapper callback;

    /**
     * Neither argument is null-checked; both are stored exactly as passed.
     */
    public ApiRequestHolder(RetrofitApi retrofitApi, PaymentResponseMapper responseMapper) {
        this.api = retrofitApi;
        this.callback = responseMapper;
    }
}
