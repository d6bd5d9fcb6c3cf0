/*
 * Holds the settings for one SQLite database file: a non-empty path and two flags, one that turns
 * durability off and one that takes an exclusive lock. Instances are immutable and compare by all
 * three values, so they can key the provider's data source cache, and withDatabaseName builds a
 * sibling file in the same directory.
 */
package com.e1c.g5rt.datalayer.sqlite.desktop;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.datalayer.database.IDatabaseConnectionInfo;
import com.e1c.g5rt.utils.common.G5Strings;
import com.google.common.base.Preconditions;

import java.io.File;
import java.nio.file.Path;
import java.util.Objects;

/**
 * Describes sqlite database connection info
 */
public final class SqliteDatabaseConnectionInfo implements IDatabaseConnectionInfo
{
	private static final long serialVersionUID = 1L;
	private static final String SQLITE_JDBC_PREFIX = "jdbc:sqlite:";
	private final String filename;
	private final boolean noDurability;
	private final boolean exclusiveMode;

	/**
	 * Constructor
	 *
	 * @param filename
	 */
	public SqliteDatabaseConnectionInfo(String filename)
	{
		// Both flags default to false, so durability and shared locking stay on.
		this(filename, false, false);
	}

	/**
	 * Constructor
	 *
	 * @param filename
	 * @param noDurability
	 * @param exclusiveMode
	 */
	public SqliteDatabaseConnectionInfo(String filename, boolean noDurability, boolean exclusiveMode)
	{
		// Rejects a path that G5Strings reports as null or empty; no check is made that the file
		// exists.
		Preconditions.checkArgument(!G5Strings.isNullOrEmpty(filename));
		this.noDurability = noDurability;
		this.filename = filename;
		this.exclusiveMode = exclusiveMode;
	}

	@Nonnull
	public String getFilename()
	{
		return this.filename;
	}

	public boolean getNoDurability()
	{
		return this.noDurability;
	}

	public boolean isExclusiveMode()
	{
		return exclusiveMode;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		SqliteDatabaseConnectionInfo that = (SqliteDatabaseConnectionInfo)o;
		return noDurability == that.noDurability
			&& exclusiveMode == that.exclusiveMode
			&& filename.equals(that.filename);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(filename, noDurability, exclusiveMode);
	}

	@Override
	public String toString()
	{
		// Example: "/tmp/a.db" with both flags set prints "jdbc:sqlite:/tmp/a.db, noDurability,
		// exclusive".
		return SQLITE_JDBC_PREFIX + filename + (noDurability ? ", noDurability" : "")
			+ (exclusiveMode ? ", exclusive" : "");
	}

	/**
	 * Keeps the directory of the current file and swaps only the name, so "/data/app.db" with
	 * "copy.db" gives "/data/copy.db"; the result is built with the one-argument constructor, so
	 * both flags fall back to false.
	 */
	public SqliteDatabaseConnectionInfo withDatabaseName(String newDatabaseName)
	{
		Path parent = new File(filename).toPath().getParent();
		if (parent != null)
		{
			Path newPath = parent.resolve(newDatabaseName);
			return new SqliteDatabaseConnectionInfo(newPath.toString());
		}
		// A bare name such as "app.db" has no parent path, so no sibling location can be built.
		throw new IllegalArgumentException();
	}
}
