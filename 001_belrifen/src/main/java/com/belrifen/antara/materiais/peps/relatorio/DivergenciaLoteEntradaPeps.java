/*
 * Model for one supplier-invoice item row in the lot divergence list, with plain getters and
 * setters and one description getter that can replace the stored text. The locale used for that
 * text is static, so every instance reads the same value and it must be set through setLocale
 * before descriptions are read.
 */
package com.belrifen.antara.materiais.peps.relatorio;

import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.Locale;

/**
 * Model para popular a lista de Divergência no Controle de Lote Peps
 */

public class DivergenciaLoteEntradaPeps implements Serializable{

	private String nrNotaFiscalFornecedor;
	private Integer sqItemNotaFornecedor;
	private String cdProduto;
	private String nmProduto;
	private Double qtItemNotaFornecedor;
	private String dsDivergenciaLote;
	/**
	 * Static, so it is shared by all rows and all callers. The last setLocale call wins for every
	 * instance.
	 */
	private transient static Locale locale;
	
	public String getNrNotaFiscalFornecedor() {
		return nrNotaFiscalFornecedor;
	}
	
	public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
		this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
	}
	
	public Integer getSqItemNotaFornecedor() {
		return sqItemNotaFornecedor;
	}
	
	public void setSqItemNotaFornecedor(Integer sqItemNotaFornecedor) {
		this.sqItemNotaFornecedor = sqItemNotaFornecedor;
	}
		
	public String getCdProduto() {
		return cdProduto;
	}
	
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	
	public String getNmProduto() {
		return nmProduto;
	}
	
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	
	public Double getQtItemNotaFornecedor() {
		return qtItemNotaFornecedor;
	}
	
	public void setQtItemNotaFornecedor(Double qtItemNotaFornecedor) {
		this.qtItemNotaFornecedor = qtItemNotaFornecedor;
	}
	
	public static Locale getLocale() {
		return locale;
	}

	public static void setLocale(Locale locale) {
		DivergenciaLoteEntradaPeps.locale =  locale;
	}

	/**
	 * Requires qtItemNotaFornecedor to be set, since doubleValue is called on it. A zero quantity
	 * (0.0 or -0.0) overwrites the stored description with the localized message, and that text
	 * stays in the field even if the quantity changes later.
	 */
	public String getDsDivergenciaLote() {
		
		if(qtItemNotaFornecedor.doubleValue() == 0) {
			dsDivergenciaLote = DefaultMessages.get("QUANTIDADE_DEVE_SER_MAIOR_QUE_ZERO", locale);
		}
		
		return dsDivergenciaLote;
	}
	
}
