/*
 * Records a reversal of the drained weighing for one vehicle entry, holding copies of that entry's
 * drained-weight date, weights, manual flag and process scale together with a batch and a
 * production order. Its setters only assign fields: it fires no change events, and it has no
 * equals or hashCode, so two instances are equal only if they are the same object.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDateTime;

public class PlanoCargaItemVeiculoLogEstorno implements Serializable {

  /**
   * Uses a Long id, while the vehicle entry it refers to keeps an Integer id.
   */
  private Long           idPlanoCargaItemVeiculoLogEstorno;
  
  private Date           dataStamp;
  
  private String         usuarioStamp;
  
  /**
   * Refers to the vehicle entry by its id value rather than by an object reference, so loading
   * this log does not load a PlanoCargaItemVeiculo.
   */
  private Integer        idPlanoCargaItemVeiculo;
  
  /**
   * This field and the next four have the same names and types as fields in PlanoCargaItemVeiculo;
   * nothing in this class copies them, so whoever fills the log must set each one.
   */
  private LocalDateTime  dtPesagemEscorrido;
  
  private Double         pesoEscorrido;
  
  private Double         pesoEscorridoAjustado;
  
  private SimNao         dmPesagemManualEscorrido;
  
  private Balanca        balancaProcesso;
  
  /**
   * Unlike the other reversal fields, this has no counterpart in PlanoCargaItemVeiculo.
   */
  private LoteExpediente loteExpediente;
  
  private OrdemProducao  ordemProducao;
  

  public Long getIdPlanoCargaItemVeiculoLogEstorno() {
    return idPlanoCargaItemVeiculoLogEstorno;
  }

  public void setIdPlanoCargaItemVeiculoLogEstorno(Long idPlanoCargaItemVeiculoLogEstorno) {
    this.idPlanoCargaItemVeiculoLogEstorno = idPlanoCargaItemVeiculoLogEstorno;
  }

  public Date getDataStamp() {
    return dataStamp;
  }

  public void setDataStamp(Date dataStamp) {
    this.dataStamp = dataStamp;
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    this.usuarioStamp = usuarioStamp;
  }

  public Integer getIdPlanoCargaItemVeiculo() {
    return idPlanoCargaItemVeiculo;
  }

  public void setIdPlanoCargaItemVeiculo(Integer idPlanoCargaItemVeiculo) {
    this.idPlanoCargaItemVeiculo = idPlanoCargaItemVeiculo;
  }

  public LocalDateTime getDtPesagemEscorrido() {
    return dtPesagemEscorrido;
  }

  public void setDtPesagemEscorrido(LocalDateTime dtPesagemEscorrido) {
    this.dtPesagemEscorrido = dtPesagemEscorrido;
  }

  public Double getPesoEscorrido() {
    return pesoEscorrido;
  }

  public void setPesoEscorrido(Double pesoEscorrido) {
    this.pesoEscorrido = pesoEscorrido;
  }

  public Double getPesoEscorridoAjustado() {
    return pesoEscorridoAjustado;
  }

  public void setPesoEscorridoAjustado(Double pesoEscorridoAjustado) {
    this.pesoEscorridoAjustado = pesoEscorridoAjustado;
  }

  public SimNao getDmPesagemManualEscorrido() {
    return dmPesagemManualEscorrido;
  }

  public void setDmPesagemManualEscorrido(SimNao dmPesagemManualEscorrido) {
    this.dmPesagemManualEscorrido = dmPesagemManualEscorrido;
  }

  public Balanca getBalancaProcesso() {
    return balancaProcesso;
  }

  public void setBalancaProcesso(Balanca balancaProcesso) {
    this.balancaProcesso = balancaProcesso;
  }

  public LoteExpediente getLoteExpediente() {
    return loteExpediente;
  }

  public void setLoteExpediente(LoteExpediente loteExpediente) {
    this.loteExpediente = loteExpediente;
  }

  public OrdemProducao getOrdemProducao() {
    return ordemProducao;
  }

  public void setOrdemProducao(OrdemProducao ordemProducao) {
    this.ordemProducao = ordemProducao;
  }

}
