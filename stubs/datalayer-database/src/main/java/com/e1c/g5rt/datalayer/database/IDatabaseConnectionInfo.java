// Stand-in for the outside module com.e1c.g5rt.datalayer.database, which no registry serves.
package com.e1c.g5rt.datalayer.database;

import java.io.Serializable;

/**
 * Describes how to reach a database
 */
public interface IDatabaseConnectionInfo extends Serializable
{
}
