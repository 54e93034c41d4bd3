/*
 * Serializable bean that holds the header data, item views and per-index totals of a supplier note
 * before it is generated. Each setter fires a PropertyChange event, so bound listeners see every
 * edit. setOpcaoRateio also redistributes the expenses at once. The aggregation methods walk
 * itensNotas and group values by IndiceEconomico. They recompute totaisIdx in place
 * (atualizaTotaisDespesas, atualizaVlNotaVlProduto) or return sums on demand (getTotalImposto,
 * getTotalDespesa). The builder reads these during generation.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.OpcaoRateio;
import com.belrifen.antara.enums.TipoDespesaConfig;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class PreGeradorNotaFornecedorView implements Serializable {

  private String nrNotaFiscalFornecedor;
  private String nrSerieFornecedor;
  private TipoNota tipoNota;
  private EspecieNotaFiscal especieNotaFiscal;
  private Pessoa emitente;
  private CondicaoPagamento condicaoPagamento;
  private LocalDate dtRecebimento;
  private LocalDate dtEmissao;
  private EventoFinanceiro eventoFinanceiro;
  private OpcaoRateio opcaoRateio;
  /**
   * Expected to hold one entry per IndiceEconomico. getTotalIdx matches entries by getIndice and
   * fails when none matches.
   */
  private List<PreGeradorTotaisIdx> totaisIdx;
  private List<PreGeradorItemNotaFornecedorView> itensNotas;
  private IndiceEconomico indiceEconomico;
  private LocalDate dtIndice;
  private Double vlTaxaIndiceEconomico;
  private Empresa empresa;
  private UsuarioAntara usuarioAntara;


  /**
   * Shared by all setters. The standard PropertyChangeSupport does not fire when the old and new
   * values are equal and non-null.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
    this.changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    this.changeSupport.removePropertyChangeListener(l);
  }

  public String getNrNotaFiscalFornecedor() {
    return nrNotaFiscalFornecedor;
  }

  public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
    Object oldValue = this.nrNotaFiscalFornecedor;
    this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
    changeSupport.firePropertyChange("nrNotaFiscalFornecedor", oldValue, nrNotaFiscalFornecedor);
  }

  public String getNrSerieFornecedor() {
    return nrSerieFornecedor;
  }

  public void setNrSerieFornecedor(String nrSerieFornecedor) {
    Object oldValue = this.nrSerieFornecedor;
    this.nrSerieFornecedor = nrSerieFornecedor;
    changeSupport.firePropertyChange("nrSerieFornecedor", oldValue, nrSerieFornecedor);
  }

  public TipoNota getTipoNota() {
    return tipoNota;
  }

  public void setTipoNota(TipoNota tipoNota) {
    Object oldValue = this.tipoNota;
    this.tipoNota = tipoNota;
    changeSupport.firePropertyChange("tipoNota", oldValue, tipoNota);
  }

  public EspecieNotaFiscal getEspecieNotaFiscal() {
    return especieNotaFiscal;
  }

  public void setEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal) {
    Object oldValue = this.especieNotaFiscal;
    this.especieNotaFiscal = especieNotaFiscal;
    changeSupport.firePropertyChange("especieNotaFiscal", oldValue, especieNotaFiscal);
  }

  public Pessoa getEmitente() {
    return emitente;
  }

  public void setEmitente(Pessoa emitente) {
    Object oldValue = this.emitente;
    this.emitente = emitente;
    changeSupport.firePropertyChange("emitente", oldValue, emitente);
  }

  public CondicaoPagamento getCondicaoPagamento() {
    return condicaoPagamento;
  }

  public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
    Object oldValue = this.condicaoPagamento;
    this.condicaoPagamento = condicaoPagamento;
    changeSupport.firePropertyChange("condicaoPagamento", oldValue, condicaoPagamento);
  }

  public LocalDate getDtRecebimento() {
    return dtRecebimento;
  }

  public void setDtRecebimento(LocalDate dtRecebimento) {
    Object oldValue = this.dtRecebimento;
    this.dtRecebimento = dtRecebimento;
    changeSupport.firePropertyChange("dtRecebimento", oldValue, dtRecebimento);
  }

  public LocalDate getDtEmissao() {
    return dtEmissao;
  }

  public void setDtEmissao(LocalDate dtEmissao) {
    Object oldValue = this.dtEmissao;
    this.dtEmissao = dtEmissao;
    changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
  }

  public EventoFinanceiro getEventoFinanceiro() {
    return eventoFinanceiro;
  }

  public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
    Object oldValue = this.eventoFinanceiro;
    this.eventoFinanceiro = eventoFinanceiro;
    changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
  }

  public IndiceEconomico getIndiceEconomico() {
    return indiceEconomico;
  }

  public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
    Object oldValue = this.indiceEconomico;
    this.indiceEconomico = indiceEconomico;
    changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
  }

  public LocalDate getDtIndice() {
    return dtIndice;
  }

  public void setDtIndice(LocalDate dtIndice) {
    Object oldValue = this.dtIndice;
    this.dtIndice = dtIndice;
    changeSupport.firePropertyChange("dtIndice", oldValue, dtIndice);
  }

  public List<PreGeradorItemNotaFornecedorView> getItensNotas() {
    return itensNotas;
  }

  public void setItensNotas(List<PreGeradorItemNotaFornecedorView> itensNotas) {
    Object oldValue = this.itensNotas;
    this.itensNotas = itensNotas;
    changeSupport.firePropertyChange("itensNotas", oldValue, itensNotas);
  }

  public OpcaoRateio getOpcaoRateio() {
    return opcaoRateio;
  }

  /**
   * The event fires before rateiaVlDespesas, so listeners notified of the option change see
   * expenses not yet redistributed.
   */
  public void setOpcaoRateio(OpcaoRateio opcaoRateio) {
    Object oldValue = this.opcaoRateio;
    this.opcaoRateio = opcaoRateio;
    changeSupport.firePropertyChange("opcaoRateio", oldValue, opcaoRateio);
    rateiaVlDespesas();
  }

  public Double getVlTaxaIndiceEconomico() {
    return vlTaxaIndiceEconomico;
  }

  public void setVlTaxaIndiceEconomico(Double vlTaxaIndiceEconomico) {
    Object oldValue = this.vlTaxaIndiceEconomico;
    this.vlTaxaIndiceEconomico = vlTaxaIndiceEconomico;
    changeSupport.firePropertyChange("vlTaxaIndiceEconomico", oldValue, vlTaxaIndiceEconomico);
  }

  public List<PreGeradorTotaisIdx> getTotaisIdx() {
    return totaisIdx;
  }

  public void setTotaisIdx(List<PreGeradorTotaisIdx> totaisIdx) {
    Object oldValue = this.totaisIdx;
    this.totaisIdx = totaisIdx;
    changeSupport.firePropertyChange("totaisIdx", oldValue, totaisIdx);
  }

  public UsuarioAntara getUsuarioAntara() {
    return usuarioAntara;
  }

  public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
    Object oldValue = this.usuarioAntara;
    this.usuarioAntara = usuarioAntara;
    changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
  }


  public Empresa getEmpresa() {
    return empresa;
  }

  public void setEmpresa(Empresa empresa) {
    Object oldValue = this.empresa;
    this.empresa = empresa;
    changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  /**
   * A new factory is made on every call. It picks the strategy for the current option, and ratear
   * changes this view's items and totals directly.
   */
  public void rateiaVlDespesas() {
    RateioVlDespesasFactory factory = new RateioVlDespesasFactory();
    factory.create(getOpcaoRateio()).ratear(this);
  }

  /**
   * Each totals entry gets its seguro, frete and despesa acessoria rebuilt from the item despesas
   * for its own index. Earlier values are replaced, not added to. With an empty item list, all
   * three become 0.0.
   */
  public void atualizaTotaisDespesas() {
    getTotaisIdx().forEach(totalIdx -> {
      IndiceEconomico indiceEconomico = totalIdx.getIndiceEconomico();
      totalIdx.setTotalSeguro(somaVlTotalDespesa(indiceEconomico, TipoDespesaConfig.SEGURO));
      totalIdx.setTotalFrete(somaVlTotalDespesa(indiceEconomico, TipoDespesaConfig.FRETE));
      totalIdx.setTotalDespesaAcessoria(somaVlTotalDespesa(indiceEconomico, TipoDespesaConfig.DESPESAS_ACESSORIA));
    });
  }

  /**
   * Sums the per-index values of item despesas of the given type. For example, if one item has a
   * frete worth 10.0 in index A and 2.0 in index B, and another item has a frete worth 5.0 in A,
   * then frete in A gives 15.0. tipoDespesaConfig.equals(...) is the receiver, so a despesa with a
   * null type is skipped rather than failing.
   */
  private double somaVlTotalDespesa(IndiceEconomico indiceEconomico, TipoDespesaConfig tipoDespesaConfig) {
    return getItensNotas().stream()
            .flatMap(item -> item.getDespesas().stream())
            .filter(despesa -> tipoDespesaConfig.equals(despesa.getTipoDespesaConfig()))
            .flatMap(despesa -> despesa.getDespesasIdx().stream())
            .filter(idx -> idx.getIndice().equals(indiceEconomico))
            .mapToDouble(idx -> idx.getValor())
            .sum();
  }

  /**
   * findAny().get() throws NoSuchElementException when no entry has this index. If several entries
   * match, any one of them may be returned.
   */
  public PreGeradorTotaisIdx getTotalIdx(IndiceEconomico indiceEconomico) {
    return getTotaisIdx().stream().filter(idx -> idx.getIndice().equals(indiceEconomico)).findAny().get();
  }


  /**
   * Adds each matching tributo's value converted by the tributo itself for the given index. For
   * example, ICMS tributos of 10.0 and 5.0 plus an IPI of 3.0 give 15.0 for ICMS. Returns 0.0 when
   * nothing matches.
   */
  public Double getTotalImposto(TipoImpostoEnum tipoImposto, IndiceEconomico indiceEconomico) {
    return getItensNotas().stream()
            .flatMap(item -> item.getTributos().stream())
            .filter(tributo -> tributo.getImposto().getTipoImposto().equals(tipoImposto))
            .mapToDouble(tributo -> tributo.getValor(indiceEconomico))
            .sum();
  }

  /**
   * Unlike somaVlTotalDespesa, this asks each despesa for its value through getValor(indice). It
   * also calls equals on the despesa's own type, so a despesa with a null type throws
   * NullPointerException.
   */
  public Double getTotalDespesa(TipoDespesaConfig tipoDespesa, IndiceEconomico indiceEconomico) {
    return getItensNotas().stream()
            .flatMap(item -> item.getDespesas().stream())
            .filter(despesa -> despesa.getTipoDespesaConfig().equals(tipoDespesa))
            .mapToDouble(despesa -> despesa.getValor(indiceEconomico))
            .sum();
  }

  /**
   * Each totals entry gets totalNota as the sum of the items' getVlTotalItem for its index, and
   * totalProduto as the sum of getVlItem. The item list is traversed twice per entry.
   */
  public void atualizaVlNotaVlProduto() {
    getTotaisIdx().forEach(totalIdx -> {
      totalIdx.setTotalNota(getItensNotas().stream().mapToDouble(item -> item.getVlTotalItem(totalIdx.getIndice())).sum());
      totalIdx.setTotalProduto(getItensNotas().stream().mapToDouble(item -> item.getVlItem(totalIdx.getIndice())).sum());
    });
  }
}
