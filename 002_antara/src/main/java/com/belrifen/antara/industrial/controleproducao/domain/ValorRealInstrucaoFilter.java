/*
 * Holds the criteria that ValorRealInstrucaoService passes to the DAO's queryList: a date range,
 * several code strings, a SimNao choice and the logged company code. Each setter stores the new
 * value and then fires a property change with the old and new values through the shared
 * changeSupport, so registered listeners see each change. PropertyChangeSupport skips the event
 * when the old and new values are equal and non-null, so setting the same value twice notifies
 * only once.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ValorRealInstrucaoFilter implements Serializable {
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String cdsTiposOps;
    private String cdsArtigos;
    private String cdsCores;
    private String cdsClientes;
    private String cdsOperacoes;
    private SimNao operacaoRealizada;
    private Integer cdEmpresaLogada;

    /**
     * Created per instance with this filter as the event source. The add and remove methods
     * register listeners here, and every setter fires through it.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {this.changeSupport.addPropertyChangeListener(listener);}
    public void removePropertyChangeListener(PropertyChangeListener listener) {this.changeSupport.removePropertyChangeListener(listener);}

    public LocalDate getDtInicial() {return dtInicial;}
    public void setDtInicial(LocalDate dtInicial) {
        // The old value is read before the assignment. If the order were swapped, the event would
        // report the new value as the old one and, being equal, would not fire at all.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {return dtFinal;}
    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdsTiposOps() {return cdsTiposOps;}
    public void setCdsTiposOps(String cdsTiposOps) {
        Object oldValue = this.cdsTiposOps;
        this.cdsTiposOps = cdsTiposOps;
        this.changeSupport.firePropertyChange("cdsTiposOps", oldValue, cdsTiposOps);
    }

    public String getCdsArtigos() {return cdsArtigos;}
    public void setCdsArtigos(String cdsArtigos) {
        Object oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        this.changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
    }

    public String getCdsCores() {return cdsCores;}
    public void setCdsCores(String cdsCores) {
        Object oldValue = this.cdsCores;
        this.cdsCores = cdsCores;
        this.changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
    }

    public String getCdsClientes() {return cdsClientes;}
    public void setCdsClientes(String cdsClientes) {
        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        this.changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
    }

    public String getCdsOperacoes() {return cdsOperacoes;}
    public void setCdsOperacoes(String cdsOperacoes) {
        Object oldValue = this.cdsOperacoes;
        this.cdsOperacoes = cdsOperacoes;
        this.changeSupport.firePropertyChange("cdsOperacoes", oldValue, cdsOperacoes);
    }

    public Integer getCdEmpresaLogada() {return cdEmpresaLogada;}
    public void setCdEmpresaLogada(Integer cdEmpresaLogada) {
        Object oldValue = this.cdEmpresaLogada;
        this.cdEmpresaLogada = cdEmpresaLogada;
        // Integer values are compared with equals, so setting 5 again after 5 fires nothing.
        this.changeSupport.firePropertyChange("cdEmpresaLogada", oldValue, cdEmpresaLogada);
    }

    public SimNao getOperacaoRealizada() {return operacaoRealizada;}
    public void setOperacaoRealizada(SimNao operacaoRealizada) {
        Object oldValue = this.operacaoRealizada;
        this.operacaoRealizada = operacaoRealizada;
        // A null to null change still fires, because PropertyChangeSupport suppresses only equal
        // non-null pairs.
        this.changeSupport.firePropertyChange("operacaoRealizada", oldValue, operacaoRealizada);
    }
}
