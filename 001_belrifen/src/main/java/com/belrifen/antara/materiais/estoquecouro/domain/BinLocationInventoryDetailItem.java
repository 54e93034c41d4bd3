/*
 * Holds one item line under a BinLocationInventoryDetail: a product, its main and managerial
 * quantities, a stock location, a volume id and a user/date stamp, exposed through plain getters
 * and setters with no validation or defaults.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;
import java.util.Date;

public class BinLocationInventoryDetailItem implements Serializable {
	private Integer idDetailItem;
	/**
	 * Back-reference to the owning detail; the setter does not add this item to anything on the
	 * detail side, so the caller keeps both sides in step.
	 */
	private BinLocationInventoryDetail binLocationInventoryDetail;
	private Produto produto;
	/**
	 * Boxed Doubles, so an unset quantity reads as null rather than 0.
	 */
	private Double mainQuantity;
	private Double managerialQuantity;
	/**
	 * User and date are set by separate setters; nothing here fills them in.
	 */
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * The volume is kept as its integer id, while product and location are held as object
	 * references.
	 */
	private Integer idVolume;
	private LocalizacaoEstoque localizacaoEstoque;
	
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

	public Integer getIdDetailItem() {
		return idDetailItem;
	}

	public void setIdDetailItem(Integer idDetailItem) {
		this.idDetailItem = idDetailItem;
	}

	public BinLocationInventoryDetail getBinLocationInventoryDetail() {
		return binLocationInventoryDetail;
	}

	public void setBinLocationInventoryDetail(BinLocationInventoryDetail binLocationInventoryDetail) {
		this.binLocationInventoryDetail = binLocationInventoryDetail;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Double getMainQuantity() {
		return mainQuantity;
	}

	public void setMainQuantity(Double mainQuantity) {
		this.mainQuantity = mainQuantity;
	}

	public Double getManagerialQuantity() {
		return managerialQuantity;
	}

	public void setManagerialQuantity(Double managerialQuantity) {
		this.managerialQuantity = managerialQuantity;
	}

	public Integer getIdVolume() {
		return idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
	}
}
