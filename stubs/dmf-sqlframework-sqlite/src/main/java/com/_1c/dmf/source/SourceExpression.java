// Stand-in for the outside module com._1c.dmf.sqlframework.sqlite, which no registry serves.
package com._1c.dmf.source;

/**
 * Source constant expression
 */
public final class SourceExpression
{
	private final Object value;

	public SourceExpression(Object value)
	{
		this.value = value;
	}

	public Object getValue()
	{
		return value;
	}
}
