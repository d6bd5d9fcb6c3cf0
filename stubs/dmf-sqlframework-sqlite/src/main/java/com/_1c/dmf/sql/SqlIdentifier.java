// Stand-in for the outside module com._1c.dmf.sqlframework.sqlite, which no registry serves.
package com._1c.dmf.sql;

/**
 * SQL identifier
 */
public final class SqlIdentifier
{
}
