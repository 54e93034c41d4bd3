/*
 * Builds an HQL string piece by piece while collecting its bind values. Each `append` call adds
 * text to one buffer and, when a value is given, stores it either by name or by position. The
 * conditional and nullable variants decide whether a piece is added at all. Callers read the text
 * with `toString` and the values with `toNamedParameters` or `toParameters` once the query is
 * complete.
 */
package com.belrifen.dao.hibernate;

import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;


public class HQLBuilder {

    private StringBuilder hql;

    private List<Object> params;

    private Map<String, Object> namedParams;

    public HQLBuilder() {
        hql = new StringBuilder();
        params = new ArrayList<Object>();
        namedParams = new HashMap<String, Object>();
    }

    public HQLBuilder append(String hqlSnippet) {
        hql.append(hqlSnippet);
        return this;
    }

    /**
     * Any colon in the snippet sends the value to the named map under the first key found, so `"
     * and e.id = :id"` with 5 stores `{id=5}`. A snippet without a colon adds the value to the
     * positional list. A snippet with two names, such as `":a and :b"`, stores only `a`.
     */
    public HQLBuilder append(String hqlSnippet, Object paramValue) {
        hql.append(hqlSnippet);
        if (containsNamedParamenter(hqlSnippet)) {
            namedParams.put(extractKey(hqlSnippet), paramValue);
        } else {
            params.add(paramValue);
        }
        return this;
    }

    public HQLBuilder appendOnCondition(String hqlSnippet, boolean append) {
        return append ? append(hqlSnippet) : this;
    }

    public HQLBuilder appendOnCondition(String hqlSnippet, Object paramValue, boolean append) {
        return append ? append(hqlSnippet, paramValue) : this;
    }

    public HQLBuilder appendOnCondition(String hqlSnippet, Supplier<Object> paramValueSupplier, boolean append) {
        return append ? append(hqlSnippet, paramValueSupplier.get()) : this;
    }

    public HQLBuilder appendNullableOnCondition(String hqlSnippet, Object paramValue, boolean append) {
        return append ? appendNullable(hqlSnippet, paramValue) : this;
    }

    public HQLBuilder appendParserOnCondition(String hqlSnippet, String paramValue, boolean numeric, boolean append) {
        return append ? appendParser(hqlSnippet, paramValue, numeric) : this;
    }

    /**
     * Skips null values and empty strings. A whitespace-only string such as `" "` is still
     * appended, because `isEmpty` does not trim.
     */
    public HQLBuilder appendNullable(String hqlSnippet, Object paramValue) {
        return (paramValue != null && !(paramValue instanceof String && StringUtils.isEmpty((String) paramValue))) ? append(hqlSnippet, paramValue)
                : this;
    }

    public <T> HQLBuilder appendNullable(String hqlSnippet, T value, Function<T, ?> funcao) {
        return (value == null) ? this : append(hqlSnippet, funcao.apply(value));
    }

    /**
     * Adds only the text produced by `HQLRangeParser`, wrapped in `" and "` and a trailing space.
     * No bind value is recorded here. Null, empty or blank input adds nothing.
     */
    public HQLBuilder appendParser(String hqlSnippet, String paramValue, boolean numeric) {
        return StringUtils.isNotBlank(paramValue)
                ? append(" and ").append(new HQLRangeParser(hqlSnippet, paramValue, numeric).hql()).append(" ")
                : this;
    }

    public HQLBuilder appendParser(String hqlSnippet, List<?> paramValue, boolean numeric) {
        // Joins the elements' `toString` results with commas, so `[1, 2]` becomes `"1,2"`. An
        // empty list becomes `""`, which the string overload skips.
        String paramValueString = paramValue.stream().map(o -> o.toString()).collect(Collectors.joining(","));
        return appendParser(hqlSnippet, paramValueString, numeric);

    }

    public <T> HQLBuilder appendParser(String hqlSnippet, T value, Function<T, ?> funcao, boolean numeric) {
        // The function's result is cast to `String`, so it must return a `String` or null. A null
        // result appends nothing.
        return value == null ? this : appendParser(hqlSnippet, (String) funcao.apply(value), numeric);
    }

    public HQLBuilder appendBlockOnCondition(boolean append, Consumer<HQLBuilder> blockAppender) {
        return onCondition(append, blockAppender);
    }

    /**
     * The action receives this same builder, so anything it appends goes into the shared buffers.
     */
    public HQLBuilder onCondition(boolean condition, Consumer<HQLBuilder> action) {
        if (condition)
            action.accept(this);
        return this;
    }

    public HQLBuilder appendHugeIn(List<?> inList, String fieldName) {
        // Passes the live buffer and named map, so whatever `HQLUtil` writes lands directly in
        // this builder's state.
        HQLUtil.hugeInHQL(inList, fieldName, this.hql, this.namedParams);
        return this;
    }

    private boolean containsNamedParamenter(String hqlSnippet) {
        return hqlSnippet.indexOf(":") > -1;
    }

    private String extractKey(String hqlSnippet) {
        String pattern = "(:)([\\w\\d]+)";
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(hqlSnippet);
        // If the colon is not followed by a word character, `find` fails and `group` throws
        // `IllegalStateException`.
        matcher.find();
        return matcher.group(2);
    }

    public Map<String, Object> toNamedParameters() {
        // Returns the internal map itself, so later appends still show through it.
        return namedParams;
    }

    @Override
    public String toString() {
        return hql.toString();
    }

    public List<Object> toParameters() {
        // Read-only view of the live list: callers cannot modify it, but later positional appends
        // remain visible.
        return Collections.unmodifiableList(params);
    }

}
