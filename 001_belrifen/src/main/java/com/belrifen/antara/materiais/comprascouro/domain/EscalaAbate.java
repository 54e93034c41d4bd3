/*
 * Holds one schedule record for a company, a supplier and a year-month string. It can also carry a
 * purchase-order item, a product and a list of EscalaAbateDia day entries. Setters store the value
 * and then fire a PropertyChangeEvent named after the property through the shared changeSupport,
 * so bound listeners see the change. The year-month is kept as a String, and both the integer
 * setter and the LocalDate setter funnel into setNrAnoMes. Identity rests on idEscalaAbate alone,
 * and the day list is searched by date to return a single day entry.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class EscalaAbate implements Serializable {


    /**
     * Key used by equals and hashCode; until it is set, an instance equals only itself.
     */
    private Integer idEscalaAbate;
    private Empresa empresa;
    private Pessoa pessoaFornecedor;
    /**
     * Year and month as a digit string; getNrAnoMesInt parses it, so it must hold a valid int or
     * be null.
     */
    private String nrAnoMes;
    private ItemPedidoCompraCouro itemPedidoCompraCouro;
    private Produto produto;
    private ProprioTerceiro proprioTerceiro;
    private Date dataStamp;
    private String usuarioStamp;
    private List<EscalaAbateDia> escalasAbatesDias;
    
    /**
     * Helper date whose setter rewrites nrAnoMes; only its year and month-of-year are used.
     */
    private LocalDate dtAuxiliarNrAnoMes;
    

    /**
     * Shared by every setter; PropertyChangeSupport skips the event when old and new values are
     * non-null and equal.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdEscalaAbate() {
        return this.idEscalaAbate;
    }

    public void setIdEscalaAbate(Integer idEscalaAbate) {
        Integer oldValue = this.idEscalaAbate;
        this.idEscalaAbate = idEscalaAbate;
        changeSupport.firePropertyChange("idEscalaAbate", oldValue, idEscalaAbate);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Pessoa getPessoaFornecedor() {
        return this.pessoaFornecedor;
    }

    public void setPessoaFornecedor(Pessoa pessoaFornecedor) {
        Pessoa oldValue = this.pessoaFornecedor;
        this.pessoaFornecedor = pessoaFornecedor;
        changeSupport.firePropertyChange("pessoaFornecedor", oldValue, pessoaFornecedor);
    }

    public String getNrAnoMes() {
        return nrAnoMes;
    }
    
    /**
     * Converts to String and delegates, so listeners get a nrAnoMes event followed by a
     * nrAnoMesInt event. A null argument throws NullPointerException at toString, after the old
     * value is read but before anything changes.
     */
    public void setNrAnoMesInt(Integer nrAnoMes) {
        // Read before the change so the event carries the previous parsed value; this parse throws
        // NumberFormatException if the stored string is not numeric.
        Integer oldValue = getNrAnoMesInt();
        setNrAnoMes(nrAnoMes.toString());
        changeSupport.firePropertyChange("nrAnoMesInt", oldValue, nrAnoMes);
    }

    public Integer getNrAnoMesInt() {
        // Parses the stored string on every call, for example "202411" yields 202411, while null
        // stays null.
        return this.nrAnoMes !=null ? new Integer(nrAnoMes) : null;
    }
    
    public void setNrAnoMes(String nrAnoMes) {
        String oldValue = this.nrAnoMes;
        this.nrAnoMes = nrAnoMes;
        changeSupport.firePropertyChange("nrAnoMes", oldValue, nrAnoMes);
    }

    public ItemPedidoCompraCouro getItemPedidoCompraCouro() {
        return this.itemPedidoCompraCouro;
    }

    public void setItemPedidoCompraCouro(
            ItemPedidoCompraCouro itemPedidoCompraCouro) {
        ItemPedidoCompraCouro oldValue = this.itemPedidoCompraCouro;
        this.itemPedidoCompraCouro = itemPedidoCompraCouro;
        changeSupport.firePropertyChange("itemPedidoCompraCouro", oldValue, itemPedidoCompraCouro);
    }
    
    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }
    
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public List<EscalaAbateDia> getEscalasAbatesDias() {
        return escalasAbatesDias;
    }

    public void setEscalasAbatesDias(List<EscalaAbateDia> escalasAbatesDias) {
        List<EscalaAbateDia> oldValue = this.escalasAbatesDias;
        this.escalasAbatesDias = escalasAbatesDias;
        changeSupport.firePropertyChange("escalasAbatesDias", oldValue, escalasAbatesDias);
    }

   /**
    * Mixes the class name with the id, so the hash changes once the id is assigned.
    */
   public int hashCode() {
      return BeanUtils.calculateHashcode(this.getClass().getName(), idEscalaAbate);
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if ( (o == null)) {
         return false;
      }
      if (!(o instanceof EscalaAbate) ) {
         return false;
      }
      EscalaAbate castedObj = (EscalaAbate) o;
      // Both ids must be set; if either is null the objects count as unequal, even two new
      // instances holding the same data.
      if ( (this.idEscalaAbate != null) && (castedObj.getIdEscalaAbate() != null) ) {
         return this.idEscalaAbate.equals(castedObj.getIdEscalaAbate() );
      }
      return false;
   }

   /**
    * Prints only the scalar fields; the company, supplier, item, product and day list are left
    * out.
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("[EscalaAbate:");
      buffer.append(" idEscalaAbate: ").append(idEscalaAbate);
      buffer.append(" nrAnoMes: ").append(nrAnoMes);
      buffer.append(" dataStamp: ").append(dataStamp);
      buffer.append(" usuarioStamp: ").append(usuarioStamp);
      buffer.append("]");
      return buffer.toString();
   }

   public void setDtAuxiliarNrAnoMes(LocalDate dtAuxiliarNrAnoMes) {
        LocalDate oldValue = this.dtAuxiliarNrAnoMes;
        this.dtAuxiliarNrAnoMes = dtAuxiliarNrAnoMes;
        // The date event fires before nrAnoMes is rewritten, so listeners of dtAuxiliarNrAnoMes
        // still see the old year-month when notified.
        changeSupport.firePropertyChange("dtAuxiliarNrAnoMes", oldValue, dtAuxiliarNrAnoMes);
        // A null date clears only the helper field; nrAnoMes keeps its last value.
        if(dtAuxiliarNrAnoMes != null){
            // Joins the year and the month-of-year numbers as text, for example 2024 and 11 give
            // "202411". The result goes through setNrAnoMes so its event fires too.
            String anoMes = dtAuxiliarNrAnoMes.getYear()+""+dtAuxiliarNrAnoMes.getMonthOfYear();
            this.setNrAnoMes(anoMes);
            }
    }

    public LocalDate getDtAuxiliarNrAnoMes() {
        return dtAuxiliarNrAnoMes;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    /**
     * Scans the list in order and returns the first day whose date equals the argument. It returns
     * null when the collection check fails or no day matches. The argument is dereferenced, so it
     * must not be null once the list has entries.
     */
    public EscalaAbateDia getEscalaAbateDiaFromDate(LocalDate dtDayOfWeek) {
        if(CollectionsUtil.isNotEmpty(this.getEscalasAbatesDias()))
            for(EscalaAbateDia escalaAbateDia : this.getEscalasAbatesDias())
                if(dtDayOfWeek.equals(escalaAbateDia.getDtEscalaAbate()))
                    return escalaAbateDia;
        return null;
    }

   
   /**
    * Precedence is the product's state first, then the order item's own state, then the state of
    * the order item's product. When produto is set its answer is returned even if null, with no
    * fallback to the item. The last fallback assumes the item has a product.
    */
   public DetalheCaracteristica getEstadoPele() {
       if(getProduto() != null)
           return getProduto().getEstadoPele();
       if(getItemPedidoCompraCouro() != null){
           DetalheCaracteristica estadoPele = getItemPedidoCompraCouro().getEstadoPele();
           return estadoPele == null ? getItemPedidoCompraCouro().getProduto().getEstadoPele() : estadoPele;
       }
       return null;
   }

    public ProprioTerceiro getProprioTerceiro() {
        return proprioTerceiro;
    }

    public void setProprioTerceiro(ProprioTerceiro proprioTerceiro) {
        Object oldValue = this.proprioTerceiro;
        this.proprioTerceiro = proprioTerceiro;
        changeSupport.firePropertyChange("proprioTerceiro", oldValue, proprioTerceiro);
    }

}
