/*
 * Calls a named one-argument method on a stored receiver through reflection. invoke finds the
 * method by owner and name alone.
 */
package app.payment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A bound method reference ({@code receiver::name}) taking one argument. The owner, signature,
 * flags and id describe it (as the compiled reference did); invoke calls the public one-argument
 * method {@code name} of {@code owner} on the receiver.
 */
public final class MethodReference {
    public final int arity;
    public final Object receiver;
    public final Class<?> owner;
    public final String name;
    public final String signature;
    public final int flags;
    public final int id;

    public MethodReference(int arity, Object receiver, Class<?> owner, String name, String signature, int flags, int id) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
        this.id = id;
    }

    public Object invoke(Object argument) throws Throwable {
        // getMethods lists public methods, inherited ones included. The first method with a
        // matching name and one parameter is invoked, with no check of its signature or parameter
        // type.
        for (Method method : owner.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1) {
                try {
                    return method.invoke(receiver, argument);
                } catch (InvocationTargetException e) {
                    // The cause is rethrown so callers see the method's own exception. A wrong
                    // argument type still surfaces as IllegalArgumentException.
                    throw e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(owner.getName() + "." + name);
    }
}
