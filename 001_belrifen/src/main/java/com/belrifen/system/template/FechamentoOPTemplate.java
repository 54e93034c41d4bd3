/*
 * Declares two email-sending operations: one takes an order closing record and the other takes a
 * declassification record.
 */
package com.belrifen.system.template;

import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;

public interface FechamentoOPTemplate {
	
	void enviaEmail(EncerramentoOP enviarEmailFechamentoOP);
	
	void enviaEmail(DesclassificacaoOP encerramentoDesclassificacao);

}
