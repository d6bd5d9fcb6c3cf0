// Stand-in for the outside module com.e1c.g5rt.datalayer.database, which no registry serves.
package com.e1c.g5rt.datalayer.database;

/**
 * Connection info given as a connection string
 */
public final class StringDatabaseConnectionInfo implements IDatabaseConnectionInfo
{
	private static final long serialVersionUID = 1L;
	private final String connectionString;

	public StringDatabaseConnectionInfo(String connectionString)
	{
		this.connectionString = connectionString;
	}

	public String getConnectionString()
	{
		return connectionString;
	}
}
