/*
 * Carries one reprocessing request as a serializable bean. It holds ids of the cost lot, batch,
 * production order, product and stock location, and the specification both as text and as an
 * object. It also holds the requesting host, any error, timing and movement counts, a timestamp
 * and an in-progress flag. It implements CheckTableInterface through the dmSelecionada pair, and
 * ConsultaReprocessamentoCustoIntegradoService returns lists of it. Every accessor reads or writes
 * its field directly, with no checks or conversion.
 */
package com.belrifen.antara.custo.reprocessamento.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.io.Serializable;
import java.util.Date;

public class ReprocessamentoRequestDTO implements Serializable, CheckTableInterface {

  private Long id;
  private Long idLoteCusto;
  private Long nrBatch;
  private Integer nrAnoBatch;
  private Integer idOrdemProducao;
  private String cdProduto;
  private String cdLocalizacaoEstoque;
  /**
   * Text form of the specification; unlike the object form below, it survives serialization.
   */
  private String reprocessamentoSpecificationAsString;
  private String ipHost;
  private String erro;
  private Long tempoProcessamentoEmSegundos;
  private Long qtMovimentosReprocessar;
  private Date dataStamp;
  /**
   * This field is primitive, so it reads false until it is set and can never be null, unlike the
   * wrapper-typed fields above.
   */
  private boolean emProcessamento;

  /**
   * Transient, so Java serialization skips this field and a deserialized copy holds null here;
   * only the string form above is carried over. It is typed as Object, so callers must cast what
   * they get back.
   */
  private transient Object reprocessamentoSpecification;

  /**
   * Backing field for the CheckTableInterface accessors overridden at the end of the class.
   */
  private String dmSelecionada;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getIdLoteCusto() {
    return idLoteCusto;
  }

  public void setIdLoteCusto(Long idLoteCusto) {
    this.idLoteCusto = idLoteCusto;
  }

  public Long getNrBatch() {
    return nrBatch;
  }

  public void setNrBatch(Long nrBatch) {
    this.nrBatch = nrBatch;
  }

  public Integer getNrAnoBatch() {
    return nrAnoBatch;
  }

  public void setNrAnoBatch(Integer nrAnoBatch) {
    this.nrAnoBatch = nrAnoBatch;
  }

  public Integer getIdOrdemProducao() {
    return idOrdemProducao;
  }

  public void setIdOrdemProducao(Integer idOrdemProducao) {
    this.idOrdemProducao = idOrdemProducao;
  }

  public String getCdProduto() {
    return cdProduto;
  }

  public void setCdProduto(String cdProduto) {
    this.cdProduto = cdProduto;
  }

  public String getCdLocalizacaoEstoque() {
    return cdLocalizacaoEstoque;
  }

  public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
    this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
  }

  public String getReprocessamentoSpecificationAsString() {
    return reprocessamentoSpecificationAsString;
  }

  public void setReprocessamentoSpecificationAsString(String reprocessamentoSpecificationAsString) {
    this.reprocessamentoSpecificationAsString = reprocessamentoSpecificationAsString;
  }

  public String getIpHost() {
    return ipHost;
  }

  public void setIpHost(String ipHost) {
    this.ipHost = ipHost;
  }

  public String getErro() {
    return erro;
  }

  public void setErro(String erro) {
    this.erro = erro;
  }

  public Long getTempoProcessamentoEmSegundos() {
    return tempoProcessamentoEmSegundos;
  }

  public void setTempoProcessamentoEmSegundos(Long tempoProcessamentoEmSegundos) {
    this.tempoProcessamentoEmSegundos = tempoProcessamentoEmSegundos;
  }

  public Long getQtMovimentosReprocessar() {
    return qtMovimentosReprocessar;
  }

  public void setQtMovimentosReprocessar(Long qtMovimentosReprocessar) {
    this.qtMovimentosReprocessar = qtMovimentosReprocessar;
  }

  public Date getDataStamp() {
    return dataStamp;
  }

  public void setDataStamp(Date dataStamp) {
    this.dataStamp = dataStamp;
  }

  public boolean isEmProcessamento() {
    return emProcessamento;
  }

  public void setEmProcessamento(boolean emProcessamento) {
    this.emProcessamento = emProcessamento;
  }

  /**
   * Returns the transient object as set on this instance, without parsing the string form; after
   * deserialization it is null until it is set again.
   */
  public Object getReprocessamentoSpecification() {
    return reprocessamentoSpecification;
  }

  public void setReprocessamentoSpecification(Object reprocessamentoSpecification) {
    this.reprocessamentoSpecification = reprocessamentoSpecification;
  }

  /**
   * Implements CheckTableInterface; the value is stored and returned unchanged.
   */
  @Override
  public String getDmSelecionada() {
    return dmSelecionada;
  }

  @Override
  public void setDmSelecionada(String dmSelecionada) {
    this.dmSelecionada = dmSelecionada;
  }
}
