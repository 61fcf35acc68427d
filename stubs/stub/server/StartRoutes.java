/* Part of the stand-in backend (see StandInServer): the routes of part `start`. */
package stub.server;

final class StartRoutes {
    StartRoutes(StandInServer server) {
    }
}
