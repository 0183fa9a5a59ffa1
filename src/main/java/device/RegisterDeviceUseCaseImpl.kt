package device

/**
 * ServiceProvider2 case 22's product (registry holder registerDeviceUseCase), which stays out of the build with its
 * case (ServiceProvider2Cases.kt); nothing reads the holder, and it has no members.
 */
class RegisterDeviceUseCaseImpl
