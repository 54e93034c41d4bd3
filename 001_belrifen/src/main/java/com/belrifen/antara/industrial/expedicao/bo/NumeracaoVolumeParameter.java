/*
 * Carries the scope of one volume number request between the numbering strategies and
 * NumeracaoVolumeDAO. Strategies clear the company or line through its setters before querying. A
 * caller that reuses one instance across calls therefore sees those fields set to null.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;

import java.io.Serializable;

public class NumeracaoVolumeParameter implements Serializable {

	/**
	 * Each of these fields may be null, and getMaxNumber adds a filter only for the ones that are
	 * set.
	 */
	private Empresa empresa;
	private Embalagem embalagem;
	private LinhaNumeracaoVolume linhaNumeracaoVolume;
	private Integer nrAno;
	/**
	 * When SIM, the query is limited to nrAno, or to the current year when nrAno is null, so
	 * numbering runs separately per year.
	 */
	private SimNao anoSequencial;
		
	public NumeracaoVolumeParameter(Empresa empresa,
			Embalagem embalagem,
			LinhaNumeracaoVolume linhaNumeracaoVolume,			
			Integer nrAno, 
			SimNao anoSequencial) {
		super();
		this.empresa = empresa;
		this.embalagem = embalagem;
		this.linhaNumeracaoVolume = linhaNumeracaoVolume;
		this.nrAno = nrAno;
		this.anoSequencial = anoSequencial;
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}
	public Embalagem getEmbalagem() {
		return embalagem;
	}
	public void setEmbalagem(Embalagem embalagem) {
		this.embalagem = embalagem;
	}
	public LinhaNumeracaoVolume getLinhaNumeracaoVolume() {
		return linhaNumeracaoVolume;
	}
	public void setLinhaNumeracaoVolume(LinhaNumeracaoVolume linhaNumeracaoVolume) {
		this.linhaNumeracaoVolume = linhaNumeracaoVolume;
	}
	public Integer getNrAno() {
		return nrAno;
	}
	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}
	public SimNao getAnoSequencial() {
		return anoSequencial;
	}
	public void setAnoSequencial(SimNao anoSequencial) {
		this.anoSequencial = anoSequencial;
	}
	
}
