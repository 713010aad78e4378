/*
 * Turns one attribute name and its text value into Lucene fields, following the field types
 * configured for that name. createFields looks up the set of extended field types for the
 * attribute, builds one field per type with createField, and falls back to the config's default
 * type when none of them yields a field. createSingleField returns one element of that set.
 * createField chooses the field class by checking the doc-values type first, then the date and
 * time flags, then the numeric type, and otherwise makes a plain Field.
 */
package dfki.km.simrec.lucene;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.lucene.document.BinaryDocValuesField;
import org.apache.lucene.document.DoubleField;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.FieldType;
import org.apache.lucene.document.FloatField;
import org.apache.lucene.document.IntField;
import org.apache.lucene.document.LongField;
import org.apache.lucene.document.NumericDocValuesField;
import org.apache.lucene.document.SortedDocValuesField;
import org.apache.lucene.document.SortedSetDocValuesField;
import org.apache.lucene.index.FieldInfo;
import org.apache.lucene.util.BytesRef;

public class FieldFactory
{
	protected static Field createField(String strAttName, String strAttValue, FieldsConfig.FieldTypeExtended fieldType4Att)
	{
		// Null becomes empty text. The numeric branches below cannot parse that, so their valueOf
		// calls throw a NumberFormatException, which reaches the caller.
		if (strAttValue == null)
			strAttValue = "";

		if (fieldType4Att.docValueType() == FieldInfo.DocValuesType.NUMERIC)
			return new NumericDocValuesField(strAttName, Long.valueOf(strAttValue));

		else if (fieldType4Att.docValueType() == FieldInfo.DocValuesType.SORTED)
			return new SortedDocValuesField(strAttName, new BytesRef(strAttValue));

		else if (fieldType4Att.docValueType() == FieldInfo.DocValuesType.SORTED_SET)
			return new SortedSetDocValuesField(strAttName, new BytesRef(strAttValue));

		else if (fieldType4Att.docValueType() == FieldInfo.DocValuesType.BINARY)
			return new BinaryDocValuesField(strAttName, new BytesRef(strAttValue));

		else if (fieldType4Att.isDateField())
		{
			// Sets the numeric type on the configured type object itself, so the change stays for
			// every later call that uses the same type. The stored long is whatever
			// DateUtils.date2Number returns for the parsed date.
			fieldType4Att.setNumericType(FieldType.NumericType.LONG);
			Date parsedDate = DateParser.parseDateString(strAttValue);
			// An unparseable date produces no field.
			if (parsedDate == null)
				return null;

			else
				strAttValue = String.valueOf(DateUtils.date2Number(parsedDate));
			return new LongField(strAttName, Long.valueOf(strAttValue), fieldType4Att);
		}
		else if (fieldType4Att.isTimeField())
		{
			fieldType4Att.setNumericType(FieldType.NumericType.INT);
			Date parsedDate = DateParser.parseDateString(strAttValue);
			if (parsedDate == null)
				return null;
			else
			{
				// Keeps only the time of day as digits. For example, 13:45:07.123 gives
				// "134507123", which parses to 134507123, and 09:05:00.000 gives "090500000",
				// which parses to 90500000 because the leading zero is dropped.
				SimpleDateFormat myFormatter = new SimpleDateFormat("HHmmssSSS");
				strAttValue = myFormatter.format(parsedDate);
			}
			return new IntField(strAttName, Integer.valueOf(strAttValue), fieldType4Att);
		}
		else if (fieldType4Att.numericType() != null)
		{
			Field field = null;
			if (fieldType4Att.numericType() == FieldType.NumericType.DOUBLE)
				field = new DoubleField(strAttName, Double.valueOf(strAttValue), fieldType4Att);

			else if (fieldType4Att.numericType() == FieldType.NumericType.FLOAT)
				field = new FloatField(strAttName, Float.valueOf(strAttValue), fieldType4Att);

			else if (fieldType4Att.numericType() == FieldType.NumericType.INT)
				field = new IntField(strAttName, Integer.valueOf(strAttValue), fieldType4Att);

			else if (fieldType4Att.numericType() == FieldType.NumericType.LONG)
				field = new LongField(strAttName, Long.valueOf(strAttValue), fieldType4Att);

			return field;
		}
		// This path covers values with no doc-values type, no date or time flag and no numeric
		// type: a regular field, indexed and stored as the type dictates.
		return new Field(strAttName, strAttValue, fieldType4Att);
	}

	public static Set<Field> createFields(String strAttName, String strAttValue, FieldsConfig fieldsConfig)
	{
		if (strAttValue == null)
			strAttValue = "";

		HashSet<Field> hsFields = new HashSet<Field>();
		Set<FieldsConfig.FieldTypeExtended> hsFieldTypeExtendeds4Att = fieldsConfig.hsFieldName2FieldTypeExtended.get(strAttName);
		for (FieldsConfig.FieldTypeExtended fieldType4Att : hsFieldTypeExtendeds4Att)
		{
			Field field4FieldType = createField(strAttName, strAttValue, fieldType4Att);
			if (field4FieldType != null)
				hsFields.add(field4FieldType);
		}
		// Reached when every configured type returned null, for example for an unparseable date,
		// so the value still goes into the set using the default type.
		if (hsFields.size() == 0)
		{
			Field field4FieldType = createField(strAttName, strAttValue, fieldsConfig.defaultFieldTypeExtended);
			hsFields.add(field4FieldType);
		}
		return hsFields;
	}


	public static Field createSingleField(String strAttName, String strAttValue, FieldsConfig fieldsConfig)
	{
		Set<Field> hsCreateFields = createFields(strAttName, strAttValue, fieldsConfig);
		if (hsCreateFields.size() == 0)
			return null;

		// HashSet iteration order is unspecified, so when several types are configured, which
		// field comes back is not fixed.
		return hsCreateFields.iterator().next();
	}

}
