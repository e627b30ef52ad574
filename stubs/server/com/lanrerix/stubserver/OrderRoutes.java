/*
 * Endpoints of the backend stand-in (see StubServer) for the app's order screens.
 */
package com.lanrerix.stubserver;

class OrderRoutes {
	static void register(StubServer s) {
	}
}
