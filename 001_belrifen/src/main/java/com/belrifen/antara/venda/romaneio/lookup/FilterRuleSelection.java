/*
 * Serializable predicate that decides whether one bean passes a FilterResultSelection.
 */
package com.belrifen.antara.venda.romaneio.lookup;

import java.io.Serializable;

public interface FilterRuleSelection<T> extends Serializable {

    boolean accept(T bean);

}
