/*
 * Bindable parameter bean for Sinco Contábil generation: period start and end, selected companies
 * and an economic index. Each setter reports old and new values through PropertyChangeSupport, so
 * registered listeners can follow edits. The constructor assigns fields directly and fires
 * nothing. getCdsEmpresas turns the company list into the compact code list that the entry query
 * expects.
 */
package com.belrifen.antara.fiscal.sincoContabil;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Epobject utilizado para parâmetrizar a geração dos arquivos Sinco Contabil
 */
public class SincoContabilParameters implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private List<Empresa> empresas;
    private IndiceEconomico indiceEmpresa;

    /**
     * Listeners added through addPropertyChangeListener receive every setter change.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public SincoContabilParameters(LocalDate dtInicial, LocalDate dtFinal, List<Empresa> empresas, IndiceEconomico indiceEmpresa) {
        this.dtInicial = dtInicial;
        this.dtFinal = dtFinal;
        this.empresas = empresas;
        this.indiceEmpresa = indiceEmpresa;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // Java evaluates arguments left to right, so the old value is read before the assignment
        // replaces it. PropertyChangeSupport fires nothing when old and new values are equal and
        // non-null.
        changeSupport.firePropertyChange("dtInicial", this.dtInicial, this.dtInicial = dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        changeSupport.firePropertyChange("dtFinal", this.dtFinal, this.dtFinal = dtFinal);
    }

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    public void setEmpresas(List<Empresa> empresas) {
        changeSupport.firePropertyChange("empresas", this.empresas, this.empresas = empresas);
    }

    public IndiceEconomico getIndiceEmpresa() {
        return indiceEmpresa;
    }

    public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
        changeSupport.firePropertyChange("indiceEmpresa", this.indiceEmpresa, this.indiceEmpresa = indiceEmpresa);
    }

    @Override
    public String toString() {
        // Shows only the period; companies and index are omitted.
        return "[SincoContabilParameters periodo=" + dtInicial + " -> " + dtFinal + " ]";
    }

    /**
     * Devolve uma String com os códigos das empresas selecionadas, sem espaços, ou null se não houver empresas.
     */
    public String getCdsEmpresas(){
        if (CollectionsUtil.isNotEmpty(empresas)){
            // All spaces are stripped from printByField's output, so a result such as "1, 2"
            // becomes "1,2".
            return CollectionsUtil.printByField(empresas, "cdEmpresa").replace(" ", "");
        }
        // A null or empty list gives null, which the service passes on as the company filter of
        // the entry query.
        return null;
    }

}
