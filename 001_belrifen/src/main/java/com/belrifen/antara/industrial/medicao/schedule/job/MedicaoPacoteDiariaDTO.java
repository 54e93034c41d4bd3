/*
 * Carries the settings of the daily package measurement mail job as plain strings: the empresa
 * code, tipo-OP group codes, unit of measure, business-day counts and the first and last
 * retroactive day numbers. The scheduled task fills it through the setters and passes it whole to
 * the mail service, and the getters are the only way to read it back.
 */
package com.belrifen.antara.industrial.medicao.schedule.job;

public class MedicaoPacoteDiariaDTO {	
	private String cdEmpresa;
	private String cdsGruposTipoOp;
	private String cdUnidadeMedida;
	/**
	 * Day counts and retroactive numbers are held unparsed, and nothing here checks that they are
	 * numeric, non-empty or in order.
	 */
	private String diasHabeisPeriodo;
	private String diasHabeisMes;
	private String nrDiasRetroativoInicial;
	private String nrDiasRetroativoFinal;

	public void setCdEmpresa(String cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public void setCdsGruposTipoOp(String cdsGruposTipoOp) {
		this.cdsGruposTipoOp = cdsGruposTipoOp;
	}
	
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public void setDiasHabeisMes(String diasHabeisMes) {
		this.diasHabeisMes = diasHabeisMes;
	}

	public void setDiasHabeisPeriodo(String diasHabeisPeriodo) {
		this.diasHabeisPeriodo = diasHabeisPeriodo;
	}

	public void setNrDiasRetroativoInicial(String nrDiasRetroativoInicial) {
		this.nrDiasRetroativoInicial = nrDiasRetroativoInicial;
	}

	public void setNrDiasRetroativoFinal(String nrDiasRetroativoFinal) {
		this.nrDiasRetroativoFinal = nrDiasRetroativoFinal;
	}

	public String getCdEmpresa() {
		return cdEmpresa;
	}

	public String getCdsGruposTipoOp() {
		return cdsGruposTipoOp;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public String getDiasHabeisPeriodo() {
		return diasHabeisPeriodo;
	}

	public String getDiasHabeisMes() {
		return diasHabeisMes;
	}

	public String getNrDiasRetroativoInicial() {
		return nrDiasRetroativoInicial;
	}

	public String getNrDiasRetroativoFinal() {
		return nrDiasRetroativoFinal;
	}

}
