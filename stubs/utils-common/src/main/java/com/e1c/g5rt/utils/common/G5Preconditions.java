// Stand-in for the outside module com.e1c.g5rt.utils.common, which no registry serves.
package com.e1c.g5rt.utils.common;

import com.google.common.base.Preconditions;

/**
 * Argument checks
 */
public final class G5Preconditions
{
	private G5Preconditions()
	{
	}

	/**
	 * @throws IllegalArgumentException if the argument is null
	 */
	public static void checkArgumentNotNull(Object argument)
	{
		Preconditions.checkArgument(argument != null);
	}
}
