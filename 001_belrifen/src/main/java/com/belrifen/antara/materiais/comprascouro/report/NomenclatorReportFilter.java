/*
 * Holds the selection values for a report: type code, a from/to year range, a number, two
 * characteristic details, an agent and a country. It does this as bound JavaBean properties that
 * notify registered listeners through one shared PropertyChangeSupport. getTxReport uses the type
 * code to choose which of two compiled Jasper report files to run.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class NomenclatorReportFilter implements Serializable {

    private String dmTipoNomenclator;
    /**
     * Lower end of the year range. Neither bound is checked against the other, and both may be
     * null.
     */
    private Integer nrAnoDe;
    private Integer nrAnoAte;
    private Integer nrNomenclator;
    private DetalheCaracteristica subCaracteristicaPele;
    private DetalheCaracteristica caracteristicaMedida;
    private Agenciador agenciador;
    private Pais pais;

    /**
     * Shared by every setter. Listeners added here receive events for all eight properties.
     */
    private PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    public NomenclatorReportFilter() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getNrAnoDe() {
        return nrAnoDe;
    }

    public void setNrAnoDe(Integer nrAnoDe) {
        Object oldValue = this.nrAnoDe;
        this.nrAnoDe = nrAnoDe;
        changeSupport.firePropertyChange("nrAnoDe", oldValue, nrAnoDe);
    }

    public Integer getNrAnoAte() {
        return nrAnoAte;
    }

    public void setNrAnoAte(Integer nrAnoAte) {
        Object oldValue = this.nrAnoAte;
        this.nrAnoAte = nrAnoAte;
        changeSupport.firePropertyChange("nrAnoAte", oldValue, nrAnoAte);
    }

    public Integer getNrNomenclator() {
        return nrNomenclator;
    }

    public void setNrNomenclator(Integer nrNomenclator) {
        // The local is typed Integer instead of Object, but it is passed to the same
        // firePropertyChange call, so notification behaves as in the other setters.
        Integer oldValue = this.nrNomenclator;
        this.nrNomenclator = nrNomenclator;
        changeSupport.firePropertyChange("nrNomenclator", oldValue, nrNomenclator);
    }

    public String getDmTipoNomenclator() {
        return dmTipoNomenclator;
    }

    /**
     * This value decides which report file getTxReport returns. Changing it changes the report
     * chosen on the next call.
     */
    public void setDmTipoNomenclator(String dmTipoNomenclator) {
        Object oldValue = this.dmTipoNomenclator;
        this.dmTipoNomenclator = dmTipoNomenclator;
        changeSupport.firePropertyChange("dmTipoNomenclator", oldValue, dmTipoNomenclator);
    }

   public DetalheCaracteristica getCaracteristicaMedida() {
      return caracteristicaMedida;
   }

   /**
    * Fires only when the new detail differs by equals from the current one, so equality on
    * DetalheCaracteristica decides whether listeners hear about a change.
    */
   public void setCaracteristicaMedida(DetalheCaracteristica caracteristicaMedida) {
      DetalheCaracteristica oldValue = this.caracteristicaMedida;
      this.caracteristicaMedida = caracteristicaMedida;
      changeSupport.firePropertyChange("caracteristicaMedida", oldValue, caracteristicaMedida);
   }
    public DetalheCaracteristica getSubCaracteristicaPele() {
        return subCaracteristicaPele;
    }

    public void setSubCaracteristicaPele(DetalheCaracteristica subCaracteristicaPele) {
        DetalheCaracteristica oldValue = this.subCaracteristicaPele;
        this.subCaracteristicaPele = subCaracteristicaPele;
        changeSupport.firePropertyChange("subCaracteristicaPele", oldValue, subCaracteristicaPele);
    }

    public Pais getPais() {
        return pais;
    }

    public void setPais(Pais pais) {
        Pais oldValue = this.pais;
        this.pais = pais;
        changeSupport.firePropertyChange("pais", oldValue, pais);
    }

    public Agenciador getAgenciador() {
        return agenciador;
    }

    public void setAgenciador(Agenciador agenciador) {
        Agenciador oldValue = this.agenciador;
        this.agenciador = agenciador;
        changeSupport.firePropertyChange("agenciador", oldValue, agenciador);
    }
    
    /**
     * Only the exact code "T" selects nomenclatorTamanhoRep.jasper. Any other value selects
     * nomenclatorClasseRep.jasper, and so does null, because "T".equals(null) is false and cannot
     * throw. For example "T" gives the tamanho report, while "C" or an unset type gives the classe
     * report.
     */
    public String getTxReport() {
      String txReport = "nomenclatorClasseRep.jasper";
      if ("T".equals(getDmTipoNomenclator())) {
         txReport = "nomenclatorTamanhoRep.jasper";
      }
      return txReport;
    }
}
