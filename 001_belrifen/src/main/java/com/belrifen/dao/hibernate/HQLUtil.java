/*
 * Builds pieces of HQL text in buffers the caller owns. It can turn a select into a count query,
 * and it can write in or not-in conditions over lists that may hold more than 1000 values. Each
 * condition is appended as one " and ( ... ) " group at the end of the query, and a long list is
 * cut into chunks of 1000 that are joined inside that group. One family of methods binds each
 * chunk as a named parameter in the caller's map. The other writes the values into the text
 * itself, where each string must already be a number or a quoted literal; the AdicionandoAspas
 * methods quote the values first.
 */
package com.belrifen.dao.hibernate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Pattern;


public class HQLUtil {

    // One quoted HQL literal, a quote inside doubled.
    private static final String LITERAL = "'[^']*(''[^']*)*'";

    /**
     * Matched against each trimmed value to decide whether that value still needs quoting.
     */
    private static final Pattern LITERAL_PATTERN = Pattern.compile(LITERAL);

    // Text written unbound into an in-list: numbers or quoted literals, separated by commas, or nothing.
    private static final Pattern LITERAIS = Pattern.compile("\\s*((-?\\d+|" + LITERAL + ")(\\s*,\\s*(-?\\d+|" + LITERAL + "))*)?\\s*");

    /**
     * Keeps everything from the first " FROM " onward (found case-insensitively) and puts " select
     * count(*) " in front of it, so "select a from A a where x" becomes " select count(*)  from A
     * a where x".
     */
    public static String parseCountQuery(StringBuffer hql) {
        StringBuffer countHql = new StringBuffer(hql.toString());
        int fromIndex = countHql.toString().toUpperCase().indexOf(" FROM ", 0);
        // If there is no " FROM ", fromIndex is -1, and replace(0, -1, ...) throws
        // StringIndexOutOfBoundsException.
        countHql.replace(0, fromIndex, " select count(*) ");
        // Removes every lowercase "fetch" from the text, so "join fetch" becomes a plain join.
        return countHql.toString().replaceAll("fetch", "");
    }

    public static void hugeInHQL(List<?> inList, String fieldName, StringBuffer hql, Map<String, Object> parameters) {
        hugeInHQL(inList, fieldName, hql, parameters, "p");
    }

    /**
     * Parameter names are parameterName plus the chunk's start index, and put overwrites, so two
     * calls on one query need different parameterName values.
     */
    public static void hugeInHQL(List<?> inList, String fieldName, StringBuffer hql, Map<String, Object> parameters, String parameterName) {
        hql.append(" and (");
        if (inList.size() > 1000) {
            int start = 0;
            while (start < inList.size()) {
                // For 2500 values the chunks are 0–999, 1000–1999 and 2000–2499, bound as p0,
                // p1000 and p2000. Each chunk is a subList view of inList.
                List<?> subList = inList.subList(start, Math.min(start + 1000, inList.size()));
                parameters.put(parameterName + start, subList);
                hql.append(fieldName).append(" in (:").append(parameterName).append(start).append(")");
                start = start + 1000;
                // " or " goes only between chunks, so a value matches when any chunk contains it.
                if (start < inList.size())
                    hql.append(" or ");
            }
        } else {
            // A list of up to 1000 values is bound whole under the name parameterName + "0".
            hql.append(fieldName).append(" in (:").append(parameterName).append("0)");
            parameters.put(parameterName + "0", inList);
        }
        hql.append(" ) ");
    }

    public static void hugeInHQL(List<?> inList, String fieldName, StringBuilder hql, Map<String, Object> parameters) {
        hugeInHQL(inList, fieldName, hql, parameters, "p");
    }

    /**
     * Same output as the StringBuffer overload, written to a StringBuilder.
     */
    public static void hugeInHQL(List<?> inList, String fieldName, StringBuilder hql, Map<String, Object> parameters, String parameterName) {
        hql.append(" and (");
        if (inList.size() > 1000) {
            int start = 0;
            while (start < inList.size()) {
                List<?> subList = inList.subList(start, Math.min(start + 1000, inList.size()));
                parameters.put(parameterName + start, subList);
                hql.append(fieldName).append(" in (:").append(parameterName).append(start).append(")");
                start = start + 1000;
                if (start < inList.size())
                    hql.append(" or ");
            }
        } else {
            hql.append(fieldName).append(" in (:").append(parameterName).append("0)");
            parameters.put(parameterName + "0", inList);
        }
        hql.append(" ) ");
    }

    public static void hugeInHQLAdicionandoAspas(String codigosSeparadosPorVirgula, String fieldName, StringBuffer hql) {
        // Splits on commas only, so the tokens keep any spaces around them.
        Scanner scanner = new Scanner(codigosSeparadosPorVirgula);
        scanner.useDelimiter(",");
        List<String> stringList = new ArrayList<String>();
        while (scanner.hasNext())
            stringList.add(scanner.next());
        hugeInHQLAdicionandoAspas(stringList, fieldName, hql);
    }

    public static void hugeInHQLAdicionandoAspas(List<?> inList, String fieldName, StringBuffer hql) {
        List list = new ArrayList();

        for (Object object : inList) {
            // A value that is already a quoted literal goes as it is; any other is quoted, a quote inside doubled.
            if (!LITERAL_PATTERN.matcher(object.toString().trim()).matches()) {
                // For example, O'Neil becomes 'O''Neil', which then passes the literal check in
                // adicionaSubList.
                list.add("'" + object.toString().replace("'", "''") + "'");
            } else {
                list.add(object);
            }
        }

        hugeInHQL(list, fieldName, hql);
    }

    /**
     * Tokens are passed on unquoted, so each one must be a number or a quoted literal, or
     * adicionaSubList throws IllegalArgumentException.
     */
    public static void hugeInHQL(String codigosSeparadosPorVirgula, String fieldName, StringBuffer hql) {
        Scanner scanner = new Scanner(codigosSeparadosPorVirgula);
        scanner.useDelimiter(",");
        List<String> stringList = new ArrayList<String>();
        while (scanner.hasNext())
            stringList.add(scanner.next());
        hugeInHQL(stringList, fieldName, hql);
    }

    public static void hugeInHQL(List<?> inList, String fieldName, StringBuffer hql) {
        hql.append(" and (");
        if (inList.size() > 1000) {
            int start = 0;
            while (start < inList.size()) {
                List<?> subList = inList.subList(start, Math.min(start + 1000, inList.size()));
                // Each chunk is written into the text as a comma-joined list instead of being
                // bound as a parameter.
                hql.append(fieldName).append(" in (").append(adicionaSubList(subList)).append(")");
                start = start + 1000;
                if (start < inList.size())
                    hql.append(" or ");
            }
        } else {
            hql.append(fieldName).append(" in (").append(adicionaSubList(inList)).append(")");
        }
        hql.append(" ) ");
    }


    /**
     * Joins the elements with commas. Only String elements are checked against LITERAIS; any other
     * element is added through its toString. An empty list gives an empty text.
     */
    private static String adicionaSubList(List<?> subList) {

        String strSubList = new String();
        for (int i = 0; i < subList.size(); i++) {
            if (subList.get(i) instanceof String && !LITERAIS.matcher((String) subList.get(i)).matches()) {
                throw new IllegalArgumentException("Valor invalido para lista do HQL: " + subList.get(i));
            }
            strSubList += subList.get(i);
            if (i < subList.size() - 1) {
                strSubList += ",";
            }
        }

        return strSubList;
    }

    /**
     * Works like the bound in version, but the chunks are joined with " and ", because a value is
     * excluded only if no chunk contains it.
     */
    public static void hugeNotInHQL(List<?> inList, String fieldName, StringBuffer hql, Map<String, Object> parameters, String parameterName) {
        hql.append(" and (");
        if (inList.size() > 1000) {
            int start = 0;
            while (start < inList.size()) {
                List<?> subList = inList.subList(start, Math.min(start + 1000, inList.size()));
                parameters.put(parameterName + start, subList);
                hql.append(fieldName).append(" not in (:").append(parameterName).append(start).append(")");
                start = start + 1000;
                if (start < inList.size())
                    hql.append(" and ");
            }
        } else {
            hql.append(fieldName).append(" not in (:").append(parameterName).append("0)");
            parameters.put(parameterName + "0", inList);
        }
        hql.append(" ) ");
    }

    /**
     * Inline form of not in: values go through adicionaSubList, the same check as the inline in
     * version.
     */
    public static void hugeNotInHQL(List<?> inList, String fieldName, StringBuffer hql) {
        hql.append(" and (");
        if (inList.size() > 1000) {
            int start = 0;
            while (start < inList.size()) {
                List<?> subList = inList.subList(start, Math.min(start + 1000, inList.size()));
                hql.append(fieldName).append(" not in (").append(adicionaSubList(subList)).append(")");
                start = start + 1000;
                if (start < inList.size())
                    hql.append(" and ");
            }
        } else {
            hql.append(fieldName).append(" not in (").append(adicionaSubList(inList)).append(")");
        }
        hql.append(" ) ");
    }

}
