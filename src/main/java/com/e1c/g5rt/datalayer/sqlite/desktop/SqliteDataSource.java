package com.e1c.g5rt.datalayer.sqlite.desktop;

import org.sqlite.SQLiteConnection;
import org.sqlite.SQLiteDataSource;

/**
 * Data source of one SQLite database, whose connections are opened by {@link SqliteConnectionCreator}
 * with the flags of the connection info. Opening never creates the database file.
 */
final class SqliteDataSource extends SQLiteDataSource
{
	private final SqliteDatabaseConnectionInfo connectionInfo;

	SqliteDataSource(SqliteDatabaseConnectionInfo connectionInfo)
	{
		this.connectionInfo = connectionInfo;
	}

	/**
	 * {@link #getConnection()} comes here too. The user name and password are not used.
	 */
	@Override
	public SQLiteConnection getConnection(String username, String password)
	{
		return (SQLiteConnection)SqliteConnectionCreator.createConnection(connectionInfo.getFilename(), false,
			connectionInfo.getNoDurability(), connectionInfo.isExclusiveMode());
	}
}
