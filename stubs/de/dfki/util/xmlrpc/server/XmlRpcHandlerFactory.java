/*
 * Stand-in for the in-house XML-RPC library de.dfki.util.xmlrpc (served by no registry): the
 * members that 041 j2p and the koios parts call, handing on to Apache XML-RPC 2.
 */
package de.dfki.util.xmlrpc.server;

import de.dfki.util.xmlrpc.XmlRpc;

import org.apache.xmlrpc.XmlRpcHandler;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Makes an Apache XML-RPC handler that calls the public methods of a service object, converting
 * parameters and results as its interfaces' converter mappings say.
 */
public class XmlRpcHandlerFactory {

    /** Java's serialized form of null, which the client reads back as null. */
    private static final byte[] NULL = { (byte) 0xAC, (byte) 0xED, 0, 5, 0x70 };

    public static XmlRpcHandler createHandlerFor(final Object service) {
        return new XmlRpcHandler() {

            @SuppressWarnings("rawtypes")
            public Object execute(String name, Vector params) throws Exception {
                name = name.substring(name.lastIndexOf('.') + 1);
                // overloads with the same arity are told apart by which one the parameters fit
                for (Method method : service.getClass().getMethods()) {
                    if (!method.getName().equals(name) || method.getParameterCount() != params.size()) continue;
                    Object[] args = new Object[params.size()];
                    try {
                        for (int i = 0; i < args.length; i++) {
                            args[i] = XmlRpc.fromXmlRpc(params.get(i), method.getGenericParameterTypes()[i], service.getClass());
                        }
                    } catch (Exception e) {
                        continue;
                    }
                    Object result = method.invoke(service, args);
                    // XML-RPC has no null: a void method answers true, a null result its serialized form
                    if (result == null) return method.getReturnType() == void.class ? Boolean.TRUE : NULL;
                    return XmlRpc.toXmlRpc(result, service.getClass());
                }
                throw new NoSuchMethodException(name + "/" + params.size());
            }
        };
    }
}
