/*
 * Aggregates worked-minute totals for one shift within one management structure and holds the
 * per-employee MatrizHorasTrabalhadasView rows behind them. Identity for equals and hashCode rests
 * on the shift code and structure code only, so instances can group rows in maps or sets.
 * getKeyFormatted builds the same composite text key that MatrizHorasTrabalhadasView builds from
 * its own shift and structure fields.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatrizHorasTrabalhadasTurnosView implements Serializable {

	private Integer		emprCdEmpresa;
	private String		turnCdTurno;
	private String		turnNmTurno;
	private Integer		esgoCdEstruturaGerencial;
	private String 		esgoDsEstruturaGerencial;
	/**
	 * The three totals start at the Double zero, so a fresh instance reads as 0.0 rather than null
	 * until a setter replaces them.
	 */
	private Number 		sumInfoNrMinTrabalhados = 0.;
	private Number 		peInfoNrMinTrabalhados = 0.;
	private Number 		peInfoNrMinTrabalhadosTurno = 0.;
	/**
	 * Starts empty so rows can be added right away; the setter stores the caller's list reference
	 * as given, and that may be null.
	 */
	private java.util.List<MatrizHorasTrabalhadasView> listMatrizHorasTrabalhadas = new ArrayList<MatrizHorasTrabalhadasView>();

	public Integer getEmprCdEmpresa() { return emprCdEmpresa; }
	public void setEmprCdEmpresa(Integer emprCdEmpresa) { this.emprCdEmpresa = emprCdEmpresa; }

	public String getTurnCdTurno() { return turnCdTurno; }
	public void setTurnCdTurno(String turnCdTurno) { this.turnCdTurno = turnCdTurno; }

	public String getTurnNmTurno() { return turnNmTurno; }
	public void setTurnNmTurno(String turnNmTurno) { this.turnNmTurno = turnNmTurno; }

	public Integer getEsgoCdEstruturaGerencial() { return esgoCdEstruturaGerencial; }
	public void setEsgoCdEstruturaGerencial(Integer esgoCdEstruturaGerencial) { this.esgoCdEstruturaGerencial = esgoCdEstruturaGerencial; }

	public String getEsgoDsEstruturaGerencial() { return esgoDsEstruturaGerencial; }
	public void setEsgoDsEstruturaGerencial(String esgoDsEstruturaGerencial) { this.esgoDsEstruturaGerencial = esgoDsEstruturaGerencial; }

	public Number getSumInfoNrMinTrabalhados() {
		return sumInfoNrMinTrabalhados;
	}
	public void setSumInfoNrMinTrabalhados(Number sumInfoNrMinTrabalhados) {
		this.sumInfoNrMinTrabalhados = sumInfoNrMinTrabalhados;
	}

	public Number getPeInfoNrMinTrabalhados() {
		return peInfoNrMinTrabalhados;
	}
	public void setPeInfoNrMinTrabalhados(Number peInfoNrMinTrabalhados) {
		this.peInfoNrMinTrabalhados = peInfoNrMinTrabalhados;
	}

	public Number getPeInfoNrMinTrabalhadosTurno() {
		return peInfoNrMinTrabalhadosTurno;
	}
	public void setPeInfoNrMinTrabalhadosTurno(Number peInfoNrMinTrabalhadosTurno) {
		this.peInfoNrMinTrabalhadosTurno = peInfoNrMinTrabalhadosTurno;
	}

	public java.util.List<MatrizHorasTrabalhadasView> getListMatrizHorasTrabalhadas() {
		return listMatrizHorasTrabalhadas;
	}
	public void setListMatrizHorasTrabalhadas(java.util.List<MatrizHorasTrabalhadasView> listMatrizHorasTrabalhadas) {
		this.listMatrizHorasTrabalhadas = listMatrizHorasTrabalhadas;
	}
	
	/**
	 * Joins code and name with a hyphen, e.g. "1" and "Manha" give "1-Manha"; a null code yields
	 * an empty string, while a null name with a code present yields "1-null".
	 */
	public String getTurnoFormatted(){
        return getTurnCdTurno() == null 
                ? "" 
                        : getTurnCdTurno() + "-" + getTurnNmTurno();
	}
    
    public String getEstruturaGerencialFormatted(){
        return getEsgoCdEstruturaGerencial() == null
                ? "" 
                        : getEsgoCdEstruturaGerencial() + "-" + getEsgoDsEstruturaGerencial();
    }
    
    /**
     * Example: shift "1"/"Manha" and structure 10/"Corte" give "1-Manha-10-Corte"; with both codes
     * null the key is just "-".
     */
    public String getKeyFormatted(){
        return getTurnoFormatted() + "-" + getEstruturaGerencialFormatted();
    }
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null) {
			return false;
		} else if (!(o instanceof MatrizHorasTrabalhadasTurnosView)) {
			return false;
		}
		MatrizHorasTrabalhadasTurnosView castedObj = (MatrizHorasTrabalhadasTurnosView) o;
		// An instance with a null shift or structure code is equal only to itself, because the
		// identity check above is the single way to return true for it.
		if (this.turnCdTurno == null || castedObj.getTurnCdTurno() == null 
				|| this.esgoCdEstruturaGerencial == null || castedObj.getEsgoCdEstruturaGerencial() == null) {
			return false;
		}
		// emprCdEmpresa is ignored, so views from different companies with matching shift and
		// structure codes compare equal.
		return this.turnCdTurno.equals(castedObj.getTurnCdTurno()) && this.esgoCdEstruturaGerencial.equals(castedObj.getEsgoCdEstruturaGerencial());
	}

	@Override
	public int hashCode() {
		int hashCode = 1;
		// Combines the same two fields as equals, mapping null to 0, which keeps equal objects on
		// equal hashes.
		hashCode = 31 * hashCode + (this.turnCdTurno == null ? 0 : this.turnCdTurno.hashCode());
		hashCode = 31 * hashCode + (this.esgoCdEstruturaGerencial == null ? 0 : this.esgoCdEstruturaGerencial.hashCode());
		return hashCode;
	}
	
	@Override
	public String toString() {
		// Lists the scalar fields only; the child row list is left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[")
			.append("MatrizHorasTrabalhadasTurnosView").append(":")
			.append(" emprCdEmpresa: ").append(this.emprCdEmpresa)
			.append(" turnCdTurno: ").append(this.turnCdTurno)
			.append(" turnNmTurno: ").append(this.turnNmTurno)
			.append(" esgoCdEstruturaGerencial: ").append(this.esgoCdEstruturaGerencial)
			.append(" esgoDsEstruturaGerencial: ").append(this.esgoDsEstruturaGerencial)
			.append(" sumInfoNrMinTrabalhados: ").append(this.sumInfoNrMinTrabalhados)
			.append(" peInfoNrMinTrabalhados: ").append(this.peInfoNrMinTrabalhados)
			.append(" peInfoNrMinTrabalhadosTurno: ").append(this.peInfoNrMinTrabalhadosTurno)
			.append("]");
		return buffer.toString();
	}
}
