// Stand-in for the outside module com.e1c.g5rt.datalayer.database, which no registry serves.
module com.e1c.g5rt.datalayer.database
{
	requires transitive java.sql;
	requires transitive com._1c.dmf.sqlframework.sqlite;
	requires transitive org.threeten.bp;
	exports com.e1c.g5rt.datalayer.database;
	exports com.e1c.g5.datalayer.typemirrors;
}
