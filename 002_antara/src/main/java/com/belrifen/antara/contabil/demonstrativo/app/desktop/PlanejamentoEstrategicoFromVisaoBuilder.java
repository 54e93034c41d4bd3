/*
 * Generates one PlanejamentoEstrategico per month from the edited view. gerandoVisao captures the
 * rows and must be called before build, otherwise Validate.notNull fails. For each month from the
 * period view, every row is copied with that month's factor and turned into a registro. The
 * registros are then evaluated through a FormulaDataSet so each one's resultado holds its computed
 * value.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.demonstrativo.domain.PlanejamentoEstrategico;
import com.belrifen.antara.contabil.demonstrativo.domain.PlanejamentoEstrategicoRegistro;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.Validate;
import org.joda.time.LocalDate;

public class PlanejamentoEstrategicoFromVisaoBuilder {

    private List<PlanejamentoEstrategicoRow> rowsGerar;

    public PlanejamentoEstrategicoFromVisaoBuilder gerandoVisao(PlanejamentoEstrategicoView visao) {
        // Keeps the view's own list reference, so changes made to those rows before build are
        // included.
        rowsGerar = visao.getRows();
        return this;
    }

    public List<PlanejamentoEstrategico> build(PlanejamentoEstrategicoFilterDTO dto) {
        Validate.notNull(rowsGerar);
        List<PlanejamentoEstrategico> planejamentosGerados = new ArrayList<>();
        // Produces one planejamento per month in the order geraListaTodosMeses returns them.
        dto.getVisaoOrcamentoPeriodo().geraListaTodosMeses()
            .stream()
            .map(mes -> geraOrcamentoMes(mes.getDtMes(), mes.getValor(), dto))
            .forEach(planejamentosGerados::add);
        return planejamentosGerados;
    }

    private PlanejamentoEstrategico geraOrcamentoMes(LocalDate mes, double peFatorMes, PlanejamentoEstrategicoFilterDTO dto) {
        PlanejamentoEstrategico planejamento = new PlanejamentoEstrategico();
        planejamento.setTipoDemonstrativo(dto.getTipoDemonstrativo());
        planejamento.setEmpresa(dto.getEmpresa());
        // Months are normalized to day 1, matching the January 1 to December 1 range the facade
        // queries.
        planejamento.setDtMesAno(mes.withDayOfMonth(1));
        planejamento.setUsuarioStamp(dto.getUsuarioStamp());
        rowsGerar
            .stream()
            .map(row -> row.createCopiaProporcional(peFatorMes))
            .map(copia -> geraRegistro(copia, dto))
            .forEach(planejamento::addRegistro);
        PlanejamentoEstrategicoDataSetFactory dataSetFactory = new PlanejamentoEstrategicoDataSetFactory();
        // The data set is built only after all registros are added, so formulas can resolve codes
        // of registros added later.
        FormulaDataSet dataSet = dataSetFactory.createDataSet(planejamento.getRegistros());
        planejamento.getRegistros().forEach(registro -> {
            IndexedValue value = dataSet.getValue(registro.getDemonstrativo().getCdDemonstrativo().toString());
            // Registros without a data-set entry keep their default resultado, and a null
            // evaluation is stored as 0.
            if (value != null) {
                Double asDouble = value.toDouble((Index) null);
                registro.setResultado(asDouble != null ? asDouble.doubleValue() : 0d);
            }
        });
        return planejamento;
    }

    private PlanejamentoEstrategicoRegistro geraRegistro(PlanejamentoEstrategicoRow row, PlanejamentoEstrategicoFilterDTO dto) {
        PlanejamentoEstrategicoRegistro registro = new PlanejamentoEstrategicoRegistro();
        registro.setDemonstrativo(row.getDemonstrativo());
        registro.setTxFormula(row.getTxFormula());
        registro.setValor(row.getValor());
        registro.setUsuarioStamp(dto.getUsuarioStamp());
        return registro;

    }

}
