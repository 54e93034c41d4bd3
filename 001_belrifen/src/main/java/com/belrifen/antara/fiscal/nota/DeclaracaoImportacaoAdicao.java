/*
 * Plain data holder for one addition (adicao) of an import declaration, linked back to its
 * DeclaracaoImportacaoNFe: its number and sequence, manufacturer code, item discount value,
 * drawback number and a user/date stamp. Unlike Cofins and Funrural, its setters only assign and
 * fire no change events.
 */
package com.belrifen.antara.fiscal.nota;

import java.util.Date;

public class DeclaracaoImportacaoAdicao {

	private Integer idDeclaracaoImportacaoAdicao;
	/**
	 * Back-reference to the owning declaration. DeclaracaoImportacaoNFe.addAdicao sets it before
	 * adding this object to its list, but calling this setter directly does not put this object
	 * into that list.
	 */
	private DeclaracaoImportacaoNFe declaracaoImportacaoNFe;
	private Integer nrAdicao;
	private Integer sqAdicao;
	private String cdFabricante;
	private Double vlDescontoItem;
	private Long nrConcessorioDrawback;
	private String usuarioStamp;
	private Date dataStamp;
	
	
	
	public Integer getIdDeclaracaoImportacaoAdicao() {
		return idDeclaracaoImportacaoAdicao;
	}
	public void setIdDeclaracaoImportacaoAdicao(Integer idDeclaracaoImportacaoAdicao) {
		this.idDeclaracaoImportacaoAdicao = idDeclaracaoImportacaoAdicao;
	}
	public DeclaracaoImportacaoNFe getDeclaracaoImportacaoNFe() {
		return declaracaoImportacaoNFe;
	}
	public void setDeclaracaoImportacaoNFe(DeclaracaoImportacaoNFe declaracaoImportacaoNFe) {
		this.declaracaoImportacaoNFe = declaracaoImportacaoNFe;
	}
	public Integer getNrAdicao() {
		return nrAdicao;
	}
	public void setNrAdicao(Integer nrAdicao) {
		this.nrAdicao = nrAdicao;
	}
	public Integer getSqAdicao() {
		return sqAdicao;
	}
	public void setSqAdicao(Integer sqAdicao) {
		this.sqAdicao = sqAdicao;
	}
	public String getCdFabricante() {
		return cdFabricante;
	}
	public void setCdFabricante(String cdFabricante) {
		this.cdFabricante = cdFabricante;
	}
	public Double getVlDescontoItem() {
		return vlDescontoItem;
	}
	public void setVlDescontoItem(Double vlDescontoItem) {
		this.vlDescontoItem = vlDescontoItem;
	}
	public Long getNrConcessorioDrawback() {
		return nrConcessorioDrawback;
	}
	public void setNrConcessorioDrawback(Long nrConcessorioDrawback) {
		this.nrConcessorioDrawback = nrConcessorioDrawback;
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}
	
	
	
	
	
}
