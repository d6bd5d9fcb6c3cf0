// Stand-in for the outside module com.e1c.g5rt.datalayer.database, which no registry serves.
package com.e1c.g5rt.datalayer.database;

import com._1c.dmf.source.SourceExpression;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sqlframework.IDbmsVersion;
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMirror;

/**
 * Maps model types and values to one database management system
 */
public interface IDBMSSpecificConversionsProvider
{
	SqlExpression getConstantExpression(PrimitiveTypeMirror type, Object value);

	SourceExpression getConstantSourceExpression(PrimitiveTypeMirror type, Object value);

	Class<?> getColumnClass(PrimitiveTypeMirror type);

	SqlType getDbColumnType(PrimitiveTypeMirror type, boolean fixedLength, Integer maxStringLength,
		Integer integerPartLength, Integer fractionalPartLength, Integer binaryLength, Boolean caseSensitive);

	SqlIdentifier getCollationName(IDbmsVersion version, boolean caseSensitive);
}
