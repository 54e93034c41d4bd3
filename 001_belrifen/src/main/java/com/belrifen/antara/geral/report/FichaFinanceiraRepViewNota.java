/*
 * Report row for one nota: it holds the person code, emission date, representative and the nota
 * and indice ids, plus the lists of its titulos and itens. The duplicata number is taken from the
 * first titulo. Identity rests on the five scalar fields, and equals may also compare the titulo
 * lists.
 */
package com.belrifen.antara.geral.report;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class FichaFinanceiraRepViewNota implements Serializable {
	
	private Integer cdPessoa;
	private LocalDate dtEmissao;
	private String nmRepresentante;
	private Integer idNota;
	private Integer idIndiceEconomico;
	private List<FichaFinanceiraRepViewNotaTitulo> listTitulos;
	private List<FichaFinanceiraRepViewNotaItens> listItens;
	
	/**
	 * Formats dtEmissao with Joda's short date style for the default locale; dtEmissao must be set
	 * before this is called, as no null check is made here.
	 */
	public String getDataEmissao(){
		return DateTimeFormat.shortDate().print(this.getDtEmissao());
	}
	
	/**
	 * @return the cdPessoa
	 */
	public Integer getCdPessoa() {
		return cdPessoa;
	}
	/**
	 * @param cdPessoa the cdPessoa to set
	 */
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}
	/**
	 * @return the dtEmissao
	 */
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	/**
	 * @param dtEmissao the dtEmissao to set
	 */
	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}
	/**
	 * @return the nmRepresentante
	 */
	public String getNmRepresentante() {
		return nmRepresentante;
	}
	/**
	 * @param nmRepresentante the nmRepresentante to set
	 */
	public void setNmRepresentante(String nmRepresentante) {
		this.nmRepresentante = nmRepresentante;
	}

	
	/**
	 * @param listTitulos the listTitulos to set
	 */
	public void setListTitulos(List<FichaFinanceiraRepViewNotaTitulo> listTitulos) {
		this.listTitulos = listTitulos;
	}
	
	/**
	 * @return the listTitulos
	 */
	public List<FichaFinanceiraRepViewNotaTitulo> getListTitulos() {
		return listTitulos;
	}
	
	/**
	 * @param listItens the listItens to set
	 */
	public void setListItens(List<FichaFinanceiraRepViewNotaItens> listItens) {
		this.listItens = listItens;
	}
	
	/**
	 * @return the listItens
	 */
	public List<FichaFinanceiraRepViewNotaItens> getListItens() {
		return listItens;
	}
	
	/**
	 * @param idNota the idNota to set
	 */
	public void setIdNota(Integer idNota) {
		this.idNota = idNota;
	}
	
	/**
	 * @return the idNota
	 */
	public Integer getIdNota() {
		return idNota;
	}
	
	/**
	 * @return the idIndiceEconomico
	 */
	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}
	
	/**
	 * @param idIndiceEconomico the idIndiceEconomico to set
	 */
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
	}
	
	/**
	 * Only the first titulo supplies the number. When CollectionsUtil.isNotEmpty rejects the list,
	 * an empty string is returned instead of null.
	 */
	public String getNrDuplicata(){
		if (CollectionsUtil.isNotEmpty(this.listTitulos))
			return this.listTitulos.get(0).getNrDuplicata();
		else
			return "";
		
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Mixes the same five scalar fields that equals compares, with a null field adding 0. The
		// lists are left out, so objects that equals accepts still share a hash. Example: with all
		// five fields null, result goes 1, 31, 961, and so on up to 31^5 = 28629151.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.cdPessoa == null) ? 0 : this.cdPessoa.hashCode());
		result = prime * result + ((this.dtEmissao == null) ? 0 : this.dtEmissao.hashCode());
		result = prime * result + ((this.idIndiceEconomico == null) ? 0 : this.idIndiceEconomico.hashCode());
		result = prime * result + ((this.idNota == null) ? 0 : this.idNota.hashCode());
		result = prime * result + ((this.nmRepresentante == null) ? 0 : this.nmRepresentante.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes, so an instance of a subclass never equals an instance of this
		// class.
		if (this.getClass() != obj.getClass())
			return false;
		final FichaFinanceiraRepViewNota other = (FichaFinanceiraRepViewNota) obj;
		if (this.cdPessoa == null) {
			if (other.cdPessoa != null)
				return false;
		} else if (!this.cdPessoa.equals(other.cdPessoa))
			return false;
		if (this.dtEmissao == null) {
			if (other.dtEmissao != null)
				return false;
		} else if (!this.dtEmissao.equals(other.dtEmissao))
			return false;
		if (this.idIndiceEconomico == null) {
			if (other.idIndiceEconomico != null)
				return false;
		} else if (!this.idIndiceEconomico.equals(other.idIndiceEconomico))
			return false;
		if (this.idNota == null) {
			if (other.idNota != null)
				return false;
		} else if (!this.idNota.equals(other.idNota))
			return false;
		if (this.nmRepresentante == null) {
			if (other.nmRepresentante != null)
				return false;
		} else if (!this.nmRepresentante.equals(other.nmRepresentante))
			return false;
		else if (CollectionsUtil.isNotEmpty(this.listTitulos)){
			if(other.getListTitulos() != null && !this.listTitulos.containsAll(other.getListTitulos()))
				return false;
		}
		return true;
	}
	

}
