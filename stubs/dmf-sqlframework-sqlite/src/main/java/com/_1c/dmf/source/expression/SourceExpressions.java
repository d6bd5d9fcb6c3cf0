// Stand-in for the outside module com._1c.dmf.sqlframework.sqlite, which no registry serves.
package com._1c.dmf.source.expression;

import com._1c.dmf.source.SourceExpression;

/**
 * Source expression factory
 */
public final class SourceExpressions
{
	private static final SourceExpression NULL = new SourceExpression(null);

	private SourceExpressions()
	{
	}

	public static SourceExpression null_()
	{
		return NULL;
	}

	public static SourceExpression constant(Object value)
	{
		return new SourceExpression(value);
	}
}
