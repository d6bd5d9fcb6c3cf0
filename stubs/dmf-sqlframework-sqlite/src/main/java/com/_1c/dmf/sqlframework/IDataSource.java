// Stand-in for the outside module com._1c.dmf.sqlframework.sqlite, which no registry serves.
package com._1c.dmf.sqlframework;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Source of database connections
 */
public interface IDataSource
{
	Connection getConnection() throws SQLException;
}
