package com.belrifen.antara.integration.inbound.fichatecnica;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the data type Bom of the partner's FichaTecnicaService web service. All properties have getters: BeanUtils.copy copies one into another. */
@XmlAccessorType(XmlAccessType.FIELD)
public class BomDTO {

	private String action;
	private boolean newBOM;
	private boolean newVersion;
	private boolean updateVersion;
	private boolean updateActiveToInactive;
	private boolean updateInactiveToActive;
	private Boolean isCopyToOtherCompany;
	private Integer cdEmpresa;
	private Integer cdEmpresaCriadoraBOM;
	private Integer idBom;
	private String dmTipoBom;
	private String cdProduto;
	private Long dtInicialValidade;
	private Long dtFinalValidade;
	private Integer idFtAlternativa;
	private Integer idFtUtilizacao;
	private Double qtBase;
	private Double qtLoteEconomicoPlano;
	private Double qtLoteEconomicoMaximo;
	private String dmSituacao;
	private List<BomItemDTO> itens;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public boolean isNewBOM() {
		return newBOM;
	}

	public void setNewBOM(boolean newBOM) {
		this.newBOM = newBOM;
	}

	public boolean isNewVersion() {
		return newVersion;
	}

	public void setNewVersion(boolean newVersion) {
		this.newVersion = newVersion;
	}

	public boolean isUpdateVersion() {
		return updateVersion;
	}

	public void setUpdateVersion(boolean updateVersion) {
		this.updateVersion = updateVersion;
	}

	public boolean isUpdateActiveToInactive() {
		return updateActiveToInactive;
	}

	public void setUpdateActiveToInactive(boolean updateActiveToInactive) {
		this.updateActiveToInactive = updateActiveToInactive;
	}

	public boolean isUpdateInactiveToActive() {
		return updateInactiveToActive;
	}

	public void setUpdateInactiveToActive(boolean updateInactiveToActive) {
		this.updateInactiveToActive = updateInactiveToActive;
	}

	public Boolean getIsCopyToOtherCompany() {
		return isCopyToOtherCompany;
	}

	public void setIsCopyToOtherCompany(Boolean isCopyToOtherCompany) {
		this.isCopyToOtherCompany = isCopyToOtherCompany;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public Integer getCdEmpresaCriadoraBOM() {
		return cdEmpresaCriadoraBOM;
	}

	public void setCdEmpresaCriadoraBOM(Integer cdEmpresaCriadoraBOM) {
		this.cdEmpresaCriadoraBOM = cdEmpresaCriadoraBOM;
	}

	public Integer getIdBom() {
		return idBom;
	}

	public void setIdBom(Integer idBom) {
		this.idBom = idBom;
	}

	public String getDmTipoBom() {
		return dmTipoBom;
	}

	public void setDmTipoBom(String dmTipoBom) {
		this.dmTipoBom = dmTipoBom;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public Long getDtInicialValidade() {
		return dtInicialValidade;
	}

	public void setDtInicialValidade(Long dtInicialValidade) {
		this.dtInicialValidade = dtInicialValidade;
	}

	public Long getDtFinalValidade() {
		return dtFinalValidade;
	}

	public void setDtFinalValidade(Long dtFinalValidade) {
		this.dtFinalValidade = dtFinalValidade;
	}

	public Integer getIdFtAlternativa() {
		return idFtAlternativa;
	}

	public void setIdFtAlternativa(Integer idFtAlternativa) {
		this.idFtAlternativa = idFtAlternativa;
	}

	public Integer getIdFtUtilizacao() {
		return idFtUtilizacao;
	}

	public void setIdFtUtilizacao(Integer idFtUtilizacao) {
		this.idFtUtilizacao = idFtUtilizacao;
	}

	public Double getQtBase() {
		return qtBase;
	}

	public void setQtBase(Double qtBase) {
		this.qtBase = qtBase;
	}

	public Double getQtLoteEconomicoPlano() {
		return qtLoteEconomicoPlano;
	}

	public void setQtLoteEconomicoPlano(Double qtLoteEconomicoPlano) {
		this.qtLoteEconomicoPlano = qtLoteEconomicoPlano;
	}

	public Double getQtLoteEconomicoMaximo() {
		return qtLoteEconomicoMaximo;
	}

	public void setQtLoteEconomicoMaximo(Double qtLoteEconomicoMaximo) {
		this.qtLoteEconomicoMaximo = qtLoteEconomicoMaximo;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public List<BomItemDTO> getItens() {
		if (itens == null) {
			itens = new ArrayList<>();
		}
		return itens;
	}
}
