/*
 * Works out a unit cost for a valued stock movement view from the DAO's document query, for the
 * given company and cost type. It differs from the default strategy only in which query it calls.
 * calculaValorUnitario divides cost by quantity and returns 0 instead of propagating any failure.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoEstoqueCouroValorizadoCustoIntegradoView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.apache.log4j.Logger;

class DocumentoValorUnitarioDocumentoStrategy implements ValorUnitarioDocumentoStrategy {

	private final MovimentoEstoqueCouroValorizadoCustoIntegradoView view;
	private final TipoValorCusto tipoValorCusto;
	private final ValorUnitarioDocumentoDAO valorUnitarioDocumentoDAO;
	private final Empresa empresa;
	
	public DocumentoValorUnitarioDocumentoStrategy(final MovimentoEstoqueCouroValorizadoCustoIntegradoView view,
			 									   final TipoValorCusto tipoValorCusto,
			 									   final Empresa empresa,
												   final ValorUnitarioDocumentoDAO valorUnitarioDocumentoDAO) {
		this.tipoValorCusto = tipoValorCusto;
		this.valorUnitarioDocumentoDAO = valorUnitarioDocumentoDAO;
		this.empresa = empresa;
		this.view = view;
	}
	
	@Override
	public Double calculaValorUnitario() {
		try {
			// This query takes its arguments in the order view, company, cost type, unlike
			// queryDefaultValorUnitario.
			ValorUnitarioDocumento valorUnitarioDocumento = valorUnitarioDocumentoDAO.queryDocumentoValorUnitario(view, empresa, tipoValorCusto);
			// Example: vlCusto 30 and quantidade 4 give 7.5, kept at scale 16.
			return DecimalUtil.dividir(valorUnitarioDocumento.getVlCusto(), valorUnitarioDocumento.getQuantidade(), 16);
		} catch (ArithmeticException e) {
			return 0d;
		} catch (Exception e) {
			Logger.getLogger(getClass()).error(e.getMessage(),e);
			return 0d;
		}
	}

}
