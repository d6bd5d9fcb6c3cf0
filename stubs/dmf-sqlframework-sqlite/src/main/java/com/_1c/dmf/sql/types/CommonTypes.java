// Stand-in for the outside module com._1c.dmf.sqlframework.sqlite, which no registry serves.
package com._1c.dmf.sql.types;

import com._1c.dmf.sql.SqlType;

/**
 * SQL types that every database has
 */
public final class CommonTypes
{
	private static final SqlType STRING = new SqlType("string");
	private static final SqlType BINARY_DATA = new SqlType("binaryData");

	private CommonTypes()
	{
	}

	public static SqlType string()
	{
		return STRING;
	}

	public static SqlType binaryData()
	{
		return BINARY_DATA;
	}
}
