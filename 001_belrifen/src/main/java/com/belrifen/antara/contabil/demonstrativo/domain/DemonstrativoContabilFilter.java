/*
 * Holds the criteria for a run as a bean that announces its changes. Each setter stores the new
 * value in its field, then fires a PropertyChangeEvent through the shared changeSupport. The event
 * is named by a string equal to the field name and carries the old and new values. Listeners
 * registered here are called synchronously inside the setter, after the field is assigned, so a
 * listener that calls the matching getter already reads the new value. Getters only return the
 * stored references, and no field is checked or defaulted, so any of them reads null until set.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.enums.ReaisCentenasMilhares;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class DemonstrativoContabilFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private LocalDate dtFinalInicial;
    private TipoDemonstrativo tipoDemonstrativo;
    private TipoDemonstrativo tipoDemonstrativoBalancete;
    private TipoDemonstrativo tipoDemonstrativoDRE;
    private Demonstrativo demonstrativo;
    private SimNao dmAcumulado;
    private SimNao dmMovimentos;
    private IndiceEconomico indiceEconomicoFiltro;
    private IndiceEconomico indiceEconomicoApresentacao;
    private List<Empresa> empresas;
    private String cdsEmpresa;
    private SimNao consideraLancamentosEncerramento;
    private ReaisCentenasMilhares unidade;
    private Double valorIndexador;
    /**
     * One support object per instance, created with this filter as the event source, so each
     * event's getSource() is the filter. PropertyChangeSupport fires nothing when the old and new
     * values are equal and non-null, so repeating a setter call with an equal value notifies no
     * one. Setting null over null still fires.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Adding the same listener twice makes it receive each event twice; each removal takes away
     * one of those registrations.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * Example: with dtInicial already holding a date D, calling this with an equal LocalDate fires
     * no event. Calling it with null fires one event with D as the old value and null as the new.
     */
    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    /**
     * Listeners can tell which field changed only from this string, so it must be kept equal to
     * the property name if the field is renamed.
     */
    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public TipoDemonstrativo getTipoDemonstrativo() {
        return tipoDemonstrativo;
    }

    /**
     * This field and the next two share the type TipoDemonstrativo. A listener tells them apart
     * only by the property name in the event.
     */
    public void setTipoDemonstrativo(TipoDemonstrativo tipoDemonstrativo) {
        TipoDemonstrativo oldValue = this.tipoDemonstrativo;
        this.tipoDemonstrativo = tipoDemonstrativo;
        changeSupport.firePropertyChange("tipoDemonstrativo", oldValue, tipoDemonstrativo);
    }

    public TipoDemonstrativo getTipoDemonstrativoBalancete() {
        return tipoDemonstrativoBalancete;
    }

    public void setTipoDemonstrativoBalancete(TipoDemonstrativo tipoDemonstrativoBalancete) {
        TipoDemonstrativo oldValue = this.tipoDemonstrativoBalancete;
        this.tipoDemonstrativoBalancete = tipoDemonstrativoBalancete;
        changeSupport.firePropertyChange("tipoDemonstrativoBalancete", oldValue, tipoDemonstrativoBalancete);
    }

    public TipoDemonstrativo getTipoDemonstrativoDRE() {
        return tipoDemonstrativoDRE;
    }

    public void setTipoDemonstrativoDRE(TipoDemonstrativo tipoDemonstrativoDRE) {
        TipoDemonstrativo oldValue = this.tipoDemonstrativoDRE;
        this.tipoDemonstrativoDRE = tipoDemonstrativoDRE;
        changeSupport.firePropertyChange("tipoDemonstrativoDRE", oldValue, tipoDemonstrativoDRE);
    }

    public SimNao getDmAcumulado() {
        return dmAcumulado;
    }

    public void setDmAcumulado(SimNao dmAcumulado) {
        SimNao oldValue = this.dmAcumulado;
        this.dmAcumulado = dmAcumulado;
        changeSupport.firePropertyChange("dmAcumulado", oldValue, dmAcumulado);
    }

    public SimNao getDmMovimentos() {
        return dmMovimentos;
    }

    public void setDmMovimentos(SimNao dmMovimentos) {
        SimNao oldValue = this.dmMovimentos;
        this.dmMovimentos = dmMovimentos;
        changeSupport.firePropertyChange("dmMovimentos", oldValue, dmMovimentos);
    }

    public IndiceEconomico getIndiceEconomicoFiltro() {
        return indiceEconomicoFiltro;
    }

    public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
        IndiceEconomico oldValue = this.indiceEconomicoFiltro;
        this.indiceEconomicoFiltro = indiceEconomicoFiltro;
        changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
    }

    public IndiceEconomico getIndiceEconomicoApresentacao() {
        return indiceEconomicoApresentacao;
    }

    public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
        IndiceEconomico oldValue = this.indiceEconomicoApresentacao;
        this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
        changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
    }

    public List<Empresa> getEmpresas() {
        return empresas;
    }

    /**
     * The list is stored by reference, not copied. Adding or removing elements in it later changes
     * what the filter holds without any event; only replacing the list through this setter
     * notifies listeners. Because List.equals compares contents, passing a different list with
     * equal elements in the same order fires nothing.
     */
    public void setEmpresas(List<Empresa> empresas) {
        List<Empresa> oldValue = this.empresas;
        this.empresas = empresas;
        changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public void setDemonstrativo(Demonstrativo demonstrativo) {
        Demonstrativo oldValue = this.demonstrativo;
        this.demonstrativo = demonstrativo;
        changeSupport.firePropertyChange("demonstrativo", oldValue, demonstrativo);
    }

    public Demonstrativo getDemonstrativo() {
        return demonstrativo;
    }

    public LocalDate getDtFinalInicial() {
        return dtFinalInicial;
    }

    /**
     * oldValue is typed Object here, which does not change the event, since firePropertyChange
     * takes Object arguments in every setter.
     */
    public void setDtFinalInicial(LocalDate dtFinalInicial) {
        Object oldValue = this.dtFinalInicial;
        this.dtFinalInicial = dtFinalInicial;
        changeSupport.firePropertyChange("dtFinalInicial", oldValue, dtFinalInicial);
    }

    public String getCdsEmpresa() {
        return cdsEmpresa;
    }

    /**
     * The String is compared by equals, so passing a new but equal string fires no event.
     */
    public void setCdsEmpresa(String cdsEmpresa) {
        Object oldValue = this.cdsEmpresa;
        this.cdsEmpresa = cdsEmpresa;
        changeSupport.firePropertyChange("cdsEmpresa", oldValue, cdsEmpresa);
    }

    public SimNao getConsideraLancamentosEncerramento() {
        return consideraLancamentosEncerramento;
    }

    public void setConsideraLancamentosEncerramento(SimNao consideraLancamentosEncerramento) {
        Object oldValue = this.consideraLancamentosEncerramento;
        this.consideraLancamentosEncerramento = consideraLancamentosEncerramento;
        changeSupport.firePropertyChange("consideraLancamentosEncerramento", oldValue, consideraLancamentosEncerramento);
    }

    public ReaisCentenasMilhares getUnidade() {
        return unidade;
    }

    public void setUnidade(ReaisCentenasMilhares unidade) {
        Object oldValue = this.unidade;
        this.unidade = unidade;
        changeSupport.firePropertyChange("unidade", oldValue, unidade);
    }

    public Double getValorIndexador() {
        return valorIndexador;
    }

    /**
     * The Double is compared by equals: setting 1.0 over 1.0 fires nothing. NaN over NaN also
     * fires nothing, because Double.equals treats NaN as equal to itself.
     */
    public void setValorIndexador(Double valorIndexador) {
        Object oldValue = this.valorIndexador;
        this.valorIndexador = valorIndexador;
        changeSupport.firePropertyChange("valorIndexador", oldValue, valorIndexador);
    }
}
