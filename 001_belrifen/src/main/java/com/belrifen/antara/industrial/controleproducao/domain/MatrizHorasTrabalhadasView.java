/*
 * Holds one employee's worked-minute figures for a shift and a management structure, as a row of
 * the kind MatrizHorasTrabalhadasTurnosView collects in its list. It carries two code/description
 * pairs for management structure, esgo and esge, but the formatted shift, structure and key
 * strings use only the esgo pair. This gives keys in the same format as the grouping view, so a
 * row can be matched to its group by key text. With no equals or hashCode overrides, two rows
 * compare by identity only.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import java.io.Serializable;

public class MatrizHorasTrabalhadasView implements Serializable {

	private String		turnCdTurno;
	private String		turnNmTurno;
    private Integer 	esgoCdEstruturaGerencial;
    private String 		esgoDsEstruturaGerencial;
    private Integer 	esgeCdEstruturaGerencial;
    private String 		esgeDsEstruturaGerencial;
	private Integer 	funcCdPessoa;
	private String		funcNmFantasia;
	private Integer		emprCdEmpresa;
	/**
	 * Kept as an Integer even though the setter accepts any Number; it starts at 0, and the other
	 * two figures start at 0.0.
	 */
	private Integer	sumInfoNrMinTrabalhados = 0;
	private Number peInfoNrMinTrabalhados = 0.0;
	private Number peInfoNrMinTrabalhadosTurno = 0.0;

	public String getTurnCdTurno() { return turnCdTurno; }
	public void setTurnCdTurno(String turnCdTurno) { this.turnCdTurno = turnCdTurno; }

	public String getTurnNmTurno() { return turnNmTurno; }
	public void setTurnNmTurno(String turnNmTurno) { this.turnNmTurno = turnNmTurno; }

	public Integer getEsgeCdEstruturaGerencial() { return esgeCdEstruturaGerencial; }
	public void setEsgeCdEstruturaGerencial(Integer esgeCdEstruturaGerencial) { this.esgeCdEstruturaGerencial = esgeCdEstruturaGerencial; }

	public String getEsgeDsEstruturaGerencial() { return esgeDsEstruturaGerencial; }
	public void setEsgeDsEstruturaGerencial(String esgeDsEstruturaGerencial) { this.esgeDsEstruturaGerencial = esgeDsEstruturaGerencial; }

	public Integer getEsgoCdEstruturaGerencial() { return esgoCdEstruturaGerencial; }
	public void setEsgoCdEstruturaGerencial(Integer esgoCdEstruturaGerencial) { this.esgoCdEstruturaGerencial = esgoCdEstruturaGerencial; }

	public String getEsgoDsEstruturaGerencial() { return esgoDsEstruturaGerencial; }
	public void setEsgoDsEstruturaGerencial(String esgoDsEstruturaGerencial) { this.esgoDsEstruturaGerencial = esgoDsEstruturaGerencial; }

	public Integer getFuncCdPessoa() { return funcCdPessoa; }
	public void setFuncCdPessoa(Integer funcCdPessoa) { this.funcCdPessoa = funcCdPessoa; }

	public String getFuncNmFantasia() { return funcNmFantasia; }
	public void setFuncNmFantasia(String funcNmFantasia) { this.funcNmFantasia = funcNmFantasia; }

	public Integer getEmprCdEmpresa() { return emprCdEmpresa; }
	public void setEmprCdEmpresa(Integer emprCdEmpresa) { this.emprCdEmpresa = emprCdEmpresa; }

	public Integer getSumInfoNrMinTrabalhados() { return sumInfoNrMinTrabalhados; }
	public void setSumInfoNrMinTrabalhados(Number sumInfoNrMinTrabalhados) {
		// Truncates toward zero through intValue, so 90.7 stores 90 and -2.5 stores -2, and a null
		// argument stores 0 instead of leaving the field null.
		this.sumInfoNrMinTrabalhados = (sumInfoNrMinTrabalhados != null) ? sumInfoNrMinTrabalhados.intValue() : 0;
	}

	public Number getPeInfoNrMinTrabalhados() { return peInfoNrMinTrabalhados; }
	/**
	 * Unlike the sum, the two figures are stored as given, so null is kept and fractions survive.
	 */
	public void setPeInfoNrMinTrabalhados(Number peInfoNrMinTrabalhados) { this.peInfoNrMinTrabalhados = peInfoNrMinTrabalhados; }

	public Number getPeInfoNrMinTrabalhadosTurno() { return peInfoNrMinTrabalhadosTurno; }
	public void setPeInfoNrMinTrabalhadosTurno(Number peInfoNrMinTrabalhadosTurno) {
		this.peInfoNrMinTrabalhadosTurno = peInfoNrMinTrabalhadosTurno;
	}
	
	public String getTurnoFormatted(){
        return getTurnCdTurno() == null 
                ? "" 
                        : getTurnCdTurno() + "-" + getTurnNmTurno();
	}
    
    /**
     * Reads esgo, not esge; a row whose esgo code is null formats to an empty string even if the
     * esge pair is filled.
     */
    public String getEstruturaGerencialFormatted(){
        return getEsgoCdEstruturaGerencial() == null
                ? "" 
                        : getEsgoCdEstruturaGerencial() + "-" + getEsgoDsEstruturaGerencial();
    }
    
    /**
     * With shift "2"/"Noite" and esgo 7/"Solda" the key is "2-Noite-7-Solda", the same text a
     * grouping view with those codes returns.
     */
    public String getKeyFormatted(){
        return getTurnoFormatted() + "-" + getEstruturaGerencialFormatted();
    }
	
	@Override
	public String toString() {
		// Prints the shift, both structure pairs and the three figures; employee and company
		// fields are not included.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[")
			.append("MatrizHorasTrabalhadasView").append(":")
			.append(" turnCdTurno: ").append(this.turnCdTurno)
			.append(" turnNmTurno: ").append(this.turnNmTurno)
			.append(" esgoCdEstruturaGerencial: ").append(this.esgoCdEstruturaGerencial)
			.append(" esgoDsEstruturaGerencial: ").append(this.esgoDsEstruturaGerencial)
			.append(" esgeCdEstruturaGerencial: ").append(this.esgeCdEstruturaGerencial)
			.append(" esgeDsEstruturaGerencial: ").append(this.esgeDsEstruturaGerencial)
			.append(" sumInfoNrMinTrabalhados: ").append(this.sumInfoNrMinTrabalhados)
			.append(" peInfoNrMinTrabalhados: ").append(this.peInfoNrMinTrabalhados)
			.append(" peInfoNrMinTrabalhadosTurno: ").append(this.peInfoNrMinTrabalhadosTurno)
			.append("]");
		return buffer.toString();
	}
}
