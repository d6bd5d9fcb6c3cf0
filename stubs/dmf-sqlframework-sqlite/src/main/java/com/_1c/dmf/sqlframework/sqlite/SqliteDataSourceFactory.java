// Stand-in for the outside module com._1c.dmf.sqlframework.sqlite, which no registry serves.
package com._1c.dmf.sqlframework.sqlite;

import com._1c.dmf.sqlframework.IDataSource;

import javax.sql.DataSource;

/**
 * Makes data sources of SQLite JDBC data sources
 */
public final class SqliteDataSourceFactory
{
	private SqliteDataSourceFactory()
	{
	}

	/**
	 * @return a data source that hands out the connections of the given JDBC data source
	 */
	public static IDataSource create(DataSource dataSource)
	{
		return dataSource::getConnection;
	}
}
