/*
 * A serializable bean for one movement of a Volume between an origin and a destination
 * LocalizacaoEstoque. It carries the stock operations, quantities, audit stamps, skin
 * characteristics, units and its list of MovimentoEstoque records. Every setter except
 * setDmMovimento saves the old value, assigns the new one and fires a PropertyChangeEvent through
 * the shared changeSupport. Bound listeners registered with addPropertyChangeListener therefore
 * see each change as it happens. Equality and hashing rest only on idMovimentoVolume. The entry
 * and exit MovimentoEstoque are found by scanning movimentosEstoques rather than being stored in
 * fields of their own.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPaleteTransferido;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoRomaneioTransfer;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Classe que representa a entidade MOVIMENTO_VOLUME.
 *
 */
public class MovimentoVolume
  implements Serializable
{
  /**
   * Sole key for equals and hashCode; while it is null, an instance equals only itself.
   */
  private Integer idMovimentoVolume;
  private Volume volume;
  private LocalizacaoEstoque localizacaoEstoqueOrigem;
  private LocalizacaoEstoque localizacaoEstoqueDestino;
  /**
   * Kept apart from the entry and exit operations below; no method in this class reads it except
   * its getter.
   */
  private OperacaoEstoque operacaoEstoque;
  /**
   * The entry and exit operations are compared by isTransferencia, so both must be set before that
   * method is called.
   */
  private OperacaoEstoque operacaoEstoqueEntrada;
  private OperacaoEstoque operacaoEstoqueSaida;
  private RecebimentoRomaneioTransfer recebimentoRomaneioTransfer;
  /**
   * Printed by toString next to the id, but it takes no part in equality.
   */
  private Integer sqMovimentoVolume;
  /**
   * Boxed Doubles, so both quantities may be null until set; toString prints a null one as "null".
   */
  private Double qtPeles;
  private Double qtArea;
  /**
   * Audit timestamp held as a java.util.Date with a time part, unlike dtMovimento, which is a Joda
   * LocalDate with no time.
   */
  private Date dataStamp;
  private String usuarioStamp;
  /**
   * May be null or empty; the two lookup methods at the end of the class treat both cases as "not
   * found".
   */
  private List<MovimentoEstoque> movimentosEstoques;
  private RecebimentoPaleteTransferido recebimentoPaleteTransferido;
  private LocalDate dtMovimento;
  /**
   * These characteristic fields are set one by one and never checked against each other here, so
   * any mix of null and non-null values is allowed.
   */
  private DetalheCaracteristica tipoPelo;
  private DetalheCaracteristica subTipo;
  private DetalheCaracteristica classe;
  private DetalheCaracteristica estadoPele;
  private DetalheCaracteristica tamanho;
  private DetalheCaracteristica espessura;
  private DetalheCaracteristica artigo;
  private UnidadeMedida unidadeMedida;
  private UnidadeMedida unidadeMedidaGer;

  /**
   * Unlike almost every other field, its setter fires no property change, so bound listeners are
   * not told when it changes.
   */
  private String dmMovimento;

  private String dmOrigemMovimento;

  /**
   * Created with this bean as the event source and shared by every firing setter.
   * PropertyChangeSupport fires nothing when the old and new values are equal and non-null.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


  public LocalDate getDtMovimento() {
    return dtMovimento;
  }

  /**
   * The old value is read before the assignment so the event can carry both values. For example,
   * changing 2024-style dates from one day to another fires one event, while setting the same
   * LocalDate again fires none.
   */
  public void setDtMovimento(LocalDate dtMovimento) {
    LocalDate oldValue = this.dtMovimento;
    this.dtMovimento = dtMovimento;
    changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
  }

  public String getDmMovimento() {
    return dmMovimento;
  }

  public void setDmMovimento(String dmMovimento) {
    this.dmMovimento = dmMovimento;
  }

  /**
   * Listeners added here receive the events fired by every setter that goes through changeSupport.
   */
  public void addPropertyChangeListener(final PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(final PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }


  public Integer getIdMovimentoVolume()
  {
    return idMovimentoVolume;
  }

  public List<MovimentoEstoque> getMovimentosEstoques() {
    return movimentosEstoques;
  }

  public void setMovimentosEstoques(List<MovimentoEstoque> movimentosEstoques) {
    List<MovimentoEstoque> oldValue = this.movimentosEstoques;
    this.movimentosEstoques = movimentosEstoques;
    changeSupport.firePropertyChange("movimentosEstoques", oldValue, movimentosEstoques);
  }

  /**
   * Changing the id after the object has been put in a hash-based collection changes its hashCode
   * and equality, so the object can no longer be found there.
   */
  public void setIdMovimentoVolume(final Integer idMovimentoVolume)
  {
    Integer oldValue = this.idMovimentoVolume;
    this.idMovimentoVolume = idMovimentoVolume;
    changeSupport.firePropertyChange("idMovimentoVolume", oldValue, this.idMovimentoVolume);
  }

  public LocalizacaoEstoque getLocalizacaoEstoqueDestino()
  {
    return localizacaoEstoqueDestino;
  }

  public void setLocalizacaoEstoqueDestino(final LocalizacaoEstoque localizacaoEstoqueDestino)
  {
    LocalizacaoEstoque oldValue = this.localizacaoEstoqueDestino;
    this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
    changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, this.localizacaoEstoqueDestino);
  }

  public LocalizacaoEstoque getLocalizacaoEstoqueOrigem()
  {
    return localizacaoEstoqueOrigem;
  }

  public void setLocalizacaoEstoqueOrigem(final LocalizacaoEstoque localizacaoEstoqueOrigem)
  {
    LocalizacaoEstoque oldValue = this.localizacaoEstoqueOrigem;
    this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
    changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, this.localizacaoEstoqueOrigem);
  }

  public OperacaoEstoque getOperacaoEstoque()
  {
    return operacaoEstoque;
  }

  public void setOperacaoEstoque(final OperacaoEstoque operacaoEstoque)
  {
    OperacaoEstoque oldValue = this.operacaoEstoque;
    this.operacaoEstoque = operacaoEstoque;
    changeSupport.firePropertyChange("operacaoEstoque", oldValue, this.operacaoEstoque);
  }

  public OperacaoEstoque getOperacaoEstoqueEntrada()
  {
    return operacaoEstoqueEntrada;
  }

  public void setOperacaoEstoqueEntrada(final OperacaoEstoque operacaoEstoqueEntrada)
  {
    OperacaoEstoque oldValue = this.operacaoEstoqueEntrada;
    this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
    changeSupport.firePropertyChange("operacaoEstoqueEntrada", oldValue, this.operacaoEstoqueEntrada);
  }

  public OperacaoEstoque getOperacaoEstoqueSaida()
  {
    return operacaoEstoqueSaida;
  }
  
  public void setOperacaoEstoqueSaida(final OperacaoEstoque operacaoEstoqueSaida)
  {
    OperacaoEstoque oldValue = this.operacaoEstoqueSaida;
    this.operacaoEstoqueSaida = operacaoEstoqueSaida;
    changeSupport.firePropertyChange("operacaoEstoqueSaida", oldValue, this.operacaoEstoqueSaida);
  }

  /**
   * True only when the entry and exit operations are equal by OperacaoEstoque.equals and the entry
   * operation reports isTransferencia. A null entry operation throws NullPointerException, because
   * equals is called on it.
   */
  public boolean isTransferencia()
  {
    return getOperacaoEstoqueEntrada().equals(getOperacaoEstoqueSaida()) && getOperacaoEstoqueEntrada().isTransferencia();
  }

  public RecebimentoRomaneioTransfer getRecebimentoRomaneioTransfer()
  {
    return recebimentoRomaneioTransfer;
  }

  public void setRecebimentoRomaneioTransfer(final RecebimentoRomaneioTransfer recebimentoRomaneioTransfer)
  {
    RecebimentoRomaneioTransfer oldValue = this.recebimentoRomaneioTransfer;
    this.recebimentoRomaneioTransfer = recebimentoRomaneioTransfer;
    changeSupport.firePropertyChange("recebimentoRomaneioTransfer", oldValue, this.recebimentoRomaneioTransfer);
  }

  public Volume getVolume()
  {
    return volume;
  }

  public void setVolume(final Volume volume)
  {
    Volume oldValue = this.volume;
    this.volume = volume;
    changeSupport.firePropertyChange("volume", oldValue, this.volume);
  }

  public Integer getSqMovimentoVolume()
  {
    return sqMovimentoVolume;
  }

  public void setSqMovimentoVolume(final Integer sqMovimentoVolume)
  {
    Integer oldValue = this.sqMovimentoVolume;
    this.sqMovimentoVolume = sqMovimentoVolume;
    changeSupport.firePropertyChange("sqMovimentoVolume", oldValue, this.sqMovimentoVolume);
  }

  public Double getQtPeles()
  {
    return qtPeles;
  }

  /**
   * The event fires only when the value really changes. For example, 10.0 to 10.0 fires nothing,
   * while 10.0 to 12.0 fires one event carrying both values.
   */
  public void setQtPeles(final Double qtPeles)
  {
    Double oldValue = this.qtPeles;
    this.qtPeles = qtPeles;
    changeSupport.firePropertyChange("qtPeles", oldValue, this.qtPeles);
  }

  public Double getQtArea()
  {
    return qtArea;
  }

  public void setQtArea(final Double qtArea)
  {
    Double oldValue = this.qtArea;
    this.qtArea = qtArea;
    changeSupport.firePropertyChange("qtArea", oldValue, this.qtArea);
  }

  public Date getDataStamp()
  {
    return dataStamp;
  }

  public void setDataStamp(final Date dataStamp)
  {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
  }

  public String getUsuarioStamp()
  {
    return usuarioStamp;
  }

  public void setUsuarioStamp(final String usuarioStamp)
  {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
  }

  public DetalheCaracteristica getTipoPelo() {
    return tipoPelo;
  }

  public void setTipoPelo(DetalheCaracteristica tipoPelo) {
    DetalheCaracteristica oldValue = this.tipoPelo;
    this.tipoPelo = tipoPelo;
    changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPelo);
  }

  public DetalheCaracteristica getSubTipo() {
    return subTipo;
  }

  public void setSubTipo(DetalheCaracteristica subTipo) {
    DetalheCaracteristica oldValue = this.subTipo;
    this.subTipo = subTipo;
    changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
  }

  public DetalheCaracteristica getClasse() {
    return classe;
  }

  public void setClasse(DetalheCaracteristica classe) {
    DetalheCaracteristica oldValue = this.classe;
    this.classe = classe;
    changeSupport.firePropertyChange("classe", oldValue, classe);
  }

  public DetalheCaracteristica getEstadoPele() {
    return estadoPele;
  }

  public void setEstadoPele(DetalheCaracteristica estadoPele) {
    DetalheCaracteristica oldValue = this.estadoPele;
    this.estadoPele = estadoPele;
    changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
  }

  public DetalheCaracteristica getTamanho() {
    return tamanho;
  }

  public void setTamanho(DetalheCaracteristica tamanho) {
    DetalheCaracteristica oldValue = this.tamanho;
    this.tamanho = tamanho;
    changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
  }

  @Override
  public int hashCode()
  {
    // Built from the class name and the id. This matches equals for saved objects, and two unsaved
    // objects with null ids may share a hash while staying unequal, which the contract allows.
    return BeanUtils.calculateHashcode(getClass().getName(), idMovimentoVolume);
  }

  @Override
  public boolean equals(final Object o)
  {
    // The same instance counts as equal even with a null id, because this check runs before the id
    // test.
    if (this == o) return true;

    if (o == null) return false;

    // instanceof also accepts subclasses, so a subclass instance with the same id compares equal.
    if (!(o instanceof MovimentoVolume)) return false;

    MovimentoVolume castedObj = (MovimentoVolume)o;

    // Both ids must be non-null. Two distinct new objects with null ids are never equal, so each
    // can sit in a Set on its own.
    if (idMovimentoVolume != null && castedObj.getIdMovimentoVolume() != null) {
      return idMovimentoVolume.equals(castedObj.getIdMovimentoVolume());
    }

    return false;
  }

  @Override
  public String toString()
  {
    // Only scalar fields are printed, so related objects are never walked. Labels follow values
    // with no separator, for example
    // "[MovimentoVolume:idMovimentoVolume:5sqMovimentoVolume:1qtPeles:10.0...]".
    StringBuffer buffer = new StringBuffer();
    buffer.append("[MovimentoVolume:");
    buffer.append("idMovimentoVolume:");
    buffer.append(this.idMovimentoVolume);
    buffer.append("sqMovimentoVolume:");
    buffer.append(this.sqMovimentoVolume);
    buffer.append("qtPeles:");
    buffer.append(this.qtPeles);
    buffer.append("qtArea:");
    buffer.append(this.qtArea);
    buffer.append("dataStamp:");
    buffer.append(this.dataStamp);
    buffer.append("usuarioStamp:");
    buffer.append(this.usuarioStamp);
    buffer.append("]");
    return buffer.toString();
  }

  public DetalheCaracteristica getEspessura() {
    return espessura;
  }

  public void setEspessura(DetalheCaracteristica espessura) {
    DetalheCaracteristica oldValue = this.espessura;
    this.espessura = espessura;
    changeSupport.firePropertyChange("espessura", oldValue, espessura);
  }

  public DetalheCaracteristica getArtigo() {
    return artigo;
  }

  public void setArtigo(DetalheCaracteristica artigo) {
    DetalheCaracteristica oldValue = this.artigo;
    this.artigo = artigo;
    changeSupport.firePropertyChange("artigo", oldValue, artigo);
  }



  public UnidadeMedida getUnidadeMedida() {
    return unidadeMedida;
  }

  public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
    UnidadeMedida oldValue = this.unidadeMedida;
    this.unidadeMedida = unidadeMedida;
    changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
  }

  public UnidadeMedida getUnidadeMedidaGer() {
    return unidadeMedidaGer;
  }

  public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
    UnidadeMedida oldValue = this.unidadeMedidaGer;
    this.unidadeMedidaGer = unidadeMedidaGer;
    changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
  }

  public RecebimentoPaleteTransferido getRecebimentoPaleteTransferido() {
    return recebimentoPaleteTransferido;
  }

  public void setRecebimentoPaleteTransferido(RecebimentoPaleteTransferido recebimentoPaleteTransferido) {
    RecebimentoPaleteTransferido oldValue = this.recebimentoPaleteTransferido;
    this.recebimentoPaleteTransferido = recebimentoPaleteTransferido;
    changeSupport.firePropertyChange("recebimentoPaleteTransferido", oldValue, recebimentoPaleteTransferido);
  }

  /**
   * Returns the first MovimentoEstoque in list order whose isEntrada is true. It returns null when
   * the list fails CollectionsUtil.isNotEmpty or no element matches. For example, in [saída,
   * entrada, entrada] the second element is returned.
   */
  public MovimentoEstoque getMovimentoEstoqueEntrada(){
      if(CollectionsUtil.isNotEmpty(getMovimentosEstoques())){
          for(MovimentoEstoque movimentoEstoque: getMovimentosEstoques()){
              if(movimentoEstoque.isEntrada()){
                  return movimentoEstoque;
              }
          }
      }
      return null;
  }

    /**
     * Mirrors the entry lookup using isSaida: the first matching element in list order is
     * returned, or null when there is none or the list is null or empty.
     */
    public MovimentoEstoque getMovimentoEstoqueSaida(){
        if(CollectionsUtil.isNotEmpty(getMovimentosEstoques())){
            for(MovimentoEstoque movimentoEstoque: getMovimentosEstoques()){
                if(movimentoEstoque.isSaida()){
                    return movimentoEstoque;
                }
            }
        }
        return null;
    }



    public String getDmOrigemMovimento() {
        return dmOrigemMovimento;
    }

    /**
     * Fires an event, unlike setDmMovimento, so listeners do see changes to this origin field.
     */
    public void setDmOrigemMovimento(String dmOrigemMovimento) {
        String oldValue = this.dmOrigemMovimento;
        this.dmOrigemMovimento = dmOrigemMovimento;
        changeSupport.firePropertyChange("dmOrigemMovimento", oldValue, dmOrigemMovimento);
    }

}
