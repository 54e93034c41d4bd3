/*
 * Carries the label data of one shipping volume: its number, year and id, a destination city, the
 * client's code and trade name, and a list of detail lines. It holds values only and has no
 * behaviour beyond its accessors.
 */
package com.belrifen.antara.industrial.expedicao.report;

import java.io.Serializable;
import java.util.List;

public class EtiquetaVolumeExpedicao implements Serializable {

	/**
	 * nrVolume and nrAno are kept as separate fields alongside idVolume.
	 */
	private Long nrVolume;
	private Integer nrAno;
	private Integer idVolume;
	private Integer idCidade;
	private String nmCidade;
	private Integer cdPessoaCliente;
	private String nmFantasiaCliente;
	
	/**
	 * Null until setDetalhes is called, since no list is created here.
	 */
	private List<DetalheEtiquetaExpedicao> detalhes;
	
	
	public Long getNrVolume() {
		return nrVolume;
	}
	public void setNrVolume(Long nrVolume) {
		this.nrVolume = nrVolume;
	}
	public Integer getNrAno() {
		return nrAno;
	}
	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}
	public Integer getIdVolume() {
		return idVolume;
	}
	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}
	public Integer getIdCidade() {
		return idCidade;
	}
	public void setIdCidade(Integer idCidade) {
		this.idCidade = idCidade;
	}
	public String getNmCidade() {
		return nmCidade;
	}
	public void setNmCidade(String nmCidade) {
		this.nmCidade = nmCidade;
	}
	public Integer getCdPessoaCliente() {
		return cdPessoaCliente;
	}
	public void setCdPessoaCliente(Integer cdPessoaCliente) {
		this.cdPessoaCliente = cdPessoaCliente;
	}
	public String getNmFantasiaCliente() {
		return nmFantasiaCliente;
	}
	public void setNmFantasiaCliente(String nmFantasiaCliente) {
		this.nmFantasiaCliente = nmFantasiaCliente;
	}
	/**
	 * Returns the held list itself, so changes made by a caller show up in this object.
	 */
	public List<DetalheEtiquetaExpedicao> getDetalhes() {
		return detalhes;
	}
	public void setDetalhes(List<DetalheEtiquetaExpedicao> detalhes) {
		this.detalhes = detalhes;
	}
	
}
