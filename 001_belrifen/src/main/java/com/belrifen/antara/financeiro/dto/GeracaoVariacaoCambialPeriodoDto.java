/*
 * Carries the inputs for a per-period generation run as a serializable bean: period date, company,
 * financial event, accounting suggestion, the company's index, the user, a list of index values
 * and a flag for all currencies. Setters notify listeners registered on the shared
 * PropertyChangeSupport with the old and new value. The index-value list is created lazily and
 * getValorIndiceEconomico searches it, so callers can add values through the getter and then look
 * them up by index.
 */
package com.belrifen.antara.financeiro.dto;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class GeracaoVariacaoCambialPeriodoDto implements java.io.Serializable {

    private LocalDate periodo;
    private Empresa empresa;
    private EventoFinanceiro eventoFinanceiro;
    private SugestaoContabil sugestaoContabil;
    private IndiceEconomico indiceEmpresa;
    private UsuarioAntara usuarioAntara;
    private List<ValorIndiceEconomico> valoresIndicesEconomicos;
    /**
     * Nullable Boolean; the getter returns null when unset, so unboxing it straight into a boolean
     * would throw.
     */
    private Boolean todasAsMoedas;

    /**
     * Not transient, so it is serialized with the DTO; PropertyChangeSupport writes out only
     * listeners that are themselves serializable.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getPeriodo() {
        return periodo;
    }

    public void setPeriodo(LocalDate periodo) {
        Object oldValue = this.periodo;
        this.periodo = periodo;
        this.changeSupport.firePropertyChange("periodo", oldValue, periodo);
    }

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        Object oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        this.changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
    }

    public SugestaoContabil getSugestaoContabil() {
        return sugestaoContabil;
    }

    public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
        Object oldValue = this.sugestaoContabil;
        this.sugestaoContabil = sugestaoContabil;
        this.changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public IndiceEconomico getIndiceEmpresa() {
        return indiceEmpresa;
    }

    public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
        Object oldValue = this.indiceEmpresa;
        this.indiceEmpresa = indiceEmpresa;
        this.changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
    }

    public UsuarioAntara getUsuarioAntara() {
        return usuarioAntara;
    }

    public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
        Object oldValue = this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        this.changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
    }

    public List<ValorIndiceEconomico> getValoresIndicesEconomicos() {
        // Never returns null: a missing list is replaced by a new empty ArrayList that is kept in
        // the field, without firing a change event, so items added to the returned list are stored
        // in this DTO.
        return (this.valoresIndicesEconomicos != null ? this.valoresIndicesEconomicos : (valoresIndicesEconomicos = new ArrayList<ValorIndiceEconomico>()));
    }

    /**
     * Null is accepted here; the next getter call swaps in a fresh empty list.
     */
    public void setValoresIndicesEconomicos(List<ValorIndiceEconomico> valoresIndicesEconomicos) {
        Object oldValue = this.valoresIndicesEconomicos;
        this.valoresIndicesEconomicos = valoresIndicesEconomicos;
        this.changeSupport.firePropertyChange("valoresIndicesEconomicos", oldValue, valoresIndicesEconomicos);
    }

    public Boolean getTodasAsMoedas() {
        return todasAsMoedas;
    }

    public void setTodasAsMoedas(Boolean todasAsMoedas) {
        Object oldValue = this.todasAsMoedas;
        this.todasAsMoedas = todasAsMoedas;
        this.changeSupport.firePropertyChange("todasAsMoedas", oldValue, todasAsMoedas);
    }

    /**
     * Linear scan that returns the first element whose index equals the argument, or null when
     * none matches; e.g. with values for two indices, asking for a third gives null.
     */
    public ValorIndiceEconomico getValorIndiceEconomico(IndiceEconomico indiceEconomico) {
        for (ValorIndiceEconomico valorIndiceEconomico : getValoresIndicesEconomicos()) {
            // equals is called on each element's own index, so every element in the list must
            // carry a non-null IndiceEconomico.
            if (valorIndiceEconomico.getIndiceEconomico().equals(indiceEconomico)) {
                return valorIndiceEconomico;
            }
        }
        return null;
    }

}
