/*
 * Declares validation of an EncerramentoOP, in one plain form and one taking a
 * verificarSaldosNegativos flag.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;

public interface ValidadorEncerramentoOP {
	boolean validate(EncerramentoOP encerramentoOP);
	boolean validate(EncerramentoOP encerramentoOP, boolean verificarSaldosNegativos);
}
