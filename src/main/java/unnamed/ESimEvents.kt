package unnamed

/**
 * The SDK's ESim carries the same events that GetProfileResponse reads from the server.
 */
typealias ESimEvents = ProfileEvents
