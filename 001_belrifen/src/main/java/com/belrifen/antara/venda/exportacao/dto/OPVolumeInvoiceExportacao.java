/*
 * Takes a snapshot of a production order for an export invoice. The constructor copies the order
 * id and its formatted label, the ids of four characteristic details (artigo, espessura, cor,
 * classe) and the code and name of the order's final product. confereDetalhesCaracteristicas then
 * compares those four ids with a PackingListExportacaoView and records whether all of them match,
 * switching visivelNoPackingList on when they do. equals and hashCode rest only on
 * idOrdemProducao, so in hash-based collections two snapshots of the same order count as one.
 */
package com.belrifen.antara.venda.exportacao.dto;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;

public class OPVolumeInvoiceExportacao implements Serializable {
	private Integer idOrdemProducao;
	private String ordemProducaoFormatted;
	
	private Integer idClasse;
	private Integer idEspessura;
	private Integer idCor;
	private Integer idArtigo;
	
	private String cdProdutoFinalOP;
	private String nmProdutoFinalOP;
	
	private boolean detalhesCaracteristiscasIguaisItemInvoice;
	
	private boolean visivelNoPackingList;
	
	/**
	 * ordemProducao and its produto must not be null, since both are dereferenced, and any
	 * characteristic the product lacks leaves the matching id null.
	 */
	public OPVolumeInvoiceExportacao(OrdemProducao ordemProducao) {
		setIdOrdemProducao(ordemProducao.getIdOrdemProducao());
		setOrdemProducaoFormatted(ordemProducao.toFormatedString());
		
		Produto produtoFinalOP = ordemProducao.getProduto();
		
		atualizaArtigo(produtoFinalOP);
		atualizaEspessura(produtoFinalOP);
		atualizaCor(produtoFinalOP);
		atualizaClasse(produtoFinalOP);
		
		atualizaProdutoFinalOP(produtoFinalOP);
	}

	private void atualizaProdutoFinalOP(Produto produtoFinalOP) {
		setCdProdutoFinalOP(produtoFinalOP.getCdProduto());
		setNmProdutoFinalOP(produtoFinalOP.getNmProduto());
	}

	/**
	 * Each atualiza helper copies a detail id only when the product has that detail, so a missing
	 * detail keeps the field null, which detalheIgual later treats as matching only another null.
	 */
	private void atualizaClasse(Produto produtoFinalOP) {
		DetalheCaracteristica classe = produtoFinalOP.getClasse();
		if(classe != null) {
			setIdClasse(classe.getIdDetalheCaracteristica());
		}
	}

	private void atualizaCor(Produto produtoFinalOP) {
		DetalheCaracteristica cor = produtoFinalOP.getCor();
		if(cor != null) {
			setIdCor(cor.getIdDetalheCaracteristica());
		}
	}

	private void atualizaEspessura(Produto produtoFinalOP) {
		DetalheCaracteristica espessura = produtoFinalOP.getEspessura();
		if(espessura != null) {
			setIdEspessura(espessura.getIdDetalheCaracteristica());
		}
	}

	private void atualizaArtigo(Produto produtoFinalOP) {
		DetalheCaracteristica artigo = produtoFinalOP.getArtigo();
		if(artigo != null){
			setIdArtigo(artigo.getIdDetalheCaracteristica());
		}
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public String getOrdemProducaoFormatted() {
		return ordemProducaoFormatted;
	}

	public void setOrdemProducaoFormatted(String ordemProducaoFormatted) {
		this.ordemProducaoFormatted = ordemProducaoFormatted;
	}

	public Integer getIdClasse() {
		return idClasse;
	}

	public void setIdClasse(Integer idClasse) {
		this.idClasse = idClasse;
	}

	public Integer getIdEspessura() {
		return idEspessura;
	}

	public void setIdEspessura(Integer idEspessura) {
		this.idEspessura = idEspessura;
	}

	public Integer getIdCor() {
		return idCor;
	}

	public void setIdCor(Integer idCor) {
		this.idCor = idCor;
	}

	public Integer getIdArtigo() {
		return idArtigo;
	}

	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
	}
	
	public boolean isVisivelNoPackingList() {
		return visivelNoPackingList;
	}

	public void setVisivelNoPackingList(boolean visivelNoPackingList) {
		this.visivelNoPackingList = visivelNoPackingList;
	}
	
	

	public boolean isDetalhesCaracteristiscasIguaisItemInvoice() {
		return detalhesCaracteristiscasIguaisItemInvoice;
	}

	public void setDetalhesCaracteristiscasIguaisItemInvoice(boolean detalhesCaracteristiscasIguaisItemInvoice) {
		this.detalhesCaracteristiscasIguaisItemInvoice = detalhesCaracteristiscasIguaisItemInvoice;
	}
	
	/**
	 * Two different instances are equal only when both have a non-null idOrdemProducao and those
	 * ids are equal, so an instance with a null id equals nothing but itself.
	 */
	@Override
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		
		if(o == null) {
			return false;
		}
		
		if(!(o instanceof OPVolumeInvoiceExportacao)) {
			return false;
		}
		
		OPVolumeInvoiceExportacao castedObj = (OPVolumeInvoiceExportacao)o;
		if(this.idOrdemProducao != null && castedObj.idOrdemProducao != null) {
			return this.idOrdemProducao.equals(castedObj.idOrdemProducao);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// The hash combines the class name with idOrdemProducao and ignores every other field, in
		// line with equals, so objects equal by id share a hash.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idOrdemProducao);
	}

	/**
	 * A view that does not match sets the match flag to false but leaves visivelNoPackingList
	 * unchanged, so visibility set by an earlier match or by setVisivelNoPackingList is not
	 * cleared here.
	 */
	public void confereDetalhesCaracteristicas(PackingListExportacaoView view) {
		boolean detalhesIguais = verificaDetalhes(view);
		setDetalhesCaracteristiscasIguaisItemInvoice(detalhesIguais);
		if(detalhesIguais) {
			setVisivelNoPackingList(detalhesIguais);
		}
	}

	/**
	 * Checks artigo, classe, cor and espessura in that order and stops at the first difference;
	 * for example, artigo 3 with cor null against a view with artigo 3 and cor 9 fails at cor.
	 */
	private boolean verificaDetalhes(PackingListExportacaoView view) {
		if(!this.detalheIgual(this.idArtigo, view.getIdArtigo())) {
			return false;
		}

		if(!this.detalheIgual(this.idClasse, view.getIdClasse())) {
			return false;
		}
		
		if(!this.detalheIgual(this.idCor, view.getIdCor())) {
			return false;
		}
		
		if(!this.detalheIgual(this.idEspessura, view.getIdEspessura())) {
			return false;
		}
		return true;
	}
	
	/**
	 * Both null gives true and exactly one null gives false; otherwise Integer.equals compares the
	 * values, so 1000 and 1000 match even when they are distinct boxed objects.
	 */
	private boolean detalheIgual(Integer idDetalhe1, Integer idDetalhe2) {
		if(idDetalhe1 == null && idDetalhe2 == null) {
			return true;
		}
		if(idDetalhe1 != null && idDetalhe2 != null) {
			return idDetalhe1.equals(idDetalhe2);
		}
		return false;
		
	}

	public String getNmProdutoFinalOP() {
		return nmProdutoFinalOP;
	}

	public void setNmProdutoFinalOP(String nmProdutoFinalOP) {
		this.nmProdutoFinalOP = nmProdutoFinalOP;
	}

	public String getCdProdutoFinalOP() {
		return cdProdutoFinalOP;
	}

	public void setCdProdutoFinalOP(String cdProdutoFinalOP) {
		this.cdProdutoFinalOP = cdProdutoFinalOP;
	}
	
}
