/*
 * Builds fragments of SQL text with "?" placeholders and binds values to them on a
 * PreparedStatement. The placeholder builders and setValues work as a pair: the text fixes how
 * many parameters exist, and setValues fills them in order from a start index. setValues returns
 * the next free index, so several calls can be chained across one statement.
 */
package de.dfki.commons.sql;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

//*****************************************************************************
//****************************[ SqlUtil* ]*************************************
//*****************************************************************************
public class SqlUtil {
	
	//*****************************************************************************
	//******************************[ SqlUtil ]************************************
	//*****************************************************************************
	public static String getCommaSeparatedQuestionMarks(int length) {
		return getCommaSeparatedQuestionMarks(length, 1);
	}

	//*****************************************************************************
	//******************************[ SqlUtil ]************************************
	//*****************************************************************************
	public static String getCommaSeparatedQuestionMarks(int length, int tupleSize) {
		// For example, length 3 with tupleSize 2 gives "(?,?),(?,?),(?,?)", and tupleSize 1 gives
		// plain "?,?,?". A length of 0 or less gives "".
		if(tupleSize <= 0) throw new IllegalArgumentException("tupleSize must be > 0"); 
		StringBuilder builder = new StringBuilder();
		for(int i = 0; i < length; i++) {
			if(tupleSize == 1) {
				builder.append("?");
			}
			else {
				builder.append("(");
				for(int j = 0; j < tupleSize; j++) {
					builder.append("?");
					if(j+1 < tupleSize)
						builder.append(",");
				}
				builder.append(")");
			}
			if(i+1 < length)
				builder.append(",");
		}
		return builder.toString();
	}

	//*****************************************************************************
	//******************************[ SqlUtil ]************************************
	//*****************************************************************************
	public static String getWhereClauses(String[] fields, int howMany) {
		// For example, fields {"a","b"} with howMany 2 gives "((a = ? AND b = ?) OR (a = ? AND b =
		// ?))". A single field gets no inner parentheses: "(a = ? OR a = ?)". The values must be
		// bound per group, in field order.
		if(howMany <= 0) throw new IllegalArgumentException("howMany must be > 0"); 
		StringBuilder builder = new StringBuilder();
		builder.append("(");
		for(int i = 0; i < howMany; i++) {
			if(i != 0)
				builder.append(" OR ");
			if(fields.length > 1)
				builder.append("(");
			for(int j = 0; j < fields.length; j++) {
				if(j != 0)
					builder.append(" AND ");
				// Field names are pasted into the text as given, so only column names, never
				// values, belong here.
				builder.append(fields[j] + " = ?");
			}
			if(fields.length > 1)
				builder.append(")");
		}
		builder.append(")");
		return builder.toString();
	}

	//*****************************************************************************
	//******************************[ SqlUtil ]************************************
	//*****************************************************************************
	public static int setValues(PreparedStatement preparedStatement, int startIndex, Object[] values) throws SQLException {
		int i;
		// JDBC parameter indexes start at 1. For example, startIndex 1 with 3 values sets 1, 2 and
		// 3 and returns 4, which is the start for the next batch.
		for(i = startIndex; i < startIndex + values.length; i++) {
			preparedStatement.setObject(i, values[i-startIndex]);
		}
		return i;
	}

	//*****************************************************************************
	//******************************[ SqlUtil ]************************************
	//*****************************************************************************
	public static <T> int setValues(PreparedStatement preparedStatement, int startIndex, List <T> values) throws SQLException {
		int i;
		for(i = startIndex; i < startIndex + values.size(); i++) {
			preparedStatement.setObject(i, values.get(i-startIndex));
		}
		return i;
	}

	//*****************************************************************************
	//******************************[ SqlUtil ]************************************
	//*****************************************************************************
	public static String offsetLimitString(int offset, int limit) {
		// A limit of 0 or less means no limit and gives an empty string. A negative offset is
		// clamped to 0, so (-5, 20) gives "\nLIMIT 20 OFFSET 0". The leading newline keeps the
		// clause apart from the query it is appended to.
		if(limit <= 0) return "";
		if(offset < 0) offset = 0;
		return "\nLIMIT " + limit + " OFFSET " + offset;
	}

} // end of class
