package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

/**
 * Plain serializable holder for one production order id and its color strings; setters fire no
 * events.
 */
public class QuadroCorOpView implements Serializable {

	/**
	 * Order id boxed as Integer so it may be null.
	 */
	private Integer orprIdOrdemProducao;
	/**
	 * Color fields are independent strings; none is checked or derived from another.
	 */
	private String dmCorArtigoQuadro1;
	private String dmCorArtigoQuadro2;
	private String dmCorEstadoPeleQuadro1;
	private String dmCorTipoAcabadoQuadro1;
	private String dmCorTipoAcabadoQuadro2;
	
	/**
	 * @return the orprIdOrdemProducao
	 */
	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}
	/**
	 * @param orprIdOrdemProducao the orprIdOrdemProducao to set
	 */
	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}
	/**
	 * @return the dmCorArtigoQuadro1
	 */
	public String getDmCorArtigoQuadro1() {
		return dmCorArtigoQuadro1;
	}
	/**
	 * @param dmCorArtigoQuadro1 the dmCorArtigoQuadro1 to set
	 */
	public void setDmCorArtigoQuadro1(String dmCorArtigoQuadro1) {
		this.dmCorArtigoQuadro1 = dmCorArtigoQuadro1;
	}
	/**
	 * @return the dmCorArtigoQuadro2
	 */
	public String getDmCorArtigoQuadro2() {
		return dmCorArtigoQuadro2;
	}
	/**
	 * @param dmCorArtigoQuadro2 the dmCorArtigoQuadro2 to set
	 */
	public void setDmCorArtigoQuadro2(String dmCorArtigoQuadro2) {
		this.dmCorArtigoQuadro2 = dmCorArtigoQuadro2;
	}
	/**
	 * @return the dmCorEstadoPeleQuadro1
	 */
	public String getDmCorEstadoPeleQuadro1() {
		return dmCorEstadoPeleQuadro1;
	}
	/**
	 * @param dmCorEstadoPeleQuadro1 the dmCorEstadoPeleQuadro1 to set
	 */
	public void setDmCorEstadoPeleQuadro1(String dmCorEstadoPeleQuadro1) {
		this.dmCorEstadoPeleQuadro1 = dmCorEstadoPeleQuadro1;
	}
	/**
	 * @return the dmCorTipoAcabadoQuadro1
	 */
	public String getDmCorTipoAcabadoQuadro1() {
		return dmCorTipoAcabadoQuadro1;
	}
	/**
	 * @param dmCorTipoAcabadoQuadro1 the dmCorTipoAcabadoQuadro1 to set
	 */
	public void setDmCorTipoAcabadoQuadro1(String dmCorTipoAcabadoQuadro1) {
		this.dmCorTipoAcabadoQuadro1 = dmCorTipoAcabadoQuadro1;
	}
	/**
	 * @return the dmCorTipoAcabadoQuadro2
	 */
	public String getDmCorTipoAcabadoQuadro2() {
		return dmCorTipoAcabadoQuadro2;
	}
	/**
	 * @param dmCorTipoAcabadoQuadro2 the dmCorTipoAcabadoQuadro2 to set
	 */
	public void setDmCorTipoAcabadoQuadro2(String dmCorTipoAcabadoQuadro2) {
		this.dmCorTipoAcabadoQuadro2 = dmCorTipoAcabadoQuadro2;
	}
	
	
	
}
