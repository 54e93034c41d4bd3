/*
 * Represents one row of the component list change search: a component item with its product code
 * and name, net quantity, version number and component list code and name, plus a selection flag
 * set from the screen. Each setter fires a property change, while getProduto and
 * getListaComponente join code and name for display. isSelected turns the text flag into the
 * boolean used when the selected rows are collected.
 */
package com.belrifen.antara.materiais.componentes.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class AlteraListaComponenteView implements Serializable, CheckTableInterface {

   /**
    * Selection flag held as text; only the exact value "S" counts as selected.
    */
   private String dmSelecionada;
   /**
    * Id of the component item, which the service uses to load the entity being changed.
    */
   private Integer idComponenteItem;
   private String cdProduto;
   private String nmProduto;
   /**
    * Net consumption quantity of the item, filled from qtConsumoLiquido in the query.
    */
   private Double quantidade;
   private Integer nrVersao;
   private String cdListaComponente;
   private String nmListaComponente;

   private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

   public void addPropertyChangeListener( final PropertyChangeListener l ) {
      changeSupport.addPropertyChangeListener( l );
   }

   public void removePropertyChangeListener( final PropertyChangeListener l ) {
      changeSupport.removePropertyChangeListener( l );
   }

   public String getDmSelecionada() {
      return dmSelecionada;
   }

   public void setDmSelecionada( final String dmSelecionada ) {
      final Object oldValue = this.dmSelecionada;
      this.dmSelecionada = dmSelecionada;
      changeSupport.firePropertyChange( "dmSelecionada", oldValue, dmSelecionada );
   }

   public Integer getIdComponenteItem() {
      return idComponenteItem;
   }

   public void setIdComponenteItem( final Integer idComponenteItem ) {
      final Object oldValue = this.idComponenteItem;
      this.idComponenteItem = idComponenteItem;
      changeSupport.firePropertyChange( "idComponenteItem", oldValue, idComponenteItem );
   }

   public String getCdProduto() {
      return cdProduto;
   }

   public void setCdProduto( final String cdProduto ) {
      final Object oldValue = this.cdProduto;
      this.cdProduto = cdProduto;
      changeSupport.firePropertyChange( "cdProduto", oldValue, cdProduto );
   }

   public String getNmProduto() {
      return nmProduto;
   }

   public void setNmProduto( final String nmProduto ) {
      final Object oldValue = this.nmProduto;
      this.nmProduto = nmProduto;
      changeSupport.firePropertyChange( "nmProduto", oldValue, nmProduto );
   }

   public Double getQuantidade() {
      return quantidade;
   }

   public void setQuantidade( final Double quantidade ) {
      final Object oldValue = this.quantidade;
      this.quantidade = quantidade;
      changeSupport.firePropertyChange( "quantidade", oldValue, quantidade );
   }

   public Integer getNrVersao() {
      return nrVersao;
   }

   public void setNrVersao( final Integer nrVersao ) {
      final Object oldValue = this.nrVersao;
      this.nrVersao = nrVersao;
      changeSupport.firePropertyChange( "nrVersao", oldValue, nrVersao );
   }

   public String getCdListaComponente() {
      return cdListaComponente;
   }

   public void setCdListaComponente( final String cdListaComponente ) {
      final Object oldValue = this.cdListaComponente;
      this.cdListaComponente = cdListaComponente;
      changeSupport.firePropertyChange( "cdListaComponente", oldValue, cdListaComponente );
   }

   public String getNmListaComponente() {
      return nmListaComponente;
   }

   public void setNmListaComponente( final String nmListaComponente ) {
      final Object oldValue = this.nmListaComponente;
      this.nmListaComponente = nmListaComponente;
      changeSupport.firePropertyChange( "nmListaComponente", oldValue, nmListaComponente );
   }

   /**
    * Joins code and name with " - ", so code "A10" and name "Bolt" give "A10 - Bolt"; a null part
    * appears as the text "null".
    */
   public String getProduto() {
      return cdProduto + " - " + nmProduto;
   }

   /**
    * Uses the same pattern for the component list, so code "L1" and name "Main" give "L1 - Main".
    */
   public String getListaComponente() {
      return cdListaComponente + " - " + nmListaComponente;
   }

   @Override
   public boolean isSelected() {
      // The constant comes first so that a null flag yields false instead of throwing; a
      // lower-case "s" or "N" also yields false.
      return "S".equals( dmSelecionada );
   }
}
