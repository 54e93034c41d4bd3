/*
 * Prepares and saves the strategic-planning editing view. createView builds one row per
 * Demonstrativo of the chosen type and fetches the latest planning versions for the month or the
 * year. It copies the metadata of the highest version, lays the summed registros over the matching
 * rows, and finally sorts the rows by edited structure code. synchronizedSave rejects circular
 * formulas before delegating to the save service; the synchronized modifier serializes saves on
 * this instance.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.contabilidade.app.desktop.TipoVisaoOrcamento;
import com.belrifen.antara.contabil.demonstrativo.dao.PlanejamentoEstrategicoDAO;
import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.contabil.demonstrativo.domain.PlanejamentoEstrategico;
import com.belrifen.antara.contabil.demonstrativo.domain.PlanejamentoEstrategicoRegistro;
import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativo;
import com.belrifen.antara.contabil.service.TipoDemonstrativoContabilService;
import com.belrifen.antara.contabil.util.FormulaParseUtil;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class PlanejamentoEstrategicoFacade {

    @Resource
    private TipoDemonstrativoContabilService tipoDemonstrativoContabilService;

    @Resource
    private PlanejamentoEstrategicoSaveService planejamentoEstrategicoSaveService;

    @Resource
    private PlanejamentoEstrategicoDAO planejamentoEstrategicoDAO;

    public PlanejamentoEstrategicoView createView(PlanejamentoEstrategicoFilterDTO filter) {
        PlanejamentoEstrategicoView view = new PlanejamentoEstrategicoView();
        TipoDemonstrativo tipoDemonstrativo = tipoDemonstrativoContabilService.load(filter.getTipoDemonstrativo());
        tipoDemonstrativo.getDemonstrativos()
            .stream()
            .map(demonstrativo -> {
                PlanejamentoEstrategicoRow row = new PlanejamentoEstrategicoRow();
                row.setDemonstrativo(demonstrativo);
                // Each row starts with the demonstrativo's own formula, which
                // distribuiDadosEspecie may later replace with the latest saved one.
                row.setTxFormula(demonstrativo.getTxFormula());
                return row;
            })
            .forEach(view::addRow);

        List<PlanejamentoEstrategico> planejamentos = buscaOrcamentosNoPeriodo(filter);
        defineDadosVersaoDaVisao(view, planejamentos);

        distribuiDadosOrcamentosSobreAVisao(view, planejamentos);

        view.getRows().sort(Comparator.comparing(row -> row.getDemonstrativo().getCdEstruturaEditado()));
        return view;
    }

    private List<PlanejamentoEstrategico> buscaOrcamentosNoPeriodo(PlanejamentoEstrategicoFilterDTO dto) {
        if (dto.getTipoVisao() == TipoVisaoOrcamento.MENSAL) {
            // The monthly view uses only the latest version for that month; when none exists the
            // list is empty, so the rows keep their defaults and the version fields stay unset.
            PlanejamentoEstrategico versaoDoMes = planejamentoEstrategicoDAO.getUltimaVersaoMes(dto.getMesAnoAsLocalDate(), dto.getTipoDemonstrativo(), dto.getEmpresa());
            if (versaoDoMes != null) {
                return Arrays.asList(versaoDoMes);
            }
            return new ArrayList<>();
        } else {
            // The annual range runs from January 1 to December 1 because planning months are
            // stored on day 1, as the builder sets them.
            LocalDate dtInicial = new LocalDate(dto.getNrAnoCorrente(), 1, 1);
            LocalDate dtFinal = new LocalDate(dto.getNrAnoCorrente(), 12, 1);
            return planejamentoEstrategicoDAO.getUltimasVersoesPlanejamentos(dtInicial, dtFinal, dto.getTipoDemonstrativo(), dto.getEmpresa());
        }
    }

    private void distribuiDadosOrcamentosSobreAVisao(PlanejamentoEstrategicoView view, List<PlanejamentoEstrategico> planejamentos) {
        // Registros from every fetched version are grouped by demonstrativo, so in the annual view
        // one row accumulates values across all returned months.
        planejamentos
            .stream()
            .flatMap(planejamento -> planejamento.getRegistros().stream())
            .collect(Collectors.groupingBy(registro -> registro.getDemonstrativo()))
            .entrySet()
            .forEach(entry -> distribuiDadosEspecie(view, entry.getKey(), entry.getValue()));

    }

    private void distribuiDadosEspecie(PlanejamentoEstrategicoView view, Demonstrativo demonstrativo, List<PlanejamentoEstrategicoRegistro> registros) {
        // Registros whose demonstrativo has no row in the view are ignored.
        view.getRow(demonstrativo).ifPresent(row -> {
            Double valorTotal = registros.stream().mapToDouble(PlanejamentoEstrategicoRegistro::getValor).sum();
            Double resultadoTotal = registros.stream().mapToDouble(PlanejamentoEstrategicoRegistro::getResultado).sum();
            // The formula comes from the registro with the latest month only; for example, with
            // January formula "A" and March blank, March sorts first, so the row gets valorTotal
            // and not "A".
            String ultimaFormula = registros.stream()
                .sorted(Comparator.comparing((PlanejamentoEstrategicoRegistro registro) -> registro.getPlanejamentoEstrategico().getDtMesAno()).reversed())
                .findFirst()
                .map(PlanejamentoEstrategicoRegistro::getTxFormula)
                .orElse(null);
            // resultado is always the summed total, while valor is set only when no formula takes
            // its place.
            row.setResultado(resultadoTotal);
            if (StringUtils.isNotBlank(ultimaFormula)) {
                row.setTxFormula(ultimaFormula);
            } else {
                row.setValor(valorTotal);
            }
        });

    }

    /**
     * Picks the highest nrVersao, or null for an empty list, which defineDadosVersaoDaVisao
     * checks.
     */
    private PlanejamentoEstrategico getPlanejamentoComAMaiorVersao(List<PlanejamentoEstrategico> orcamentosPeriodo) {
        return orcamentosPeriodo.stream()
            .sorted(Comparator.comparing(PlanejamentoEstrategico::getNrVersao).reversed())
            .findFirst()
            .orElse(null);
    }

    private void defineDadosVersaoDaVisao(PlanejamentoEstrategicoView view, List<PlanejamentoEstrategico> planejamentos) {
        PlanejamentoEstrategico orcamentoMaiorVersao = getPlanejamentoComAMaiorVersao(planejamentos);
        if (orcamentoMaiorVersao != null) {
            view.setNrVersaoPeriodo(orcamentoMaiorVersao.getNrVersao());
            view.setDtVersaoPeriodo(orcamentoMaiorVersao.getDtVersao());
            view.setUsuarioStampVersaoPeriodo(orcamentoMaiorVersao.getUsuarioStamp());
        }
    }

    public synchronized void synchronizedSave(PlanejamentoEstrategicoFilterDTO dto, PlanejamentoEstrategicoView view) {
        // Validation runs before save, so nothing reaches the save service when any formula refers
        // back to itself.
        validaFormulasCirculares(view);
        planejamentoEstrategicoSaveService.save(dto, view);
    }

    private void validaFormulasCirculares(PlanejamentoEstrategicoView view) {
        // Only rows with non-blank formula text are checked, and the first circular one stops the
        // save with a message that includes its formula.
        view.getRows().stream()
            .filter(row -> StringUtils.isNotBlank(row.getTxFormula()))
            .forEach(row -> {
                if (FormulaParseUtil.hasCircularReference(row, row.getIdentifier(), row.getValores())) {
                    throw new BusinessRuleException(I18nMessage.create().concatI18n("FORMULA_POSSUI_REFERENCIA_CIRCULAR").concat(": ").concat(row.getTxFormula()).end());
                }
            });

    }

}
