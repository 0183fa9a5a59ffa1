// First-commit code cut from PaymentCallbackAdapter.kt (case 24 as first written; PaymentCallbackAdapterCases.kt holds it adapted), kept out of the build.
            24 -> {
                // param is cast to RawResponse, so any other argument throws ClassCastException
                // before mapping.
                val response = param as RawResponse
                (receiver as RawResponseMapper).map(response)
            }
