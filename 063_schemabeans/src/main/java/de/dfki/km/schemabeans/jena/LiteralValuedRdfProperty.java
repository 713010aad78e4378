/*
 * Converts between RDF literal nodes and Java values of the property's value class, in both
 * directions. resolveResource reads a literal and casts it to the value class. getNodeFromValue
 * checks the value first, then builds a typed literal on the write model inside a runnable that
 * the RDF session executes.
 */
package de.dfki.km.schemabeans.jena;

import com.hp.hpl.jena.datatypes.xsd.XSDDateTime;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.RDFNode;

import de.dfki.km.schemabeans.backend.jena.JenaRdfSession;
import de.dfki.km.schemabeans.backend.jena.ProtectedJenaSessionRunnable;

import java.util.Calendar;
import java.util.Date;

public class LiteralValuedRdfProperty extends JenaRdfProperty {
	public LiteralValuedRdfProperty(JenaRdfSession backendProvider, Class<?> cls, String resourceUri, String propertyUri, int cardinality) {
		super(backendProvider, cls, resourceUri, propertyUri, false, cardinality);
	}

	@Override
	public Object resolveResource(RDFNode node) {
		// A missing node means the property has no value, so null is returned rather than thrown.
		if (node == null) {
			return null;
		}
		// handle literal case
		if (node.isLiteral()) {
			Object v = node.asLiteral().getValue();
			// xsd:dateTime literals become java.util.Date, so a Date-typed property gets a Date
			// from the cast below.
			if (v instanceof XSDDateTime) {
				v = ((XSDDateTime) v).asCalendar().getTime();
			}
			// oh what a hack...
			if (getValueClass().equals(Double.class)) {
				return node.asLiteral().getDouble();
			}
			if (getValueClass().equals(Integer.class)) {
				return node.asLiteral().getInt();
			}
			// Throws ClassCastException when the literal's Java value does not match the value
			// class.
			return getValueClass().cast(v);
		} else {
			throw new IllegalStateException("Expected literal for property '" + getPropertyUri() + " of resource '" + getResourceUri()
					+ "' but got '" + node + "' (" + node.getClass() + ")");
		}
	}

	@Override
	public RDFNode getNodeFromValue(final Object value) {
		RDFNode node = null;

		if (value == null) {
			throw new RuntimeException("Cannot create RDFNode from null-value");
		}
		// Both checks run before the session is involved, so bad input fails without touching the
		// model.
		if (!getValueClass().isInstance(value)) {
			throw new RuntimeException("Supplied value is not of expected type " + getValueClass() + ". Value was " + value + " ("
					+ value.getClass() + ")");
		}
		ProtectedJenaSessionRunnable<RDFNode> r = new ProtectedJenaSessionRunnable<RDFNode>() {
			@Override
			public RDFNode call() throws Exception {
				Model writeModel = getWriteModel();
				// A Date is wrapped in a Calendar so the literal is typed as xsd:dateTime, which
				// resolveResource turns back into a Date.
				if (value instanceof Date) {
					Calendar c = Calendar.getInstance();
					c.setTime((Date) value);

					return writeModel.createTypedLiteral(c);
				} else {
					return writeModel.createTypedLiteral(value);
				}
			}
		};
		try {
			// Any exception from the session or from literal creation is rethrown as a
			// RuntimeException naming the value.
			node = getRdfSession().execute(r);
		} catch (Exception e) {
			throw new RuntimeException("Error while trying to turn '" + value + "' into a RDF node", e);
		}
		return node;
	}

}
