/*
 * Gathers the report's selection criteria: an emission date range, three IndiceEconomico choices,
 * a unit of measure, a dmQuebra code, a SimNao flag, a company and two Imposto entries. Each
 * setter stores its value, then fires a property change through the shared changeSupport with the
 * old and new values, so bound listeners can react. No setter validates a value or links one field
 * to another. Only listeners added before a set are told of it.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PlanilhaDiariaFaturamentoFilter implements Serializable {

	private LocalDate dtEmissaoInicial;

	private LocalDate dtEmissaoFinal;

	/**
	 * Three separate IndiceEconomico slots: setting one never changes the others, and each fires
	 * its own event name.
	 */
	private IndiceEconomico indiceApresentacao;

	private IndiceEconomico indiceEmpresa;

	private IndiceEconomico indiceFiltro;

	private UnidadeMedida unidadeMedida;

	/**
	 * Free-form String; the setter does not check it against any set of allowed codes.
	 */
	private String dmQuebra;

	private SimNao cfopSomaQuantidade;

	private Empresa empresa;

	private Imposto impostoIcms;
	private Imposto impostoIpi;

	/**
	 * PropertyChangeSupport serializes only listeners that are themselves Serializable, so a
	 * deserialized filter keeps its values but can lose listeners that are not serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtEmissaoInicial() {
		return dtEmissaoInicial;
	}

	/**
	 * Nothing here compares this date with dtEmissaoFinal, so a range that starts after it ends is
	 * stored as given.
	 */
	public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
		// The local name differs from the property, but only the string in the fire call reaches
		// listeners, so that string must stay "dtEmissaoInicial" to match the getter.
		LocalDate oldDtRefInicial = this.dtEmissaoInicial;
		// The value is assigned before the event fires, so a listener that calls
		// getDtEmissaoInicial inside its handler already sees the new value; firing first would
		// show it the old one.
		this.dtEmissaoInicial = dtEmissaoInicial;
		changeSupport.firePropertyChange("dtEmissaoInicial", oldDtRefInicial,
				dtEmissaoInicial);
	}

	public LocalDate getDtEmissaoFinal() {
		return dtEmissaoFinal;
	}

	public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
		LocalDate oldDtRefFinal = this.dtEmissaoFinal;
		this.dtEmissaoFinal = dtEmissaoFinal;
		changeSupport.firePropertyChange("dtEmissaoFinal", oldDtRefFinal,
				dtEmissaoFinal);
	}

	public IndiceEconomico getIndiceApresentacao() {
		return indiceApresentacao;
	}

	public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
		IndiceEconomico oldIndiceApresentacao = this.indiceApresentacao;
		this.indiceApresentacao = indiceApresentacao;
		changeSupport.firePropertyChange("indiceApresentacao",
				oldIndiceApresentacao, indiceApresentacao);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldUMPrincipal = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldUMPrincipal,
				unidadeMedida);
	}

	public String getDmQuebra() {
		return dmQuebra;
	}

	public void setDmQuebra(String dmQuebra) {
		String oldDmQuebra = this.dmQuebra;
		this.dmQuebra = dmQuebra;
		// Strings are compared with equals, so setting the same text again fires nothing, even
		// when it is a different String object.
		changeSupport.firePropertyChange("dmQuebra", oldDmQuebra, dmQuebra);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldEmpresa = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldEmpresa, empresa);
	}

	public Imposto getImpostoIcms() {
		return impostoIcms;
	}

	public void setImpostoIcms(Imposto impostoIcms) {
		Imposto oldImpostoIcms = this.impostoIcms;
		this.impostoIcms = impostoIcms;
		changeSupport.firePropertyChange("impostoIcms", oldImpostoIcms,
				impostoIcms);
	}

	public Imposto getImpostoIpi() {
		return impostoIpi;
	}

	public void setImpostoIpi(Imposto impostoIpi) {
		Imposto oldImpostoIpi = this.impostoIpi;
		this.impostoIpi = impostoIpi;
		changeSupport.firePropertyChange("impostoIpi", oldImpostoIpi,
				impostoIpi);
	}

	public IndiceEconomico getIndiceEmpresa() {
		return indiceEmpresa;
	}

	public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		IndiceEconomico oldIndiceEmpresa = this.indiceEmpresa;
		this.indiceEmpresa = indiceEmpresa;
		changeSupport.firePropertyChange("indiceEmpresa", oldIndiceEmpresa,
				indiceEmpresa);
	}

	public IndiceEconomico getIndiceFiltro() {
		return indiceFiltro;
	}

	public void setIndiceFiltro(IndiceEconomico indiceFiltro) {
		IndiceEconomico oldIndiceFiltro = this.indiceFiltro;
		this.indiceFiltro = indiceFiltro;
		changeSupport.firePropertyChange("indiceFiltro", oldIndiceFiltro,
				indiceFiltro);
	}

	public SimNao getCfopSomaQuantidade() {
		return cfopSomaQuantidade;
	}

	public void setCfopSomaQuantidade(SimNao cfopSomaQuantidade) {
		SimNao oldCfopSomaQuantidade = this.cfopSomaQuantidade;
		this.cfopSomaQuantidade = cfopSomaQuantidade;
		changeSupport.firePropertyChange("cfopSomaQuantidade",
				oldCfopSomaQuantidade, cfopSomaQuantidade);
	}
}
