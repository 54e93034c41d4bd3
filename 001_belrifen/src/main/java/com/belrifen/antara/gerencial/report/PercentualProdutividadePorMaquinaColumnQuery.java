/*
 * Fills a management-report column with one productivity figure per date for one company and
 * period. fillColumn builds a ProdutividadePorMaquinaFilter from the column's parameters and the
 * company's ParametroInforme. buscaEficienciaPorMaquina loads productivity rows through the report
 * DAO and, for each row, computes quantities, standard or expected times and the shift item, then
 * folds the row into a ConjuntoProdutividade. buscaEficiencia sums standard minutes and worked
 * minutes into one DTO per date, choosing the date by the filter's date option. Shifts looked up
 * by id are cached in the turnos field, which is never cleared, so an instance reused across calls
 * keeps its cache.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.bo.CalculoProdutividadeService;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.AnaliseMaquinaTotal;
import com.belrifen.antara.industrial.controleproducao.domain.ConjuntoProdutividade;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.controleproducao.domain.ProdutividadeMaquina;
import com.belrifen.antara.industrial.controleproducao.report.ProdutividadeMaquinaReportDAO;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.report.ProdutividadePorMaquinaFilter;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class PercentualProdutividadePorMaquinaColumnQuery implements ColumnQuery {

    private ProdutividadeMaquinaReportDAO produtividadeMaquinaReportDAO;
    private ParametroInformeBO parametroInformeBO;
    /**
     * Lazily created cache of shifts already fetched by id; stays null until the first
     * verifyTurnoItem call and only grows afterwards.
     */
    private List<Turno> turnos;
    private FatorConversaoBO fatorConversaoBO;
    private CalculoProdutividadeService calculoProdutividadeService;
    private DaoManager dao;

    public PercentualProdutividadePorMaquinaColumnQuery(ProdutividadeMaquinaReportDAO produtividadeMaquinaReportDAO, ParametroInformeBO parametroInformeBO, FatorConversaoBO fatorConversaoBO, CalculoProdutividadeService calculoProdutividadeService, DaoManager dao) {
        this.produtividadeMaquinaReportDAO = produtividadeMaquinaReportDAO;
        this.parametroInformeBO = parametroInformeBO;
        this.fatorConversaoBO = fatorConversaoBO;
        this.calculoProdutividadeService = calculoProdutividadeService;
        this.dao = dao;
    }

    /**
     * Each aggregated date gets one value, namely the DTO's percentage built from its summed
     * totals; dates with no productivity rows are left unset in the column.
     */
    public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
        ProdutividadePorMaquinaFilter filter = montaFilter(empresa, periodo, column);
        List<PercentualEficienciaMaquinaDTO> eficiencias = buscaEficiencia(filter);
        for (PercentualEficienciaMaquinaDTO percentualEficienciaMaquinaDTO : eficiencias) {
            column.setValue(percentualEficienciaMaquinaDTO.getDtInformeAjustado(), new DoubleValue(percentualEficienciaMaquinaDTO.getPercentualProdutividade()));
        }
    }

    /**
     * The period's start and end are reduced to local dates and handed to ParametroInforme, which
     * turns them into the filter bounds; the remaining filters are range strings copied unchanged
     * from the column parameters.
     */
    private ProdutividadePorMaquinaFilter montaFilter(Empresa empresa, Interval periodo, ManagementColumn column) {
        ProdutividadePorMaquinaFilter filter = new ProdutividadePorMaquinaFilter();
        filter.setUnidadeMedida(getUnidadeMedida(column));
        filter.setEmpresa(empresa);
        filter.setTimeZone(TimeZone.getTimeZone(empresa.getTimeZone()));
        // This option later decides, in getData, which date each row is grouped under.
        filter.setOpcaoDtInforme(OpcaoDataInformeEnum.value(column.getDataFor("Parameter-Opcao-Data_Informe")));

        ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
        filter.setParametroInforme(parametroInforme);

        LocalDate dataInicial = periodo.getStart().toLocalDate();
        filter.setDataInicial(parametroInforme.getDateInicialFromHrInicioTurnoDia(dataInicial));

        LocalDate dataFinal = periodo.getEnd().toLocalDate();
        filter.setDataFinal(parametroInforme.getDateFinalFromHrInicioTurnoDia(dataFinal));

        filter.setCdsMaquinas(column.getDataFor("Parameter-Maquina"));
        filter.setCdsSetores(column.getDataFor("Setor"));
        filter.setCdsTurnos(column.getDataFor("Parameter-Turno"));
        filter.setCdsTiposOPs(column.getDataFor("Parameter-Tipo-Ordem-Producao"));
        filter.setCdsGruposArtigos(column.getDataFor("Parameter-Grupo-Artigo"));
        filter.setCdsAnimaisBases(column.getDataFor("Parameter-DC-Animal-Base"));
        filter.setConsideraRetrabalho(SimNao.value(column.getDataFor("considera-retrabalho")));
        return filter;
    }

    private UnidadeMedida getUnidadeMedida(ManagementColumn column) {
        // The parameter must hold a numeric id: a missing or non-numeric value makes the Integer
        // constructor throw NumberFormatException before any query runs.
        Integer idUnidadeMedidaApresentacao = new Integer(column.getDataFor("Unidade-Medida-Apresentacao"));
        UnidadeMedida unidadeMedida = dao.load(UnidadeMedida.class, idUnidadeMedidaApresentacao);
        return unidadeMedida;
    }

    /**
     * Rows are grouped in a HashMap, so the returned list has no defined date order. Both totals
     * are added with two decimals; for example, rows on the same date with 30.5 and 12.25 standard
     * minutes yield one DTO with 42.75.
     */
    private List<PercentualEficienciaMaquinaDTO> buscaEficiencia(ProdutividadePorMaquinaFilter filter) {
        Map<LocalDate, PercentualEficienciaMaquinaDTO> mapEficiencia = new HashMap<LocalDate, PercentualEficienciaMaquinaDTO>();

        List<AnaliseMaquinaTotal> eficiencias = buscaEficienciaPorMaquina(filter);
        for (AnaliseMaquinaTotal analiseMaquinaTotal : eficiencias) {
            LocalDate key = getData(analiseMaquinaTotal, filter);

            // The first row seen for a date creates its DTO; later rows for that date only add to
            // its totals.
            if (!mapEficiencia.containsKey(key)) {
                PercentualEficienciaMaquinaDTO eficienciaDTO = new PercentualEficienciaMaquinaDTO();
                eficienciaDTO.setDtInformeAjustado(key);
                mapEficiencia.put(key, eficienciaDTO);
            }
            PercentualEficienciaMaquinaDTO eficiencia = mapEficiencia.get(key);
            eficiencia.setTotalTempoPadrao(DecimalUtil.somar(eficiencia.getTotalTempoPadrao(), analiseMaquinaTotal.getTotalMinutosPadrao(), 2));
            eficiencia.setTotalMinutosTrabalhadosSemRegra(DecimalUtil.somar(eficiencia.getTotalMinutosTrabalhadosSemRegra(), analiseMaquinaTotal.getTotalMinutosTrabalhadosSemRegra(), 2));
        }
        return new ArrayList<PercentualEficienciaMaquinaDTO>(mapEficiencia.values());
    }

    /**
     * DATA_INFORME groups by the shift start date, DATA_INFORME_SAIDA by the shift end date, and
     * any other option, including null, by the adjusted report date.
     */
    private LocalDate getData(AnaliseMaquinaTotal analiseMaquinaTotal, ProdutividadePorMaquinaFilter filter) {
        if (filter.getOpcaoDtInforme() == OpcaoDataInformeEnum.DATA_INFORME) {
            return analiseMaquinaTotal.getDtInicioTurno().toLocalDate();
        } else if (filter.getOpcaoDtInforme() == OpcaoDataInformeEnum.DATA_INFORME_SAIDA) {
            return analiseMaquinaTotal.getDtFimTurno().toLocalDate();
        } else {
            return analiseMaquinaTotal.getDtInformeAjustada();
        }
    }

    private List<AnaliseMaquinaTotal> buscaEficienciaPorMaquina(ProdutividadePorMaquinaFilter filter) {
        List<ProdutividadeMaquina> result = produtividadeMaquinaReportDAO.queryProdutividade(filter);
        ConjuntoProdutividade pMaquinas = new ConjuntoProdutividade();
        for (ProdutividadeMaquina prodMaquinaAtual : result) {
            // qtGerencial is reset so that a row with null or non-positive qtPeles ends with no
            // value; otherwise it becomes qtPeles × nrVezes × qtFator, e.g. 100 × 2 × 1.5 = 300.
            prodMaquinaAtual.setQtGerencial(null);
            if (prodMaquinaAtual.getQtPeles() != null && prodMaquinaAtual.getQtPeles() > 0) {
                Double multiplicador = DecimalUtil.multiplicar(prodMaquinaAtual.getQtPeles(), prodMaquinaAtual.getNrVezes());
                Double qtGerencial = DecimalUtil.multiplicar(multiplicador, prodMaquinaAtual.getQtFator());
                prodMaquinaAtual.setQtGerencial(qtGerencial);
            }
            // Converts the row's quantity only when its unit is known and differs from the display
            // unit chosen in the filter; rows already in that unit keep their quantity.
            if (prodMaquinaAtual.getIdUnidadeMedida() != null && !prodMaquinaAtual.getIdUnidadeMedida().equals(filter.getUnidadeMedida().getIdUnidadeMedida())) {
                Double qtPrincipalConvertida = fatorConversaoBO.getValorConvertido(prodMaquinaAtual.getIdUnidadeMedida(), filter.getUnidadeMedida().getIdUnidadeMedida(), prodMaquinaAtual.getQtPeles());
                prodMaquinaAtual.updateQtPelesConvertida(qtPrincipalConvertida);
            }
            // This local quantity feeds the time calculations below: the unconverted quantity
            // times the factor, with 1 used when the factor is null, kept to six decimals; for
            // example, 200 with no factor gives 200.
            Double qtGerencial = DecimalUtil.multiplicar(prodMaquinaAtual.getQtPelesSemConversao(), prodMaquinaAtual.getQtFator() == null ? 1 : prodMaquinaAtual.getQtFator(), 6);
            // With an operational order, the expected time uses the machine when the order's
            // programming point exists and its type is not "3". Standard time from the report is
            // used when there is a programming but no point. Otherwise no time is computed here.
            // Without an order, only rows with no stop event get a standard time.
            if (prodMaquinaAtual.getIdOpOperacional() != null) {
                OpOperacional opOperacional = produtividadeMaquinaReportDAO.getOpOperacional(prodMaquinaAtual.getIdOpOperacional());
                if (opOperacional.getProgramacao() != null && opOperacional.getProgramacao().getPontoProgramacao() != null && !"3".equals(opOperacional.getProgramacao().getPontoProgramacao().getDmTipoProgramacao())) {

                    Maquina maquina = produtividadeMaquinaReportDAO.getMaquina(prodMaquinaAtual.getIdMaquina());
                    calculoProdutividadeService.calcularTempoPrevisto(opOperacional, maquina, qtGerencial, prodMaquinaAtual.getQtPelesSemConversao(), prodMaquinaAtual);

                } else if (opOperacional.getProgramacao() != null && opOperacional.getProgramacao().getPontoProgramacao() == null) {
                    calculoProdutividadeService.calculaTempoPadraoInforme(prodMaquinaAtual, qtGerencial, prodMaquinaAtual.getQtPelesSemConversao());
                }
            } else if (prodMaquinaAtual.getNmEventoParada() == null) {
                calculoProdutividadeService.calculaTempoPadraoInforme(prodMaquinaAtual, qtGerencial, prodMaquinaAtual.getQtPelesSemConversao());
            }
            // Date compensation runs before the shift lookup, which reads the row's adjusted
            // report date on the next line.
            prodMaquinaAtual.updateCompensacaoDatas(filter);
            TurnoItem turnoItem = verifyTurnoItem(prodMaquinaAtual.getIdTurno(), prodMaquinaAtual.getDtInformeAjustada(), filter.getParametroInforme());
            prodMaquinaAtual.setTurnoItem(filter, turnoItem);

            // The set accumulates rows under the company parameters; getResultSetPai supplies the
            // AnaliseMaquinaTotal list that buscaEficiencia groups by date.
            pMaquinas.addProdutividadeMaquina(prodMaquinaAtual, filter.getParametroInforme());
        }
        return pMaquinas.getResultSetPai();
    }

    /**
     * Finds the shift in the cache by comparing ids as text, querying the DAO and caching the
     * result on a miss. It then returns the shift item for the weekday of the adjusted date, using
     * the "fim" item when the end-of-shift adjustment flag is SIM and "inicio" otherwise.
     */
    private TurnoItem verifyTurnoItem(Integer idTurno, LocalDate dtInformeAjustada, ParametroInforme parametroInforme)
            throws PersistenceMechanismException {
        Turno turno = null;
        if (turnos == null) {
            turnos = new ArrayList<Turno>();

            turno = produtividadeMaquinaReportDAO.queryTurno(idTurno);
            turnos.add(turno);
        } else {
            for (Turno turnoF : turnos) {
                if (idTurno.toString().equals(turnoF.getIdTurno().toString()))
                    turno = turnoF;
            }
            if (turno == null) {
                turno = produtividadeMaquinaReportDAO.queryTurno(idTurno);
                turnos.add(turno);
            }
        }

        return turno.getTurnoItem(DateUtils.buscaDiaSemana(dtInformeAjustada).toString(), parametroInforme
                .getDmDataAjusteTurnoFim() == SimNao.SIM ? "fim" : "inicio");

    }
}
