package com.belrifen.antara.fiscal.nota;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Totals of a NotaFiscal as nullable Doubles, with each setter firing a change event named after
 * its field.
 */
public class NotaFiscalValores implements Serializable {
    private Integer idNotaFiscal;
    private NotaFiscal notaFiscal;
    private Double vlProduto;
    private Double vlServico;
    /**
     * One signed field carries both adjustments: negative values are discounts and positive values
     * are surcharges, as getVlDesconto reads it.
     */
    private Double vlDescontoAcrescimo;
    private Double vlDescontoAcrescimoItem;
    private Double vlBaseVenda;
    private Double vlNota;
    private Double vlFaturado;    
    private String usuarioStamp;
    private Date dataStamp;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public NotaFiscalValores() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public NotaFiscal getNotaFiscal() {
        return notaFiscal;
    }

    public void setNotaFiscal(NotaFiscal notaFiscal) {
        NotaFiscal oldValue = this.notaFiscal;
        this.notaFiscal = notaFiscal;
        changeSupport.firePropertyChange("notaFiscal", oldValue, notaFiscal);
    }

    /**
     * Get the value of vlProduto
     *
     * @return the value of vlProduto
     */
    public Double getVlProduto() {
        return vlProduto;
    }

    /**
     * Set the value of vlProduto
     *
     * @param vlProduto new value of vlProduto
     */
    public void setVlProduto(Double vlProduto) {
        Double oldValue = this.vlProduto;
        this.vlProduto = vlProduto;
        changeSupport.firePropertyChange("vlProduto", oldValue, vlProduto);
    }

    /**
     * Get the value of vlServico
     *
     * @return the value of vlServico
     */
    public Double getVlServico() {
        return vlServico;
    }

    /**
     * Set the value of vlServico
     *
     * @param vlServico new value of vlServico
     */
    public void setVlServico(Double vlServico) {
        Double oldValue = this.vlServico;
        this.vlServico = vlServico;
        changeSupport.firePropertyChange("vlServico", oldValue, vlServico);
    }

    /**
     * Get the value of vlDescontoAcrescimo
     *
     * @return the value of vlDescontoAcrescimo
     */
    public Double getVlDescontoAcrescimo() {
        return vlDescontoAcrescimo;
    }
    
     /**
     * Get the discount part of vlDescontoAcrescimo
     *
     * @return the negative vlDescontoAcrescimo as a positive value, or 0.0 otherwise
     */
    public Double getVlDesconto() {
        
        // A null vlDescontoAcrescimo gives 0.0. Example:
        // -12.5 gives 12.5, while 8.0 or 0.0 gives 0.0. A surcharge never shows here.
        return ((vlDescontoAcrescimo != null && vlDescontoAcrescimo < 0) ? -1 * vlDescontoAcrescimo : 0.0);
    }

    /**
     * Set the value of vlDescontoAcrescimo
     *
     * @param vlDescontoAcrescimo new value of vlDescontoAcrescimo
     */
    public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
        Double oldValue = this.vlDescontoAcrescimo;
        this.vlDescontoAcrescimo = vlDescontoAcrescimo;
        changeSupport.firePropertyChange("vlDescontoAcrescimo", oldValue, vlDescontoAcrescimo);
    }

    public Double getVlDescontoAcrescimoItem() {
        // Stored separately from vlDescontoAcrescimo; nothing in this class combines the two.
        return vlDescontoAcrescimoItem;
    }

    public void setVlDescontoAcrescimoItem(Double vlDescontoAcrescimoItem) {
        Double oldValue = this.vlDescontoAcrescimoItem;
        this.vlDescontoAcrescimoItem = vlDescontoAcrescimoItem;
        changeSupport.firePropertyChange("vlDescontoAcrescimoItem", oldValue, vlDescontoAcrescimoItem);
        
    }
    /**
     * Get the value of vlBaseVenda
     *
     * @return the value of vlBaseVenda
     */
    public Double getVlBaseVenda() {
        return vlBaseVenda;
    }

    /**
     * Set the value of vlBaseVenda
     *
     * @param vlBaseVenda new value of vlBaseVenda
     */
    public void setVlBaseVenda(Double vlBaseVenda) {
        Double oldValue = this.vlBaseVenda;
        this.vlBaseVenda = vlBaseVenda;
        changeSupport.firePropertyChange("vlBaseVenda", oldValue, vlBaseVenda);
    }

    /**
     * Get the value of vlNota
     *
     * @return the value of vlNota
     */
    public Double getVlNota() {
        return vlNota;
    }

    /**
     * Set the value of vlNota
     *
     * @param vlNota new value of vlNota
     */
    public void setVlNota(Double vlNota) {
        Double oldValue = this.vlNota;
        this.vlNota = vlNota;
        changeSupport.firePropertyChange("vlNota", oldValue, vlNota);
    }

    /**
     * Get the value of vlFaturado
     *
     * @return the value of vlFaturado
     */
    public Double getVlFaturado() {
        return vlFaturado;
    }

    /**
     * Set the value of vlFaturado
     *
     * @param vlFaturado new value of vlFaturado
     */
    public void setVlFaturado(Double vlFaturado) {
        Double oldValue = this.vlFaturado;
        this.vlFaturado = vlFaturado;
        changeSupport.firePropertyChange("vlFaturado", oldValue, vlFaturado);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp= usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);        
    }

    /**
     * The id is not derived from notaFiscal; callers set both.
     */
    public void setIdNotaFiscal(Integer idNotaFiscal) {
        Integer oldValue  = this.idNotaFiscal;
        this.idNotaFiscal = idNotaFiscal;
        changeSupport.firePropertyChange("idNotaFiscal", oldValue , idNotaFiscal);
    }

    public Integer getIdNotaFiscal() {
        return idNotaFiscal;
    }
}
