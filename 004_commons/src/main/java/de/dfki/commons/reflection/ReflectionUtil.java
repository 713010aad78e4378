/*
 * Reads and writes a field reached by following a chain of field names from a starting object,
 * using setAccessible so private fields can be reached. Each step looks the name up among the
 * fields declared by the current class, reads its value from the current object, and uses that
 * value's runtime class for the next step. The first step uses the given type, so obj may be null
 * when the first field is static.
 */
package de.dfki.commons.reflection;

import java.lang.reflect.Field;

public class ReflectionUtil {

	public static Field [] getFields(Class<?> type, Object obj, String ... fieldStack) throws Exception {
		Object currentObject = obj;
		Class<?> currentType = type;
		for(int i = 0; i < fieldStack.length; i++) {
			String fieldName = fieldStack[i];
			Field field = currentType.getDeclaredField(fieldName);
			field.setAccessible(true);
			currentObject = field.get(currentObject);
			// A null value on the path leaves currentType null, so any further name throws
			// NullPointerException; getDeclaredField also never finds inherited fields.
			currentType = (currentObject == null ? null : currentObject.getClass());
		}
		// With an empty fieldStack this returns the fields declared by type itself.
		return (currentType == null ? null : currentType.getDeclaredFields());
	}
	
	public static Object getField(Class<?> type, Object obj, String ... fieldStack) throws Exception {
		Object currentObject = obj;
		Class<?> currentType = type;
		for(int i = 0; i < fieldStack.length; i++) {
			String fieldName = fieldStack[i];
			Field field = currentType.getDeclaredField(fieldName);
			field.setAccessible(true);
			currentObject = field.get(currentObject);
			currentType = (currentObject == null ? null : currentObject.getClass());
		}
		return currentObject;
	}

	public static void setField(Class<?> type, Object obj, Object value, String ... fieldStack) throws Exception {
		Object currentObject = obj;
		Class<?> currentType = type;
		Field   currentField = null;
		for(int i = 0; i < fieldStack.length-1; i++) {
			String fieldName = fieldStack[i];
			Field field = currentType.getDeclaredField(fieldName);
			field.setAccessible(true);
			currentObject = field.get(currentObject);
			currentType = (currentObject == null ? null : currentObject.getClass());
			currentField = field;
		}
		// fieldStack needs at least one name. The last name is resolved on the class of the object
		// reached, so with a single name it is looked up on type and set on obj.
		currentField = currentType.getDeclaredField(fieldStack[fieldStack.length-1]);
		currentField.setAccessible(true);
		currentField.set(currentObject, value);
	}

}
