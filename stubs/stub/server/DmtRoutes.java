/* Part of the stand-in backend (see StandInServer): the routes of part `dmt`. */
package stub.server;

final class DmtRoutes {
    DmtRoutes(StandInServer server) {
    }
}
