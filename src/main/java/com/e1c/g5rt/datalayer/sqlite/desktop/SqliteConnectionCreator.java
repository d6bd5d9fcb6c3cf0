package com.e1c.g5rt.datalayer.sqlite.desktop;

import com.e1c.g5rt.datalayer.database.DatabaseConnectionException;
import com.e1c.g5rt.datalayer.database.DatabaseConnectionException.DatabaseExceptionCause;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.sqlite.SQLiteConfig;
import org.sqlite.SQLiteConfig.JournalMode;
import org.sqlite.SQLiteConfig.LockingMode;
import org.sqlite.SQLiteConfig.SynchronousMode;
import org.sqlite.SQLiteConfig.TransactionMode;
import org.sqlite.SQLiteOpenMode;

/**
 * Establishes connection to SQLite database
 */
final class SqliteConnectionCreator
{

	private static final String SQLITE_DRIVER_PREFIX = "jdbc:sqlite";

	private SqliteConnectionCreator()
	{
		// this class does not contain a state and should not be instantiated
	}

	/**
	 * Establish connection to SQLite database
	 *
	 * @param fileName database file name
	 * @param createDbIfNotExists true if database should be created, if it does not exists
	 * @param noDurability true to set synchronous = OFF
	 * @param exclusiveMode true to set locking_mode = EXCLUSIVE
	 *
	 * @return connection
	 */
	static Connection createConnection(String fileName, boolean createDbIfNotExists, boolean noDurability,
		boolean exclusiveMode) throws DatabaseConnectionException
	{
		SQLiteConfig config = getSqliteConfig(createDbIfNotExists, noDurability, exclusiveMode);
		// For example, file name "/data/app.db" gives "jdbc:sqlite:/data/app.db".
		String connectionString = String.format("%s:%s", SQLITE_DRIVER_PREFIX, fileName);

		try
		{
			return DriverManager.getConnection(connectionString, config.toProperties());
		}
		catch (SQLException e)
		{
			// The file is checked only after opening fails, so a missing file is reported as a
			// distinct cause only when creation was not allowed.
			if (!createDbIfNotExists && !new File(fileName).exists())
			{
				throw new DatabaseConnectionException(DatabaseExceptionCause.DATABASE_DOES_NOT_EXIST, e);
			}
			else
			{
				throw new DatabaseConnectionException(DatabaseExceptionCause.DATABASE_CONNECTION_PROBLEM, e);
			}
		}
	}

	private static SQLiteConfig getSqliteConfig(boolean createIfNotExists, boolean noDurability, boolean exclusiveMode)
	{
		SQLiteConfig result = new SQLiteConfig();
		// SQLITE_OPEN_URI 	(can support URI syntax)
		// SQLITE_OPEN_READWRITE
		// SQLITE_OPEN_NOMUTEX
		result.setOpenMode(SQLiteOpenMode.OPEN_URI);
		// Each call adds a flag to the open mode rather than replacing it.
		result.setOpenMode(SQLiteOpenMode.READWRITE);
		result.setOpenMode(SQLiteOpenMode.NOMUTEX);

		// PRAGMA journal_mode=WAL
		result.setJournalMode(JournalMode.WAL);

		// PRAGMA busy_timeout=20000
		result.setBusyTimeout(20000);

		// Transactions take the write lock at BEGIN, so contention waits up to the 20 s busy
		// timeout there instead of failing mid-transaction.
		result.setTransactionMode(TransactionMode.IMMEDIATE);

		if (exclusiveMode)
		{
			// PRAGMA locking_mode=EXCLUSIVE
			result.setLockingMode(LockingMode.EXCLUSIVE);
		}

		if (noDurability)
		{
			// PRAGMA synchronous=OFF
			result.setSynchronous(SynchronousMode.OFF);
		}
		// Without this flag, opening a missing file fails instead of creating an empty database.
		if (!createIfNotExists)
		{
			// SQLITE_OPEN_CREATE
			result.resetOpenMode(SQLiteOpenMode.CREATE);
		}

		return result;
	}
}
