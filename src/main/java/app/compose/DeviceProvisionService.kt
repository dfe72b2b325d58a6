package app.compose

/**
 * Provisioning of this device by its MAC with the app's backend: the splash asks it for the
 * accounts bound to the MAC, and login holds it as [ProvisionService] (one service, two names).
 */
class DeviceProvisionService

typealias ProvisionService = DeviceProvisionService
