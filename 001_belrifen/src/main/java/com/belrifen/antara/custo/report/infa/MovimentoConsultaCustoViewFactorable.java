/*
 * Declares a generic factory contract that builds a cost-report view of type T from a quantity
 * type, an order-closing summary and the report's filter parameters.
 */
package com.belrifen.antara.custo.report.infa;

import com.belrifen.antara.custo.report.filter.ConsultaCustoOPParameters;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.materiais.estoque.dto.ResumoEncerramentoOrdemProducaoDTO;

public interface MovimentoConsultaCustoViewFactorable<T> {

  T createView(PrincipalGerencial tipoQuantidade, ResumoEncerramentoOrdemProducaoDTO quantidadePrincipalEncerramento, ConsultaCustoOPParameters parameters);

}
