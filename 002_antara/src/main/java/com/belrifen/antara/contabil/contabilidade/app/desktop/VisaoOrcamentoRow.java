/*
 * Represents one grid row: an especie with one column per estrutura, a stored total and a lazily
 * created Total cell. Setting the total pushes it into the columns by their percentages, then
 * moves any rounding difference into one column with a positive percentage. As a result, when the
 * percentages add up to 100 the cell values add up to the total. createCopiaProporcional builds a
 * row with the same columns and a scaled total.
 */
package com.belrifen.antara.contabil.contabilidade.app.desktop;

import com.belrifen.antara.contabil.contabilidade.domain.EspecieGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.util.compartilhado.DecimalFunctions;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class VisaoOrcamentoRow implements Serializable {

    private EspecieGerencial especieGerencial;

    private double valorTotal;
    private List<VisaoOrcamentoColumn> columns = new ArrayList<>();
    /**
     * Transient and rebuilt on demand by getTotal, so it is null after deserialization.
     */
    private transient Total total;

    public EspecieGerencial getEspecieGerencial() {
        return especieGerencial;
    }

    public void setEspecieGerencial(EspecieGerencial especieGerencial) {
        this.especieGerencial = especieGerencial;
    }

    public List<VisaoOrcamentoColumn> getColumns() {
        return columns;
    }

    public double getValorTotal() {
        return valorTotal;
    }

    /**
     * Storing the total also redistributes it over the current columns, so the column percentages
     * need to be in place before this is called.
     */
    public void setValorTotal(double valorTotal) {
        this.valorTotal = valorTotal;
        distribuiValorTotal(valorTotal);
    }

    public void setColumns(List<VisaoOrcamentoColumn> columns) {
        this.columns = columns;
    }

    public void addColumn(VisaoOrcamentoColumn column) {
        getColumns().add(column);
    }

    public boolean possuiColuna(EstruturaGerencial estruturaGerencial) {
        return columns.stream()
                .filter(column -> column.getEstruturaGerencial().equals(estruturaGerencial))
                .findAny().isPresent();
    }

    public Optional<VisaoOrcamentoColumn> getColuna(EstruturaGerencial estruturaGerencial) {
        return columns.stream()
                .filter(column -> column.getEstruturaGerencial().equals(estruturaGerencial))
                .findAny();
    }

    /**
     * Starts from zero, so a row without columns reports 0.
     */
    public Double getPorcentagemTotal() {
        return columns.stream().map(VisaoOrcamentoColumn::getPercentual).reduce(0d, DecimalFunctions.somar(2));
    }

    /**
     * The same Total instance is reused and refreshed on every call with the current percentage
     * sum and the stored total.
     */
    public Total getTotal() {
        if(total == null) {
            total = new Total();
        }
        total.setPercentual(getPorcentagemTotal());
        total.setValor(getValorTotal());
        return total;
    }

    /**
     * Nothing happens for a row without columns. Only the first column with a positive percentage
     * receives the rounding correction.
     */
    private void distribuiValorTotal(Double vlTotal) {
        if(!columns.isEmpty()) {
            columns.forEach(column -> column.distribuiValorPorcentagemDoTotal(vlTotal));
            columns.stream()
                    .filter(column -> column.getPercentual() > 0)
                    .findFirst()
                    .ifPresent(this::colocaDiferencaValorTotalEm);
        }
    }

    /**
     * Ajusta na coluna informada a diferença de arredondamento entre o valor total
     * e a soma das colunas, quando os percentuais totalizam 100%.
     */
    public void colocaDiferencaValorTotalEm(VisaoOrcamentoColumn column) {
        // Runs only when the percentages total exactly 100. Suppose subtrair gives the sum of the
        // positive-percentage columns minus the total. Then cells of 33.34, 33.34 and 33.33 over a
        // total of 100 give 0.01, and the given column drops from 33.34 to 33.33. A negative
        // difference raises the column instead.
        if (getPorcentagemTotal().equals(100d)) {
            double vlTotal = getValorTotal();
            double somaValoresColunas = columns.stream().filter(col -> col.getPercentual() > 0).mapToDouble(VisaoOrcamentoColumn::getValor).sum();
            Double diferenca = DecimalUtil.subtrair(2, somaValoresColunas, vlTotal);
            if (!diferenca.equals(0d)) {
                // A column too small to absorb the difference is set to zero. The correction then
                // moves to another column with a positive percentage and value, and that call
                // recomputes the difference from the new sums.
                if (diferenca > column.getValor()) {
                    diferenca = diferenca - column.getValor();
                    column.setValor(0d);
                    columns.stream()
                            .filter(col -> col.getPercentual() > 0 && col.getValor() > 0)
                            .findAny()
                            .ifPresent(this::colocaDiferencaValorTotalEm);
                } else {
                    column.setValor(column.getValor() - diferenca);
                }
            }
        }
    }

    /**
     * Columns are copied property by property into fresh columns. The new total is this total
     * times the given percentage over 100; for example, 200 at 25 gives 50. setValorTotal then
     * spreads it over the copied columns.
     */
    public VisaoOrcamentoRow createCopiaProporcional(double percentualDoOriginal) {
        VisaoOrcamentoRow novo = new VisaoOrcamentoRow();
        novo.setEspecieGerencial(this.getEspecieGerencial());
        columns.stream()
                .map(column -> {
                    VisaoOrcamentoColumn newColumn = new VisaoOrcamentoColumn(null);
                    BeanUtils.copy(column, newColumn);
                    return newColumn;
                })
                .forEach(novo::addColumn);

        novo.setValorTotal(
                DecimalUtil.dividir(
                        Double.valueOf(getValorTotal() * percentualDoOriginal),
                        100d,
                        2)
        );

        return novo;
    }

    /**
     * An inner, non-static cell with no estrutura that carries a row's percentage and value
     * totals.
     */
    public class Total extends VisaoOrcamentoColumn {
        public Total() {
            super(null);
        }
    }

}
