package com.valtavo.victoryvpn.model.pojo;

/**
 * Kept for the reply's shape; the account server sends no fields of it.
 */
public class ConfigoptionsPojo {
}
