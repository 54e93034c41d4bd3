/*
 * Narrows a list of beans by applying an optional FilterRuleSelection to each element. The rule is
 * stored with setFilterRule or the chainable withRule, and filter then keeps only the elements the
 * rule accepts.
 */
package com.belrifen.antara.venda.romaneio.lookup;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

public class FilterResultSelection<T>  implements Serializable {

    private FilterRuleSelection<T> filterRule;

    public void setFilterRule(FilterRuleSelection<T> filterRule) {
        this.filterRule = filterRule;
    }

    public List<T> filter(List<T> result) {
        // With no rule set, the same list instance is returned unfiltered and not copied;
        // otherwise a new list is built in the original order.
        if(filterRule == null) return result;

        return result.stream().
                filter(bean -> filterRule.accept(bean)).
                collect(Collectors.toList());
    }

    /**
     * Same effect as setFilterRule but returns this, so a rule can be attached inline where the
     * selection is created.
     */
    public FilterResultSelection<T> withRule(FilterRuleSelection<T> filterRule) {
        this.filterRule = filterRule;
        return this;
    }

}
