/*
 * Endpoints of the backend stand-in (see StubServer) for the app's actor screens.
 */
package com.lanrerix.stubserver;

class ActorRoutes {
	static void register(StubServer s) {
	}
}
