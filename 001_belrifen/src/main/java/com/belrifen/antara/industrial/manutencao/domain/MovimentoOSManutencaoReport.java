/*
 * Carries one employee's movement on a maintenance service order as a flat report row: codes and
 * names for the employee, order, machine and maintenance event, an overtime value, start and end
 * timestamps, the matching domain objects, and two date-only filter bounds. Every setter saves the
 * previous value, assigns the new one, then fires a PropertyChangeEvent through one shared
 * PropertyChangeSupport, so listeners added with addPropertyChangeListener see each change.
 * getChaveOP joins four of the flat fields into one display key. The static formataHora turns a
 * millisecond count into an hours:minutes string and uses no instance state.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
* Objeto de transferencia de informacoes (DTO) com os movimentos
* do funcionario nas ordens de servico de manutencao
*/
public class MovimentoOSManutencaoReport implements Serializable {

  /**
   * Flat fields are filled independently; no getter here derives them from the empresa,
   * ordemServico, maquina, eventoManutencao or funcionario objects, so whoever builds the row must
   * set both the codes and the objects.
   */
  private Integer cdFuncionario;
  private String nmFuncionario;
  private Integer nrOrdemServico;
  private String cdLetraEmpresa;
  private String txLetraAno;
  private String nmTipoOrdemProducao;
  private String cdMaquina;
  private String nmMaquina;
  private String cdEventoManutencao;
  private String nmEventoManutencao;
  private Double vlHoraExtra;
  private String txObservacao;
  private LocalDateTime dtInicial;
  private LocalDateTime dtFinal;
  /**
   * Association objects kept next to the flat fields; setting one does not update the matching
   * code or name field, nor the reverse.
   */
  private Empresa empresa;
  private OrdemServicoManutencao ordemServico;
  private EventoManutencao eventoManutencao;
  private Maquina maquina;
  private Pessoa funcionario;

  /**
   * Date-only bounds stored apart from the LocalDateTime dtInicial and dtFinal; nothing in this
   * class compares the two pairs.
   */
  private LocalDate dtInicialFiltro;
  private LocalDate dtFinalFiltro;

  /**
   * Created per instance with this bean as the event source; every setter below fires through it.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
      this.changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
      this.changeSupport.removePropertyChangeListener(l);
  }

  public MovimentoOSManutencaoReport() { }

  public Integer getCdFuncionario() {
    return cdFuncionario;
  }

  public void setCdFuncionario(Integer cdFuncionario) {
      // The old value is read before the assignment so the event carries both values;
      // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
      // the same value again stays silent.
      Object oldValue = this.cdFuncionario;
      this.cdFuncionario = cdFuncionario;
      this.changeSupport.firePropertyChange("cdFuncionario", oldValue, cdFuncionario);
  }

  public String getNmFuncionario() {
    return nmFuncionario;
  }

  public void setNmFuncionario(String nmFuncionario) {
      Object oldValue = this.nmFuncionario;
      this.nmFuncionario = nmFuncionario;
      this.changeSupport.firePropertyChange("nmFuncionario", oldValue, nmFuncionario);
  }
  
  public Integer getNrOrdemServico() {
    return nrOrdemServico;
  }

  public void setNrOrdemServico(Integer nrOrdemProducao) {
      Object oldValue = this.nrOrdemServico;
      this.nrOrdemServico = nrOrdemProducao;
      this.changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
  }

  public String getCdLetraEmpresa() {
    return cdLetraEmpresa;
  }

  public void setCdLetraEmpresa(String cdLetraEmpresa) {
      Object oldValue = this.cdLetraEmpresa;
      this.cdLetraEmpresa = cdLetraEmpresa;
      this.changeSupport.firePropertyChange("cdLetraEmpresa", oldValue, cdLetraEmpresa);
  }

  public String getTxLetraAno() {
    return txLetraAno;
  }

  public void setTxLetraAno(String txLetraAno) {
      Object oldValue = this.txLetraAno;
      this.txLetraAno = txLetraAno;
      this.changeSupport.firePropertyChange("txLetraAno", oldValue, txLetraAno);
  }

  public String getNmTipoOrdemProducao() {
    return nmTipoOrdemProducao;
  }

  public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
      Object oldValue = this.nmTipoOrdemProducao;
      this.nmTipoOrdemProducao = nmTipoOrdemProducao;
      this.changeSupport.firePropertyChange("nmTipoOrdemProducao", oldValue, nmTipoOrdemProducao);
  }

  public String getCdMaquina() {
    return cdMaquina;
  }

  public void setCdMaquina(String cdMaquina) {
      Object oldValue = this.cdMaquina;
      this.cdMaquina = cdMaquina;
      this.changeSupport.firePropertyChange("cdMaquina", oldValue, cdMaquina);
  }

  public String getNmMaquina() {
    return nmMaquina;
  }

  public void setNmMaquina(String nmMaquina) {
      Object oldValue = this.nmMaquina;
      this.nmMaquina = nmMaquina;
      this.changeSupport.firePropertyChange("nmMaquina", oldValue, nmMaquina);
  }

  public String getCdEventoManutencao() {
    return cdEventoManutencao;
  }

  public void setCdEventoManutencao(String cdEventoManutencao) {
      Object oldValue = this.cdEventoManutencao;
      this.cdEventoManutencao = cdEventoManutencao;
      this.changeSupport.firePropertyChange("cdEventoManutencao", oldValue, cdEventoManutencao);
  }

  public String getNmEventoManutencao() {
    return nmEventoManutencao;
  }

  public void setNmEventoManutencao(String nmEventoManutencao) {
      Object oldValue = this.nmEventoManutencao;
      this.nmEventoManutencao = nmEventoManutencao;
      this.changeSupport.firePropertyChange("nmEventoManutencao", oldValue, nmEventoManutencao);
  }

  public Double getVlHoraExtra() {
    return vlHoraExtra;
  }

  public void setVlHoraExtra(Double vlHoraExtra) {
      Object oldValue = this.vlHoraExtra;
      this.vlHoraExtra = vlHoraExtra;
      this.changeSupport.firePropertyChange("vlHoraExtra", oldValue, vlHoraExtra);
  }

  public LocalDate getDtInicialFiltro() {
    return dtInicialFiltro;
  }

  public void setDtInicialFiltro(LocalDate dtInicialFiltro) {
      Object oldValue = this.dtInicialFiltro;
      this.dtInicialFiltro = dtInicialFiltro;
      this.changeSupport.firePropertyChange("dtInicialFiltro", oldValue, dtInicialFiltro);
  }

  public LocalDate getDtFinalFiltro() {
    return dtFinalFiltro;
  }

  public void setDtFinalFiltro(LocalDate dtFinalFiltro) {
      Object oldValue = this.dtFinalFiltro;
      this.dtFinalFiltro = dtFinalFiltro;
      this.changeSupport.firePropertyChange("dtFinalFiltro", oldValue, dtFinalFiltro);
  }

  public String getTxObservacao() {
    return txObservacao;
  }

  public void setTxObservacao(String txObservacao) {
      Object oldValue = this.txObservacao;
      this.txObservacao = txObservacao;
      this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
  }

  public String getChaveOP() {
    // Concatenates with " / " separators and checks nothing for null, so an unset field shows as
    // the text null; e.g. 15, "B", "K", "PREV" gives "15 / B / K / PREV".
    return nrOrdemServico + " / " + cdLetraEmpresa +
      " / " + txLetraAno + " / " + nmTipoOrdemProducao;
  }

  public Empresa getEmpresa() {
    return this.empresa;
  }

  public void setEmpresa(Empresa empresa) {
      Object oldValue = this.empresa;
      this.empresa = empresa;
      this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  public OrdemServicoManutencao getOrdemServico() {
    return this.ordemServico;
  }

  public void setOrdemServico(OrdemServicoManutencao op) {
      Object oldValue = this.ordemServico;
      this.ordemServico = op;
      this.changeSupport.firePropertyChange("ordemServico", oldValue, op);
  }

  public EventoManutencao getEventoManutencao() {
    return this.eventoManutencao;
  }

  public void setEventoManutencao(EventoManutencao eventoManutencao) {
      Object oldValue = this.eventoManutencao;
      this.eventoManutencao = eventoManutencao;
      this.changeSupport.firePropertyChange("eventoManutencao", oldValue, eventoManutencao);
  }

  public Maquina getMaquina() {
    return this.maquina;
  }

  public void setMaquina(Maquina maquina) {
      Object oldValue = this.maquina;
      this.maquina = maquina;
      this.changeSupport.firePropertyChange("maquina", oldValue, maquina);
  }

  public Pessoa getFuncionario() {
    return this.funcionario;
  }

  public void setFuncionario(Pessoa funcionario) {
      Object oldValue = this.funcionario;
      this.funcionario = funcionario;
      this.changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
  }

  public LocalDateTime getDtInicial() {
    return dtInicial;
  }

  public void setDtInicial(LocalDateTime dtInicial) {
      Object oldValue = this.dtInicial;
      this.dtInicial = dtInicial;
      this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
  }

  public LocalDateTime getDtFinal() {
    return dtFinal;
  }

  public void setDtFinal(LocalDateTime dtFinal) {
      Object oldValue = this.dtFinal;
      this.dtFinal = dtFinal;
      this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
  }

  public static String formataHora(int millis) {

    // Truncates the count to whole minutes, then splits it into hours and minutes, padding only
    // the minutes to two digits.
    int horas = 0, minutos = 0;

    // Any count under one minute, including zero and negatives, returns "00:00"; longer counts
    // never pad the hours, e.g. 3540000 ms gives "0:59".
    if (millis < 60000) return "00:00";

    // Integer division drops the seconds: 5430000 ms becomes 90 minutes.
    int minutes = millis / 60000;

    if (minutes >= 60) {

      // For 90 minutes, horas = 1 and minutos = 90 - 60 = 30, giving "1:30"; hours have no upper
      // cap, so 1500 minutes gives "25:00".
      horas    = minutes / 60;
      minutos  = (minutes - (horas * 60)) % 60;

    } else {

      // Under 60 minutes the hours stay 0, e.g. 45 minutes yields "0:45".
      minutos = minutes;

    }

    // leftPad turns a single digit such as 5 into "05"; two-digit minutes pass through unchanged.
    return horas + ":" + StringUtils.leftPad(String.valueOf(minutos), 2, "0");

  }

}
