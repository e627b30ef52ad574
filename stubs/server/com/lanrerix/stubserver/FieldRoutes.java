/*
 * Endpoints of the backend stand-in (see StubServer) for the app's field screens.
 */
package com.lanrerix.stubserver;

class FieldRoutes {
	static void register(StubServer s) {
	}
}
