/*
 * Creates the Kryo instances for both pools, each with a dedicated UUID serializer registered, and
 * wraps them as default pool entries.
 */
package de.dfki.km.pimo.event.internal;

import com.esotericsoftware.kryo.Kryo;

import de.javakaffee.kryoserializers.UUIDSerializer;

import java.util.UUID;

import org.apache.commons.pool2.BasePooledObjectFactory;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;

public class KryoFactory extends BasePooledObjectFactory<Kryo>{

	@Override
	public Kryo create() throws Exception {
		Kryo kryo = new Kryo();
		kryo.register(UUID.class, new UUIDSerializer());
		return kryo;
	}

	@Override
	public PooledObject<Kryo> wrap(Kryo obj) {
		return new DefaultPooledObject<Kryo>(obj);
	}

}
