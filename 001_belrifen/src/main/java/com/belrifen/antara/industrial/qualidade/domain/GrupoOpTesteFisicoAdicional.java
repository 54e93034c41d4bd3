/*
 * Represents an additional record attached to a GrupoOpTesteFisico. Its company, collection date
 * and time, status and observation are read from that parent group, not from its own inherited
 * fields, so a parent must be set before those getters run.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.geral.domain.Empresa;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

@SuppressWarnings("serial")
public class GrupoOpTesteFisicoAdicional extends Inspecao implements Serializable{

	private Integer idGrupoOpTesteFisicoAdicional;
	private GrupoOpTesteFisico grupoOpTesteFisico;
	
	public Integer getIdGrupoOpTesteFisicoAdicional() {
		return idGrupoOpTesteFisicoAdicional;
	}
	public void setIdGrupoOpTesteFisicoAdicional(Integer idGrupoOpTesteFisicoAdicional) {
		// Arguments are evaluated left to right, so the old field value is captured before the
		// assignment inside the call replaces it.
		changeSupport.firePropertyChange("idGrupoOpTesteFisicoAdicional",this.idGrupoOpTesteFisicoAdicional, this.idGrupoOpTesteFisicoAdicional = idGrupoOpTesteFisicoAdicional);
	}
	public GrupoOpTesteFisico getGrupoOpTesteFisico() {
		return grupoOpTesteFisico;
	}
	public void setGrupoOpTesteFisico(GrupoOpTesteFisico grupoOpTesteFisico) {
		changeSupport.firePropertyChange("grupoOpTesteFisico",this.grupoOpTesteFisico, this.grupoOpTesteFisico = grupoOpTesteFisico);
	}

	@Override
	public Empresa getEmpresa() {
		// A null parent group makes this getter and the other delegating getters throw
		// NullPointerException.
		return this.getGrupoOpTesteFisico().getEmpresa();
	}

	@Override
	public LocalTime getHoraColeta() {
		return this.getGrupoOpTesteFisico().getHoraColeta();
	}

	@Override
	public SituacaoTesteFisico getSituacao() {
		return this.getGrupoOpTesteFisico().getSituacao();
	}

	@Override
	public LocalDate getDataColeta() {
		return this.getGrupoOpTesteFisico().getDataColeta();
	}

	@Override
	public String getTxObservacao() {
		return this.getGrupoOpTesteFisico().getTxObservacao();
	}
	
}
