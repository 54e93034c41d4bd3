/*
 * Carries one row of a preventive maintenance plan check: machine, maintenance event, plan item,
 * planned minutes, periodicity, service order with its id, and the start and end of the work.
 * Every setter fires a bound property change through a shared PropertyChangeSupport. The computed
 * getters read the stored objects and flatten them into plain values: machine code and name, event
 * and group names, periodicity text, order number and status, and the minutes elapsed between
 * dtInicial and dtFinal. The text getters return an empty string rather than null when the object
 * they read is missing.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.PeriodicidadeEnum;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;

public class VerificacaoPlanoAnualManutencaoPreventivaView implements Serializable {
	
	private Maquina maquina;
	private EventoManutencao eventoManutencao;
	private PlanoManutencaoItem planoManutencaoItem;
	private Integer minutos;
	/**
	 * Unlike the other numeric fields, this one starts at 0 rather than null, so it reads as zero
	 * until it is set.
	 */
	private Integer minutosRealizados = 0;
	private PeriodicidadeEnum periodicidade;
	private OrdemServicoManutencao ordemServicoManutencao;
	private Integer idOrdemServico;
	/**
	 * With dtFinal, this is the input to getMinutosRealizadosOsManut; that figure is computed on
	 * each call, not stored in minutosRealizados.
	 */
	private LocalDateTime dtInicial;
	private LocalDateTime dtFinal;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
		
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
		
	public Maquina getMaquina() {
		return maquina;
	}

	public void setMaquina(Maquina maquina) {
		// The old value is read before the assignment in the argument list, so each setter in this
		// class stores and fires in one expression. No event goes out when both values are equal
		// and non-null.
		changeSupport.firePropertyChange("maquina", this.maquina, this.maquina = maquina);
	}

	public EventoManutencao getEventoManutencao() {
		return eventoManutencao;
	}

	public void setEventoManutencao(EventoManutencao eventoManutencao) {
		changeSupport.firePropertyChange("eventoManutencao", this.eventoManutencao, this.eventoManutencao = eventoManutencao);
	}

	public Integer getMinutos() {
		return minutos;
	}

	public void setMinutos(Integer minutos) {
		changeSupport.firePropertyChange("minutos", this.minutos, this.minutos = minutos);
	}

	public Integer getMinutosRealizados() {
		return minutosRealizados;
	}

	public void setMinutosRealizados(Integer minutosRealizados) {
		changeSupport.firePropertyChange("minutosRealizados", this.minutosRealizados, this.minutosRealizados = minutosRealizados);
	}

	public PeriodicidadeEnum getPeriodicidade() {
		return periodicidade;
	}

	public void setPeriodicidade(PeriodicidadeEnum periodicidade) {
		changeSupport.firePropertyChange("periodicidade", this.periodicidade, this.periodicidade = periodicidade);
	}

	public OrdemServicoManutencao getOrdemServicoManutencao() {
		return ordemServicoManutencao;
	}

	public void setOrdemServicoManutencao(OrdemServicoManutencao ordemServicoManutencao) {
		changeSupport.firePropertyChange("ordemServicoManutencao", this.ordemServicoManutencao, this.ordemServicoManutencao = ordemServicoManutencao);
	}

	public Integer getIdOrdemServico() {
		return idOrdemServico;
	}

	public void setIdOrdemServico(Integer idOrdemServico) {
		changeSupport.firePropertyChange("idOrdemServico", this.idOrdemServico, this.idOrdemServico = idOrdemServico);
	}

	public PlanoManutencaoItem getPlanoManutencaoItem() {
		return planoManutencaoItem;
	}

	public void setPlanoManutencaoItem(PlanoManutencaoItem planoManutencaoItem) {
		changeSupport.firePropertyChange("planoManutencaoItem", this.planoManutencaoItem, this.planoManutencaoItem = planoManutencaoItem);
	}
	
	public LocalDateTime getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDateTime dtInicial) {
		changeSupport.firePropertyChange("dtInicial", this.dtInicial, this.dtInicial = dtInicial);
	}

	public LocalDateTime getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDateTime dtFinal) {
		changeSupport.firePropertyChange("dtFinal", this.dtFinal, this.dtFinal = dtFinal);
	}
	
	/**
	 * The whole elapsed span between the two dates is converted to whole minutes:
	 * from 10:00:00.000 to 10:05:00.500 gives 5 minutes.
	 * Missing dates, a zero result or a negative one all give 0.
	 */
	public Integer getMinutosRealizadosOsManut(){
		// elapsed time converted to whole minutes
		return ((getDtInicial() == null) || (getDtFinal() == null)) ? 0
				: Math.max(Minutes.minutesBetween(getDtInicial(), getDtFinal()).getMinutes(), 0);
	}
	
	public String getCdMaquina(){
		// A missing machine yields "" instead of null, as with the other text getters below; the
		// name comes from the machine's own toFormattedString.
		return (null == getMaquina()) ? "" : getMaquina().getCdMaquina();
	}
	
	public String getNmMaquina(){
		return (null == getMaquina()) ? "" : getMaquina().toFormattedString();
	}
	
	public String getNmEventoManutencao(){
		return (null == getEventoManutencao()) ? "" : getEventoManutencao().getNmEventoManutencao();
	}
	
	public String getNmGrupoEventoManutencao(){
		// Two checks in turn: no event, or an event without a group, both give "".
		return (null == getEventoManutencao()) ? "" : (getEventoManutencao().getGrupoEventoManutencao() == null) ? "" : getEventoManutencao().getGrupoEventoManutencao().getNmGrupoEventoManutencao();
	}
	
	public String getTxPeriodicidade(){
		// The text is whatever the enum's toString returns.
		return (null == getPeriodicidade()) ? "" : getPeriodicidade().toString();
	}
	
	public Integer getNrOrdemServicoManutencao(){
		// Unlike the text getters, this returns null for a missing order, because the result is a
		// number.
		return (null == getOrdemServicoManutencao()) ? null : getOrdemServicoManutencao().getNrOrdemServico();
	}
	
	public String getDmSituacaoOS(){
		// Gives "" without an order; otherwise it gives the text of the order's
		// getDmAbertoEncerrado value.
		return (null == getOrdemServicoManutencao()) ? "" : getOrdemServicoManutencao().getDmAbertoEncerrado().toString();
	}

}
