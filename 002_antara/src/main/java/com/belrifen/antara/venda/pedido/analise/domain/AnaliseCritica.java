/*
 * Holds a critical analysis of a sales order: the order it belongs to, its per-item entries,
 * per-sector approvals and change logs. Each property setter fires a PropertyChangeEvent so bound
 * views see updates. Sector approvals live in the aprovacoesPorSetor list, and the three setPossui
 * setters add or remove entries through configuraAprovacao. Turning off the commercial approval
 * also clears the raw-material and research approvals. Completion and technical-sheet checks read
 * dmConcluido, the order, and either a supplied count or the item list. Logs are appended through
 * atualizaLogs and only count as available once the analysis has an id.
 */
package com.belrifen.antara.venda.pedido.analise.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.analise.enums.SetorAprovacaoAnaliseCritica;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

@SuppressWarnings("serial")
public class AnaliseCritica implements Serializable {

  private Integer idAnaliseCritica;
  private Pedido pedido;
  private List<ItemAnaliseCritica> itensAnaliseCritica = new ArrayList<ItemAnaliseCritica>();
  private Empresa empresa;
  private String usuarioStamp;
  private java.util.Date dataStamp;
  private SimNao dmItensAnalisados;
  private SimNao dmConcluido;
  /**
   * Fallback order number, returned by getNrPedido only while no Pedido is attached.
   */
  private Integer nrPedido;
  /**
   * Count of items lacking a technical sheet; -1 means no count was supplied, which makes
   * hasFichaTecnica scan the items instead. Its setter fires no change event.
   */
  private long itensSemFicha = -1;
  private List<AnaliseCriticaAprovacaoPorSetor> aprovacoesPorSetor;
  private List<LogAnaliseCritica> analiseCriticaLogs;

  /**
   * These three flags are stored apart from aprovacoesPorSetor; nothing in this class derives one
   * from the other.
   */
  private SimNao aprovacaoComercial;
  private SimNao aprovacaoMateriaPrima;
  private SimNao aprovacaoPesquisaDesenvolvimento;

  // bean
  PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public SimNao getDmItensAnalisados() {
    return dmItensAnalisados;
  }

  public void setDmItensAnalisados(SimNao dmItensAnalisados) {
    final Object oldValue = this.dmItensAnalisados;
    this.dmItensAnalisados = dmItensAnalisados;
    changeSupport.firePropertyChange("dmItensAnalisados", oldValue, dmItensAnalisados);
  }

  public Integer getIdAnaliseCritica() {
    return idAnaliseCritica;
  }

  public void setIdAnaliseCritica(Integer idAnaliseCritica) {
    final Object oldValue = this.idAnaliseCritica;
    this.idAnaliseCritica = idAnaliseCritica;
    changeSupport.firePropertyChange("idAnaliseCritica", oldValue, idAnaliseCritica);
  }

  public Pedido getPedido() {
    return pedido;
  }

  public void setPedido(Pedido pedido) {
    final Object oldValue = this.pedido;
    this.pedido = pedido;
    changeSupport.firePropertyChange("pedido", oldValue, pedido);
    // nrPedido is derived from the order, so a second event is fired. Its null old value means the
    // event is delivered even when the number is unchanged, because PropertyChangeSupport only
    // suppresses events whose old and new values are both non-null and equal.
    changeSupport.firePropertyChange("nrPedido", null, getNrPedido());
  }

  public List<ItemAnaliseCritica> getItensAnaliseCritica() {
    return itensAnaliseCritica;
  }

  public void setItensAnaliseCritica(List<ItemAnaliseCritica> itensAnaliseCritica) {
    final Object oldValue = this.itensAnaliseCritica;
    this.itensAnaliseCritica = itensAnaliseCritica;
    changeSupport.firePropertyChange("itensAnaliseCritica", oldValue, itensAnaliseCritica);
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    final Object oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  public java.util.Date getDataStamp() {
    return dataStamp;
  }

  public void setDataStamp(java.util.Date dataStamp) {
    final Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  public Empresa getEmpresa() {
    return empresa;
  }

  public void setEmpresa(Empresa empresa) {
    final Object oldValue = this.empresa;
    this.empresa = empresa;
    changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  public Integer getNrPedido() {
    // The attached order's number wins over the stored field; e.g. with an order numbered 120 and
    // nrPedido 7 the result is 120.
    if (getPedido() != null) {
      return getPedido().getNrPedido();
    }
    return nrPedido;
  }

  public void setNrPedido(Integer nrPedido) {
    final Object oldValue = this.nrPedido;
    this.nrPedido = nrPedido;
    changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
  }

  public SimNao getDmConcluido() {
    return dmConcluido;
  }

  public void setDmConcluido(SimNao dmConcluido) {
    final Object oldValue = this.dmConcluido;
    this.dmConcluido = dmConcluido;
    changeSupport.firePropertyChange("dmConcluido", oldValue, dmConcluido);
  }

  public boolean isConcluido() {
    // Putting the constant first keeps a null dmConcluido from throwing and treats it as not
    // concluded.
    return SimNao.SIM.equals(this.dmConcluido);
  }

  public boolean isConcluidoELiberadoDirecao() {
    // Requires both the concluded flag and the order's direction release; because &&
    // short-circuits, the order is read only when dmConcluido is SIM.
    return SimNao.SIM.equals(this.dmConcluido) && this.pedido.isLiberadoDirecao();
  }

  public void setItensSemFicha(long itensSemFicha) {
    this.itensSemFicha = itensSemFicha;
  }

  public List<LogAnaliseCritica> getAnaliseCriticaLogs() {
    return analiseCriticaLogs;
  }

  public void setAnaliseCriticaLogs(List<LogAnaliseCritica> analiseCriticaLogs) {
    final Object oldValue = this.analiseCriticaLogs;    
    this.analiseCriticaLogs = analiseCriticaLogs;
    changeSupport.firePropertyChange("analiseCriticaLogs", oldValue, analiseCriticaLogs);
  }

  public List<AnaliseCriticaAprovacaoPorSetor> getAprovacoesPorSetor() {
    return aprovacoesPorSetor;
  }

  public void setAprovacoesPorSetor(List<AnaliseCriticaAprovacaoPorSetor> aprovacoesPorSetor) {
    final Object oldValue      = this.aprovacoesPorSetor;
    this.aprovacoesPorSetor = aprovacoesPorSetor;
    changeSupport.firePropertyChange("aprovacoesPorSetor", oldValue, aprovacoesPorSetor);
  }

  public boolean hasFichaTecnica() {

    // An analysis without an id always reports no technical sheet.
    if (this.idAnaliseCritica != null) {

      // A supplied count decides alone and the item list is not read: 0 gives true, 3 gives false.
      if (this.itensSemFicha > -1) {
        return (this.itensSemFicha == 0) ? true : false;
      }

      // With no count, every item must have a thickness value; an empty item list yields true.
      for (final ItemAnaliseCritica itemAnaliseCritica : this.itensAnaliseCritica) {
        if (itemAnaliseCritica.getFtEspessuraItem() == null) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  public AnaliseCriticaAprovacaoPorSetor getAprovacaoSetorComercial() {
    return getAprovacaoSetor(SetorAprovacaoAnaliseCritica.COMERCIAL);
  }

  public Boolean getPossuiAprovacaoSetorComercial() {
    return existeAprovacaoSetor(SetorAprovacaoAnaliseCritica.COMERCIAL);
  }

  public void setPossuiAprovacaoSetorComercial(Boolean aprova) {
    // oldValue is the approval entry before the change. It feeds both events below, as the object
    // itself for aprovacaoSetorComercial and as oldValue != null for the possui flag.
    final Object oldValue = getAprovacaoSetorComercial();
    configuraAprovacao(aprova, SetorAprovacaoAnaliseCritica.COMERCIAL);
    // Removing the commercial approval cascades to the other two sectors, each firing its own pair
    // of events.
    if (!aprova) {
      setPossuiAprovacaoSetorMateriaPrima(false);
      setPossuiAprovacaoSetorPesqDesenv(false);
    }
    changeSupport.firePropertyChange("possuiAprovacaoSetorComercial", new Boolean((oldValue != null)), getPossuiAprovacaoSetorComercial());
    changeSupport.firePropertyChange("aprovacaoSetorComercial", oldValue, getAprovacaoSetorComercial());
  }

  public AnaliseCriticaAprovacaoPorSetor getAprovacaoSetorMateriaPrima() {
    return getAprovacaoSetor(SetorAprovacaoAnaliseCritica.MATERIA_PRIMA);
  }

  public Boolean getPossuiAprovacaoSetorMateriaPrima() {
    return existeAprovacaoSetor(SetorAprovacaoAnaliseCritica.MATERIA_PRIMA);
  }

  public void setPossuiAprovacaoSetorMateriaPrima(Boolean aprova) {
    final Object oldValue = getAprovacaoSetorMateriaPrima();
    // Unlike the commercial setter, this one affects only its own sector.
    configuraAprovacao(aprova, SetorAprovacaoAnaliseCritica.MATERIA_PRIMA);
    changeSupport.firePropertyChange("possuiAprovacaoSetorMateriaPrima", new Boolean((oldValue != null)), getPossuiAprovacaoSetorMateriaPrima());
    changeSupport.firePropertyChange("aprovacaoSetorMateriaPrima", oldValue, getAprovacaoSetorMateriaPrima());
  }

  public AnaliseCriticaAprovacaoPorSetor getAprovacaoSetorPesqDesenv() {
    return getAprovacaoSetor(SetorAprovacaoAnaliseCritica.PESQ_E_DESENV);
  }

  public Boolean getPossuiAprovacaoSetorPesqDesenv() {
    return existeAprovacaoSetor(SetorAprovacaoAnaliseCritica.PESQ_E_DESENV);
  }

  public void setPossuiAprovacaoSetorPesqDesenv(Boolean aprova) {
    final Object oldValue = getAprovacaoSetorPesqDesenv();
    configuraAprovacao(aprova, SetorAprovacaoAnaliseCritica.PESQ_E_DESENV);
    changeSupport.firePropertyChange("possuiAprovacaoSetorPesqDesenv", new Boolean((oldValue != null)), getPossuiAprovacaoSetorPesqDesenv());
    changeSupport.firePropertyChange("aprovacaoSetorPesqDesenv", oldValue, getAprovacaoSetorPesqDesenv());
  }

  private AnaliseCriticaAprovacaoPorSetor getAprovacaoSetor(SetorAprovacaoAnaliseCritica setorAprovacao) {
    if (CollectionsUtil.isEmpty(getAprovacoesPorSetor())) {
      return null;
    }
    // Returns the first entry for the sector, or null if none matches.
    return getAprovacoesPorSetor().stream().filter(a -> setorAprovacao.equals(a.getSetorAprovacao())).findFirst().orElse(null);
  }

  private Boolean existeAprovacaoSetor(SetorAprovacaoAnaliseCritica setorAprovacao) {
    if (CollectionsUtil.isEmpty(getAprovacoesPorSetor())) {
      return false;
    }
    // Matching uses the enum's equals on each entry's sector, so entries with a null sector never
    // match.
    return getAprovacoesPorSetor().stream().anyMatch(a -> setorAprovacao.equals(a.getSetorAprovacao()));
  }

  private void configuraAprovacao(Boolean aprovacao, SetorAprovacaoAnaliseCritica setorAprovacao) {
    // aprovacao is unboxed here, so a null argument throws NullPointerException before anything
    // changes.
    if (aprovacao) {
      buildAprovacaoSetor(setorAprovacao);
    }
    else {
      removeAprovacaoSetor(setorAprovacao);
    }
  }

  private void buildAprovacaoSetor(SetorAprovacaoAnaliseCritica aprovacaoSetor) {
    // Creating the list through the setter fires an aprovacoesPorSetor event; later adds change
    // the list in place and fire no event of their own.
    if (getAprovacoesPorSetor() == null) {
      setAprovacoesPorSetor(new ArrayList<>());
    }

    // Each true call appends a new entry, so setting a sector to true twice leaves two entries.
    // getAprovacaoSetor then returns the older one, and removeAprovacaoSetor deletes both.
    getAprovacoesPorSetor().add(AnaliseCriticaAprovacaoPorSetor.build(aprovacaoSetor, this));
  }

  private void removeAprovacaoSetor(SetorAprovacaoAnaliseCritica setorAprovacao) {
    if (getAprovacoesPorSetor() != null) {
      // Deletes every entry of that sector, not just the first.
      getAprovacoesPorSetor().removeIf(a -> setorAprovacao.equals(a.getSetorAprovacao()));
    }
  }

  public boolean getPossuiTodasAprovacoes() {
    // Evaluates left to right and stops early; e.g. without a commercial entry the other two
    // sectors are not checked.
    return getPossuiAprovacaoSetorComercial() && getPossuiAprovacaoSetorMateriaPrima() && getPossuiAprovacaoSetorPesqDesenv();
  }
  
  public SimNao getAprovacaoComercial() {
    return aprovacaoComercial;
  }

  public void setAprovacaoComercial(SimNao aprovacaoComercial) {
    final Object oldValue = this.aprovacaoComercial;
    this.aprovacaoComercial = aprovacaoComercial;
    changeSupport.firePropertyChange("aprovacaoComercial", oldValue, aprovacaoComercial);
  }

  public SimNao getAprovacaoMateriaPrima() {
    return aprovacaoMateriaPrima;
  }

  public void setAprovacaoMateriaPrima(SimNao aprovacaoMateriaPrima) {
    final Object oldValue = this.aprovacaoMateriaPrima;
    this.aprovacaoMateriaPrima = aprovacaoMateriaPrima;
    changeSupport.firePropertyChange("aprovacaoMateriaPrima", oldValue, aprovacaoMateriaPrima);
  }

  public SimNao getAprovacaoPesquisaDesenvolvimento() {
    return aprovacaoPesquisaDesenvolvimento;
  }

  public void setAprovacaoPesquisaDesenvolvimento(SimNao aprovacaoPesquisaDesenvolvimento) {
    final Object oldValue = this.aprovacaoPesquisaDesenvolvimento;
    this.aprovacaoPesquisaDesenvolvimento = aprovacaoPesquisaDesenvolvimento;
    changeSupport.firePropertyChange("aprovacaoPesquisaDesenvolvimento", oldValue, aprovacaoPesquisaDesenvolvimento);
  }
  
  // Metodos auxiliares
  public void atualizaLogs(List<LogAnaliseCritica> logChanges) {
    // The list is created lazily through its setter, which fires the only event here; appended
    // logs do not notify listeners.
    if (getAnaliseCriticaLogs() == null) {
      setAnaliseCriticaLogs(new ArrayList<>());
    }

    getAnaliseCriticaLogs().addAll(logChanges);
  }

  public boolean canEnableLog() {
    // Logs count as available only for a saved analysis (non-null id) that holds at least one log.
    return getIdAnaliseCritica() != null && CollectionsUtil.isNotEmpty(getAnaliseCriticaLogs());
  }
  
    public Optional<ItemAnaliseCritica> getItemAnaliseCritica(ItemPedido itemPedido) {
        // A null item, like a null item list, yields an empty Optional rather than an exception.
        if (itemPedido == null) {
            return Optional.empty();
        }
        
        // findAny picks an item whose ItemPedido equals the argument by ItemPedido.equals; if
        // several match, which one comes back is not fixed.
        return Optional.ofNullable(this.getItensAnaliseCritica())
                .flatMap(itens -> itens.stream().filter(item -> itemPedido.equals(item.getItemPedido())).findAny());        
    }

}
