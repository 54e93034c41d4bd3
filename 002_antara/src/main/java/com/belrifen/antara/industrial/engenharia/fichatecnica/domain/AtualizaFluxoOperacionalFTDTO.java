/*
 * Row returned by the tonality search: the FtTonalidade id to load, and countOPs, which the facade
 * compares with zero to choose between updating and asking for a new version.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import java.io.Serializable;

public class AtualizaFluxoOperacionalFTDTO implements Serializable{

	private Integer idFtTonalidade;
	private Long countOPs;
	
	public Integer getIdFtTonalidade() {
		return idFtTonalidade;
	}
	public void setIdFtTonalidade(Integer idFtTonalidade) {
		this.idFtTonalidade = idFtTonalidade;
	}
	public Long getCountOPs() {
		return countOPs;
	}
	public void setCountOPs(Long countOPs) {
		this.countOPs = countOPs;
	}
}
