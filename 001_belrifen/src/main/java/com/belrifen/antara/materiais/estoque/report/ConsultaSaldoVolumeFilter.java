/*
 * Holds the criteria for a volume balance query as a JavaBean whose setters notify registered
 * PropertyChangeListeners, so a bound form or caller can react to each change. Every setter except
 * setIdRomaneioAtual stores the new value and then fires an event named after the property,
 * carrying the old and new values. PropertyChangeSupport skips the event only when old and new are
 * equal and non-null. The two set getters create an empty HashSet on first read, and two helpers
 * turn the volumes set into a set of volume ids.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.enums.DestinoCaixa;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.romaneio.domain.ListaSeparacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class ConsultaSaldoVolumeFilter implements Serializable {

  private LocalDate dtSaldo;
  private Volume volume;
  private Batch batch;
  private Produto produto;
  private Produto produtoSuperior;
  private Empresa empresa;
  private OrdemProducao ordemProducao;
  private RoteiroItemPedido roteiroItemPedido;
  private OperacaoEstoque operacaoEstoque;
  private LocalizacaoEstoque localizacaoEstoqueOrigem;
  private List<Volume> volumesSemExibicao;
  private Set<Volume> volumes;
  private Set<Long> idsBatch;
  private Integer idVolume;
  /**
   * Kept apart from volumes: only setIdsVolumes writes it and getSetIdsVolumes does not read it,
   * so it can disagree with the ids of the volumes set.
   */
  private Set<Integer> idsVolumes;
  private SimNao exibirVolumesComVinculoPedido;
  private DestinoCaixa dmDestinoCaixa;
  /**
   * Plain field that no change event ever reports; see its setter.
   */
  private Integer idRomaneioAtual;
  private PosicaoDeposito posicaoDeposito;
  private ListaSeparacao listaSeparacao;
  /**
   * Created with this filter as the event source, and the add/remove methods and every firing
   * setter go through this one instance. Replacing it with setChangeSupport leaves the listeners
   * registered so far on the old instance.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public LocalDate getDtSaldo() {
    return dtSaldo;
  }

  /**
   * The old value is read before the assignment so the event can carry both. Reversing the two
   * lines would report the new value as old, and for a non-null value PropertyChangeSupport would
   * then fire nothing because old equals new.
   */
  public void setDtSaldo(LocalDate dtSaldo) {
    Object oldValue = this.dtSaldo;
    this.dtSaldo = dtSaldo;
    changeSupport.firePropertyChange("dtSaldo",oldValue,dtSaldo);
  }

  public Volume getVolume() {
    return volume;
  }

  public void setVolume(Volume volume) {
    Object oldValue = this.volume;
    this.volume = volume;
    changeSupport.firePropertyChange("volume",oldValue,volume);
  }

  public Batch getBatch() {
    return batch;
  }

  public void setBatch(Batch batch) {
    Object oldValue = this.batch;
    this.batch = batch;
    changeSupport.firePropertyChange("batch",oldValue,batch);
  }

  public Produto getProduto() {
    return produto;
  }

  public void setProduto(Produto produto) {
    Object oldValue = this.produto;
    this.produto = produto;
    changeSupport.firePropertyChange("produto",oldValue,produto);
  }

  public Produto getProdutoSuperior() {
    return produtoSuperior;
  }

  public void setProdutoSuperior(Produto produtoSuperior) {
    Object oldValue = this.produtoSuperior;
    this.produtoSuperior = produtoSuperior;
    changeSupport.firePropertyChange("produtoSuperior",oldValue, produtoSuperior);
  }

  public OperacaoEstoque getOperacaoEstoque() {
    return operacaoEstoque;
  }

  public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
    Object oldValue = this.operacaoEstoque;
    this.operacaoEstoque = operacaoEstoque;
    changeSupport.firePropertyChange("operacaoEstoque",oldValue,operacaoEstoque);
  }

  public Empresa getEmpresa() {
    return empresa;
  }

  public void setEmpresa(Empresa empresa) {
    Object oldValue = this.empresa;
    this.empresa = empresa;
    changeSupport.firePropertyChange("empresa",oldValue,empresa);
  }

  public OrdemProducao getOrdemProducao() {
    return ordemProducao;
  }

  public void setOrdemProducao(OrdemProducao ordemProducao) {
    Object oldValue = this.ordemProducao;
    this.ordemProducao = ordemProducao;
    changeSupport.firePropertyChange("ordemProducao",oldValue,ordemProducao);
  }

  public RoteiroItemPedido getRoteiroItemPedido() {
    return roteiroItemPedido;
  }

  public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
    Object oldValue = this.roteiroItemPedido;
    this.roteiroItemPedido = roteiroItemPedido;
    changeSupport.firePropertyChange("roteiroItemPedido",oldValue,roteiroItemPedido);
  }

  public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
    return localizacaoEstoqueOrigem;
  }

  public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
    LocalizacaoEstoque oldValue = this.localizacaoEstoqueOrigem;
    this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
    changeSupport.firePropertyChange("localizacaoEstoqueOrigem",oldValue,localizacaoEstoqueOrigem);
  }

  public List<Volume> getVolumesSemExibicao() {
    return volumesSemExibicao;
  }

  public void setVolumesSemExibicao(List<Volume> volumesSemExibicao) {
    Object oldValue = this.volumesSemExibicao;
    this.volumesSemExibicao = volumesSemExibicao;
    changeSupport.firePropertyChange("volumesSemExibicao",oldValue,volumesSemExibicao);
  }

  /**
   * Lazily replaces a null set with an empty HashSet without firing an event, so listeners are not
   * told. The returned set is the live field, and adding to it changes the filter silently.
   */
  public Set<Volume> getVolumes() {
    if(volumes==null){
      volumes = new HashSet<>();
    }
    return volumes;
  }

  /**
   * Builds a fresh set from getIdVolume of each volume. It reads the field directly, so a null
   * volumes set yields an empty result without creating one. Volumes sharing an id collapse to one
   * entry: three volumes with ids 7, 7 and 9 give {7, 9}. Changing the result does not touch the
   * filter.
   */
  public Set<Integer> extractIdsFromVolumes(){
    Set<Integer> idsVolumes = new HashSet<>();
    if(volumes==null){
      return idsVolumes;
    }
    for (Volume volume : volumes) {
      idsVolumes.add(volume.getIdVolume());
    }
    return idsVolumes;
  }

  /**
   * Stores the caller's set as is, so later changes to that set reach getVolumes and the id
   * helpers without any event.
   */
  public void setVolumes(Set<Volume> volumes) {
    Object oldValue = this.volumes;
    this.volumes = volumes;
    changeSupport.firePropertyChange("volumes",oldValue,volumes);
  }

  /**
   * Same lazy creation as getVolumes, again without an event.
   */
  public Set<Long> getIdsBatch() {
    if(idsBatch==null){
      idsBatch = new HashSet<>();
    }
    return idsBatch;
  }

  public void setIdsBatch(Set<Long> idsBatch) {
    Object oldValue = this.idsBatch;
    this.idsBatch = idsBatch;
    changeSupport.firePropertyChange("idsBatch",oldValue,idsBatch);
  }

  public PropertyChangeSupport getChangeSupport() {
    return changeSupport;
  }

  /**
   * The event goes through the newly installed support, so only listeners already registered on it
   * hear about the swap. Listeners on the replaced instance stay there and stop receiving events
   * from this filter.
   */
  public void setChangeSupport(PropertyChangeSupport changeSupport) {
    Object oldValue = this.changeSupport;
    this.changeSupport = changeSupport;
    changeSupport.firePropertyChange("changeSupport",oldValue,changeSupport);
  }

  public SimNao getExibirVolumesComVinculoPedido() {
    return exibirVolumesComVinculoPedido;
  }

  public void setExibirVolumesComVinculoPedido(SimNao exibirVolumesComVinculoPedido) {
    Object oldValue = this.exibirVolumesComVinculoPedido;
    this.exibirVolumesComVinculoPedido = exibirVolumesComVinculoPedido;
    changeSupport.firePropertyChange("exibirVolumesComVinculoPedido",oldValue,exibirVolumesComVinculoPedido);
  }

  public DestinoCaixa getDmDestinoCaixa() {
    return dmDestinoCaixa;
  }

  public void setDmDestinoCaixa(DestinoCaixa dmDestinoCaixa) {
    Object oldValue = this.dmDestinoCaixa;
    this.dmDestinoCaixa = dmDestinoCaixa;
    changeSupport.firePropertyChange("dmDestinoCaixa",oldValue, dmDestinoCaixa);
  }

  /**
   * Unlike the other setters this one fires no PropertyChangeEvent, so bound listeners never see
   * idRomaneioAtual change.
   */
  public void setIdRomaneioAtual(Integer idRomaneioAtual) {
    this.idRomaneioAtual = idRomaneioAtual;
  }

  public Integer getIdRomaneioAtual() {
    return idRomaneioAtual;
  }

  public void setIdVolume(Integer idVolume) {
    Integer oldValue = this.idVolume;
    this.idVolume = idVolume;
    changeSupport.firePropertyChange("idVolume",oldValue,idVolume);
  }

  public Integer getIdVolume() {
    return idVolume;
  }

  /**
   * Returns the stored field, which is null until setIdsVolumes is called; unlike getVolumes it
   * creates no empty set.
   */
  public Set<Integer> getIdsVolumes() {
    return idsVolumes;
  }

  public void setIdsVolumes(Set<Integer> idsVolumes) {
    Object oldValue = this.idsVolumes;
    this.idsVolumes = idsVolumes;
    changeSupport.firePropertyChange("idsVolumes",oldValue,idsVolumes);
  }

  /**
   * Computes the same id set as extractIdsFromVolumes from the volumes field, with the same empty
   * result for null volumes. It neither returns nor updates the idsVolumes field.
   */
  public Set<Integer> getSetIdsVolumes() {
    Set<Integer> idsVolumes = new HashSet<>();
    if(volumes==null){
      return idsVolumes;
    }
    for (Volume volume : volumes) {
      idsVolumes.add(volume.getIdVolume());
    }
    return idsVolumes;
  }

  public PosicaoDeposito getPosicaoDeposito() {
    return posicaoDeposito;
  }

  public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
    Object oldValue = this.posicaoDeposito;
    this.posicaoDeposito = posicaoDeposito;
    changeSupport.firePropertyChange("posicaoDeposito",oldValue, posicaoDeposito);
  }

  public ListaSeparacao getListaSeparacao() {
    return listaSeparacao;
  }

  public void setListaSeparacao(ListaSeparacao listaSeparacao) {
    Object oldValue = this.listaSeparacao;
    this.listaSeparacao = listaSeparacao;
    changeSupport.firePropertyChange("listaSeparacao",oldValue,listaSeparacao);
  }

}
