/*
 * Holds the query criteria for another report as a bound JavaBean, namely a company, LocalDate and
 * java.util.Date bounds, machine codes and a production order. Each setter fires a
 * PropertyChangeEvent after storing its value. No field has a default, so every criterion is null
 * until it is set.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class InformeRepFilter implements Serializable
{

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * dataInicial and dataFinal are independent of dtInicial and dtFinal, and nothing in this
     * class converts one pair into the other.
     */
    private Date dataInicial;
    private Date dataFinal;
    private String cdsMaquinas;
    private OrdemProducao ordemProducao;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);

    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }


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

    public Date getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(Date dataInicial) {
        Object oldValue = this.dataInicial;
        this.dataInicial = dataInicial;
        changeSupport.firePropertyChange("dataInicial", oldValue, dataInicial);
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(Date dataFinal) {
        Object oldValue = this.dataFinal;
        this.dataFinal = dataFinal;
        changeSupport.firePropertyChange("dataFinal", oldValue, dataFinal);
    }

    public String getCdsMaquinas() {
        return cdsMaquinas;
    }

    public void setCdsMaquinas(String cdsMaquinas) {
        Object oldValue = this.cdsMaquinas;
        this.cdsMaquinas = cdsMaquinas;
        changeSupport.firePropertyChange("cdsMaquinas", oldValue, cdsMaquinas);
    }
    
    /**
     * Returns true only when cdsMaquinas is non-null and not exactly the empty string, so a string
     * of blanks still counts as having machines.
     */
    public boolean hasMaquinas(){
    	
    	return this.cdsMaquinas != null && !"".equals(this.cdsMaquinas);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    /**
     * Although it is declared last, this is initialized before the constructor body runs, so
     * listeners can be added right after construction.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);



    /**
     * The constructor assigns nothing, which leaves both date pairs null, unlike
     * InformeProducaoReportFilter, which defaults to today.
     */
    public InformeRepFilter() {

    }
}
