/*
 * Turns one attribute name and string value into a Lucene field. Index mode, term vector and field
 * type come from the attribute's own FieldConfig mapping when set and from the default mapping
 * otherwise. The field type then picks a plain text field or a NumericField holding a parsed
 * integer, long, float, double, date or time of day.
 */
package dfki.km.simrec.lucene;

import de.dfki.inquisitor.text.StringUtils;
import dfki.km.simrec.lucene.FieldConfig.FieldMapping;
import dfki.km.simrec.lucene.FieldConfig.FieldType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.apache.lucene.document.AbstractField;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.NumericField;

public class FieldFactory
{
	/**
	 * The four types stored as a NumericField, with the value parsed from the string.
	 */
	protected static LinkedList<FieldType> m_llNumberTypes = new LinkedList<FieldConfig.FieldType>();
	static {
		m_llNumberTypes.add(FieldType.INTEGER); m_llNumberTypes.add(FieldType.LONG); 
		m_llNumberTypes.add(FieldType.FLOAT); m_llNumberTypes.add(FieldType.DOUBLE);
	}
	
	public static AbstractField createField(String strAttName, String strAttValue, FieldConfig fieldConfig) 
	{
		// Store comes only from the default mapping; per-attribute mappings override index, term
		// vector and type, each falling back to the default when null.
		Field.Store store = fieldConfig.defaultFieldMapping.store;
		
		FieldMapping fieldMapping4Att = fieldConfig.hsFieldName2FieldMapping.get(strAttName);
		
		Field.Index index = null;
		if(fieldMapping4Att != null) {
			index = fieldMapping4Att.index;
		}
		if(index == null) {
			index = fieldConfig.defaultFieldMapping.index;
		}
		
		Field.TermVector termVector = null;
		if(fieldMapping4Att != null) {
			termVector = fieldMapping4Att.termVector;
		}
		if(termVector == null) {
			termVector = fieldConfig.defaultFieldMapping.termVector;
		}
		
		FieldType fieldType = null;
		if(fieldMapping4Att != null) {
			fieldType = fieldMapping4Att.fieldType;
		}
		if(fieldType == null) {
			fieldType = fieldConfig.defaultFieldMapping.fieldType;
		}		
		
		AbstractField field = null;
		// A null value is treated as empty, so every branch below gets a non-null string.
		if(strAttValue == null) { strAttValue = ""; }
		if(FieldType.STRING.equals(fieldType))
		{
			field = new Field(strAttName, strAttValue, store, index, termVector);
		}
		else if(StringUtils.nullOrWhitespace(strAttValue)) {
			field = new Field(strAttName, strAttValue, store, Field.Index.NO, Field.TermVector.NO);
		}	
		else if(m_llNumberTypes.contains(fieldType))
		{
			boolean bIndex = false;
			// Numeric, date and time fields are indexed only for the two analyzed modes; any other
			// mode leaves them unindexed.
			if(index == Field.Index.ANALYZED || index == Field.Index.ANALYZED_NO_NORMS) { bIndex = true; }
			field = new NumericField(strAttName, store, bIndex);
			if(FieldType.INTEGER.equals(fieldType)) {
				((NumericField)field).setIntValue(Integer.parseInt(strAttValue));
			}
			else if(FieldType.LONG.equals(fieldType)) {
				((NumericField)field).setLongValue(Long.parseLong(strAttValue));
			}
			else if(FieldType.FLOAT.equals(fieldType)) {
				((NumericField)field).setFloatValue(Float.parseFloat(strAttValue));
			}
			else if(FieldType.DOUBLE.equals(fieldType)) {
				((NumericField)field).setDoubleValue(Double.parseDouble(strAttValue));
			}
		}	
		else if(FieldType.DATE.equals(fieldType))
		{
			boolean bIndex = false;
			if(index == Field.Index.ANALYZED || index == Field.Index.ANALYZED_NO_NORMS) { bIndex = true; }
			field = new NumericField(strAttName, store, bIndex);
			Date parsedDate = DateParser.parseDateString(strAttValue);
			// An unparseable date yields null instead of a field.
			if(parsedDate == null) return null;
			((NumericField)field).setLongValue(DateUtils.date2Number(parsedDate));
		}
		else if(FieldType.TIME.equals(fieldType))
		{
			boolean bIndex = false;
			if(index == Field.Index.ANALYZED || index == Field.Index.ANALYZED_NO_NORMS) { bIndex = true; }
			field = new NumericField(strAttName, store, bIndex);
			// The time of day becomes an int built from its HHmmssSSS digits, e.g. 14:05:09.123
			// gives 140509123, which fits within the int range.
			Date parsedDate = DateParser.parseDateString(strAttValue);
			if(parsedDate == null) return null;
			((NumericField)field).setIntValue(Integer.parseInt(new SimpleDateFormat("HHmmssSSS").format(parsedDate)));
		}
		// A type outside these cases leaves the field null.
		return field;
	}
}
