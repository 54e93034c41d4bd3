/*
 * Fills a template containing a ${name} placeholder with the value of the same-named field, read
 * by reflection from a bean. The template, the placeholder and that value then go to a Replacer.
 */
package com.belrifen.antara.fiscal.nota.nfe.util;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PropertyValueStructure implements XMLStructure {

    private final Pattern pattern = Pattern.compile("\\$\\{([A-Za-z0-9]*)\\}");
    private String variable;
    private String property;
    private final Replacer replacer;
    private final String struct;

    public PropertyValueStructure(String struct) {
        this(struct, new SimpleReplacer());
    }

    public PropertyValueStructure(String struct, Replacer replacer) {
        this.struct = struct;
        this.replacer = replacer;

        Matcher matcher = pattern.matcher(struct);
        // Each match overwrites the previous one, so only the last placeholder is used; for
        // <a>${x}</a> the variable is ${x} and the property is x.
        while (matcher.find()) {
            variable = matcher.group();
            property = matcher.group(1);
        }
    }

    @Override
    public String evaluate(Object bean) {
        // The lookup starts at the bean's runtime class.
        Object value = extractValue(bean.getClass(), bean);
        return replacer.replace(struct, variable, value);
    }

    /**
     * Climbs the superclass chain while the field is not declared, returning null after passing
     * Object.
     */
    protected Object extractValue(Class<?> targetClass, Object bean) {
        if (targetClass == null) {
            return null;
        }

        try {
            Field field = targetClass.getDeclaredField(property);
            // Makes private fields readable.
            field.setAccessible(true);
            return field.get(bean);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            return extractValue(targetClass.getSuperclass(), bean);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
