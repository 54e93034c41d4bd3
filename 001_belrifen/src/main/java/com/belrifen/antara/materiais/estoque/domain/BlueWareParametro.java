/*
 * Groups one set of numeric and text settings with links to a Produto, an Empresa and five lookup
 * records, plus user and Date stamps, and reports each change to listeners. Each setter except
 * setChangeSupport records the old value, assigns the new one and then passes both to the shared
 * PropertyChangeSupport. The getTx methods and geTxtBlueWareAmaciamento turn each linked object
 * into display text through its toFormattedString, falling back to an empty string when the link
 * is null. No setter checks ranges or nulls, so any value, negatives and null included, is stored
 * and announced. Listeners only hear events while the support object they were added to stays in
 * place.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class BlueWareParametro  implements Serializable
{

   private Integer idBlueWareParametro;
   /**
    * Linked objects are held by reference, so a change made inside a linked object fires nothing
    * on this bean; only replacing the link through its setter does.
    */
   private Produto produto;
   /**
    * Kept as a String, so no numeric parsing or check happens anywhere in this class.
    */
   private java.lang.String espessuraCouro;
   private java.lang.Integer qtMaximaPallet;
   /**
    * Double fields are compared with Double.equals when events fire: replacing 0.0 with -0.0
    * counts as a change and fires, while NaN over NaN counts as equal and fires nothing.
    */
   private java.lang.Double qtAreaDesejada;
   /**
    * The percentage fields are plain Integers with no range check, so 150 or -5 is stored and
    * announced like any other value.
    */
   private java.lang.Integer qtPercentualCorte;
   private java.lang.Integer qtPercentualLisura;
   private java.lang.Double qtPercEspessuraMinima;
   private BlueWareTipoPele blueWareTipoPele;
   private BlueWareCorteCouro blueWareCorteCouro;
   private BlueWareClassificacao blueWareClassificacao;
   private BlueWareAmaciamento blueWareAmaciamento;
   private BlueWarePainel blueWarePainel;
   private java.util.Date dataStamp;
   private String usuarioStamp;
   private Empresa empresa;
   /**
    * This bean is named as the source of each event; the field is not transient, so it is
    * serialized with the settings.
    */
   private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


  /**
   * Adiciona um PropertyChangeListener.
   * @param l
   */
  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    changeSupport.addPropertyChangeListener(l);
  }

   /**
    * Remove um PropertyChangeListener
    * @param l
    */
  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    changeSupport.removePropertyChangeListener(l);
  }

  /**
   * @return the changeSupport
   */
  public PropertyChangeSupport getChangeSupport()
  {
    return changeSupport;
  }



 /**
   * @param changeSupport the changeSupport to set
   */
  public void setChangeSupport(PropertyChangeSupport changeSupport)
  {
    // The new support object does not inherit the old one's listeners, so anything registered
    // before this call stops receiving events from this bean.
    this.changeSupport = changeSupport;
  }


  /**
   * @return the idBlueWareParametro
   */
  public Integer getIdBlueWareParametro()
  {
    return idBlueWareParametro;
  }



 /**
   * @param idBlueWareParametro the idBlueWareParametro to set
   */
  public void setIdBlueWareParametro(Integer idBlueWareParametro)
  {
        Integer oldValue = this.idBlueWareParametro;
        this.idBlueWareParametro = idBlueWareParametro;
        // The assignment precedes the event, so listeners calling getIdBlueWareParametro see the
        // new value; 9 over 9 fires nothing.
        changeSupport.firePropertyChange("idBlueWareParametro", oldValue, idBlueWareParametro);
  }

public void setDataStamp(Date dataStamp)
{
    // The Date object is kept by reference; mutating it later changes dataStamp without an event.
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
}

/**
   * @return the usuarioStamp
   */
  public String getUsuarioStamp()
  {
    return usuarioStamp;
  }



 /**
   * @param usuarioStamp the usuarioStamp to set
   */
  public void setUsuarioStamp(String usuarioStamp)
  {
        // Accepts null or empty text and announces it like any other value.
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

   /**
    * @return the blueWareAmaciamento
    */
   public BlueWareAmaciamento getBlueWareAmaciamento()
   {
      return this.blueWareAmaciamento;
   }


   /**
    * @param blueWareAmaciamento the blueWareAmaciamento to set
    */
   public void setBlueWareAmaciamento(BlueWareAmaciamento blueWareAmaciamento)
   {
        BlueWareAmaciamento oldValue = this.blueWareAmaciamento;
        this.blueWareAmaciamento = blueWareAmaciamento;
        changeSupport.firePropertyChange("blueWareAmaciamento", oldValue, blueWareAmaciamento);
   }

   /**
    * @return the blueWareClassificacao
    */
   public BlueWareClassificacao getBlueWareClassificacao()
   {
      return this.blueWareClassificacao;
   }


   /**
    * @param blueWareClassificacao the blueWareClassificacao to set
    */
   public void setBlueWareClassificacao(BlueWareClassificacao blueWareClassificacao)
   {
        // BlueWareClassificacao does not override equals, so only passing the very same instance
        // again skips the event; a different object with identical fields still fires one.
        BlueWareClassificacao oldValue = this.blueWareClassificacao;
        this.blueWareClassificacao = blueWareClassificacao;
        changeSupport.firePropertyChange("blueWareClassificacao", oldValue, blueWareClassificacao);
   }

   /**
    * @return the blueWareCorteCouro
    */
   public BlueWareCorteCouro getBlueWareCorteCouro()
   {
      return this.blueWareCorteCouro;
   }


   /**
    * @param blueWareCorteCouro the blueWareCorteCouro to set
    */
   public void setBlueWareCorteCouro(BlueWareCorteCouro blueWareCorteCouro)
   {
        // BlueWareCorteCouro has no equals of its own either, so equality here means the same
        // instance.
        BlueWareCorteCouro oldValue = this.blueWareCorteCouro;
        this.blueWareCorteCouro = blueWareCorteCouro;
        changeSupport.firePropertyChange("blueWareCorteCouro", oldValue, blueWareCorteCouro);
   }

   /**
    * @return the blueWarePainel
    */
   public BlueWarePainel getBlueWarePainel()
   {
      return this.blueWarePainel;
   }


   /**
    * @param blueWarePainel the blueWarePainel to set
    */
   public void setBlueWarePainel(BlueWarePainel blueWarePainel)
   {
        // As with the other lookup links, BlueWarePainel compares by identity, so a new object
        // with the same cd and nm still fires an event.
        BlueWarePainel oldValue = this.blueWarePainel;
        this.blueWarePainel = blueWarePainel;
        changeSupport.firePropertyChange("blueWarePainel", oldValue, blueWarePainel);
   }

   /**
    * @return the blueWareTipoPele
    */
   public BlueWareTipoPele getBlueWareTipoPele()
   {
      return this.blueWareTipoPele;
   }


   /**
    * @param blueWareTipoPele the blueWareTipoPele to set
    */
   public void setBlueWareTipoPele(BlueWareTipoPele blueWareTipoPele)
   {
        BlueWareTipoPele oldValue = this.blueWareTipoPele;
        this.blueWareTipoPele = blueWareTipoPele;
        changeSupport.firePropertyChange("blueWareTipoPele", oldValue, blueWareTipoPele);
   }

   /**
    * @return the espessuraCouro
    */
   public java.lang.String getEspessuraCouro()
   {
      return this.espessuraCouro;
   }


   /**
    * @param espessuraCouro the espessuraCouro to set
    */
   public void setEspessuraCouro(java.lang.String espessuraCouro)
   {
        String oldValue = this.espessuraCouro;
        this.espessuraCouro = espessuraCouro;
        changeSupport.firePropertyChange("espessuraCouro", oldValue, espessuraCouro);
   }

   /**
    * @return the produto
    */
   public Produto getProduto()
   {
      return this.produto;
   }


   /**
    * @param produto the produto to set
    */
   public void setProduto(Produto produto)
   {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
   }

   /**
    * @return the qtAreaDesejada
    */
   public java.lang.Double getQtAreaDesejada()
   {
      return this.qtAreaDesejada;
   }


   /**
    * @param qtAreaDesejada the qtAreaDesejada to set
    */
   public void setQtAreaDesejada(java.lang.Double qtAreaDesejada)
   {
        // Replacing 12.5 with 12.5 fires nothing, while null over null fires an event, following
        // the PropertyChangeSupport rule for equal non-null values.
        Double oldValue = this.qtAreaDesejada;
        this.qtAreaDesejada = qtAreaDesejada;
        changeSupport.firePropertyChange("qtAreaDesejada", oldValue, qtAreaDesejada);
   }

   /**
    * @return the qtMaximaPallet
    */
   public java.lang.Integer getQtMaximaPallet()
   {
      return this.qtMaximaPallet;
   }


   /**
    * @param qtMaximaPallet the qtMaximaPallet to set
    */
   public void setQtMaximaPallet(java.lang.Integer qtMaximaPallet)
   {
        // Integer.equals compares values, so 20 over 20 fires no event even when the two objects
        // differ.
        Integer oldValue = this.qtMaximaPallet;
        this.qtMaximaPallet = qtMaximaPallet;
        changeSupport.firePropertyChange("qtMaximaPallet", oldValue, qtMaximaPallet);
   }

   /**
    * @return the qtPercentualCorte
    */
   public java.lang.Integer getQtPercentualCorte()
   {
      return this.qtPercentualCorte;
   }


   /**
    * @param qtPercentualCorte the qtPercentualCorte to set
    */
   public void setQtPercentualCorte(java.lang.Integer qtPercentualCorte)
   {
        Integer oldValue = this.qtPercentualCorte;
        this.qtPercentualCorte = qtPercentualCorte;
        changeSupport.firePropertyChange("qtPercentualCorte", oldValue, qtPercentualCorte);
   }

   /**
    * @return the qtPercentualLisura
    */
   public java.lang.Integer getQtPercentualLisura()
   {
      return this.qtPercentualLisura;
   }


   /**
    * @param qtPercentualLisura the qtPercentualLisura to set
    */
   public void setQtPercentualLisura(java.lang.Integer qtPercentualLisura)
   {
        Integer oldValue = this.qtPercentualLisura;
        this.qtPercentualLisura = qtPercentualLisura;
        changeSupport.firePropertyChange("qtPercentualLisura", oldValue, qtPercentualLisura);
   }

   /**
    * @return the qtPercEspessuraMinima
    */
   public java.lang.Double getQtPercEspessuraMinima()
   {
      return this.qtPercEspessuraMinima;
   }


   /**
    * @param qtPercEspessuraMinima the qtPercEspessuraMinima to set
    */
   public void setQtPercEspessuraMinima(java.lang.Double qtPercEspessuraMinima)
   {
        // Like qtAreaDesejada, this uses Double.equals, so 0.0 and -0.0 count as different values.
        Double oldValue = this.qtPercEspessuraMinima;
        this.qtPercEspessuraMinima = qtPercEspessuraMinima;
        changeSupport.firePropertyChange("qtPercEspessuraMinima", oldValue, qtPercEspessuraMinima);
   }

public java.util.Date getDataStamp()
    {
        return this.dataStamp;
    }

    /**
     * @return the empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa the empresa to set
     */
    public void setEmpresa(Empresa empresa) {
        // The Empresa reference is stored as passed and announced under the name empresa; a null
        // is accepted.
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getTxProduto() {
        // getProduto is read twice, once for the null check and once for the call, so a null link
        // gives "" instead of an exception.
        return getProduto() == null ? "" : getProduto().toFormattedString();
    }    
    
    public String getTxBlueWareTipoPele() {
        // An empty string stands for an unset link; otherwise the text comes from
        // BlueWareTipoPele.toFormattedString.
        return getBlueWareTipoPele() == null ? "" : getBlueWareTipoPele().toFormattedString();
    }    
    
    public String getTxBlueWareCorteCouro() {
        // A linked record with cd "C1" and nm "X" gives "C1 - X"; a null link gives "".
        return getBlueWareCorteCouro() == null ? "" : getBlueWareCorteCouro().toFormattedString();
    }    
    
    public String getTxBlueWareClassificacao() {
        // A null link gives ""; a record with cd "A1" and a null nm gives "A1 - null", because the
        // null-to-empty fallback covers only the link itself.
        return getBlueWareClassificacao() == null ? "" : getBlueWareClassificacao().toFormattedString();
    }    
    
    public String geTxtBlueWareAmaciamento() {
        // Follows the same null-to-empty pattern as the getTx methods; the non-empty text depends
        // on BlueWareAmaciamento.toFormattedString.
        return getBlueWareAmaciamento() == null ? "" : getBlueWareAmaciamento().toFormattedString();
    }    
    
    public String getTxBlueWarePainel() {
        // A null link gives "", and a record with cd "P1" and nm "Z" gives "P1 - Z".
        return getBlueWarePainel() == null ? "" : getBlueWarePainel().toFormattedString();
    }    
   
}
