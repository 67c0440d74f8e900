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
        CircleRoutes.register(server);
        ForumRoutes.register(server);
        GrowthRoutes.register(server);
        ContactRoutes.register(server);
        PhotoRoutes.register(server);
        MeRoutes.register(server);
        NewsRoutes.register(server);
        HomeRoutes.register(server);
        WebRoutes.register(server);
    }
}
