// Stand-in for the outside module com._1c.dmf.sqlframework.sqlite, which no registry serves.
package com._1c.dmf.sql;

/**
 * SQL constant expression: a value of a SQL type
 */
public final class SqlExpression
{
	private final SqlType type;
	private final Object value;

	public SqlExpression(SqlType type, Object value)
	{
		this.type = type;
		this.value = value;
	}

	public SqlType getType()
	{
		return type;
	}

	public Object getValue()
	{
		return value;
	}
}
