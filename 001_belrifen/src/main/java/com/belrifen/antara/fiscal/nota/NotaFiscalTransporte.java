package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.geral.domain.UnidadeFederativa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Bean for the transport data of a NotaFiscal. Each setter stores the new value and then fires a
 * change event named after the field, so bound UI or listeners see every edit made through
 * setters.
 */
public class NotaFiscalTransporte implements Serializable {

    private Integer idNotaFiscalTransporte;
    private TipoFrete tipoFrete;
    private UnidadeFederativa unidadeFederativa;
    private String nrPlaca;
    private Double qtPesoBruto;
    private Double qtPesoLiquido;
    private Integer qtVolumes;
    private String txEspecie;
    private String txMarca;
    private UnidadeFederativa unidadeFederativaCarreta;
    private String nrPlacaCarreta;
    private Pessoa pessoaTransportadora;
    private String nmMotorista;
    private String txViaTransporte;
    /**
     * Despite the "hr" prefix this holds a Joda LocalDate, so it carries a day with no time of
     * day; a departure time cannot be stored here.
     */
    private LocalDate hrSaida;
    /**
     * Back-reference to the owning note; setting it does not update any field on the NotaFiscal
     * side, so callers must keep both ends consistent.
     */
    private NotaFiscal notaFiscal;
    private String regTransp;
    private String regTranspCarreta;
    private UnidadeFederativa unidadeFederativaEmbarque;
    private String nmLocalEmbarque;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Freight, insurance and accessory-expense amounts live in this separate object; it may be
     * null until assigned.
     */
    private NotaFiscalTransporteValores notaFiscalTransporteValores;
    /**
     * Not marked transient, so serializing this bean also tries to serialize the support object
     * and its registered listeners; listeners that are not Serializable are skipped by
     * PropertyChangeSupport.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private String txNumero;
    private String txDescricaoLocalEmbarque;
    
    
    public NotaFiscalTransporte() {
    }

    /**
     * Listeners receive events only from setters; direct field changes or deserialization fire
     * nothing.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Get the value of tipoFrete
     *
     * @return the value of tipoFrete
     */
    public TipoFrete getTipoFrete() {
        return tipoFrete;
    }

    /**
     * Set the value of tipoFrete
     *
     * @param tipoFrete new value of tipoFrete
     */
    public void setTipoFrete(TipoFrete tipoFrete) {
        // The old value is read before assignment so the event can report it; firePropertyChange
        // fires nothing when old and new are equal by equals(), or when both are null.
        TipoFrete oldValue = this.tipoFrete;
        this.tipoFrete = tipoFrete;
        changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
    }

    /**
     * Get the value of unidadeFederativa
     *
     * @return the value of unidadeFederativa
     */
    public UnidadeFederativa getUnidadeFederativa() {
        return unidadeFederativa;
    }

    /**
     * Set the value of unidadeFederativa
     *
     * @param unidadeFederativa new value of unidadeFederativa
     */
    public void setUnidadeFederativa(UnidadeFederativa unidadeFederativa) {
        UnidadeFederativa oldValue = this.unidadeFederativa;
        this.unidadeFederativa = unidadeFederativa;
        changeSupport.firePropertyChange("unidadeFederativa", oldValue, unidadeFederativa);
    }

    /**
     * Get the value of nrPlaca
     *
     * @return the value of nrPlaca
     */
    public String getNrPlaca() {
        return nrPlaca;
    }

    /**
     * Set the value of nrPlaca
     *
     * @param nrPlaca new value of nrPlaca
     */
    public void setNrPlaca(String nrPlaca) {
        String oldValue = this.nrPlaca;
        this.nrPlaca = nrPlaca;
        changeSupport.firePropertyChange("nrPlaca", oldValue, nrPlaca);
    }

    /**
     * Get the value of qtPesoBruto
     *
     * @return the value of qtPesoBruto
     */
    public Double getQtPesoBruto() {
        return qtPesoBruto;
    }

    /**
     * Set the value of qtPesoBruto
     *
     * @param qtPesoBruto new value of qtPesoBruto
     */
    public void setQtPesoBruto(Double qtPesoBruto) {
        // Double values compare with equals(), so setting the same boxed weight again fires no
        // event, while 0.0 and -0.0 count as different and do fire.
        Double oldValue = this.qtPesoBruto;
        this.qtPesoBruto = qtPesoBruto;
        changeSupport.firePropertyChange("qtPesoBruto", oldValue, qtPesoBruto);
    }

    /**
     * Get the value of qtPesoLiquido
     *
     * @return the value of qtPesoLiquido
     */
    public Double getQtPesoLiquido() {
        return qtPesoLiquido;
    }

    /**
     * Set the value of qtPesoLiquido
     *
     * @param qtPesoLiquido new value of qtPesoLiquido
     */
    public void setQtPesoLiquido(Double qtPesoLiquido) {
        Double oldValue = this.qtPesoLiquido;
        this.qtPesoLiquido = qtPesoLiquido;
        changeSupport.firePropertyChange("qtPesoLiquido", oldValue, qtPesoLiquido);
    }

    /**
     * Get the value of qtVolumes
     *
     * @return the value of qtVolumes
     */
    public Integer getQtVolumes() {
        return qtVolumes;
    }

    /**
     * Set the value of qtVolumes
     *
     * @param qtVolumes new value of qtVolumes
     */
    public void setQtVolumes(Integer qtVolumes) {
        Integer oldValue = this.qtVolumes;
        this.qtVolumes = qtVolumes;
        changeSupport.firePropertyChange("qtVolumes", oldValue, qtVolumes);
    }

    /**
     * Get the value of txEspecie
     *
     * @return the value of txEspecie
     */
    public String getTxEspecie() {
        return txEspecie;
    }

    /**
     * Set the value of txEspecie
     *
     * @param txEspecie new value of txEspecie
     */
    public void setTxEspecie(String txEspecie) {
        String oldValue = this.txEspecie;
        this.txEspecie = txEspecie;
        changeSupport.firePropertyChange("txEspecie", oldValue, txEspecie);
    }

    /**
     * Get the value of txMarca
     *
     * @return the value of txMarca
     */
    public String getTxMarca() {
        return txMarca;
    }

    /**
     * Set the value of txMarca
     *
     * @param txMarca new value of txMarca
     */
    public void setTxMarca(String txMarca) {
        String oldValue = this.txMarca;
        this.txMarca = txMarca;
        changeSupport.firePropertyChange("txMarca", oldValue, txMarca);
    }

    /**
     * Get the value of unidadeFederativaCarreta
     *
     * @return the value of unidadeFederativaCarreta
     */
    public UnidadeFederativa getUnidadeFederativaCarreta() {
        return unidadeFederativaCarreta;
    }

    /**
     * Set the value of unidadeFederativaCarreta
     *
     * @param unidadeFederativaCarreta new value of unidadeFederativaCarreta
     */
    public void setUnidadeFederativaCarreta(UnidadeFederativa unidadeFederativaCarreta) {
        UnidadeFederativa oldValue = this.unidadeFederativaCarreta;
        this.unidadeFederativaCarreta = unidadeFederativaCarreta;
        changeSupport.firePropertyChange("unidadeFederativaCarreta", oldValue, unidadeFederativaCarreta);
    }

    /**
     * Get the value of nrPlacaCarreta
     *
     * @return the value of nrPlacaCarreta
     */
    public String getNrPlacaCarreta() {
        return nrPlacaCarreta;
    }

    /**
     * Set the value of nrPlacaCarreta
     *
     * @param nrPlacaCarreta new value of nrPlacaCarreta
     */
    public void setNrPlacaCarreta(String nrPlacaCarreta) {
        String oldValue = this.nrPlacaCarreta;
        this.nrPlacaCarreta = nrPlacaCarreta;
        changeSupport.firePropertyChange("nrPlacaCarreta", oldValue, nrPlacaCarreta);
    }

    /**
     * Get the value of pessoaTransportadora
     *
     * @return the value of pessoaTransportadora
     */
    public Pessoa getPessoaTransportadora() {
        return pessoaTransportadora;
    }

    /**
     * Set the value of pessoaTransportadora
     *
     * @param pessoaTransportadora new value of pessoaTransportadora
     */
    public void setPessoaTransportadora(Pessoa pessoaTransportadora) {
        Pessoa oldValue = this.pessoaTransportadora;
        this.pessoaTransportadora = pessoaTransportadora;
        changeSupport.firePropertyChange("pessoaTransportadora", oldValue, pessoaTransportadora);
    }

    /**
     * Get the value of nmMotorista
     *
     * @return the value of nmMotorista
     */
    public String getNmMotorista() {
        return nmMotorista;
    }

    /**
     * Set the value of nmMotorista
     *
     * @param nmMotorista new value of nmMotorista
     */
    public void setNmMotorista(String nmMotorista) {
        String oldValue = this.nmMotorista;
        this.nmMotorista = nmMotorista;
        changeSupport.firePropertyChange("nmMotorista", oldValue, nmMotorista);
    }

    /**
     * Get the value of txViaTransporte
     *
     * @return the value of txViaTransporte
     */
    public String getTxViaTransporte() {
        return txViaTransporte;
    }

    /**
     * Set the value of txViaTransporte
     *
     * @param txViaTransporte new value of txViaTransporte
     */
    public void setTxViaTransporte(String txViaTransporte) {
        String oldValue = this.txViaTransporte;
        this.txViaTransporte = txViaTransporte;
        changeSupport.firePropertyChange("txViaTransporte", oldValue, txViaTransporte);
    }

    /**
     * Get the value of hrSaida
     *
     * @return the value of hrSaida
     */
    public LocalDate getHrSaida() {
        return hrSaida;
    }

    /**
     * Set the value of hrSaida
     *
     * @param hrSaida new value of hrSaida
     */
    public void setHrSaida(LocalDate hrSaida) {
        // LocalDate equality compares only the date, so setting the same day again fires no event.
        LocalDate oldValue = this.hrSaida;
        this.hrSaida = hrSaida;
        changeSupport.firePropertyChange("hrSaida", oldValue, hrSaida);
    }

    /**
     * Does not set the back-reference on the given values object; its notaFiscalTransporte stays
     * as it was.
     */
    public void setNotaFiscalTransporteValores(NotaFiscalTransporteValores notaFiscalTransporteValores) {
        NotaFiscalTransporteValores oldValue = this.notaFiscalTransporteValores;
        this.notaFiscalTransporteValores = notaFiscalTransporteValores;
        changeSupport.firePropertyChange("notaFiscalTransporteValores", oldValue, notaFiscalTransporteValores);
    }

    public NotaFiscalTransporteValores getNotaFiscalTransporteValores() {
        return notaFiscalTransporteValores;
    }

    public void setTxNumero(String txNumero) {
        String oldValue = this.txNumero;
        this.txNumero = txNumero;
        changeSupport.firePropertyChange("txNumero", oldValue, txNumero);
        
    }

    public String getTxNumero() {
        return txNumero;
    }

    /**
     * @return the idNotaFiscalTransporte
     */
    public Integer getIdNotaFiscalTransporte() {
        return idNotaFiscalTransporte;
    }

    /**
     * @param idNotaFiscalTransporte the idNotaFiscalTransporte to set
     */
    public void setIdNotaFiscalTransporte(Integer idNotaFiscalTransporte) {
        Integer oldValue  = this.idNotaFiscalTransporte;
        this.idNotaFiscalTransporte = idNotaFiscalTransporte;
        changeSupport.firePropertyChange("idNotaFiscalTransporte", oldValue , idNotaFiscalTransporte);
    }
    
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp the dataStamp to set
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue  = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue , dataStamp);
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
        String oldValue  = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue , usuarioStamp);
    }

    /**
     * Event name "notaFiscal" must match the property name listeners and bindings register for;
     * renaming the field without changing this string breaks them silently.
     */
    public void setNotaFiscal(NotaFiscal notaFiscal) {
        NotaFiscal oldValue  = this.notaFiscal;
        this.notaFiscal = notaFiscal;
        changeSupport.firePropertyChange("notaFiscal", oldValue , notaFiscal);
    }

    public NotaFiscal getNotaFiscal() {
        return notaFiscal;
    }

    public void setRegTransp(String regTransp) {
        String oldValue  = this.regTransp;
        this.regTransp = regTransp;
        changeSupport.firePropertyChange("regTransp", oldValue , regTransp);
    }

    public String getRegTransp() {
        return regTransp;
    }

    public void setRegTranspCarreta(String regTranspCarreta) {
        String oldValue  = this.regTranspCarreta;
        this.regTranspCarreta = regTranspCarreta;
        changeSupport.firePropertyChange("regTranspCarreta", oldValue , regTranspCarreta);
    }

    public String getRegTranspCarreta() {
        return regTranspCarreta;
    }

    /**
     * @return the unidadeFederativaEmbarque
     */
    public UnidadeFederativa getUnidadeFederativaEmbarque() {
        return unidadeFederativaEmbarque;
    }

    /**
     * @param unidadeFederativaEmbarque the unidadeFederativaEmbarque to set
     */
    public void setUnidadeFederativaEmbarque(UnidadeFederativa unidadeFederativaEmbarque) {
        UnidadeFederativa oldValue  = this.unidadeFederativaEmbarque;
        this.unidadeFederativaEmbarque = unidadeFederativaEmbarque;
        changeSupport.firePropertyChange("unidadeFederativaEmbarque", oldValue , unidadeFederativaEmbarque);
    }

    /**
     * @return the nmLocalEmbarque
     */
    public String getNmLocalEmbarque() {
        return nmLocalEmbarque;
    }

    /**
     * @param nmLocalEmbarque the nmLocalEmbarque to set
     */
    public void setNmLocalEmbarque(String nmLocalEmbarque) {
        String oldValue  = this.nmLocalEmbarque;
        this.nmLocalEmbarque = nmLocalEmbarque;
        changeSupport.firePropertyChange("nmLocalEmbarque", oldValue , nmLocalEmbarque);
    }

    /**
     * @return the txDescricaoLocalEmbarque
     */
    public String getTxDescricaoLocalEmbarque() {
        return this.txDescricaoLocalEmbarque;
    }

    /**
     * @param txDescricaoLocalEmbarque the txDescricaoLocalEmbarque to set
     */
    public void setTxDescricaoLocalEmbarque(String txDescricaoLocalEmbarque) {
        String oldValue  = this.txDescricaoLocalEmbarque;
        this.txDescricaoLocalEmbarque = txDescricaoLocalEmbarque;
        changeSupport.firePropertyChange("txDescricaoLocalEmbarque", oldValue , txDescricaoLocalEmbarque);
    }
}
