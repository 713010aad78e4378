package de.dfki.km.horst.util;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.ReferenceResolver;
import com.esotericsoftware.kryo.util.Util;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.mapdb.DBMaker;

/**
 *  ReferenceResolver impl using MapDB as write id <-> object reference
 */
public class MapDBReferenceResolver implements ReferenceResolver{
	protected Kryo m_kryo;
	
	protected Map<Integer,Integer> m_hsIdentityHashCode2ObjId;
	
	// write: the objects by id, to tell apart objects that share an identity hash code
	protected final ArrayList m_alWrittenObjects;
	
    // read
    protected final ArrayList m_alReadObjects;
	
	public MapDBReferenceResolver(){
		
		m_alReadObjects 		 = new ArrayList();
		m_alWrittenObjects 		 = new ArrayList();
		
		// The map is backed by a temporary file with a unique name in the working directory that is
		// deleted on close or JVM shutdown.
		m_hsIdentityHashCode2ObjId	 = (Map<Integer,Integer>) DBMaker.fileDB(new File("./tmpMapDbRemoveMeIfYouSeeMe" + UUID.randomUUID()))
		 .fileMmapEnableIfSupported().closeOnJvmShutdown().fileDeleteAfterClose().make().hashMap("hsIdentityHashCode2ObjId").createOrOpen();
	}
	
	@Override
	public int addWrittenObject(Object object) {
		
		// Ids are handed out in order 0,1,2,…, one per written object.
		final int id = m_alWrittenObjects.size();
		m_alWrittenObjects.add(object);
		// The key is the identity hash; an object whose hash is taken gets the next free key.
		int key = System.identityHashCode(object);
		while(m_hsIdentityHashCode2ObjId.containsKey(key)) key++;
		m_hsIdentityHashCode2ObjId.put(key,id);
		
		return id;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Object getReadObject(Class type, int id) {
		
		return m_alReadObjects.get(id);
	}

	@Override
	public int getWrittenId(Object object) {
		
		int key = System.identityHashCode(object);
		Integer id;
		while((id = m_hsIdentityHashCode2ObjId.get(key)) != null && m_alWrittenObjects.get(id) != object) key++;
		
		return id==null?-1:id;
	}

	@Override @SuppressWarnings("rawtypes")
	public int nextReadId(Class type) {
		
		int id = m_alReadObjects.size();
		
		// A null placeholder is reserved so setReadObject can later fill this id with set.
		m_alReadObjects.add(null);
		
		return id;
	}

	@Override
	public void reset() {

		m_alReadObjects.clear();
		m_alWrittenObjects.clear();
		m_hsIdentityHashCode2ObjId.clear();
	}

	@Override
	public void setKryo(Kryo kryo) {
		m_kryo = kryo;
	}

	@Override
	public void setReadObject(int id, Object object) {
		m_alReadObjects.set(id,object);
	}

	@Override
	public boolean useReferences(@SuppressWarnings("rawtypes") Class type) {
		 
		// Wrappers, String, Date, BigDecimal and BigInteger are always written in full, without
		// back-references.
		return !Util.isWrapperClass(type) && !type.equals(String.class)
				&& !type.equals(Date.class) && !type.equals(BigDecimal.class)	&& !type.equals(BigInteger.class);
	}
}
