// Stand-in for the outside module com._1c.dmf.sqlframework.sqlite, which no registry serves.
package com._1c.dmf.sqlframework;

/**
 * Version of a database management system
 */
public interface IDbmsVersion
{
}
