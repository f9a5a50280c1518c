// Stand-in for the repository server: exposes a stand-in class under the service interface it replaces.
package com.brarolix.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

import org.springframework.util.Assert;

/**
 * A JDK dynamic proxy for a service interface: a call goes to the stand-in's public method of the
 * same signature, and every other member of the interface answers
 * {@link UnsupportedOperationException}.
 */
public class StandInProxy implements InvocationHandler {

    private final Object standIn;

    private StandInProxy(Object standIn) {
        this.standIn = standIn;
    }

    /**
     * @param service the service interface the stand-in replaces
     * @param standIn holds only the called members, each with the signature the interface declares
     * @return the stand-in under the service interface
     */
    public static <T> T create(Class<T> service, Object standIn) {
        Assert.isTrue(service.isInterface(), service + " is not an interface");
        Assert.notNull(standIn);
        for (Method method : standIn.getClass().getDeclaredMethods()) {
            if (Modifier.isPublic(method.getModifiers())) {
                Assert.isTrue(method.getReturnType() == returnType(service, method),
                        method + " has no member of the same signature in " + service.getName());
            }
        }
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service },
                new StandInProxy(standIn)));
    }

    private static Class<?> returnType(Class<?> service, Method method) {
        try {
            return service.getMethod(method.getName(), method.getParameterTypes()).getReturnType();
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Method target;
        try {
            target = standIn.getClass().getMethod(method.getName(), method.getParameterTypes());
        } catch (NoSuchMethodException e) {
            throw new UnsupportedOperationException("The stand-in repository server does not implement " + method);
        }
        try {
            return target.invoke(standIn, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }
}
