package vpnlib.client.base;

/**
 * The signature of the certificate the app is expected to be signed with, Base64-encoded. A
 * placeholder: the maker's signature is set when the app is signed, and until then auto-login stays off.
 */
public class SignatureStore {
    public static String getEncodedSignature() {
        return "WU9VUl9BUFBfU0lHTkFUVVJF";
    }
}
