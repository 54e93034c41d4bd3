/*
 * Represents one forecast line: a product and client with a unit of measure, belonging to a
 * SaleForecastVersion and split into SaleForecastPeriod entries. Value totals and average price
 * are derived on each call by summing the periods, and only when the owning forecast has an
 * economic index; quantity totals ignore that index. addSaleForecastPeriod links each period back
 * to this item before storing it. Setters fire property-change events named after their fields.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <b>SaleForecastItem</b>
 * <p>
 * The particular part of a sale forecast.
 * <p>
 */

public class SaleForecastItem implements Serializable {

    /**
     * Owning version; getVlPrecoMedio and getTotalValor go through it to reach the forecast's
     * economic index.
     */
    private SaleForecastVersion saleForecastVersion;

    private Integer idSaleForecastItem;

    private Produto produto;

    private Pessoa cliente;

    private List<SaleForecastPeriod> periodos;

    private UnidadeMedida unidadeMedida;

    private String usuarioStamp;

    private Date dataStamp;
    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Requires saleForecastVersion and its forecast to be set; returns 0.0 without an index,
     * otherwise total value divided by total quantity.
     */
    public Double getVlPrecoMedio() {
        
        IndiceEconomico indice = this.getSaleForecastVersion().getSaleForecast().getIndiceEconomico();
        
        if (null == indice) {
            return 0.0;
        }
        
        Double vlTotal = this.getTotalValor();
        Double qtTotalItem = this.getQtTotalItem();
        
        // Double division: periods worth 100 and 50 with quantities 10 and 5 give 150 / 15 = 10.0;
        // zero quantity yields Infinity, or NaN when the value is also zero.
        return vlTotal / qtTotalItem;
        
    }
    
    public Double getTotalValor() {
        
        IndiceEconomico indice = this.getSaleForecastVersion().getSaleForecast().getIndiceEconomico();
        
        if (null == indice) {
            return 0.0;
        }
        
        // Starts at zero, so an empty period list gives 0.0.
        Double vlAcumulado = 0.0;
                
        // getPeriodos does not create a list, so periods must be set or added before totals are
        // requested.
        List<SaleForecastPeriod> lsPeriods = this.getPeriodos();
        Double vlTotalItem;
        for (SaleForecastPeriod itPeriod : lsPeriods) {
            vlTotalItem = itPeriod.getVlTotalItem();
            vlAcumulado = vlAcumulado + vlTotalItem;
        }
        return vlAcumulado;

    }
    
    public  Double getQtTotalItem() {
        
        Double valor = 0.0;
        
        // Reads the field directly and skips the index check, so quantity is summed even when
        // value totals return 0.0.
        for (SaleForecastPeriod periodo : this.periodos) {
            valor = valor + periodo.getQtPeriodo();
        }
        
        return valor;
        
    }
    
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
        
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
        
    }

    public SaleForecastVersion getSaleForecastVersion() {
        return saleForecastVersion;
    }

    public void setSaleForecastVersion(SaleForecastVersion saleForecastVersion) {
        Object oldValue = this.saleForecastVersion;
        this.saleForecastVersion = saleForecastVersion;
        
        this.changeSupport.firePropertyChange("saleForecastVersion", oldValue, saleForecastVersion);
        
    }

    public Integer getIdSaleForecastItem() {
        return idSaleForecastItem;
    }

    public void setIdSaleForecastItem(Integer idSaleForecastItem) {
        Object oldValue = this.idSaleForecastItem;
        this.idSaleForecastItem = idSaleForecastItem;
        
        this.changeSupport.firePropertyChange("idSaleForecastItem", oldValue, idSaleForecastItem);
        
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        
        this.changeSupport.firePropertyChange("produto", oldValue, produto);
        
    }

    /**
     * Returns the stored list itself, which stays null until setPeriodos or addSaleForecastPeriod
     * assigns one.
     */
    public List<SaleForecastPeriod> getPeriodos() {
        return periodos;
    }

    /**
     * Replaces the list without setting each period's item back-reference, unlike
     * addSaleForecastPeriod.
     */
    public void setPeriodos(List<SaleForecastPeriod> periodos) {
        Object oldValue = this.periodos;
        this.periodos = periodos;
        
        this.changeSupport.firePropertyChange("periodos", oldValue, periodos);
        
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        
        this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
        
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
        
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
        
    }

    public void addSaleForecastPeriod(SaleForecastPeriod periodo) {
        // The old value is always null and the new value is the single added period, so this
        // periodos event fires on each add and carries a period rather than a list.
        Object oldValue = null;
        if (this.periodos == null) {
            this.periodos = new ArrayList<>();

        }
        // Links the period to this item first; a null period fails here before the list is
        // touched.
        periodo.setSaleForecastItem(this);
        this.periodos.add(periodo);
        
        this.changeSupport.firePropertyChange("periodos", oldValue, periodo);
        
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        
        this.changeSupport.firePropertyChange("cliente", oldValue, cliente);
        
    }

}
