/*
 * Holds the monthly values of one budget year as ValorPeriodoVisaoOrcamento entries, the view and
 * action types chosen for it, and a list of following years, each with a percentage. The setters
 * for scalar and list properties fire bound property change events for listeners. setTotal spreads
 * a typed total over the editable months. geraListaTodosMeses expands the editable months into the
 * following years, scaling them by each year's percentage.
 */
package com.belrifen.antara.contabil.contabilidade.app.desktop;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class VisaoOrcamentoPeriodo implements Serializable {

    private Integer nrAno;
    private TipoVisaoOrcamento tipoVisaoOrcamento;
    private TipoAcaoVisaoOrcamentoMensal tipoAcaoVisaoOrcamentoMensal;
    private TipoAcaoVisaoOrcamentoAnual tipoAcaoVisaoOrcamentoAnual;
    /**
     * Periods are meant to be added through addPeriodo so each one points back to this view.
     */
    private List<ValorPeriodoVisaoOrcamento> periodos = new ArrayList<>();
    private List<VisaoOrcamentoPeriodoAnoSeguinte> anosSeguintes = new ArrayList<>();

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public TipoVisaoOrcamento getTipoVisaoOrcamento() {
        return tipoVisaoOrcamento;
    }

    public void setTipoVisaoOrcamento(TipoVisaoOrcamento tipoVisaoOrcamento) {
        Object oldValue = this.tipoVisaoOrcamento;
        this.tipoVisaoOrcamento = tipoVisaoOrcamento;
        changeSupport.firePropertyChange("tipoVisaoOrcamento", oldValue, tipoVisaoOrcamento);
    }

    public void addPeriodo(ValorPeriodoVisaoOrcamento valorPeriodoVisaoOrcamento) {
        // Sets the back-reference before appending. No change event is fired for the added period.
        valorPeriodoVisaoOrcamento.setVisaoOrcamentoPeriodo(this);
        getPeriodos().add(valorPeriodoVisaoOrcamento);
    }

    public List<ValorPeriodoVisaoOrcamento> getPeriodos() {
        return periodos;
    }

    public void setPeriodos(List<ValorPeriodoVisaoOrcamento> periodos) {
        Object oldValue = this.periodos;
        this.periodos = periodos;
        changeSupport.firePropertyChange("periodos", oldValue, periodos);
    }

    /**
     * Sums every period, editable or not.
     */
    public Double getTotal() {
        return this.getPeriodos().stream().mapToDouble(ValorPeriodoVisaoOrcamento::getValor).sum();
    }

    public void setTotal(Double valor) {
        if (this.tipoVisaoOrcamento == TipoVisaoOrcamento.MENSAL) {
            this.getPeriodos().stream().filter(ValorPeriodoVisaoOrcamento::isEditavel).forEach(periodo -> {
                periodo.setValor(100d);
            });
        } else {
            // The total is split evenly over the editable periods, and whatever rounding leaves
            // over is added to the last period in the list. For example, if 100 over three
            // editable periods gives 33.33 each, the remainder of 0.01 makes the last period 33.34
            // when it is one of the three.
            List<ValorPeriodoVisaoOrcamento> periodosPosteriores = this.getPeriodos().stream().filter(ValorPeriodoVisaoOrcamento::isEditavel).collect(Collectors.toList());
            Double valorUnitario = DecimalUtil.dividir(valor, Integer.valueOf(periodosPosteriores.size()), 2);

            this.getPeriodos().forEach(p -> {
                if (p.isEditavel()) {
                    p.setValor(valorUnitario);
                }
            });

            // The remainder is measured after the assignment above, against the values the
            // editable periods now hold.
            final Double resto = valor - periodosPosteriores.stream().mapToDouble(ValorPeriodoVisaoOrcamento::getValor).sum();

            ValorPeriodoVisaoOrcamento ultimoPeriodo = this.getPeriodos().get(this.getPeriodos().size() - 1);
            ultimoPeriodo.setValor(
                    DecimalUtil.somar(2, ultimoPeriodo.getValor(), resto)
            );
        }
    }


    public TipoAcaoVisaoOrcamentoMensal getTipoAcaoVisaoOrcamentoMensal() {
        return tipoAcaoVisaoOrcamentoMensal;
    }

    public void setTipoAcaoVisaoOrcamentoMensal(TipoAcaoVisaoOrcamentoMensal tipoAcaoVisaoOrcamentoMensal) {
        Object oldValue = this.tipoAcaoVisaoOrcamentoMensal;
        this.tipoAcaoVisaoOrcamentoMensal = tipoAcaoVisaoOrcamentoMensal;
        changeSupport.firePropertyChange("tipoAcaoVisaoOrcamentoMensal", oldValue, tipoAcaoVisaoOrcamentoMensal);
    }


    public TipoAcaoVisaoOrcamentoAnual getTipoAcaoVisaoOrcamentoAnual() {
        return tipoAcaoVisaoOrcamentoAnual;
    }

    public void setTipoAcaoVisaoOrcamentoAnual(TipoAcaoVisaoOrcamentoAnual tipoAcaoVisaoOrcamentoAnual) {
        Object oldValue = this.tipoAcaoVisaoOrcamentoAnual;
        this.tipoAcaoVisaoOrcamentoAnual = tipoAcaoVisaoOrcamentoAnual;
        changeSupport.firePropertyChange("tipoAcaoVisaoOrcamentoAnual", oldValue, tipoAcaoVisaoOrcamentoAnual);
    }

    public List<VisaoOrcamentoPeriodoAnoSeguinte> getAnosSeguintes() {
        return anosSeguintes;
    }

    public void setAnosSeguintes(List<VisaoOrcamentoPeriodoAnoSeguinte> anoSeguintes) {
        Object oldValue = this.anosSeguintes;
        this.anosSeguintes = anoSeguintes;
        changeSupport.firePropertyChange("anoSeguintes", oldValue, anoSeguintes);
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        Object oldValue = this.nrAno;
        this.nrAno = nrAno;
        changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
    }

    public void addAno(VisaoOrcamentoPeriodoAnoSeguinte visaoOrcamentoPeriodo) {
        // An empty list is replaced through the setter, so listeners receive an anoSeguintes event
        // before the year is appended.
        if(CollectionsUtil.isEmpty(getAnosSeguintes())) {
            setAnosSeguintes(new ArrayList<>());
        }
        getAnosSeguintes().add(visaoOrcamentoPeriodo);
    }

    /**
     * The result starts with this year's editable months themselves, not copies. After them comes
     * one new editable copy of each month per following year, in the order of anosSeguintes.
     */
    public List<ValorPeriodoVisaoOrcamento> geraListaTodosMeses() {

        List<ValorPeriodoVisaoOrcamento> mesesEditaveis = this.getPeriodos().stream().filter(ValorPeriodoVisaoOrcamento::isEditavel).collect(Collectors.toList());

        List<ValorPeriodoVisaoOrcamento> result = new ArrayList<>(mesesEditaveis);
        this.getAnosSeguintes().stream().flatMap(ano -> {
            return mesesEditaveis.stream().map(periodo -> {
                ValorPeriodoVisaoOrcamento copia = new ValorPeriodoVisaoOrcamento();
                copia.setDtMes(periodo.getDtMes().withYear(ano.getNrAno()));
                copia.setPeriodoEditavel(true);
                // A copy keeps the month, takes the following year's number and scales the value
                // by that year's percentage. For example, a month of 50 with a percentage of 110
                // becomes 55.
                copia.setValor(DecimalUtil.dividir(Double.valueOf(ano.getPercentualAno() * periodo.getValor()), 100d, 8));
                return copia;
            });
        }).forEach(result::add);

        return result;
    }
}
