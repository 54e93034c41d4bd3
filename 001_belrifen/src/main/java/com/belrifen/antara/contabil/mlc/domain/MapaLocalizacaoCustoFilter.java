/*
 * Holds the search criteria for a cost-location map query: a date range, the MlcMapaCusto, an
 * economic index, a pagination flag, a company list and a somenteGerenciais switch. Each setter
 * fires a PropertyChangeSupport event. Two helpers turn the raw values into decisions: whether
 * pagination is skipped and whether the date range can be used.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class MapaLocalizacaoCustoFilter implements Serializable {
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private MlcMapaCusto mlcMapaCusto;
    private IndiceEconomico indiceEconomico;
    private SimNao dmIgnorarPaginacao;
    /**
     * Null until setEmpresas or the first addEmpresa call.
     */
    private List<Empresa> empresas;
    /**
     * Starts as false, but the setter accepts null, so the getter can return null.
     */
    private Boolean somenteGerenciais = false;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

    public LocalDate getDtInicial() {
        return dtInicial;
    }
    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }
    public LocalDate getDtFinal() {
        return dtFinal;
    }
    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }
    public MlcMapaCusto getMlcMapaCusto() {
        return mlcMapaCusto;
    }
    public void setMlcMapaCusto(MlcMapaCusto mlcMapaCusto) {
        Object oldValue = this.mlcMapaCusto;
        this.mlcMapaCusto = mlcMapaCusto;
        changeSupport.firePropertyChange("mlcMapaCusto", oldValue, mlcMapaCusto);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public SimNao getDmIgnorarPaginacao() {
        return dmIgnorarPaginacao;
    }

    public void setDmIgnorarPaginacao(SimNao dmIgnorarPaginacao) {
        Object oldValue = this.dmIgnorarPaginacao;
        this.dmIgnorarPaginacao = dmIgnorarPaginacao;
        changeSupport.firePropertyChange("dmIgnorarPaginacao", oldValue, dmIgnorarPaginacao);
    }

    /**
     * True only for SimNao.SIM; NAO and a null flag both mean pagination applies.
     */
    public boolean ignorarPaginacao() {
        return SimNao.SIM == getDmIgnorarPaginacao();
    }

    /**
     * Both dates must be set and the end must not come before the start. Equal dates count as a
     * valid one-day range, while an end one day before the start fails.
     */
    public boolean possuiPeriodoValido() {

        if(getDtInicial() == null) {
            return false;
        }

        if(getDtFinal() == null) {
            return false;
        }

        return !getDtFinal().isBefore(getDtInicial());
    }

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    public void setEmpresas(List<Empresa> empresas) {
        Object oldValue = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    /**
     * Creates the list by direct assignment, so unlike setEmpresas it fires no event, either for
     * the new list or for the added company. Duplicates are appended again.
     */
    public void addEmpresa(Empresa empresa) {

        if(empresas == null) {
            this.empresas = new ArrayList<>();
        }

        this.empresas.add(empresa);
    }

    public void setSomenteGerenciais(Boolean somenteGerenciais) {
        Object oldValue = this.somenteGerenciais;
        this.somenteGerenciais = somenteGerenciais;
        changeSupport.firePropertyChange("somenteGerenciais", oldValue, somenteGerenciais);
    }

    public Boolean getSomenteGerenciais() {
        return somenteGerenciais;
    }
}
