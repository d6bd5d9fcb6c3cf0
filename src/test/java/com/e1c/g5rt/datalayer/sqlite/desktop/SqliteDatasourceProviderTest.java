/*
 * Tests SqliteDatasourceProvider through its base-class methods, on database files in a temporary
 * folder that JUnit makes anew for each test. The helpers work as a chain: created() puts a real
 * database on disk through createDatabase, query() opens a fresh connection from
 * provider.createDataSource for every statement, and cause() catches a DatabaseConnectionException
 * and hands back its cause. JUnit builds a new test instance for each test by default, so each
 * test starts with its own provider and its own empty data-source cache.
 */
package com.e1c.g5rt.datalayer.sqlite.desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com._1c.dmf.common.DatabaseType;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.types.sqlite.SqliteTypes;
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMirror;
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMirror.Nature;
import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.datalayer.database.DatabaseConnectionException;
import com.e1c.g5rt.datalayer.database.DatabaseConnectionException.DatabaseExceptionCause;
import com.e1c.g5rt.datalayer.database.IDBMSSpecificConversionsProvider;
import com.e1c.g5rt.datalayer.database.IDatabaseConnectionInfo;
import com.e1c.g5rt.datalayer.database.IG5DataSource;
import com.e1c.g5rt.datalayer.database.StringDatabaseConnectionInfo;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;
import org.threeten.bp.LocalDate;

/**
 * The provider's jobs, run as the runtime calls them, and the rules they rest on
 */
final class SqliteDatasourceProviderTest
{
	@TempDir
	File folder;

	/**
	 * Created per test instance, so data sources cached by one test never reach another.
	 */
	private final SqliteDatasourceProvider provider = new SqliteDatasourceProvider();

	/**
	 * Taken once at construction; the conversion tests use it without any database file.
	 */
	private final IDBMSSpecificConversionsProvider conversions = provider.getDatabaseSpecificConversionsProvider();

	@Test
	void acceptsSqliteInfosOnly()
	{
		// Both kinds of info are accepted, and the string scheme is matched without regard to case
		// ("JDBC:SQLite:").
		assertTrue(provider.accept(new SqliteDatabaseConnectionInfo("/a.db")));
		assertTrue(provider.accept(new StringDatabaseConnectionInfo("JDBC:SQLite:/a.db")));
		assertFalse(provider.accept(new StringDatabaseConnectionInfo("jdbc:postgresql://localhost/a")));
		// An info of an unknown kind, here an empty anonymous class, is refused rather than
		// raising an error.
		assertFalse(provider.accept(new IDatabaseConnectionInfo()
		{
		}));
		assertEquals(DatabaseType.SQLITE, provider.getDatabaseType());
	}

	@Test
	void createsDatabaseOnce() throws SQLException
	{
		SqliteDatabaseConnectionInfo info = created("a.db");
		assertTrue(new File(info.getFilename()).isFile());
		// createDatabase on a file that already exists fails with DATABASE_ALREADY_EXISTS instead
		// of reusing it.
		assertEquals(DatabaseExceptionCause.DATABASE_ALREADY_EXISTS, cause(() -> provider.createDatabase(info)));
	}

	@Test
	void opensDatabaseWithConnectionSettings() throws SQLException
	{
		SqliteDatabaseConnectionInfo info = created("a.db");
		query(info, "CREATE TABLE t (v TEXT)");
		query(info, "INSERT INTO t VALUES (?)", "x");
		// The row written through the file info is read back through a string info that names the
		// same file, so both kinds of info reach one database.
		assertEquals("x", query(new StringDatabaseConnectionInfo("jdbc:sqlite:" + info.getFilename()), "SELECT v FROM t"));
		// These are the defaults a plain info gives each connection: WAL journal, a busy timeout
		// of 20000 ms and normal locking.
		assertEquals("wal", query(info, "PRAGMA journal_mode"));
		assertEquals("20000", query(info, "PRAGMA busy_timeout"));
		assertEquals("normal", query(info, "PRAGMA locking_mode"));

		SqliteDatabaseConnectionInfo flagged = new SqliteDatabaseConnectionInfo(info.getFilename(), true, true);
		// With both flags set, synchronous reads 0 (OFF) and locking turns exclusive, as
		// SqliteDataSource passes the two flags into each connection.
		assertEquals("0", query(flagged, "PRAGMA synchronous"));
		assertEquals("exclusive", query(flagged, "PRAGMA locking_mode"));
	}

	@Test
	void openingMissingDatabaseFailsAndCreatesNoFile()
	{
		File file = new File(folder, "missing.db");
		// Making the data source succeeds for a missing file; the failure only comes when a
		// connection is opened.
		IG5DataSource dataSource = provider.createDataSource(new SqliteDatabaseConnectionInfo(file.getPath()));
		assertEquals(DatabaseExceptionCause.DATABASE_DOES_NOT_EXIST, cause(dataSource::getConnection));
		// The failed open leaves no empty database file behind.
		assertFalse(file.exists());
	}

	@Test
	void cachesOneDataSourceForInfoUntilClosed()
	{
		// The file is never created here; caching works without it.
		SqliteDatabaseConnectionInfo info = new SqliteDatabaseConnectionInfo(new File(folder, "a.db").getPath());
		IG5DataSource first = provider.createDataSource(info);
		// A string info naming the same file gets the same cached instance, so the cache matches
		// on the file and not on the info object or its kind.
		assertSame(first, provider.createDataSource(new StringDatabaseConnectionInfo("jdbc:sqlite:" + info.getFilename())));
		provider.closeDataSource(info);
		// After closeDataSource, the next request builds a new data source.
		IG5DataSource second = provider.createDataSource(info);
		assertNotSame(first, second);
		provider.close();
		// close() empties the cache too, and the provider still hands out data sources afterwards.
		assertNotSame(second, provider.createDataSource(info));
	}

	@Test
	void copiesDatabaseBesideItself() throws SQLException
	{
		SqliteDatabaseConnectionInfo info = created("a.db");
		query(info, "CREATE TABLE t (v TEXT)");
		query(info, "INSERT INTO t VALUES (?)", "x");
		IDatabaseConnectionInfo copy = provider.copyDatabase(info, "b.db");
		// The copy lands in the source's folder under the new name, and its info is equal by value
		// to one built from that path.
		assertEquals(new SqliteDatabaseConnectionInfo(new File(folder, "b.db").getPath()), copy);
		assertEquals("x", query(copy, "SELECT v FROM t"));
		assertThrows(IllegalArgumentException.class,
			() -> provider.copyDatabase(new SqliteDatabaseConnectionInfo("a.db"), "b.db"));
	}

	@Test
	void dropsDatabaseAndIgnoresMissingFile() throws SQLException
	{
		SqliteDatabaseConnectionInfo info = created("a.db");
		provider.dropDatabase(info);
		assertFalse(new File(info.getFilename()).exists());
		// Dropping a file that is already gone returns normally.
		provider.dropDatabase(info);
	}

	@Test
	void mapsDecimalColumnTypeByLengths()
	{
		PrimitiveTypeMirror decimal = new PrimitiveTypeMirror(Nature.Decimal);
		// With 10 integer digits and no fraction the decimal maps to integer; any fraction digit,
		// as in (10, 2), maps to real.
		assertSame(SqliteTypes.integer(), conversions.getDbColumnType(decimal, false, null, 10, 0, null, null));
		assertSame(SqliteTypes.real(), conversions.getDbColumnType(decimal, false, null, 10, 2, null, null));
		// 19 integer digits map to real even with no fraction; 19 nines exceed Long.MAX_VALUE
		// (9223372036854775807), the top of SQLite's 64-bit integer.
		assertSame(SqliteTypes.real(), conversions.getDbColumnType(decimal, false, null, 19, 0, null, null));
		assertThrows(IllegalArgumentException.class,
			() -> conversions.getDbColumnType(decimal, false, null, null, 0, null, null));
	}

	@Test
	void mapsConstantsAndColumnClasses()
	{
		SqlExpression integer = conversions.getConstantExpression(new PrimitiveTypeMirror(Nature.Integer), 5);
		assertSame(SqliteTypes.integer(), integer.getType());
		// The int 5 comes back widened to the Long 5L.
		assertEquals(5L, integer.getValue());
		ByteString bytes = ByteString.copyFrom(new byte[] {1});
		PrimitiveTypeMirror binary = new PrimitiveTypeMirror(Nature.Binary);
		// The binary constant carries the array held by the ByteString itself, not a copy, in both
		// kinds of expression.
		assertSame(bytes.asUnsafeByteArray(), conversions.getConstantExpression(binary, bytes).getValue());
		assertSame(bytes.asUnsafeByteArray(), conversions.getConstantSourceExpression(binary, bytes).getValue());
		// SQL constants are refused for Boolean and Long, while source constants accept Boolean,
		// as the next lines show.
		assertThrows(IllegalArgumentException.class,
			() -> conversions.getConstantExpression(new PrimitiveTypeMirror(Nature.Boolean), true));
		assertThrows(IllegalArgumentException.class,
			() -> conversions.getConstantExpression(new PrimitiveTypeMirror(Nature.Long), 5L));
		assertEquals(true,
			conversions.getConstantSourceExpression(new PrimitiveTypeMirror(Nature.Boolean), true).getValue());
		assertNull(conversions.getConstantSourceExpression(new PrimitiveTypeMirror(Nature.Null), null).getValue());

		assertEquals(BigDecimal.class, conversions.getColumnClass(new PrimitiveTypeMirror(Nature.Decimal)));
		// The date class is the ThreeTen backport LocalDate, not java.time.LocalDate.
		assertEquals(LocalDate.class, conversions.getColumnClass(new PrimitiveTypeMirror(Nature.LocalDate)));
		assertEquals(byte[].class, conversions.getColumnClass(binary));
		assertThrows(IllegalArgumentException.class, () -> conversions.getColumnClass(new PrimitiveTypeMirror(Nature.Null)));
		// No collation name is given, even for a case-sensitive request with no version.
		assertNull(conversions.getCollationName(null, true));
	}

	@Test
	void connectionInfoRefusesEmptyNameAndNamesFlags()
	{
		assertThrows(IllegalArgumentException.class, () -> new SqliteDatabaseConnectionInfo(""));
		// toString gives the JDBC URL followed by the name of each flag that is set.
		assertEquals("jdbc:sqlite:/a.db, noDurability, exclusive",
			new SqliteDatabaseConnectionInfo("/a.db", true, true).toString());
	}

	private SqliteDatabaseConnectionInfo created(String name) throws SQLException
	{
		SqliteDatabaseConnectionInfo info = new SqliteDatabaseConnectionInfo(new File(folder, name).getPath());
		provider.createDatabase(info);
		return info;
	}

	/**
	 * Runs the SQL on a new connection of the info's data source.
	 *
	 * @return the first value of the first row, or null if the SQL gives no rows
	 */
	private String query(IDatabaseConnectionInfo info, String sql, Object... parameters) throws SQLException
	{
		// createDataSource may return a cached source, but every call opens a new connection, and
		// try-with-resources closes that connection, so each query sees settings fresh from
		// opening.
		try (Connection connection = provider.createDataSource(info).getConnection();
			PreparedStatement statement = connection.prepareStatement(sql))
		{
			for (int i = 0; i < parameters.length; i++)
			{
				// JDBC parameter indexes start at 1, so parameters[0] binds to the first "?".
				statement.setObject(i + 1, parameters[i]);
			}
			// execute returns false for statements that give update counts, such as CREATE and
			// INSERT, so these return null.
			if (!statement.execute())
			{
				return null;
			}
			ResultSet result = statement.getResultSet();
			return result.next() ? result.getString(1) : null;
		}
	}

	private static DatabaseExceptionCause cause(Executable executable)
	{
		return assertThrows(DatabaseConnectionException.class, executable).getExceptionCause();
	}
}
