/*
 * Builds rework report rows from production reports (Informe) for one company and date range, then
 * adds per-person time and a share of machine minutes to each row. query runs up to two HQL passes
 * chosen by the report type: one for reports linked to an operational step (opOperacional) and one
 * for reports with no step. TODAS runs both and concatenates the results. Each pass goes through
 * executaQueryRetrabalho, which runs two follow-up aggregate queries keyed by the report ids and
 * operation ids it found. query sets the filter's programada flag before each pass, and
 * updatePercentualRetrabalho reads it later, so that flag must be set before the follow-ups run.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.RetrabalhoReportEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.ordemproducao.domain.Retrabalho;
import com.belrifen.antara.industrial.ordemproducao.domain.RetrabalhoPessoaMinuto;
import com.belrifen.antara.industrial.ordemproducao.report.RetrabalhoFilter;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class RetrabalhoDAO {

  @Resource
  private DaoManager dao;

  @Resource
  private SessionQueryHelperService sessionQueryHelperService;

  /**
   * Returns scheduled-pass rows first, then unscheduled-pass rows, each pass sorted by operation
   * name; a report type matching neither branch yields an empty list.
   */
  public List<Retrabalho> query(RetrabalhoFilter filter) throws AntaraException {
    HQLRangeParser parser = new HQLRangeParser();
    List<Retrabalho> listRetrabalho = new ArrayList<Retrabalho>();

    // The range covers whole days: start of the initial date up to 23:59:59 of the final date,
    // e.g. final date 10 March gives 10 March 23:59:59.
    Date dtInicial = filter.getDataInicial().toDateTimeAtStartOfDay().toLocalDateTime()
        .toDate();
    Date dtFinal = filter.getDataFinal().toDateTimeAtStartOfDay().toLocalDateTime()
        .plusHours(23).plusMinutes(59).plusSeconds(59).toDate();

    if (RetrabalhoReportEnum.PREVISTA.equals(filter.getTipoRelatorio())
        || RetrabalhoReportEnum.TODAS.equals(filter.getTipoRelatorio())) {

      // Must be set before executaQueryRetrabalho, because updatePercentualRetrabalho picks its
      // joins from this flag.
      filter.setProgramada(true);

      HQLBuilder hql = new HQLBuilder();

      // Column aliases are the names the rows are read into Retrabalho by, so they must stay
      // aligned with its properties and with the second pass's select.
      hql.append("select distinct info.idInforme as idInforme ");
      // The operation id comes from the report's own operation (operInfo), matching the grouping
      // in updatePercentualRetrabalho, while nmOperacao comes from the step's operation.
      hql.append("      ,operInfo.idOperacao as idOperacao ");
      hql.append("      ,pedi.nrPedidoCliente as nrPedidoCliente ");
      hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
      hql.append("      ,lean.txLetraAno as txLetraAno ");
      hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
      hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
      hql.append("      ,orpr.qtPrincipal as qtPrincipal ");
      hql.append("      ,orpr.qtGerencial as qtGerencial ");
      hql.append("      ,arti.cdDetalheCaracteristica as cdDetalheCaracteristica ");
      hql.append("      ,arti.nmDetalheCaracteristica as nmDetalheCaracteristica ");
      hql.append("      ,oper.nmOperacao as nmOperacao ");
      hql.append("      ,info.qtPeles as qtPeles ");
      hql.append("      ,info.nrVezes as nrVezesInforme ");
      hql.append("      ,opop.nrVezes as nrVezesOpOperacional ");
      // Pieces are hides times repetitions, e.g. 40 hides done 3 times gives 120; area multiplies
      // that by the order's qtFator, e.g. 2.5 gives 300.
      hql.append("      ,(info.qtPeles*info.nrVezes) as totalPecas ");
      hql.append(
          "      ,(info.qtPeles*info.nrVezes*orpr.qtFator) as totalAreaRetrabalhada ");
      hql.append("      ,info.nrMinTrabalhados as totalTempoMaquina ");
      hql.append("from Informe info ");
      hql.append("inner join info.empresa emin ");
      hql.append("inner join info.opOperacional opop ");
      hql.append("inner join opop.ordemProducao orpr ");
      hql.append("inner join opop.operacao oper ");
      hql.append("inner join info.operacao operInfo ");
      hql.append("inner join orpr.tipoOrdemProducao tiop  ");
      hql.append("inner join orpr.letraAno lean ");
      hql.append("inner join orpr.empresa empr ");
      hql.append("inner join orpr.artigo arti ");
      // Left joins keep orders without a client order, leaving nrPedidoCliente null; an order with
      // several client orders yields one row per distinct nrPedidoCliente despite distinct.
      hql.append("left join orpr.pedidosOp peop ");
      hql.append("left join peop.roteiroItemPedido roip ");
      hql.append("left join roip.itemPedido itpe ");
      hql.append("left join itpe.pedido pedi ");
      // The inner join on opop plus this condition keeps only reports that have a step flagged 'A'
      // and no stop event.
      hql.append(
          "where info.eventoParada is null and opop.dmAdicionadaDeletada = 'A' ");
      hql.append("  and emin.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());

      hql.append("  and (info.dtInforme >= :dtInicial ", dtInicial);
      hql.append("   and info.dtInforme <= :dtFinal) ", dtFinal);

      parser.parse("oper.cdOperacao", filter.getIdsOperacoes(), true);
      parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
      parser.parse("orpr.nrOrdemProducao", filter.getNrOrdemProducao(), true);

      hql.append(" and ").append(parser.hql()).append(" ");
      hql.append("order by oper.nmOperacao ");

      listRetrabalho.addAll(executaQueryRetrabalho(filter, hql));
    }

    // Unscheduled pass; its "opOperacional is null" condition is disjoint from the first pass's
    // inner join on a step, so TODAS cannot return one report twice.
    if (RetrabalhoReportEnum.NAO_PREVISTA.equals(filter.getTipoRelatorio())
        || RetrabalhoReportEnum.TODAS.equals(filter.getTipoRelatorio())) {
      filter.setProgramada(false);

      HQLBuilder hql = new HQLBuilder();

      hql.append("select distinct info.idInforme as idInforme ");
      hql.append("      ,oper.idOperacao as idOperacao ");
      hql.append("      ,pedi.nrPedidoCliente as nrPedidoCliente ");
      hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
      hql.append("      ,lean.txLetraAno as txLetraAno ");
      hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
      hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
      hql.append("      ,orpr.qtPrincipal as qtPrincipal ");
      hql.append("      ,orpr.qtGerencial as qtGerencial ");
      hql.append("      ,arti.cdDetalheCaracteristica as cdDetalheCaracteristica ");
      hql.append("      ,arti.nmDetalheCaracteristica as nmDetalheCaracteristica ");
      hql.append("      ,oper.nmOperacao as nmOperacao ");
      hql.append("      ,info.qtPeles as qtPeles ");
      hql.append("      ,info.nrVezes as nrVezesInforme ");
      // With no step to read from, the report's own repetition count fills nrVezesOpOperacional.
      hql.append("      ,info.nrVezes as nrVezesOpOperacional ");
      hql.append("      ,(info.qtPeles*info.nrVezes) as totalPecas ");
      hql.append(
          "      ,(info.qtPeles*info.nrVezes*orpr.qtFator) as totalAreaRetrabalhada ");
      hql.append("      ,info.nrMinTrabalhados as totalTempoMaquina ");
      hql.append("from Informe info ");
      hql.append("inner join info.empresa emin ");
      // Order and operation are joined straight from the report here, not through a step.
      hql.append("inner join info.ordemProducao orpr ");
      hql.append("inner join info.operacao oper ");
      hql.append("inner join orpr.tipoOrdemProducao tiop  ");
      hql.append("inner join orpr.letraAno lean ");
      hql.append("inner join orpr.empresa empr ");
      hql.append("inner join orpr.artigo arti ");
      hql.append("left join orpr.pedidosOp peop ");
      hql.append("left join peop.roteiroItemPedido roip ");
      hql.append("left join roip.itemPedido itpe ");
      hql.append("left join itpe.pedido pedi ");
      hql.append(
          "where info.eventoParada is null and info.opOperacional is null ");
      hql.append("  and emin.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());

      hql.append("  and (info.dtInforme >= :dtInicial ", dtInicial);
      hql.append("   and info.dtInforme <= :dtFinal) ", dtFinal);

      parser.parse("oper.cdOperacao", filter.getIdsOperacoes(), true);
      parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
      parser.parse("orpr.nrOrdemProducao", filter.getNrOrdemProducao(), true);

      hql.append(" and ").append(parser.hql()).append(" ");
      hql.append("order by oper.nmOperacao ");

      listRetrabalho.addAll(executaQueryRetrabalho(filter, hql));
    }

    return listRetrabalho;
  }

  /**
   * Runs the built query, then, only when rows came back, collects the distinct report and
   * operation ids and enriches the rows in place; skipping empty results keeps the follow-ups from
   * running with empty id sets.
   */
  @SuppressWarnings("unchecked")
  private List<Retrabalho> executaQueryRetrabalho(RetrabalhoFilter filter, HQLBuilder hql)
      throws AntaraException, PersistenceMechanismException {
    List<Retrabalho> result = dao.namedQuery(Retrabalho.class, hql.toString(),
        hql.toNamedParameters());

    if (CollectionsUtil.isNotEmpty(result)) {
      // Collects each row's idInforme values into a set, so repeated reports are sent once.
      Set<Integer> idsInformes = CollectionsUtil.hashSet(result, "idInforme");
      Set<Integer> idsOperacoes = CollectionsUtil.hashSet(result, "idOperacao");

      updateTotalTempoPessoaRetrabalho(result, idsInformes);
      updatePercentualRetrabalho(filter, result, idsOperacoes);
    }

    return result;
  }

  /**
   * Sets totalTempoPessoa to machine minutes times the people on the report, counted as the
   * InformePessoa rows plus one. For example, 2 linked people and 90 minutes give 3 × 90 = 270.00.
   * A report with no InformePessoa rows produces no group, so its row keeps its previous
   * totalTempoPessoa.
   */
  private void updateTotalTempoPessoaRetrabalho(List<Retrabalho> result,
      Set<Integer> idsInformes) throws AntaraException {
    StringBuffer hql = new StringBuffer();
    Map<String, Object> param = new HashMap<String, Object>();
    hql.append("select info.idInforme as idInforme ");
    hql.append("      ,count(inpe)+1 as qtPessoas ");
    hql.append("from InformePessoa inpe ");
    hql.append("inner join inpe.informe info ");
    // The <set> placeholder is where idsInformes, passed separately to the helper, goes.
    hql.append("where info.idInforme in (<set>) ");
    hql.append("group by info.idInforme ");
    hql.append("order by info.idInforme ");

    List<RetrabalhoPessoaMinuto> resultList = sessionQueryHelperService
        .find(RetrabalhoPessoaMinuto.class, hql.toString(), param, idsInformes);

    if (CollectionsUtil.isNotEmpty(resultList)) {
      // Every row sharing an idInforme gets the same value, since one report can appear in several
      // rows.
      for (RetrabalhoPessoaMinuto retrabalhoPessoa : resultList) {
        for (Retrabalho retrabalho : result) {
          if (retrabalho.getIdInforme().equals(retrabalhoPessoa.getIdInforme())) {
            retrabalho.setTotalTempoPessoa(DecimalUtil.multiplicar(
                retrabalho.getTotalTempoMaquina(), retrabalhoPessoa.getQtPessoas(), 2));
          }
        }
      }
    }
  }

  /**
   * Sets percentual to the row's machine minutes divided by the sum of machine minutes for its
   * operation, at two decimals, e.g. 30 of 120 gives 0.25. The sum uses the company, date range
   * and scheduled/unscheduled branch only, not the operation, article or order filters of the main
   * query.
   */
  private void updatePercentualRetrabalho(RetrabalhoFilter filter, List<Retrabalho> result,
      Set<Integer> idsOperacoes) throws AntaraException {
    Map<String, Object> param = new HashMap<String, Object>();
    // Recomputes the same whole-day range that query binds, so both queries cover the same period.
    param.put("dtInicial", filter.getDataInicial().toDateTimeAtStartOfDay()
        .toLocalDateTime().toDate());
    param.put("dtFinal", filter.getDataFinal().toDateTimeAtStartOfDay()
        .toLocalDateTime().plusHours(23).plusMinutes(59).plusSeconds(59).toDate());
    param.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

    StringBuffer hql = new StringBuffer();
    hql.append("select oper.idOperacao as idOperacao ");
    hql.append("      ,sum(info.nrMinTrabalhados) as nrMinTrabalhados ");
    hql.append("from Informe info ");
    hql.append("inner join info.empresa emin ");
    hql.append("inner join info.operacao oper ");

    // Mirrors the join and condition of whichever pass produced these rows.
    if (filter.getProgramada()) {
      hql.append("inner join info.opOperacional opop ");
      hql.append(
          "where info.eventoParada is null and opop.dmAdicionadaDeletada = 'A' ");
    } else {
      hql.append(
          "where info.eventoParada is null and info.opOperacional is null ");
    }
    hql.append("  and (info.dtInforme >= :dtInicial and info.dtInforme <= :dtFinal) ");
    hql.append("  and emin.cdEmpresa = :cdEmpresa ");
    hql.append("  and oper.idOperacao in (<set>) ");
    hql.append("group by oper.idOperacao ");
    hql.append("order by oper.idOperacao ");

    List<RetrabalhoPessoaMinuto> resultList = sessionQueryHelperService
        .find(RetrabalhoPessoaMinuto.class, hql.toString(), param, idsOperacoes);

    if (CollectionsUtil.isNotEmpty(resultList)) {
      for (RetrabalhoPessoaMinuto retrabalhoPessoa : resultList) {
        for (Retrabalho retrabalho : result) {
          if (retrabalho.getIdOperacao().equals(retrabalhoPessoa.getIdOperacao())) {
            // Reset to zero first, so a null or zero total leaves 0.0 instead of dividing; rows
            // whose operation has no group keep their previous value.
            retrabalho.setPercentual(0.0);
            if (retrabalhoPessoa.getNrMinTrabalhados() != null
                && retrabalhoPessoa.getNrMinTrabalhados() > 0.0) {
              retrabalho.setPercentual(DecimalUtil.dividir(retrabalho.getTotalTempoMaquina(),
                  retrabalhoPessoa.getNrMinTrabalhados(), 2));
            }
          }
        }
      }
    }
  }

}
