/*
 * A serializable data bean for one referenced collection document. It holds the document number,
 * bank authentication code, amount, due and payment dates, federative unit and document code, a
 * link to an owning InformacaoComplementarNotaFiscal, and an audit user and timestamp. Each setter
 * captures the old value, stores the new one and fires a property change under the field's name
 * through the shared PropertyChangeSupport. There is no validation or derived state: getters
 * return exactly what was last set, and null is accepted for every field.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.CodigoDocumentoArrecadacao;
import com.belrifen.antara.geral.domain.UnidadeFederativa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class DocumentoArrecadacaoReferenciado implements Serializable {

    /**
     * Boxed identifier that stays null until setIdDocArrecadacaoReferenciado assigns it.
     */
    private Integer idDocArrecadacaoReferenciado;
    private String numeroDocumentoArrecadacao;
    private String codAutentificacaoBancaria;
    /**
     * The amount is a Double, so it carries binary floating-point rounding; null means no amount
     * has been set.
     */
    private Double vlDocumento;
    /**
     * Both dates are Joda-Time LocalDate values without time of day, and the bean never compares
     * them with each other.
     */
    private LocalDate dtVencimento;
    private LocalDate dtPagamento;
    private UnidadeFederativa unidadeFederativa;
    private CodigoDocumentoArrecadacao codDocumentoArrecadacao;
    /**
     * Back reference to the owning complementary-information object, which this class stores and
     * publishes but never reads.
     */
    private InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Created per instance with this bean as event source; registered listeners live here and are
     * serialized only if they are themselves serializable.
     */
    private PropertyChangeSupport changeSupport =
        new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public InformacaoComplementarNotaFiscal getInformacaoComplementarNotaFiscal() {
        return informacaoComplementarNotaFiscal;
    }

    public void setInformacaoComplementarNotaFiscal(InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal) {
        InformacaoComplementarNotaFiscal oldValue =
            this.informacaoComplementarNotaFiscal;
        this.informacaoComplementarNotaFiscal = informacaoComplementarNotaFiscal;
        // The property names passed to firePropertyChange match the field names, such as
        // "informacaoComplementarNotaFiscal", so listeners can filter on them.
        changeSupport.firePropertyChange("informacaoComplementarNotaFiscal",
                                         oldValue,
                                         informacaoComplementarNotaFiscal);
    }


    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * The Date is stored by reference, so mutating the caller's instance afterwards changes this
     * stamp without firing an event.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue,
                                         usuarioStamp);
    }

    public Integer getIdDocArrecadacaoReferenciado() {
        return idDocArrecadacaoReferenciado;
    }

    public void setIdDocArrecadacaoReferenciado(Integer idDocArrecadacaoReferenciado) {
        Integer oldValue = this.idDocArrecadacaoReferenciado;
        this.idDocArrecadacaoReferenciado = idDocArrecadacaoReferenciado;
        changeSupport.firePropertyChange("idDocArrecadacaoReferenciado",
                                         oldValue,
                                         idDocArrecadacaoReferenciado);
    }

    public UnidadeFederativa getUnidadeFederativa() {
        return unidadeFederativa;
    }

    public void setUnidadeFederativa(UnidadeFederativa unidadeFederativa) {
        UnidadeFederativa oldValue = this.unidadeFederativa;
        this.unidadeFederativa = unidadeFederativa;
        changeSupport.firePropertyChange("unidadeFederativa", oldValue,
                                         unidadeFederativa);
    }

    public String getNumeroDocumentoArrecadacao() {
        return numeroDocumentoArrecadacao;
    }

    public void setNumeroDocumentoArrecadacao(String numeroDocumentoArrecadacao) {
        String oldValue = this.numeroDocumentoArrecadacao;
        this.numeroDocumentoArrecadacao = numeroDocumentoArrecadacao;
        changeSupport.firePropertyChange("numeroDocumentoArrecadacao",
                                         oldValue,
                                         numeroDocumentoArrecadacao);
    }

    public String getCodAutentificacaoBancaria() {
        return codAutentificacaoBancaria;
    }

    /**
     * An event is published only when old and new differ: setting the same non-null string twice
     * notifies listeners once.
     */
    public void setCodAutentificacaoBancaria(String codAutentificacaoBancaria) {
        String oldValue = this.codAutentificacaoBancaria;
        this.codAutentificacaoBancaria = codAutentificacaoBancaria;
        changeSupport.firePropertyChange("codAutentificacaoBancaria",
                                         oldValue, codAutentificacaoBancaria);
    }

    public Double getVlDocumento() {
        return vlDocumento;
    }

    public void setVlDocumento(Double vlDocumento) {
        Double oldValue = this.vlDocumento;
        this.vlDocumento = vlDocumento;
        // Doubles are compared with equals, so setting 10.0 after 10.0 fires nothing, while going
        // from null to 10.0 fires.
        changeSupport.firePropertyChange("vlDocumento", oldValue, vlDocumento);
    }

    public LocalDate getDtVencimento() {
        return dtVencimento;
    }

    public void setDtVencimento(LocalDate dtVencimento) {
        LocalDate oldValue = this.dtVencimento;
        this.dtVencimento = dtVencimento;
        changeSupport.firePropertyChange("dtVencimento", oldValue, dtVencimento);
    }

    public LocalDate getDtPagamento() {
        return dtPagamento;
    }

    public void setDtPagamento(LocalDate dtPagamento) {
        LocalDate oldValue = this.dtPagamento;
        this.dtPagamento = dtPagamento;
        changeSupport.firePropertyChange("dtPagamento", oldValue, dtPagamento);
    }

    public CodigoDocumentoArrecadacao getCodDocumentoArrecadacao() {
        return codDocumentoArrecadacao;
    }

    public void setCodDocumentoArrecadacao(CodigoDocumentoArrecadacao codDocumentoArrecadacao) {
        CodigoDocumentoArrecadacao oldValue = this.codDocumentoArrecadacao;
        this.codDocumentoArrecadacao = codDocumentoArrecadacao;
        changeSupport.firePropertyChange("codDocumentoArrecadacao", oldValue,
                                         codDocumentoArrecadacao);
    }
}
