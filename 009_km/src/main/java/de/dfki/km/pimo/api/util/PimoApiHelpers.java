/*
 * Static helpers for PimoResource arrays and for turning JSON objects that map property URIs to
 * string arrays into property-value beans. The array helpers convert collections to arrays,
 * collect URIs, and test membership by exact string comparison of URIs. The two fastQuery
 * converters share one shape: each key becomes a property resource, and each array entry becomes
 * one value.
 */
package de.dfki.km.pimo.api.util;

import de.dfki.km.pimo.api.PimoLiteral;
import de.dfki.km.pimo.api.PimoLiteralPropertyValue;
import de.dfki.km.pimo.api.PimoObjectPropertyValue;
import de.dfki.km.pimo.api.PimoResource;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PimoApiHelpers {

	public static PimoResource[] toPimoResourceArray(Collection<PimoResource> source) {
		// A null collection gives null, and an empty collection gives an empty array.
		if (source == null)
			return null;
		return source.toArray(new PimoResource[source.size()]);
	}
	
	public static String[] toPimoResourceUris(PimoResource[] sources) {
		if (sources == null)
			return null;
		// URIs keep the order of the input array.
		Collection<String> uris = new LinkedList<String>();
		for (PimoResource r : sources)
			uris.add(r.getUri());
		return uris.toArray(new String[] {});
	}
	
	public static boolean isInstanceOf(PimoResource r, String typeUri) {
		if (r == null)
			return false;
		// Every type from getAllTypes is compared with equals, so typeUri must match exactly. A
		// null resource gives false.
		for (PimoResource t : r.getAllTypes())
			if (t.getUri().equals(typeUri))
				return true;
		return false;
	}

	public static boolean isThing(PimoResource r) {
		// Checks the resource's types, unlike containsThingResource, which checks whether an
		// element's own URI is the Thing URI.
		return isInstanceOf(r, "pimo:thing#Thing");
	}
		
	public static boolean containsResourceWithUri (PimoResource[] resources, String probedUri) {
		if (resources == null)
			return false;
		for (PimoResource r : resources)
			if (r.getUri().equals(probedUri))
				return true;
		return false;
	}
	
	public static boolean containsThingResource (PimoResource[] resources) {
		return containsResourceWithUri(resources,"pimo:thing#Thing");
	}

	/**
	 * Converts a JSON object mapping property URIs to arrays of literal strings
	 * into literal property values. Literals get no datatype.
	 * @param propertyLiterals
	 * @return the literal property values
	 * @throws JSONException
	 */
	public static PimoLiteralPropertyValue[] fastQueryPropertyLiteralsToBean(JSONObject propertyLiterals) throws JSONException {
		if(propertyLiterals==null)
			return new PimoLiteralPropertyValue[0];
		String[] propUris = JSONObject.getNames(propertyLiterals);
		// JSONObject.getNames returns null for an object with no keys, so an empty object also
		// yields an empty array.
		if(propUris==null)
			return new PimoLiteralPropertyValue[0];
		List<PimoLiteralPropertyValue> lvs = new LinkedList<PimoLiteralPropertyValue>();
		for(String propUri : propUris){
			// One property resource is shared by all values of this key.
			PimoResource property = new PimoResource(propUri, null);
			// getJSONArray throws JSONException when the key's value is not an array. For
			// {"p":["a","b"]} this loop adds two values, p-a and p-b.
			JSONArray values = propertyLiterals.getJSONArray(propUri);
			for(int p = 0; p<values.length(); p++)
			{ 
				PimoLiteral literal = new PimoLiteral(null, values.getString(p));
				PimoLiteralPropertyValue v = new PimoLiteralPropertyValue(property, literal);
				lvs.add(v);
			}
		}
		return lvs.toArray(new PimoLiteralPropertyValue[lvs.size()]);
	}
	
	/**
	 * Converts a JSON object mapping property URIs to arrays of object URIs
	 * into object property values.
	 * @param propertyObjects
	 * @return the object property values
	 * @throws JSONException
	 */
	public static PimoObjectPropertyValue[] fastQueryPropertyObjectsToBean(JSONObject propertyObjects) throws JSONException {
		if(propertyObjects==null)
			return new PimoObjectPropertyValue[0];
		String[] propUris = JSONObject.getNames(propertyObjects);
		if(propUris==null)
			return new PimoObjectPropertyValue[0];
		List<PimoObjectPropertyValue> ovs = new LinkedList<PimoObjectPropertyValue>();
		for(String propUri : propUris){
			PimoResource property = new PimoResource(propUri, null);
			JSONArray values = propertyObjects.getJSONArray(propUri);
			for(int p = 0; p<values.length(); p++)
			{
				// Each entry becomes a new PimoResource, so a repeated URI produces two separate
				// values and duplicates are kept.
				PimoResource object = new PimoResource(values.getString(p), null);
				PimoObjectPropertyValue v = new PimoObjectPropertyValue(property, object);
				ovs.add(v);
			}
		}
		return ovs.toArray(new PimoObjectPropertyValue[ovs.size()]);
	}
}
