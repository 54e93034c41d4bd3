/*
 * Gathers search criteria as a bindable bean: each setter stores the new value and then fires a
 * property change with old and new through one PropertyChangeSupport. The date criteria come in
 * start and end pairs, and each bound is stored on its own. getMessage reads only dmExcluiAnula,
 * maps it to one of three message keys and returns the text that DefaultMessages gives for that
 * key.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ExclusaoNotaFornecedorFilter implements Serializable {

  private Empresa empresa;
  private IndiceEconomico indiceEconomico;
  private String nrNotaFiscalFornecedor;
  /**
   * Each bound of a pair is set independently. The setters do not check that the start comes
   * before the end, and they do not fill one bound from the other.
   */
  private LocalDate dtEmissaoInicial;
  private LocalDate dtEmissaoFinal;
  private LocalDate dtRecebimentoInicial;
  private LocalDate dtRecebimentoFinal;
  private Pessoa emitente;
  private TipoNota tipoNota;
  /**
   * Read by getMessage. Only the exact uppercase codes "E", "A" and "C" map to a message key.
   */
  private String dmExcluiAnula;
    
  /**
   * Suport to fire property change events
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public LocalDate getDtEmissaoInicial() {
    return dtEmissaoInicial;
  }
  public void setDtEmissaoInicial(LocalDate value) {
    LocalDate oldValue = dtEmissaoInicial;  
    this.dtEmissaoInicial = value;
    changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, this.dtEmissaoInicial);
  }

  public LocalDate getDtEmissaoFinal() {
    return dtEmissaoFinal;
  }
  public void setDtEmissaoFinal(LocalDate value) {
    LocalDate oldValue = dtEmissaoFinal;  
    this.dtEmissaoFinal = value;
    changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, this.dtEmissaoFinal);
  }

  public LocalDate getDtRecebimentoInicial() {
    return dtRecebimentoInicial;
  }
  public void setDtRecebimentoInicial(LocalDate value) {
    LocalDate oldValue = dtRecebimentoInicial;  
    this.dtRecebimentoInicial = value;
    changeSupport.firePropertyChange("dtRecebimentoInicial", oldValue, this.dtRecebimentoInicial);
  }

  public LocalDate getDtRecebimentoFinal() {
    return dtRecebimentoFinal;
  }
  public void setDtRecebimentoFinal(LocalDate value) {
    LocalDate oldValue = dtRecebimentoFinal;  
    this.dtRecebimentoFinal = value;
    changeSupport.firePropertyChange("dtRecebimentoFinal", oldValue, this.dtRecebimentoFinal);
  }

  public Pessoa getEmitente() {
    return emitente;
  }
  public void setEmitente(Pessoa value) {
    Pessoa oldValue = emitente;  
    this.emitente = value;
    changeSupport.firePropertyChange("emitente", oldValue, this.emitente);
  }

  public TipoNota getTipoNota() {
    return tipoNota;
  }
  public void setTipoNota(TipoNota value) {
    TipoNota oldValue = tipoNota;  
    this.tipoNota = value;
    changeSupport.firePropertyChange("tipoNota", oldValue, this.tipoNota);
  }

  public String getNrNotaFiscalFornecedor() {
    return nrNotaFiscalFornecedor;
  }
  public void setNrNotaFiscalFornecedor(String value) {
    String oldValue = nrNotaFiscalFornecedor;  
    this.nrNotaFiscalFornecedor = value;
    changeSupport.firePropertyChange("nrNotaFiscalFornecedor", oldValue, this.nrNotaFiscalFornecedor);
  }

  public IndiceEconomico getIndiceEconomico() {
    return indiceEconomico;
  }
  public void setIndiceEconomico(IndiceEconomico value) {
    IndiceEconomico oldValue = indiceEconomico;  
    this.indiceEconomico = value;
    changeSupport.firePropertyChange("indiceEconomico", oldValue, this.indiceEconomico);
  }

  public Empresa getEmpresa() {
    return empresa;
  }
  public void setEmpresa(Empresa value) {
    Empresa oldValue = empresa;  
    this.empresa = value;
    changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
  }

  public String getDmExcluiAnula() {
    return dmExcluiAnula;
  }
  public void setDmExcluiAnula(String value) {
    String oldValue = dmExcluiAnula;  
    this.dmExcluiAnula = value;
    changeSupport.firePropertyChange("dmExcluiAnula", oldValue, this.dmExcluiAnula);
  }

  /**
   * Maps the code to a key and returns what DefaultMessages.get gives for it; for example, "A"
   * yields the text for key "ANULAR". Any other code, including null or a lowercase "a", leaves
   * chave null, and that null is what gets passed to DefaultMessages.get.
   */
  public String getMessage() {
    String chave = null;
    
    // Comparing from the literal side means a null dmExcluiAnula never throws here; it simply
    // matches no branch.
    if( "E".equals(this.dmExcluiAnula) ) {
      chave = "EXCLUIR";
    } else if( "A".equals(this.dmExcluiAnula) ) {
      chave = "ANULAR";
    } else if( "C".equals(this.dmExcluiAnula) ) {
      chave = "CANCELAR";
    }
    
    return DefaultMessages.get( chave );
  }
}
