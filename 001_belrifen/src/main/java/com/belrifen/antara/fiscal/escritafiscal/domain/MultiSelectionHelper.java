/*
 * Builds a comma-separated filter from an earlier filter value and a list of objects.
 * montaStringFilter appends the values that createStringCds reads from the list. removeDuplicados
 * then splits on commas, keeps the first copy of each entry in order and rejoins them through
 * criaString. For example, old value "1,2" with list values 2 and 3 gives "1,2,2,3", and then
 * "1,2,3".
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.util.annotation.LookupFilter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.proxy.HibernateProxy;

public class MultiSelectionHelper {

    public static String montaStringFilter(String oldValue, List<?> list) {
        String filter = "";

        if (oldValue != null && !"".equals(oldValue.trim())) {
            filter = filter + oldValue + ",";
        }
        filter = filter + createStringCds(list);

        String retorno = removeDuplicados(filter);

        return retorno;
    }

    public static String removeDuplicados(String filter) {
        String[] array = filter.split(",");

        List<String> list = new ArrayList<>();

        for (String cdFilter : array) {
            if (!list.contains(cdFilter)) {
                list.add(cdFilter);
            }
        }

        return criaString(list);
    }

    public static String createStringCds(List<?> list) {
        String cdEmpresa = "";

        // An empty list fails here with IndexOutOfBoundsException, because selecionaClasse reads
        // element 0 outside the try block.
        Class<?> clazz = selecionaClasse(list);

        try {
            Field[] fields = clazz.getDeclaredFields();
            // Only the first field declared directly on the class with @LookupFilter counts; when
            // there is none, the exception is caught and the result stays empty.
            Field lookupFilter = selectAnnotatedField(fields);

            // Getter do campo anotado com @LookupFilter
            Method method = clazz.getMethod("get" + lookupFilter.getName().substring(0, 1).toUpperCase() + lookupFilter.getName().substring(1));

            Iterator<?> iterator = list.iterator();

            while (iterator.hasNext()) {
                Object empresa = iterator.next();
                cdEmpresa += method.invoke(empresa);

                if (iterator.hasNext()) {
                    cdEmpresa += ",";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return cdEmpresa;
    }

    private static Field selectAnnotatedField(Field[] fields) {
        Field lookupFilter = null;

        for (Field field : fields) {
            if (field.getAnnotation(LookupFilter.class) != null) {
                lookupFilter = field;
                break;
            }
        }
        return lookupFilter;
    }

    private static Class<?> selecionaClasse(List<?> list) {
        Object element = list.get(0);

        if (element instanceof HibernateProxy) {
            // A Hibernate proxy is a generated subclass of the entity, so its superclass is the
            // entity class whose declared fields carry the annotation.
            return element.getClass().getSuperclass();
        } else {
            return element.getClass();
        }
    }

    public static String criaString(List<String> listContaCorrente) {
        String filters = "";

        Iterator<String> iterator = listContaCorrente.iterator();

        while (iterator.hasNext()) {
            String cdEmpresa = iterator.next();
            filters += valida(cdEmpresa);

            if (iterator.hasNext()) {
                // No comma follows an entry that is exactly empty, but an entry of only spaces
                // still gets one, so [" ", "a"] first yields ",a" and the check below strips the
                // leading comma to give "a".
                filters += "".equals(cdEmpresa) ? "" : ",";
            }
        }

        // Remove a primeira virgula
        if (filters.length() > 0 && ",".equals(filters.substring(0, 1))) {
            return filters.substring(1);
        }

        return filters;
    }

    private static String valida(String filter) {
        return filter.trim().replaceAll(",", "");
    }
}
