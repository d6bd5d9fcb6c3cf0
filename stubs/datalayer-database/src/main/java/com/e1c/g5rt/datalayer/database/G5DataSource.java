// Stand-in for the outside module com.e1c.g5rt.datalayer.database, which no registry serves.
package com.e1c.g5rt.datalayer.database;

import com._1c.dmf.sqlframework.IDataSource;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Data source that hands out the connections of a DMF data source
 */
public final class G5DataSource implements IG5DataSource
{
	private final IDataSource dmfDataSource;

	/**
	 * @param provider the provider that made it, which this stand-in does not use
	 * @param dmfDataSource the source of the connections
	 */
	public G5DataSource(ClosableDatasourceProvider provider, IDataSource dmfDataSource)
	{
		this.dmfDataSource = dmfDataSource;
	}

	@Override
	public Connection getConnection() throws SQLException
	{
		return dmfDataSource.getConnection();
	}
}
