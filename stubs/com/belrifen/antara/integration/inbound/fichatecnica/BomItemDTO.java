package com.belrifen.antara.integration.inbound.fichatecnica;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the data type BomItem of the partner's FichaTecnicaService web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class BomItemDTO {

	private String tipoBomItem;
	private Integer idItemBom;
	private Integer idBom;
	private String cdProduto;
	private String action;
	private Double pePrevisto;
	private Integer idUnidadeMedida;
	private String dmCoProduto;
	private String dmCusto;
	private String dmCategoriaItem;
	private Boolean modified;

	public void setTipoBomItem(String tipoBomItem) {
		this.tipoBomItem = tipoBomItem;
	}

	public Integer getIdItemBom() {
		return idItemBom;
	}

	public void setIdItemBom(Integer idItemBom) {
		this.idItemBom = idItemBom;
	}

	public void setIdBom(Integer idBom) {
		this.idBom = idBom;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setPePrevisto(Double pePrevisto) {
		this.pePrevisto = pePrevisto;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public void setDmCoProduto(String dmCoProduto) {
		this.dmCoProduto = dmCoProduto;
	}

	public void setDmCusto(String dmCusto) {
		this.dmCusto = dmCusto;
	}

	public void setDmCategoriaItem(String dmCategoriaItem) {
		this.dmCategoriaItem = dmCategoriaItem;
	}

	public boolean isModified() {
		return Boolean.TRUE.equals(modified);
	}

	public void setModified(Boolean modified) {
		this.modified = modified;
	}
}
