package ru.rustore.sdk.pay.model

/** The pay sheet's theme the caller asks for; sent to the backend as the `Sdk-UI-Theme` header. */
enum class SdkTheme { LIGHT, DARK }
