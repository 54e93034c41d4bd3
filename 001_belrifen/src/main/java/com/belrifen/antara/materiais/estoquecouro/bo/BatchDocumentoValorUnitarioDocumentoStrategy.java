package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoEstoqueCouroValorizadoCustoIntegradoView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.apache.log4j.Logger;

/**
 * implementa o detalhe de calcular o valor unitario de uma view por tipo de
 * custo, através do documento do batch consultado no ValorUnitarioDocumentoDAO
 */
class BatchDocumentoValorUnitarioDocumentoStrategy implements ValorUnitarioDocumentoStrategy {

    /**
     * Fields are assigned once in the constructor. Unlike the sibling strategy, they are not
     * final.
     */
    private MovimentoEstoqueCouroValorizadoCustoIntegradoView view;
    private TipoValorCusto tipoValorCusto;
    private ValorUnitarioDocumentoDAO dao;

    /**
     * rec. para uso dos objetos necessarios para o calculo do Valor Unitario
     * 
     * @param view
     * @param tipoValorCusto
     * @param dao
     */
    public BatchDocumentoValorUnitarioDocumentoStrategy(
	    MovimentoEstoqueCouroValorizadoCustoIntegradoView view, TipoValorCusto tipoValorCusto,
	    ValorUnitarioDocumentoDAO dao) {

	this.tipoValorCusto = tipoValorCusto;
	this.view = view;
	this.dao = dao;

    }

    /**
     * rec. para uso do valor unitario resfletindo genericamente para as
     * principais queries que serão chamadas para retorno de um tipo de valor de
     * custo.
     */
    @Override
    public Double calculaValorUnitario() {

	try {

	    ValorUnitarioDocumento valorUnitarioDocumento = dao.queryBatchDocumento(view, tipoValorCusto);

	    // Cost divided by quantity at scale 16. For example, a cost of 100 over a quantity of 8
	    // gives 12.5.
	    return DecimalUtil.dividir(valorUnitarioDocumento.getVlCusto(), valorUnitarioDocumento.getQuantidade(), 16);

	} catch (ArithmeticException e) {

	    return 0d;

	} catch (Exception e) {

	    Logger.getLogger(getClass()).error(e.getMessage(), e);

	    return 0d;
	}

    }

}
