/*
 * A Hibernate-mapped bean for one item of a RegistroImportacao, carrying the comercial-invoice,
 * bill-of-landing, porto, entrega, entrada-porto and pagamento data as LocalDate, String, Integer,
 * Boolean and Double properties, plus an IndiceEconomico link with its rate and a Money total.
 * Every setter reads the old value, assigns, then fires a bound-property event through one shared
 * PropertyChangeSupport. As a CurrencyHolder it reports the currency of its parent
 * RegistroImportacao, so the parent must be set before getCurrency is called. No equals, hashCode
 * or toString is defined, so identity is Object's reference identity.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.domain.Currency;
import com.belrifen.domain.CurrencyHolder;
import com.belrifen.domain.Money;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * @hibernate.class
 *  table="misutran_i"

 */
public class ItemRegistroImportacao implements Serializable, CurrencyHolder
{
    // Fields	
   private Integer idItemRegistroImportacao;
   /**
    * Required parent: mapped not-null, and getCurrency reads its currency, so a bean without it
    * cannot report one.
    */
   private RegistroImportacao registroImportacao;
   private IndiceEconomico indiceEconomico;
   /**
    * Rate stored beside indiceEconomico; neither is checked against the other, so either may be
    * set without the other.
    */
   private Double vlTaxaIndiceEconomico;   
   private Integer sqItemRegistroImportacao;
   private String nrComercialInvoice;
   private LocalDate dtComercialInvoice;
   private String txComercialInvoice;
   private String nrBillOfLanding;
   private String txBillOfLandingContainer;
   private Integer nrDiasTransporte;
   private String nmPorto;
   private LocalDate dtEntregaPrevista;
   private LocalDate dtEntregaConfirmada;
   private LocalDate dtEntregaReal;
   /**
    * Free-text companion to the three entrega dates, mapped with length 60, not-null and unique,
    * so no two rows may share the same text.
    */
   private String txDtEntrega;
   private LocalDate dtEntradaPortoPrevista;
   /**
    * A Boolean object, so in memory it can be null as well as true or false even though the column
    * is mapped not-null.
    */
   private Boolean dmEntradaPortoConfirmada;
   private LocalDate dtEntradaPortoReal;  
   private String txDtEntradaPorto;
   private LocalDate dtPagamentoPrevista; 
   private LocalDate dtPagamentoReal;
   private LocalDate dtRecebimentoDocumento; 
   private String txDtPagamento;
   private Boolean dmDocumentacaoEnviada;
   private Double qtPrincipal;  
   /**
    * Read-only in the mapping (insert and update false), so values set in memory are loaded from
    * the database but never written by this bean.
    */
   private Money valorTotalItem;  
   
   /**
    * Mapped to the nm_responsavel column rather than a usuario_stamp column, unlike the stamp user
    * in ItemPedidoCompraIdx.
    */
   private String usuarioStamp;
   private Date dataStamp;
   

   // Property change events notification
   private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

   /**
    * Listeners receive events from every setter; PropertyChangeSupport skips the event when old
    * and new values are equal and non-null, so re-setting the same nmPorto notifies nobody.
    */
   public void addPropertyChangeListener(PropertyChangeListener l) {
      changeSupport.addPropertyChangeListener(l);
   }

   public void removePropertyChangeListener(PropertyChangeListener l) {
      changeSupport.removePropertyChangeListener(l);
   }

   /**
    * id
    * @hibernate.id
    *  column="id_item_registro_importacao"
    *  unsaved-value="null"
    *  generator-class="native"
    *  @hibernate.generator-param name = sequence value = "sequencias"
    */
   public Integer getIdItemRegistroImportacao() {
      // The id mapping sits on the getter here; it is null until saved, matching
      // unsaved-value="null", which tells Hibernate to insert rather than update.
      return idItemRegistroImportacao;
   }

   public void setIdItemRegistroImportacao(Integer idItemRegistroImportacao) {
      // Capturing the old value before assignment lets the event report both; a first save that
      // assigns 7 fires idItemRegistroImportacao with null and 7.
      Integer oldValue = this.idItemRegistroImportacao;
      this.idItemRegistroImportacao = idItemRegistroImportacao;
      changeSupport.firePropertyChange("idItemRegistroImportacao", oldValue, idItemRegistroImportacao);
   }
   
   /**
    *      @hibernate.many-to-one
    *       column="id_registro_importacao"
    *       not-null="true"
    */
   public RegistroImportacao getRegistroImportacao() {
      return registroImportacao;
   }

   public void setRegistroImportacao(RegistroImportacao registroImportacao) {
      RegistroImportacao oldValue = this.registroImportacao;
      this.registroImportacao = registroImportacao;
      changeSupport.firePropertyChange("registroImportacao", oldValue, registroImportacao);
   }
   
   /**
   * @hibernate.property
   *  column="sq_item_registro_importacao"
   *  not-null="true"
   */
   public Integer getSqItemRegistroImportacao() {
      // Mapped not-null; nothing in this class assigns or renumbers it, so the caller supplies the
      // sequence.
      return sqItemRegistroImportacao;
   }

   public void setSqItemRegistroImportacao(Integer sqItemRegistroImportacao) {
      Integer oldValue = this.sqItemRegistroImportacao;
      this.sqItemRegistroImportacao = sqItemRegistroImportacao;
      changeSupport.firePropertyChange("sqItemRegistroImportacao", oldValue, sqItemRegistroImportacao);
   }   

   /**
    *      @hibernate.property
    *       column="nr_comercial_invoice"
    *       not-null="true"
    */
   public String getNrComercialInvoice() {
      return nrComercialInvoice;
   }

   public void setNrComercialInvoice(String nrComercialInvoice) {
      String oldValue = this.nrComercialInvoice;
      this.nrComercialInvoice = nrComercialInvoice;
      changeSupport.firePropertyChange("nrComercialInvoice", oldValue, nrComercialInvoice);
   }
   
   /**
    * @hibernate.property
    *  column="dt_comercial_invoice"
    *  type="org.joda.time.contrib.hibernate.PersistentLocalDate"
    *  not-null="true"
    */
   public LocalDate getDtComercialInvoice() {
      return dtComercialInvoice;
   }

   public void setDtComercialInvoice(LocalDate dtComercialInvoice) {
      LocalDate oldValue = this.dtComercialInvoice;
      this.dtComercialInvoice = dtComercialInvoice;
      changeSupport.firePropertyChange("dtComercialInvoice", oldValue, dtComercialInvoice);
   }

   /**
    * @hibernate.property
    *  column="tx_comercial_invoice"
    *  not-null="true"
    */
   public String getTxComercialInvoice() {
      return txComercialInvoice;
   }

   public void setTxComercialInvoice(String txComercialInvoice) {
      String oldValue = this.txComercialInvoice;
      this.txComercialInvoice = txComercialInvoice;
      changeSupport.firePropertyChange("txComercialInvoice", oldValue, txComercialInvoice);
   }

   /**
    * @uml.property  name="nrBillOfLanding"
    * @hibernate.property
    *  column="nr_bill_of_landing"
    *  length="40" 
    *  not-null="true"
    */
   public String getNrBillOfLanding() {
      // Limited to 40 characters by the mapping, unlike the other unbounded string columns.
      return nrBillOfLanding;
   }

   public void setNrBillOfLanding(String nrBillOfLanding) {
      String oldValue = this.nrBillOfLanding;
      this.nrBillOfLanding = nrBillOfLanding;
      changeSupport.firePropertyChange("nrBillOfLanding", oldValue, nrBillOfLanding);
   }

   /**
    * @hibernate.property
    *  column="tx_bill_of_landing_container"
    *  not-null="true"
    */   
   public String getTxBillOfLandingContainer() {
      return txBillOfLandingContainer;
   }

   public void setTxBillOfLandingContainer(String txBillOfLandingContainer) {
      String oldValue = this.txBillOfLandingContainer;
      this.txBillOfLandingContainer = txBillOfLandingContainer;
      changeSupport.firePropertyChange("txBillOfLandingContainer", oldValue, txBillOfLandingContainer);
   }

   /**
    * @hibernate.property
    *  column="nr_dias_transporte"
    *  not-null="true"
    */    
   public Integer getNrDiasTransporte() {
      return nrDiasTransporte;
   }

   public void setNrDiasTransporte(Integer nrDiasTransporte) {
      Integer oldValue = this.nrDiasTransporte;
      this.nrDiasTransporte = nrDiasTransporte;
      changeSupport.firePropertyChange("nrDiasTransporte", oldValue, nrDiasTransporte);
   }

   /**
    * @hibernate.property
    *  column="nm_porto"
    *  not-null="true"
    */   
   public String getNmPorto() {
      return nmPorto;
   }

   public void setNmPorto(String nmPorto) {
      String oldValue = this.nmPorto;
      this.nmPorto = nmPorto;
      changeSupport.firePropertyChange("nmPorto", oldValue, nmPorto);
   }

   /**
    * @hibernate.property
    *  column="dt_entrega_prevista"
    *  type="org.joda.time.contrib.hibernate.PersistentLocalDate"
    *  not-null="true"
    */      
   public LocalDate getDtEntregaPrevista() {
      return dtEntregaPrevista;
   }

   public void setDtEntregaPrevista(LocalDate dtEntregaPrevista) {
      LocalDate oldValue = this.dtEntregaPrevista;
      this.dtEntregaPrevista = dtEntregaPrevista;
      changeSupport.firePropertyChange("dtEntregaPrevista", oldValue, dtEntregaPrevista);
   }

   /**
    * @hibernate.property
    *  column="dt_entrega_confirmada"
    *  type="org.joda.time.contrib.hibernate.PersistentLocalDate"
    *  not-null="true"
    */   
   public LocalDate getDtEntregaConfirmada() {
      return dtEntregaConfirmada;
   }

   public void setDtEntregaConfirmada(LocalDate dtEntregaConfirmada) {
      LocalDate oldValue = this.dtEntregaConfirmada;
      this.dtEntregaConfirmada = dtEntregaConfirmada;
      changeSupport.firePropertyChange("dtEntregaConfirmada", oldValue, dtEntregaConfirmada);
   }

   /**
    * @hibernate.property
    *  column="dt_entrega_real"
    *  type="org.joda.time.contrib.hibernate.PersistentLocalDate"
    *  not-null="true"
    */   
   public LocalDate getDtEntregaReal() {
      return dtEntregaReal;
   }

   public void setDtEntregaReal(LocalDate dtEntregaReal) {
      LocalDate oldValue = this.dtEntregaReal;
      this.dtEntregaReal = dtEntregaReal;
      changeSupport.firePropertyChange("dtEntregaReal", oldValue, dtEntregaReal);
   }

   /**
    * @uml.property  name="txDtEntrega"
    * @hibernate.property
    *  column="tx_dt_entrega"
    *  length="60" 
    * not-null="true"
    * unique="true"
    */   
   public String getTxDtEntrega() {
      // The unique constraint applies across all rows, so two items with identical entrega text
      // cannot both be stored.
      return txDtEntrega;
   }

   public void setTxDtEntrega(String txDtEntrega) {
      String oldValue = this.txDtEntrega;
      this.txDtEntrega = txDtEntrega;
      changeSupport.firePropertyChange("txDtEntrega", oldValue, txDtEntrega);
   }

   /**
    * @hibernate.property
    *  column="dt_entrada_porto_prevista"
    *  type="org.joda.time.contrib.hibernate.PersistentLocalDate"
    *  not-null="true"
    */   
   public LocalDate getDtEntradaPortoPrevista() {
      return dtEntradaPortoPrevista;
   }

   public void setDtEntradaPortoPrevista(LocalDate dtEntradaPortoPrevista) {
      LocalDate oldValue = this.dtEntradaPortoPrevista;
      this.dtEntradaPortoPrevista = dtEntradaPortoPrevista;
      changeSupport.firePropertyChange("dtEntradaPortoPrevista", oldValue, dtEntradaPortoPrevista);
   }

   /**
    * @hibernate.property
    *  column="dm_entrada_porto_confirmada"
    *  not-null="true"
    */   
   public Boolean getDmEntradaPortoConfirmada() {
      // Mapped not-null, so a null left here fails at flush rather than in this setter.
      return dmEntradaPortoConfirmada;
   }

   public void setDmEntradaPortoConfirmada(Boolean dmEntradaPortoConfirmada) {
      Boolean oldValue = this.dmEntradaPortoConfirmada;
      this.dmEntradaPortoConfirmada = dmEntradaPortoConfirmada;
      changeSupport.firePropertyChange("dmEntradaPortoConfirmada", oldValue, dmEntradaPortoConfirmada);
   }

   /**
    * @hibernate.property
    *  column="dt_entrada_porto_real"
    *  type="org.joda.time.contrib.hibernate.PersistentLocalDate"
    *  not-null="true"
    */   
   public LocalDate getDtEntradaPortoReal() {
      return dtEntradaPortoReal;
   }

   public void setDtEntradaPortoReal(LocalDate dtEntradaPortoReal) {
      LocalDate oldValue = this.dtEntradaPortoReal;
      this.dtEntradaPortoReal = dtEntradaPortoReal;
      changeSupport.firePropertyChange("dtEntradaPortoReal", oldValue, dtEntradaPortoReal);
   }
   
   /**
    * @hibernate.property
    *  column="tx_dt_entrada_porto"
    *  length="60" 
    * not-null="true"
    * unique="true"
    */   
   public String getTxDtEntradaPorto() {
      // Same length 60, not-null and unique mapping as txDtEntrega, applied to the entrada-porto
      // text.
      return txDtEntradaPorto;
   }

   public void setTxDtEntradaPorto(String txDtEntradaPorto) {
      String oldValue = this.txDtEntradaPorto;
      this.txDtEntradaPorto = txDtEntradaPorto;
      changeSupport.firePropertyChange("txDtEntradaPorto", oldValue, txDtEntradaPorto);
   }

   /**
    * @hibernate.property
    *  column="dt_pagamento_prevista"
    *  type="org.joda.time.contrib.hibernate.PersistentLocalDate"
    *  not-null="true"
    */   
   public LocalDate getDtPagamentoPrevista() {
      return dtPagamentoPrevista;
   }

   public void setDtPagamentoPrevista(LocalDate dtPagamentoPrevista) {
      LocalDate oldValue = this.dtPagamentoPrevista;
      this.dtPagamentoPrevista = dtPagamentoPrevista;
      changeSupport.firePropertyChange("dtPagamentoPrevista", oldValue, dtPagamentoPrevista);
   }

   /**
    * @hibernate.property
    *  column="dt_pagamento_real"
    *  type="org.joda.time.contrib.hibernate.PersistentLocalDate"
    *  not-null="true"
    */    
   public LocalDate getDtPagamentoReal() {
      return dtPagamentoReal;
   }

   public void setDtPagamentoReal(LocalDate dtPagamentoReal) {
      LocalDate oldValue = this.dtPagamentoReal;
      this.dtPagamentoReal = dtPagamentoReal;
      changeSupport.firePropertyChange("dtPagamentoReal", oldValue, dtPagamentoReal);
   }
   
   /*
    * @hibernate.property
    *  column="dt_recebimento_documento"
    *  type="org.joda.time.contrib.hibernate.PersistentLocalDate"
    *  not-null="true"
    */    
   public LocalDate getDtRecebimentoDocumento() {
      // The block above opens with a single asterisk, so it is a plain comment rather than a doc
      // comment; the tags in it are not part of this method's documentation.
      return dtRecebimentoDocumento;
   }

   /**
    * The parameter named dtPagamentoDocumento is stored in dtRecebimentoDocumento, and the event
    * is fired under the property name dtRecebimentoDocumento.
    */
   public void setDtRecebimentoDocumento(
         LocalDate dtPagamentoDocumento) {
      LocalDate oldValue = this.dtRecebimentoDocumento;
      this.dtRecebimentoDocumento = dtPagamentoDocumento;
      changeSupport.firePropertyChange("dtRecebimentoDocumento", oldValue, dtPagamentoDocumento);
   }

   /**
    * @hibernate.property
    *  column="tx_dt_pagamento"
    *  length="60" 
    * not-null="true"
    * unique="true"
    */   
   public String getTxDtPagamento() {
      // Same length 60, not-null and unique mapping as the other text date fields, here for the
      // pagamento dates.
      return txDtPagamento;
   }

   public void setTxDtPagamento(String txDtPagamento) {
      String oldValue = this.txDtPagamento;
      this.txDtPagamento = txDtPagamento;
      changeSupport.firePropertyChange("txDtPagamento", oldValue, txDtPagamento);
   }

   /**
    * @hibernate.property
    *  column="dm_documentacao_enviada"
    *  not-null="true"
    */    
   public Boolean getDmDocumentacaoEnviada() {
      return dmDocumentacaoEnviada;
   }

   public void setDmDocumentacaoEnviada(Boolean dmDocumentacaoEnviada) {
      Boolean oldValue = this.dmDocumentacaoEnviada;
      this.dmDocumentacaoEnviada = dmDocumentacaoEnviada;
      changeSupport.firePropertyChange("dmDocumentacaoEnviada", oldValue, dmDocumentacaoEnviada);
   }

   /**
    * @uml.property  name="qtPrincipal"
    * @hibernate.property
    *  column="qt_principal"
    *  length="52"
    * not-null="false"
    * unique="false"
    */   
   public Double getQtPrincipal() {
      // One of the few nullable numeric columns; length 52 and not-null false mirror the Double
      // mappings in ItemPedidoCompraIdx.
      return qtPrincipal;
   }

   public void setQtPrincipal(Double qtPrincipal) {
      Double oldValue = this.qtPrincipal;
      this.qtPrincipal = qtPrincipal;
      changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
   }
   
   /**
    * @hibernate.property
    *  column="nm_responsavel"
    *  not-null="true"
    */   
    public String getUsuarioStamp() {
        // Mapped not-null, so the responsible user must be filled before saving, while dataStamp
        // may stay null.
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
       String oldValue = this.usuarioStamp;
       this.usuarioStamp = usuarioStamp;
       changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
    /**
     * @hibernate.property
     *  column="data_stamp"
     *  not-null="false"
     */
    public Date getDataStamp() {
       return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
       Date oldValue = this.dataStamp;
       this.dataStamp = dataStamp;
       changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

	/**
	 * Fires an event like every other setter, but the read-only mapping means the assigned Money
	 * never reaches the database.
	 */
	public void setValorTotalItem(Money valorTotalItem) {
      Money oldValue = this.valorTotalItem;
      this.valorTotalItem = valorTotalItem;
      changeSupport.firePropertyChange("valorTotalItem", oldValue, valorTotalItem);
	}

   /**
    * @hibernate.property
    *  type="com.belrifen.framework.persistence.hibernate.CurrencyCompositeUserType"
    *  insert="false"
    *  update="false"
    */
   public Money getValorTotalItem() {
		// Mapped through CurrencyCompositeUserType with no column attribute, so the columns come
		// from that user type.
		return valorTotalItem;
	}
   
   /**
    * Delegates to the parent on every call without caching; a null registroImportacao throws
    * NullPointerException.
    */
   public Currency getCurrency() {
      return this.registroImportacao.getCurrency();
   }

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
	    IndiceEconomico oldValue = this.indiceEconomico;
	    this.indiceEconomico = indiceEconomico;
	    changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	
	/**
	 * 
	 *  @hibernate.many-to-one
	 *  not-null="false"
	 */

	public IndiceEconomico getIndiceEconomico() {
		// Nullable many-to-one with no column attribute, so the column name is left to Hibernate's
		// default.
		return this.indiceEconomico;
	}

	public void setVlTaxaIndiceEconomico(Double vlTaxaIndiceEconomico) {
	    Double oldValue = this.vlTaxaIndiceEconomico;
	    this.vlTaxaIndiceEconomico = vlTaxaIndiceEconomico;
	    changeSupport.firePropertyChange("vlTaxaIndiceEconomico", oldValue, vlTaxaIndiceEconomico);
	}
	
	/**
	 *
	 *  @hibernate.property
	 *  column="vl_taxa_indice_economico"
	 *  length="52"
	 *  not-null="false"
	 */
	public Double getVlTaxaIndiceEconomico() {
		// Nullable Double on vl_taxa_indice_economico, returned as stored with no conversion or
		// rounding.
		return this.vlTaxaIndiceEconomico;
	}

	
}
