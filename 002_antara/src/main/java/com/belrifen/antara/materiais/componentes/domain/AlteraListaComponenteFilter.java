/*
 * Holds the choices made on the component list change screen: the company and current product that
 * drive the search, the replacement product and quantity applied to the selected rows, and the
 * rows themselves. Every setter stores the value and then fires a property change with the old and
 * new values, so listeners added through addPropertyChangeListener see each edit.
 * PropertyChangeSupport sends no event when the old and new values are equal and not null.
 */
package com.belrifen.antara.materiais.componentes.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

public class AlteraListaComponenteFilter implements Serializable {

   private Empresa empresa;
   private Produto produtoAtual;
   private Double quantidadeAtual;
   /**
    * Replacement product; the service leaves an item's product unchanged when this is null.
    */
   private Produto produtoNovo;
   /**
    * Replacement net quantity; when this is null, an item's quantity is likewise left unchanged.
    */
   private Double quantidadeNova;

   private String usuarioStamp;

   /**
    * Rows returned by the search, each carrying its own selection flag that getSelectedViews
    * reads.
    */
   private List<AlteraListaComponenteView> views;
   private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

   public void addPropertyChangeListener( final PropertyChangeListener l ) {
      this.changeSupport.addPropertyChangeListener( l );
   }

   public void removePropertyChangeListener( final PropertyChangeListener l ) {
      this.changeSupport.removePropertyChangeListener( l );
   }

   public Empresa getEmpresa() {
      return this.empresa;
   }

   public void setEmpresa( final Empresa empresa ) {
      // The old value is captured before the assignment so that the event can report both values.
      final Object oldValue = this.empresa;
      this.empresa = empresa;
      this.changeSupport.firePropertyChange( "empresa", oldValue, empresa );
   }

   public Produto getProdutoAtual() {
      return produtoAtual;
   }

   public void setProdutoAtual( final Produto produtoAtual ) {
      final Object oldValue = this.produtoAtual;
      this.produtoAtual = produtoAtual;
      changeSupport.firePropertyChange( "produtoAtual", oldValue, produtoAtual );
   }

   public Double getQuantidadeAtual() {
      return quantidadeAtual;
   }

   public void setQuantidadeAtual( final Double quantidadeAtual ) {
      final Object oldValue = this.quantidadeAtual;
      this.quantidadeAtual = quantidadeAtual;
      changeSupport.firePropertyChange( "quantidadeAtual", oldValue, quantidadeAtual );
   }

   public Produto getProdutoNovo() {
      return produtoNovo;
   }

   public void setProdutoNovo( final Produto produtoNovo ) {
      final Object oldValue = this.produtoNovo;
      this.produtoNovo = produtoNovo;
      changeSupport.firePropertyChange( "produtoNovo", oldValue, produtoNovo );
   }

   public Double getQuantidadeNova() {
      return quantidadeNova;
   }

   public void setQuantidadeNova( final Double quantidadeNova ) {
      final Object oldValue = this.quantidadeNova;
      this.quantidadeNova = quantidadeNova;
      changeSupport.firePropertyChange( "quantidadeNova", oldValue, quantidadeNova );
   }

   public List<AlteraListaComponenteView> getViews() {
      return views;
   }

   public void setViews( final List<AlteraListaComponenteView> views ) {
      final Object oldValue = this.views;
      this.views = views;
      changeSupport.firePropertyChange( "views", oldValue, views );
   }

   public String getUsuarioStamp() {
      return usuarioStamp;
   }

   public void setUsuarioStamp( final String usuarioStamp ) {
      final Object oldValue = this.usuarioStamp;
      this.usuarioStamp = usuarioStamp;
      changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
   }


   /**
    * Returns a new list holding only the rows whose isSelected is true, in the order of views, and
    * views must have been set first. For three rows flagged "S", "N" and null, only the first is
    * returned.
    */
   public List<AlteraListaComponenteView> getSelectedViews() {

      return views.stream()
            .filter( AlteraListaComponenteView::isSelected )
            .collect( Collectors.toList() );

   }

}
