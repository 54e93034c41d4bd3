/*
 * Turns an edited budget view into one Orcamento per month of the filter's period. gerandoVisao
 * must run first and keeps only the view's rows with a positive total. build then walks the
 * period's months and copies every kept row through createCopiaProporcional with that month's
 * value. Each copy's columns with a positive percentage become OrcamentoRegistro entries of that
 * month's budget.
 */
package com.belrifen.antara.contabil.contabilidade.app.desktop;

import com.belrifen.antara.contabil.contabilidade.domain.Orcamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrcamentoRegistro;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.Validate;
import org.joda.time.LocalDate;

public class OrcamentoFromVisaoBuilder {
    
    /**
     * Shared by every month of a build and by repeated build calls, until another gerandoVisao
     * call replaces it.
     */
    private List<VisaoOrcamentoRow> rowsGerar;

    public OrcamentoFromVisaoBuilder gerandoVisao(VisaoOrcamento visao) {
        this.rowsGerar = visao.getRows().stream()
            .filter(row -> row.getValorTotal() > 0)
            .collect(Collectors.toList());

        return this;
    }

    public List<Orcamento> build(OrcamentoFilterDTO dto) {
        // Fails with IllegalArgumentException if gerandoVisao was never called.
        Validate.notNull(rowsGerar);

        List<Orcamento> orcamentosGerados = new ArrayList<>();

        dto.getVisaoOrcamentoPeriodo().geraListaTodosMeses().stream()
            .map(mes -> geraOrcamentoMes(mes.getDtMes(), mes.getValor(), dto))
            .forEach(orcamentosGerados::add);

        return orcamentosGerados;
    }

    private Orcamento geraOrcamentoMes(LocalDate mes, double peFatorMes, OrcamentoFilterDTO dto) {

        Orcamento orcamento = new Orcamento();
        orcamento.setTipoPlano(dto.getTipoPlano());
        // Normalizes to the first day, so a month given as any day maps to the same budget month.
        orcamento.setDtMesAno(mes.withDayOfMonth(1));
        orcamento.setUsuarioStamp(dto.getUsuarioStamp());
        
        rowsGerar.stream()
            .map(row -> row.createCopiaProporcional(peFatorMes))
            .flatMap(copia -> geraRegistros(copia, dto).stream())
            .forEach(orcamento::addRegistro);

        return orcamento;
    }

    private List<OrcamentoRegistro> geraRegistros(VisaoOrcamentoRow row, OrcamentoFilterDTO dto) {
        List<OrcamentoRegistro> registros = new ArrayList<>();
        
        row.getColumns().stream()
            .filter(column -> column.getPercentual() > 0)
            .map(column -> {
                OrcamentoRegistro registro = new OrcamentoRegistro();
                    registro.setEspecieGerencial(row.getEspecieGerencial());
                    registro.setEstruturaGerencial(column.getEstruturaGerencial());
                    registro.setPercentual(column.getPercentual());
                    registro.setValor(column.getValor());
                    registro.setUsuarioStamp(dto.getUsuarioStamp());
                return registro;
            })
            .forEach(registros::add);
        
        return registros;
    }
}
