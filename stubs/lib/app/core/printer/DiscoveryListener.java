// Stand-in for the Bluetooth printer library's discovery callback (lib.app.core.printer); the
// stand-in connection finds its printer at once, so nothing is called back.
package lib.app.core.printer;

public interface DiscoveryListener {
}
