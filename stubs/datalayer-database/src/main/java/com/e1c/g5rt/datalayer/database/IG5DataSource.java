// Stand-in for the outside module com.e1c.g5rt.datalayer.database, which no registry serves.
package com.e1c.g5rt.datalayer.database;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Source of connections to one database
 */
public interface IG5DataSource
{
	Connection getConnection() throws SQLException;
}
