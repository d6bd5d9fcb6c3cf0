// Stand-in for the outside module com.e1c.g5rt.datalayer.database, which no registry serves.
package com.e1c.g5rt.datalayer.database;

/**
 * A database could not be reached, made or dropped
 */
public final class DatabaseConnectionException extends RuntimeException
{
	private static final long serialVersionUID = 1L;
	private final DatabaseExceptionCause exceptionCause;

	/**
	 * What went wrong
	 */
	public enum DatabaseExceptionCause
	{
		NOT_SPECIFIED,
		DRIVER_INITIALIZATION_PROBLEM,
		DATABASE_CONNECTION_PROBLEM,
		DATABASE_DOES_NOT_EXIST,
		DATABASE_ALREADY_EXISTS
	}

	public DatabaseConnectionException(DatabaseExceptionCause cause)
	{
		this(cause, (Throwable)null);
	}

	public DatabaseConnectionException(DatabaseExceptionCause cause, Throwable throwable)
	{
		super(cause.name(), throwable);
		this.exceptionCause = cause;
	}

	public DatabaseConnectionException(DatabaseExceptionCause cause, String message)
	{
		super(cause.name() + ": " + message);
		this.exceptionCause = cause;
	}

	public DatabaseExceptionCause getExceptionCause()
	{
		return exceptionCause;
	}
}
