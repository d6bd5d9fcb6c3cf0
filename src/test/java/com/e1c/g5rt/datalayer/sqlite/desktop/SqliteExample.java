/*
 * Runs the provider's life cycle once, in an order the steps depend on: createDatabase must come
 * before any connection because opening never creates the file, the copy and the drops need that
 * database, and close comes last. Each data source comes from createDataSource again rather than
 * being kept, so the same info meets the provider's cached source. Missing args[0] stops main with
 * an ArrayIndexOutOfBoundsException.
 */
package com.e1c.g5rt.datalayer.sqlite.desktop;

import com._1c.dmf.sql.SqlExpression;
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMirror;
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMirror.Nature;
import com.e1c.g5rt.datalayer.database.DatabaseConnectionException;
import com.e1c.g5rt.datalayer.database.IDBMSSpecificConversionsProvider;
import com.e1c.g5rt.datalayer.database.IDatabaseConnectionInfo;
import com.e1c.g5rt.datalayer.database.IG5DataSource;
import com.e1c.g5rt.datalayer.database.StringDatabaseConnectionInfo;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Does the runtime's part: runs the provider's jobs on database files in the folder given as the
 * argument, printing one line a step.
 */
public final class SqliteExample
{
	private SqliteExample()
	{
	}

	public static void main(String[] args) throws Exception
	{
		// Made absolute so the JDBC URL carries a full path and the copy is placed beside this
		// file.
		File folder = new File(args[0]).getAbsoluteFile();
		folder.mkdirs();
		File file = new File(folder, "example.db");
		IDatabaseConnectionInfo info = new StringDatabaseConnectionInfo("jdbc:sqlite:" + file);
		SqliteDatasourceProvider provider = new SqliteDatasourceProvider();
		System.out.println("accept jdbc:sqlite:" + file + ": " + provider.accept(info));
		System.out.println("accept jdbc:postgresql://localhost/example: "
			+ provider.accept(new StringDatabaseConnectionInfo("jdbc:postgresql://localhost/example")));
		System.out.println("database type: " + provider.getDatabaseType());

		// If example.db is left over from a run that stopped early, this first call throws
		// DATABASE_ALREADY_EXISTS and main ends here.
		provider.createDatabase(info);
		System.out.println("created " + file + ": " + file.exists());
		try (Connection connection = provider.createDataSource(info).getConnection())
		{
			connection.createStatement().execute("CREATE TABLE item (id INTEGER, name TEXT)");
			PreparedStatement insert = connection.prepareStatement("INSERT INTO item VALUES (?, ?)");
			int id = 0;
			for (String name : new String[] {"apple", "pear"})
			{
				// Pre-increment gives apple id 1 and pear id 2.
				insert.setInt(1, ++id);
				insert.setString(2, name);
				insert.executeUpdate();
			}
			ResultSet mode = connection.createStatement().executeQuery("PRAGMA journal_mode");
			mode.next();
			System.out.println("journal_mode: " + mode.getString(1));
		}
		// Prints "rows: (1, apple) (2, pear)" through a connection of its own.
		printRows("rows", provider.createDataSource(info));
		try
		{
			// A second create of the same file is expected to fail, and only its cause is printed.
			provider.createDatabase(info);
		}
		catch (DatabaseConnectionException e)
		{
			System.out.println("createDatabase again: " + e.getExceptionCause());
		}

		// The new name is a bare file name; the copy's info points into the same folder.
		IDatabaseConnectionInfo copy = provider.copyDatabase(info, "copy.db");
		System.out.println("copied to " + copy);
		printRows("rows of the copy", provider.createDataSource(copy));

		File missing = new File(folder, "missing.db");
		try
		{
			// The failure comes from getConnection, and the printed "file created" is expected to
			// read false.
			provider.createDataSource(new StringDatabaseConnectionInfo("jdbc:sqlite:" + missing)).getConnection();
		}
		catch (DatabaseConnectionException e)
		{
			System.out.println("open " + missing + ": " + e.getExceptionCause() + ", file created: " + missing.exists());
		}

		IDBMSSpecificConversionsProvider conversions = provider.getDatabaseSpecificConversionsProvider();
		PrimitiveTypeMirror decimal = new PrimitiveTypeMirror(Nature.Decimal);
		// Prints integer for (10, 0) and real for the next line's (10, 2), as the decimal mapping
		// works by digit counts.
		System.out.println("Decimal (10, 0) column type: "
			+ conversions.getDbColumnType(decimal, false, null, 10, 0, null, null));
		System.out.println("Decimal (10, 2) column type: "
			+ conversions.getDbColumnType(decimal, false, null, 10, 2, null, null));
		System.out.println("LocalDate column class: "
			+ conversions.getColumnClass(new PrimitiveTypeMirror(Nature.LocalDate)).getName());
		// The int 42 is printed with its value's class, Long, because the constant widens it.
		SqlExpression constant = conversions.getConstantExpression(new PrimitiveTypeMirror(Nature.Integer), 42);
		System.out.println("Integer 42 constant: " + constant.getType() + " "
			+ constant.getValue().getClass().getSimpleName() + " " + constant.getValue());

		// Both files are dropped before the data source and provider are closed; the last line is
		// expected to print false, false.
		provider.dropDatabase(info);
		provider.dropDatabase(copy);
		provider.closeDataSource(info);
		provider.close();
		System.out.println("dropped, files left: " + file.exists() + ", "
			+ new File(folder, "copy.db").exists());
	}

	private static void printRows(String label, IG5DataSource dataSource) throws Exception
	{
		try (Connection connection = dataSource.getConnection();
			ResultSet rows = connection.createStatement().executeQuery("SELECT id, name FROM item ORDER BY id"))
		{
			StringBuilder line = new StringBuilder(label + ":");
			while (rows.next())
			{
				line.append(" (").append(rows.getInt(1)).append(", ").append(rows.getString(2)).append(")");
			}
			System.out.println(line);
		}
	}
}
