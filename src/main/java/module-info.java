/**
 * Exposes only the SQLite desktop package; modules that read this one also read the shared
 * database-layer module.
 */
module com.e1c.g5rt.datalayer.sqlite.desktop
{
	exports com.e1c.g5rt.datalayer.sqlite.desktop;
	requires org.slf4j;
	requires sqlite.jdbc;
	requires com._1c.dmf.sqlframework.sqlite;	
	requires com.e1c.g5rt.bytes;	
	requires com.e1c.g5rt.utils.common;	
	requires transitive com.e1c.g5rt.datalayer.database;
}
