/*
 * Builds the data behind the machine productivity and machine idleness Jasper reports from rows
 * returned by ProdutividadeMaquinaReportDAO. montaReportProdutividade enriches each row with a
 * managerial quantity, unit conversion, standard or predicted time from
 * CalculoProdutividadeService and a shift item, then adds it to a ConjuntoProdutividade. The
 * productivity report uses that set's parent list as it is. The idleness report flattens the child
 * list into one row per stop, masks stops left out by the filter, sorts the rows, and rolls the
 * available minutes up to the chosen break level before picking a template. Shifts read from the
 * DAO are kept in the turnos field for the life of the service instance.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoQuebraProdutividadePorMaquinaEnum;
import com.belrifen.antara.enums.TipoRelatorioProdutividadePorMaquinaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.controleproducao.bo.CalculoProdutividadeService;
import com.belrifen.antara.industrial.controleproducao.domain.AnaliseMaquina;
import com.belrifen.antara.industrial.controleproducao.domain.AnaliseMaquinaTotal;
import com.belrifen.antara.industrial.controleproducao.domain.ConjuntoProdutividade;
import com.belrifen.antara.industrial.controleproducao.domain.EventoParada;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.controleproducao.domain.ProdutividadeMaquina;
import com.belrifen.antara.industrial.controleproducao.domain.ProdutividadeMaquinaInformeItf;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.report.ProdutividadePorMaquinaFilter;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;

@AntaraService
public class ProdutividadeMaquinaReportService {

    @Resource
    private ProdutividadeMaquinaReportDAO produtividadeMaquinaReportDAO;
    @Resource
    private FatorConversaoBO fatorConversaoBO;
    @Resource
    private CalculoProdutividadeService calculoProdutividadeService;

    /**
     * Cache of shifts already loaded by verifyTurnoItem. It is created on first use and only
     * grows, so it is shared by every later call on this instance.
     */
    private List<Turno> turnos;

    /**
     * Entry point: the report type on the filter picks the productivity or the idleness builder.
     * Any report type other than PRODUTIVIDADE gets the idleness report.
     */
    public ProdutividadeMaquinaReport getProdutividadeMaquinaReport(ProdutividadePorMaquinaFilter filter){

        ProdutividadeMaquinaReport result;

        if ( TipoRelatorioProdutividadePorMaquinaEnum.PRODUTIVIDADE == filter.getTipoRelatorio()) {
            result = getProdutividadeReport(filter);
        } else {
            result = getOciosidadeReport(filter);
        }
        // An empty result becomes a BusinessRuleException with the localized "no record" message.
        // This includes a DAO query that returned nothing, since that reaches here as an empty
        // list.
        if (CollectionUtils.isEmpty(result.getReportList())) {
            throw new BusinessRuleException(
                    DefaultMessages.get("DIALOG_NAO_HA_REGISTRO_SELECIONADO", filter.getLocale()));
        }

        return result;

    }

    /**
     * Productivity rows are the parent totals from montaReportProdutividade, handed to the
     * template without further processing.
     */
    private ProdutividadeMaquinaReport getProdutividadeReport(ProdutividadePorMaquinaFilter filter) {

        ProdutividadeMaquinaReport result = new ProdutividadeMaquinaReport(filter);

        List<AnaliseMaquinaTotal> produtividadesMaquinas = reportProdutividadePorMaquina(filter);

        result.setReportList((List) produtividadesMaquinas);
        result.setReportFileName("produtividadePorMaquinaRep.jasper");

        return result;
    }

    /**
     * Turns each child stop record into a flat ProdutividadeMaquina row that copies its parent's
     * machine, shift and totals, then filters, sorts and sums those rows for the break level on
     * the filter.
     */
    private ProdutividadeMaquinaReport getOciosidadeReport(ProdutividadePorMaquinaFilter filter) {

        ProdutividadeMaquinaReport result = new ProdutividadeMaquinaReport(filter);

        List<AnaliseMaquina> ociosidadesMaquinas = reportOciosidadePorMaquina(filter);

        List<ProdutividadeMaquina> produtividades = new ArrayList<>();

        GenericKey indice = null;

        for (AnaliseMaquina analiseMaquina : ociosidadesMaquinas) {

            ProdutividadeMaquina produtividade = new ProdutividadeMaquina();

            produtividade.setCdEmpresa(analiseMaquina.getPai().getCdEmpresa());
            produtividade.setCdOperacao(analiseMaquina.getPai().getCdOperacao());
            produtividade.setNmOperacao(analiseMaquina.getPai().getNmOperacao());
            produtividade.setCdMaquina(analiseMaquina.getPai().getCdMaquina());
            produtividade.setNmMaquina(analiseMaquina.getPai().getNmMaquina());
            produtividade.setDtInforme(analiseMaquina.getPai().getDtInicioTurno());
            produtividade.setDtInformeAjustada(analiseMaquina.getPai().getDtInformeAjustada());
            produtividade.setDtInformeSaida(analiseMaquina.getPai().getDtFimTurno());
            produtividade.setCdTurno(analiseMaquina.getPai().getCdTurno());
            // The minute totals are cut to whole minutes through intValue before boxing, so 479.8
            // becomes 479.0.
            produtividade.setNrMinutosTrabalhar(new Double(analiseMaquina.getPai().getTotalMinutosTrabalharMenosAlmoco().intValue()));
            produtividade.setNrMinutosTrabalhados(new Double(analiseMaquina.getPai().getTotalMinutosTrabalhados().intValue()));
            produtividade.setNrMinutosParada(new Double(analiseMaquina.getMinutosRelatorio().intValue()));
            produtividade.setIdEventoParada(analiseMaquina.getIdEventoParada());
            // The label joins id and name with a dash, so id 7 and name "Setup" give "7-Setup". A
            // row with no name keeps a null label, and the sort places it after named rows.
            produtividade.setNmEventoParada(analiseMaquina.getNmEventoParada() == null ? null : analiseMaquina.getIdEventoParada() + "-" + analiseMaquina.getNmEventoParada());

            // The parent's available minutes go into nrMinutosExtra only on the first child of
            // each run that shares the parent's ordenacao key. This way the later sums count each
            // parent's minutes once. It relies on the child list keeping a parent's children next
            // to each other.
            if (indice == null || !indice.equals(analiseMaquina.getPai().getOrdenacao())) {
                produtividade.setNrMinutosExtra(new Double(analiseMaquina.getPai().getTotalMinutosTrabalharMenosAlmoco().intValue()));
            }


            indice = analiseMaquina.getPai().getOrdenacao();

            produtividades.add(produtividade);
        }

        // With event filters present, a row stays printable only if its stop id matches one of the
        // selected events. Rows with a null stop id are never printable.
        if (filter.hasEventosParadas()) {

            for (ProdutividadeMaquina produtividade : produtividades) {

                produtividade.setIsPrintable(false);

                for (EventoParada eventoParada : filter.getEventosParadas()) {

                    if (produtividade.getIdEventoParada() != null && produtividade.getIdEventoParada().equals(eventoParada.getIdEventoParada())) {
                        produtividade.setIsPrintable(true);
                        break;
                    }

                }

            }

            for (ProdutividadeMaquina produtividade : produtividades) {

                if (!produtividade.getIsPrintable()) {
                    // Unselected rows stay in the list, with their stop minutes zeroed, so their
                    // share of the available minutes still reaches the totals.
                    produtividade.setNrMinutosParada(0d);
                }

            }
        }

        result.setReportList((List) produtividades);

        // Every break level except the finest is sorted here. The rows of one group must be next
        // to each other for the roll-up loops below to see them as one run.
        if (TipoQuebraProdutividadePorMaquinaEnum.SETOR_MAQUINA_DIA_TURNO != filter.getTipoQuebra()) {
            Collections.sort(produtividades, new Comparator<ProdutividadeMaquina>() {

                @Override
                public int compare(ProdutividadeMaquina o1, ProdutividadeMaquina o2) {

                    String first = preparaIndice(o1, filter.getTipoQuebra().getValue());
                    String second = preparaIndice(o2, filter.getTipoQuebra().getValue());

                    return first.compareTo(second);
                }

                // Builds a fixed-width key from company, then operation when the break value
                // occurs in "123", machine when it occurs in "23", day only for "3", and finally
                // the event label. A missing event label is replaced by twenty Z characters, which
                // compare after labels padded with leading spaces.
                private String preparaIndice(ProdutividadeMaquina o1, String opcaoQuebra) {

                    return StrUtil.lpad(o1.getCdEmpresa() == null ? " " : o1.getCdEmpresa().toString(), 10, " ") +
                           StrUtil.lpad(o1.getCdOperacao() == null || !"123".contains(opcaoQuebra) ? " " : o1.getCdOperacao().toString(), 10, " ") +
                           StrUtil.lpad(o1.getCdMaquina() == null || !"23".contains(opcaoQuebra) ? " " : o1.getCdMaquina().toString(), 10, " ") +
                           StrUtil.lpad(o1.getDtInforme() == null || !"3".equals(opcaoQuebra) ? " " : o1.getDtInforme().toLocalDate().toString(), 15, " ") +
                           StrUtil.lpad(o1.getNmEventoParada() == null ? "ZZZZZZZZZZZZZZZZZZZZ" : o1.getNmEventoParada().toString(), 20, " ");
                }
            });
        }

        // For each consecutive run with the same company and operation, the first row takes the
        // sum of the run's available minutes and the other rows are cleared. For example, two
        // machines with 480 minutes each leave 960 on the first row.
        if (TipoQuebraProdutividadePorMaquinaEnum.SETOR == filter.getTipoQuebra()) {

            ProdutividadeMaquina primeiro = null;

            for (ProdutividadeMaquina maquina : produtividades) {

                if (createCompareString(primeiro, "1").equals(createCompareString(maquina, "1"))) {
                    // Only the first row per parent carries a value, so null available minutes
                    // are counted as zero in the sum.
                    primeiro.setNrMinutosExtra((primeiro.getNrMinutosExtra() == null ? 0d : primeiro.getNrMinutosExtra())
                            + (maquina.getNrMinutosExtra() == null ? 0d : maquina.getNrMinutosExtra()));
                    // Clearing the value on merged rows keeps the template from adding the same
                    // minutes a second time.
                    maquina.setNrMinutosExtra(null);
                } else {
                    primeiro = maquina;
                }
            }

            result.setReportFileName("ociosidadePorMaquinaSetorRep.jasper");

        } else if (TipoQuebraProdutividadePorMaquinaEnum.SETOR_MAQUINA == filter.getTipoQuebra()) {

            ProdutividadeMaquina primeiro = null;

            for (ProdutividadeMaquina maquina : produtividades) {

                // Same roll-up keyed by company, operation and machine, so each machine's run
                // keeps one total on its first row.
                if (createCompareString(primeiro, "2").equals(createCompareString(maquina, "2"))) {
                    primeiro.setNrMinutosExtra(DecimalUtil.somar(primeiro.getNrMinutosExtra(), maquina.getNrMinutosExtra()));
                    maquina.setNrMinutosExtra(null);
                } else {
                    primeiro = maquina;
                }
            }

            result.setReportFileName("ociosidadePorMaquinaMaquinaRep.jasper");
        } else if (TipoQuebraProdutividadePorMaquinaEnum.SETOR_MAQUINA_DIA == filter.getTipoQuebra()) {

            ProdutividadeMaquina primeiro = null;

            for (ProdutividadeMaquina maquina : produtividades) {

                // Same roll-up, with the day of the informe added to the key.
                if (createCompareString(primeiro, "3").equals(createCompareString(maquina, "3"))) {
                    primeiro.setNrMinutosExtra(DecimalUtil.somar(primeiro.getNrMinutosExtra(), maquina.getNrMinutosExtra()));
                    maquina.setNrMinutosExtra(null);
                } else {
                    primeiro = maquina;
                }
            }

            result.setReportFileName("ociosidadePorMaquinaDiaRep.jasper");

        } else if (TipoQuebraProdutividadePorMaquinaEnum.SETOR_MAQUINA_DIA_TURNO == filter.getTipoQuebra()) {

            // At the shift level each row already holds its parent's minutes once, so there is no
            // sort and no roll-up.
            result.setReportFileName("ociosidadePorMaquinaRep.jasper");

        }

        return result;
    }

    /**
     * Returns the fixed-width grouping key for a break option: "1" gives company and operation,
     * "2" adds machine, "3" adds the day, and any other option also adds the shift code.
     */
    private String createCompareString(ProdutividadeMaquina maquina, String opcaoQuebra) {

        // A null row gives the empty string, which never equals a padded key. The first row of
        // each roll-up loop therefore always starts a new group.
        if (maquina == null) return "";

        if ("1".equals(opcaoQuebra)) {

            return StrUtil.lpad(maquina.getCdEmpresa() == null ? " " : maquina.getCdEmpresa().toString(), 10, " ") +
                    StrUtil.lpad(maquina.getCdOperacao() == null ? " " : maquina.getCdOperacao().toString(), 10, " ");
        } else if ("2".equals(opcaoQuebra)) {

            return StrUtil.lpad(maquina.getCdEmpresa() == null ? " " : maquina.getCdEmpresa().toString(), 10, " ") +
                    StrUtil.lpad(maquina.getCdOperacao() == null ? " " : maquina.getCdOperacao().toString(), 10, " ") +
                    StrUtil.lpad(maquina.getCdMaquina() == null ? " " : maquina.getCdMaquina().toString(), 10, " ");

        } else if ("3".equals(opcaoQuebra)) {

            return StrUtil.lpad(maquina.getCdEmpresa() == null ? " " : maquina.getCdEmpresa().toString(), 10, " ") +
                    StrUtil.lpad(maquina.getCdOperacao() == null ? " " : maquina.getCdOperacao().toString(), 10, " ") +
                    StrUtil.lpad(maquina.getCdMaquina() == null ? " " : maquina.getCdMaquina().toString(), 10, " ") +
                    StrUtil.lpad(maquina.getDtInforme() == null ? " " : maquina.getDtInforme().toLocalDate().toString(), 15, " ");

        } else {

            return StrUtil.lpad(maquina.getCdEmpresa() == null ? " " : maquina.getCdEmpresa().toString(), 10, " ") +
                    StrUtil.lpad(maquina.getCdOperacao() == null ? " " : maquina.getCdOperacao().toString(), 10, " ") +
                    StrUtil.lpad(maquina.getCdMaquina() == null ? " " : maquina.getCdMaquina().toString(), 10, " ") +
                    StrUtil.lpad(maquina.getDtInforme() == null ? " " : maquina.getDtInforme().toLocalDate().toString(), 15, " ") +
                    StrUtil.lpad(maquina.getCdTurno() == null ? " " : maquina.getCdTurno().toString(), 10, " ");

        }

    }

    /**
     * Returns the child (per-stop) records. A null set from an empty query becomes an empty list.
     */
    private List<AnaliseMaquina> reportOciosidadePorMaquina(ProdutividadePorMaquinaFilter filter) throws AntaraException {

        ConjuntoProdutividade conjuntoProdutividade = queryProdutividade(filter);

        if (conjuntoProdutividade == null) {
            return new ArrayList<>();
        }

        return conjuntoProdutividade.getResultSetFilho();
    }

    /**
     * Returns the parent (per machine and shift) totals, with the same empty-list rule as the
     * child records.
     */
    private List<AnaliseMaquinaTotal> reportProdutividadePorMaquina(ProdutividadePorMaquinaFilter filter) throws AntaraException {

        ConjuntoProdutividade conjuntoProdutividade = queryProdutividade(filter);

        if (conjuntoProdutividade == null) {
            return new ArrayList<>();
        }

        return conjuntoProdutividade.getResultSetPai();
    }

    /**
     * Runs the DAO query and passes the raw rows to montaReportProdutividade.
     */
    private ConjuntoProdutividade queryProdutividade(ProdutividadePorMaquinaFilter filter) throws AntaraException, PersistenceMechanismException {

        List<ProdutividadeMaquina> result = produtividadeMaquinaReportDAO.queryProdutividade(filter);

        return montaReportProdutividade(filter, result);
    }

    /**
     * Enriches each raw row in place and groups it into a new ConjuntoProdutividade. It returns
     * null, not an empty set, when the input is null or empty, and callers must handle that.
     */
    public ConjuntoProdutividade montaReportProdutividade(ProdutividadePorMaquinaFilter filter, List<ProdutividadeMaquina> result) {

        if (CollectionsUtil.isNotEmpty(result)) {

            ConjuntoProdutividade pMaquinas = new ConjuntoProdutividade();

            for (ProdutividadeMaquina prodMaquinaAtual : result) {

                // Clears any earlier value so rows with no pieces end up with a null managerial
                // quantity.
                prodMaquinaAtual.setQtGerencial(null);

                // Managerial quantity is pieces × times × factor, so 100 pieces, 2 times and
                // factor 1.5 give 300.
                if (prodMaquinaAtual.getQtPeles() != null && prodMaquinaAtual.getQtPeles() > 0d) {

                    Double multiplicador = DecimalUtil.multiplicar(prodMaquinaAtual.getQtPeles(), prodMaquinaAtual.getNrVezes());
                    Double qtGerencial = DecimalUtil.multiplicar(multiplicador, prodMaquinaAtual.getQtFator());
                    prodMaquinaAtual.setQtGerencial(qtGerencial);
                }

                // Quantities are converted only when the row's unit differs from the unit on the
                // filter. A row with a unit therefore needs filter.getUnidadeMedida() to be set.
                if (prodMaquinaAtual.getIdUnidadeMedida() != null && !prodMaquinaAtual.getIdUnidadeMedida().equals(filter.getUnidadeMedida().getIdUnidadeMedida())) {
                    Double qtPrincipalConvertida = fatorConversaoBO.getValorConvertido(prodMaquinaAtual.getIdUnidadeMedida(), filter.getUnidadeMedida().getIdUnidadeMedida(), prodMaquinaAtual.getQtPeles());
                    prodMaquinaAtual.updateQtPelesConvertida(qtPrincipalConvertida);
                }

                // This local quantity uses the unconverted pieces and a factor of 1 when none is
                // present, rounded to 6 decimals; 100 pieces with factor 1.5 give 150. Only the
                // time calculations below use it; the row field set above is not affected.
                Double qtGerencial = DecimalUtil.multiplicar(prodMaquinaAtual.getQtPelesSemConversao(), prodMaquinaAtual.getQtFator() == null ? 1d : prodMaquinaAtual.getQtFator().doubleValue(), 6);

                /*
                * Esta verificação abaixo identifica se é um eventoOperacional ou produtividadeOperacional
                 */
                if (prodMaquinaAtual.getIdOpOperacional() != null) {

                    // The operational link is looked up per row, so each production row costs one
                    // extra DAO call here.
                    OpOperacional opOperacional = produtividadeMaquinaReportDAO.getOpOperacional(prodMaquinaAtual.getIdOpOperacional());

                    /*
                     * Este trecho abaixo identifica se é programacao e, em caso afirmativo, se o tipo de programação não é "3"
                     */
                    if ((opOperacional.getProgramacao() != null && opOperacional.getProgramacao().getPontoProgramacao() != null
                            && !"3".equals(opOperacional.getProgramacao().getPontoProgramacao().getDmTipoProgramacao()))) {

                        // Predicted time needs the machine record, which is loaded only for this
                        // programmed case.
                        Maquina maquina = produtividadeMaquinaReportDAO.getMaquina(prodMaquinaAtual.getIdMaquina());

                        calculoProdutividadeService.calcularTempoPrevisto(opOperacional, maquina, qtGerencial, prodMaquinaAtual.getQtPelesSemConversao(), prodMaquinaAtual);
                    /*
                    * Quando é apropriação, preencher tempo previsto usando a quantidade apropriada e o tempoPadrao*/
                    } else if ((opOperacional.getProgramacao() != null && opOperacional.getProgramacao().getPontoProgramacao() == null)) {
                        // An operation without a programming point is treated as an appropriation,
                        // and its standard time is filled from the quantity. When there is no
                        // programming at all, nothing is calculated.
                        calculoProdutividadeService.calculaTempoPadraoInforme((ProdutividadeMaquinaInformeItf) prodMaquinaAtual, qtGerencial, prodMaquinaAtual.getQtPelesSemConversao());
                    }

                /*
                * Esta validação identifica se não é nmEventoParada para calcular tempo
                 */
                } else if (prodMaquinaAtual.getNmEventoParada() == null) {
                    calculoProdutividadeService.calculaTempoPadraoInforme((ProdutividadeMaquinaInformeItf) prodMaquinaAtual, qtGerencial, prodMaquinaAtual.getQtPelesSemConversao());
                }
                // Dates are adjusted before the shift lookup, which reads dtInformeAjustada from
                // the row.
                prodMaquinaAtual.updateCompensacaoDatas(filter);

                TurnoItem turnoItem = verifyTurnoItem(prodMaquinaAtual.getIdTurno(), prodMaquinaAtual.getDtInformeAjustada(), filter.getParametroInforme());

                prodMaquinaAtual.setTurnoItem(filter, turnoItem);

                // The parameters on the filter control how the row is placed into the parent and
                // child collections.
                pMaquinas.addProdutividadeMaquina(prodMaquinaAtual, filter.getParametroInforme());

            }

            return pMaquinas;

        } else {

            // A null result here is turned into an empty list by the two report helpers.
            return null;

        }

    }

    /**
     * Finds the shift for an id through the turnos cache, then returns its item for the weekday of
     * the adjusted date. The parameter picks the item keyed by shift end or by shift start.
     */
    private TurnoItem verifyTurnoItem(Integer idTurno, LocalDate dtInformeAjustada, ParametroInforme parametroInforme) throws PersistenceMechanismException {

        Turno turno = null;

        // On the first call the list is created and seeded straight from the DAO, without
        // searching.
        if (turnos == null) {
            turnos = new ArrayList<>();
            turno = produtividadeMaquinaReportDAO.queryTurno(idTurno);
            turnos.add(turno);
        } else {
            for (Turno turnoF : turnos) {
                // Ids are compared as strings in a linear scan, and the last match wins. A null
                // idTurno fails here once the cache exists.
                if (idTurno.toString().equals(turnoF.getIdTurno().toString())) {
                    turno = turnoF;
                }
            }

            if (turno == null) {
                turno = produtividadeMaquinaReportDAO.queryTurno(idTurno);
                turnos.add(turno);
            }

        }

        // The weekday of the adjusted date selects the shift item. The SIM setting picks the "fim"
        // item; any other value picks "inicio".
        return turno.getTurnoItem(DateUtils.buscaDiaSemana(dtInformeAjustada).toString(),
                parametroInforme.getDmDataAjusteTurnoFim() == SimNao.SIM ? "fim" : "inicio");
    }

}
