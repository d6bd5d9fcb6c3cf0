// Stand-in for the outside module com._1c.dmf.sqlframework.sqlite, which no registry serves.
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlType;

/**
 * SQL expression factory
 */
public final class SqlExpressions
{
	private static final SqlExpression NULL = new SqlExpression(null, null);

	private SqlExpressions()
	{
	}

	/**
	 * @return the NULL constant, of no type
	 */
	public static SqlExpression nullConstant()
	{
		return NULL;
	}

	public static SqlExpression constant(SqlType type, Object value)
	{
		return new SqlExpression(type, value);
	}
}
