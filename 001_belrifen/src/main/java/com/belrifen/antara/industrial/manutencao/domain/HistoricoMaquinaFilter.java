/*
 * Carries the criteria of the machine history reports as a bound bean: company, date range,
 * machine, mechanic, request type, service order number, managerial structure and product. Each
 * setter keeps the old value in a variable of the field's own type, assigns the new one and then
 * fires a PropertyChangeEvent under the field's name, so a listener sees the new value through the
 * getter.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.TipoRequisicaoMaquina;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Filter of the machine history reports (labour movements, service orders without movement, costs).
 */
public class HistoricoMaquinaFilter implements Serializable {

	private Empresa empresa;
	/**
	 * Start and end of the period, as joda LocalDate values without time; nothing here checks that
	 * the start comes before the end.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Maquina maquina;
	/**
	 * The mechanic is held as a Pessoa, the general person type, not a type of its own.
	 */
	private Pessoa mecanico;
	private TipoRequisicaoMaquina tipoRequisicaoMaquina;
	/**
	 * Service order number as an Integer, so it can be left null.
	 */
	private Integer nrOrdemServico;
	private EstruturaGerencial estruturaGerencial;
	private Produto produto;

	/**
	 * Created eagerly and not transient, so it is serialized with the filter;
	 * PropertyChangeSupport writes only the listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Listeners are attached directly to changeSupport; registering one twice makes it receive
		// each event twice.
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// Setting an equal date again fires no event; going from a date to null, or from null to a
		// date, always fires.
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public Maquina getMaquina() {
		return maquina;
	}

	public void setMaquina(Maquina maquina) {
		Maquina oldValue = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina", oldValue, maquina);
	}

	public Pessoa getMecanico() {
		return mecanico;
	}

	public void setMecanico(Pessoa mecanico) {
		Pessoa oldValue = this.mecanico;
		this.mecanico = mecanico;
		changeSupport.firePropertyChange("mecanico", oldValue, mecanico);
	}

	public TipoRequisicaoMaquina getTipoRequisicaoMaquina() {
		return tipoRequisicaoMaquina;
	}

	public void setTipoRequisicaoMaquina(TipoRequisicaoMaquina tipoRequisicaoMaquina) {
		TipoRequisicaoMaquina oldValue = this.tipoRequisicaoMaquina;
		this.tipoRequisicaoMaquina = tipoRequisicaoMaquina;
		changeSupport.firePropertyChange("tipoRequisicaoMaquina", oldValue, tipoRequisicaoMaquina);
	}

	public Integer getNrOrdemServico() {
		return nrOrdemServico;
	}

	public void setNrOrdemServico(Integer nrOrdemServico) {
		Integer oldValue = this.nrOrdemServico;
		this.nrOrdemServico = nrOrdemServico;
		changeSupport.firePropertyChange("nrOrdemServico", oldValue, nrOrdemServico);
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
}
