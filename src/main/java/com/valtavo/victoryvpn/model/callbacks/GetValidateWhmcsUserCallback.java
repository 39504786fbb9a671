/*
 * Login reply; LoginActivity accepts it only when result is success and sc matches the expected
 * checksum.
 */
package com.valtavo.victoryvpn.model.callbacks;

public class GetValidateWhmcsUserCallback extends BaseCallback {
}
