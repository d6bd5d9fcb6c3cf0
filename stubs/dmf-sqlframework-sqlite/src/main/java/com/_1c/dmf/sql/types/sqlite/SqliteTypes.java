// Stand-in for the outside module com._1c.dmf.sqlframework.sqlite, which no registry serves.
package com._1c.dmf.sql.types.sqlite;

import com._1c.dmf.sql.SqlType;

/**
 * SQLite types
 */
public final class SqliteTypes
{
	private static final SqlType INTEGER = new SqlType("integer");
	private static final SqlType REAL = new SqlType("real");
	private static final SqlType DATE = new SqlType("date");
	private static final SqlType TIME = new SqlType("time");
	private static final SqlType DATETIME = new SqlType("datetime");
	private static final SqlType BLOB = new SqlType("blob");

	private SqliteTypes()
	{
	}

	public static SqlType integer()
	{
		return INTEGER;
	}

	public static SqlType real()
	{
		return REAL;
	}

	public static SqlType date()
	{
		return DATE;
	}

	public static SqlType time()
	{
		return TIME;
	}

	public static SqlType datetime()
	{
		return DATETIME;
	}

	public static SqlType blob()
	{
		return BLOB;
	}
}
