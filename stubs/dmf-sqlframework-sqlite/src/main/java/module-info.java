// Stand-in for the outside module com._1c.dmf.sqlframework.sqlite, which no registry serves.
module com._1c.dmf.sqlframework.sqlite
{
	requires transitive java.sql;
	exports com._1c.dmf.common;
	exports com._1c.dmf.source;
	exports com._1c.dmf.source.expression;
	exports com._1c.dmf.sql;
	exports com._1c.dmf.sql.expressions;
	exports com._1c.dmf.sql.types;
	exports com._1c.dmf.sql.types.sqlite;
	exports com._1c.dmf.sqlframework;
	exports com._1c.dmf.sqlframework.sqlite;
}
