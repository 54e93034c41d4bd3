/*
 * Groups the physical tests of a production order under one test group and test circuit. It
 * extends the inherited Inspecao fields with an evaluation date, the evaluating user and two child
 * lists: the tests and the additional records. Through the GrupoTesteBase methods, callers reach
 * the tests via getListTesteFisico and create new ones with addNovoTesteFisico, which links each
 * test back to this group and to the same production order. Helper getters turn the group test,
 * date and status into display text, and hasTesteFisicoRealizado reports whether any test has a
 * result.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.industrial.ordemproducao.domain.CircuitoTesteFisico;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTeste;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTesteBase;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisico;
import com.belrifen.antara.industrial.ordemproducao.domain.TesteFisicoBase;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@SuppressWarnings("serial")
public class GrupoOpTesteFisico extends Inspecao implements Serializable, GrupoTesteBase {

	private Integer idGrupoOpTesteFisico;
	private GrupoTeste grupoTeste;
	private CircuitoTesteFisico circuitoTesteFisico;
	private LocalDate dataAvaliacao;
	private String nmUsuarioAvaliacao;
	private List<OpTesteFisico> listOpTesteFisico;
	private List<GrupoOpTesteFisicoAdicional> listOpAdicional;

	public Integer getIdGrupoOpTesteFisico() {
		return idGrupoOpTesteFisico;
	}

	public void setIdGrupoOpTesteFisico(Integer idGrupoOpTesteFisico) {
		Object oldValue = this.idGrupoOpTesteFisico;
		this.idGrupoOpTesteFisico = idGrupoOpTesteFisico;
		changeSupport.firePropertyChange("idGrupoOpTesteFisico", oldValue, idGrupoOpTesteFisico);
	}

	public List<OpTesteFisico> getListOpTesteFisico() {
		return listOpTesteFisico;
	}

	public void setListOpTesteFisico(List<OpTesteFisico> listOpTesteFisico) {
		Object oldValue = this.listOpTesteFisico;
		this.listOpTesteFisico = listOpTesteFisico;
		changeSupport.firePropertyChange("listOpTesteFisico", oldValue, listOpTesteFisico);
	}

	public List<GrupoOpTesteFisicoAdicional> getListOpAdicional() {
		return listOpAdicional;
	}

	public void setListOpAdicional(List<GrupoOpTesteFisicoAdicional> listOpAdicional) {
		Object oldValue = this.listOpAdicional;
		this.listOpAdicional = listOpAdicional;
		changeSupport.firePropertyChange("listOpAdicional", oldValue, listOpAdicional);
	}

	@Override
	public GrupoTeste getGrupoTeste() {
		return this.grupoTeste;
	}

	public void setGrupoTeste(GrupoTeste grupoTeste) {
		Object oldValue = this.grupoTeste;
		this.grupoTeste = grupoTeste;
		changeSupport.firePropertyChange("grupoTeste", oldValue, grupoTeste);
	}

	public LocalDate getDataAvaliacao() {
		return dataAvaliacao;
	}

	public void setDataAvaliacao(LocalDate dataAvaliacao) {
		Object oldValue = this.dataAvaliacao;
		this.dataAvaliacao = dataAvaliacao;
		changeSupport.firePropertyChange("dataAvaliacao", oldValue, dataAvaliacao);
	}

	public String getNmUsuarioAvaliacao() {
		return nmUsuarioAvaliacao;
	}

	public void setNmUsuarioAvaliacao(String nmUsuarioAvaliacao) {
		Object oldValue = this.nmUsuarioAvaliacao;
		this.nmUsuarioAvaliacao = nmUsuarioAvaliacao;
		changeSupport.firePropertyChange("nmUsuarioAvaliacao", oldValue, nmUsuarioAvaliacao);
	}

	public CircuitoTesteFisico getCircuitoTesteFisico() {
		return circuitoTesteFisico;
	}

	public void setCircuitoTesteFisico(CircuitoTesteFisico circuitoTesteFisico) {
		Object oldValue = this.circuitoTesteFisico;
		this.circuitoTesteFisico = circuitoTesteFisico;
		changeSupport.firePropertyChange("circuitoTesteFisico", oldValue, circuitoTesteFisico);

	}

	/**
	 * Returns the same list object as getListOpTesteFisico, so changes made through either are
	 * shared.
	 */
	@Override
	public List<? extends TesteFisicoBase> getListTesteFisico() {
		return getListOpTesteFisico();
	}

	/**
	 * Builds a test dated today and stamped with the given user, links it to this group and its
	 * production order, and appends it to the existing list. The list must already be set. Adding
	 * to it fires no property change for listOpTesteFisico.
	 */
	@Override
	public OpTesteFisico addNovoTesteFisico(String nmUsuario) {
		OpTesteFisico opTesteFisico = new OpTesteFisico();
		opTesteFisico.setOrdemProducao(getOrdemProducao());
		opTesteFisico.setUsuarioStamp(nmUsuario);
		opTesteFisico.setDtTeste(new LocalDate());
		opTesteFisico.setGrupoOpTesteFisico(this);
		getListOpTesteFisico().add(opTesteFisico);
		return opTesteFisico;
	}

	@Override
	public boolean canEnableActionDetailBar() {
		// True only when both the production order and the test group are set.
		return this.getOrdemProducao() != null && this.getGrupoTeste() != null;
	}

	@Override
	public String toFormattedString() {
		// Returns the localized ORDEM_PRODUCAO label, a colon and the order's formatted text, or
		// an empty string when there is no order.
		if (getOrdemProducao() != null) {
			return DefaultMessages.get("ORDEM_PRODUCAO").concat(": ").concat(getOrdemProducao().toFormatedString());
		}

		return "";
	}
	
	public String getGrupoTesteFormattedString() {
		return this.getGrupoTeste() == null ? "" : this.getGrupoTeste().toFormattedString();
	}
	
	public String getTxEspecificacaoGrupoTesteToReport() {
		return this.getGrupoTeste() == null ? "" : this.getGrupoTeste().getEspecificacao();
	}
	
	public String getTxDataAvaliacao() {
		// Formatted with Joda's short date style for the default locale; a missing date gives an
		// empty string.
		return this.getDataAvaliacao() == null ? "" : DateTimeFormat.shortDate().print(this.getDataAvaliacao());
	}
	
	public boolean isAprovadoOuReprovado() {
		// Only APROVADO, APROVADO_SUPERIOR and REPROVADO count. Any other status, including null,
		// gives false.
		return SituacaoTesteFisico.APROVADO == this.getSituacao() || SituacaoTesteFisico.APROVADO_SUPERIOR == this.getSituacao() || SituacaoTesteFisico.REPROVADO == this.getSituacao();
	}
	
	public boolean hasTesteFisicoRealizado() {
		// True when the list passes CollectionsUtil.isNotEmpty and at least one test has a
		// non-null situacao. A list of three tests that all lack a situation gives false.
		return CollectionsUtil.isNotEmpty(getListOpTesteFisico()) && getListOpTesteFisico().stream().filter(teste -> teste.getSituacao() != null).count() > 0;
	}

}
