package vpnlib.client.base.core;

/**
 * The package name the app is expected to run under, Base64-encoded.
 */
public class PackageStore {
    public static String getEncodedPackageName() {
        return "Y29tLnZhbHRhdm8udmljdG9yeXZwbg==";
    }
}
