/*
 * Holds the selection values a report run reads: a date range, a representative and a separate
 * representantes string, a list of Empresa, three IndiceEconomico slots, an IRRF percentage and
 * two string codes. Each setter stores the new value first and then reports the old and new value
 * through one PropertyChangeSupport, so a bound form or any registered listener sees every edit.
 * Nothing is defaulted or validated, so every field starts null and readers must handle that.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ComissaoRepresentanteNotaFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Pessoa representante;
	/**
	 * Boxed Double, so null means no percentage was entered; no range check is made here.
	 */
	private Double peIrrf;
	private TipoValorComissaoEnum pagamentoComissao;
	/**
	 * indiceEconomico, indiceEconomicoFiltro and indiceEmpresa are three independent slots of the
	 * same type, each fired under its own property name.
	 */
	private IndiceEconomico indiceEconomico;
	private IndiceEconomico indiceEconomicoFiltro;
	private String dmSituacaoNota;
	private String dmEmissaoVencimento;
	/**
	 * Stored apart from representante; setting one never changes the other.
	 */
	private String representantes;
	private List<Empresa> empresas;
	private IndiceEconomico indiceEmpresa;

	/**
	 * Package-private and shared by all setters; it is serialized with the filter, and
	 * PropertyChangeSupport writes out only listeners that are themselves Serializable.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return this.dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		// Captured before the assignment so the event carries the previous value.
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// PropertyChangeSupport skips the event when old and new are equal and non-null, so
		// setting the same date twice notifies once, while null over null still fires.
		this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return this.dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public Double getPeIrrf() {
		return this.peIrrf;
	}

	public void setPeIrrf(Double peIrrf) {
		Object oldValue = this.peIrrf;
		this.peIrrf = peIrrf;
		this.changeSupport.firePropertyChange("peIrrf", oldValue, peIrrf);
	}

	public IndiceEconomico getIndiceEconomico() {
		return this.indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomicoFiltro() {
		return this.indiceEconomicoFiltro;
	}

	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		Object oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		this.changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}

	public String getDmSituacaoNota() {
		return this.dmSituacaoNota;
	}

	public void setDmSituacaoNota(String dmSituacaoNota) {
		Object oldValue = this.dmSituacaoNota;
		this.dmSituacaoNota = dmSituacaoNota;
		this.changeSupport.firePropertyChange("dmSituacaoNota", oldValue, dmSituacaoNota);
	}

	public Pessoa getRepresentante() {
		return this.representante;
	}

	public void setRepresentante(Pessoa representante) {
		Object oldValue = this.representante;
		this.representante = representante;
		this.changeSupport.firePropertyChange("representante", oldValue, representante);
	}

	public TipoValorComissaoEnum getPagamentoComissao() {
		return this.pagamentoComissao;
	}

	public void setPagamentoComissao(TipoValorComissaoEnum pagamentoComissao) {
		Object oldValue = this.pagamentoComissao;
		this.pagamentoComissao = pagamentoComissao;
		this.changeSupport.firePropertyChange("pagamentoComissao", oldValue, pagamentoComissao);
	}

	public String getRepresentantes() {
		return this.representantes;
	}

	public void setRepresentantes(String representantes) {
		Object oldValue = this.representantes;
		this.representantes = representantes;
		this.changeSupport.firePropertyChange("representantes", oldValue, representantes);
	}

	public List<Empresa> getEmpresas() {
		return this.empresas;
	}

	/**
	 * The caller's list reference is kept, so adding to or removing from that list later fires
	 * nothing; to notify, pass a new list that is not equal to the old one, since an equal list
	 * counts as no change.
	 */
	public void setEmpresas(List<Empresa> empresas) {
		Object oldValue = this.empresas;
		this.empresas = empresas;
		this.changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	public String getDmEmissaoVencimento() {
		return this.dmEmissaoVencimento;
	}

	public void setDmEmissaoVencimento(String dmEmissaoVencimento) {
		Object oldValue = this.dmEmissaoVencimento;
		this.dmEmissaoVencimento = dmEmissaoVencimento;
		this.changeSupport.firePropertyChange("dmEmissaoVencimento", oldValue, dmEmissaoVencimento);
	}

	public IndiceEconomico getIndiceEmpresa() {
		return this.indiceEmpresa;
	}

	public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		Object oldValue = this.indiceEmpresa;
		this.indiceEmpresa = indiceEmpresa;
		this.changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
	}
}
