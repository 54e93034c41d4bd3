/*
 * Holds the choices for importing a payables sheet as a bound JavaBean, so a form can listen for
 * changes. Each setter saves the old value, stores the new one and fires a PropertyChangeEvent
 * named after the field through the shared changeSupport. Choosing an accounting suggestion also
 * resets the default history from that suggestion, and that reset fires its own events. The parsed
 * rows of the sheet are kept in titulosView.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Portador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.Serializable;
import java.util.List;

public class ImportaFolhaContasPagarFilter implements Serializable {


    private Empresa empresa;
    private String filePath;
    private File file;
    private EventoFinanceiro eventoFinanceiro;
    private SugestaoContabil sugestaoContabil;
    private IndiceEconomico indiceEconomico;
    private Portador portador;
    private String usuarioStamp;
    private List<ImportaFolhaContasPagarView> titulosView;
    private HistoricoPadrao historicoPadrao;
    /**
     * Shared by every setter. PropertyChangeSupport skips the event when the old and new values
     * are equal and non-null, so setting the same object again notifies no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    public void addPropertyChangeListener(PropertyChangeListener listener) {changeSupport.addPropertyChangeListener(listener); }
    public java.beans.PropertyChangeSupport getChangeSupport()
    {
        return this.changeSupport;
    }
    /**
     * Replacing this object drops every listener registered on the previous one, because setters
     * fire only through the current instance.
     */
    public void setChangeSupport(java.beans.PropertyChangeSupport value)
    { this.changeSupport = value; }
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa value) {
        Empresa oldValue = this.empresa;
        this.empresa = value;
        changeSupport.firePropertyChange("empresa", oldValue, value);
    }

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(EventoFinanceiro value) {
        EventoFinanceiro oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = value;
        changeSupport.firePropertyChange("eventoFinanceiro", oldValue, value);
    }

    public SugestaoContabil getSugestaoContabil() {
        return sugestaoContabil;
    }

    /**
     * Fires the suggestion change first, then clears historicoPadrao and, for a non-null
     * suggestion, sets it to the history of the first entry in getSugestoesContabeisContas.
     * Clearing first means a null suggestion leaves the history null. A non-null suggestion is
     * expected to hold at least one account entry, as index 0 is read directly. Listeners see up
     * to three events, in this order.
     */
    public void setSugestaoContabil(SugestaoContabil value) {
        SugestaoContabil oldValue = this.sugestaoContabil;
        this.sugestaoContabil = value;
        changeSupport.firePropertyChange("sugestaoContabil", oldValue, value);
        setHistoricoPadrao( null );
        if ( value != null){
            setHistoricoPadrao( value.getSugestoesContabeisContas().get(0).getHistoricoPadrao() );
        }
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico value) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = value;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, value);
    }

    public Portador getPortador() {
        return portador;
    }

    public void setPortador(Portador value) {
        Portador oldValue = this.portador;
        this.portador = value;
        changeSupport.firePropertyChange("portador", oldValue, value);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String value) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = value;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, value);
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String value) {
        String oldValue = this.filePath;
        this.filePath = value;
        changeSupport.firePropertyChange("filePath", oldValue, value);
    }

    public File getFile() {
        return file;
    }

    public void setFile(File value) {
        File oldValue = this.file;
        this.file = value;
        changeSupport.firePropertyChange("file", oldValue, value);
    }

    public List<ImportaFolhaContasPagarView> getTitulosView() {
        return titulosView;
    }

    /**
     * Fires with the list references, so changing the contents of the same list fires nothing;
     * pass a new list to notify listeners.
     */
    public void setTitulosView(List<ImportaFolhaContasPagarView> value) {
        List<ImportaFolhaContasPagarView> oldValue = this.titulosView;
        this.titulosView = value;
        changeSupport.firePropertyChange("titulosView", oldValue, value);
    }

    public HistoricoPadrao getHistoricoPadrao() {
        return historicoPadrao;
    }

    public void setHistoricoPadrao(HistoricoPadrao value) {
        HistoricoPadrao oldValue = this.historicoPadrao;
        this.historicoPadrao = value;
        changeSupport.firePropertyChange("historicoPadrao", oldValue, value);
    }
}
