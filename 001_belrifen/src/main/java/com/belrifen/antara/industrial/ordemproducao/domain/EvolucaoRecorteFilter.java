/*
 * Serializable set of filter values: an Empresa, a month held as a LocalDate, a string of article
 * codes and three SimNao switches that choose which weights to sum. The month can be set either as
 * a LocalDate or as an Integer in yyyyMM form. Both paths end in setDtMesAno, which fires change
 * events for dtMesAno and for the derived cdMesAno, so listeners bound to either one stay in step.
 * The switches start with inicial on and the other two off, and isRecortePreenchido reports
 * whether at least one is on.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class EvolucaoRecorteFilter implements Serializable {

    private Empresa empresa;
    private LocalDate dtMesAno;
    private String cdsArtigos;
    private SimNao dmSomaPesoInicial = SimNao.SIM;
    private SimNao dmSomaPesoIntermediario = SimNao.NAO;
    private SimNao dmSomaPesoFinal = SimNao.NAO;

    /*
    * Listener generate
    * */

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /*
    * Fim Listener generate
    * */

    public void setDtMesAno(LocalDate dtMesAno) {
        // The derived code is read before the field changes, so the second event carries the true
        // old yyyyMM value.
        Integer oldValueCd = getCdMesAno();
        Object oldValue = this.dtMesAno;
        this.dtMesAno = dtMesAno;
        changeSupport.firePropertyChange("dtMesAno", oldValue, this.dtMesAno);
        changeSupport.firePropertyChange("cdMesAno", oldValueCd, getCdMesAno());

    }

    public LocalDate getDtMesAno() {
        return dtMesAno;
    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {
        Object oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos", oldValue, this.cdsArtigos);

    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);

    }

    public Integer getCdMesAno() {
        Integer value = null;
        if (dtMesAno != null) {
            // Formats only the year and month as digits and parses them, so year 2015, month 7
            // becomes 201507. The day is dropped, and a null date gives null.
            String strValue = dtMesAno.toString("yyyyMM");
            value = Integer.valueOf(strValue);
        }

        return value;
    }

    public void setCdMesAno(Integer cdMesAno) {
        if (cdMesAno == null) {
            this.setDtMesAno(null);
        } else {
            // cdMesAno no formato yyyyMM
            int ano = (cdMesAno / 100);
            // Integer division gives the year and the remainder gives the month, so 201507 splits
            // into ano 2015 and mes 7. A month outside 1 to 12 makes Joda's withMonthOfYear throw.
            int mes = (cdMesAno - (ano * 100));
            // Starts from today's date and replaces the year, then the month, then the day, so the
            // result is the first day of the month that cdMesAno names.
            LocalDate value = new LocalDate();
            value = value.withYear(ano);
            value = value.withMonthOfYear(mes);
            value = value.withDayOfMonth(1);
            this.setDtMesAno(value);
        }

    }

    public SimNao getDmSomaPesoInicial() {
        return dmSomaPesoInicial;
    }

    public void setDmSomaPesoInicial(SimNao dmSomaPesoInicial) {
        Object oldValue = this.dmSomaPesoInicial;
        this.dmSomaPesoInicial = dmSomaPesoInicial;
        changeSupport.firePropertyChange("dmSomaPesoInicial", oldValue, dmSomaPesoInicial);

    }

    public SimNao getDmSomaPesoIntermediario() {
        return dmSomaPesoIntermediario;
    }

    public void setDmSomaPesoIntermediario(SimNao dmSomaPesoIntermediario) {
        Object oldValue = this.dmSomaPesoIntermediario;
        this.dmSomaPesoIntermediario = dmSomaPesoIntermediario;
        changeSupport.firePropertyChange("dmSomaPesoIntermediario", oldValue, dmSomaPesoIntermediario);

    }

    public SimNao getDmSomaPesoFinal() {
        return dmSomaPesoFinal;
    }

    public void setDmSomaPesoFinal(SimNao dmSomaPesoFinal) {
        Object oldValue = this.dmSomaPesoFinal;
        this.dmSomaPesoFinal = dmSomaPesoFinal;
        changeSupport.firePropertyChange("dmSomaPesoFinal", oldValue, dmSomaPesoFinal);

    }

    public boolean isRecortePreenchido() {
        // Only an identity match with SimNao.SIM counts, so null switches count as off. A new
        // filter returns true because dmSomaPesoInicial starts as SIM.
        return this.getDmSomaPesoInicial() == SimNao.SIM || this.getDmSomaPesoIntermediario() == SimNao.SIM || this.getDmSomaPesoFinal() == SimNao.SIM;
    }
}
