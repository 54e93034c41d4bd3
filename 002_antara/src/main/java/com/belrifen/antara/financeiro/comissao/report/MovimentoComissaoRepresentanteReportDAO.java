/*
 * Reads representative commission data for a report through HQL built piece by piece with
 * HQLBuilder and run through the injected DaoManager or SessionQueryHelperService.
 * pesquisaMovimentosComissoesRepresentantes returns commission movements in a launch period,
 * tagged 'C'. pesquisaComissoesGeradas returns title parcels that carry a commission record,
 * tagged 'G', with their share of the title and, optionally, the fraction already paid.
 * pesquisaComissoesItensAgrupadoPorPercentual breaks the commission of a given set of titles into
 * percentage bands. The three single-title lookups fetch the invoice, order number and customer
 * order number for one receivable title. Every query reads its criteria from the same
 * ComissaoRepresentanteReportFilter, and the presentation index on that filter is dereferenced
 * without a null check in the list queries.
 */
package com.belrifen.antara.financeiro.comissao.report;

import com.belrifen.antara.enums.OrdenacaoComissaoFornecedor;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Repository with no state of its own beyond the two injected services; each method builds a fresh
 * HQLBuilder, so calls do not share query text or parameters.
 */
@AntaraRepository
public class MovimentoComissaoRepresentanteReportDAO {

  /**
   * Runs the HQL text with the named parameters collected by the builder, either mapping rows to a
   * view class or returning plain scalar lists.
   */
  @Resource
  private DaoManager dao;

  /**
   * Used only by the band query, which also has to pass a set of title ids alongside the named
   * parameters.
   */
  @Resource
  private SessionQueryHelperService sessionQueryHelperService;

  /**
   * Builds one row per commission movement, converted to the presentation index. Rows that agree
   * on every grouped column collapse into one row with a summed commission.
   */
  public List<MovimentoComissaoRepresentanteReportView> pesquisaMovimentosComissoesRepresentantes(ComissaoRepresentanteReportFilter filter){

    HQLBuilder hql = new HQLBuilder();

    hql.append(" SELECT ");
    hql.append("\t tire.nrTituloReceber AS nrTitulo ");
    hql.append("\t,tipr.nrParcelaReceber AS nrParcela ");
    hql.append("\t,tire.dtEmissao AS dtEmissaoTitulo ");
    hql.append("    ,repr.cdPessoa AS cdRepresentante ");
    hql.append("    ,repr.nmFantasia AS nmRepresentante ");
    hql.append("    ,clie.cdPessoa AS cdCliente ");
    hql.append("    ,clie.nmRazaoSocial AS NmCliente ");
    hql.append("    ,empr.cdEmpresa AS cdEmpresa ");
    hql.append("    ,empr.nmFantasia AS nmEmpresa ");
    hql.append("    ,mocr.percentualComissaoAplicado AS percentualComissao ");
    hql.append("    ,midx.vlLancamento AS valorMovimento ");
    hql.append("    ,midx.vlDesconto AS valorDescontoMovimento ");
    hql.append("    ,mocl.dtLancamento AS dtLancamentoMovimento ");
    hql.append("    ,mocr.automaticoManual AS automaticoManual ");
    hql.append("    ,mocr.sentido AS sentido ");
    hql.append("    ,mocr.situacaoPagamento AS situacaoPagamento ");
    hql.append("\t,tire.id AS idTituloReceber ");
    hql.append("\t,mopa.cdModalidadePagamento AS cdModalidadePagamento ");
    hql.append("\t,mopa.nmModalidadePagamento AS nmModalidadePagamento ");
    // The constant 'C' marks rows from this query, as opposed to 'G' in pesquisaComissoesGeradas,
    // so both lists can be told apart once they share the same view type.
    hql.append("    ,'C' as tipo ");
    // Rescales the commission from the index value stored on the commission record to the index
    // value of the movement. For example, 100 at index 2.0 with a movement index of 4.0 gives 100
    // * 2.0 / 4.0 = 50.
    hql.append("    ,SUM((mocr.vlComissao.value * mocr.vlIndiceEconomico) / midx.vlIndEconomico) AS valorComissao ");


    hql.append(" FROM MovimentoComissaoRepresentante mocr ");

    hql.append("\tINNER JOIN mocr.movimentoCliente mocl ");
    hql.append("    INNER JOIN mocl.movimentosClientesIdx midx ");

    hql.append("    INNER JOIN midx.parametroIndexador mpain ");
    hql.append("    INNER JOIN mpain.indiceEconomico minec ");

    hql.append("    INNER JOIN mocl.tituloParcelaReceber tipr ");
    hql.append("    INNER JOIN tipr.titulosParcelasRecebIdx pidx ");

    hql.append("    INNER JOIN pidx.parametroIndexador ppain ");
    hql.append("    INNER JOIN ppain.indiceEconomico pinec ");

    hql.append("    INNER JOIN tipr.tituloReceber tire ");
    // LEFT JOIN keeps titles with no economic index of their own; the index filter further down
    // relies on inec being null for those titles.
    hql.append("    LEFT JOIN tire.indiceEconomico inec ");

    hql.append("    INNER JOIN tire.cliente clie ");
    hql.append("    INNER JOIN mocr.representante repr ");
    hql.append("    INNER JOIN tire.empresa empr ");
    hql.append("    LEFT JOIN mocr.modalidadePagamento mopa ");


    // Ties the parcel's index rows to the movement's index rows on the same index, so the movement
    // value and the parcel value are read in one currency. Without it, the two index joins would
    // multiply rows across every pair of indexes.
    hql.append(" WHERE pinec.idIndiceEconomico = minec.idIndiceEconomico ");
    hql.append("\tAND mocl.dmLancamentoEstornado = 'N' ");
    // Both dates are bound as named parameters and are used inclusively on the movement launch
    // date. Reversed launches are already excluded by the line above.
    hql.append("\tAND mocl.dtLancamento BETWEEN :dtInicial  ", filter.getDtInicial()).append(" AND :dtFinal ", filter.getDtFinal());
    // Restricts the paired index rows to the presentation index chosen in the filter, so each
    // movement yields one index row.
    hql.append("\tAND pinec.idIndiceEconomico = :idIndiceEconomico ", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());

    HQLRangeParser parser = new HQLRangeParser();
    // The company clause is added on every call, unlike the client, representative and modality
    // clauses below, which come from filter fields passed to appendParser.
    parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
    hql.append(" and ").append(parser.hql());


    hql.appendNullable(" AND mocr.situacaoPagamento = :situacaoPagamento ", filter.getSituacaoPagamento());

    hql.appendParser("clie.cdPessoa", filter.getCdsClientes(), true);
    hql.appendParser("repr.cdPessoa", filter.getCdsRepresentantes(), true);
    hql.appendParser("mopa.cdModalidadePagamento", filter.getCdsModalidadesPagamentos(), false);


    if(filter.getIndiceEconomicoFiltro() != null) {
      // When the filter index equals the company index, titles without an index of their own are
      // also accepted. For any other index, only titles explicitly in that index match.
      if (filter.getIndiceEconomicoFiltro().equals(filter.getIndiceEconomicoEmpresa())) {
        hql.append(" AND (inec IS NULL OR inec.idIndiceEconomico = :idIndiceEconomicoFiltro) ", filter.getIndiceEconomicoFiltro().getIdIndiceEconomico());
      } else {
        hql.append(" AND inec.idIndiceEconomico = :idIndiceEconomicoFiltro ", filter.getIndiceEconomicoFiltro().getIdIndiceEconomico());
      }
    }


    //Grupo de pessoas
    if(StringUtils.isNotBlank(filter.getCdsGruposPessoas())) {
      HQLRangeParser parserGrupoPessoa = new HQLRangeParser();
      hql.append(" and clie.cdPessoa in (select pess.cdPessoa from Pessoa pess ");
      hql.append("\tinner join pess.tiposPessoas tipe ");
      hql.append("\tinner join tipe.grupoPessoa grpe ");
      // The constant 1=1 lets the parsed group condition always be joined with a leading "and".
      hql.append("\twhere 1=1 ");
      parserGrupoPessoa.parse("grpe.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
      hql.append(" and ").append(parserGrupoPessoa.hql());

      hql.append(") ");
    }
    //End grupo de pessoas



    if(filter.getResponsavelPedido() != null){
      hql.append(" and exists (select mope1 ");
      hql.append("             from MovimentoPedido as mope1 ");
      hql.append("             inner join mope1.itemNotaCliente as itnc1 ");
      hql.append("             inner join itnc1.notaCliente as nocl1 ");
      hql.append("             inner join nocl1.titulosNotasClientes as tinc1 ");
      hql.append("             inner join tinc1.tituloReceber tire1 ");
      hql.append("             inner join mope1.itemPedido as itpe1 ");
      hql.append("             inner join itpe1.pedido as pedi1 ");
      hql.append("             inner join pedi1.responsavelPedido as repe1 ");
      hql.append("             where tire1 = tire ");
      hql.append("             and repe1.cdPessoa = :responsavelPedido) ", filter.getResponsavelPedido().getCdPessoa());
    }


    // Lists every non-aggregated column from the select, so that SUM is the only aggregate. Adding
    // a column to the select means adding it here too.
    hql.append(" GROUP BY ");
    hql.append("     tire.nrTituloReceber ");
    hql.append("	,tipr.nrParcelaReceber ");
    hql.append("    ,tire.dtEmissao ");
    hql.append("    ,repr.cdPessoa ");
    hql.append("    ,repr.nmFantasia ");
    hql.append("    ,clie.cdPessoa ");
    hql.append("    ,clie.nmRazaoSocial ");
    hql.append("    ,empr.cdEmpresa ");
    hql.append("    ,empr.nmFantasia ");
    hql.append("    ,mocr.percentualComissaoAplicado ");
    hql.append("    ,midx.vlLancamento ");
    hql.append("    ,midx.vlDesconto ");
    hql.append("    ,mocl.dtLancamento ");
    hql.append("    ,mocr.automaticoManual ");
    hql.append("    ,mocr.sentido ");
    hql.append("    ,mocr.situacaoPagamento ");
    hql.append("	,tire.id ");
    hql.append("	,mopa.cdModalidadePagamento ");
    hql.append("	,mopa.nmModalidadePagamento ");

    // Both orderings group by company, representative and client name. EMISSAO then sorts by title
    // issue date, and any other value, including null, sorts by movement launch date.
    if(OrdenacaoComissaoFornecedor.EMISSAO == filter.getOrdenacao())
      hql.append(" ORDER BY empr.cdEmpresa ASC, repr.cdPessoa ASC, clie.nmRazaoSocial ASC, tire.dtEmissao ASC, tire.nrTituloReceber ASC, tipr.nrParcelaReceber ASC ");
    else
      hql.append(" ORDER BY empr.cdEmpresa ASC, repr.cdPessoa ASC, clie.nmRazaoSocial ASC, mocl.dtLancamento ASC, tire.nrTituloReceber ASC, tipr.nrParcelaReceber ASC ");

    return dao.namedQuery(MovimentoComissaoRepresentanteReportView.class, hql.toString(), hql.toNamedParameters());

  }

  /**
   * Returns the invoice number and the displayed export invoice number for a receivable title, or
   * null when no invoice is linked to it. With several linked invoices, only the first row
   * returned is used, and the query sets no order.
   */
  public NotaClientePedidoComissaoRepresentanteView getNotaClienteTituloReceber(Integer idTituloReceber){

    HQLBuilder hql = new HQLBuilder();

    hql.append(" SELECT nocli.nrNotaFiscalCliente as nrNotaFiscalCliente ");
    hql.append("\t   ,( SELECT iexp.nrInvoiceExibicao FROM InvoiceExportacaoNotaFiscal ienf ");
    hql.append("\t\t\t\t\t\t\t\t\tINNER JOIN ienf.notaCliente nocli2 ");
    hql.append("\t\t\t\t\t\t\t\t\tINNER JOIN ienf.invoiceExportacao iexp ");
    // Correlated scalar subquery that finds the export invoice linked to the same invoice as the
    // outer row.
    hql.append("\t\t\t\tWHERE nocli2 = nocli ) as nrInvoiceExibicao ");
    hql.append(" FROM NotaCliente nocli ");
    hql.append("\tINNER JOIN nocli.titulosNotasClientes tincl ");
    hql.append("\tINNER JOIN tincl.tituloReceber tire ");
    hql.append(" WHERE tire.idTituloReceber = :idTituloReceber ", idTituloReceber);

    List<NotaClientePedidoComissaoRepresentanteView> result = dao.namedQuery(NotaClientePedidoComissaoRepresentanteView.class, hql.toString(), hql.toNamedParameters());

    if(CollectionsUtil.isNotEmpty(result))
      return result.get(0);
    else
      return null;

  }

  /**
   * Returns the lowest order number among the order items tied to an invoice of the title, or null
   * when there is none. The first row is taken after the ascending ORDER BY.
   */
  public Integer getNrPedidoFromNotaCliente(Integer idTituloReceber){
    HQLBuilder hql = new HQLBuilder();

    hql.append(" SELECT ped.nrPedido as nrPedido ");
    hql.append("\t\tFROM ItemPedido itpe ");
    hql.append("\t\tINNER JOIN itpe.pedido ped ");
    hql.append("\t\tINNER JOIN itpe.notaCliente nocli ");
    hql.append("\t\tINNER JOIN nocli.titulosNotasClientes tincl  ");
    hql.append("\t\tINNER JOIN tincl.tituloReceber tire  ");
    hql.append("\t\tWHERE tire.idTituloReceber  = :idTituloReceber ", idTituloReceber);
    hql.append("        ORDER BY ped.nrPedido ");

    List<Number> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
    // The value is read as Number and narrowed with intValue, so the mapped type of nrPedido does
    // not need to be Integer.
    return CollectionsUtil.isNotEmpty(result) ? result.get(0).intValue() : null;

  }

  /**
   * Returns the customer's order reference for the same order rows as getNrPedidoFromNotaCliente.
   * The sort is by internal order number, so this is the reference of the lowest-numbered order,
   * not the lowest reference.
   */
  public String getNrPedidoClienteFromNotaCliente(Integer idTituloReceber){
    HQLBuilder hql = new HQLBuilder();

    hql.append(" SELECT ped.nrPedidoCliente as nrPedidoCliente ");
    hql.append("\t\tFROM ItemPedido itpe ");
    hql.append("\t\tINNER JOIN itpe.pedido ped ");
    hql.append("\t\tINNER JOIN itpe.notaCliente nocli ");
    hql.append("\t\tINNER JOIN nocli.titulosNotasClientes tincl  ");
    hql.append("\t\tINNER JOIN tincl.tituloReceber tire  ");
    hql.append("\t\tWHERE tire.idTituloReceber  = :idTituloReceber ", idTituloReceber);
    hql.append("        ORDER BY ped.nrPedido  ");

    List<String> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
    return CollectionsUtil.isNotEmpty(result) ? result.get(0) : null;

  }

  /***
   * Traz as parcelas dos títulos com comissão de representante gerada.
   **/
  public List<MovimentoComissaoRepresentanteReportView> pesquisaComissoesGeradas(ComissaoRepresentanteReportFilter filter) {
    HQLBuilder hql = new HQLBuilder();

    hql.append("select titu.nrTituloReceber as nrTitulo  ");
    hql.append(", titu.idTituloReceber as idTituloReceber ");
    hql.append(", titu.dtEmissao as dtEmissaoTitulo  ");
    hql.append(", parc.idTituloParcelaReceber as idTituloParcelaReceber ");
    hql.append(", parc.nrParcelaReceber as nrParcela  ");
    hql.append(", parc.dtPrevistaPagamento as dtPrevistaPagamento ");
    hql.append(", clie.cdPessoa as cdCliente ");
    hql.append(", clie.nmRazaoSocial as NmCliente  ");
    hql.append(", empr.cdEmpresa as cdEmpresa ");
    hql.append(", empr.nmFantasia as nmEmpresa  ");
    hql.append(", 'G' as tipo ");
    // Share of the title's total value held by this parcel, in the same indexer. For example, a
    // parcel of 300 in a title totalling 1000 gives 0.3.
    hql.append(", pidx.vlTitulo / (select sum(idx.vlTitulo)  ");
    hql.append("	from TituloParcelaRecebIdx idx ");
    hql.append("	inner join idx.tituloParcelaReceber tipa ");
    hql.append("	where idx.parametroIndexador.idParametroIndexador = pain.idParametroIndexador ");
    hql.append("	and tipa.tituloReceber.idTituloReceber = titu.idTituloReceber) as percentualParcelaSobreTitulo ");

    // The paid fraction is only selected when the report is not limited to titles issued in the
    // period. It counts effective, non-reversed credits up to the final date, divided by the
    // parcel value: credits of 150 on a parcel of 300 give 0.5.
    if(!filter.getSomenteGeradoNoPeriodo()){
      hql.append(", (select sum( midx.vlLancamento )  ");
      hql.append("	        from MovimentoCliente mocl ");
      hql.append("	        inner join mocl.movimentosClientesIdx midx ");
      hql.append("	        where mocl.tituloParcelaReceber.idTituloParcelaReceber = parc.idTituloParcelaReceber ");
      hql.append("	        and midx.parametroIndexador.idParametroIndexador = pain.idParametroIndexador ");
      hql.append("	        and mocl.dmDebitoCredito = 'C' ");
      hql.append("	        and mocl.dmLancamentoEstornado = 'N' ");
      hql.append("	        and mocl.dmLancamentoEfetivado = 'S' ");
      // The parameter dataLimite is bound to the final date here and used again at the two later
      // places that reference it. All three refer to the same value.
      hql.append("	        and mocl.dtLancamento <= :dataLimite ) / pidx.vlTitulo as percentualPagoParcela ", filter.getDtFinal());
    }

    hql.append("from TituloParcelaReceber parc ");
    hql.append("inner join parc.titulosParcelasRecebIdx pidx ");
    hql.append("inner join pidx.parametroIndexador pain ");
    hql.append("inner join pain.indiceEconomico inec ");
    hql.append("inner join parc.tituloReceber titu ");
    hql.append("inner join titu.indiceEconomico ttie ");
    hql.append("inner join titu.empresa empr ");
    hql.append("inner join titu.cliente clie ");

    // With somenteGeradoNoPeriodo, titles are chosen by issue date between the initial and final
    // dates. Otherwise, any title issued up to the final date qualifies, and the balance check
    // below narrows the list.
    if(filter.getSomenteGeradoNoPeriodo()) {
      hql.append("where titu.dtEmissao  >= :dataInicio ",filter.getDtInicial());
      hql.append(" and titu.dtEmissao  <= :dataFim ",filter.getDtFinal());
    }else {
      hql.append("where titu.dtEmissao <= :dataLimite ",filter.getDtFinal());
    }

    // Only effective titles are reported.
    hql.append("and titu.dmLancamentoEfetivado = 'S' ");

    // Requires at least one commission record for the title, and the modality filter, when given,
    // applies to that record.
    hql.append(" and exists ( ");
    hql.append(" 	select 1 from TituloReceberComissaoRepresentante trcr ");
    hql.append(" 	where trcr.tituloReceber.id = titu.id ");
    hql.appendParser("trcr.modalidadePagamento.id",filter.getCdsModalidadesPagamentos(),false);
    hql.append(" ) ");

    // Keeps only parcels still open at the final date. Debits minus credits must be positive: a
    // 300 debit with 300 of credits gives 0 and drops the parcel. A parcel with no movements
    // yields a null sum, which does not satisfy > 0.
    if(!filter.getSomenteGeradoNoPeriodo()){
      hql.append("and ( select sum(CASE WHEN  mc.dmDebitoCredito = 'D' THEN mix.vlLancamento ELSE - mix.vlLancamento END)  ");
      hql.append("	       from MovimentoCliente mc  ");
      hql.append("	       inner join mc.movimentosClientesIdx mix ");
      hql.append("	       where mc.tituloParcelaReceber.idTituloParcelaReceber = parc.idTituloParcelaReceber  ");
      hql.append("	       and mc.dmLancamentoEstornado = 'N' ");
      hql.append("	       and mix.parametroIndexador.idParametroIndexador = pain.idParametroIndexador ");
      hql.append("	       and mc.dmLancamentoEfetivado = 'S'  ");
      hql.append("	       and mc.dtLancamento <= :dataLimite ) > 0.0 ");
    }
    //Indexador de apresentação
    hql.append("and inec.idIndiceEconomico = :idIndiceEconomicoApresentacao ", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());

    // Here the title index is an inner join, so titles without an index never match this filter.
    // This differs from the null-tolerant rule in the movement query.
    if(filter.getIndiceEconomicoFiltro() != null)
      hql.append("and ttie.idIndiceEconomico = :idIndiceFiltro ", filter.getIndiceEconomicoFiltro().getIdIndiceEconomico());

    HQLRangeParser parser = new HQLRangeParser();
    parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
    hql.append(" and ").append(parser.hql());

    hql.appendParser("clie.cdPessoa", filter.getCdsClientes(), true);

    // The representative filter is applied as an existence check on the title's commission
    // records, because this query does not join the representative into the rows.
    if(StringUtils.isNotBlank(filter.getCdsRepresentantes())) {
      HQLRangeParser parserRepresentante = new HQLRangeParser();
      hql.append( "and exists ( from TituloReceberComissaoRepresentante tico ");
      hql.append("			inner join tico.representante repr ");
      hql.append("			where tico.tituloReceber.idTituloReceber = titu.idTituloReceber ");
      parserRepresentante.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
      hql.append(" and ").append(parserRepresentante.hql());
      hql.append(" ) ");
    }

    if(StringUtils.isNotBlank(filter.getCdsGruposPessoas())) {
      HQLRangeParser parserGrupoPessoa = new HQLRangeParser();
      hql.append(" and exists ( from Pessoa pess ");
      hql.append("\tinner join pess.tiposPessoas tipe ");
      hql.append("\tinner join tipe.grupoPessoa grpe ");
      hql.append("\twhere pess.cdPessoa = clie.cdPessoa ");
      parserGrupoPessoa.parse("grpe.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
      hql.append(" and ").append(parserGrupoPessoa.hql());
      hql.append(") ");
    }

    // Same order-responsible check as in the movement query, but correlated by title id.
    if(filter.getResponsavelPedido() != null){
      hql.append(" and exists ( from MovimentoPedido as mope1 ");
      hql.append("             inner join mope1.itemNotaCliente as itnc1 ");
      hql.append("             inner join itnc1.notaCliente as nocl1 ");
      hql.append("             inner join nocl1.titulosNotasClientes as tinc1 ");
      hql.append("             inner join tinc1.tituloReceber tire1 ");
      hql.append("             inner join mope1.itemPedido as itpe1 ");
      hql.append("             inner join itpe1.pedido as pedi1 ");
      hql.append("             inner join pedi1.responsavelPedido as repe1 ");
      hql.append("             where tire1.id = titu.id ");
      hql.append("             and repe1.cdPessoa = :responsavelPedido) ", filter.getResponsavelPedido().getCdPessoa());
    }

    // Sorted by title and parcel number only. Any grouping by company or representative is left to
    // whoever combines the rows.
    hql.append("order by titu.nrTituloReceber, parc.nrParcelaReceber ");

    return dao.namedQuery(MovimentoComissaoRepresentanteReportView.class,hql.toString(),hql.toNamedParameters());

  }

  /**
   * Returns, for each title id in idsTitulos, the commission base per representative and per
   * commission band. The base is converted to the presentation index using the index value on the
   * title's issue date.
   */
  public List<ComissaoRepresentanteItemDTO> pesquisaComissoesItensAgrupadoPorPercentual(ComissaoRepresentanteReportFilter filter, Set<Integer> idsTitulos){
    HQLBuilder hql = new HQLBuilder();

    hql.append("select titu.idTituloReceber as idTituloReceber ");
    hql.append(", repr.cdPessoa as cdRepresentante ");
    hql.append(", repr.nmFantasia as nmRepresentante  ");
    // Rescales each commission base from its stored index value to the index value on the issue
    // date. A base of 200 stored at 1.5, with 3.0 on the issue date, gives 200 * 1.5 / 3.0 = 100.
    hql.append(", sum((tico.money.value * tico.vlIndiceEconomico ) / valor.vlIndEconomico) as valorBaseComissao ");
    hql.append(", coit.peComissao as percentualComissao ");
    hql.append(", coit.nrDiasInicial as nrDiasInicial ");
    hql.append(", coit.nrDiasFinal as nrDiasFinal ");
    hql.append(", tico.automaticoManual as automaticoManual ");
    hql.append("from TituloReceber titu ");
    hql.append("inner join titu.empresa empr ");
    hql.append("inner join titu.titulosReceberComissoesRepresentantes tico ");
    hql.append("inner join tico.representante repr ");
    hql.append("inner join tico.titulosReceberComissoesItens coit ");

    // ValorIndiceEconomico is joined by a comma, with no association, so the link to the title
    // comes only from the date equality and index conditions below. A title whose issue date has
    // no index value for the presentation index yields no rows.
    hql.append(", ValorIndiceEconomico valor ");
    hql.append("inner join valor.indiceEconomico inec ");
    hql.append("where 1=1 ");
    hql.append("and valor.dtValorIndEconomico = titu.dtEmissao ");
    // The literal marker <set> stays in the text, and idsTitulos is passed separately to find as
    // its last argument.
    hql.append("and titu.idTituloReceber in ( <set> ) ");
    hql.append("and inec.idIndiceEconomico = :idIndiceEconomicoApresentacao ", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
    hql.appendParser("repr.id", filter.getCdsRepresentantes(), true);
    // The title issue date is grouped as well, because the index value row is chosen by that date.
    hql.append("group by titu.idTituloReceber  ");
    hql.append(", titu.dtEmissao  ");
    hql.append(", repr.cdPessoa  ");
    hql.append(", repr.nmFantasia ");
    hql.append(", coit.peComissao  ");
    hql.append(", coit.nrDiasInicial ");
    hql.append(", coit.nrDiasFinal ");
    hql.append(", tico.automaticoManual ");
    // Ordering by the initial day count lists each title's bands in ascending day ranges.
    hql.append("order by titu.idTituloReceber, coit.nrDiasInicial ");

    return sessionQueryHelperService.find(ComissaoRepresentanteItemDTO.class, hql.toString(), hql.toNamedParameters(), idsTitulos);

  }



}
