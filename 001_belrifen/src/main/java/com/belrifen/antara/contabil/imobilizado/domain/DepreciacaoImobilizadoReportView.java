/*
 * Holds depreciation amounts for one group and management structure: an acquisition value plus
 * depreciation split into previous months, the current month and later months. A balance is
 * derived from these. Unlike the DTO beside it, this is a plain bean without listeners, so setters
 * only assign. Every amount is 0.0 before any caller runs, so getVlSaldoAtual has values to work
 * with on a fresh instance. The three depreciation buckets get 0.0 from field initializers, and
 * vlAquisicao gets it from the constructor.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

/**
 * Report view for domain model class Depreciacao.
 */
public class DepreciacaoImobilizadoReportView implements Serializable {

	// Attributes
	private String		nmGrupoImobilizado;
	private String		dsEstruturaGerencial;
	/**
	 * Each bucket is its own boxed 0.0. Setters accept null, and a null passes unchanged into
	 * getVlSaldoAtual.
	 */
	private Double vlDepreciacaoMesesAnteriores = new Double(0.0);
	private Double vlDepreciacaoMesAtual = new Double(0.0);
	private Double vlDepreciacaoMesesPosteriores = new Double(0.0);
	private Double vlAquisicao;
	/**
	 * The id and code fields have no default and stay null until set.
	 */
	private Integer idGrupoImobilizado;
	private Integer idEstruturaGerencial;
	private Integer cdEstruturaGerencial;
	
	/**
	 * Constructor
	 */
	public DepreciacaoImobilizadoReportView() {
		// vlAquisicao is the only amount given its 0.0 here rather than at its declaration. Either
		// way, it holds 0.0 once construction ends.
		setVlAquisicao(new Double(0.0));
	}

	
	/**
	 * Get <code>nmGrupoImobilizado</code>
	 * 
	 * @return String
	 */
	public String getNmGrupoImobilizado() {
		return nmGrupoImobilizado;
	}

	/**
	 * Setter for <code>nmGrupoImobilizado</code>
	 * 
	 * @param nmGrupoImobilizado
	 *            String
	 */
	public void setNmGrupoImobilizado(String nmGrupoImobilizado) {
		this.nmGrupoImobilizado = nmGrupoImobilizado;
	}

	/**
	 * Get <code>dsEstruturaGerencial</code>
	 * 
	 * @return String
	 */
	public String getDsEstruturaGerencial() {
		return dsEstruturaGerencial;
	}


	/**
	 * cdEstruturaGerencial and idEstruturaGerencial are separate Integers; nothing in this class
	 * derives one from the other.
	 */
	public Integer getCdEstruturaGerencial() {
		return cdEstruturaGerencial;
	}
	
	public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
		this.cdEstruturaGerencial = cdEstruturaGerencial;
	}

	/**
	 * Setter for <code>dsEstruturaGerencial</code>
	 * 
	 * @param dsEstruturaGerencial
	 *            String
	 */
	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		this.dsEstruturaGerencial = dsEstruturaGerencial;
	}

	/**
	 * Get <code>vlDepreciacaoMesesAnteriores</code>
	 * 
	 * @return Double
	 */
	public Double getVlDepreciacaoMesesAnteriores() {
		return vlDepreciacaoMesesAnteriores;
	}

	/**
	 * Setter for <code>vlDepreciacaoMesesAnteriores</code>
	 * 
	 * @param vlDepreciacaoMesesAnteriores
	 *            Double
	 */
	public void setVlDepreciacaoMesesAnteriores(Double vlDepreciacaoMesesAnteriores) {
		this.vlDepreciacaoMesesAnteriores = vlDepreciacaoMesesAnteriores;
	}

	/**
	 * Get <code>vlDepreciacaoMesAtual</code>
	 * 
	 * @return Double
	 */
	public Double getVlDepreciacaoMesAtual() {
		return vlDepreciacaoMesAtual;
	}

	/**
	 * Setter for <code>vlDepreciacaoMesAtual</code>
	 * 
	 * @param vlDepreciacaoMesAtual
	 *            Double
	 */
	public void setVlDepreciacaoMesAtual(Double vlDepreciacaoMesAtual) {
		this.vlDepreciacaoMesAtual = vlDepreciacaoMesAtual;
	}

	/**
	 * Get <code>vlDepreciacaoMesesPosteriores</code>
	 * 
	 * @return Double
	 */
	public Double getVlDepreciacaoMesesPosteriores() {
		return vlDepreciacaoMesesPosteriores;
	}

	/**
	 * Setter for <code>vlDepreciacaoMesesPosteriores</code>
	 * 
	 * @param vlDepreciacaoMesesPosteriores
	 *            Double
	 */
	public void setVlDepreciacaoMesesPosteriores(Double vlDepreciacaoMesesPosteriores) {
		this.vlDepreciacaoMesesPosteriores = vlDepreciacaoMesesPosteriores;
	}

	public Integer getIdGrupoImobilizado() {
		return idGrupoImobilizado;
	}

	public void setIdGrupoImobilizado(Integer idGrupoImobilizado) {
		this.idGrupoImobilizado = idGrupoImobilizado;
	}

	public Integer getIdEstruturaGerencial() {
		return idEstruturaGerencial;
	}

	public void setIdEstruturaGerencial(Integer idEstruturaGerencial) {
		this.idEstruturaGerencial = idEstruturaGerencial;
	}
	
	/**
	 * First, somar combines the current-month and later-month buckets. That result is combined
	 * with the previous-months bucket, and the total becomes the second operand of subtrair
	 * against vlAquisicao. Every DecimalUtil call here takes 2 as its last argument, whereas the
	 * DTO passes 2 first. The balance is recomputed on each call and never stored.
	 */
	public Double getVlSaldoAtual() {
		return DecimalUtil.subtrair(
				getVlAquisicao(),
				DecimalUtil.somar(
						getVlDepreciacaoMesesAnteriores(),
						DecimalUtil.somar(
								getVlDepreciacaoMesesPosteriores(), 
								getVlDepreciacaoMesAtual() 
						, 2 )
				, 2), 2);
	}


	public void setVlAquisicao(Double vlAquisicao) {
		this.vlAquisicao = vlAquisicao;
	}


	public Double getVlAquisicao() {
		return vlAquisicao;
	}
	

}
