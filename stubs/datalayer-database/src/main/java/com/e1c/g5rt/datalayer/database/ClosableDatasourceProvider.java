// Stand-in for the outside module com.e1c.g5rt.datalayer.database, which no registry serves.
package com.e1c.g5rt.datalayer.database;

import com._1c.dmf.common.DatabaseType;

import java.sql.SQLException;

/**
 * Base of the providers that make, open, copy and drop the databases of one kind. Each public
 * operation runs its ...Internal method; an exception it meets is handed to
 * {@link #processException(Exception)} and then goes on to the caller unchanged.
 */
public abstract class ClosableDatasourceProvider implements AutoCloseable
{
	private interface Operation<T, E extends Exception>
	{
		T run() throws E;
	}

	public abstract IDBMSSpecificConversionsProvider getDatabaseSpecificConversionsProvider();

	/**
	 * @return true if this provider serves the database the info describes
	 */
	public abstract boolean accept(IDatabaseConnectionInfo connectionInfo);

	public abstract DatabaseType getDatabaseType();

	public IG5DataSource createDataSource(IDatabaseConnectionInfo connectionInfo)
	{
		return run(() -> createDataSourceInternal(connectionInfo));
	}

	public void closeDataSource(IDatabaseConnectionInfo connectionInfo)
	{
		run(() ->
		{
			closeDataSourceInternal(connectionInfo);
			return null;
		});
	}

	public void createDatabase(IDatabaseConnectionInfo connectionInfo) throws SQLException
	{
		run(() ->
		{
			createDatabaseInternal(connectionInfo);
			return null;
		});
	}

	public void dropDatabase(IDatabaseConnectionInfo connectionInfo)
	{
		run(() ->
		{
			dropDatabaseInternal(connectionInfo);
			return null;
		});
	}

	/**
	 * @return the info of the copy
	 */
	public IDatabaseConnectionInfo copyDatabase(IDatabaseConnectionInfo connectionInfo, String newDatabaseName)
	{
		return run(() -> copyDatabaseInternal(connectionInfo, newDatabaseName));
	}

	@Override
	public void close()
	{
		run(() ->
		{
			closeInternal();
			return null;
		});
	}

	protected abstract IG5DataSource createDataSourceInternal(IDatabaseConnectionInfo connectionInfo);

	protected abstract void closeInternal();

	protected abstract void closeDataSourceInternal(IDatabaseConnectionInfo connectionInfo);

	protected abstract void createDatabaseInternal(IDatabaseConnectionInfo connectionInfo) throws SQLException;

	protected abstract void dropDatabaseInternal(IDatabaseConnectionInfo connectionInfo);

	protected abstract IDatabaseConnectionInfo copyDatabaseInternal(IDatabaseConnectionInfo connectionInfo,
		String newDatabaseName);

	protected abstract void processException(Exception exception);

	private <T, E extends Exception> T run(Operation<T, E> operation) throws E
	{
		try
		{
			return operation.run();
		}
		catch (Exception e)
		{
			processException(e);
			throw e;
		}
	}
}
