/*
 * Base for totalizer strategies over beans of type T, requiring each subclass to supply a
 * unit-of-measure grouping policy chosen per bean.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;

public abstract class AbstractGenericTotalizadorStrategy<T> implements TotalizadorStrategy<T> {

	public abstract AgrupadorUnidadeMedidaPolicy getPolicy(T bean);

}
