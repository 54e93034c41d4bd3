/*
 * Holds the indexed values of one leather purchase-order item and derives purchase-yield figures
 * from them. Every setter records the old value, stores the new one and raises a property-change
 * event through a shared PropertyChangeSupport, so bound listeners see each change. The derived
 * getters chain together: getPrecoRC and getPrecoReg feed getValorRendimentoCompra, which
 * getPeRendimentoCompra turns into a percentage of the sale price. Null numeric fields count as
 * zero in these sums, but the linked order item must be set before getPesQuad or getPrecoReg runs.
 * Identity rests only on the primary-key id.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemPedidoCompraCouroIdx implements Serializable,InterfaceIdx {

   private Integer idItemPedidoCompraCouroIdx;

   private ItemPedidoCompraCouro itemPedidoCompraCouro;
   
   private ParametroIndexador parametroIndexador;

   private Double vlIndEconomico;
   private Double vlCustoFabricacao;
   private Double vlPrecoVendaRc;
   
   private Double vlUnitario;
   private Double vlUnitarioPele;
   private Double vlUnitarioPesQuad;
   private Double vlRendimentoCompraPele;

   private Double vlTotal;

   private String usuarioStamp;
   private Date dataStamp;

   // Convenience for Property Listeners //
   private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

   public void addPropertyChangeListener(PropertyChangeListener l)
   {
      this.changeSupport.addPropertyChangeListener(l);
   }

   public void removePropertyChangeListener(PropertyChangeListener l)
   {
      this.changeSupport.removePropertyChangeListener(l);
   }

   // Constructors ////////////////////////////////////////////////////////////

   /** 
    * Default constructor
    */ 
   public ItemPedidoCompraCouroIdx() {
   }


   /**
    * Column for PK
    */
   public Integer getIdItemPedidoCompraCouroIdx() {
      return this.idItemPedidoCompraCouroIdx;
   }

   /** 
    * @param idItemPedidoCompraCouroIdx
    */
   public void setIdItemPedidoCompraCouroIdx(Integer idItemPedidoCompraCouroIdx) {

      Integer oldValue = this.idItemPedidoCompraCouroIdx;
      this.idItemPedidoCompraCouroIdx = idItemPedidoCompraCouroIdx;
      this.changeSupport.firePropertyChange("idItemPedidoCompraCouroIdx", oldValue, idItemPedidoCompraCouroIdx);
   }
   

	public Double getVlRendimentoCompraPele() {
		return vlRendimentoCompraPele;
	}

	public void setVlRendimentoCompraPele(Double vlRendimentoCompraPele) {
       Double oldValue = this.vlRendimentoCompraPele;
       this.vlRendimentoCompraPele = vlRendimentoCompraPele;
       this.changeSupport.firePropertyChange("vlRendimentoCompraPele", oldValue, vlRendimentoCompraPele);
	} 

   public Double getVlTotal() {
      return this.vlTotal;
   }

   public void setVlTotal(Double vlTotal) {
       Double oldValue = this.vlTotal;
       this.vlTotal = vlTotal;
       this.changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
   } 

   @Override
   public String getUsuarioStamp() {
      return this.usuarioStamp;
   }

   public void setUsuarioStamp(String usuarioStamp) {
       String oldValue = this.usuarioStamp;
       this.usuarioStamp = usuarioStamp;
       this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
   } 

   public Date getDataStamp() {
      return this.dataStamp;
   }

   public void setDataStamp(Date dataStamp) {
       Date oldValue = this.dataStamp;
       this.dataStamp = dataStamp;
       this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
   } 

//=============================================//
   
   public ItemPedidoCompraCouro getItemPedidoCompraCouro() {
       return this.itemPedidoCompraCouro;
   }

   public void setItemPedidoCompraCouro(ItemPedidoCompraCouro  itemPedidoCompraCouro) {
       ItemPedidoCompraCouro oldValue = this.itemPedidoCompraCouro;
       this.itemPedidoCompraCouro = itemPedidoCompraCouro;
       this.changeSupport.firePropertyChange("itemPedidoCompraCouro", oldValue, itemPedidoCompraCouro);
   } 
   
// =======================================================//
   
   @Override
   public ParametroIndexador getParametroIndexador() {
	      return this.parametroIndexador;
   }

   @Override
   public void setParametroIndexador(ParametroIndexador parametroIndexador) {
	      ParametroIndexador oldValue = this.parametroIndexador;
	      this.parametroIndexador = parametroIndexador;
	      this.changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
   } 
   
	public Double getVlCustoFabricacao() {
		return vlCustoFabricacao;
	}
	
	public void setVlCustoFabricacao(Double vlCustoFabricacao) {
	      Double oldValue = this.vlCustoFabricacao;
	      this.vlCustoFabricacao = vlCustoFabricacao;
	      this.changeSupport.firePropertyChange("vlCustoFabricacao", oldValue, vlCustoFabricacao);
	}

	@Override
	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	@Override
	public void setVlIndEconomico(Double vlIndEconomico) {
	      Double oldValue = this.vlIndEconomico;
	      this.vlIndEconomico = vlIndEconomico;
	      this.changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	public Double getVlPrecoVendaRc() {
		return vlPrecoVendaRc;
	}

	public void setVlPrecoVendaRc(Double vlPrecoVendaRc) {
	      Double oldValue = this.vlPrecoVendaRc;
	      this.vlPrecoVendaRc = vlPrecoVendaRc;
	      this.changeSupport.firePropertyChange("vlPrecoVendaRc", oldValue, vlPrecoVendaRc);
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
	      Double oldValue = this.vlUnitario;
	      this.vlUnitario = vlUnitario;
	      this.changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
	}

	public Double getVlUnitarioPele() {
		return vlUnitarioPele;
	}

	public void setVlUnitarioPele(Double vlUnitarioPele) {
	      Double oldValue = this.vlUnitarioPele;
	      this.vlUnitarioPele = vlUnitarioPele;
	      this.changeSupport.firePropertyChange("vlUnitarioPele", oldValue, vlUnitarioPele);
	}

	public Double getVlUnitarioPesQuad() {
		return vlUnitarioPesQuad;
	}

	public void setVlUnitarioPesQuad(Double vlUnitarioPesQuad) {
	      Double oldValue = this.vlUnitarioPesQuad;
	      this.vlUnitarioPesQuad = vlUnitarioPesQuad;
	      this.changeSupport.firePropertyChange("vlUnitarioPesQuad", oldValue, vlUnitarioPesQuad);
	}
	
	
		/**
		 * Yield as a percentage of vlPrecoVendaRc, e.g. a yield value of 2 on a sale price of 10
		 * gives 2 * 100 / 10 = 20. With a null or zero sale price the double division gives
		 * Infinity or NaN and no exception.
		 */
		public Double getPeRendimentoCompra() {
			
			double tarifaVenda = this.getVlPrecoVendaRc() == null ? 0 : this.getVlPrecoVendaRc().doubleValue();
			double peRendimentoCompra = (getValorRendimentoCompra() * 100 / (tarifaVenda));
			return new Double(peRendimentoCompra);
		}
		
	
	
	/**
	 * Reads the square-foot quantity from the linked order item and returns 0 when it is null.
	 */
	public Double getPesQuad(){
		
		return this.getItemPedidoCompraCouro().getQtPesQuadrados() == null ? new Double (0) : this.getItemPedidoCompraCouro().getQtPesQuadrados();
	}
	
		/**
		 * Sale price minus manufacturing cost, each null taken as 0; e.g. 10 - 4 = 6.
		 */
		public Double getPrecoRC() {
	
			double custoFabricacao = this.getVlCustoFabricacao() == null ? 0:this.getVlCustoFabricacao();
			double tarifaVenda = this.getVlPrecoVendaRc() == null ? 0 : this.getVlPrecoVendaRc().doubleValue();
		
			double precoRC = tarifaVenda - custoFabricacao;
			return new Double(precoRC);
		}
		
		/**
		 * Unit price per square foot grossed up by the item's measurement-loss percentage, e.g.
		 * price 3 and loss 25 with 100 sq ft: 300 / (100 * 0.75) = 4.
		 */
		public Double getPrecoReg() {
			
			double precoCompra = this.getVlUnitarioPesQuad() == null ? 0 : this.getVlUnitarioPesQuad();
			double regMedida = this.getItemPedidoCompraCouro().getPeQuebraMetragem() == null? 0 : this.getItemPedidoCompraCouro().getPeQuebraMetragem();
			
			// The square-foot quantity appears above and below the line, so for any non-zero
			// quantity the result is price / ((100 - loss) / 100). A zero quantity gives 0 / 0 =
			// NaN, and a loss of exactly 100 divides by zero.
			double precoReg = (getPesQuad()*precoCompra)/(getPesQuad()*((100 - regMedida)/100));
			return new Double(precoReg);
		}
		
		/**
		 * Margin left after the adjusted purchase price, e.g. 6 - 4 = 2 in the examples above; it
		 * can be negative.
		 */
		public Double getValorRendimentoCompra() {
			
			double valorRendimentoCompra = getPrecoRC() - getPrecoReg();
			return new Double(valorRendimentoCompra);
		}
	
  /**
    * calculateHashcode.  
    */
   @Override
   public int hashCode() {
      // Uses only the class name and the id, the same field equals compares.
      return BeanUtils.calculateHashcode(getClass().getName(), this.idItemPedidoCompraCouroIdx);
   }


   /**
    * equals
    */
   @Override
   public boolean equals(Object o) {
      if (this==o) { return true; }
      if (o==null) { return false; }
      if (!(o instanceof ItemPedidoCompraCouroIdx)) { return false; }

      ItemPedidoCompraCouroIdx castedObj = (ItemPedidoCompraCouroIdx) o; 

      // Two instances without an id are equal only when they are the same reference, caught by the
      // identity check above.
      if ((this.idItemPedidoCompraCouroIdx != null) && (castedObj.getIdItemPedidoCompraCouroIdx() != null)) {
         return (this.idItemPedidoCompraCouroIdx.equals(castedObj.getIdItemPedidoCompraCouroIdx()));
      }
      else {
         return false;
      }
   }

   /**
    * toString
    */
   @Override
   public String toString() {

      // Prints the scalar values only; the linked order item, the indexer parameter and
      // vlRendimentoCompraPele are left out.
      StringBuffer buffer = new StringBuffer();
      buffer.append("[").append("ItemPedidoCompraCouroIdx").append(":");
      buffer.append(" idItemPedidoCompraCouroIdx: ").append(this.idItemPedidoCompraCouroIdx);
      buffer.append(" vlUnitario: ").append(this.vlUnitario);
      buffer.append(" vlTotal: ").append(this.vlTotal);
      buffer.append(" vlUnitarioPele: ").append(this.vlUnitarioPele);
      buffer.append(" vlUnitarioPesQuad: ").append(this.vlUnitarioPesQuad);
      buffer.append(" vlIndEconomico: ").append(this.vlIndEconomico);
      buffer.append(" vlCustoFabricacao: ").append(this.vlCustoFabricacao);
      buffer.append(" vlPrecoVendaRc: ").append(this.vlPrecoVendaRc);
      buffer.append(" dataStamp: ").append(this.dataStamp);
      buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
      buffer.append("]");
  
      return buffer.toString();
   }

	@Override
	public Double getVlMovimento() {
		return null;
	}
}
