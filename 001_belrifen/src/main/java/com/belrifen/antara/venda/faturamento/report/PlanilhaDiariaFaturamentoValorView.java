/*
 * Holds one row of a daily billing sheet: an emission date, item, freight, insurance and
 * discount/surcharge amounts, quantities, a unit of measure, ICMS and IPI sums, and running
 * totals, per-day figures and an average. Every setter stores the new value and then reports the
 * old and new values to listeners registered through addPropertyChangeListener, so bound views can
 * refresh without polling. Numeric fields start at 0, while the date, the unit-of-measure fields
 * and itnaDmSomaQuantidade start null. getItncIdxVlFaturado is derived from three stored amounts
 * on each call and is never stored or announced.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PlanilhaDiariaFaturamentoValorView implements Serializable{

    private LocalDate noclDtEmissao;
    /**
     * Starts at 0 so sums and formatting on a freshly built row see zero instead of null; a setter
     * can still store null, after which the getter returns null.
     */
    private Double itncIdxVlItem = 0D;
    private Double itncIdxVlFrete = 0D;
    private Double itncIdxVlSeguro = 0D;
    private Double itncIdxVlDescontoAcrescimo = 0D;
    private Double itncQtItem = 0D;
    private Double itncQtItemGer = 0D;
    private String itnaDmSomaQuantidade;
    private Integer unmeIdUnidadeMedida;
    private String unmeCdUnidadeMedida;
    private String unmeNmUnidadeMedida;
    private Double sumInciIdxVlIcms = 0D;
    private Double sumInciIdxVlIpi = 0D;
    /**
     * The accumulated quantity and value are stored as given; nothing in this class computes them
     * from earlier rows or from other fields, so callers must fill them in.
     */
    private Double itncQtAcumulado = 0D;
    private Double itncVlAcumulado = 0D;
    private Double qtPorDia = 0D;
    private Double vlPorDia = 0D;
    private Double vlMedio = 0D;

    /**
     * Shared by every setter and built with this row as the event source; when the row is
     * serialized, PropertyChangeSupport writes only those listeners that are themselves
     * Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public LocalDate getNoclDtEmissao() {
        return noclDtEmissao;
    }

    /**
     * Returns null instead of throwing when no emission date is set, so an empty cell can be
     * shown; the text uses Joda's short date style, so its layout follows the JVM default locale.
     */
    public String getFormattedNoclDtEmissao(){
        return this.getNoclDtEmissao() == null ? null : DateTimeFormat.shortDate().print(this.getNoclDtEmissao());
    }

    public void setNoclDtEmissao(LocalDate noclDtEmissao) {
        // The old value is captured before assignment so listeners receive both values; firing
        // after the assignment means a listener that calls the getter already sees the new value.
        // PropertyChangeSupport skips the event when old and new are equal and non-null.
        LocalDate oldValue = this.noclDtEmissao;
        this.noclDtEmissao = noclDtEmissao;
        changeSupport.firePropertyChange("noclDtEmissao", oldValue, noclDtEmissao);
    }

    public Double getItncIdxVlItem() {
        return itncIdxVlItem;
    }

    public void setItncIdxVlItem(Double itncIdxVlItem) {
        Double oldValue = this.itncIdxVlItem;
        this.itncIdxVlItem = itncIdxVlItem;
        changeSupport.firePropertyChange("itncIdxVlItem", oldValue, itncIdxVlItem);
    }

    public Double getItncIdxVlFrete() {
        return itncIdxVlFrete;
    }

    public void setItncIdxVlFrete(Double itncIdxVlFrete) {
        Double oldValue = this.itncIdxVlFrete;
        this.itncIdxVlFrete = itncIdxVlFrete;
        changeSupport.firePropertyChange("itncIdxVlFrete", oldValue, itncIdxVlFrete);
    }

    public Double getItncIdxVlSeguro() {
        return itncIdxVlSeguro;
    }

    public void setItncIdxVlSeguro(Double itncIdxVlSeguro) {
        Double oldValue = this.itncIdxVlSeguro;
        this.itncIdxVlSeguro = itncIdxVlSeguro;
        changeSupport.firePropertyChange("itncIdxVlSeguro", oldValue, itncIdxVlSeguro);
    }

    public Double getItncIdxVlDescontoAcrescimo() {
        return itncIdxVlDescontoAcrescimo;
    }

    public void setItncIdxVlDescontoAcrescimo(Double itncIdxVlDescontoAcrescimo) {
        Double oldValue = this.itncIdxVlDescontoAcrescimo;
        this.itncIdxVlDescontoAcrescimo = itncIdxVlDescontoAcrescimo;
        changeSupport.firePropertyChange("itncIdxVlDescontoAcrescimo", oldValue, itncIdxVlDescontoAcrescimo);
    }

    public Double getItncQtItem() {
        return itncQtItem;
    }

    public void setItncQtItem(Double itncQtItem) {
        Double oldValue = this.itncQtItem;
        this.itncQtItem = itncQtItem;
        changeSupport.firePropertyChange("itncQtItem", oldValue, itncQtItem);
    }

    public Double getItncQtItemGer() {
        return itncQtItemGer;
    }

    public void setItncQtItemGer(Double itncQtItemGer) {
        Double oldValue = this.itncQtItemGer;
        this.itncQtItemGer = itncQtItemGer;
        changeSupport.firePropertyChange("itncQtItemGer", oldValue, itncQtItemGer);
    }

    public String getItnaDmSomaQuantidade() {
        return itnaDmSomaQuantidade;
    }

    /**
     * Kept as raw text; this class neither checks nor interprets its content.
     */
    public void setItnaDmSomaQuantidade(String itnaDmSomaQuantidade) {
        String oldValue = this.itnaDmSomaQuantidade;
        this.itnaDmSomaQuantidade = itnaDmSomaQuantidade;
        changeSupport.firePropertyChange("itnaDmSomaQuantidade", oldValue, itnaDmSomaQuantidade);
    }

    public Integer getUnmeIdUnidadeMedida() {
        return unmeIdUnidadeMedida;
    }

    /**
     * The unit's id, code and name are set separately and are never checked against each other, so
     * a caller changing the unit must set all three.
     */
    public void setUnmeIdUnidadeMedida(Integer unmeIdUnidadeMedida) {
        Integer oldValue = this.unmeIdUnidadeMedida;
        this.unmeIdUnidadeMedida = unmeIdUnidadeMedida;
        changeSupport.firePropertyChange("unmeIdUnidadeMedida", oldValue, unmeIdUnidadeMedida);
    }

    public String getUnmeCdUnidadeMedida() {
        return unmeCdUnidadeMedida;
    }

    public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
        String oldValue = this.unmeCdUnidadeMedida;
        this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
        changeSupport.firePropertyChange("unmeCdUnidadeMedida", oldValue, unmeCdUnidadeMedida);
    }

    public String getUnmeNmUnidadeMedida() {
        return unmeNmUnidadeMedida;
    }

    public void setUnmeNmUnidadeMedida(String unmeNmUnidadeMedida) {
        String oldValue = this.unmeNmUnidadeMedida;
        this.unmeNmUnidadeMedida = unmeNmUnidadeMedida;
        changeSupport.firePropertyChange("unmeNmUnidadeMedida", oldValue, unmeNmUnidadeMedida);
    }

    public Double getSumInciIdxVlIcms() {
        return sumInciIdxVlIcms;
    }

    /**
     * The ICMS and IPI sums are stored as given and are left out of getItncIdxVlFaturado.
     */
    public void setSumInciIdxVlIcms(Double sumInciIdxVlIcms) {
        Double oldValue = this.sumInciIdxVlIcms;
        this.sumInciIdxVlIcms = sumInciIdxVlIcms;
        changeSupport.firePropertyChange("sumInciIdxVlIcms", oldValue, sumInciIdxVlIcms);
    }

    public Double getSumInciIdxVlIpi() {
        return sumInciIdxVlIpi;
    }

    public void setSumInciIdxVlIpi(Double sumInciIdxVlIpi) {
        Double oldValue = this.sumInciIdxVlIpi;
        this.sumInciIdxVlIpi = sumInciIdxVlIpi;
        changeSupport.firePropertyChange("sumInciIdxVlIpi", oldValue, sumInciIdxVlIpi);
    }

    /**
     * Billed amount is item plus freight plus insurance, passed to DecimalUtil.somar with 2 as its
     * first argument; discount/surcharge, ICMS and IPI are not included. For example, item 100,
     * freight 10 and insurance 5 add to 115. Because the value is computed on each call, changing
     * any of the three fires events only under their own names, never under this one.
     */
    public Double getItncIdxVlFaturado() {
        return DecimalUtil.somar(2, this.getItncIdxVlItem(), this.getItncIdxVlFrete(), this.getItncIdxVlSeguro());
    }

    public Double getItncQtAcumulado() {
        return itncQtAcumulado;
    }

    public void setItncQtAcumulado(Double itncQtAcumulado) {
        Double oldValue = this.itncQtAcumulado;
        this.itncQtAcumulado = itncQtAcumulado;
        changeSupport.firePropertyChange("itncQtAcumulado", oldValue, itncQtAcumulado);
    }

    public Double getItncVlAcumulado() {
        return itncVlAcumulado;
    }

    public void setItncVlAcumulado(Double itncVlAcumulado) {
        Double oldValue = this.itncVlAcumulado;
        this.itncVlAcumulado = itncVlAcumulado;
        changeSupport.firePropertyChange("itncVlAcumulado", oldValue, itncVlAcumulado);
    }


    /**
     * The per-day quantity and value, and the average below, are stored values; this class does
     * not derive them from the accumulated totals or from any day count.
     */
    public Double getQtPorDia() {
        return qtPorDia;
    }

    public void setQtPorDia(Double qtPorDia) {
        Double oldValue = this.qtPorDia;
        this.qtPorDia = qtPorDia;
        changeSupport.firePropertyChange("qtPorDia", oldValue, qtPorDia);
    }

    public Double getVlPorDia() {
        return vlPorDia;
    }

    public void setVlPorDia(Double vlPorDia) {
        Double oldValue = this.vlPorDia;
        this.vlPorDia = vlPorDia;
        changeSupport.firePropertyChange("vlPorDia", oldValue, vlPorDia);
    }

    public Double getVlMedio() {
        return vlMedio;
    }

    public void setVlMedio(Double vlMedio) {
        Double oldValue = this.vlMedio;
        this.vlMedio = vlMedio;
        changeSupport.firePropertyChange("vlMedio", oldValue, vlMedio);
    }
}
