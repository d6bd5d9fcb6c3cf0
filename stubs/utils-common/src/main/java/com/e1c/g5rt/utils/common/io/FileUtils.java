// Stand-in for the outside module com.e1c.g5rt.utils.common, which no registry serves.
package com.e1c.g5rt.utils.common.io;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;

/**
 * File helpers
 */
public final class FileUtils
{
	private FileUtils()
	{
	}

	/**
	 * Copies the bytes of one file to another, replacing it.
	 */
	public static void copyFile(File from, File to) throws IOException
	{
		Files.copy(from, to);
	}
}
