/*
 * Key that identifies a sold-products entry only by the idNotaCliente of the DTO it wraps.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosDTO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosRepView;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;

public class CustoFiscalProdutoSVendidosChaveSintetico implements CustoFiscalProdutosVendidosChaveInterface, Serializable {

	private final CustoFiscalProdutosVendidosDTO custoFiscalProdutosVendidosDTO;
	
	
	public CustoFiscalProdutoSVendidosChaveSintetico(CustoFiscalProdutosVendidosDTO  custoFiscalProdutosVendidosDTO) {
		this.custoFiscalProdutosVendidosDTO = custoFiscalProdutosVendidosDTO;
	}

	/**
	 * The class name is mixed into the hash, so this key and another key class built on the same
	 * note id usually hash differently.
	 */
	@Override
	public int hashCode() {
		int hashCode = BeanUtils.calculateHashcode(this.getClass().getName(),
				custoFiscalProdutosVendidosDTO.getIdNotaCliente());
		return hashCode;
	}

	/**
	 * Matches only a CustoFiscalProdutosVendidosRepView, not another key instance, by comparing
	 * note ids. A null id in the wrapped DTO throws.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (!(obj instanceof CustoFiscalProdutosVendidosRepView))
			return false;

		CustoFiscalProdutosVendidosRepView casted = (CustoFiscalProdutosVendidosRepView) obj;
		return this.custoFiscalProdutosVendidosDTO.getIdNotaCliente().equals(casted.getIdNotaCliente());
	}

	
}
