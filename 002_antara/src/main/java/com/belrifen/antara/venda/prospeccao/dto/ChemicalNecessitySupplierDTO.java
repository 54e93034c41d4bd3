package com.belrifen.antara.venda.prospeccao.dto;

import com.belrifen.antara.geral.domain.Pessoa;

/**
 * Pairs a product code with the supplier chosen for its chemical need.
 */
public class ChemicalNecessitySupplierDTO {
	
	private String cdProduto;
	private Pessoa fornecedor;

	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 * @param cdProduto
	 *            the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	/**
	 * @return the fornecedor
	 */
	public Pessoa getFornecedor() {
		return fornecedor;
	}

	/**
	 * @param fornecedor
	 *            the fornecedor to set
	 */
	public void setFornecedor(Pessoa fornecedor) {
		this.fornecedor = fornecedor;
	}
	
	/**
	 * Returns a fresh instance with both fields null, never a shared constant, so callers may
	 * modify it freely.
	 */
	public static ChemicalNecessitySupplierDTO getEmpty() {
		ChemicalNecessitySupplierDTO chemicalNecessitySupplierDTO = new ChemicalNecessitySupplierDTO();
		return chemicalNecessitySupplierDTO;
	}
	
}
