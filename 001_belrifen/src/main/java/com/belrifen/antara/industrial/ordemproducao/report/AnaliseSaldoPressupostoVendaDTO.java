package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * Serializable balance row. getQtGerencial returns a derived value instead of the stored field.
 */
public class AnaliseSaldoPressupostoVendaDTO implements Serializable, AnaliseSaldoPressupostoInterface {

    private Integer idArtigo;
    private String cdArtigo;
    private String nmArtigo;
    private Integer idCorOP;
    private String cdCorOP;
    private String nmCorOP;
    private Integer idCorAbertura;
    private String cdCorAbertura;
    private String nmCorAbertura;
    private Double qtPrincipal;
    private Integer idUnidadeMedida;
    private String cdUnidadeMedida;
    private Double qtGerencial;
    private Double qtGerencialSemPercentual;
    private Integer idUnidadeMedidaGer;
    private String cdUnidadeMedidaGer;
    private Long nrOrdensProducoes;
    private Double qtPrevisaoMes;
    private Double qtPrevisaoExtraMes;
    private Integer idEspessura;
    private String cdEspessura;
    private String nmEspessura;
    private Double peQuebraArtigo;

	/**
	 * @return the idArtigo
	 */
	public Integer getIdArtigo() {
		return idArtigo;
	}

	/**
	 * @param idArtigo the idArtigo to set
	 */
	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
	}

	/**
	 * @return the cdArtigo
	 */
	public String getCdArtigo() {
		return cdArtigo;
	}

	/**
	 * @param cdArtigo the cdArtigo to set
	 */
	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	/**
	 * @return the nmArtigo
	 */
	public String getNmArtigo() {
		return nmArtigo;
	}

	/**
	 * @param nmArtigo the nmArtigo to set
	 */
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	/**
	 * @return the idCorOP
	 */
	public Integer getIdCorOP() {
		return idCorOP;
	}

	/**
	 * @param idCorOP the idCorOP to set
	 */
	public void setIdCorOP(Integer idCorOP) {
		this.idCorOP = idCorOP;
	}

	/**
	 * @return the cdCorOP
	 */
	public String getCdCorOP() {
		return cdCorOP;
	}

	/**
	 * @param cdCorOP the cdCorOP to set
	 */
	public void setCdCorOP(String cdCorOP) {
		this.cdCorOP = cdCorOP;
	}

	/**
	 * @return the nmCorOP
	 */
	public String getNmCorOP() {
		return nmCorOP;
	}

	/**
	 * @param nmCorOP the nmCorOP to set
	 */
	public void setNmCorOP(String nmCorOP) {
		this.nmCorOP = nmCorOP;
	}

	/**
	 * @return the idCorAbertura
	 */
	public Integer getIdCorAbertura() {
		return idCorAbertura;
	}

	/**
	 * @param idCorAbertura the idCorAbertura to set
	 */
	public void setIdCorAbertura(Integer idCorAbertura) {
		this.idCorAbertura = idCorAbertura;
	}

	/**
	 * @return the cdCorAbertura
	 */
	public String getCdCorAbertura() {
		return cdCorAbertura;
	}

	/**
	 * @param cdCorAbertura the cdCorAbertura to set
	 */
	public void setCdCorAbertura(String cdCorAbertura) {
		this.cdCorAbertura = cdCorAbertura;
	}

	/**
	 * @return the nmCorAbertura
	 */
	public String getNmCorAbertura() {
		return nmCorAbertura;
	}

	/**
	 * @param nmCorAbertura the nmCorAbertura to set
	 */
	public void setNmCorAbertura(String nmCorAbertura) {
		this.nmCorAbertura = nmCorAbertura;
	}

	/**
	 * @return the qtPrincipal
	 */
	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	/**
	 * @param qtPrincipal the qtPrincipal to set
	 */
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	/**
	 * @return the idUnidadeMedida
	 */
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	/**
	 * @param idUnidadeMedida the idUnidadeMedida to set
	 */
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	/**
	 * @return the cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	/**
	 * @param cdUnidadeMedida the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	/**
	 * @return the qtGerencial
	 */
	public Double getQtGerencial() {
		// Returns qtGerencialSemPercentual minus the stored qtGerencial, worked to 3 decimals by
		// DecimalUtil.subtrair, so the setter's value is the amount taken off. Example: 100.0
		// minus 2.5 gives 97.5. How a null on either side is handled depends on subtrair.
		return DecimalUtil.subtrair(getQtGerencialSemPercentual(), qtGerencial, 3);
	}

	/**
	 * @param qtGerencial the qtGerencial to set
	 */
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	/**
	 * @return the idUnidadeMedidaGer
	 */
	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}

	/**
	 * @param idUnidadeMedidaGer the idUnidadeMedidaGer to set
	 */
	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}

	/**
	 * @return the cdUnidadeMedidaGer
	 */
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	/**
	 * @param cdUnidadeMedidaGer the cdUnidadeMedidaGer to set
	 */
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	/**
	 * @return the nrOrdensProducoes
	 */
	public Long getNrOrdensProducoes() {
		return nrOrdensProducoes;
	}

	/**
	 * @param nrOrdensProducoes the nrOrdensProducoes to set
	 */
	public void setNrOrdensProducoes(Long nrOrdensProducoes) {
		this.nrOrdensProducoes = nrOrdensProducoes;
	}

	/**
	 * @return the qtPrevisaoMes
	 */
	public Double getQtPrevisaoMes() {
		return qtPrevisaoMes;
	}

	/**
	 * @param qtPrevisaoMes the qtPrevisaoMes to set
	 */
	public void setQtPrevisaoMes(Double qtPrevisaoMes) {
		this.qtPrevisaoMes = qtPrevisaoMes;
	}

	/**
	 * @return the qtPrevisaoExtraMes
	 */
	public Double getQtPrevisaoExtraMes() {
		return qtPrevisaoExtraMes;
	}

	/**
	 * @param qtPrevisaoExtraMes the qtPrevisaoExtraMes to set
	 */
	public void setQtPrevisaoExtraMes(Double qtPrevisaoExtraMes) {
		this.qtPrevisaoExtraMes = qtPrevisaoExtraMes;
	}

	/**
	 * @return the idEspessura
	 */
	public Integer getIdEspessura() {
		return idEspessura;
	}

	/**
	 * @param idEspessura the idEspessura to set
	 */
	public void setIdEspessura(Integer idEspessura) {
		this.idEspessura = idEspessura;
	}

	/**
	 * @return the cdEspessura
	 */
	public String getCdEspessura() {
		return cdEspessura;
	}

	/**
	 * @param cdEspessura the cdEspessura to set
	 */
	public void setCdEspessura(String cdEspessura) {
		this.cdEspessura = cdEspessura;
	}

	/**
	 * @return the nmEspessura
	 */
	public String getNmEspessura() {
		return nmEspessura;
	}

	/**
	 * @param nmEspessura the nmEspessura to set
	 */
	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}

	@Override
	public String getIdEspessuraFinal() {
		return idEspessura == null ? "" : idEspessura.toString();
	}

	/**
	 * @return the peQuebraArtigo
	 */
	public Double getPeQuebraArtigo() {
		return peQuebraArtigo;
	}

	/**
	 * @param peQuebraArtigo the peQuebraArtigo to set
	 */
	public void setPeQuebraArtigo(Double peQuebraArtigo) {
		this.peQuebraArtigo = peQuebraArtigo;
	}

	@Override
	public String getKey() {
		StringBuilder sb = new StringBuilder();
		// A null id pads to "0000000000", the same text as an id of 0, so those two collide. Ids
		// longer than 10 digits are not cut down, which shifts every later part of the key.
		sb.append(StringUtils.leftPad(getIdArtigo() == null ? "" : getIdArtigo().toString(), 10, '0'));
		sb.append(StringUtils.leftPad(getIdCorAbertura() == null ? "" : getIdCorAbertura().toString(), 10, '0'));
		sb.append(StringUtils.leftPad(getIdCorOP() == null ? "" : getIdCorOP().toString(), 10, '0'));
		// getIdEspessuraFinal never returns null here, so the null test has no effect. For id 42
		// the part becomes "0000000042", and the whole key is always 40 characters while every id
		// fits in 10 digits.
		sb.append(StringUtils.leftPad(getIdEspessuraFinal() == null ? "" : getIdEspessuraFinal().toString(), 10, '0'));
		return sb.toString();
	}

	/**
	 * @return the qtGerencialSemPercentual
	 */
	public Double getQtGerencialSemPercentual() {
		return qtGerencialSemPercentual;
	}

	/**
	 * @param qtGerencialSemPercentual the qtGerencialSemPercentual to set
	 */
	public void setQtGerencialSemPercentual(Double qtGerencialSemPercentual) {
		this.qtGerencialSemPercentual = qtGerencialSemPercentual;
	}
}
