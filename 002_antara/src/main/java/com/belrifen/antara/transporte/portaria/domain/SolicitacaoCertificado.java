/*
 * Holds one certificate request and its item lines as a JavaBean with bound properties. Like the
 * other domain beans, each setter records the old value, assigns the new one, and then notifies
 * listeners through the shared PropertyChangeSupport. Three read-only methods build text from the
 * stored fields: a hyphen-joined request code and two spelled-out dates. These methods fire no
 * events. The date methods need their dates set beforehand, and toString prints only the id and
 * stamp fields.
 */
package com.belrifen.antara.transporte.portaria.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class SolicitacaoCertificado implements Serializable {

    private Integer idSolicitacaoCertificado;
    private Empresa empresa;
    private String txNrOficial;
    private String txNrSerie;
    private Integer nrPermissao;
    private LocalDate dtSolicitacao;
    private LocalDate dtSaida;
    private String txLugarEmissao;
    private String txPaisDestino;
    private String txCidadeDestino;
    private String txTransporte;
    private String txObservacao;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * The SolicitacaoItem objects here each hold their own back-reference, and setting this list
     * does not update those references.
     */
    private List<SolicitacaoItem> solicitacoesItens;

    /**
     * The single support object is bound to this bean as the event source. An event is skipped
     * only when the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdSolicitacaoCertificado() {
        return idSolicitacaoCertificado;
    }

    /**
     * This follows the usual pattern: it captures the old value, assigns the new one, then fires
     * the event so that listeners read the new value.
     */
    public void setIdSolicitacaoCertificado(Integer idSolicitacaoCertificado) {
        Object oldValue = this.idSolicitacaoCertificado;
        this.idSolicitacaoCertificado = idSolicitacaoCertificado;
        changeSupport.firePropertyChange("idSolicitacaoCertificado", oldValue, idSolicitacaoCertificado);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getTxNrOficial() {
        return txNrOficial;
    }

    public void setTxNrOficial(String txNrOficial) {
        Object oldValue = this.txNrOficial;
        this.txNrOficial = txNrOficial;
        changeSupport.firePropertyChange("txNrOficial", oldValue, txNrOficial);
    }

    public String getTxNrSerie() {
        return txNrSerie;
    }

    public void setTxNrSerie(String txNrSerie) {
        Object oldValue = this.txNrSerie;
        this.txNrSerie = txNrSerie;
        changeSupport.firePropertyChange("txNrSerie", oldValue, txNrSerie);
    }

    public Integer getNrPermissao() {
        return nrPermissao;
    }

    public void setNrPermissao(Integer nrPermissao) {
        Object oldValue = this.nrPermissao;
        this.nrPermissao = nrPermissao;
        changeSupport.firePropertyChange("nrPermissao", oldValue, nrPermissao);
    }

    public LocalDate getDtSolicitacao() {
        return dtSolicitacao;
    }

    public void setDtSolicitacao(LocalDate dtSolicitacao) {
        Object oldValue = this.dtSolicitacao;
        this.dtSolicitacao = dtSolicitacao;
        changeSupport.firePropertyChange("dtSolicitacao", oldValue, dtSolicitacao);
    }

    public LocalDate getDtSaida() {
        return dtSaida;
    }

    public void setDtSaida(LocalDate dtSaida) {
        Object oldValue = this.dtSaida;
        this.dtSaida = dtSaida;
        changeSupport.firePropertyChange("dtSaida", oldValue, dtSaida);
    }

    public String getTxLugarEmissao() {
        return txLugarEmissao;
    }

    public void setTxLugarEmissao(String txLugarEmissao) {
        Object oldValue = this.txLugarEmissao;
        this.txLugarEmissao = txLugarEmissao;
        changeSupport.firePropertyChange("txLugarEmissao", oldValue, txLugarEmissao);
    }

    public String getTxPaisDestino() {
        return txPaisDestino;
    }

    public void setTxPaisDestino(String txPaisDestino) {
        Object oldValue = this.txPaisDestino;
        this.txPaisDestino = txPaisDestino;
        changeSupport.firePropertyChange("txPaisDestino", oldValue, txPaisDestino);
    }

    public String getTxCidadeDestino() {
        return txCidadeDestino;
    }

    public void setTxCidadeDestino(String txCidadeDestino) {
        Object oldValue = this.txCidadeDestino;
        this.txCidadeDestino = txCidadeDestino;
        changeSupport.firePropertyChange("txCidadeDestino", oldValue, txCidadeDestino);
    }

    public String getTxTransporte() {
        return txTransporte;
    }

    public void setTxTransporte(String txTransporte) {
        Object oldValue = this.txTransporte;
        this.txTransporte = txTransporte;
        changeSupport.firePropertyChange("txTransporte", oldValue, txTransporte);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    /**
     * @return the solicitacoesItens
     */
    public List<SolicitacaoItem> getSolicitacoesItens() {
        return solicitacoesItens;
    }

    /**
     * @param solicitacoesItens the solicitacoesItens to set
     */
    public void setSolicitacoesItens(List<SolicitacaoItem> solicitacoesItens) {
        // List equality compares elements, so replacing the list with an equal list, or with the
        // same instance, fires no event.
        Object oldValue = this.solicitacoesItens;
        this.solicitacoesItens = solicitacoesItens;
        changeSupport.firePropertyChange("solicitacoesItens", oldValue, solicitacoesItens);
    }
    
    /**
     * String concatenation prints a null part as the text "null". For example, "12", "A" and 345
     * give "12-A-345", and an unset permit number gives "12-A-null".
     */
    public String getTxSolicitacao(){
         return  getTxNrOficial() + "-" + getTxNrSerie() + "-" + getNrPermissao();
    }
    
    /**
     * The departure date must be set first, or the call to toDate throws a NullPointerException.
     * Joda's toDate gives midnight of that day in the default time zone, and the message stored
     * under key "DE" is passed to the formatter along with it.
     */
    public String getTxDataSaida(){
        return DateUtils.dataPorExtenso(getDtSaida().toDate(), DefaultMessages.get("DE"));
       
    }
    
    /**
     * This works like getTxDataSaida but uses the request date, and it likewise requires that date
     * to be non-null.
     */
    public String getTxDataSolicitacao(){
        return DateUtils.dataPorExtenso(getDtSolicitacao().toDate(), DefaultMessages.get("DE"));
       
    }
    
    /**
     * Only the id and the two stamp fields are printed, and null values appear as "null". Reading
     * these three fields never touches the dates, so toString cannot throw even on a fresh bean.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[SolicitacaoCertificado:");
        buffer.append(" idSolicitacaoCertificado: ");
        buffer.append(getIdSolicitacaoCertificado());
        buffer.append(" usuarioStamp: ");
        buffer.append(getUsuarioStamp());
        buffer.append(" dataStamp: ");
        buffer.append(getDataStamp());
        buffer.append("]");
        return buffer.toString();
    }
}
