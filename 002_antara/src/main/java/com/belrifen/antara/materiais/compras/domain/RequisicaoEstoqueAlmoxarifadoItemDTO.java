/*
 * Holds one line of a stock requisition: the origin location id, the quantity to take and an
 * optional batch id; the two-argument constructor fills the first two and leaves the batch id
 * null.
 */
package com.belrifen.antara.materiais.compras.domain;

import java.io.Serializable;

public class RequisicaoEstoqueAlmoxarifadoItemDTO  implements Serializable {
	
	private Integer idLocalizacaoEstoqueOrigem;

	private Double quantidade;

	private Long idChemicalBatch;
	
	public RequisicaoEstoqueAlmoxarifadoItemDTO(Integer idLocalizacaoEstoqueOrigem, Double quantidade) {
		// Chains to the no-argument constructor so both creation paths share the same base setup.
		this();
		this.idLocalizacaoEstoqueOrigem = idLocalizacaoEstoqueOrigem;
		this.quantidade = quantidade;
	}		
		
	public RequisicaoEstoqueAlmoxarifadoItemDTO() {
		super();
	}
	
	public Integer getIdLocalizacaoEstoqueOrigem() {
		return idLocalizacaoEstoqueOrigem;
	}
	public void setIdLocalizacaoEstoqueOrigem(Integer idLocalizacaoEstoqueOrigem) {
		this.idLocalizacaoEstoqueOrigem = idLocalizacaoEstoqueOrigem;
	}
	public Double getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	public Long getIdChemicalBatch() {
		return idChemicalBatch;
	}
	public void setIdChemicalBatch(Long idChemicalBatch) {
		this.idChemicalBatch = idChemicalBatch;
	}
}
