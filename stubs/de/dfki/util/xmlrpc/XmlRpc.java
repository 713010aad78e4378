/*
 * Stand-in for the in-house XML-RPC library de.dfki.util.xmlrpc (served by no registry): the
 * members that 041 j2p and the koios parts call, handing on to Apache XML-RPC 2.
 */
package de.dfki.util.xmlrpc;

import de.dfki.util.xmlrpc.annotation.ConverterMappings;
import de.dfki.util.xmlrpc.annotation.Mapping;
import de.dfki.util.xmlrpc.annotation.XmlRpcBean;
import de.dfki.util.xmlrpc.common.XmlRpcConnection;
import de.dfki.util.xmlrpc.conversion.ParameterConverter;
import de.dfki.util.xmlrpc.conversion.TypeConversionException;

import java.beans.Introspector;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Clients of XML-RPC services, and the conversion of Java values to and from XML-RPC values:
 * mapped types through their converters, collections as arrays, maps and {@link XmlRpcBean}s as
 * structs, enums by name, other objects serialized.
 */
public class XmlRpc {

    /**
     * XML-RPC value types.
     */
    public enum Type {
        STRING
    }

    /**
     * A proxy for the service interface that calls the handler's methods on the connected server.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createClient(final Class<T> service, final String handlerId, final XmlRpcConnection connection) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service }, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(connection, args);
            Vector<Object> params = new Vector<Object>();
            for (int i = 0; args != null && i < args.length; i++) {
                params.add(toXmlRpc(args[i], service));
            }
            Object result = connection.getClient().execute(handlerId + "." + method.getName(), params);
            if (result instanceof Exception) throw (Exception) result;
            if (method.getReturnType() == void.class) return null;
            return fromXmlRpc(result, method.getGenericReturnType(), service);
        });
    }

    /**
     * The XML-RPC form of a value; the service's converter mappings come first.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Object toXmlRpc(Object value, Class<?> service) throws Exception {
        ParameterConverter converter = converter(value.getClass(), service);
        if (converter != null) return converter.toXmlRpc(value);
        if (value instanceof Long || value instanceof Short) return ((Number) value).intValue();
        if (value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Enum) return ((Enum) value).name();
        if (value instanceof Collection) {
            Vector<Object> toReturn = new Vector<Object>();
            for (Object o : (Collection) value) {
                toReturn.add(toXmlRpc(o, service));
            }
            return toReturn;
        }
        if (value instanceof Map) {
            Hashtable<String, Object> toReturn = new Hashtable<String, Object>();
            for (Map.Entry e : ((Map<?, ?>) value).entrySet()) {
                if (e.getValue() != null) toReturn.put(String.valueOf(e.getKey()), toXmlRpc(e.getValue(), service));
            }
            return toReturn;
        }
        if (value.getClass().isAnnotationPresent(XmlRpcBean.class)) {
            Hashtable<String, Object> toReturn = new Hashtable<String, Object>();
            for (PropertyDescriptor p : Introspector.getBeanInfo(value.getClass(), Object.class).getPropertyDescriptors()) {
                Object v = p.getReadMethod() == null || p.getWriteMethod() == null ? null : p.getReadMethod().invoke(value);
                if (v != null) toReturn.put(p.getName(), toXmlRpc(v, service));
            }
            return toReturn;
        }
        if (value instanceof String || value instanceof Integer || value instanceof Boolean || value instanceof Double
                || value instanceof byte[] || value instanceof java.util.Date) {
            return value;
        }
        // other objects travel in Java's serialized form, as base64
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        return bytes.toByteArray();
    }

    /**
     * The Java value of the given type for an XML-RPC value.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Object fromXmlRpc(Object value, java.lang.reflect.Type type, Class<?> service) throws Exception {
        Class<?> cls = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        ParameterConverter converter = converter(cls, service);
        if (converter != null) return converter.createFrom(value);
        if (cls == long.class || cls == Long.class) return ((Number) value).longValue();
        if (cls == float.class || cls == Float.class) return ((Number) value).floatValue();
        if (cls.isEnum()) return Enum.valueOf((Class<Enum>) cls, (String) value);
        if (Collection.class.isAssignableFrom(cls)) {
            java.lang.reflect.Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
            List<Object> toReturn = new ArrayList<Object>();
            for (Object o : (List<?>) value) {
                toReturn.add(fromXmlRpc(o, element, service));
            }
            return toReturn;
        }
        if (Map.class.isAssignableFrom(cls)) {
            java.lang.reflect.Type element = ((ParameterizedType) type).getActualTypeArguments()[1];
            Map<String, Object> toReturn = new HashMap<String, Object>();
            for (Map.Entry<String, ?> e : ((Map<String, ?>) value).entrySet()) {
                toReturn.put(e.getKey(), fromXmlRpc(e.getValue(), element, service));
            }
            return toReturn;
        }
        if (cls.isAnnotationPresent(XmlRpcBean.class)) {
            Object toReturn = cls.getDeclaredConstructor().newInstance();
            Map<String, ?> struct = (Map<String, ?>) value;
            for (PropertyDescriptor p : Introspector.getBeanInfo(cls, Object.class).getPropertyDescriptors()) {
                Method setter = p.getWriteMethod();
                if (setter != null && struct.containsKey(p.getName())) {
                    setter.invoke(toReturn, fromXmlRpc(struct.get(p.getName()), setter.getGenericParameterTypes()[0], service));
                }
            }
            return toReturn;
        }
        if (cls.isPrimitive() || cls.isInstance(value)) return value;
        if (value instanceof byte[]) {
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream((byte[]) value))) {
                return in.readObject();
            }
        }
        throw new TypeConversionException(value + " is no " + cls.getName());
    }

    /**
     * The converter that the service's interfaces map to the type, if any.
     */
    @SuppressWarnings("rawtypes")
    private static ParameterConverter converter(Class<?> type, Class<?> service) throws Exception {
        for (Class<?> c = service; c != null; c = c.getSuperclass()) {
            List<Class<?>> types = new ArrayList<Class<?>>();
            types.add(c);
            for (Class<?> i : c.getInterfaces()) {
                types.add(i);
            }
            for (Class<?> t : types) {
                ConverterMappings mappings = t.getAnnotation(ConverterMappings.class);
                for (int i = 0; mappings != null && i < mappings.value().length; i++) {
                    Mapping m = mappings.value()[i];
                    if (m.type().isAssignableFrom(type)) return m.converter().getDeclaredConstructor().newInstance();
                }
            }
        }
        return null;
    }
}
