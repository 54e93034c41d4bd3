package com.belrifen.antara.fiscal.nota;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Holds the monetary amounts of a NotaFiscalTransporte, with the same bound-property pattern: each
 * setter fires a change event carrying the old and new value.
 */
public class NotaFiscalTransporteValores implements Serializable {
    /**
     * Kept apart from the notaFiscalTransporte reference; nothing here keeps this id in step with
     * that object's own id.
     */
    private Integer idNotaFiscalTransporte;
    private NotaFiscalTransporte notaFiscalTransporte;
    /**
     * Amounts are Double and may be null; callers doing arithmetic must handle null and binary
     * rounding, as 0.1 plus 0.2 gives 0.30000000000000004.
     */
    private Double vlFrete;
    private Double vlSeguro;
    private Double vlDespesasAcessorias;
    private String usuarioStamp;
    private Date dataStamp;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public NotaFiscalTransporteValores() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Get the value of vlFrete
     *
     * @return the value of vlFrete
     */
    public Double getVlFrete() {
        return vlFrete;
    }

    /**
     * Set the value of vlFrete
     *
     * @param vlFrete new value of vlFrete
     */
    public void setVlFrete(Double vlFrete) {
        Double oldValue = this.vlFrete;
        this.vlFrete = vlFrete;
        changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
    }

    /**
     * Get the value of vlSeguro
     *
     * @return the value of vlSeguro
     */
    public Double getVlSeguro() {
        return vlSeguro;
    }

    /**
     * Set the value of vlSeguro
     *
     * @param vlSeguro new value of vlSeguro
     */
    public void setVlSeguro(Double vlSeguro) {
        Double oldValue = this.vlSeguro;
        this.vlSeguro = vlSeguro;
        changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
    }

    /**
     * Get the value of vlDespesasAcessorias
     *
     * @return the value of vlDespesasAcessorias
     */
    public Double getVlDespesasAcessorias() {
        return vlDespesasAcessorias;
    }

    /**
     * Set the value of vlDespesasAcessorias
     *
     * @param vlDespesasAcessorias new value of vlDespesasAcessorias
     */
    public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {
        Double oldValue = this.vlDespesasAcessorias;
        this.vlDespesasAcessorias = vlDespesasAcessorias;
        changeSupport.firePropertyChange("vlDespesasAcessorias", oldValue, vlDespesasAcessorias);
    }


    /**
     * @return the usuarioStamp
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp the usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp= usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * @return the dataStamp
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp the dataStamp to set
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);        
    }

    /**
     * Only this side of the link changes; the transport object's notaFiscalTransporteValores field
     * is left untouched.
     */
    public void setNotaFiscalTransporte(NotaFiscalTransporte notaFiscalTransporte) {
        NotaFiscalTransporte oldValue  = this.notaFiscalTransporte;
        this.notaFiscalTransporte = notaFiscalTransporte;
        changeSupport.firePropertyChange("notaFiscalTransporte", oldValue , notaFiscalTransporte);
    }

    public NotaFiscalTransporte getNotaFiscalTransporte() {
        return notaFiscalTransporte;
    }
    public void setIdNotaFiscalTransporte(Integer idNotaFiscalTransporte) {
        Integer oldValue  = this.idNotaFiscalTransporte;
        this.idNotaFiscalTransporte = idNotaFiscalTransporte;
        changeSupport.firePropertyChange("idNotaFiscalTransporte", oldValue , idNotaFiscalTransporte);
    }

    public Integer getIdNotaFiscalTransporte() {
        return idNotaFiscalTransporte;
    }
}
