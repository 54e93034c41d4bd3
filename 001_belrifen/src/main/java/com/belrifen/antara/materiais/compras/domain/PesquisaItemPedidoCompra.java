/*
 * Holds a set of search criteria (two issue dates, several related entities, a number, a type and
 * a status string) as a bound JavaBean. Each setter stores the new value and then reports the old
 * and new values through one shared PropertyChangeSupport, so listeners registered beforehand see
 * every effective change. Only the two issue dates start filled; every other criterion starts
 * null. The object is Serializable, and PropertyChangeSupport writes only the listeners that are
 * themselves Serializable, so any other listener is dropped on a serialization round trip.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

@SuppressWarnings("PMD")
public class PesquisaItemPedidoCompra implements Serializable
{
   /**
    * Shared by all setters, with this object as the event source. firePropertyChange sends nothing
    * when the old and new values are equal and non-null, so setting the same fornecedor twice
    * notifies only once.
    */
   private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

   /**
    * Listeners added here receive events for every property; this class adds none itself.
    */
   public void addPropertyChangeListener( PropertyChangeListener l )
   {
      this.changeSupport.addPropertyChangeListener( l );
   }

   public void removePropertyChangeListener( PropertyChangeListener l )
   {
      this.changeSupport.removePropertyChangeListener( l );
   }

   // Default search period: the last two months up to today
   private LocalDate dtEmissaoInicial = new LocalDate().minusMonths( 2 );
   /**
    * Both defaults are taken when the instance is built, using Joda's default time zone.
    * minusMonths clamps to the last valid day of the month, so an instance built on 30 April
    * starts on 28 February, or 29 in a leap year.
    */
   private LocalDate dtEmissaoFinal = new LocalDate();

   private Pessoa fornecedor;
   private Produto produto;
   private EstruturaGerencial estruturaGerencial;

   private Integer nrPedidoCompra;

   private Empresa empresa;

   private TipoPedidoCompra tipoPedidoCompra;

   private String dmSituacao;

   public EstruturaGerencial getEstruturaGerencial()
   {
      return estruturaGerencial;
   }

   public void setEstruturaGerencial( final EstruturaGerencial estruturaGerencial )
   {
      // The old value is captured before the assignment so the event carries both values; reading
      // it afterwards would pass two equal values and usually suppress the event.
      final EstruturaGerencial oldValue = this.estruturaGerencial;
      this.estruturaGerencial = estruturaGerencial;
      this.changeSupport.firePropertyChange( "estruturaGerencial", oldValue, estruturaGerencial );
   }

   public Pessoa getFornecedor()
   {
      return fornecedor;
   }

   public void setFornecedor( final Pessoa fornecedor )
   {
      final Pessoa oldValue = this.fornecedor;
      this.fornecedor = fornecedor;
      this.changeSupport.firePropertyChange( "fornecedor", oldValue, fornecedor );
   }

   public LocalDate getDtEmissaoFinal()
   {
      return dtEmissaoFinal;
   }

   public void setDtEmissaoFinal( final LocalDate dtEmissaoFinal )
   {
      final LocalDate oldValue = this.dtEmissaoFinal;
      this.dtEmissaoFinal = dtEmissaoFinal;
      this.changeSupport.firePropertyChange( "dtEmissaoFinal", oldValue, dtEmissaoFinal );
   }

   public LocalDate getDtEmissaoInicial()
   {
      return dtEmissaoInicial;
   }

   public void setDtEmissaoInicial( final LocalDate dtEmissaoInicial )
   {
      final LocalDate oldValue = this.dtEmissaoInicial;
      this.dtEmissaoInicial = dtEmissaoInicial;
      this.changeSupport.firePropertyChange( "dtEmissaoInicial", oldValue, dtEmissaoInicial );
   }

   public Integer getNrPedidoCompra()
   {
      return nrPedidoCompra;
   }

   public void setNrPedidoCompra(final Integer nrPedidoCompra)
   {
      final Integer oldValue = this.nrPedidoCompra;
      this.nrPedidoCompra = nrPedidoCompra;
      this.changeSupport.firePropertyChange( "nrPedidoCompra", oldValue, nrPedidoCompra );
   }

   public Produto getProduto()
   {
      return produto;
   }

   public void setProduto(final Produto produto)
   {
      final Produto oldValue = this.produto;
      this.produto = produto;
      this.changeSupport.firePropertyChange( "produto", oldValue, produto );
   }

   public Empresa getEmpresa()
   {
      return empresa;
   }

   public void setEmpresa(final Empresa empresa)
   {
      final Empresa oldValue = this.empresa;
      this.empresa = empresa;
      this.changeSupport.firePropertyChange( "empresa", oldValue, empresa );
   }

   public TipoPedidoCompra getTipoPedidoCompra()
   {
      return tipoPedidoCompra;
   }

   public void setTipoPedidoCompra(final TipoPedidoCompra tipoPedidoCompra)
   {
      // Java evaluates arguments left to right, so the current field is read as the old value
      // before the assignment expression stores and yields the new one; swapping the two arguments
      // would break this.
      this.changeSupport.firePropertyChange( "tipoPedidoCompra", this.tipoPedidoCompra, this.tipoPedidoCompra = tipoPedidoCompra );
   }

   public String getDmSituacao()
   {
      return dmSituacao;
   }

   public void setDmSituacao( final String dmSituacao )
   {
      final String oldValue = this.dmSituacao;
      this.dmSituacao = dmSituacao;
      this.changeSupport.firePropertyChange( "dmSituacao", oldValue, dmSituacao );
   }
}
