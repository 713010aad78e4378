/*
 * Declares two constants that distinguish pooled from direct database connections.
 */
package de.dfki.km.aloe.aloeutilities.dbaccess;

public enum ConnectionTypesEnum {
  CONNECTION_POOL, DIRECT_CONNECTION
}
