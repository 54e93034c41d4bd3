/*
 * Bean of search criteria holding a date range, code lists as plain strings, lists of selected
 * entities, a unit of measure, an economic index and natures to hide. Every setter stores the new
 * value and then fires a property change under the field's own name through one shared
 * PropertyChangeSupport. Listeners added with addPropertyChangeListener therefore see each edit
 * after it has been applied.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class VendaPorMercadoArtigoFilter implements Serializable {

    private LocalDate dtInicio;
    private LocalDate dtFim;
    /**
     * Stored independently of empresas. Nothing here keeps this string in step with the list, and
     * getEmpresasFilter builds its own string from the list instead.
     */
    private String cdsEmpresas;
    private String cdsArtigos;
    private String cdsGruposArtigos;
    private String cdsAnimalBase;
    private UnidadeMedida unidadeMedida;
    private List<Empresa> empresas;
    private List<DetalheCaracteristica> artigos;
    private List<DetalheCaracteristica> gruposArtigos;
    private IndiceEconomico indiceEconomico;
    private List<ItemNatureza> itensNaturezaNaoExibir;
    /**
     * Created with this filter as the source, so every event carries the filter itself.
     * PropertyChangeSupport skips firing when the old and new values are equal and non-null, so
     * setting the same value twice notifies only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicio() {
        return dtInicio;
    }

    public void setDtInicio(LocalDate dtInicio) {
        // The old value is captured before the assignment so the event reports the real
        // transition. Every setter below repeats the same capture, assign and fire order.
        LocalDate old = this.dtInicio;
        this.dtInicio = dtInicio;
        changeSupport.firePropertyChange("dtInicio", old, dtInicio);
    }

    public LocalDate getDtFim() {
        return dtFim;
    }

    public void setDtFim(LocalDate dtFim) {
        LocalDate old = this.dtFim;
        this.dtFim = dtFim;
        changeSupport.firePropertyChange("dtFim", old, dtFim);
    }

    public void setCdsEmpresas(String cdsEmpresas) {
        String old = this.cdsEmpresas;
        this.cdsEmpresas = cdsEmpresas;
        changeSupport.firePropertyChange("cdsEmpresas", old, cdsEmpresas);
    }

    public String getCdsEmpresas() {
        return cdsEmpresas;
    }

    /**
     * Fires with the list references. If the same list instance is changed and passed in again,
     * old equals new and no event fires.
     */
    public void setEmpresas(List<Empresa> empresas) {
        List<Empresa> old = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange("empresas", old, empresas);
    }

    public List<Empresa> getEmpresas() {
        return this.empresas;
    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {
        String old = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos", old, cdsArtigos);
    }

    public String getCdsGruposArtigos() {
        return cdsGruposArtigos;
    }

    public void setCdsGruposArtigos(String cdsGruposArtigos) {
        String old = this.cdsGruposArtigos;
        this.cdsGruposArtigos = cdsGruposArtigos;
        changeSupport.firePropertyChange("cdsGruposArtigos", old, cdsGruposArtigos);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida old = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", old, unidadeMedida);
    }

    public List<DetalheCaracteristica> getArtigos() {
        return artigos;
    }

    public void setArtigos(List<DetalheCaracteristica> artigos) {
        List<DetalheCaracteristica> old = this.artigos;
        this.artigos = artigos;
        changeSupport.firePropertyChange("artigos", old, artigos);
    }

    public List<DetalheCaracteristica> getGruposArtigos() {
        return gruposArtigos;
    }

    public void setGruposArtigos(List<DetalheCaracteristica> gruposArtigos) {
        List<DetalheCaracteristica> old = this.gruposArtigos;
        this.gruposArtigos = gruposArtigos;
        changeSupport.firePropertyChange("gruposArtigos", old, gruposArtigos);
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico old = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", old, indiceEconomico);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * Appends each company's code followed by a comma, which leaves a trailing comma. For example,
     * codes 3 and 7 give "3,7,", an empty list gives "", and a null empresas list throws
     * NullPointerException when the loop starts.
     */
    public String getEmpresasFilter() {
        StringBuilder cds = new StringBuilder();
        for (Empresa empresa : this.empresas) {
            cds.append(empresa.getCdEmpresa()).append(",");
        }
        return cds.toString();
    }

    public String getCdsAnimalBase() {
        return cdsAnimalBase;
    }

    public void setCdsAnimalBase(String cdsAnimalBase) {
        String old = this.cdsAnimalBase;
        this.cdsAnimalBase = cdsAnimalBase;
        changeSupport.firePropertyChange("cdsAnimalBase", old, cdsAnimalBase);
    }

    public List<ItemNatureza> getItensNaturezaNaoExibir() {
        return itensNaturezaNaoExibir;
    }

    public void setItensNaturezaNaoExibir(List<ItemNatureza> itensNaturezaNaoExibir) {
        List<ItemNatureza> old = this.itensNaturezaNaoExibir;
        this.itensNaturezaNaoExibir = itensNaturezaNaoExibir;
        changeSupport.firePropertyChange("itensNaturezaNaoExibir", old, itensNaturezaNaoExibir);
    }
}
