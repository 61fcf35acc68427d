/* Part of the stand-in backend (see StandInServer): the routes of part `aeps`. */
package stub.server;

final class AepsRoutes {
    AepsRoutes(StandInServer server) {
    }
}
