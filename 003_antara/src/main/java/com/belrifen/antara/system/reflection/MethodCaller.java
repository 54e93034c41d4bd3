/*
 * Calls a method on a target object by name, picking the method from the runtime types of the
 * arguments. invoke asks lookupForMethod, which walks the class chain while findMethod tests each
 * same-named declared method with verifyParameters. extractParameters then puts the given
 * arguments into the chosen method's parameter order before the reflective call. Checked
 * reflective failures are rethrown as SystemException.
 */
package com.belrifen.antara.system.reflection;

import com.belrifen.antara.exceptions.SystemException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MethodCaller {

    private final Object target;

    public MethodCaller(Object target){
        this.target = target;
    }

    public <T>T invoke(String methodName, Object... params){
        Method targetMethod;
        try {
            targetMethod = lookupForMethod(methodName, params);
            // Null here means that no class in the chain below Object declares a matching method.
            if(targetMethod == null)
                throw new IllegalArgumentException("No method matched for name <" +
                        methodName+"> with this argument list -> " + Arrays.toString(params));

            Class<?>[] parameterTypes = targetMethod.getParameterTypes();
            // Arguments are matched by type, not position, so (5, "a") fills a method declared as
            // (String, int) as ("a", 5).
            Object[] realParameters = extractParameters(parameterTypes, params);
            // Access checks are suppressed so that non-public matched methods can be called.
            targetMethod.setAccessible(true);
            Object result = targetMethod.invoke(target, realParameters);
            // The cast is unchecked, so a wrong T shows up as a ClassCastException where the
            // caller assigns the result.
            return (T) result;
        } catch (IllegalAccessException e) {
            // Access failures are reported to the caller.
            throw new SystemException(e.getMessage(), e);
        } catch (InvocationTargetException e) {
            // The cause is what the called method itself threw, so callers get it instead of the
            // reflection wrapper.
            throw new SystemException(e.getMessage(), e.getCause());
        }
    }

    // For each parameter type, takes the first remaining argument that is null or assignable to it
    private Object[] extractParameters(Class<?>[] parameterTypes, Object[] params) {
        List<Object> realParameters = new ArrayList<Object>();
        List<Object> parametersList = new ArrayList<Object>(Arrays.asList(params));
        for(Class<?> type : parameterTypes){
            Iterator<Object> it = parametersList.iterator();
            while(it.hasNext()){
                Object object = it.next();
                // Boxed arguments are compared against wrapper classes, because isAssignableFrom
                // is false between a primitive and its wrapper.
                if(type.isPrimitive()) type = getWrapperClass(type);
                if(object == null || type.isAssignableFrom(object.getClass())){
                    realParameters.add(object);
                    // Removing the used argument stops it from filling a second parameter.
                    it.remove();
                    break;
                }
            }
        }
        return realParameters.toArray();
    }

    private Class<?> getWrapperClass(Class<?> type) {
        if(type == boolean.class) return Boolean.class;
        if(type == int.class) return Integer.class;
        if(type == double.class) return Double.class;
        if(type == long.class) return Long.class;
        if(type == char.class) return Character.class;
        if(type == byte.class) return Byte.class;
        if(type == float.class) return Float.class;
        if(type == short.class) return Short.class;
        return null;
    }

    private Method lookupForMethod(String methodName, Object[] params) {
        Class<?> c = target.getClass();
        Method targetMethod = null;
        // Subclass declarations are searched first, and the loop stops before Object, so methods
        // declared only on Object are never found.
        while(targetMethod == null && c != Object.class){
            targetMethod = findMethod(c, methodName, params);
            c = c.getSuperclass();
        }
        return targetMethod;
    }

    private Method findMethod(Class<?> c, String methodName, Object[] params) {
        Method[] declaredMethods = c.getDeclaredMethods();
        // Methods with more parameters are tried first
        Arrays.sort(declaredMethods, new Comparator<Method>() {
            @Override
            public int compare(Method o1, Method o2) {
                // With foo(String) and foo(String, String), ("a", "b") picks the two-argument
                // method, while ("a") fails it and falls through to foo(String).
                return o2.getParameterTypes().length - o1.getParameterTypes().length;
            }
        });
        for(Method method : declaredMethods){
            if(!methodName.equals(method.getName())) continue;

            if(verifyParameters(method.getParameterTypes(), params)) {
                return method;
            }
        }
        return null;
    }

    private boolean verifyParameters(Class<?>[] parameterTypes, Object[] passedParameter){
        // Surplus arguments are not counted: ("a", 5, 'x') still verifies against (String, int),
        // and extractParameters leaves 'x' out.
        return extractParameters(parameterTypes, passedParameter).length == parameterTypes.length;
    }
}
