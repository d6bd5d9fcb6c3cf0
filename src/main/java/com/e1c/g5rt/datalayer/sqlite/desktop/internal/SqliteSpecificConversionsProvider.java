/*
 * Maps primitive type mirrors to their SQLite forms: SQL constant expressions, source-level
 * constants, Java column classes and database column types. Each method switches on the mirror's
 * nature and throws IllegalArgumentException for any nature it lacks a case for, so the accepted
 * set differs per method. Boolean is handled by the source-constant and column-class methods but
 * not by the SQL-constant or column-type ones, Long only by the column-class method, and Null only
 * by the two constant methods. The class keeps no state and is reached through its single shared
 * instance.
 */
package com.e1c.g5rt.datalayer.sqlite.desktop.internal;

import com._1c.dmf.source.SourceExpression;
import com._1c.dmf.source.expression.SourceExpressions;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.expressions.SqlExpressions;
import com._1c.dmf.sql.types.CommonTypes;
import com._1c.dmf.sql.types.sqlite.SqliteTypes;
import com._1c.dmf.sqlframework.IDbmsVersion;
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMirror;
import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.datalayer.database.IDBMSSpecificConversionsProvider;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.math.BigDecimal;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;

public final class SqliteSpecificConversionsProvider implements IDBMSSpecificConversionsProvider
{
    /**
     * Sole instance; the private constructor keeps any other from being created.
     */
    public static final SqliteSpecificConversionsProvider INSTANCE = new SqliteSpecificConversionsProvider();

    private SqliteSpecificConversionsProvider()
    {
    }

    @Override
    public SqlExpression getConstantExpression(
            PrimitiveTypeMirror type, Object value)
    {
        // Boolean and Long have no case here and fall through to the IllegalArgumentException.
        switch (type.getNature())
        {
        case Null:
            return SqlExpressions.nullConstant();
        case Decimal:
            return SqlExpressions.constant(SqliteTypes.real(), value);
        case LocalDate:
            return SqlExpressions.constant(SqliteTypes.date(), value);
        case LocalTime:
            return SqlExpressions.constant(SqliteTypes.time(), value);
        case LocalDateTime:
            return SqlExpressions.constant(SqliteTypes.datetime(), value);
        case String:
            return SqlExpressions.constant(CommonTypes.string(), value);
        case Binary:
            // The value must be a ByteString, or the cast throws ClassCastException; the constant
            // is built from its byte array form.
            return SqlExpressions.constant(SqliteTypes.blob(), ((ByteString)value).asUnsafeByteArray());
        case Integer:
            // The value must be a java.lang.Integer; it is unboxed and widened to long, so Integer
            // 5 becomes the constant 5L, and a null value throws NullPointerException on unboxing.
            return SqlExpressions.constant(SqliteTypes.integer(), (long)(Integer)value);
        default:
            throw new IllegalArgumentException();
        }
    }

    @Override
    public SourceExpression getConstantSourceExpression(
            PrimitiveTypeMirror type, Object value)
    {
        switch (type.getNature())
        {
        case Null:
            return SourceExpressions.null_();
        case Decimal:
            return SourceExpressions.constant(value);
        case LocalDate:
            return SourceExpressions.constant(value);
        case LocalTime:
            return SourceExpressions.constant(value);
        case LocalDateTime:
            return SourceExpressions.constant(value);
        case String:
            return SourceExpressions.constant(value);
        case Binary:
            // As in the SQL variant, the constant carries the byte array rather than the
            // ByteString.
            return SourceExpressions.constant(((ByteString)value).asUnsafeByteArray());
        case Integer:
            return SourceExpressions.constant(value);
        case Boolean:
            return SourceExpressions.constant(value);
        default:
            throw new IllegalArgumentException();
        }
    }

    @Override
    public Class<?> getColumnClass(PrimitiveTypeMirror type)
    {
        switch (type.getNature())
        {
        case Decimal:
            return BigDecimal.class;
        case LocalDate:
            return LocalDate.class;
        case LocalTime:
            return LocalTime.class;
        case LocalDateTime:
            return LocalDateTime.class;
        case String:
            return String.class;
        case Binary:
            // Binary columns read back as raw byte arrays, matching the byte array form used for
            // binary constants.
            return byte[].class;
        case Integer:
            return Integer.class;
        case Boolean:
            return Boolean.class;
        case Long:
            return Long.class;
        default:
            throw new IllegalArgumentException();
        }
    }

    /**
     * Only the two Decimal lengths are used; fixedLength, maxStringLength, binaryLength and
     * caseSensitive do not affect the result.
     */
    @Override
    public SqlType getDbColumnType(PrimitiveTypeMirror type, boolean fixedLength,
            Integer maxStringLength, Integer integerPartLength,
            Integer fractionalPartLength, Integer binaryLength, Boolean caseSensitive)
    {
        switch (type.getNature())
        {
        case Decimal:
        {
            // Both lengths are required for Decimal, so a null fails here before any comparison.
            G5Preconditions.checkArgumentNotNull(fractionalPartLength);
            G5Preconditions.checkArgumentNotNull(integerPartLength);

            // Whole numbers of up to 18 digits are stored as integers
            if (fractionalPartLength.intValue() != 0 || integerPartLength.intValue() > 18)
            {
                // Example: 10 integer digits with 2 fractional gives REAL, 18 with 0 gives
                // INTEGER, and 19 with 0 gives REAL, since 18 digits always fit a signed 64-bit
                // SQLite integer but 19 may not.
                return SqliteTypes.real();
            }

            return SqliteTypes.integer();
        }
        case LocalDate:
            return SqliteTypes.date();
        case LocalTime:
            return SqliteTypes.time();
        case LocalDateTime:
            return SqliteTypes.datetime();
        case String:
            return CommonTypes.string();
        case Binary:
            return CommonTypes.binaryData();
        case Integer:
            return SqliteTypes.integer();
        default:
            throw new IllegalArgumentException();
        }
    }

    @Override
    public SqlIdentifier getCollationName(IDbmsVersion version,
            boolean caseSensitive)
    {
        // Returns null for every version and case-sensitivity flag, so no collation name is
        // supplied.
        return null;
    }

}
