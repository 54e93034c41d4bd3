/*
 * Works out a unit cost for a valued stock movement view from the DAO's default query, using the
 * given cost type and company. calculaValorUnitario divides the returned cost by the returned
 * quantity and returns 0 instead of throwing on any failure.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoEstoqueCouroValorizadoCustoIntegradoView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.apache.log4j.Logger;

class DefaultValorUnitarioDocumentoStrategy implements ValorUnitarioDocumentoStrategy {

	private final MovimentoEstoqueCouroValorizadoCustoIntegradoView view;
	private final TipoValorCusto tipoValorCusto;
	private final ValorUnitarioDocumentoDAO valorUnitarioDocumentoDAO;
	private Empresa empresa;
	
	public DefaultValorUnitarioDocumentoStrategy(final MovimentoEstoqueCouroValorizadoCustoIntegradoView view,
			 									 final TipoValorCusto tipoValorCusto,
			 									 final Empresa empresa,
												 final ValorUnitarioDocumentoDAO valorUnitarioDocumentoDAO) {
		this.valorUnitarioDocumentoDAO = valorUnitarioDocumentoDAO;
		this.tipoValorCusto = tipoValorCusto;
		this.empresa = empresa;
		this.view = view;
	}
	
	@Override
	public Double calculaValorUnitario() {
		try {
			ValorUnitarioDocumento valorUnitarioDocumento = valorUnitarioDocumentoDAO.queryDefaultValorUnitario(view, tipoValorCusto, empresa);
			// Cost over quantity at scale 16. Example: vlCusto 100 and quantidade 8 give 12.5.
			return DecimalUtil.dividir(valorUnitarioDocumento.getVlCusto(), valorUnitarioDocumento.getQuantidade(), 16);
		} catch (ArithmeticException e) {
			return 0d;
		} catch (Exception e) {
			Logger.getLogger(getClass()).error(e.getMessage(),e);
			return 0d;
		}
	}

}
