// Stand-in for the outside module com.e1c.g5rt.datalayer.database, which no registry serves.
package com.e1c.g5.datalayer.typemirrors;

/**
 * Primitive type of the model
 */
public final class PrimitiveTypeMirror
{
	/**
	 * Kinds of primitive types
	 */
	public enum Nature
	{
		Null, Boolean, Integer, Long, Decimal, String, Binary, LocalDate, LocalTime, LocalDateTime
	}

	private final Nature nature;

	public PrimitiveTypeMirror(Nature nature)
	{
		this.nature = nature;
	}

	public Nature getNature()
	{
		return nature;
	}
}
