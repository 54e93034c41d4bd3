/*
 * Records one movement on a maintenance service order: the company, person, machine and
 * maintenance event involved, an overtime value, start and end timestamps, an observation and an
 * audit stamp. It is a plain JavaBean in which every setter fires a PropertyChangeSupport event
 * carrying the old and new value. The registration date is the only derived value: when unset,
 * getDtCadastro fills it from the start timestamp on first read. No equals or hashCode is
 * declared, so instances compare by reference.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class MovimentoOSManutencao implements Serializable {

	private Integer idMovimentoOSManutencao;
	private Empresa empresa;
	private Pessoa funcionario;
	private OrdemServicoManutencao ordemServico;
	private Maquina maquina;
	private EventoManutencao eventoManutencao;
	private Double vlHoraExtra;
	/**
	 * Joda LocalDateTime values carry no time zone; dtInicial also supplies the default for
	 * dtCadastro.
	 */
	private LocalDateTime dtInicial;
	private LocalDateTime dtFinal;
	private String txObservacao;
	/**
	 * Holds any implementation of the empty Serializable interface MovimentoOSManutencaoExtension,
	 * so it is written along with this object when serialized.
	 */
	private MovimentoOSManutencaoExtension movimentoOSManutencaoExtension;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Null means not yet recorded; getDtCadastro replaces that with a value taken from dtInicial.
	 */
	private LocalDate dtCadastro;
	
	/**
	 * Shared by every setter below; listeners registered here are told of changes, and an event is
	 * skipped when old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l)    {changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}
	
	/**
	 * 
	 * Setter and Getters
	 */
	
	public Integer getIdMovimentoOSManutencao() { return idMovimentoOSManutencao;}
	public void setIdMovimentoOSManutencao(Integer idMovimentoOSManutencao) { changeSupport.firePropertyChange("idMovimentoOSManutencao", this.idMovimentoOSManutencao, this.idMovimentoOSManutencao = idMovimentoOSManutencao);}

	public Empresa getEmpresa() { return empresa;}
	public void setEmpresa(Empresa empresa) { changeSupport.firePropertyChange("empresa", this.empresa, this.empresa = empresa);}

	public Pessoa getFuncionario() { return funcionario;}
	public void setFuncionario(Pessoa funcionario) { changeSupport.firePropertyChange("funcionario", this.funcionario, this.funcionario = funcionario);}

	public OrdemServicoManutencao getOrdemServico() { return ordemServico;}
	public void setOrdemServico(OrdemServicoManutencao ordemServico) { changeSupport.firePropertyChange("ordemServico", this.ordemServico, this.ordemServico = ordemServico);}
	
	public Maquina getMaquina() { return maquina;}
	public void setMaquina(Maquina maquina) { changeSupport.firePropertyChange("maquina", this.maquina, this.maquina = maquina);}

	public EventoManutencao getEventoManutencao() { return eventoManutencao;}
	public void setEventoManutencao(EventoManutencao eventoManutencao) { changeSupport.firePropertyChange("eventoManutencao", this.eventoManutencao, this.eventoManutencao = eventoManutencao);}

	public Double getVlHoraExtra() { return vlHoraExtra;}
	public void setVlHoraExtra(Double vlHoraExtra) { changeSupport.firePropertyChange("vlHoraExtra", this.vlHoraExtra, this.vlHoraExtra= vlHoraExtra);}

	public LocalDateTime getDtInicial() { return dtInicial;}
	public void setDtInicial(LocalDateTime dtInicial) { changeSupport.firePropertyChange("dtInicial", this.dtInicial, this.dtInicial = dtInicial);}

	public LocalDateTime getDtFinal() { return dtFinal;}
	public void setDtFinal(LocalDateTime dtFinal) { changeSupport.firePropertyChange("dtFinal", this.dtFinal, this.dtFinal = dtFinal);}

	public String getTxObservacao() { return txObservacao;}
	public void setTxObservacao(String txObservacao) { changeSupport.firePropertyChange("txObservacao", this.txObservacao, this.txObservacao = txObservacao);}

	public MovimentoOSManutencaoExtension getMovimentoOSManutencaoExtension() { return movimentoOSManutencaoExtension;}
	public void setMovimentoOSManutencaoExtension(MovimentoOSManutencaoExtension movimentoOSManutencaoExtension) { changeSupport.firePropertyChange("movimentoOSManutencaoExtension", this.movimentoOSManutencaoExtension, this.movimentoOSManutencaoExtension = movimentoOSManutencaoExtension);}

	public String getUsuarioStamp() { return usuarioStamp;}
	public void setUsuarioStamp(String usuarioStamp) { changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);}

	public Date getDataStamp() { return dataStamp;}
	public void setDataStamp(Date dataStamp) { changeSupport.firePropertyChange("dataStamp", this.dataStamp, this.dataStamp = dataStamp);}
	
	/**
	 * Once derived, the value is cached in the field, so later calls to setDtInicial no longer
	 * change it, while setDtCadastro(null) lets the fallback run again.
	 */
	public LocalDate getDtCadastro() { 
		// Sem data de cadastro, assume a data inicial
		if (dtCadastro == null && getDtInicial() != null) {
			// Joda's toDate interprets the start in the JVM default time zone before DateUtils
			// converts it; the field is written directly, so listeners get no dtCadastro event for
			// this fill-in, and with dtInicial also null the method returns null.
			dtCadastro = DateUtils.convertDateToLocalDate(getDtInicial().toDate());
		}
		return dtCadastro;
	}
	
	public void setDtCadastro(LocalDate dtCadastro) { changeSupport.firePropertyChange("dtCadastro", this.dtCadastro, this.dtCadastro = dtCadastro);}

}
