/*
 * Holds one scheduled operation of a production order, with planned and actual start and finish
 * times and the lead times in days. Each setter fires a property change event to registered
 * listeners. Selection, the automatic closing of operational entries and the status calculation
 * all derive from the planned and actual dates. The links to shift-day schedules are kept on both
 * sides: adding or removing here also updates the ProgramacaoTurnoDia. Identity for equals and
 * hashing comes from idOpProgramacao, while sorting uses sqOpProgramacao.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SituacaoProgramacao;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Equality is by database id and the natural order is by sequence number, so the two can disagree:
 * entries with the same sequence but different ids are unequal yet compare as 0.
 */
public class OpProgramacao implements Serializable, Comparable<OpProgramacao>, CheckTableInterface {

	private Integer nrDiasUrgente;
	private Date dataStamp;
	private LocalDateTime dtPrevistaInicial;
	private LocalDateTime dtPrevista;
	private Operacao operacao;
	private PontoProgramacao pontoProgramacao;
	private Integer nrDiasPrevisto;
	private String usuarioStamp;
	private String txObservacao;
	private LocalDateTime dtRealizadaInicial;
	private LocalDateTime dtRealizada;
	private OrdemProducao ordemProducao;
	private Integer sqOpProgramacao;
	private Integer idOpProgramacao;
	private String dmSelecionada;
	private List<ProgramacaoTurnoDia> programacoesTurnosDias;
	private List<OpOperacional> opOperacionais;
	/**
	 * Every setter reports the old and new value through this support object, which is bound to
	 * this instance as the event source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * Captured by setDtRealizada and read by getDtRealizadaAjustadaTimeZone as the source zone of
	 * the stored local time.
	 */
	private TimeZone dtRealizadaTimeZone;
	private TimeZone dtRealizadaInicialTimeZone;

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public List<ProgramacaoTurnoDia> getProgramacoesTurnosDias() {
		return programacoesTurnosDias;
	}

	public void setProgramacoesTurnosDias(List<ProgramacaoTurnoDia> programacoesTurnosDias) {
		List<ProgramacaoTurnoDia> oldValue = this.programacoesTurnosDias;
		this.programacoesTurnosDias = programacoesTurnosDias;
		changeSupport.firePropertyChange("programacoesTurnosDias", oldValue, programacoesTurnosDias);
	}

	public Integer getNrDiasUrgente() {
		return this.nrDiasUrgente;
	}

	public void setNrDiasUrgente(Integer nrDiasUrgente) {
		Integer oldValue = this.nrDiasUrgente;
		this.nrDiasUrgente = nrDiasUrgente;
		this.changeSupport.firePropertyChange("nrDiasUrgente", oldValue, nrDiasUrgente);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public LocalDateTime getDtPrevistaInicial() {
		return this.dtPrevistaInicial;
	}

	public void setDtPrevistaInicial(LocalDateTime dtPrevistaInicial) {
		LocalDateTime oldValue = this.dtPrevistaInicial;
		this.dtPrevistaInicial = dtPrevistaInicial;
		this.changeSupport.firePropertyChange("dtPrevistaInicial", oldValue, dtPrevistaInicial);
	}

	public LocalDateTime getDtPrevista() {
		return this.dtPrevista;
	}

	public void setDtPrevista(LocalDateTime dtPrevista) {
		LocalDateTime oldValue = this.dtPrevista;
		this.dtPrevista = dtPrevista;
		this.changeSupport.firePropertyChange("dtPrevista", oldValue, dtPrevista);
	}

	public Operacao getOperacao() {
		return this.operacao;
	}

	public void setOperacao(Operacao operacao) {
		Operacao oldValue = this.operacao;
		this.operacao = operacao;
		this.changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}

	public PontoProgramacao getPontoProgramacao() {
		return this.pontoProgramacao;
	}

	public void setPontoProgramacao(PontoProgramacao pontoProgramacao) {
		PontoProgramacao oldValue = this.pontoProgramacao;
		this.pontoProgramacao = pontoProgramacao;
		this.changeSupport.firePropertyChange("pontoProgramacao", oldValue, pontoProgramacao);
	}

	public Integer getNrDiasPrevisto() {
		return this.nrDiasPrevisto;
	}

	public void setNrDiasPrevisto(Integer nrDiasPrevisto) {
		Integer oldValue = this.nrDiasPrevisto;
		this.nrDiasPrevisto = nrDiasPrevisto;
		this.changeSupport.firePropertyChange("nrDiasPrevisto", oldValue, nrDiasPrevisto);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getTxObservacao() {
		return this.txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public LocalDateTime getDtRealizadaInicial() {
		return this.dtRealizadaInicial;
	}

	public void setDtRealizadaInicial(LocalDateTime dtRealizadaInicial) {
		LocalDateTime oldValue = this.dtRealizadaInicial;
		this.dtRealizadaInicial = dtRealizadaInicial;
		this.changeSupport.firePropertyChange("dtRealizadaInicial", oldValue, dtRealizadaInicial);
		// remembers the time zone the value was set in, for later conversion
		this.dtRealizadaInicialTimeZone = TimeZone.getDefault();

	}

	public LocalDateTime getDtRealizada() {
		return this.dtRealizada;
	}

	public void setDtRealizada(LocalDateTime dtRealizada) {
		LocalDateTime oldValue = this.dtRealizada;
		this.dtRealizada = dtRealizada;
		this.changeSupport.firePropertyChange("dtRealizada", oldValue, dtRealizada);
		// remembers the time zone the value was set in, for later conversion
		this.dtRealizadaTimeZone = TimeZone.getDefault();
	}

	/**
	 * The source zone is the JVM default at the time of the last setDtRealizada call, so a value
	 * set before the default changed is still converted from the zone it was entered in.
	 */
	public LocalDateTime getDtRealizadaAjustadaTimeZone(TimeZone timeZone){
		return DateUtils.convertTimeZoneLocalDateTime(getDtRealizada(), dtRealizadaTimeZone, timeZone);
	}

	public LocalDateTime getDtRealizadaInicialAjustadaTimeZone(TimeZone timeZone){
		return DateUtils.convertTimeZoneLocalDateTime(getDtRealizadaInicial(), dtRealizadaInicialTimeZone, timeZone);
	}

	public OrdemProducao getOrdemProducao() {
		return this.ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		this.changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public Integer getSqOpProgramacao() {
		return this.sqOpProgramacao;
	}

	public void setSqOpProgramacao(Integer sqOpProgramacao) {
		Integer oldValue = this.sqOpProgramacao;
		this.sqOpProgramacao = sqOpProgramacao;
		this.changeSupport.firePropertyChange("sqOpProgramacao", oldValue, sqOpProgramacao);
	}

	public Integer getIdOpProgramacao() {
		return this.idOpProgramacao;
	}

	public void setIdOpProgramacao(Integer idOpProgramacao) {
		Integer oldValue = this.idOpProgramacao;
		this.idOpProgramacao = idOpProgramacao;
		this.changeSupport.firePropertyChange("idOpProgramacao", oldValue, idOpProgramacao);
	}

	/**
	 * Two distinct instances are equal only when both have a non-null id and the ids match; an
	 * unsaved entry equals nothing but itself.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null) {
			return false;
		}
		if (!(o instanceof OpProgramacao)) {
			return false;
		}
		OpProgramacao castedObj = (OpProgramacao) o;
		if ((getIdOpProgramacao() != null) && (castedObj.getIdOpProgramacao() != null)) {
			return getIdOpProgramacao().equals(castedObj.getIdOpProgramacao());
		}

		return false;
	}

	public int hashCode() {
		return BeanUtils.calculateHashcode(OpProgramacao.class.getName(), getIdOpProgramacao());
	}
	
	/**
	 * True as soon as either an actual start or an actual finish is recorded.
	 */
	public boolean isEmProcessoOuConcluido() {
		return (dtRealizadaInicial != null) || (dtRealizada != null);
	}
	
	public boolean isConcluido() {
		return dtRealizada != null;
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[OpProgramacao:");

		buffer.append(" idOpProgramacao: ");
		buffer.append(this.idOpProgramacao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" dtPrevista: ");
		buffer.append(this.dtPrevista);
		buffer.append(" nrDiasPrevisto: ");
		buffer.append(this.nrDiasPrevisto);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dtRealizada: ");
		buffer.append(this.dtRealizada);
		buffer.append(" sqOpProgramacao: ");
		buffer.append(this.sqOpProgramacao);

		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Both sequence numbers must be non-null, or unboxing the Integer throws a
	 * NullPointerException.
	 */
	public int compareTo(OpProgramacao o) {
		return this.sqOpProgramacao.compareTo(o.getSqOpProgramacao());
	}

	/**
	 * Returns the same list as getOpOperacionais.
	 */
	public List<OpOperacional> getOperacionais() {
		return opOperacionais;
	}

	public List<OpOperacional> getOpOperacionais() {
		return opOperacionais;
	}

	public void setOpOperacionais(List<OpOperacional> opOperacionais) {
		Object oldValue = this.opOperacionais;
		this.opOperacionais = opOperacionais;
		changeSupport.firePropertyChange("opOperacionais", oldValue, opOperacionais);
	}

	/**
	 * Creates the list on first use through the setter, so listeners see the null-to-list change;
	 * duplicates are not filtered.
	 */
	public void addOpOperacional(OpOperacional opOperacional) {
		if (getOpOperacionais() == null) {
			setOpOperacionais(new ArrayList<OpOperacional>());
		}
		getOpOperacionais().add(opOperacional);
	}
	
	/**
	 * Keeps the link on both sides. The contains checks stop this side from adding the shift day
	 * twice and skip addProgramacao when the other side already holds this entry. Both checks go
	 * through the id-based equals.
	 */
	public void addProgramacaoTurnoDia(ProgramacaoTurnoDia programacaoTurnoDia) {
		if(getProgramacoesTurnosDias() == null) {
			setProgramacoesTurnosDias(new ArrayList<ProgramacaoTurnoDia>());
		}
		if(!getProgramacoesTurnosDias().contains(programacaoTurnoDia)) {
			getProgramacoesTurnosDias().add(programacaoTurnoDia);			
		}

		if(programacaoTurnoDia.getProgramacoes() == null || !programacaoTurnoDia.getProgramacoes().contains(this)) {
			programacaoTurnoDia.addProgramacao(this);
		}
	}
	
	/**
	 * The other side is told to drop this entry only when it was actually in this list; otherwise
	 * nothing happens.
	 */
	public void removeProgramacaoTurnoDia(ProgramacaoTurnoDia programacaoTurnoDia) {
		if(getProgramacoesTurnosDias() != null && getProgramacoesTurnosDias().contains(programacaoTurnoDia)) {
			getProgramacoesTurnosDias().remove(programacaoTurnoDia);
			programacaoTurnoDia.removeProgramacao(this);
		}
	}

	/**
	 * Acts only when the parameter asks for automatic closing ("S"). The actual start is
	 * overwritten with the actual finish, so it becomes null when there is no finish. Then every
	 * operational entry is closed if a finish exists, and reopened if not.
	 */
	public void configuraOpOperacionais(ParametroInforme parametroInforme) {
		if ("S".equals(parametroInforme.getDmBaixaAutomOperacional())) {
			setDtRealizadaInicial(getDtRealizada());
			if (possuiDtRealizada()) {
				executeBaixaOpOperacionais();
			} else {
				resetBaixaOpOperacionais();
			}		
		}
	}

	private boolean possuiDtRealizada() {
		return getDtRealizada() != null;
	}

	/**
	 * Undoes executeBaixaOpOperacionais: each entry goes back to not done, with no closing type
	 * and no date, stamped with this entry's user.
	 */
	private void resetBaixaOpOperacionais() {
		// A null list means there are no operational entries to reopen.
		if (getOperacionais() == null) {
			return;
		}
		for (OpOperacional opOperacional : getOperacionais()) {
			opOperacional.setDmRealizado("N");
			opOperacional.setDmStatusOperacao("N");
			opOperacional.setDmTipoEncerramento(null);
			opOperacional.setDtRealizado(null) ;
			opOperacional.setUsuarioStamp(getUsuarioStamp());
		}
	}

	/**
	 * Called only after possuiDtRealizada returned true, so getDtRealizada is non-null here. Each
	 * entry's date keeps only the calendar day of dtRealizada; the time of day is dropped.
	 */
	private void executeBaixaOpOperacionais() {
		if (getOperacionais() == null) {
			return;
		}
		for (OpOperacional opOperacional : getOperacionais()) {
			opOperacional.setDmRealizado("S");
			opOperacional.setDmStatusOperacao("E");
			opOperacional.setDmTipoEncerramento("F");
			opOperacional.setDtRealizado(DateUtils.convertLocalDateToDate(getDtRealizada().toLocalDate()));
			opOperacional.setUsuarioStamp(getUsuarioStamp());
		}
	}

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}
	
	// selecting fills dtRealizada from dtPrevista; deselecting clears it
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		// Any other call, such as "S" when an actual finish already exists, or "N" when the entry
		// was not selected, changes nothing and fires no dmSelecionada event.
		String oldValue = this.dmSelecionada;
		if ("S".equals(dmSelecionada) && getDtRealizada() == null) {
			// Copying the planned date also records the current default time zone, through
			// setDtRealizada.
			setDtRealizada(getDtPrevista());
			this.dmSelecionada = dmSelecionada;
			changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
		} else if ("N".equals(dmSelecionada) && "S".equals(this.dmSelecionada)) {
			setDtRealizada(null);
			this.dmSelecionada = dmSelecionada;
			changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
		}
	}
	
	/**
	 * "P" picks the planned lead time; any other value, including null, picks the urgent one.
	 */
	public Integer getLeadTime(String dmDiaProgramacao) {
		if ("P".equals(dmDiaProgramacao)) {
			return getNrDiasPrevisto();
		}
		return getNrDiasUrgente();
	}

	/**
	 * Compares calendar dates only, so time of day never matters. For example, planned on the 10th
	 * and finished on the 12th gives ATRASADO, and finished on the 8th gives ADIANTADO. With no
	 * finish, a recorded start gives EM_PROCESSO. Otherwise a planned date before today gives
	 * NAO_INICIADA, and today or later gives TRABALHAR.
	 */
	public SituacaoProgramacao getSituacaoProgramacao() {
		if (getDtPrevista() != null) {
			if (getDtRealizada() != null) {
				if (getDtPrevista().toLocalDate().isBefore(getDtRealizada().toLocalDate())) {
					return SituacaoProgramacao.ATRASADO;
				} else if (getDtPrevista().toLocalDate().isAfter(getDtRealizada().toLocalDate())) {
					return SituacaoProgramacao.ADIANTADO;
				} else {
					return SituacaoProgramacao.PLANEJADO;
				}
			} else {
				if (getDtRealizadaInicial() != null) {
					return SituacaoProgramacao.EM_PROCESSO;
				} else {
					// new LocalDate() is today in the Joda default time zone.
					if (getDtPrevista().toLocalDate().isBefore(new LocalDate())) {
						return SituacaoProgramacao.NAO_INICIADA;
					} else {
						return SituacaoProgramacao.TRABALHAR;
					}
				}
			}
		} else {
			return SituacaoProgramacao.NAO_PROGRAMADA;
		}
	}

	/**
	 * Takes the weight from the first operational entry when there is one; otherwise ordemProducao
	 * must be set, or the fallback throws a NullPointerException.
	 */
	public Double getVlPesoTeorico(){
		if (CollectionsUtil.isNotEmpty(this.getOperacionais())) {
			return this.getOperacionais().get(0).getVlPesoTeorico();
		} else {
			return this.getOrdemProducao().getVlPesoTeoricoRebaixe();
		}
	}
}
