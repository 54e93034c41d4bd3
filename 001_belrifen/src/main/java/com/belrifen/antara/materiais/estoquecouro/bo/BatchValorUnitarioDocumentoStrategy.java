package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoEstoqueCouroValorizadoCustoIntegradoView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.apache.log4j.Logger;

class BatchValorUnitarioDocumentoStrategy implements ValorUnitarioDocumentoStrategy {

    private final MovimentoEstoqueCouroValorizadoCustoIntegradoView view;
    private final TipoValorCusto tipoValorCusto;
    private final ValorUnitarioDocumentoDAO valorUnitarioDocumentoDAO;

    /**
     * rec. para uso dos objetos necessarios para o calculo do Valor Unitario
     * 
     * @param view
     * @param tipoValorCusto
     * @param valorUnitarioDocumentoDAO
     */
    public BatchValorUnitarioDocumentoStrategy(MovimentoEstoqueCouroValorizadoCustoIntegradoView view,
	    TipoValorCusto tipoValorCusto, ValorUnitarioDocumentoDAO valorUnitarioDocumentoDAO) {

	this.view = view;
	this.tipoValorCusto = tipoValorCusto;
	this.valorUnitarioDocumentoDAO = valorUnitarioDocumentoDAO;
    }

    /**
     * rec. para uso do valor unitario resfletindo genericamente para as
     * principais queries que serão chamadas para retorno de um tipo de valor de
     * custo.
     */
    @Override
    public Double calculaValorUnitario() {

	try {

	    // Same calculation as the document strategy, but it reads through queryBatchValorUnitario
	    // instead of queryBatchDocumento.
	    ValorUnitarioDocumento valorUnitarioDocumento = valorUnitarioDocumentoDAO
		    .queryBatchValorUnitario(view, tipoValorCusto);

	    // Unit value is cost / quantity at scale 16. For example, 30 / 4 = 7.5.
	    return DecimalUtil.dividir(valorUnitarioDocumento.getVlCusto(), valorUnitarioDocumento.getQuantidade(), 16);

	} catch (ArithmeticException e) {

	    return 0d;

	} catch (Exception e) {

	    Logger.getLogger(getClass()).error(e.getMessage(), e);

	    return 0d;
	}

    }

}
