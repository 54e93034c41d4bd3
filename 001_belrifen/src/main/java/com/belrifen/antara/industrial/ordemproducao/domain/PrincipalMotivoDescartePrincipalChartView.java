/*
 * Holds one discard reason for the chart: the reason id and name, the quantity discarded and an
 * Informe value. It also builds a display label from the id and name.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class PrincipalMotivoDescartePrincipalChartView implements Serializable {

	private Integer idMotivoDescarte;
	private String nmMotivoDescarte;
	private Double qtDescartado;
	private Double peInformeProducao;

	/**
	 * Requires nmMotivoDescarte to be set, since toLowerCase is called on it in both branches.
	 * With id 12 and name "CORTE FINO" the label is "12 - corte fino", and with no id it is "Corte
	 * fino".
	 */
	public String getNmMotivoDescarteFormatted(){

		if(null != getIdMotivoDescarte()){
			// capitalize only changes the first character, which here is a digit of the id, so the
			// lowercased name keeps its lowercase start.
			return StringUtils.capitalize(getIdMotivoDescarte() + " - "  + getNmMotivoDescarte().toLowerCase());
		} else {
			return StringUtils.capitalize(getNmMotivoDescarte().toLowerCase());
		}

	}

	public Integer getIdMotivoDescarte() {
		return idMotivoDescarte;
	}

	public void setIdMotivoDescarte(Integer idMotivoDescarte) {
		this.idMotivoDescarte = idMotivoDescarte;
	}

	public String getNmMotivoDescarte() {
		return nmMotivoDescarte;
	}

	public void setNmMotivoDescarte(String nmMotivoDescarte) {
		this.nmMotivoDescarte = nmMotivoDescarte;
	}

	public Double getPeInformeProducao() {
		return peInformeProducao;
	}

	public void setPeInformeProducao(Double peInformeProducao) {
		this.peInformeProducao = peInformeProducao;
	}

	public Double getQtDescartado() {
		return qtDescartado;
	}

	public void setQtDescartado(Double qtDescartado) {
		this.qtDescartado = qtDescartado;
	}
}
