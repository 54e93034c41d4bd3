/*
 * Maps each origin of weighing cost by OP type to a stored one-letter code, a message key, and the
 * service that computes it, given both as a name and as a class that extends
 * CustoPesagemPorTipoOPAbstract. Callers can use getServiceName or getServiceClass to select the
 * implementation for the chosen origin.
 */
package com.belrifen.antara.custo.report.filter;

import com.belrifen.antara.custo.report.service.CustoPesagemPorTipoOPAbstract;
import com.belrifen.antara.custo.report.service.CustoPesagemPorTipoOPMovimentoEstoqueFacade;
import com.belrifen.antara.custo.report.service.CustoPesagemPorTipoOPProdutoValorMoedaFacade;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoOrigemCustoPesagemPorTipoOP implements EnumDomain {

	/**
	 * "M" selects movement-of-stock cost and "P" product-value-in-currency cost; these letters are
	 * what getValue returns for storage.
	 */
	MOVIMENTO_ESTOQUE("M", "MOVIMENTO_ESTOQUE", "custoPesagemPorTipoOPMovimentoEstoqueFacade",
			CustoPesagemPorTipoOPMovimentoEstoqueFacade.class),

	PRODUTO_VALOR_MOEDA("P", "PRODUTO_VALOR_MOEDA", "custoPesagemPorTipoOPProdutoValorMoedaFacade",
			CustoPesagemPorTipoOPProdutoValorMoedaFacade.class)

	;

	private final String value;
	private final String meaning;
	private final String serviceName;
	private final Class<? extends CustoPesagemPorTipoOPAbstract> clazz;

	/**
	 * All four fields are final, so each constant's mapping is fixed once the enum is loaded.
	 */
	TipoOrigemCustoPesagemPorTipoOP(final String value,
			final String meaning, final String serviceName,
			final Class<? extends CustoPesagemPorTipoOPAbstract> clazz) {
		this.value = value;
		this.meaning = meaning;
		this.serviceName = serviceName;
		this.clazz = clazz;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}

	public String getServiceName() {
		return this.serviceName;
	}

	/**
	 * The bound on the class guarantees that the result extends CustoPesagemPorTipoOPAbstract.
	 */
	public Class<? extends CustoPesagemPorTipoOPAbstract> getServiceClass() {
		return this.clazz;
	}

}
