/*
 * Builds HQL report queries over customer invoices (and, for returns, supplier invoices), runs
 * them through the injected DaoManager, and returns rows typed as the report and view classes
 * under the column aliases in each select. Each public method builds select, from, where, group by
 * and order by in a StringBuffer. searchNotas, searchCfops and the two busca methods bind
 * positional parameters from a list whose order must match the placeholders. The two
 * searchResumoNotas methods bind named parameters from a map. Those two share createHqlFrom and
 * buildWhereReportResumoNotas, so the aliases declared in one are the ones the other filters on.
 * Every query is limited to one company and to the filter's presentation economic index.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorFilter;
import com.belrifen.antara.venda.faturamento.domain.ResumoNotaClienteReport;
import com.belrifen.antara.venda.faturamento.report.ResumoNotaCfopView;
import com.belrifen.antara.venda.faturamento.report.ResumoNotaReportFilter;
import com.belrifen.antara.venda.faturamento.report.ResumoNotaValorView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLGroupedIdentifierParser;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no state of its own beyond the three injected collaborators, so each call builds its query
 * text and parameter collection from scratch.
 */
@AntaraRepository
public class ResumoNotaDAO {

    /**
     * Runs the finished HQL, either with a positional parameter array (query) or with a
     * named-parameter map (namedQuery).
     */
    @Resource
    private DaoManager dao;

    /**
     * Used only to expand the product group codes of a filter into the list passed to the range
     * parser.
     */
    @Resource
    private GrupoProdutoBO grupoProdutoBO;

    /**
     * Resolves the filter's tax type to an Imposto whose code becomes the first positional
     * parameter of searchNotas and searchCfops.
     */
    @Resource
    private ImpostoBO impostoBO;

    /**
     * Returns one row per customer note, grouped by the note, customer and payment-condition
     * columns. Each row carries the sum of product, freight, insurance and accessory-expense
     * values, the sum of one chosen tax and the sum of the billed value, all taken from the index
     * rows of the presentation index.
     */
    public List<ResumoNotaValorView> searchNotas(ResumoNotaReportFilter filter) throws AntaraException {
        List<Object> params = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();

        hql.append("select nocl.nrNotaFiscalCliente as noclNrNotaFiscalCliente ");
        hql.append("      ,pess.cdPessoa as pessCdPessoa ");
        hql.append("      ,pess.nmFantasia as pessNmFantasia ");
        hql.append("      ,nocl.dtEmissao as noclDtEmissao ");
        hql.append("      ,copa.nrPrazoMedio as copaNrPrazoMedio ");
        hql.append("      ,copa.idCondicaoPagamento as copaIdCondicaoPagamento ");
        hql.append("      ,copa.nmCondicaoPagamento as copaNmCondicaoPagamento ");
        // The four value columns are added per index row and then summed within the note group
        // built at the group by below.
        hql.append("      ,sum(noclIdx.vlProduto + noclIdx.vlFrete + noclIdx.vlSeguro + noclIdx.vlDespesasAcessorias) as sumNoclIdxVlProduto ");
        hql.append("      ,sum(nciiIdx.vlImposto) as sumNciiIdxVlImposto ");

        hql.append("      ,sum(noclIdx.vlFaturado) as sumNoclIdxVlFaturado ");

        hql.append("from NotaClienteIdx as noclIdx ");

        hql.append("left join noclIdx.parametroIndexador pain ");
        hql.append("left join pain.indiceEconomico inec ");

        hql.append("inner join noclIdx.notaCliente as nocl ");
        hql.append("inner join nocl.pessoa as pess ");
        hql.append("left join nocl.condicaoPagamento as copa ");

        // The with clause keeps only tax index rows of the chosen tax code, so the sum of
        // vlImposto covers that single tax. Its placeholder sits in the from part, so its value
        // has to be the first entry in params, ahead of the dates. If no Imposto is found, null is
        // bound; under SQL comparison rules a null code matches no row, and the tax sum comes back
        // empty.
        hql.append("left join nocl.notasClientesImpostosIdx nciiIdx with nciiIdx.imposto.cdImposto = ? ");
        Imposto imposto = impostoBO.getByTipo(filter.getImpostoEnum());
        params.add(imposto != null ? imposto.getCdImposto() : null);

        hql.append("left join nciiIdx.parametroIndexador pain2 ");
        hql.append("left join pain2.indiceEconomico inec2 ");

        // Positional order from here on: start date, end date, company code, presentation index
        // id, the optional filter index id, and then the presentation index id again for the
        // subquery.
        hql.append("where nocl.dtEmissao between ? and ? ");
        params.add(filter.getNrEmissaoDe());
        params.add(filter.getNrEmissaoAte());

        hql.append("  and nocl.empresa.cdEmpresa = ? ");
        params.add(filter.getEmpresa().getCdEmpresa());

        // Keeps only note index rows expressed in the presentation index, so each value is summed
        // in a single index.
        hql.append("  and noclIdx.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
        params.add(filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());

        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
        // When the filter index equals the company's index, notes with no index of their own are
        // also accepted. Any other filter index requires an exact match on the note. Both branches
        // have one placeholder, so exactly one id is added.
        if (indiceFiltro != null) {
            if (indiceFiltro.equals(filter.getIndiceEconomicoEmpresa())) {
                hql.append(" and (nocl.indiceEconomico is null or nocl.indiceEconomico.idIndiceEconomico = ?) ");
            } else {
                hql.append(" and nocl.indiceEconomico.idIndiceEconomico = ? ");
            }
            params.add(indiceFiltro.getIdIndiceEconomico());
        }

        // The correlated subquery picks, for the current note, the index row whose economic index
        // is the presentation index, and the outer row must be that row. This is a second
        // restriction to the same index, with its own placeholder and its own copy of the id.
        hql.append("   and (noclIdx is null or noclIdx.idNotaClienteIdx = (select noclIdx1.idNotaClienteIdx ");
        hql.append("                                                       from NotaClienteIdx as noclIdx1  ");
        hql.append("                                                       inner join noclIdx1.parametroIndexador pain1 ");
        hql.append("                                                       inner join pain1.indiceEconomico as inec1 ");
        hql.append("                                                       where noclIdx1.notaCliente = nocl ");
        hql.append("                                                       and  inec1.idIndiceEconomico = ?)) ");
        params.add(filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());

        // A tax index row is kept only when there is none or when it is in the same index as the
        // note index row, so a tax stored under several indices is not summed more than once.
        hql.append(" and (inec2 is null or inec2 = inec) ");

        HQLRangeParser parser = new HQLRangeParser();
        // The customer code range from the filter becomes one extra and condition on
        // pess.cdPessoa.
        parser.parse("pess.cdPessoa", filter.getCdsClientes(), true);
        hql.append(" and ").append(parser.hql()).append(" ");

        // ENCERRADOS keeps situation '1' notes that have receivable titles. ABERTOS keeps
        // situation '0' notes and situation '1' notes without titles. CANCELADOS keeps situation
        // '9'. Any other option, including null, adds no situation condition at all.
        if (filter.getDmOpcaoNota() == ResumoNotaReportFilter.SituacaoNotaCliente.ENCERRADOS) { //TENHAM CONTA RECEBER
            hql.append("and nocl.dmSituacao = '1' and nocl.titulosNotasClientes.size > 0 ");
        } else if (filter.getDmOpcaoNota() == ResumoNotaReportFilter.SituacaoNotaCliente.ABERTOS) { //NÃO TENHAM CONTA RECEBER
            hql.append("and (nocl.dmSituacao = '0' or (nocl.dmSituacao = '1' and nocl.titulosNotasClientes.size = 0)) ");
        } else if (filter.getDmOpcaoNota() ==  ResumoNotaReportFilter.SituacaoNotaCliente.CANCELADOS) {
            hql.append("and nocl.dmSituacao = '9' ");
        }

        // Lists exactly the non-aggregated columns of the select, which the sums need. A column
        // added to the select must also be added here.
        hql.append("group by nocl.nrNotaFiscalCliente ");
        hql.append("      ,pess.cdPessoa ");
        hql.append("      ,pess.nmFantasia ");
        hql.append("      ,nocl.dtEmissao ");
        hql.append("      ,copa.nrPrazoMedio ");
        hql.append("      ,copa.idCondicaoPagamento ");
        hql.append("      ,copa.nmCondicaoPagamento ");

        hql.append("order by nocl.nrNotaFiscalCliente ");
        hql.append("      ,pess.cdPessoa ");
        hql.append("      ,pess.nmFantasia ");
        hql.append("      ,nocl.dtEmissao ");
        hql.append("      ,copa.nrPrazoMedio ");
        hql.append("      ,copa.idCondicaoPagamento ");
        hql.append("      ,copa.nmCondicaoPagamento ");

        return dao.query(ResumoNotaValorView.class, hql.toString(), params.toArray());
    }

    /**
     * Returns one row per combination of CFOP code, item freight, insurance and accessory values,
     * note number, item sequence and note billed value, with summed item value and summed value of
     * the chosen tax. The rows are ordered by CFOP so the caller can total them per CFOP.
     */
    public List<ResumoNotaCfopView> searchCfops(ResumoNotaReportFilter filter) throws AntaraException {
        List<Object> params = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();

        hql.append("select naop.cdNaturezaOperacao as naopCdNaturezaOperacao ");
        hql.append("      ,sum(itncIdx.vlItem) as sumItncIdxVlItem ");
        hql.append("      ,sum(itciIdx.vlImposto) as sumItciIdxVlImposto ");
        // Freight, insurance and accessory expenses are taken per item, not summed, and therefore
        // also appear in the group by.
        hql.append("      ,itncIdx.vlFrete as itncIdxVlFrete ");
        hql.append("      ,itncIdx.vlSeguro as itncIdxVlSeguro ");
        hql.append("      ,itncIdx.vlDespesasAcessorias as itncIdxVlDespesasAcessorias ");

        hql.append("      ,nocl.nrNotaFiscalCliente as noclNrNotaFiscalCliente ");
        hql.append("      ,itnc.sqItemNotaCliente as itncSqItemNotaCliente ");

        // Only the item with sequence 1 carries the note's billed value, and every other item gets
        // 0.0. Adding this column over all rows of a note therefore counts the note value once.
        // For example, a note billed at 500 with items 1, 2 and 3 gives 500, 0.0 and 0.0.
        hql.append("      ,case when itnc.sqItemNotaCliente = 1 then noclIdx.vlFaturado else 0.0 end as sumNoclIdxVlFaturado ");


        hql.append("from ItemNotaClienteIdx as itncIdx ");

        hql.append("inner join itncIdx.itemNotaCliente itnc ");
        hql.append("inner join itnc.notaCliente nocl ");
        // Left join over every index row of the note. The condition that ties inecNoclIdx to the
        // item's index, further down, narrows it to the matching one.
        hql.append("left join nocl.notasClientesIdx as noclIdx ");

        hql.append("left join noclIdx.parametroIndexador painNoclIdx ");
        hql.append("left join painNoclIdx.indiceEconomico inecNoclIdx ");

        hql.append("left join itncIdx.parametroIndexador pain ");
        hql.append("left join pain.indiceEconomico inec ");

        hql.append("inner join itnc.itemNatureza as itna ");
        hql.append("inner join itna.naturezaOperacao as naop ");
        hql.append("inner join nocl.pessoa as pess ");
        hql.append("left join nocl.condicaoPagamento as copa ");

        // Same pattern as in searchNotas: the tax code placeholder lives in the from part, so it
        // is added to params before the emission dates.
        hql.append("left join itnc.itensNotasClientesImpostosIdx itciIdx with itciIdx.imposto.cdImposto = ? ");
        Imposto imposto = impostoBO.getByTipo(filter.getImpostoEnum());
        params.add(imposto != null ? imposto.getCdImposto() : null);

        hql.append("left join itciIdx.parametroIndexador pain2 ");
        hql.append("left join pain2.indiceEconomico inec2 ");

        hql.append("where nocl.dtEmissao between ? and ? ");
        params.add(filter.getNrEmissaoDe());
        params.add(filter.getNrEmissaoAte());

        hql.append("  and nocl.empresa.cdEmpresa = ? ");
        params.add(filter.getEmpresa().getCdEmpresa());

        // Positional order after the tax code: start date, end date, company code, presentation
        // index id, the optional filter index id, and the presentation index id for inec.
        hql.append("  and itncIdx.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
        params.add(filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());

        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();

        // Same rule as in searchNotas: a filter index equal to the company index also accepts
        // notes whose own index is null.
        if (indiceFiltro != null) {
            if (indiceFiltro.equals(filter.getIndiceEconomicoEmpresa())) {
                hql.append(" and (nocl.indiceEconomico is null or nocl.indiceEconomico.idIndiceEconomico = ?) ");
            } else {
                hql.append(" and nocl.indiceEconomico.idIndiceEconomico = ? ");
            }
            params.add(indiceFiltro.getIdIndiceEconomico());
        }

        // Both the tax index row and the note index row must either be absent or be in the same
        // index as the item index row. This stops one item from being multiplied across the other
        // indices of its taxes or note.
        hql.append(" and ((inec2 is null or inec2 = inec) and (inecNoclIdx is null or inecNoclIdx = inec)) ");
        //indice de apresentacao
        hql.append(" and inec.idIndiceEconomico = ? ");
        params.add(filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());

        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("pess.cdPessoa", filter.getCdsClientes(), true);
        hql.append(" and ").append(parser.hql()).append(" ");

        if (filter.getDmOpcaoNota() == ResumoNotaReportFilter.SituacaoNotaCliente.ENCERRADOS) {
            hql.append("and nocl.dmSituacao = '1' and nocl.titulosNotasClientes.size > 0 ");
        } else if (filter.getDmOpcaoNota() == ResumoNotaReportFilter.SituacaoNotaCliente.ABERTOS) {
            hql.append("and (nocl.dmSituacao = '0' or (nocl.dmSituacao = '1' and nocl.titulosNotasClientes.size = 0)) ");
        } else if (filter.getDmOpcaoNota() ==  ResumoNotaReportFilter.SituacaoNotaCliente.CANCELADOS) {
            hql.append("and nocl.dmSituacao = '9' ");
        }

        // Every selected column that is not a sum, including noclIdx.vlFaturado used inside the
        // case expression, has to be listed here.
        hql.append("group by naop.cdNaturezaOperacao, itncIdx.vlFrete, itncIdx.vlSeguro, itncIdx.vlDespesasAcessorias, nocl.nrNotaFiscalCliente, itnc.sqItemNotaCliente, noclIdx.vlFaturado ");

        // Only the CFOP code is ordered, so rows within one CFOP come in whatever order the
        // database returns them.
        hql.append("order by naop.cdNaturezaOperacao ");

        return dao.query(ResumoNotaCfopView.class, hql.toString(), params.toArray());
    }

    /**
     * Returns item-level rows of the selected customer notes, with no sums. The optional columns
     * depend on dmTipoRelatorio: "2" adds the product detail characteristic and "5" adds the
     * parent group of the ARTIGO detail. Filtering is done by buildWhereReportResumoNotas plus the
     * note index filter, and all values are bound by name.
     */
    public List<ResumoNotaClienteReport> searchResumoNotas(NotaFornecedorFilter filter) throws AntaraException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        // Validated before use because the property name is concatenated into select, group by and
        // order by. An invalid value throws IllegalArgumentException before any query runs.
        String nmCliente = getPropriedadeDescricaoCliente(filter);

        hql.append("select nocl.nrNotaFiscalCliente as noclNrNotaFiscalCliente");
        hql.append("      ,clie.cdPessoa as clieCdPessoa");
        hql.append("      ,clie." + nmCliente + " as clieNmFantasia");
        hql.append("      ,nocl.dtEmissao as noclDtEmissao ");
        hql.append("      ,copa.idCondicaoPagamento as copaIdCondicaoPagamento");
        hql.append("      ,copa.nmCondicaoPagamento as copaNmCondicaoPagamento");
        hql.append("      ,naop.cdNaturezaOperacao as naopCdNaturezaOperacao");
        hql.append("      ,itna.sqItemNatureza as itnaSqItemNatureza");
        hql.append("      ,itnc.txItem as itncTxItem");
        hql.append("      ,itnc.qtItem as itncQtItem");
        hql.append("      ,itnc.qtItemGer as itncQtItemGer");
        hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida");
        hql.append("      ,unmg.cdUnidadeMedida as unmgCdUnidadeMedida");
        hql.append("      ,itncIdx.vlItem as itncIdxVlItem");
        // This alias is filled from the item value column. The tax values come from
        // searchResumoNotasImpostos, which returns rows under the same item id.
        hql.append("      ,itncIdx.vlItem as itciIdxVlImposto");
        hql.append("      ,itncIdx.vlUnitario as itncIdxVlUnitario");
        hql.append("      ,unme.nmUnidadeMedida as unmeNmUnidadeMedida");
        hql.append("      ,noclIdx.vlNota as noclIdxVlNota");
        hql.append("      ,itnc.idItemNotaCliente as itncIdItemNotaCliente");
        if ("2".equals(filter.getDmTipoRelatorio())) {
            hql.append("      ,deca.nmDetalheCaracteristica as artiNmDetalheCaracteristica");
            hql.append("      ,deca.cdDetalheCaracteristica as artiCdDetalheCaracteristica");
        } else  if ("5".equals(filter.getDmTipoRelatorio())) {
            hql.append("     ,decaGrupoArtigo.nmDetalheCaracteristica as nmGrupoArtigo ");
            hql.append("     ,decaGrupoArtigo.cdDetalheCaracteristica as cdGrupoArtigo ");
        }

        hql.append("      ,empr.cdEmpresa as emprCdEmpresa");
        hql.append("      ,noclIdx.vlFaturado as noclIdxVlFaturado");
        hql.append("      ,prod.cdProduto as prodCdProduto");
        hql.append("      ,itncIdx.vlFrete as itncIdxVlFrete");
        hql.append("      ,itncIdx.vlSeguro as itncIdxVlSeguro");
        hql.append("      ,itncIdx.vlDespesasAcessorias as itncIdxVlDespesasAcessorias");
        hql.append("      ,itncIdx.vlDescontoAcrescimo as itncIdxVlDescontoAcrescimo");
        hql.append("      ,prod.nmProduto as prodNmProduto ");
        hql.append("      ,unme.idUnidadeMedida as unmeIdUnidadeMedida ");

        // The from part must come before buildWhereReportResumoNotas, which starts with "where"
        // and filters on aliases declared in createHqlFrom.
        StringBuffer hqlFrom = createHqlFrom();

        hql.append(hqlFrom.toString());

        buildWhereReportResumoNotas(filter, parameters, hql);

        // Type "2" joins every detail of the product through prde. This condition keeps only the
        // detail of characteristic 4, whose name and code were selected above.
        if ("2".equals(filter.getDmTipoRelatorio())) {
            hql.append(" and carac.idCaracteristica = 4 ");
        }

        // Named parameter idIndiceEconomicoNocl is distinct from the names put by
        // buildWhereReportResumoNotas. Reusing one of those names would overwrite its value in the
        // shared map.
        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();

        if (indiceFiltro != null) {
            if (indiceFiltro.equals(filter.getIndiceEmpresa())) {
                hql.append(" and (nocl.indiceEconomico is null or nocl.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoNocl) ");
            } else {
                hql.append(" and nocl.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoNocl ");
            }
            parameters.put("idIndiceEconomicoNocl", indiceFiltro.getIdIndiceEconomico());
        }

        // The select has no aggregates. Grouping by every selected column merges the duplicate
        // rows produced by the several produtosDetalhes joins. The group list therefore has to
        // stay equal to the select list, including the optional columns for types "2" and "5".
        hql.append(" group by nocl.nrNotaFiscalCliente");
        hql.append("      ,clie.cdPessoa");
        hql.append("      ,clie." + nmCliente + "");
        hql.append("      ,nocl.dtEmissao");
        hql.append("      ,copa.idCondicaoPagamento");
        hql.append("      ,copa.nmCondicaoPagamento");
        hql.append("      ,naop.cdNaturezaOperacao");
        hql.append("      ,itna.sqItemNatureza");
        hql.append("      ,itnc.txItem");
        hql.append("      ,itnc.qtItem");
        hql.append("      ,itnc.qtItemGer");
        hql.append("      ,unme.cdUnidadeMedida");
        hql.append("      ,unme.idUnidadeMedida");
        hql.append("      ,unmg.cdUnidadeMedida");
        hql.append("      ,itncIdx.vlItem");
        hql.append("      ,itncIdx.vlItem");
        hql.append("      ,itncIdx.vlUnitario");
        hql.append("      ,unme.nmUnidadeMedida");
        hql.append("      ,noclIdx.vlNota");
        hql.append("      ,itnc.idItemNotaCliente");
        if ("2".equals(filter.getDmTipoRelatorio())) {
            hql.append("      ,deca.nmDetalheCaracteristica");
            hql.append("      ,deca.cdDetalheCaracteristica");
        } else if ("5".equals(filter.getDmTipoRelatorio())) {
            hql.append("     ,decaGrupoArtigo.nmDetalheCaracteristica ");
            hql.append("     ,decaGrupoArtigo.cdDetalheCaracteristica ");
        }

        hql.append("      ,empr.cdEmpresa");
        hql.append("      ,noclIdx.vlFaturado");
        hql.append("      ,prod.cdProduto");
        hql.append("      ,itncIdx.vlFrete");
        hql.append("      ,itncIdx.vlSeguro");
        hql.append("      ,itncIdx.vlDespesasAcessorias");
        hql.append("      ,itncIdx.vlDescontoAcrescimo");
        hql.append("      ,prod.nmProduto");

        hql.append(" order by ");

        // For type "5" the sort starts with the article group and unit code, so the rows come
        // grouped by article group. The unit code is then left out of the general list below so
        // that it does not appear twice.
        if ("5".equals(filter.getDmTipoRelatorio())) {
            hql.append(" decaGrupoArtigo.nmDetalheCaracteristica ");
            hql.append(" ,decaGrupoArtigo.cdDetalheCaracteristica ");
            hql.append(" ,unme.cdUnidadeMedida ");
            hql.append(", ");
        }
        hql.append("      nocl.nrNotaFiscalCliente");
        hql.append("      ,clie.cdPessoa");
        hql.append("      ,clie." + nmCliente + "");
        hql.append("      ,nocl.dtEmissao");
        hql.append("      ,copa.idCondicaoPagamento");
        hql.append("      ,copa.nmCondicaoPagamento");
        hql.append("      ,naop.cdNaturezaOperacao");
        hql.append("      ,itna.sqItemNatureza");
        hql.append("      ,itnc.txItem");
        hql.append("      ,itnc.qtItem");
        hql.append("      ,itnc.qtItemGer");
        if (!"5".equals(filter.getDmTipoRelatorio())) {
            hql.append("      ,unme.cdUnidadeMedida");
        }
        hql.append("      ,unmg.cdUnidadeMedida");
        hql.append("      ,itncIdx.vlItem");
        hql.append("      ,itncIdx.vlUnitario");
        hql.append("      ,unme.nmUnidadeMedida");
        hql.append("      ,noclIdx.vlNota");
        hql.append("      ,itnc.idItemNotaCliente");
        if ("2".equals(filter.getDmTipoRelatorio())) {
            hql.append("      ,deca.nmDetalheCaracteristica");
            hql.append("      ,deca.cdDetalheCaracteristica");
        }
        hql.append("      ,empr.cdEmpresa");
        hql.append("      ,noclIdx.vlFaturado");
        hql.append("      ,prod.cdProduto");
        hql.append("      ,itncIdx.vlFrete");
        hql.append("      ,itncIdx.vlSeguro");
        hql.append("      ,itncIdx.vlDespesasAcessorias");
        hql.append("      ,itncIdx.vlDescontoAcrescimo");
        hql.append("      ,prod.nmProduto");

        // namedQuery binds the map by name, so the order in which entries were put is irrelevant
        // here.
        return this.dao.namedQuery(ResumoNotaClienteReport.class, hql.toString(), parameters);
    }



    /**
     * Returns a new buffer on each call, so searchResumoNotasImpostos can append its own join
     * without changing the text used by searchResumoNotas. All aliases used by
     * buildWhereReportResumoNotas are declared here.
     */
    private StringBuffer createHqlFrom() {
        StringBuffer hqlFrom = new StringBuffer();

        hqlFrom.append("from ItemNotaClienteIdx as itncIdx ");
        hqlFrom.append("inner join itncIdx.parametroIndexador as painItem ");
        hqlFrom.append("inner join painItem.indiceEconomico as inecItem ");
        hqlFrom.append("inner join itncIdx.itemNotaCliente as itnc ");
        hqlFrom.append("inner join itnc.unidadeMedida as unme ");
        hqlFrom.append("inner join itnc.unidadeMedidaGer as unmg ");
        hqlFrom.append("inner join itnc.notaCliente as nocl ");
        hqlFrom.append("inner join nocl.empresa empr ");
        hqlFrom.append("left join nocl.condicaoPagamento as copa ");
        hqlFrom.append("inner join itnc.itemNatureza as itna ");
        hqlFrom.append("inner join itna.naturezaOperacao as naop ");
        hqlFrom.append("inner join nocl.pessoa as clie ");
        // Inner join over every index row of the note. The correlated subquery in
        // buildWhereReportResumoNotas narrows it to the presentation index row.
        hqlFrom.append("inner join nocl.notasClientesIdx as noclIdx ");

        hqlFrom.append("left join itnc.produto as prod   ");
        hqlFrom.append("left join prod.grupoProduto as grpr ");
        // Unrestricted detail join used by report type "2", which then filters carac to one
        // characteristic.
        hqlFrom.append("left join prod.produtosDetalhes as prde ");
        hqlFrom.append("left join prde.detalheCaracteristica as deca ");
        hqlFrom.append("left join prde.caracteristica as carac ");

        // Each characteristic gets its own detail join restricted with a with clause to one
        // characteristic id, taken from CaracteristicaEnum and written into the text as a literal.
        // This lets the article, class, base animal and colour filters each test their own detail
        // at the same time.
        hqlFrom.append("left join prod.produtosDetalhes as prdeArtigo with prdeArtigo.caracteristica.idCaracteristica = " + CaracteristicaEnum.ARTIGO.getIdCaracteristica() + " ");
        hqlFrom.append("left join prdeArtigo.detalheCaracteristica as decaArtigo ");
        hqlFrom.append("left join decaArtigo.detalheCaracteristicaPai as decaGrupoArtigo ");

        hqlFrom.append("left join prod.produtosDetalhes as prdeClasse with prdeClasse.caracteristica.idCaracteristica = " + CaracteristicaEnum.CLASSE.getIdCaracteristica() + " ");
        hqlFrom.append("left join prdeClasse.detalheCaracteristica as decaClasse ");

        hqlFrom.append("left join prod.produtosDetalhes as prdeAnimalBase with prdeAnimalBase.caracteristica.idCaracteristica = " + CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica() + " ");
        hqlFrom.append("left join prdeAnimalBase.detalheCaracteristica as decaAnimalBase ");

        hqlFrom.append("left join prod.produtosDetalhes as prdeCor with prdeCor.caracteristica.idCaracteristica = " + CaracteristicaEnum.COR.getIdCaracteristica() + " ");
        hqlFrom.append("left join prdeCor.detalheCaracteristica as decaCor ");

        return hqlFrom;
    }

    /**
     * Appends the where clause shared by the two searchResumoNotas methods and puts their named
     * parameters in the given map. It must be called directly after the from part because it
     * writes "where", and the callers then append only "and" conditions.
     */
    private void buildWhereReportResumoNotas(NotaFornecedorFilter filter, Map<String, Object> parameters, StringBuffer hql) {
        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        hql.append(" and nocl.dmSituacao = '1' ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        // The period is applied only when both dates are given. If only one is set, no date
        // condition is added at all.
        if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
            hql.append("  and nocl.dtEmissao between :dataInicial and :dataFinal ");
            parameters.put("dataInicial", filter.getDtInicial());
            parameters.put("dataFinal", filter.getDtFinal());
        }

        // The item index and the note index are both held to the presentation index. They use two
        // parameter names carrying the same id.
        hql.append("  and inecItem.idIndiceEconomico = :idIndiceEconomicoItem ");
        parameters.put("idIndiceEconomicoItem", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());

        hql.append("   and (noclIdx is null or noclIdx.idNotaClienteIdx = (select noclIdx1.idNotaClienteIdx ");
        hql.append("                                                       from NotaClienteIdx as noclIdx1  ");
        hql.append("                                                       inner join noclIdx1.parametroIndexador pain1 ");
        hql.append("                                                       inner join pain1.indiceEconomico as inec1 ");
        hql.append("                                                       where noclIdx1.notaCliente = nocl ");
        hql.append("                                                       and  inec1.idIndiceEconomico = :idIndiceEconomicoIdx)) ");
        parameters.put("idIndiceEconomicoIdx", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());

        // The operation type, report group and billing flag each add a condition only when not
        // null.
        if (filter.getDmTipoPesquisa() != null) {
            hql.append("and itna.dmOperacao = :dmOperacao ");
            parameters.put("dmOperacao", filter.getDmTipoPesquisa());
        }

        if (filter.getDmGrupoRelatorio() != null) {
            hql.append("and itna.dmGrupoRelatorio = :dmGrupoRelatorio ");
            parameters.put("dmGrupoRelatorio", filter.getDmGrupoRelatorio());
        }

        if (filter.getGeraTitulo() != null) {
            hql.append("and itna.dmFaturamento = :dmFaturamento ");
            parameters.put("dmFaturamento", filter.getGeraTitulo());
        }

        // Each characteristic code list adds its own range condition only when the text is not
        // empty, using the per-characteristic aliases from createHqlFrom.
        if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("decaArtigo.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
            hql.append(" and ").append(parser.hql());
        }

        if (StringUtils.isNotEmpty(filter.getCdsClasses())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("decaClasse.cdDetalheCaracteristica", filter.getCdsClasses(), false);
            hql.append(" and ").append(parser.hql());
        }

        if (StringUtils.isNotEmpty(filter.getCdsAnimaisBases())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("decaAnimalBase.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
            hql.append(" and ").append(parser.hql());
        }

        if (StringUtils.isNotEmpty(filter.getCdsCores())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("decaCor.cdDetalheCaracteristica", filter.getCdsCores(), false);
            hql.append(" and ").append(parser.hql());
        }

        if (StringUtils.isNotEmpty(filter.getCdsGruposArtigos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("decaGrupoArtigo.cdDetalheCaracteristica", filter.getCdsGruposArtigos(), false);
            hql.append(" and ").append(parser.hql());
        }

        // Operation nature entries are parsed by HQLGroupedIdentifierParser over two fields, the
        // nature code and the item nature sequence, with "/" given as the separator.
        if (StringUtils.isNotEmpty(filter.getCdsNaturezasOperacoes())) {
            HQLGroupedIdentifierParser groupedHql = new HQLGroupedIdentifierParser(filter.getCdsNaturezasOperacoes(), true, true);
            groupedHql.parse("naop.cdNaturezaOperacao", "itna.sqItemNatureza", "/");
            hql.append(" and " + groupedHql.hql()).append(" ");
        }

        // Customer, product and, when present, product group ranges go into one shared parser, and
        // its combined hql() is appended once as a single and condition.
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
        parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
        if (StringUtils.isNotEmpty(filter.getCdsGruposProdutos())) {
            // The group codes typed in the filter are expanded by GrupoProdutoBO into a list
            // before being handed to the parser.
            parser.parse("grpr.cdGrupoProduto", getIdsGruposProdutosAnaliticosESinteticos(filter.getCdsGruposProdutos()), true);
        }
        hql.append(" and ").append(parser.hql()).append(" ");
    }

    private List<Integer> getIdsGruposProdutosAnaliticosESinteticos(String cdsGruposProdutos) {
        return grupoProdutoBO.getIdsGruposProdutosAnaliticosESinteticos(cdsGruposProdutos);
    }

    /**
     * Accepts the filter's customer description only when it is a non-empty Java identifier. The
     * first character must be able to start an identifier, and each later one must be an
     * identifier part that is not ignorable. For example, "nmFantasia" passes, while "nm Fantasia"
     * fails at the space, "1nome" fails at the first character and null or "" fail at once. No
     * spaces, dots, quotes or operators can therefore be concatenated into the query text.
     */
    private String getPropriedadeDescricaoCliente(NotaFornecedorFilter filter) {
        final String nmCliente = filter.getDmDescricaoCliente();
        boolean valido = nmCliente != null && nmCliente.length() > 0
                && Character.isJavaIdentifierStart(nmCliente.charAt(0));
        // The loop stops at the first bad character because valido also appears in the loop
        // condition.
        for (int i = 1; valido && i < nmCliente.length(); i++) {
            char c = nmCliente.charAt(i);
            valido = Character.isJavaIdentifierPart(c) && !Character.isIdentifierIgnorable(c);
        }
        if (!valido) {
            throw new IllegalArgumentException("Descrição do cliente inválida: " + nmCliente);
        }
        return nmCliente;
    }

    /**
     * Returns item id and tax value pairs for the same notes selected by searchResumoNotas. It
     * reuses the same from part and where clause, plus a join to the item's tax index rows
     * restricted to one index and, optionally, to certain tax types.
     */
    public List<ResumoNotaClienteReport> searchResumoNotasImpostos(NotaFornecedorFilter filter) throws AntaraException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select itnc.idItemNotaCliente as itncIdItemNotaCliente ");
        hql.append("      ,itciIdx.vlImposto as itciIdxVlImposto ");

        StringBuffer hqlFrom = createHqlFrom();
        // Appended to this call's own copy of the from text, so the shared builder stays
        // unchanged.
        hqlFrom.append("left join itnc.itensNotasClientesImpostosIdx as itciIdx ");

        hql.append(hqlFrom.toString());

        buildWhereReportResumoNotas(filter, parameters, hql);

        // Uses the name idIndiceEconomicoFiltro so that it does not clash with idIndiceEconomico,
        // which is bound for the subquery below.
        IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
        if (indiceFiltro != null) {
            if (indiceFiltro.equals(filter.getIndiceEmpresa())) {
                hql.append(" and (nocl.indiceEconomico is null or nocl.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
            } else {
                hql.append(" and nocl.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
            }
            parameters.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
        }

        // Keeps only tax rows of the current item that pass the subquery. Under SQL rules an item
        // with no matching tax row has a null id here, fails the in test and drops out of the
        // result.
        hql.append("  and itciIdx.idItemNotaClienteImpostoIdx in ");
        hql.append("                             (select itciIdx1.idItemNotaClienteImpostoIdx ");
        hql.append("                              from ItemNotaClienteImpostoIdx as itciIdx1 ");
        hql.append("                              inner join itciIdx1.parametroIndexador as pain1 ");
        hql.append("                              inner join pain1.indiceEconomico as inec1");
        hql.append("                              inner join itciIdx1.imposto as impo1 ");
        hql.append("                              where itciIdx1.itemNotaCliente = itnc ");

        final TipoImpostoEnum cdImpostoIpi = filter.getImpostoIpi() == null ? null : filter.getImpostoIpi();
        final TipoImpostoEnum cdImpostoIva = filter.getImpostoIva() == null ? null : filter.getImpostoIva();
        final TipoImpostoEnum cdImpostoIvaRetenido = filter.getImpostoIvaRetenido() == null ? null : filter.getImpostoIvaRetenido();

        // Tax type choice: when both IVA and retained IVA are set, either type is accepted.
        // Otherwise, when IPI is set, only IPI is accepted. Otherwise no type condition is added.
        // For example, IVA set with retained IVA null and IPI set gives IPI only, while IVA set
        // alone gives every tax type.
        if (cdImpostoIva != null && cdImpostoIvaRetenido != null) {
            hql.append(" and (impo1.tipoImposto = :cdImpostoIva or impo1.tipoImposto = :cdImpostoIvaRetenido) ");

            parameters.put("cdImpostoIva", cdImpostoIva);
            parameters.put("cdImpostoIvaRetenido", cdImpostoIvaRetenido);
        } else if (cdImpostoIpi != null) {
            hql.append(" and impo1.tipoImposto = :cdImpostoIpi ");
            parameters.put("cdImpostoIpi", cdImpostoIpi);
        }
        // Closes the parenthesis opened with the subquery, so the tax type conditions above must
        // be appended before this line.
        hql.append(" and inec1.idIndiceEconomico = :idIndiceEconomico  ) ");
        parameters.put("idIndiceEconomico", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());

        return this.dao.namedQuery(ResumoNotaClienteReport.class, hql.toString(), parameters);
    }


    /**
     * Sums item quantity, management quantity and item value of customer notes per grouping option
     * and unit. The selected and grouped columns come from the two grouping helpers, which must
     * return matching field lists. Parameters are positional and are added in the same order their
     * placeholders are appended.
     */
    public List<ResumoNotaClienteReport> buscaNotasClientes(NotaFornecedorFilter filter) {
        List<Object> params = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();

        // The select keyword itself comes from the helper, so every option has to start its string
        // with "select".
        hql.append(getSelectCamposQuebraNotasClientes(filter));

        hql.append("    ,sum(itnc.qtItem) as sumItncQtItemVenda ");
        hql.append("    ,sum(itnc.qtItemGer) as sumItncQtPelesVenda ");
        hql.append("    ,sum(itncIdx.vlItem) as sumItnxVlItemVenda ");
        hql.append("    ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
        hql.append("    ,unmg.cdUnidadeMedida as unmgCdUnidadeMedida ");

        hql.append(" from NotaCliente as nocl ");
        hql.append(" inner join nocl.itensNotasClientes as itnc ");
        hql.append(" inner join itnc.itemNatureza as itna ");
        hql.append(" inner join itna.naturezaOperacao as naop ");
        hql.append(" inner join itnc.itensNotasClientesIdx as itncIdx ");
        hql.append(" inner join itncIdx.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");

        hql.append(" inner join nocl.pessoa as clie ");
        hql.append(" inner join itnc.produto as prod ");
        hql.append(" left join prod.grupoProduto as grpr ");
        hql.append(" inner join prod.produtosDetalhes as prde ");
        hql.append(" inner join prde.detalheCaracteristica as arti ");
        hql.append(" inner join prde.caracteristica as carac ");
        hql.append(" inner join itnc.unidadeMedida as unme ");
        hql.append(" inner join itnc.unidadeMedidaGer as unmg ");
        hql.append(" inner join itnc.itemNatureza as itna ");
        hql.append(" inner join itna.naturezaOperacao as naop ");
        hql.append(" inner join nocl.empresa as empr ");

        // "1 = 1" lets every later condition begin with "and". The fixed conditions keep situation
        // '1', characteristic 4, management unit 'LD' and unit type 'A'.
        hql.append("where 1 = 1 ");
        hql.append(" and carac.idCaracteristica = 4 "); // nao chumbar - apenas gambi
        hql.append(" and nocl.dmSituacao = '1' ");
        hql.append(" and unmg.cdUnidadeMedida = 'LD' ");
        hql.append(" and unme.dmTipoMedida = 'A' ");

        // Positional order: the optional operation type, then company code, presentation index id,
        // the optional two dates, the optional report group and the optional billing flag.
        if (filter.getDmTipoPesquisa() != null) {
            hql.append(" and itna.dmOperacao = ? ");
            params.add(filter.getDmTipoPesquisa());
        }
        hql.append(" and empr.cdEmpresa = ? ");
        params.add(filter.getEmpresa().getCdEmpresa());
        hql.append("  and inec.idIndiceEconomico = ? ");
        params.add(filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());

        if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
            hql.append("  and nocl.dtEmissao between ? and ? ");
            params.add(filter.getDtInicial());
            params.add(filter.getDtFinal());
        }

        if (filter.getDmGrupoRelatorio() != null) {
            hql.append("and itna.dmGrupoRelatorio = ? ");
            params.add(filter.getDmGrupoRelatorio());
        }

        if (filter.getGeraTitulo() != null) {
            hql.append("and itna.dmFaturamento = ? ");
            params.add(filter.getGeraTitulo());
        }

        if (StringUtils.isNotEmpty(filter.getCdsNaturezasOperacoes())) {
            HQLGroupedIdentifierParser groupedHql = new HQLGroupedIdentifierParser(filter.getCdsNaturezasOperacoes(), true, true);
            groupedHql.parse("naop.cdNaturezaOperacao", "itna.sqItemNatureza", "/");
            hql.append(" and " + groupedHql.hql()).append(" ");
        }

        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
        parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
        parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
        if (StringUtils.isNotEmpty(filter.getCdsGruposProdutos())) {
            parser.parse("grpr.cdGrupoProduto", getIdsGruposProdutosAnaliticosESinteticos(filter.getCdsGruposProdutos()), true);
        }
        hql.append(" and ").append(parser.hql()).append(" ");

        // Besides the break fields, operation type and both unit codes are grouped, so one break
        // value can give several rows with different units. getCamposQuebraNotasClientes runs
        // twice, and it validates the customer description each time.
        hql.append(" group by ").append(getCamposQuebraNotasClientes(filter));
        hql.append("\t,itna.dmOperacao ");
        hql.append("\t,unme.cdUnidadeMedida ");
        hql.append("\t,unmg.cdUnidadeMedida ");

        hql.append(" order by ").append(getCamposQuebraNotasClientes(filter));

        return dao.query(ResumoNotaClienteReport.class, hql.toString(), params.toArray());
    }


    /**
     * Monta a cláusula select com os campos de quebra das vendas.
     */
    private String getSelectCamposQuebraNotasClientes(NotaFornecedorFilter filter) {
        // The customer description is validated even for the article-only options, so an invalid
        // value throws there as well. A null grouping option throws NullPointerException at the
        // enum switch.
        final String nmCliente = getPropriedadeDescricaoCliente(filter);
        switch (filter.getDmAgrupamentoClienteArtigoPeriodo()) {
            case CLIENTE:
                return " select clie.cdPessoa as clieCdPessoa ,clie." + nmCliente + " as clieNmFantasia ";
            case ARTIGO:
                return " select arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica, arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ";
            case CLIENTE_ARTIGO:
                return " select clie.cdPessoa as clieCdPessoa, clie." + nmCliente + " as clieNmFantasia, arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica, arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ";
            case PERIODO_CLIENTE:
                return " select nocl.dtEmissao as noclDtEmissao, clie.cdPessoa as clieCdPessoa, clie." + nmCliente + " as clieNmFantasia ";
            case PERIODO_ARTIGO:
                return " select nocl.dtEmissao as noclDtEmissao, arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica, arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica " ;
            case PERIODO_CLIENTE_ARTIGO:
                return " select nocl.dtEmissao as noclDtEmissao, clie.cdPessoa as clieCdPessoa, clie." + nmCliente + " as clieNmFantasia, arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica, arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ";
            default:
                return "";
        }
    }

    /**
     * Lists the same columns, in the same order, as the matching case of
     * getSelectCamposQuebraNotasClientes but without aliases. The pair has to stay in step so that
     * group by and order by cover every break column.
     */
    private String getCamposQuebraNotasClientes(NotaFornecedorFilter filter) {
        final String nmCliente = getPropriedadeDescricaoCliente(filter);
        switch (filter.getDmAgrupamentoClienteArtigoPeriodo()) {
            case CLIENTE:
                return " clie.cdPessoa, clie." + nmCliente + " ";
            case ARTIGO:
                return " arti.cdDetalheCaracteristica, arti.nmDetalheCaracteristica ";
            case CLIENTE_ARTIGO:
                return " clie.cdPessoa , clie." + nmCliente + " , arti.cdDetalheCaracteristica, arti.nmDetalheCaracteristica ";
            case PERIODO_CLIENTE:
                return " nocl.dtEmissao, clie.cdPessoa, clie." + nmCliente + " ";
            case PERIODO_ARTIGO:
                return " nocl.dtEmissao, arti.cdDetalheCaracteristica, arti.nmDetalheCaracteristica ";
            case PERIODO_CLIENTE_ARTIGO:
                return " nocl.dtEmissao , clie.cdPessoa , clie." + nmCliente + " , arti.cdDetalheCaracteristica , arti.nmDetalheCaracteristica ";
            default:
                return "";
        }
    }

    /**
     * Mirrors buscaNotasClientes over supplier notes with operation 'D'. It uses the same aliases
     * clie, arti, unme and unmg, and names the emission date noclDtEmissao, so return rows fill
     * the same ResumoNotaClienteReport fields as the sales rows, with separate ...Devolucao sum
     * aliases.
     */
    public List<ResumoNotaClienteReport> buscaNotasDevolucao(NotaFornecedorFilter filter) {
        List<Object> paramsDev = new ArrayList<Object>();

        StringBuffer hqlDev = new StringBuffer();
        // Uses the returns helper, which selects nofo.dtEmissao and the fixed nmFantasia property
        // instead of the filter's customer description.
        hqlDev.append(getSelectCamposQuebraNotasDevolucao(filter));

        hqlDev.append(",sum(itnf.qtItem) as sumItncQtItemDevolucao      ");
        hqlDev.append(",sum(itnf.qtItemGerencial) as sumItncQtPelesDevolucao \t ");
        hqlDev.append(",sum(nfidx.vlItem) as sumItnxVlItemDevolucao \t ");
        hqlDev.append(",unme.cdUnidadeMedida as unmeCdUnidadeMedida \t ");
        hqlDev.append(",unmg.cdUnidadeMedida as unmgCdUnidadeMedida \t  ");

        hqlDev.append("from NotaFornecedor as nofo ");
        hqlDev.append("inner join nofo.itensNotasFornecedores as itnf ");
        hqlDev.append("inner join itnf.itemNaturezaOperacao as itna ");
        hqlDev.append("inner join itna.naturezaOperacao as naop ");
        hqlDev.append("inner join itnf.itensNotasFornecedoresIdx as nfidx ");
        hqlDev.append("inner join nfidx.parametroIndexador as pain   ");
        hqlDev.append("inner join pain.indiceEconomico as inec   ");
        // The note issuer plays the customer role under the clie alias, so the customer code range
        // applies to it.
        hqlDev.append("inner join nofo.emitente as clie   ");
        hqlDev.append("inner join itnf.produto as prod   ");
        hqlDev.append("left join prod.grupoProduto as grpr ");
        hqlDev.append("inner join prod.produtosDetalhes as prde   ");
        hqlDev.append("inner join prde.detalheCaracteristica as arti   ");
        hqlDev.append("inner join prde.caracteristica as carac   ");
        hqlDev.append("inner join itnf.unidadeMedida as unme   ");
        hqlDev.append("inner join itnf.unidadeMedidaGerencial as unmg   ");
        hqlDev.append("inner join itnf.itemNaturezaOperacao as itna   ");
        hqlDev.append("inner join itna.naturezaOperacao as naop   ");
        hqlDev.append("inner join nofo.empresa as empr ");

        // No "1 = 1" is needed here because the first fixed condition opens the where clause.
        hqlDev.append("where carac.idCaracteristica = 4   ");
        hqlDev.append("  and unme.dmTipoMedida = 'A'   ");
        hqlDev.append("  and itna.dmOperacao = 'D' ");
        hqlDev.append("  and nofo.dmSituacao = '1' ");
        hqlDev.append("  and empr.cdEmpresa = ? ");
        paramsDev.add(filter.getEmpresa().getCdEmpresa());

        // Positional order: company code, the optional two dates, then the presentation index id.
        // The operation nature condition in between adds no positional value.
        if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
            hqlDev.append("  and nofo.dtEmissao between ? and ? ");
            paramsDev.add(filter.getDtInicial());
            paramsDev.add(filter.getDtFinal());
        }

        // adicionando o filtro de naturezas operação

        if (StringUtils.isNotEmpty(filter.getCdsNaturezasOperacoes())) {
            HQLGroupedIdentifierParser groupedHql = new HQLGroupedIdentifierParser(filter.getCdsNaturezasOperacoes(), true, true);
            groupedHql.parse("naop.cdNaturezaOperacao", "itna.sqItemNatureza", "/");
            hqlDev.append(" and " + groupedHql.hql()).append(" ");
        }

        hqlDev.append("  and inec.idIndiceEconomico = ? ");
        paramsDev.add(filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
        parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
        parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
        if (StringUtils.isNotEmpty(filter.getCdsGruposProdutos())) {
            parser.parse("grpr.cdGrupoProduto", getIdsGruposProdutosAnaliticosESinteticos(filter.getCdsGruposProdutos()), true);
        }
        hqlDev.append(" and ").append(parser.hql()).append(" ");

        // Group by and order by both use the returns break fields, with operation type and units
        // added only to the group by.
        hqlDev.append(" group by ").append(getCamposQuebraNotasDevolucao(filter));
        hqlDev.append("\t,itna.dmOperacao ");
        hqlDev.append("\t,unme.cdUnidadeMedida ");
        hqlDev.append("\t,unmg.cdUnidadeMedida ");

        hqlDev.append(" order by ").append(getCamposQuebraNotasDevolucao(filter));

        return dao.query(ResumoNotaClienteReport.class, hqlDev.toString(), paramsDev.toArray());
    }

    /**
     * Same options as the customer-note helper, but dates come from nofo and the customer name is
     * always nmFantasia. An empty string is returned for options without a case.
     */
    private String getCamposQuebraNotasDevolucao(NotaFornecedorFilter filter) {
        switch (filter.getDmAgrupamentoClienteArtigoPeriodo()) {
            case CLIENTE:
                return " clie.cdPessoa, clie.nmFantasia ";
            case ARTIGO:
                return " arti.cdDetalheCaracteristica, arti.nmDetalheCaracteristica ";
            case CLIENTE_ARTIGO:
                return " clie.cdPessoa , clie.nmFantasia , arti.cdDetalheCaracteristica, arti.nmDetalheCaracteristica ";
            case PERIODO_CLIENTE:
                return " nofo.dtEmissao, clie.cdPessoa, clie.nmFantasia ";
            case PERIODO_ARTIGO:
                return " nofo.dtEmissao, arti.cdDetalheCaracteristica, arti.nmDetalheCaracteristica ";
            case PERIODO_CLIENTE_ARTIGO:
                return " nofo.dtEmissao , clie.cdPessoa , clie.nmFantasia , arti.cdDetalheCaracteristica , arti.nmDetalheCaracteristica ";
            default:
                return "";
        }
    }

    /**
     * Select counterpart of getCamposQuebraNotasDevolucao. It has to list the same columns per
     * option, with the aliases used by the sales select.
     */
    private String getSelectCamposQuebraNotasDevolucao(NotaFornecedorFilter filter) {
        switch (filter.getDmAgrupamentoClienteArtigoPeriodo()) {
            case CLIENTE:
                return " select clie.cdPessoa as clieCdPessoa ,clie.nmFantasia as clieNmFantasia ";
            case ARTIGO:
                return " select arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica, arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ";
            case CLIENTE_ARTIGO:
                return " select clie.cdPessoa as clieCdPessoa, clie.nmFantasia as clieNmFantasia, arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica, arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ";
            case PERIODO_CLIENTE:
                return " select nofo.dtEmissao as noclDtEmissao, clie.cdPessoa as clieCdPessoa, clie.nmFantasia as clieNmFantasia ";
            case PERIODO_ARTIGO:
                return " select nofo.dtEmissao as noclDtEmissao, arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica, arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica " ;
            case PERIODO_CLIENTE_ARTIGO:
                return " select nofo.dtEmissao as noclDtEmissao, clie.cdPessoa as clieCdPessoa, clie.nmFantasia as clieNmFantasia, arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica, arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ";
            default:
                return "";
        }
    }

}
