/*
 * Represents one row in the list from which maintenance service orders are generated. A row holds
 * a plan item with its machine, maintenance event, duration, periodicity, note and the week it
 * falls in, plus the order already linked to it, if any. Every setter stores the value and then
 * fires a property change carrying the old and new value, so listeners bound to a row can refresh
 * property by property. The class also implements CheckTableInterface, and dmSelecionada is a
 * bound String like the other properties. possuiOrdemServicoManutencao tells whether a
 * non-inactive order is already attached to the row.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.PeriodicidadeEnum;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class GeracaoOsManutencaoPlanoItemView implements Serializable,
		CheckTableInterface {

	
	/**
	 * Selection state of the row, stored as given; nothing in this class interprets its value.
	 */
	private String dmSelecionada;
	
	private Empresa empresa;

	private PlanoManutencaoItem planoManutencaoItem;

	private MaquinaEventoManutencao maquinaEventoManutencao;

	private Maquina maquina;

	private EventoManutencao eventoManutencao;

	/**
	 * Duration in minutes for the maintenance item, kept as stored, with no unit conversion here.
	 */
	private Integer minutos;

	private PeriodicidadeEnum periodicidade;

	private String observacao;

	/**
	 * Week number and year are stored separately from the dtInicial and dtFinal range. No setter
	 * here derives one from the other, so the code that fills the row has to keep them consistent.
	 */
	private Integer nrSemana;

	private Integer nrAno;

	private LocalDate dtInicial;

	private LocalDate dtFinal;

	

	/**
	 * Order already generated for this row, or null when none exists yet;
	 * possuiOrdemServicoManutencao reads it.
	 */
	private OrdemServicoManutencao ordemServicoManutencao;

	/**
	 * Equal non-null old and new values produce no event, so setting a property to the value it
	 * already has does not notify listeners.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldEmpresa = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldEmpresa, empresa);

	}

	public PlanoManutencaoItem getPlanoManutencaoItem() {
		return planoManutencaoItem;
	}

	public void setPlanoManutencaoItem(PlanoManutencaoItem planoManutencaoItem) {
		PlanoManutencaoItem oldPlanoManutencaoItem = this.planoManutencaoItem;
		this.planoManutencaoItem = planoManutencaoItem;
		changeSupport.firePropertyChange("planoManutencaoItem",
				oldPlanoManutencaoItem, planoManutencaoItem);
	}

	public MaquinaEventoManutencao getMaquinaEventoManutencao() {
		return maquinaEventoManutencao;
	}

	public void setMaquinaEventoManutencao(
			MaquinaEventoManutencao maquinaEventoManutencao) {
		MaquinaEventoManutencao oldMaquinaEventoManutencao = this.maquinaEventoManutencao;
		this.maquinaEventoManutencao = maquinaEventoManutencao;
		changeSupport.firePropertyChange("maquinaEventoManutencao",
				oldMaquinaEventoManutencao, maquinaEventoManutencao);
	}

	public Maquina getMaquina() {
		return maquina;
	}

	public void setMaquina(Maquina maquina) {
		Maquina oldMaquina = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina", oldMaquina, maquina);
	}

	public EventoManutencao getEventoManutencao() {
		return eventoManutencao;
	}

	public void setEventoManutencao(EventoManutencao eventoManutencao) {
		EventoManutencao oldEventoManutencao = this.eventoManutencao;
		this.eventoManutencao = eventoManutencao;
		changeSupport.firePropertyChange("eventoManutencao",
				oldEventoManutencao, eventoManutencao);
	}

	public Integer getMinutos() {
		return minutos;
	}

	public void setMinutos(Integer minutos) {
		Integer oldMinutos = this.minutos;
		this.minutos = minutos;
		changeSupport.firePropertyChange("minutos", oldMinutos, minutos);
	}

	public PeriodicidadeEnum getPeriodicidade() {
		return periodicidade;
	}

	public void setPeriodicidade(PeriodicidadeEnum periodicidade) {
		PeriodicidadeEnum oldPeriodicidade = this.periodicidade;
		this.periodicidade = periodicidade;
		changeSupport.firePropertyChange("periodicidade", oldPeriodicidade,
				periodicidade);
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		String oldObservacao = this.observacao;
		this.observacao = observacao;
		changeSupport.firePropertyChange("observacao", oldObservacao,
				observacao);
	}

	public Integer getNrSemana() {
		return nrSemana;
	}

	public void setNrSemana(Integer nrSemana) {
		Integer oldNrSemana = this.nrSemana;
		this.nrSemana = nrSemana;
		changeSupport.firePropertyChange("nrSemana", oldNrSemana, nrSemana);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Integer oldNrAno = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldNrAno, nrAno);
	}

	public OrdemServicoManutencao getOrdemServicoManutencao() {
		return ordemServicoManutencao;
	}

	public void setOrdemServicoManutencao(
			OrdemServicoManutencao ordemServicoManutencao) {
		OrdemServicoManutencao oldOrdemServicoManutencao = this.ordemServicoManutencao;
		this.ordemServicoManutencao = ordemServicoManutencao;
		changeSupport.firePropertyChange("ordemServicoManutencao",
				oldOrdemServicoManutencao, ordemServicoManutencao);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldDtInicial = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldDtInicial, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldDtFinal = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldDtFinal, dtFinal);
	}
	
	/**
	 * Gives false when no order is attached. Otherwise it compares the order's dmAbertoEncerrado
	 * with INATIVO: an open or closed order yields true, while an inactive one yields false, the
	 * same as having no order at all.
	 */
	public boolean possuiOrdemServicoManutencao(){
		return getOrdemServicoManutencao() == null ? false : !getOrdemServicoManutencao().getDmAbertoEncerrado().equals(AbertoEncerradoInativo.INATIVO);
	}

	/**
	 * Fires dmSelecionada with the old and new value, so listeners can follow selection changes
	 * made in code as well as through the UI.
	 */
	public void setDmSelecionada(String dmSelecionada) {
		String oldDmSelecionada = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada",oldDmSelecionada, dmSelecionada);
	}

	public String getDmSelecionada() {
		return dmSelecionada;
	}

	
}
