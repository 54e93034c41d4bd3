package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoDetalhe;

/**
 * Builds new operation details with their initial values.
 */
public class OperacaoFactory {

    /**
     * Método que cria um <code>OperacaoDetalhe</code> com seus valores iniciais setados.
     * @param operacao
     * @return OperacaoDetalhe
     */
    public static OperacaoDetalhe createOperacaoDetalhe(Operacao operacao) {
	OperacaoDetalhe operacaoDetalhe = new OperacaoDetalhe();
	operacaoDetalhe.setOperacao(operacao);
	// Numbers the new detail after the current ones: 3 existing details give 4. The detail is not
	// added to the list, so two calls in a row give the same number.
	operacaoDetalhe.setSqOperacaoDetalhe(operacao.getOperacoesDetalhes().size() + 1);
	return operacaoDetalhe;
    }
}
