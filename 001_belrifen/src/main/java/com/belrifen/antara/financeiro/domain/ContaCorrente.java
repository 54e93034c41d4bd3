/*
 * Holds an account record: a number with an optional hyphen-separated check digit, its agency, a
 * limit, cheque-book sequences, coded flags, an active or inactive status, an export date and an
 * audit stamp. It also holds links to companies, contacts, an accounting account and
 * per-suggestion accounting entries. Setters record the old value, assign the new one and fire a
 * PropertyChangeEvent named after the field through one shared PropertyChangeSupport. The add
 * method and the lazily created contacts list change collections without any event. Identity rests
 * only on idContaCorrente, and two helper getters split the account number at its hyphen into a
 * base and a check digit.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.ContaCorrenteSugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * equals is decided by idContaCorrente alone, and hashCode is built from the class name and that
 * same id. An instance kept in a hash-based collection therefore should not have its id changed
 * while stored there.
 */
public class ContaCorrente implements Serializable {
   
  private Integer idContaCorrente;
  private Agencia agencia;
  /**
   * The stored number may carry a check digit after a hyphen; getNrContaCorrenteFormatado and
   * getDigitoVerificadorContaCorrente read the two parts back from this one field.
   */
  @LookupFilter(maxLenght=20)
  private String nrContaCorrente;
  private String dmCobrEscritural;
  private Double vlLimiteConta;
  private Integer sqTalaoCheque;
  private IndiceEconomico indiceEconomico;
  private String dmEmiteSolicitacao;
  private Integer sqTalaoChequeTransferencia;
  private String dmTalaoTransferencia;
  private String dmListaContabilidade;
  /**
   * Unlike the other coded fields, which are Strings, the status is the AtivoInativo enum; its
   * accessors appear near the end of the class.
   */
  private AtivoInativo dmSituacao;
  private LocalDate dtExportacao;
  /**
   * The audit stamp fields are printed by toString, and they fire change events like the business
   * fields.
   */
  private Date dataStamp;
  private String usuarioStamp;
  /**
   * vinculosEmpresas and contasSugestoesContabeis stay null until they are set (or, for the
   * latter, added to). contatos is created empty on its first get.
   */
  private List<ContaCorrenteEmpresa> vinculosEmpresas;
  private List<ContaCorrenteContato> contatos;
  private ContaContabil contaContabil; 
  private List<ContaCorrenteSugestaoContabil> contasSugestoesContabeis;
  
  /**
   * Shared by every setter. It fires unless the old and new values are both non-null and equal by
   * equals(), so replacing a value with an equal one sends nothing.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l){ changeSupport.addPropertyChangeListener(l);}
  public void removePropertyChangeListener(PropertyChangeListener l){ changeSupport.removePropertyChangeListener(l);}

  public Integer getIdContaCorrente()
  {
    return this.idContaCorrente;
  }

  public void setIdContaCorrente(Integer idContaCorrente)
  {
    Integer oldValue = this.idContaCorrente;
    this.idContaCorrente = idContaCorrente;
    changeSupport.firePropertyChange("idContaCorrente", oldValue, idContaCorrente);
    
  }

  public Agencia getAgencia()
  {
    return this.agencia;
  }

  public void setAgencia(Agencia agencia)
  {
    Agencia oldValue = this.agencia;
    this.agencia = agencia;
    changeSupport.firePropertyChange("agencia", oldValue, agencia);
    
  }

  public String getNrContaCorrente() 
  {
    return this.nrContaCorrente;
  }

  /**
   * Returns the text before the first hyphen. "12345-6" gives "12345", and a number with no hyphen
   * comes back whole. A bare "-" splits into an empty array (trailing empty strings are dropped),
   * so the original "-" is returned. nrContaCorrente must be non-null.
   */
  public String getNrContaCorrenteFormatado()
  {
    String[] partes = this.nrContaCorrente.split("-");
    if (partes.length > 0) return(partes[0]);

    return(this.nrContaCorrente);
  }
    
  /**
   * Returns the second hyphen-separated part, or null when there is no hyphen. "12345-6" gives
   * "6", "12345" gives null, and "1-2-3" gives "2", so any further parts are ignored.
   */
  public String getDigitoVerificadorContaCorrente()
  {
      String[] partes = this.nrContaCorrente.split("-");
      if (partes.length > 1) return(partes[1]);
      
      return(null);
  }

  public void setNrContaCorrente(String nrContaCorrente)
  {
    String oldValue = this.nrContaCorrente;
    this.nrContaCorrente = nrContaCorrente;
    changeSupport.firePropertyChange("nrContaCorrente", oldValue, nrContaCorrente);
    
  }

  public String getDmCobrEscritural()
  {
    return this.dmCobrEscritural;
  }

  public void setDmCobrEscritural(String dmCobrEscritural)
  {
    String oldValue = this.dmCobrEscritural;
    this.dmCobrEscritural = dmCobrEscritural;
    changeSupport.firePropertyChange("dmCobrEscritural", oldValue, dmCobrEscritural);
    
  }

  public Double getVlLimiteConta()
  {
    return this.vlLimiteConta;
  }

  public void setVlLimiteConta(Double vlLimiteConta)
  {
    Double oldValue = this.vlLimiteConta;
    this.vlLimiteConta = vlLimiteConta;
    changeSupport.firePropertyChange("vlLimiteConta", oldValue, vlLimiteConta);
    
  }

  public Integer getSqTalaoCheque()
  {
    return this.sqTalaoCheque;
  }

  public void setSqTalaoCheque(Integer sqTalaoCheque)
  {
    Integer oldValue = this.sqTalaoCheque;
    this.sqTalaoCheque = sqTalaoCheque;
    changeSupport.firePropertyChange("sqTalaoCheque", oldValue, sqTalaoCheque);
    
  }

  public IndiceEconomico getIndiceEconomico()
  {
    return this.indiceEconomico;
  }

  public void setIndiceEconomico(IndiceEconomico indiceEconomico)
  {
    IndiceEconomico oldValue = this.indiceEconomico;
    this.indiceEconomico = indiceEconomico;
    changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    
  }

  public String getDmEmiteSolicitacao()
  {
    return this.dmEmiteSolicitacao;
  }

  public void setDmEmiteSolicitacao(String dmEmiteSolicitacao)
  {
    String oldValue = this.dmEmiteSolicitacao;
    this.dmEmiteSolicitacao = dmEmiteSolicitacao;
    changeSupport.firePropertyChange("dmEmiteSolicitacao", oldValue, dmEmiteSolicitacao);
    
  }

  public Integer getSqTalaoChequeTransferencia()
  {
    return this.sqTalaoChequeTransferencia;
  }

  public void setSqTalaoChequeTransferencia(Integer sqTalaoChequeTransferencia)
  {
    Integer oldValue = this.sqTalaoChequeTransferencia;
    this.sqTalaoChequeTransferencia = sqTalaoChequeTransferencia;
    changeSupport.firePropertyChange("sqTalaoChequeTransferencia", oldValue, sqTalaoChequeTransferencia);
    
  }

  public String getDmTalaoTransferencia()
  {
    return this.dmTalaoTransferencia;
  }

  public void setDmTalaoTransferencia(String dmTalaoTransferencia)
  {
    String oldValue = this.dmTalaoTransferencia;
    this.dmTalaoTransferencia = dmTalaoTransferencia;
    changeSupport.firePropertyChange("dmTalaoTransferencia", oldValue, dmTalaoTransferencia);
    
  }

  public String getDmListaContabilidade()
  {
    return this.dmListaContabilidade;
  }

  public void setDmListaContabilidade(String dmListaContabilidade)
  {
    String oldValue = this.dmListaContabilidade;
    this.dmListaContabilidade = dmListaContabilidade;
    changeSupport.firePropertyChange("dmListaContabilidade", oldValue, dmListaContabilidade);
    
  }

  public LocalDate getDtExportacao()
  {
    return this.dtExportacao;
  }

  public void setDtExportacao(LocalDate dtExportacao)
  {
    LocalDate oldValue = this.dtExportacao;
    this.dtExportacao = dtExportacao;
    changeSupport.firePropertyChange("dtExportacao", oldValue, dtExportacao);
    
  }

  public Date getDataStamp()
  {
    return this.dataStamp;
  }

  public void setDataStamp(Date dataStamp)
  {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    
  }

  public String getUsuarioStamp()
  {
    return this.usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp)
  {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    
  }

  /**
   * Listeners are told when the list reference is replaced, not when elements inside it change. A
   * new list with the same elements fires nothing, because List.equals compares contents.
   */
  public void setVinculosEmpresas(List<ContaCorrenteEmpresa> vinculosEmpresas)
  {
    List<ContaCorrenteEmpresa> oldValue = this.vinculosEmpresas;
    this.vinculosEmpresas = vinculosEmpresas;
    changeSupport.firePropertyChange("vinculosEmpresas", oldValue, vinculosEmpresas);
    
  }

  public List<ContaCorrenteEmpresa> getVinculosEmpresas()
  {
    return this.vinculosEmpresas;
  }

  /**
   * Creates an empty list on first access and fires no event for it, so callers can add contacts
   * straight into the returned list without listeners being told.
   */
  public List<ContaCorrenteContato> getContatos()
  {
      if (this.contatos == null) this.contatos = new ArrayList<>();
      return (this.contatos);
  }
  public void setContatos(List<ContaCorrenteContato> contatosPessoas)
  {
      Object oldValue = this.contatos;
      this.contatos = contatosPessoas;
      changeSupport.firePropertyChange("contatos", oldValue, contatosPessoas);
  }

   
    public List<ContaCorrenteSugestaoContabil> getContasSugestoesContabeis() {
        return contasSugestoesContabeis;
    }

    public void setContasSugestoesContabeis(List<ContaCorrenteSugestaoContabil> contasSugestoesContabeis) {
        List<ContaCorrenteSugestaoContabil> oldValue = this.contasSugestoesContabeis;
        this.contasSugestoesContabeis = contasSugestoesContabeis;
        changeSupport.firePropertyChange("contasSugestoesContabeis", oldValue, contasSugestoesContabeis);
        
    }
    
    /**
     * Creates the list if it is still null and appends the entry, with no change event and no
     * check for duplicates; adding the same entry twice stores it twice.
     */
    public void addContaCorrenteSugestaoContabil(ContaCorrenteSugestaoContabil contaCorrenteSugestaoContabil)
    {
        if (this.contasSugestoesContabeis == null)
        {
            this.contasSugestoesContabeis = new ArrayList<>();
        }
        this.contasSugestoesContabeis.add(contaCorrenteSugestaoContabil);
    }
    
    /**
     * Returns the first entry whose suggestion equals the argument, or null when none matches. The
     * list must have been set or added to beforehand, since this iterates
     * getContasSugestoesContabeis() directly, and each entry's getSugestaoContabil() must be
     * non-null for the equals call.
     */
    public ContaCorrenteSugestaoContabil getContaCorrenteSugestaoContabil(SugestaoContabil sugestaoContabil)
    {
        for (ContaCorrenteSugestaoContabil contaCorrenteSugestaoContabil : getContasSugestoesContabeis())
        {
            if (contaCorrenteSugestaoContabil.getSugestaoContabil().equals(sugestaoContabil))
            {
                return (contaCorrenteSugestaoContabil);
            }                
        }
        return (null);
    }
    
  /**
   * Uses only the class name and the id, matching equals, so two unsaved instances with null ids
   * share this input even though they are not equal.
   */
  public int hashCode()
  {
    return(BeanUtils.calculateHashcode(this.getClass().getName(), this.idContaCorrente));
  }

  /**
   * the equals method
   * @param obj the Object
   * @return Whether the object is the same
   **/
  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    if (obj == null) return false;
    if (! (obj instanceof ContaCorrente)) return false;
    ContaCorrente castedObj = (ContaCorrente) obj;
    // Two distinct instances are never equal when either id is null, even if all their other
    // fields match. Only the identity check above makes an unsaved account equal to itself.
    if (this.idContaCorrente == null ||
            castedObj.getIdContaCorrente() == null) return(false);
    return this.idContaCorrente.equals(castedObj.getIdContaCorrente());
  }

  /**
   * Prints only scalar fields. The agency, index, accounting account, status and all three lists
   * are left out, so printing never walks related objects.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[");
    buffer.append(ContaCorrente.class.getSimpleName());
    buffer.append(":");
    buffer.append(" idContaCorrente: ");
    buffer.append(this.idContaCorrente);
    buffer.append(" nrContaCorrente: ");
    buffer.append(this.nrContaCorrente);
    buffer.append(" dmCobrEscritural: ");
    buffer.append(this.dmCobrEscritural);
    buffer.append(" vlLimiteConta: ");
    buffer.append(this.vlLimiteConta);
    buffer.append(" sqTalaoCheque: ");
    buffer.append(this.sqTalaoCheque);
    buffer.append(" dmEmiteSolicitacao: ");
    buffer.append(this.dmEmiteSolicitacao);
    buffer.append(" sqTalaoChequeTransferencia: ");
    buffer.append(this.sqTalaoChequeTransferencia);
    buffer.append(" dmTalaoTransferencia: ");
    buffer.append(this.dmTalaoTransferencia);
    buffer.append(" dmListaContabilidade: ");
    buffer.append(this.dmListaContabilidade);
    buffer.append(" dtExportacao: ");
    buffer.append(this.dtExportacao);
    buffer.append(" dataStamp: ");
    buffer.append(this.dataStamp);
    buffer.append(" usuarioStamp: ");
    buffer.append(this.usuarioStamp);
    buffer.append("]");
    return(buffer.toString());
  }

    /**
     * The status is an enum constant, so setting the same constant again fires no event, because
     * equal non-null values are skipped.
     */
    public void setDmSituacao(AtivoInativo dmSituacao) {
        AtivoInativo oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public AtivoInativo getDmSituacao() {
        return dmSituacao;
    }

    public ContaContabil getContaContabil() {
        return contaContabil;
    }

    /**
     * Fires "contaContabil" with Object-typed values; replacing it with an equal account fires
     * nothing.
     */
    public void setContaContabil(ContaContabil contaContabil) {
        Object oldValue = this.contaContabil;
        this.contaContabil = contaContabil;
        changeSupport.firePropertyChange("contaContabil", oldValue, contaContabil);
    }

}
