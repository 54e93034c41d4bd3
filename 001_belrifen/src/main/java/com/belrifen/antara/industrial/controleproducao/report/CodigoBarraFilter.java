/*
 * Barcode-report filter bean holding an Empresa and a set of string codes and ids. Every setter
 * stores the new value and then fires a PropertyChangeEvent carrying the old and new value, so
 * bound listeners, such as UI bindings, follow each change. Getters return the stored field as is.
 * Nothing is validated, and any field may be null.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class CodigoBarraFilter implements Serializable
{
  private Empresa empresa;
  private String cdFuncionarios;
  private String cdOperacao;
  private String cdMaquina;
  private String cdEventoParada;
  private String cdTurno;
  private String cdEmbalagem;
  private String cdActionBarcode;
  private String txBarcodePrefixo;
  private String cdBarcodeId;
  private String txBarcodeDescricao;
  private String cdVarianteOperacao;
  private String idModeloClassificacaoSubProduto;
  private String idsModeloAproveitamentoCorte;
  private String cdEventoManutencao;
  /**
   * Uses this filter as the event source. PropertyChangeSupport skips firing when old and new
   * values are equal and non-null, so repeated sets of the same value notify nobody.
   */
  private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  
  /**
   * Listeners registered here receive every property change fired by the setters below, for all
   * properties.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }

 
  public String getIdsModeloAproveitamentoCorte() {
    return idsModeloAproveitamentoCorte;
  }

  public void setIdsModeloAproveitamentoCorte(String idsModeloAproveitamentoCorte) {
    // The old value is captured before the field is overwritten, so the event can report both
    // values.
    final Object oldValue = this.idsModeloAproveitamentoCorte;
    this.idsModeloAproveitamentoCorte = idsModeloAproveitamentoCorte;
    // The property name string must match the getter/setter name for bound listeners to map the
    // event to the right property.
    changeSupport.firePropertyChange("idsModeloAproveitamentoCorte", oldValue, idsModeloAproveitamentoCorte);
  }
  
  
  /**
   * @return the idModeloClassificacaoSubProduto
   */
  public String getIdModeloClassificacaoSubProduto()
  {
    return idModeloClassificacaoSubProduto;
  }

  /**
   * @param idModeloClassificacaoSubProduto the idModeloClassificacaoSubProduto to set
   */
  public void setIdModeloClassificacaoSubProduto(String idModeloClassificacaoSubProduto)
  {
    // Same pattern as the other setters: store, then notify with old and new values.
    final Object oldValue = this.idModeloClassificacaoSubProduto;
    this.idModeloClassificacaoSubProduto = idModeloClassificacaoSubProduto;
    changeSupport.firePropertyChange("idModeloClassificacaoSubProduto", oldValue, idModeloClassificacaoSubProduto);
  }

  
  public String getCdFuncionarios()
  {
    return cdFuncionarios;
  }

  public String getCdOperacao()
  {
    return cdOperacao;
  }

  public String getCdMaquina()
  {
    return cdMaquina;
  }

  public String getCdEventoParada()
  {
    return cdEventoParada;
  }

  public String getCdTurno()
  {
    return cdTurno;
  }

  public String getCdEmbalagem()
  {
    return cdEmbalagem;
  }

  public String getCdActionBarcode() {
    return cdActionBarcode;
  }

  public String getTxBarcodePrefixo() {
    return txBarcodePrefixo;
  }

  public String getCdBarcodeId() {
    return cdBarcodeId;
  }

  public String getTxBarcodeDescricao() {
    return txBarcodeDescricao;
  }

  public String getCdVarianteOperacao() {
    return cdVarianteOperacao;
  }
  
  public String getCdEventoManutencao()
  {
    return cdEventoManutencao;
  }


  public Empresa getEmpresa()
  {
    return empresa;
  }

  /**
   * Equality for firing is decided by Empresa.equals, since PropertyChangeSupport compares the two
   * values with equals.
   */
  public void setEmpresa(Empresa empresa)
  {
    final Object oldValue = this.empresa;
    this.empresa = empresa;
    changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  /**
   * The value is stored as the single string given; no splitting or parsing happens here.
   */
  public void setCdFuncionarios(String cdFuncionarios)
  {
    final Object oldValue = this.cdFuncionarios;
    this.cdFuncionarios = cdFuncionarios;
    changeSupport.firePropertyChange("cdFuncionarios", oldValue, cdFuncionarios);
  }

  public void setCdOperacao(String cdOperacao)
  {
    final Object oldValue = this.cdOperacao;
    this.cdOperacao = cdOperacao;
    changeSupport.firePropertyChange("cdOperacao", oldValue, cdOperacao);
  }

  public void setCdMaquina(String cdMaquina)
  {
    final Object oldValue = this.cdMaquina;
    this.cdMaquina = cdMaquina;
    changeSupport.firePropertyChange("cdMaquina", oldValue, cdMaquina);
  }

  public void setCdEventoParada(String cdEventoParada)
  {
    final Object oldValue = this.cdEventoParada;
    this.cdEventoParada = cdEventoParada;
    changeSupport.firePropertyChange("cdEventoParada", oldValue, cdEventoParada);
  }

  public void setCdTurno(String cdTurno)
  {
    final Object oldValue = this.cdTurno;
    this.cdTurno = cdTurno;
    changeSupport.firePropertyChange("cdTurno", oldValue, cdTurno);
  }

  public void setCdEmbalagem(String cdEmbalagem)
  {
    final Object oldValue = this.cdEmbalagem;
    this.cdEmbalagem = cdEmbalagem;
    changeSupport.firePropertyChange("cdEmbalagem", oldValue, cdEmbalagem);
  }

  public void setCdActionBarcode(String cdActionBarcode)
  {
    final Object oldValue = this.cdActionBarcode;
    this.cdActionBarcode = cdActionBarcode;
    changeSupport.firePropertyChange("cdActionBarcode", oldValue, cdActionBarcode);
  }

  /**
   * The parameter name differs from the field, but the event uses the property name "cdBarcodeId",
   * which matches the getter.
   */
  public void setCdBarcodeId(String cdNumero)
  {
    final Object oldValue = this.cdBarcodeId;
    this.cdBarcodeId = cdNumero;
    changeSupport.firePropertyChange("cdBarcodeId", oldValue, cdNumero);
  }

  /**
   * Fires under "txBarcodePrefixo", the property name matching the getter, not the parameter name.
   */
  public void setTxBarcodePrefixo(String txPrefixo)
  {
    final Object oldValue = this.txBarcodePrefixo;
    this.txBarcodePrefixo = txPrefixo;
    changeSupport.firePropertyChange("txBarcodePrefixo", oldValue, txPrefixo);
  }

  /**
   * Fires under "txBarcodeDescricao", matching the getter, regardless of the parameter name
   * txtDescricao.
   */
  public void setTxBarcodeDescricao(String txtDescricao)
  {
    final Object oldValue = this.txBarcodeDescricao;
    this.txBarcodeDescricao = txtDescricao;
    changeSupport.firePropertyChange("txBarcodeDescricao", oldValue, txtDescricao);
    
  }

  /**
   * Stores the code and notifies listeners under "cdVarianteOperacao".
   */
  public void setCdVarianteOperacao(String cdVarianteOperacao)
  {
    final Object oldValue = this.cdVarianteOperacao;
    this.cdVarianteOperacao = cdVarianteOperacao;
    changeSupport.firePropertyChange("cdVarianteOperacao", oldValue, cdVarianteOperacao);
  }
  
  /**
   * Stores the code and notifies listeners under "cdEventoManutencao".
   */
  public void setCdEventoManutencao(String cdEventoManutencao)
  {
    final Object oldValue = this.cdEventoManutencao;
    this.cdEventoManutencao = cdEventoManutencao;
    changeSupport.firePropertyChange("cdEventoManutencao", oldValue, cdEventoManutencao);
  }

}
