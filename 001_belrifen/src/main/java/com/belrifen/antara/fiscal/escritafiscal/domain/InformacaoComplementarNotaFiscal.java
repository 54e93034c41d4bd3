/*
 * Holds the complementary text of one fiscal note as a bound bean tied to either a NotaCliente or
 * a NotaFornecedor, with a TextoGeral, free text, five lists of referenced records and a date and
 * user stamp. Each setter stores the new value first and then reports it through one shared
 * PropertyChangeSupport, so a listener that reads the bean during the event already sees the new
 * value. getNotaFiscal derives the NotaFiscal from whichever note is set. Both note setters also
 * announce that derived value as a "notaFiscal" event. Lists are kept by reference, so edits made
 * through a list returned by a getter reach this object without any event.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class InformacaoComplementarNotaFiscal implements Serializable {

    private Integer                                 idInfCompNotaFiscal;
    /**
     * notaCliente and notaFornecedor are not exclusive here. getNotaFiscal checks notaCliente
     * first, so when both are set, notaFornecedor has no effect on the derived note.
     */
    private NotaCliente                             notaCliente;
    private NotaFornecedor                          notaFornecedor;
    private TextoGeral                              textoGeral;
    private String                                  textoComplemento;
    private Date                                    dataStamp;
    private String                                  usuarioStamp;
    private java.util.List<ProcessoReferenciado>    listaProcessosReferenciados;
    private java.util.List<DocumentoArrecadacaoReferenciado> listaDocumentosArrecadacoesReferenciados;
    private java.util.List<DocumentoFiscalReferenciado>      listaDocumentosFiscaisReferenciados;
    private java.util.List<CupomFiscalReferenciado>          listaCuponsFiscaisReferenciados;
    private java.util.List<LocalColeta>                      listaLocaisColetas;
    /**
     * PropertyChangeSupport drops an event only when the old and new values are both non-null and
     * equal. Setting the same non-null value twice therefore notifies once, while null to null
     * still notifies.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }





    public NotaCliente getNotaCliente() {
        return notaCliente;
    }

    public void setNotaCliente(NotaCliente notaCliente) {
        NotaCliente oldValue = this.notaCliente;
        this.notaCliente = notaCliente;
        changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
        // The derived event always passes null as the old value, so it fires on every call, even
        // when the resulting note is unchanged or null. It comes after the notaCliente event, so
        // both events see the field already updated.
        changeSupport.firePropertyChange("notaFiscal", null, this.getNotaFiscal());
    }

    public NotaFornecedor getNotaFornecedor() {
        return notaFornecedor;
    }

    public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
        NotaFornecedor oldValue = this.notaFornecedor;
        this.notaFornecedor = notaFornecedor;
        changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
        // This sends the same derived event as setNotaCliente. If a notaCliente is also set, the
        // event carries the client note's saida, not anything from the supplier note just stored.
        changeSupport.firePropertyChange("notaFiscal", null, this.getNotaFiscal());
    }

    public TextoGeral getTextoGeral() {
        return textoGeral;
    }

    public void setTextoGeral(TextoGeral textoGeral) {
        TextoGeral oldValue = this.textoGeral;
        this.textoGeral = textoGeral;
        changeSupport.firePropertyChange("textoGeral", oldValue, textoGeral);
    }

    public String getTextoComplemento() {
        return textoComplemento;
    }

    public void setTextoComplemento(String textoComplemento) {
        String oldValue = this.textoComplemento;
        this.textoComplemento = textoComplemento;
        changeSupport.firePropertyChange("textoComplemento", oldValue, textoComplemento);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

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
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Integer getIdInfCompNotaFiscal() {
        return idInfCompNotaFiscal;
    }

    public void setIdInfCompNotaFiscal(Integer idInfCompNotaFiscal) {
        Integer oldValue = this.idInfCompNotaFiscal;
        this.idInfCompNotaFiscal = idInfCompNotaFiscal;
        changeSupport.firePropertyChange("idInfCompNotaFiscal", oldValue, idInfCompNotaFiscal);
    }

    /**
     * Returns the stored list itself, so adding to it or removing from it changes this object
     * without firing listaProcessosReferenciados.
     */
    public java.util.List<ProcessoReferenciado> getListaProcessosReferenciados() {
        return listaProcessosReferenciados;
    }

    public java.util.List<DocumentoArrecadacaoReferenciado> getListaDocumentosArrecadacoesReferenciados() {
        return listaDocumentosArrecadacoesReferenciados;
    }

    public void setListaDocumentosArrecadacoesReferenciados(java.util.List<DocumentoArrecadacaoReferenciado> listaDocumentosArrecadacoesReferenciados) {
        List<DocumentoArrecadacaoReferenciado> oldValue = this.listaDocumentosArrecadacoesReferenciados;
        this.listaDocumentosArrecadacoesReferenciados = listaDocumentosArrecadacoesReferenciados;
        changeSupport.firePropertyChange("listaDocumentosArrecadacoesReferenciados", oldValue, listaDocumentosArrecadacoesReferenciados);
    }

    public java.util.List<DocumentoFiscalReferenciado> getListaDocumentosFiscaisReferenciados() {
        return listaDocumentosFiscaisReferenciados;
    }

    public void setListaDocumentosFiscaisReferenciados(java.util.List<DocumentoFiscalReferenciado> listaDocumentosFiscaisReferenciados) {
        List<DocumentoFiscalReferenciado> oldValue = this.listaDocumentosFiscaisReferenciados;
        this.listaDocumentosFiscaisReferenciados = listaDocumentosFiscaisReferenciados;
        changeSupport.firePropertyChange("listaDocumentosFiscaisReferenciados", oldValue, listaDocumentosFiscaisReferenciados);
    }

    public java.util.List<CupomFiscalReferenciado> getListaCuponsFiscaisReferenciados() {
        return listaCuponsFiscaisReferenciados;
    }

    public void setListaCuponsFiscaisReferenciados(java.util.List<CupomFiscalReferenciado> listaCuponsFiscaisReferenciados) {
        List<CupomFiscalReferenciado> oldValue = this.listaCuponsFiscaisReferenciados;
        this.listaCuponsFiscaisReferenciados = listaCuponsFiscaisReferenciados;
        changeSupport.firePropertyChange("listaCuponsFiscaisReferenciados", oldValue, listaCuponsFiscaisReferenciados);
    }

    public java.util.List<LocalColeta> getListaLocaisColetas() {
        return listaLocaisColetas;
    }

    public void setListaLocaisColetas(java.util.List<LocalColeta> listaLocaisColetas) {
        List<LocalColeta> oldValue = this.listaLocaisColetas;
        this.listaLocaisColetas = listaLocaisColetas;
        changeSupport.firePropertyChange("listaLocaisColetas", oldValue, listaLocaisColetas);
    }

    /**
     * Replacing the list with a different list that has equal elements fires nothing, because
     * List.equals compares the elements.
     */
    public void setListaProcessosReferenciados(java.util.List<ProcessoReferenciado> listaProcessosReferenciados) {
        List<ProcessoReferenciado> oldValue = this.listaProcessosReferenciados;
        this.listaProcessosReferenciados = listaProcessosReferenciados;
        changeSupport.firePropertyChange("listaProcessosReferenciados", oldValue, listaProcessosReferenciados);
    }

    /**
     * Prefers the client note's NotaFiscalSaida over the supplier note's NotaFiscalEntrada. For
     * example, with both notes set the result is the client saida, and with both null the result
     * is null.
     */
    public NotaFiscal getNotaFiscal() {
        if(notaCliente != null) {
            return notaCliente.getNotaFiscalSaida();
        }

        // This is reached only when notaCliente is null. A supplier note whose
        // getNotaFiscalEntrada gives null also yields null.
        if(notaFornecedor != null) {
            return notaFornecedor.getNotaFiscalEntrada();
        }

        return null;
    }
}
