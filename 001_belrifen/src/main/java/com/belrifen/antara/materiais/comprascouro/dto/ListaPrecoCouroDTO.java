/*
 * Holds one leather price list header: its id, a company code, two characteristic names and a
 * situation code. It also carries its list of version rows as ListaPrecoCouroVersaoDTO objects.
 * Callers fill every field through the setters.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import java.io.Serializable;
import java.util.List;

public class ListaPrecoCouroDTO implements Serializable {

	private Integer lpcoIdListaPrecoCouro;

	private Integer emprCdEmpresa;

	private String anbaNmDetalheCaracteristica;

	private String espeNmDetalheCaracteristica;

	private String lpcoDmSituacao;

	/**
	 * The setter stores the given list reference and the getter returns that same reference.
	 * Changes made through either one are therefore seen by the other holder.
	 */
	private List<ListaPrecoCouroVersaoDTO> detalhes;

	public Integer getLpcoIdListaPrecoCouro() {
		return lpcoIdListaPrecoCouro;
	}

	public void setLpcoIdListaPrecoCouro(Integer lpcoIdListaPrecoCouro) {
		this.lpcoIdListaPrecoCouro = lpcoIdListaPrecoCouro;
	}

	public Integer getEmprCdEmpresa() {
		return emprCdEmpresa;
	}

	public void setEmprCdEmpresa(Integer emprCdEmpresa) {
		this.emprCdEmpresa = emprCdEmpresa;
	}

	public String getAnbaNmDetalheCaracteristica() {
		return anbaNmDetalheCaracteristica;
	}

	public void setAnbaNmDetalheCaracteristica(String anbaNmDetalheCaracteristica) {
		this.anbaNmDetalheCaracteristica = anbaNmDetalheCaracteristica;
	}

	public String getEspeNmDetalheCaracteristica() {
		return espeNmDetalheCaracteristica;
	}

	public void setEspeNmDetalheCaracteristica(String espeNmDetalheCaracteristica) {
		this.espeNmDetalheCaracteristica = espeNmDetalheCaracteristica;
	}

	public String getLpcoDmSituacao() {
		return lpcoDmSituacao;
	}

	public void setLpcoDmSituacao(String lpcoDmSituacao) {
		this.lpcoDmSituacao = lpcoDmSituacao;
	}

	public List<ListaPrecoCouroVersaoDTO> getDetalhes() {
		return detalhes;
	}

	public void setDetalhes(List<ListaPrecoCouroVersaoDTO> detalhes) {
		this.detalhes = detalhes;
	}

}
