/*
 * Represents one result row of preventive maintenance that was carried out: the machine, event,
 * plan item, duration, periodicity, the ids of the plan item and of the service order, the
 * execution time and a text of dates. Setters store the value and fire property changes for bound
 * listeners. The derived readers flatten the related objects into display strings and turn a
 * missing machine, event, group or periodicity into an empty string. getId builds a row key from
 * the two ids, so both ids must be set before it is read.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.PeriodicidadeEnum;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class IdentificacaoManutencaoPreventivaRealizadaView implements Serializable {

	private Maquina maquina;
	private EventoManutencao eventoManutencao;
	private PlanoManutencaoItem planoManutencaoItem;
	private Integer minutos;
	/**
	 * Starts as an empty string instead of null, so the first setTxDatas fires an event whose old
	 * value is "" and getTxDatas returns "" until something is set.
	 */
	private String txDatas = "";
	private PeriodicidadeEnum periodicidade;
	private Integer idOrdemServico;
	/**
	 * These ids are kept apart from the planoManutencaoItem object, and getId reads only the ids.
	 */
	private Integer idPlanoManutencaoItem;
	private LocalDateTime dtExecucao;
	
	
	
		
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
			Maquina oldMaquina = this.maquina;
			this.maquina = maquina;
			changeSupport.firePropertyChange("maquina",oldMaquina,maquina);
		}

		public EventoManutencao getEventoManutencao() {
			return eventoManutencao;
		}

		public void setEventoManutencao(EventoManutencao eventoManutencao) {
			EventoManutencao oldEventoManutencao = this.eventoManutencao;
			this.eventoManutencao = eventoManutencao;
			changeSupport.firePropertyChange("eventoManutencao",oldEventoManutencao,eventoManutencao);
		}

		public PlanoManutencaoItem getPlanoManutencaoItem() {
			return planoManutencaoItem;
		}

		public void setPlanoManutencaoItem(PlanoManutencaoItem planoManutencaoItem) {
			PlanoManutencaoItem oldPlanoManutencaoItem = this.planoManutencaoItem;
			this.planoManutencaoItem = planoManutencaoItem;
			changeSupport.firePropertyChange("planoManutencaoItem",oldPlanoManutencaoItem,planoManutencaoItem);
		}

		public Integer getMinutos() {
			return minutos;
		}

		public void setMinutos(Integer minutos) {
			Integer oldMinutos = this.minutos;
			this.minutos = minutos;
			changeSupport.firePropertyChange("minutos",oldMinutos,minutos);
		}

		public PeriodicidadeEnum getPeriodicidade() {
			return periodicidade;
		}

		public void setPeriodicidade(PeriodicidadeEnum periodicidade) {
			PeriodicidadeEnum oldPeriodicidade = this.periodicidade;
			this.periodicidade = periodicidade;
			changeSupport.firePropertyChange("periodicidade",oldPeriodicidade,periodicidade);
		}

		public Integer getIdOrdemServico() {
			return idOrdemServico;
		}

		public void setIdOrdemServico(Integer idOrdemServico) {
			Integer oldIdOrdemServico = this.idOrdemServico;
			this.idOrdemServico = idOrdemServico;
			changeSupport.firePropertyChange("idOrdemServico",oldIdOrdemServico,idOrdemServico);
		}

		public Integer getIdPlanoManutencaoItem() {
			return idPlanoManutencaoItem;
		}

		public void setIdPlanoManutencaoItem(Integer idPlanoManutencaoItem) {
			Integer oldIdPlanoManutencaoItem = this.idPlanoManutencaoItem;
			this.idPlanoManutencaoItem = idPlanoManutencaoItem;
			changeSupport.firePropertyChange("idPlanoManutencaoItem",oldIdPlanoManutencaoItem,idPlanoManutencaoItem);
		}

		/**
		 * Puts the plan item id first and the order id second, each passed through StrUtil.lpad
		 * with width 15 and "0" as fill, giving one string key for the pair. Both ids must be
		 * non-null, because toString is called on each.
		 */
		public String getId() {
			return com.belrifen.antara.util.compartilhado.StrUtil.lpad(getIdPlanoManutencaoItem().toString(), 15, "0") + com.belrifen.antara.util.compartilhado.StrUtil.lpad(getIdOrdemServico().toString(), 15, "0");
		}

		public String getTxDatas() {
			return txDatas;
		}

		public void setTxDatas(String txDatas) {
			String oldTxDatas = this.txDatas;
			this.txDatas = txDatas;
			changeSupport.firePropertyChange("txDatas",oldTxDatas,txDatas);
		}

		
		
		
		public LocalDateTime getDtExecucao() {
			return dtExecucao;
		}

		/**
		 * Prints only the date fields of the execution timestamp, in the default locale's short
		 * date style.
		 */
		public String getDtExecucaoFormatted(){
			return DateTimeFormat.shortDate().print(getDtExecucao());
		}
		

		public void setDtExecucao(LocalDateTime dtExecucao) {
			LocalDateTime oldDtExecucao  = this. dtExecucao;
			 this. dtExecucao= dtExecucao;
			changeSupport.firePropertyChange("dtExecucao",oldDtExecucao,dtExecucao);
			
		}

		public String getCdMaquina(){
			// Returns an empty string instead of null when no machine is attached, so a missing
			// machine shows as a blank value.
			return getMaquina() == null ? "" : getMaquina().getCdMaquina();
		}
		
		public String getNmMaquina(){
			// Uses the machine's own toFormattedString as the display name, with the same empty
			// fallback.
			return getMaquina() == null ? "" : getMaquina().toFormattedString();
		}
		
		public String getNmEventoManutencao(){
			return getEventoManutencao() == null ? "" : getEventoManutencao().getNmEventoManutencao();
		}
		
		public String getNmGrupoEventoManutencao() {
			// Goes from the event to its group; if either is null the result is "", so a row whose
			// event has no group still renders.
			return getEventoManutencao() == null ? "" : getEventoManutencao().getGrupoEventoManutencao() == null ? "" : getEventoManutencao().getGrupoEventoManutencao().getNmGrupoEventoManutencao();
		}
		
		public String getTxPeriodicidade(){
			// Uses the enum's toString for the text; an unset periodicity gives "".
			return getPeriodicidade() == null ? "" : getPeriodicidade().toString();
		}


	
	
}
