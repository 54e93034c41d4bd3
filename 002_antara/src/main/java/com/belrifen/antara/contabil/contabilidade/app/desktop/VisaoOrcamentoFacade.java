/*
 * Builds a budget grid with one row per analytic especie and one column per analytic estrutura,
 * then fills it from the latest budget versions found for the filter's month or year. The view's
 * version data comes from the budget with the highest version number. The registros of all fetched
 * budgets are summed per especie and estrutura into the row cells, and each row also gets its
 * total and per-column percentages. Saving goes through a separate transactional service, entered
 * one call at a time.
 */
package com.belrifen.antara.contabil.contabilidade.app.desktop;

import com.belrifen.antara.contabil.contabilidade.bo.EspecieGerencialBO;
import com.belrifen.antara.contabil.contabilidade.bo.EstruturaGerencialBO;
import com.belrifen.antara.contabil.contabilidade.dao.OrcamentoDAO;
import com.belrifen.antara.contabil.contabilidade.domain.EspecieGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.Orcamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrcamentoRegistro;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class VisaoOrcamentoFacade {

    @Resource private EstruturaGerencialBO estruturaGerencialBO;
    @Resource private EspecieGerencialBO especieGerencialBO;
    @Resource private VisaoOrcamentoSaveService visaoOrcamentoSaveService;
    @Resource private OrcamentoDAO orcamentoDAO;
    @Resource private DaoManager dao;

    /**
     * The empty grid must exist before distribution, because registros are placed only into rows
     * and columns already present, and a registro with no matching row or column is dropped. Every
     * row gets its own set of columns, all in the same order.
     */
    public VisaoOrcamento createVisaoOrcamento(OrcamentoFilterDTO filtro) {
        List<EstruturaGerencial> estruturasAnaliticas = findEstruturasAnaliticas();
        List<EspecieGerencial> especiesAnaliticas = findEspeciesAnaliticas();

        VisaoOrcamento visaoOrcamento = new VisaoOrcamento();

        especiesAnaliticas.stream()
                .map(especie -> {
                    VisaoOrcamentoRow row = new VisaoOrcamentoRow();
                    row.setEspecieGerencial(especie);

                    estruturasAnaliticas.stream()
                            .map(VisaoOrcamentoColumn::new)
                            .forEach(row::addColumn);

                    return row;
                }).forEach(visaoOrcamento::addRow);

        List<Orcamento> orcamentos = buscaOrcamentosNoPeriodo(filtro);
        defineDadosVersaoDaVisao(visaoOrcamento, orcamentos);
        distribuiDadosOrcamentosSobreAVisao(visaoOrcamento, orcamentos);

        return visaoOrcamento;
    }

    /**
     * Columns are ordered by the edited estrutura code, so every row lists its cells in that
     * order.
     */
    private List<EstruturaGerencial> findEstruturasAnaliticas() {
        EstruturaGerencial example = new EstruturaGerencial();
        example.setTpAnaliticoSintetico("A");
        List<EstruturaGerencial> estruturas = estruturaGerencialBO.queryByExample(example);
        estruturas.sort(Comparator.comparing(EstruturaGerencial::getCdEstruturaEditado));
        return estruturas;
    }

    private List<EspecieGerencial> findEspeciesAnaliticas() {
        EspecieGerencial example = new EspecieGerencial();
        example.setTpAnaliticaSintetica("A");
        List<EspecieGerencial> especies = especieGerencialBO.queryByExample(example);

        // Initializes each origin along every especie's chain of origins, stopping at the first
        // null one, so the whole chain is loaded when this method returns.
        especies.forEach(this::initializeEspecieOrigem);
        return especies;
    }

    private void initializeEspecieOrigem(EspecieGerencial especieGerencial) {
        if (especieGerencial.getEspecieGerencialOrigem() != null) {
            dao.initialize(especieGerencial.getEspecieGerencialOrigem());
            initializeEspecieOrigem(especieGerencial.getEspecieGerencialOrigem());
        }
    }

    private List<Orcamento> buscaOrcamentosNoPeriodo(OrcamentoFilterDTO dto) {
        // A monthly view yields at most one budget, the latest version for that month, and an
        // empty list when there is none. Any other view type asks for the latest versions between
        // January 1 and December 1 of the current year.
        if (dto.getTipoVisao() == TipoVisaoOrcamento.MENSAL) {
            Orcamento versaoDoMes = orcamentoDAO.getUltimaVersaoMes(dto.getMesAnoAsLocalDate(), dto.getTipoPlano());
            if (versaoDoMes != null) {
                return Arrays.asList(versaoDoMes);
            }
            return new ArrayList<>();
        }

        LocalDate dtInicial = new LocalDate(dto.getNrAnoCorrente(), 1 , 1);
        LocalDate dtFinal = new LocalDate(dto.getNrAnoCorrente(), 12 , 1);
        return orcamentoDAO.getUltimasVersoesOrcamentos(dtInicial, dtFinal, dto.getTipoPlano());
    }

    /**
     * Returns null for an empty list, which leaves the view's version fields unset.
     */
    private Orcamento getOrcamentoComAMaiorVersao(List<Orcamento> orcamentosPeriodo) {
        return orcamentosPeriodo.stream()
                .sorted(Comparator.comparing(Orcamento::getNrVersao).reversed())
                .findFirst().orElse(null);
    }

    private void defineDadosVersaoDaVisao(VisaoOrcamento visaoOrcamento, List<Orcamento> orcamentosCadastrados) {
        Orcamento orcamentoMaiorVersao = getOrcamentoComAMaiorVersao(orcamentosCadastrados);
        if (orcamentoMaiorVersao != null) {
            visaoOrcamento.setNrVersaoPeriodo(orcamentoMaiorVersao.getNrVersao());
            visaoOrcamento.setDtVersaoPeriodo(orcamentoMaiorVersao.getDtVersao());
            visaoOrcamento.setUsuarioStampVersaoPeriodo(orcamentoMaiorVersao.getUsuarioStamp());
        }
    }

    /**
     * Registros from all fetched budgets are pooled before grouping, so in an annual view the
     * values of several months for the same especie and estrutura add up in one cell. Grouping
     * depends on equals and hashCode of EspecieGerencial.
     */
    private void distribuiDadosOrcamentosSobreAVisao(VisaoOrcamento visaoOrcamento, List<Orcamento> orcamentosCadastrados) {
        orcamentosCadastrados.stream()
                .flatMap(orcamento -> orcamento.getRegistros().stream())
                .collect(Collectors.groupingBy(OrcamentoRegistro::getEspecieGerencial))
                .entrySet().forEach(entry -> distribuiDadosEspecie(visaoOrcamento, entry.getKey(), entry.getValue()));
    }

    private void distribuiDadosEspecie(VisaoOrcamento visaoOrcamento, EspecieGerencial especieGerencial, List<OrcamentoRegistro> registros) {
        // Especies without a row in the grid are skipped. Only registros whose estrutura has a
        // column count toward the total. The total is set on the row before the cells are summed,
        // and that setter also runs the row's own distribution over its columns.
        visaoOrcamento.getRow(especieGerencial).ifPresent(row -> {
            List<OrcamentoRegistro> registrosPresentes = registros.stream()
                    .filter(registro -> row.possuiColuna(registro.getEstruturaGerencial()))
                    .collect(Collectors.toList());

            Double valorTotal = registrosPresentes.stream().mapToDouble(OrcamentoRegistro::getValor).sum();
            row.setValorTotal(valorTotal);
            registrosPresentes.forEach(registro -> row.getColuna(registro.getEstruturaGerencial())
                    .ifPresent(coluna -> coluna.setValor(coluna.getValor() + registro.getValor())));

            row.getColumns().forEach(column -> {
                // Each percentage is the cell's share of the row total. For example, cells of 30
                // and 70 give a total of 100 and percentages of 30 and 70.
                Double fator = DecimalUtil.dividir(Double.valueOf(column.getValor()), valorTotal, 8);
                Double percentual = DecimalUtil.multiplicar(2, fator, 100d);
                column.setPercentual(percentual);
            });
        });

    }

    /**
     * Locks on this facade instance, so concurrent saves made through it run one after another.
     */
    public synchronized void synchronizedSave(OrcamentoFilterDTO dto) {
        visaoOrcamentoSaveService.save(dto);
    }
}
