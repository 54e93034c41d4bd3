/*
 * Serializable criteria bean for transporting pre-entries. It holds the logged company, a date
 * range, an origin enum, a user stamp, three entry numbers, and lists of origin systems and
 * companies. Every setter stores the value and then fires a property change named after the field,
 * with the old and new values. PropertyChangeSupport skips the event when both values are equal
 * and non-null, or both null. Listeners therefore hear only real changes.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class TransportePreLancamentoFilter implements Serializable {

    private Empresa empresaLogada;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private OrigemContabilEnum origemContabil;
    private String usuarioStamp;
    private Integer nrLancamentoOrigemPreLancamento;
    private Integer nrLancamentoContabil;
    private Integer nrLancamentoContabilMes;

    /**
     * Both lists start empty rather than null. Getters return the live list, so adding to it in
     * place fires no event.
     */
    private List<OrigemSistema> origensSistemas = new ArrayList<>();
    private List<Empresa> empresas = new ArrayList<>();

    /**
     * Every event is created with this filter as its source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * The event is fired on the new support, so listeners registered only on the old one never
     * hear of the swap and are not carried over. Passing null fails when firing.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        PropertyChangeSupport oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresaLogada() {
        return empresaLogada;
    }

    public void setEmpresaLogada(Empresa empresaLogada) {
        Empresa oldValue = this.empresaLogada;
        this.empresaLogada = empresaLogada;
        changeSupport.firePropertyChange("empresaLogada", oldValue, empresaLogada);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public OrigemContabilEnum getOrigemContabil() {
        return origemContabil;
    }

    public void setOrigemContabil(OrigemContabilEnum origemContabil) {
        OrigemContabilEnum oldValue = this.origemContabil;
        this.origemContabil = origemContabil;
        changeSupport.firePropertyChange("origemContabil", oldValue, origemContabil);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    /**
     * List.equals compares contents, so replacing the list with a new list holding the same
     * companies fires no event.
     */
    public void setEmpresas(List<Empresa> empresas) {
        List<Empresa> oldValue = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public List<OrigemSistema> getOrigensSistemas() {
        return origensSistemas;
    }

    public void setOrigensSistemas(List<OrigemSistema> origensSistemas) {
        List<OrigemSistema> oldValue = this.origensSistemas;
        this.origensSistemas = origensSistemas;
        changeSupport.firePropertyChange("origensSistemas", oldValue, origensSistemas);
    }

    public Integer getNrLancamentoOrigemPreLancamento() {
        return nrLancamentoOrigemPreLancamento;
    }

    /**
     * Equal Integer values, such as 5 replaced by another 5, produce no event.
     */
    public void setNrLancamentoOrigemPreLancamento(Integer nrLancamentoOrigemPreLancamento) {
        Integer oldValue = this.nrLancamentoOrigemPreLancamento;
        this.nrLancamentoOrigemPreLancamento = nrLancamentoOrigemPreLancamento;
        changeSupport.firePropertyChange("nrLancamentoOrigemPreLancamento", oldValue, nrLancamentoOrigemPreLancamento);
    }

    public Integer getNrLancamentoContabil() {
        return nrLancamentoContabil;
    }

    public void setNrLancamentoContabil(Integer nrLancamentoContabil) {
        Integer oldValue = this.nrLancamentoContabil;
        this.nrLancamentoContabil = nrLancamentoContabil;
        changeSupport.firePropertyChange("nrLancamentoContabil", oldValue, nrLancamentoContabil);
    }

    public Integer getNrLancamentoContabilMes() {
        return nrLancamentoContabilMes;
    }

    public void setNrLancamentoContabilMes(Integer nrLancamentoContabilMes) {
        Integer oldValue = this.nrLancamentoContabilMes;
        this.nrLancamentoContabilMes = nrLancamentoContabilMes;
        changeSupport.firePropertyChange("nrLancamentoContabilMes", oldValue, nrLancamentoContabilMes);
    }

}
