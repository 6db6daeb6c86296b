/*
 * Holds one fixed version string, separate from the value getVersion returns.
 */
package mobi.zendanix.integrate.game.method;

public class SDKConstants {
	/** sdk当前版本号 */
	public static final String VERSIONS = "1.0.0";
}
