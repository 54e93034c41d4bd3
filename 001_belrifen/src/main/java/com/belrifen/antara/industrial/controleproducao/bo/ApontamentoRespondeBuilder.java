/*
 * Contract for checks that turn a report validation into result entries.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import java.util.List;

public interface ApontamentoRespondeBuilder {

	List<ApontamentoResponseResult> getResult();

}
