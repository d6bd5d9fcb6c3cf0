// Stand-in for the outside module com._1c.dmf.sqlframework.sqlite, which no registry serves.
package com._1c.dmf.sql;

/**
 * SQL type, known by its name
 */
public final class SqlType
{
	private final String name;

	public SqlType(String name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
