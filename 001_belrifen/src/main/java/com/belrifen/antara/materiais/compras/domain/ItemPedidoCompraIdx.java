/*
 * A Hibernate-mapped bean that ties an ItemPedidoCompra to a ParametroIndexador and carries five
 * nullable Double values plus a stamp date and user. Every setter reads the old value, assigns the
 * new one, then fires a bound-property event through the shared PropertyChangeSupport, so
 * registered listeners see each change with both values. Identity rests solely on the generated
 * idItemPedidoCompraIdx: equals and hashCode read nothing else. getVlMovimento returns a constant
 * null.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * @hibernate.class
 *  table="pedido_compra_item_idx"
 */
public class ItemPedidoCompraIdx implements Serializable, InterfaceIdx
{
  // Fields

	private Integer idItemPedidoCompraIdx;
  /**
   * Many-to-one on id_parametro_indexador with no not-null attribute, so the mapping allows it to
   * be empty, though toString reads through it.
   */
  private ParametroIndexador parametroIndexador;
  /**
   * Required link to the owning item: the mapping declares id_item_pedido_compra not-null, so a
   * row cannot be saved without it.
   */
  private ItemPedidoCompra itemPedidoCompra;
  /**
   * This and the next four Double columns are mapped with not-null="false", so each may stay null;
   * nothing in this class derives one from another.
   */
  private Double vlUnitario;
  private Double vlFrete;
  private Double vlSeguro;
  private Double vlDespesasAcessorias;
  private Double vlIndEconomico;
  private Date dataStamp;
  /**
   * Mapped with length 10 on usuario_stamp, so longer user strings depend on how the database
   * treats overflow.
   */
  private String usuarioStamp;

  
  // Property change events notification
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here receive events from every setter; PropertyChangeSupport fires nothing
	 * when old and new values are equal and non-null, so setting vlFrete from 10.0 to 10.0 is
	 * silent, while null to null still fires.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * id
	 * @hibernate.id column="id_item_ped_com_idx"
	 *  unsaved-value="null"
	 *  generator-class="native"
	 *  @hibernate.generator-param name = sequence value = "sequencias"
	 */
	public void setIdItemPedidoCompraIdx(Integer idItemPedidoCompraIdx) {
    // The old value is captured before assignment so the event carries both; assigning a generated
    // id of 42 to a new bean fires idItemPedidoCompraIdx with old null and new 42.
    Integer oldValue = this.idItemPedidoCompraIdx;
    this.idItemPedidoCompraIdx = idItemPedidoCompraIdx;
    changeSupport.firePropertyChange("idItemPedidoCompraIdx", oldValue, idItemPedidoCompraIdx);
	}

	/**
	 * @return Returns the id.
	 */
	public Integer getIdItemPedidoCompraIdx()
	{
		return this.idItemPedidoCompraIdx;
	}
		
		
	/**
	 *      @hibernate.many-to-one
	 *       column="id_parametro_indexador"
	 */
	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
    // Replacing the indexer fires an event only when the new reference is not equal to the old
    // one.
    ParametroIndexador oldValue = this.parametroIndexador;
    this.parametroIndexador = parametroIndexador;
    changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}

	public ParametroIndexador getParametroIndexador() {
		return this.parametroIndexador;
	}
	

    /**
     * @hibernate.many-to-one
     *  column="id_item_pedido_compra"
     *  not-null="true"
     */
		public void setItemPedidoCompra(ItemPedidoCompra itemPedidoCompra) {
	    ItemPedidoCompra oldValue = this.itemPedidoCompra;
	    this.itemPedidoCompra = itemPedidoCompra;
	    changeSupport.firePropertyChange("itemPedidoCompra", oldValue, itemPedidoCompra);
		}

	/**
	 * @uml.property  name="itemPedidoCompra"
	 */
	public ItemPedidoCompra getItemPedidoCompra()
	{
		return this.itemPedidoCompra;
	}
	
	/**
	 * @hibernate.property
	 *  column="vl_unitario"
	 *  length="52"
	 *  not-null="false"
	 */
	public void setVlUnitario(Double vlUnitario) {
    Double oldValue = this.vlUnitario;
    this.vlUnitario = vlUnitario;
    changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
	}

	public Double getVlUnitario() {
		return this.vlUnitario;
	}
	
	/**
	 * @hibernate.property
	 *  column="vl_frete"
	 *  length="52"
	 *  not-null="false"
	 */
	public void setVlFrete(Double vlFrete) {
    Double oldValue = this.vlFrete;
    this.vlFrete = vlFrete;
    changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	}

	public Double getVlFrete() {
		return this.vlFrete;
	}
	
	/**
	 * @hibernate.property
	 *  column="vl_seguro"
	 *  length="52"
	 *  not-null="false"
	 */
	public void setVlSeguro(Double vlSeguro) {
    Double oldValue = this.vlSeguro;
    this.vlSeguro = vlSeguro;
    changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
	}

	public Double getVlSeguro() {
		return this.vlSeguro;
	}
	
	/**
	 * @hibernate.property
	 *  column="vl_despesas_acessorias"
	 *  length="52"
	 *  not-null="false"
	 */
	public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {
    Double oldValue = this.vlDespesasAcessorias;
    this.vlDespesasAcessorias = vlDespesasAcessorias;
    changeSupport.firePropertyChange("vlDespesasAcessorias", oldValue, vlDespesasAcessorias);
	}

	public Double getVlDespesasAcessorias() {
		return this.vlDespesasAcessorias;
	}
	

	/**
	 * @hibernate.property
	 *  column="vl_ind_economico"
	 *  length="52"
	 *  not-null="false"
	 */
	
	public void setVlIndEconomico(Double vlIndEconomico) {
    Double oldValue = this.vlIndEconomico;
    this.vlIndEconomico = vlIndEconomico;
    changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	/**
	 * @uml.property  name="vlIndEconomico"
	 */
	public Double getVlIndEconomico() {
		return this.vlIndEconomico;
	}
	
	/**
	 * @hibernate.property
	 *  column="data_stamp"
	 *  not-null="false"
	 */
	public void setDataStamp(Date dataStamp) {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}
	
	/**
	 * @hibernate.property
	 *  column="usuario_stamp"
	 *  length="10"
	 *  not-null="false"
	 */
	public void setUsuarioStamp(String usuarioStamp) {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	
	/**
	 * @return Returns the vlMovimento.
	 */
	public Double getVlMovimento()
	{
		// This indexer has no movement value; always null.
		return null;
	}
	
  /**
   * Reference equality short-circuits first, which is the only way two beans with null ids compare
   * equal.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o == null) {
      return false;
    } else if (!(o instanceof ItemPedidoCompraIdx)) {
      return false;
    }
 
    final ItemPedidoCompraIdx castedObj = (ItemPedidoCompraIdx) o;

    // Both ids must be non-null; if either side is unsaved the result is false, so two distinct
    // unsaved beans are never equal.
    if ((this.idItemPedidoCompraIdx != null)
         && (castedObj.getIdItemPedidoCompraIdx() != null)) {
      return this.idItemPedidoCompraIdx.equals(
                castedObj.getIdItemPedidoCompraIdx());
    } else {
      return false;
    }
  }
  
  /**
   * Requires parametroIndexador and itemPedidoCompra to be set: both are dereferenced, so a null
   * one throws NullPointerException, while null Double, Date or String fields print as "null".
   */
  public String toString()
  {
      StringBuffer buffer = new StringBuffer();
      buffer.append("[ItemPedidoCompraIdx:");
      
      buffer.append(" idItemPedidoCompraIdx: " + this.idItemPedidoCompraIdx);
      buffer.append(" parametroIndexador.idParametroIndexador: " + parametroIndexador.getIdParametroIndexador()); 
      buffer.append(" itemPedidoCompra.idItemPedidoCompra: " + itemPedidoCompra.getIdItemPedidoCompra());
      buffer.append(" vlUnitario: " + vlUnitario); 
      buffer.append(" vlFrete: " + vlFrete); 
      buffer.append(" vlSeguro: " + vlSeguro); 
      buffer.append(" vlDespesasAcessorias: " + vlDespesasAcessorias); 
      buffer.append(" vlIndEconomico: " + vlIndEconomico); 
      buffer.append(" dataStamp: " + dataStamp); 
      buffer.append(" usuarioStamp: " + usuarioStamp); 
      
      buffer.append("]");
      return buffer.toString();
  }
  
  /**
   * Built only from the class name and the id, the same id that equals compares, so beans equal by
   * id get the same inputs; beans with null ids all hash on the class name and a null id.
   */
  public int hashCode()
  {
    return BeanUtils.calculateHashcode(this.getClass().getName(), 
        this.idItemPedidoCompraIdx); 
  }
  
}
