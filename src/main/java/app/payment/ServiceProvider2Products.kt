package app.payment

// The products of ServiceProvider2's cases that stay out of the build with their cases
// (ServiceProvider2Cases.kt): each names the type of a registry holder that nothing reads, and
// asking such a holder throws (ServiceProvider2's else branch). They have no members.

/** ServiceProvider2 case 9's product (registry holder deviceRegistrar). */
class DeviceRegistrar

/** ServiceProvider2 case 8's product (registry holder storeExceptionDeserializationPlugin). */
class StoreExceptionDeserializationPlugin

/** ServiceProvider2 case 12's product (registry holder paymentStatusChecker). */
class PaymentStatusChecker

/** ServiceProvider2 case 16's product (registry holder teamsProvider). */
class TeamsProviderImpl

/** ServiceProvider2 case 13's product (registry holder deviceIdRepository). */
class DeviceIdRepository

/** ServiceProvider2 case 19's product (registry holder deviceInfoProvider). */
class DeviceInfoProvider

/** ServiceProvider2 case 18's product (registry holder paymentMethodsStorage). */
class PaymentMethodsStorage

/** ServiceProvider2 case 28's product (registry holder addSberPayPaymentMethodUseCase). */
class AddSberPayPaymentMethodUseCaseImpl

/** ServiceProvider2 case 11's product (registry holder purchaseInteractor). */
class PurchaseInteractor

/** ServiceProvider2 case 21's product (registry holder paymentMethodsRepository). */
class PaymentMethodsRepository

/** ServiceProvider2 case 25's product (registry holder deleteAllPaymentMethodsUseCase). */
class DeleteAllPaymentMethodsUseCaseImpl

/** ServiceProvider2 case 27's product (registry holder addMobilePhonePaymentMethodUseCase). */
class AddMobilePhonePaymentMethodUseCaseImpl

/** ServiceProvider2 case 26's product (registry holder addBNPLPaymentMethodUseCase). */
class AddBNPLPaymentMethodUseCaseImpl

/** ServiceProvider2 case 10's product (registry holder getUserCouponsForPurchaseUseCase). */
class GetUserCouponsForPurchaseUseCaseImpl

/** ServiceProvider2 case 7's product (registry holder revenueRiskManager). */
class RevenueRiskManager

/** ServiceProvider2 case 29's product (registry holder couponsInteractor). */
class CouponsInteractor

/** ServiceProvider2 case 20's product (registry holder sbpPaymentLauncher). */
class SbpPaymentLauncher

/** ServiceProvider2 case 14's product (registry holder configRepository). */
class ConfigRepository

/** ServiceProvider2 case 2's product (registry holder paymentRepository). */
class PaymentRepository
