/*
 * Opens, creates, copies and drops SQLite databases described either by a
 * SqliteDatabaseConnectionInfo or by a string that starts with jdbc:sqlite: in any letter case.
 * Each incoming description is turned into a SqliteDatabaseConnectionInfo, which keys a concurrent
 * cache, so one wrapped data source is shared per file and flag combination until it is closed.
 * Creating, dropping and copying work directly on the file: creating opens and closes one
 * connection with file creation allowed, dropping deletes the file, and copying duplicates it
 * beside the source. The JDBC driver is loaded in the constructor, so a missing driver makes
 * construction fail.
 */
package com.e1c.g5rt.datalayer.sqlite.desktop;

import com._1c.dmf.common.DatabaseType;
import com._1c.dmf.sqlframework.sqlite.SqliteDataSourceFactory;
import com.e1c.g5rt.datalayer.database.ClosableDatasourceProvider;
import com.e1c.g5rt.datalayer.database.DatabaseConnectionException;
import com.e1c.g5rt.datalayer.database.DatabaseConnectionException.DatabaseExceptionCause;
import com.e1c.g5rt.datalayer.database.G5DataSource;
import com.e1c.g5rt.datalayer.database.IDBMSSpecificConversionsProvider;
import com.e1c.g5rt.datalayer.database.IDatabaseConnectionInfo;
import com.e1c.g5rt.datalayer.database.IG5DataSource;
import com.e1c.g5rt.datalayer.database.StringDatabaseConnectionInfo;
import com.e1c.g5rt.datalayer.sqlite.desktop.internal.SqliteSpecificConversionsProvider;
import com.e1c.g5rt.utils.common.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SQLite datasource provider
 */
public final class SqliteDatasourceProvider extends ClosableDatasourceProvider
{
	private static final Logger LOGGER = LoggerFactory.getLogger(SqliteDatasourceProvider.class);

	/**
	 * Stored upper-cased so that accept can compare case-insensitively; elsewhere only its length
	 * is used.
	 */
	private static final String SQLITE_JDBC_PREFIX = "jdbc:sqlite:".toUpperCase();

	/**
	 * Keys compare by path and both flags, so the same file opened with different flags gets
	 * separate data sources.
	 */
	private final ConcurrentHashMap<SqliteDatabaseConnectionInfo, IG5DataSource> dataSources = new ConcurrentHashMap<>();

	public SqliteDatasourceProvider()
	{
		loadJDBCDriver();
	}

	@Override
	public IDBMSSpecificConversionsProvider getDatabaseSpecificConversionsProvider()
	{
		return SqliteSpecificConversionsProvider.INSTANCE;
	}

	private static SqliteDatabaseConnectionInfo getSqliteDatabaseConnectionInfo(IDatabaseConnectionInfo connectionInfo)
	{
		if (connectionInfo instanceof SqliteDatabaseConnectionInfo)
		{
			return (SqliteDatabaseConnectionInfo)connectionInfo;
		}
		else if (connectionInfo instanceof StringDatabaseConnectionInfo)
		{
			String connectionString = ((StringDatabaseConnectionInfo)connectionInfo).getConnectionString();
			// Strips the prefix by length and keeps the path's own case, so
			// "JDBC:SQLite:/data/app.db" yields "/data/app.db"; infos built from a string always
			// have both flags false.
			String filename = connectionString.substring(SQLITE_JDBC_PREFIX.length());
			return new SqliteDatabaseConnectionInfo(filename);
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}

	@Override
	public boolean accept(IDatabaseConnectionInfo connectionInfo)
	{
		if (connectionInfo instanceof SqliteDatabaseConnectionInfo)
		{
			return true;
		}
		else if (connectionInfo instanceof StringDatabaseConnectionInfo)
		{
			String connectionString = ((StringDatabaseConnectionInfo)connectionInfo).getConnectionString();
			return connectionString.toUpperCase().startsWith(SQLITE_JDBC_PREFIX);
		}
		else
		{
			return false;
		}
	}

	@Override
	public DatabaseType getDatabaseType()
	{
		return DatabaseType.SQLITE;
	}

	@Override
	protected IG5DataSource createDataSourceInternal(IDatabaseConnectionInfo connectionInfo)
	{
		SqliteDatabaseConnectionInfo sqlConnectionInfo = getSqliteDatabaseConnectionInfo(connectionInfo);
		// Checks first, then calls putIfAbsent and reads the map back, so concurrent callers all
		// get the instance that won the insert, and a losing instance is discarded.
		IG5DataSource result = dataSources.get(sqlConnectionInfo);
		if (result == null)
		{
			G5DataSource source = new G5DataSource(this,
				SqliteDataSourceFactory.create(new SqliteDataSource(sqlConnectionInfo)));
			dataSources.putIfAbsent(sqlConnectionInfo, source);
			result = dataSources.get(sqlConnectionInfo);
		}
		return result;
	}

	@Override
	protected void closeInternal()
	{
		dataSources.clear();
	}

	@Override
	protected void closeDataSourceInternal(IDatabaseConnectionInfo connectionInfo)
	{
		SqliteDatabaseConnectionInfo sqlConnectionInfo = getSqliteDatabaseConnectionInfo(connectionInfo);
		// Only forgets the cached entry; the next createDataSourceInternal call for this info
		// builds a fresh data source.
		dataSources.remove(sqlConnectionInfo);
	}

	@Override
	protected void createDatabaseInternal(IDatabaseConnectionInfo connectionInfo)
		throws SQLException
	{
		SqliteDatabaseConnectionInfo sqlConnectionInfo = getSqliteDatabaseConnectionInfo(connectionInfo);

		// Refuses to overwrite: an existing file raises DATABASE_ALREADY_EXISTS before any
		// connection is opened.
		if (new File(sqlConnectionInfo.getFilename()).exists())
		{
			throw new DatabaseConnectionException(DatabaseExceptionCause.DATABASE_ALREADY_EXISTS,
				sqlConnectionInfo.getFilename());
		}

		Connection connection = SqliteConnectionCreator.createConnection(sqlConnectionInfo.getFilename(), true,
			sqlConnectionInfo.getNoDurability(), sqlConnectionInfo.isExclusiveMode());
		// Opening with creation allowed is what makes the file; the connection is closed at once,
		// and any SQLException from closing propagates.
		connection.close();
	}

	@Override
	protected void dropDatabaseInternal(IDatabaseConnectionInfo connectionInfo)
	{
		SqliteDatabaseConnectionInfo sqliteConnectionInfo = getSqliteDatabaseConnectionInfo(connectionInfo);
		String filename = sqliteConnectionInfo.getFilename();
		File databaseFile = new File(filename);
		// A missing file counts as already dropped, and a failed delete raises the NOT_SPECIFIED
		// cause.
		if (databaseFile.exists())
		{
			if (!databaseFile.delete())
			{
				throw new DatabaseConnectionException(DatabaseExceptionCause.NOT_SPECIFIED);
			}
			LOGGER.debug("Dropped db " + filename);
		}
	}

	@Override
	protected IDatabaseConnectionInfo copyDatabaseInternal(IDatabaseConnectionInfo sourceConnectionInfo,
		String newDatabaseName)
	{
		SqliteDatabaseConnectionInfo sourceSqliteInfo = getSqliteDatabaseConnectionInfo(sourceConnectionInfo);
		// The copy goes into the source's directory under the new name and has default flags; an
		// IOException is rethrown unchecked.
		SqliteDatabaseConnectionInfo newConnectionInfo = sourceSqliteInfo.withDatabaseName(newDatabaseName);
		File templateFile = new File(sourceSqliteInfo.getFilename());
		try
		{
			FileUtils.copyFile(templateFile, new File(newConnectionInfo.getFilename()));
			return newConnectionInfo;
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	@Override
	protected void processException(Exception exception)
	{
		// Do nothing

	}

	private static void loadJDBCDriver()
	{
		try
		{
			// Loading the class registers the SQLite driver with DriverManager, which
			// SqliteConnectionCreator relies on for jdbc:sqlite connection strings.
			Class.forName("org.sqlite.JDBC");
		}
		catch (ClassNotFoundException e)
		{
			LOGGER.error("SQLite driver initialization error");
			throw new DatabaseConnectionException(DatabaseExceptionCause.DRIVER_INITIALIZATION_PROBLEM, e);
		}
	}
}
