package com.belsatra.weixiao21325.server;

/**
 * Registers every area's endpoints on the server.
 */
final class Routes {
    private Routes() {
    }

    static void registerAll(SchoolServer server) {
        AccountRoutes.register(server);
        AlbumRoutes.register(server);
        ClassRoutes.register(server);
        LeaveRoutes.register(server);
        FeatureRoutes.register(server);
        ReplyRoutes.register(server);
    }
}
