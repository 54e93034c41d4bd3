/*
 * Holds the criteria of the employee-informe report as a bound bean: company, employee, production
 * order and a date range. Each setter fires a property change named after its field. The range is
 * stored twice, once as LocalDate and once as Date, and each pair has its own setters. Setting one
 * pair leaves the other unchanged, so callers must fill the pair that their query reads.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class InformeFuncionarioFilter implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Date dataInicial;
    private Date dataFinal;
    private Pessoa funcionario;
    private OrdemProducao ordemProducao;
    /**
     * Final delegate. Only listeners for all properties can be registered, and no event fires when
     * the old and new values are equal and non-null.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * Stores the value as given; nothing checks that dtInicial comes before dtFinal.
     */
    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }


    public Date getDataInicial() {
        return dataInicial;
    }

    /**
     * Updates only the Date bound; dtInicial is not recomputed from it.
     */
    public void setDataInicial(Date dataInicial) {
        Object oldValue = this.dataInicial;
        this.dataInicial = dataInicial;
        this.changeSupport.firePropertyChange("dataInicial", oldValue, dataInicial);
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(Date dataFinal) {
        Object oldValue = this.dataFinal;
        this.dataFinal = dataFinal;
        this.changeSupport.firePropertyChange("dataFinal", oldValue, dataFinal);
    }

    public Pessoa getFuncionario() {
        return funcionario;
    }

    public void setFuncionario(Pessoa funcionario) {
        Object oldValue = this.funcionario;
        this.funcionario = funcionario;
        this.changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    /**
     * Holds a single order, unlike the list of orders kept by the authorized-informe filter.
     */
    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        this.changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }
}
