// Stand-in for the outside module com.e1c.g5rt.utils.common, which no registry serves.
package com.e1c.g5rt.utils.common;

import com.google.common.base.Strings;

/**
 * String helpers
 */
public final class G5Strings
{
	private G5Strings()
	{
	}

	/**
	 * @return true if the string is null or has no characters
	 */
	public static boolean isNullOrEmpty(String string)
	{
		return Strings.isNullOrEmpty(string);
	}
}
