// Stand-in for the outside module com._1c.dmf.sqlframework.sqlite, which no registry serves.
package com._1c.dmf.common;

/**
 * Database management systems
 */
public enum DatabaseType
{
	SQLITE
}
