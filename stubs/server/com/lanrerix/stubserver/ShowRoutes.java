/*
 * Endpoints of the backend stand-in (see StubServer) for the app's show screens.
 */
package com.lanrerix.stubserver;

class ShowRoutes {
	static void register(StubServer s) {
	}
}
