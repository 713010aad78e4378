/*
 * Holds one relation as a triple of subject, object and relation type, fixed by the constructor
 * since no setters exist; toString renders it as subject uid, type and object uid.
 */
package de.dfki.km.seed.kb;

import java.io.Serializable;

/**
 * A typed edge from one entity to another in a knowledge base.
 */
public class Relation implements Serializable {

	private Entity subject;
	private Entity object;
	private RelationType type;

	public Relation(Entity subject, Entity object, RelationType type) {
		this.subject = subject;
		this.object = object;
		this.type = type;
	}

	public Entity getSubject() {
		return subject;
	}

	public Entity getObject() {
		return object;
	}

	public RelationType getType() {
		return type;
	}

	@Override
	public String toString() {
		// Calls getUid on both ends, so a relation with a null subject or object throws
		// NullPointerException here.
		return subject.getUid() + " --" + type + "--> " + object.getUid();
	}
}
