/*
 * Builds HQL report queries over weighings (pesagens), production orders (OPs), stock movements,
 * order closings and package measurements, and runs them through the injected DAO helpers,
 * returning view or DTO rows or a single summed cost. Each public method starts from the filter,
 * appends select, join and where clauses to a StringBuffer, and collects named parameters in a map
 * as it goes. The chosen TipoValorCustoPesagem decides which stored value is summed. Costs come
 * either from values recorded on each movement (MovimentoEstoqueMoeda) or from the product's value
 * table (ProdutoValorMoeda), matched by product code, unit and company. The class holds no state
 * between calls beyond its injected services.
 */
package com.belrifen.antara.custo.report.dao;

import com.belrifen.antara.custo.report.filter.CustoPesagemPorTipoOPFilter;
import com.belrifen.antara.custo.report.filter.TipoValorCustoPesagem;
import com.belrifen.antara.custo.report.service.CustoPesagemPorTipoOPDTO;
import com.belrifen.antara.custo.report.view.CustoPesagemPorTipoOPRepView;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Stateless service; every method builds a fresh parser, parameter map and HQL buffer, so
 * concurrent calls share nothing but the injected beans.
 */
@AntaraService
public class CustoPesagemPorTipoOPDAO {
    
    @Resource
    private SessionQueryHelperService sessionQueryHelperService;
    
    @Resource
    private DaoManager dao;
    
    /**
     * Used only by the date-adjustment helpers to read the company's shift-start parameters;
     * protected so subclasses can reach it.
     */
    @Resource
    protected ParametroInformeBO parametroInformeBO;
    
    /**
     * Returns one row per weighing and OP pair with the OP's share of that weighing's cost, taken
     * from the values stored on each stock movement. The share is peop.qtPeso / pesa.qtPesagem
     * applied to the summed movement cost. For example, a 1000 kg weighing with 250 kg assigned to
     * the OP and a summed cost of 800 yields 0.25 * 800 = 200. Movements are limited to situation
     * 'N' and to the currency index chosen in the filter.
     */
    @SuppressWarnings({ "javadoc", "unchecked" })
    public List<CustoPesagemPorTipoOPRepView> pesquisaCustoPesagemPorTipoOPValoresDoMovimentoEstoque(
            CustoPesagemPorTipoOPFilter filter) {
        // The same parser serves every range filter below; each parse is followed at once by
        // hql(), so the appended fragment is the one just parsed.
        HQLRangeParser parser = new HQLRangeParser();
        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        
        hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
        hql.append(", orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append(", tiop.idTipoOrdemProducao as idTipoOP ");
        hql.append(", tiop.cdTipoOrdemProducao as cdTipoOP ");
        hql.append(", lean.txLetraAno as txLetraAno ");
        hql.append(", empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append(", arti.cdDetalheCaracteristica as cdArtigo ");
        hql.append(", arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append(", cor.cdDetalheCaracteristica as cdCor ");
        hql.append(", cor.nmDetalheCaracteristica as nmCor ");
        hql.append(", esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
        hql.append(", esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
        // The cost column is the only part of the select that depends on the value type; the three
        // branches differ only in which stored value is multiplied.
        TipoValorCustoPesagem tipoValorCusto = filter.getTipoValorCusto();
        if (TipoValorCustoPesagem.VALOR_REPOSICAO == tipoValorCusto) {
            // Replacement value is stored per unit, so it is multiplied by the moved quantity
            // before summing.
            hql.append(", ((peop.qtPeso / pesa.qtPesagem) * sum(moes.qtMovimento * moem.vlReposicao)) as vlCustoPesagem ");
        } else if (TipoValorCustoPesagem.CUSTO_MEDIO == tipoValorCusto) {
            // Average cost uses vlMovimento as stored, with no quantity factor, which means that
            // field already holds the movement's total value.
            hql.append(", ((peop.qtPeso / pesa.qtPesagem) * sum(moem.vlMovimento)) as vlCustoPesagem ");
        } else if (TipoValorCustoPesagem.ULTIMA_COMPRA == tipoValorCusto) {
            // Last purchase price is per unit, like replacement value, so it is weighted by
            // qtMovimento.
            hql.append(", ((peop.qtPeso / pesa.qtPesagem) * sum(moes.qtMovimento * moem.vlUltimaCompra)) as vlCustoPesagem ");
        }
        // Starts from the weighing-to-OP link, so a weighing shared by several OPs produces one
        // row per OP, each scaled by its own qtPeso.
        hql.append("from PesagemOrdemProducao peop ");
        hql.append("inner join peop.ordemProducao orpr ");
        hql.append("inner join orpr.tipoOrdemProducao tiop ");
        hql.append("inner join orpr.cliente clie ");
        hql.append("inner join orpr.letraAno lean ");
        hql.append("inner join orpr.empresa empr ");
        hql.append("inner join peop.pesagem pesa ");
        hql.append("inner join pesa.pesagensItens peit ");
        // Thickness and colour are left joins, so OPs without them still appear with null columns,
        // unless a thickness or colour code filter is set, which then excludes those nulls.
        hql.append("left join orpr.espessuraFinal esfi ");
        hql.append("inner join orpr.artigo arti ");
        hql.append("left join orpr.cor cor ");
        hql.append("inner join peit.pesagensItensMovimentos moes ");
        hql.append("inner join moes.movimentosEstoquesMoedas moem ");
        hql.append("inner join moem.parametroIndexador pain ");
        hql.append("inner join pain.indiceEconomico inec ");
        // getIndiceEconomico() and getEmpresa() are dereferenced unconditionally, so the filter
        // must carry both.
        hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
        // Only movements in situation 'N' are costed; movements in any other situation are
        // excluded.
        hql.append("and moes.dmSituacao = 'N' ");

        // BETWEEN is inclusive at both ends, and the filter's plain dates are bound directly
        // against the weighing's update date.
        hql.append("and pesa.dtAtualizacao between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());
        
        hql.append("and empr.cdEmpresa = :cdEmpresaLogada ");
        parameters.put("cdEmpresaLogada", filter.getEmpresa().getCdEmpresa());
        // Each optional filter is added only when the filter field is non-blank or non-null, so an
        // empty filter field means no restriction on that column.
        if (StringUtils.isNotBlank(filter.getCdsTipoOPTodosGrupos())) {
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOPTodosGrupos(), false);
            hql.append(" and ").append(parser.hql());
        }
        if (filter.getOrdemProducao() != null) {
            hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
            parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
        }
        if (StringUtils.isNotBlank(filter.getTxLetrasAnos())) {
            parser.parse("lean.txLetraAno", filter.getTxLetrasAnos(), false);
            hql.append(" and ").append(parser.hql());
        }
        if (filter.getSituacaoOP() != null) {
            hql.append("  and orpr.dmSituacao = :situacaoOp ");
            parameters.put("situacaoOp", filter.getSituacaoOP().getValue());
        }
        // The OP number range is applied only when both bounds are given; a single bound is
        // ignored.
        if (filter.getNrOrdemProducaoInicial() != null && filter.getNrOrdemProducaoFinal() != null) {
            hql.append("and orpr.nrOrdemProducao between :nrInicial and :nrFinal ");
            parameters.put("nrInicial", filter.getNrOrdemProducaoInicial());
            parameters.put("nrFinal", filter.getNrOrdemProducaoFinal());
        }

        if (StringUtils.isNotBlank(filter.getCdsArtigos())) {
            parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
            hql.append(" and ").append(parser.hql());
        }

        if (StringUtils.isNotBlank(filter.getCdsCores())) {
            parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
            hql.append(" and ").append(parser.hql());
        }
        if (StringUtils.isNotBlank(filter.getCdsEspessurasFinais())) {
            parser.parse("esfi.cdDetalheCaracteristica", filter.getCdsEspessurasFinais(), false);
            hql.append(" and ").append(parser.hql());
        }
        // Client codes are the only range parsed with the third argument true; every other range
        // here passes false.
        if (StringUtils.isNotBlank(filter.getCdsClientes())) {
            parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
            hql.append(" and ").append(parser.hql());
        }
        // Every non-aggregated select column, plus qtPeso and qtPesagem used in the share factor,
        // must be grouped. Grouping by pesa.idPesagem keeps each weighing as its own row instead
        // of merging weighings of the same OP.
        hql.append("group by pesa.qtPesagem / peop.qtPeso ");
        hql.append(", pesa.nrPesagem "); 
        hql.append(", pesa.idPesagem ");
        hql.append(", pesa.qtPesagem ");
        hql.append(", peop.qtPeso ");
        hql.append(", orpr.idOrdemProducao ");
        hql.append(", orpr.nrOrdemProducao ");
        hql.append(", tiop.idTipoOrdemProducao ");
        hql.append(", tiop.cdTipoOrdemProducao ");
        hql.append(", lean.txLetraAno ");
        hql.append(", empr.cdLetraEmpresa ");
        hql.append(", arti.cdDetalheCaracteristica ");
        hql.append(", arti.nmDetalheCaracteristica ");
        hql.append(", cor.cdDetalheCaracteristica ");
        hql.append(", cor.nmDetalheCaracteristica ");
        hql.append(", esfi.cdDetalheCaracteristica ");
        hql.append(", esfi.nmDetalheCaracteristica ");
        // Rows come back ordered by weighing id, so all OPs of one weighing are adjacent.
        hql.append("order by pesa.idPesagem ");
        
        // The select aliases must match property names of CustoPesagemPorTipoOPRepView for
        // namedQuery to map each row.
        return dao.namedQuery(CustoPesagemPorTipoOPRepView.class, hql.toString(), parameters);
    }

    /**
     * Variant of the weighing cost query that prices each movement from the ProdutoValorMoeda
     * table instead of values stored on the movement. It multiplies the managerial quantity
     * qtMovimentoGer by the product's unit value and then applies the same OP share factor, qtPeso
     * / qtPesagem. Filters, grouping and ordering follow the movement-based method, so both return
     * comparable rows.
     */
    @SuppressWarnings({ "javadoc", "unchecked" })
    public List<CustoPesagemPorTipoOPRepView> pesquisaCustoPesagemPorTipoOPValoresDoProdutoValorMoeda(CustoPesagemPorTipoOPFilter filter) {

        HQLRangeParser parser = new HQLRangeParser();
        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
    
        hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
        hql.append(", orpr.idOrdemProducao as idOrdemProducao ");
        hql.append(", orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append(", tiop.idTipoOrdemProducao as idTipoOP ");
        hql.append(", tiop.cdTipoOrdemProducao as cdTipoOP ");
        hql.append(", lean.txLetraAno as txLetraAno ");
        hql.append(", empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append(", arti.cdDetalheCaracteristica as cdArtigo ");
        hql.append(", arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append(", cor.cdDetalheCaracteristica as cdCor ");
        hql.append(", cor.nmDetalheCaracteristica as nmCor ");
        hql.append(", esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
        hql.append(", esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
        
        TipoValorCustoPesagem tipoValorCusto = filter.getTipoValorCusto();
        // All three branches weight by qtMovimentoGer, including average cost, because
        // ProdutoValorMoeda holds unit values rather than totals.
        if (TipoValorCustoPesagem.VALOR_REPOSICAO == tipoValorCusto) {
            hql.append(", ((sum(moes.qtMovimentoGer * pvm.vlReposicao)) * (peop.qtPeso / pesa.qtPesagem)) as vlCustoPesagem ");
        } else if (TipoValorCustoPesagem.CUSTO_MEDIO == tipoValorCusto) {
            hql.append(", ((sum(moes.qtMovimentoGer * pvm.vlCustoMedio)) * (peop.qtPeso / pesa.qtPesagem)) as vlCustoPesagem ");
        } else if (TipoValorCustoPesagem.ULTIMA_COMPRA == tipoValorCusto) {
            hql.append(", ((sum(moes.qtMovimentoGer * pvm.vlUltimaCompra)) * (peop.qtPeso / pesa.qtPesagem)) as vlCustoPesagem ");
        }
        
        hql.append("from PesagemItem peit ");
        hql.append("inner join peit.pesagem pesa ");
        hql.append("inner join pesa.empresa empr ");
        hql.append("inner join pesa.pesagensOrdensProducoes peop ");
        
        hql.append("inner join peop.ordemProducao orpr ");
        hql.append("inner join orpr.cliente clie ");
        hql.append("inner join orpr.unidadeMedida umop ");
        
        hql.append("inner join orpr.artigo arti ");
        hql.append("left join orpr.cor cor ");
        hql.append("left join orpr.espessuraFinal esfi ");
        hql.append("inner join orpr.tipoOrdemProducao tiop ");
        hql.append("inner join orpr.letraAno lean ");
        hql.append("inner join peit.pesagensItensMovimentos moes ");
        hql.append("inner join moes.produto prod ");
        hql.append("inner join prod.unidadeMedida unme ");
        // ProdutoValorMoeda has no mapped association to the movement, so it is added as a second
        // root (a cross join). The equality conditions in the where clause are what tie each
        // movement to its price row.
        hql.append(", ProdutoValorMoeda pvm ");
        hql.append("inner join pvm.produto mpro ");
        hql.append("inner join pvm.unidadeMedida munm ");
        hql.append("inner join pvm.parametroIndexador pain ");
        hql.append("inner join pain.indiceEconomico inec ");
        hql.append("inner join pvm.empresa memp ");
        hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
        // Price rows must match the movement's product code, its unit of measure and the
        // weighing's company. If several price rows match one movement, each one is summed, so the
        // total grows with every match.
        hql.append("and prod.cdProduto = mpro.cdProduto ");
        hql.append("and unme.idUnidadeMedida = munm.idUnidadeMedida ");
        hql.append("and empr.cdEmpresa = memp.cdEmpresa ");
        hql.append("and moes.dmSituacao = 'N' ");
        hql.append("and pesa.dtAtualizacao between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());
        hql.append("and empr.cdEmpresa = :cdEmpresaLogada ");
        parameters.put("cdEmpresaLogada", filter.getEmpresa().getCdEmpresa());
        if (StringUtils.isNotBlank(filter.getCdsTipoOPTodosGrupos())) {
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOPTodosGrupos(), false);
            hql.append(" and ").append(parser.hql());
        }
        if (filter.getOrdemProducao() != null) {
            hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
            parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
        }
        if (StringUtils.isNotBlank(filter.getTxLetrasAnos())) {
            parser.parse("lean.txLetraAno", filter.getTxLetrasAnos(), false);
            hql.append(" and ").append(parser.hql());
        }
        if (filter.getSituacaoOP() != null) {
            hql.append("  and orpr.dmSituacao = :situacaoOp ");
            parameters.put("situacaoOp", filter.getSituacaoOP().getValue());
        }
        if (filter.getNrOrdemProducaoInicial() != null && filter.getNrOrdemProducaoFinal() != null) {
            hql.append("and orpr.nrOrdemProducao between :nrInicial and :nrFinal ");
            parameters.put("nrInicial", filter.getNrOrdemProducaoInicial());
            parameters.put("nrFinal", filter.getNrOrdemProducaoFinal());
        }

        if (StringUtils.isNotBlank(filter.getCdsArtigos())) {
            parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
            hql.append(" and ").append(parser.hql());
        }

        if (StringUtils.isNotBlank(filter.getCdsCores())) {
            parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
            hql.append(" and ").append(parser.hql());
        }
        if (StringUtils.isNotBlank(filter.getCdsEspessurasFinais())) {
            parser.parse("esfi.cdDetalheCaracteristica", filter.getCdsEspessurasFinais(), false);
            hql.append(" and ").append(parser.hql());
        }
        if (StringUtils.isNotBlank(filter.getCdsClientes())) {
            parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
            hql.append(" and ").append(parser.hql());
        }
        hql.append("group by peop.qtPeso  ");
        hql.append(", pesa.qtPesagem ");
        hql.append(", orpr.idOrdemProducao ");
        hql.append(", pesa.idPesagem ");
        hql.append(", orpr.nrOrdemProducao ");
        hql.append(", lean.txLetraAno ");
        hql.append(", tiop.idTipoOrdemProducao ");
        hql.append(", tiop.cdTipoOrdemProducao ");
        hql.append(", empr.cdLetraEmpresa ");
        hql.append(", cor.cdDetalheCaracteristica ");
        hql.append(", cor.nmDetalheCaracteristica ");
        hql.append(", arti.cdDetalheCaracteristica ");
        hql.append(", arti.nmDetalheCaracteristica ");
        hql.append(", esfi.cdDetalheCaracteristica ");
        hql.append(", esfi.nmDetalheCaracteristica ");
        hql.append("order by pesa.idPesagem ");

        return dao.namedQuery(CustoPesagemPorTipoOPRepView.class, hql.toString(), parameters);

    }

    /**
     * Returns OP closing totals for the given OP ids: summed principal and managerial quantities
     * of closed items, together with the OP's own quantity, real weight and unit. Rows are grouped
     * per OP and per pair of item units, so an OP whose closed products use two different units
     * yields two rows.
     */
    @SuppressWarnings({ "javadoc", "unchecked" })
    public List<CustoPesagemPorTipoOPDTO> pesquisaEncerramentosOP(Set<Integer> idsOPs) {
        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        
        hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
        hql.append(", orpr.qtPrincipal as qtPrincipalOP ");
        hql.append(", orpr.vlPesoReal as vlPesoOP ");
        hql.append(", umop.idUnidadeMedida as idUnidadeMedidaOP ");
        // Quantities are summed across all closing batches of the OP, since the grouping has no
        // batch or closing column.
        hql.append(", sum(inen.quantidade) as qtPrincipalEncerramento ");
        hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
        hql.append(", sum(inen.quantidadeGerencial) as qtGerencialEncerramento ");
        hql.append(", unge.idUnidadeMedida as idUnidadeMedidaGer ");
        
        hql.append("from ItemEncerramentoOP inen ");
        hql.append("inner join inen.produto prod ");
        hql.append("inner join prod.unidadeMedida unme ");
        hql.append("inner join prod.unidadeMedidaGerencial unge ");
        
        hql.append("inner join inen.encerramentoOP enop ");
        hql.append("inner join enop.ordemProducaoBatch orba ");
        hql.append("inner join orba.ordemProducao orpr ");
        hql.append("inner join orpr.unidadeMedida umop ");
        hql.append("where 1=1 ");
        // The id list is not a named parameter; the <set> marker sits in the in clause and idsOPs
        // is handed to sessionQueryHelperService.find next to an empty parameter map.
        hql.append(" and orpr.idOrdemProducao in (<set>) ");

        // OP quantity, weight and unit are grouped as well, which is needed to select them next to
        // the sums; each is single-valued per OP, so the grouping adds no extra rows.
        hql.append("group by orpr.idOrdemProducao ");
        hql.append(", unme.idUnidadeMedida ");
        hql.append(", unge.idUnidadeMedida ");
        hql.append(", orpr.qtPrincipal ");
        hql.append(", orpr.vlPesoReal ");
        hql.append(", umop.idUnidadeMedida ");
        hql.append("order by orpr.idOrdemProducao ");
        
        // Results map by alias onto CustoPesagemPorTipoOPDTO and come ordered by OP id.
        return sessionQueryHelperService.find(CustoPesagemPorTipoOPDTO.class, hql.toString(), parameters, idsOPs);
    }

    /**
     * Sums measured package area (qtPesQuadrados) for the company, OP types and machines in the
     * filter over the period. It returns one row per managerial unit rather than per OP. The
     * period's plain dates are first turned into timestamps from the company's shift start, so a
     * report day follows the production shift instead of midnight.
     */
    @SuppressWarnings({ "javadoc", "unchecked" })
    public List<CustoPesagemPorTipoOPDTO> pesquisaMedicoesPacotes(CustoPesagemPorTipoOPFilter filter) {
        Map<String, Object> parameters = new HashMap<>();
        HQLRangeParser parser = new HQLRangeParser();
        StringBuffer hql = new StringBuffer();
        
        // Only the unit is grouped, so every matching package is summed into a single total for
        // each unit.
        hql.append("select sum(mepa.qtPesQuadrados) as qtMedicaoPacote ");
        hql.append(", unge.idUnidadeMedida as idUnidadeMedidaMedicaoPacote ");
        hql.append("from MedicaoPacote mepa ");
        hql.append("inner join mepa.unidadeMedidaGer unge ");
        hql.append("inner join mepa.empresa empr ");
        hql.append("inner join mepa.ordemProducao orpr ");
        hql.append("inner join orpr.tipoOrdemProducao tiop ");
        hql.append("inner join mepa.medidora medi ");
        
        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        if (StringUtils.isNotBlank(filter.getCdsTipoOPTodosGrupos())) {
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOPTodosGrupos(), false);
            hql.append(" and ").append(parser.hql());
        }
        
        // Each helper looks up the company parameters separately, so this method reads them twice
        // per call.
        Date dtInicial = buscaDataAjustadaInicial(filter.getDtInicial(), filter.getEmpresa());
        Date dtFinal = buscaDataAjustadaFinal(filter.getDtFinal(), filter.getEmpresa());
        
        // The measurement timestamp is a LocalDateTime property, so the adjusted Dates are
        // converted before binding.
        hql.append(" and  ( (mepa.dtHoraMedicao between :dtInicial and :dtFinal) ");
        parameters.put("dtInicial", DateUtils.convertDateToLocalDateTime(dtInicial));
        parameters.put("dtFinal", DateUtils.convertDateToLocalDateTime(dtFinal));
        
        // When a package has no measurement time, its dataStamp is compared with the same adjusted
        // bounds, bound as Date; such packages are counted only through this branch.
        hql.append("        or ( mepa.dtHoraMedicao is null and (mepa.dataStamp between :dataInicial and :dataFinal) ) ) ");
        parameters.put("dataInicial", dtInicial);
        parameters.put("dataFinal", dtFinal);
        
        if (StringUtils.isNotBlank(filter.getCdsMaquinas())) {
            parser.parse("medi.cdMaquina", filter.getCdsMaquinas(), false);
            hql.append(" and ").append(parser.hql());
        }
        // Machine codes match the measuring device (medidora) joined earlier, not the OP.
        hql.append("group by unge.idUnidadeMedida ");
        
        return dao.namedQuery(CustoPesagemPorTipoOPDTO.class, hql.toString(), parameters);
    }

    /**
     * Turns the filter's start date into the start instant of that day's shift, using the
     * company's ParametroInforme; empresa must have parameters, since the result is dereferenced
     * without a check.
     */
    protected Date buscaDataAjustadaInicial(LocalDate dtInicial, Empresa empresa) {
        ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
        return parametroInforme.getDateInicialFromHrInicioTurnoDia(dtInicial);
    }
    
    /**
     * Counterpart of the start adjustment, giving the final instant of the last day's shift for
     * the end date.
     */
    protected Date buscaDataAjustadaFinal(LocalDate dtFinal, Empresa empresa) {
        ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
        return parametroInforme.getDateFinalFromHrInicioTurnoDia(dtFinal);
    }

    /**
     * Returns the total cost of stock movements for the company, currency index and period, using
     * values stored on each movement. Products in category 'C' and movements not in situation 'N'
     * are left out. Stock locations can be restricted by code range. No weighing or OP is
     * involved, so this is a company-wide total for the period.
     */
    @SuppressWarnings({  })
    public Double consultaCustoQuimicoPorMovimentoEstoque(CustoPesagemPorTipoOPFilter filter) {
        Map<String, Object> parameters = new HashMap<>();
        HQLRangeParser parser = new HQLRangeParser();
        StringBuffer hql = new StringBuffer();
        hql.append("select ");
        // Replacement and last purchase values are per unit and weighted by qtMovimento; every
        // other value type, including null, falls to the stored movement total.
        if (TipoValorCustoPesagem.VALOR_REPOSICAO == filter.getTipoValorCusto()) {
            hql.append(" sum(moes.qtMovimento * moem.vlReposicao) ");
        } else if (TipoValorCustoPesagem.ULTIMA_COMPRA == filter.getTipoValorCusto()) {
            hql.append(" sum(moes.qtMovimento * moem.vlUltimaCompra) ");
        } else {
            hql.append(" sum(moem.vlMovimento) ");
        }
        hql.append("from MovimentoEstoque moes ");
        hql.append("inner join moes.produto prod ");
        hql.append("inner join moes.movimentosEstoquesMoedas moem ");
        hql.append("inner join moem.parametroIndexador pain ");
        hql.append("inner join pain.indiceEconomico inec ");
        hql.append("inner join moes.localizacaoEstoque loes ");
        hql.append("inner join moes.empresa empr ");
        hql.append("where 1=1 ");
        // Excludes the 'C' product category, the only product category filter applied here.
        hql.append("and prod.dmCategoriaProduto <> 'C' ");
        hql.append("and moes.dmSituacao = 'N' ");
        hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
        hql.append("and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        // Unlike the package query, movement dates are bound to the filter dates as given, without
        // a shift adjustment.
        hql.append("and moes.dtMovimento between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());
        if (StringUtils.isNotBlank(filter.getCdsLocalizacoesEstoques())) {
            parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoesEstoques(), false);
            hql.append(" and ").append(parser.hql());
        }
        // SUM over no matching rows gives null, so callers can receive null rather than 0.0.
        return (Double) dao.uniqueNamedQuery(hql.toString(), parameters);
    }

    /**
     * Same total as the movement-based cost query, but priced from ProdutoValorMoeda matched by
     * product code, unit and company. Quantities use qtMovimento, not the managerial quantity used
     * by the per-weighing variant.
     */
    @SuppressWarnings({ "unchecked" })
    public Double consultaCustoQuimicoPorProdutoValorMoeda(CustoPesagemPorTipoOPFilter filter) {
        HQLRangeParser parser = new HQLRangeParser();
        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append("select ");
        if (TipoValorCustoPesagem.VALOR_REPOSICAO == filter.getTipoValorCusto()) {
            hql.append(" sum(moes.qtMovimento * prvm.vlReposicao) ");
        } else if (TipoValorCustoPesagem.ULTIMA_COMPRA == filter.getTipoValorCusto()) {
            hql.append(" sum(moes.qtMovimento * prvm.vlUltimaCompra) ");
        } else {
            // Any value type other than replacement or last purchase, including null, uses the
            // product's average cost.
            hql.append(" sum(moes.qtMovimento * prvm.vlCustoMedio) ");
        }
        hql.append("from MovimentoEstoque moes ");
        hql.append("inner join moes.localizacaoEstoque loes ");
        hql.append("inner join moes.produto prod ");
        hql.append("inner join moes.empresa empr ");
        hql.append("inner join prod.unidadeMedida unme ");
        
        // Cross join with the price table; the index filter applies to the price row's indexer,
        // not to the movement.
        hql.append(", ProdutoValorMoeda prvm ");
        hql.append("inner join prvm.parametroIndexador pain ");
        hql.append("inner join pain.indiceEconomico inec ");
        hql.append("inner join prvm.produto pprod ");
        hql.append("inner join prvm.unidadeMedida punm ");
        hql.append("inner join prvm.empresa pemp ");
        
        hql.append("where 1=1 ");
        // Product code, unit and company equalities link each movement to its price rows; a
        // movement with no matching price row adds nothing to the sum.
        hql.append("and prod.cdProduto = pprod.cdProduto ");
        hql.append("and unme.idUnidadeMedida = punm.idUnidadeMedida ");
        hql.append("and pemp.cdEmpresa = empr.cdEmpresa ");
        hql.append("and prod.dmCategoriaProduto <> 'C' ");
        hql.append("and moes.dmSituacao = 'N' ");
        hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
        hql.append("and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        hql.append("and moes.dtMovimento between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());
        if (StringUtils.isNotBlank(filter.getCdsLocalizacoesEstoques())) {
            parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoesEstoques(), false);
            hql.append(" and ").append(parser.hql());
        }
        // Returns null when nothing matches, as SUM does over an empty set.
        return (Double) dao.uniqueNamedQuery(hql.toString(), parameters);
    }
}
