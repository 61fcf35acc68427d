/* Part of the stand-in backend (see StandInServer): the state all parts share (the seeded agent, its
 * wallet, which paid services it may use). Part `start` fills it in. */
package stub.server;

public final class Accounts {
}
