/*
 * Stores one price record for a product and supplier as a bound JavaBean: references, currency, a
 * group of Double amounts, an Integer term, and an audit user and timestamp. Every setter keeps
 * the old value, assigns the new one and fires a change event through a single
 * PropertyChangeSupport, which can reach listeners for all properties or for one named property.
 * No amount is computed here; each holds only what its setter received, so changing one leaves the
 * others as they were. Listeners must be registered before the setters run to see those changes.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings( { "PMD", "PMD" } )
public class PrecoQuimico implements Serializable
{
   // Shared by all setters, with this object as the source; on serialization it keeps only the
   // listeners that are Serializable. Equality is tested with equals, so calling setVlFrete(10.0)
   // twice fires once, while 0.0 followed by -0.0 fires again because Double.equals tells them
   // apart.
   private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

   // Add the PropertyChangeListener as a listener to all bound properties
   public void addPropertyChangeListener( final PropertyChangeListener l )
   {
      changeSupport.addPropertyChangeListener( l );
   }

   // Removes a listener added for all properties; a listener added under a property name stays
   // until it is removed with that name.
   public void removePropertyChangeListener( final PropertyChangeListener l )
   {
      changeSupport.removePropertyChangeListener( l );
   }

   // Add the PropertyChangeListener as a listener to a specific bound property
   public void addPropertyChangeListener( final String propertyName, final PropertyChangeListener l )
   {
      changeSupport.addPropertyChangeListener( propertyName, l );
   }

   // Removal must use the same name and listener given when adding; removing a listener that was
   // added without a name through this overload leaves it in place.
   public void removePropertyChangeListener( final String propertyName, final PropertyChangeListener l )
   {
      changeSupport.removePropertyChangeListener( propertyName, l );
   }

   // Each field is a boxed or reference type starting null, so the first setter call fires an
   // event even when the new value is also null, because null pairs are not treated as equal.
   private Integer idPrecoQuimico;
   private Produto produto;
   private Pessoa pessoaFornecedor;
   private Moeda moeda;
   private Double vlUnitario;
   private Double vlIndexador;
   private Double vlUnitarioReais;
   private Double vlCustoFinanceiro;
   // prazo is the only whole-number amount; the others are Double, so any sums of them carry
   // binary rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
   private Integer prazo;
   private Double vlReaisComPrazo;
   private Double vlFrete;
   private Double vlIcms;
   private Double vlIpi;
   private Double vlPis;
   private Double vlCofins;
   private Double custoFinal;
   private Double custoFinalPrazo;

   // The audit fields are ordinary bound properties; nothing here fills them automatically.
   private String usuarioStamp;
   private Date dataStamp;

   public Integer getIdPrecoQuimico()
   {
      return idPrecoQuimico;
   }

   public void setIdPrecoQuimico( final Integer idPrecoQuimico )
   {
      // Every setter follows this order: read the old value, assign, then fire. Listeners that
      // call the getter therefore already see the new value.
      final Integer oldValue = this.idPrecoQuimico;
      this.idPrecoQuimico = idPrecoQuimico;
      changeSupport.firePropertyChange( "idPrecoQuimico", oldValue, idPrecoQuimico );
   }

   public Produto getProduto()
   {
      return produto;
   }

   public void setProduto( final Produto produto )
   {
      final Produto oldValue = this.produto;
      this.produto = produto;
      changeSupport.firePropertyChange( "produto", oldValue, produto );
   }

   public Pessoa getPessoaFornecedor()
   {
      return pessoaFornecedor;
   }

   public void setPessoaFornecedor( final Pessoa pessoaFornecedor )
   {
      final Pessoa oldValue = this.pessoaFornecedor;
      this.pessoaFornecedor = pessoaFornecedor;
      changeSupport.firePropertyChange( "pessoaFornecedor", oldValue, pessoaFornecedor );
   }

   public Moeda getMoeda()
   {
      return moeda;
   }

   public void setMoeda( final Moeda moeda )
   {
      final Moeda oldValue = this.moeda;
      this.moeda = moeda;
      changeSupport.firePropertyChange( "moeda", oldValue, moeda );
   }

   public Double getVlUnitario()
   {
      return vlUnitario;
   }

   public void setVlUnitario( final Double vlUnitario )
   {
      final Double oldValue = this.vlUnitario;
      this.vlUnitario = vlUnitario;
      changeSupport.firePropertyChange( "vlUnitario", oldValue, vlUnitario );
   }

   public Double getVlIndexador()
   {
      return vlIndexador;
   }

   public void setVlIndexador( final Double vlIndexador )
   {
      final Double oldValue = this.vlIndexador;
      this.vlIndexador = vlIndexador;
      changeSupport.firePropertyChange( "vlIndexador", oldValue, vlIndexador );
   }

   public Double getVlUnitarioReais()
   {
      return vlUnitarioReais;
   }

   public void setVlUnitarioReais( final Double vlUnitarioReais )
   {
      final Double oldValue = this.vlUnitarioReais;
      this.vlUnitarioReais = vlUnitarioReais;
      changeSupport.firePropertyChange( "vlUnitarioReais", oldValue, vlUnitarioReais );
   }

   public Double getVlCustoFinanceiro()
   {
      return vlCustoFinanceiro;
   }

   public void setVlCustoFinanceiro( final Double vlCustoFinanceiro )
   {
      final Double oldValue = this.vlCustoFinanceiro;
      this.vlCustoFinanceiro = vlCustoFinanceiro;
      changeSupport.firePropertyChange( "vlCustoFinanceiro", oldValue, vlCustoFinanceiro );
   }

   public Integer getPrazo()
   {
      return prazo;
   }

   public void setPrazo( final Integer prazo )
   {
      final Integer oldValue = this.prazo;
      this.prazo = prazo;
      changeSupport.firePropertyChange( "prazo", oldValue, prazo );
   }

   public Double getVlReaisComPrazo()
   {
      return vlReaisComPrazo;
   }

   public void setVlReaisComPrazo( final Double vlReaisComPrazo )
   {
      final Double oldValue = this.vlReaisComPrazo;
      this.vlReaisComPrazo = vlReaisComPrazo;
      changeSupport.firePropertyChange( "vlReaisComPrazo", oldValue, vlReaisComPrazo );
   }

   public Double getVlFrete()
   {
      return vlFrete;
   }

   public void setVlFrete( final Double vlFrete )
   {
      final Double oldValue = this.vlFrete;
      this.vlFrete = vlFrete;
      changeSupport.firePropertyChange( "vlFrete", oldValue, vlFrete );
   }

   public Double getVlIcms()
   {
      return vlIcms;
   }

   public void setVlIcms( final Double vlIcms )
   {
      final Double oldValue = this.vlIcms;
      this.vlIcms = vlIcms;
      changeSupport.firePropertyChange( "vlIcms", oldValue, vlIcms );
   }

   public Double getVlIpi()
   {
      return vlIpi;
   }

   public void setVlIpi( final Double vlIpi )
   {
      final Double oldValue = this.vlIpi;
      this.vlIpi = vlIpi;
      changeSupport.firePropertyChange( "vlIpi", oldValue, vlIpi );
   }

   public Double getVlPis()
   {
      return vlPis;
   }

   public void setVlPis( final Double vlPis )
   {
      final Double oldValue = this.vlPis;
      this.vlPis = vlPis;
      changeSupport.firePropertyChange( "vlPis", oldValue, vlPis );
   }

   public Double getVlCofins()
   {
      return vlCofins;
   }

   public void setVlCofins( final Double vlCofins )
   {
      final Double oldValue = this.vlCofins;
      this.vlCofins = vlCofins;
      changeSupport.firePropertyChange( "vlCofins", oldValue, vlCofins );
   }

   public Double getCustoFinal()
   {
      return custoFinal;
   }

   public void setCustoFinal( final Double custoFinal )
   {
      final Double oldValue = this.custoFinal;
      this.custoFinal = custoFinal;
      changeSupport.firePropertyChange( "custoFinal", oldValue, custoFinal );
   }

   public Double getCustoFinalPrazo()
   {
      return custoFinalPrazo;
   }

   public void setCustoFinalPrazo( final Double custoFinalPrazo )
   {
      final Double oldValue = this.custoFinalPrazo;
      this.custoFinalPrazo = custoFinalPrazo;
      changeSupport.firePropertyChange( "custoFinalPrazo", oldValue, custoFinalPrazo );
   }

   public String getUsuarioStamp()
   {
      return usuarioStamp;
   }

   public void setUsuarioStamp( final String usuarioStamp )
   {
      final String oldValue = this.usuarioStamp;
      this.usuarioStamp = usuarioStamp;
      changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
   }

   // The same Date instance is returned and stored, so changing it through getDataStamp() alters
   // this object without firing any event.
   public Date getDataStamp()
   {
      return dataStamp;
   }

   public void setDataStamp( final Date dataStamp )
   {
      final Date oldValue = this.dataStamp;
      this.dataStamp = dataStamp;
      changeSupport.firePropertyChange( "dataStamp", oldValue, dataStamp );
   }
}
