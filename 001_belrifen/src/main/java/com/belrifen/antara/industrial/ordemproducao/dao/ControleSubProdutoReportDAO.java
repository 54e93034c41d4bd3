/*
 * Builds the subproduct control report from one HQL query over subproducts, joined to product,
 * units, production order, traced lot, operation and machine, and filtered by whichever filter
 * fields are set. Simple filters become named parameters. Code-list filters go through an
 * HQLRangeParser, and product characteristic filters become IN subqueries built by
 * appendDetalheSearch. The rows then pass through dao.initialize and, outside the per-expediente
 * report, are reduced to one row per subproduct. Each row then gets a shared quantity total and
 * the supplier note numbers traced from its order, and the list is sorted by product artigo.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.NrosNotaFornecedorExpedienteView;
import com.belrifen.antara.industrial.ordemproducao.report.SubProdutoRepDTO;
import com.belrifen.antara.industrial.ordemproducao.report.SubProdutoReportFilter;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 *
 * Classe criada para gerar o relatório de controle de subprodutos.
 *
 */
@AntaraService
@SuppressWarnings("rawtypes")
public class ControleSubProdutoReportDAO extends BOTemplate {

    /**
     * Injected DaoManager used for the report query, the note-number query and every initialize
     * call.
     */
    @Resource
    private DaoManager dao;

    /**
     * Returns the report rows for the given filter; the filter must not be null, since its getters
     * are read unconditionally.
     */
    public List<SubProdutoRepDTO> reportControleSubProduto(SubProdutoReportFilter filter) throws AntaraException {
        // Collects the code-list conditions from several filters into one expression, which is
        // appended once after all filters are read.
        HQLRangeParser parser = new HQLRangeParser();
        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> params = new HashMap<String, Object>();

        // distinct applies to the whole selected tuple, so a subproduct reached through several
        // traced lots still yields one row per lot.
        hql.append("select distinct(supr.idSubProduto) as idSubProduto");
        hql.append(", supr.dtRegistro as dtRegistro ");
        hql.append(", prod as produto ");
        hql.append(", supr.qtPrincipal as qtPrincipal ");
        hql.append(", supr.qtGerencial as qtGerencial ");
        hql.append(", unme.cdUnidadeMedida as unidadeMedidaPrincipal ");
        hql.append(", unmeg.cdUnidadeMedida as unidadeMedidaGerencial ");
        // Uses the lot from the order batch's traceability when there is one, otherwise the
        // subproduct's own lot.
        hql.append(", coalesce (loex , sule) as loteExpediente ");
        hql.append(", rast.peLoteExpediente as peLoteExpediente ");
        hql.append(", orpr as ordemProducao ");
        hql.append(", sule as loteExpedienteSubProduto ");
        hql.append(" from SubProduto as supr ");
        hql.append(" inner join supr.produto as prod ");
        hql.append(" left join prod.produtosDetalhes as prde ");
        hql.append(" left join prde.caracteristica as cara ");
        hql.append(" left join prde.detalheCaracteristica as deca ");
        hql.append(" inner join prod.unidadeMedida as unme ");
        hql.append(" inner join prod.unidadeMedidaGerencial as unmeg ");
        hql.append(" left join supr.ordemProducao as orpr ");
        hql.append(" left join supr.loteExpediente as sule ");
        hql.append(" left join orpr.aberturaOP as aber ");
        hql.append(" left join aber.ordemProducaoBatch as batc ");
        hql.append(" left join batc.rastreabilidade as rast ");
        hql.append(" left join rast.loteExpediente as loex ");
        hql.append(" left join orpr.tipoOrdemProducao as tiop ");
        hql.append(" left join supr.operacao as oper ");
        hql.append(" left join supr.maquina as maqu ");

        // The always-true start lets every optional condition below begin with "and".
        hql.append(" where 1=1  ");

        if (filter.getEmpresa() != null) {
            hql.append(" and supr.empresa.cdEmpresa = :cdEmpresa ");
            params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        }

        // The date range applies only when both ends are set; a single date is ignored.
        if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
            hql.append("  and supr.dtRegistro between :dtInicial and :dtFinal ");
            params.put("dtInicial", filter.getDtInicial());
            params.put("dtFinal", filter.getDtFinal());
        }

        if (filter.getOrdemProducao() != null) {
            hql.append("  and orpr.idOrdemProducao = :idOrdemProducao ");
            params.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
        }

        if (filter.getLoteExpediente() != null) {
            // Filters on the traced lot (loex), not on the subproduct's own lot, so subproducts
            // linked only through their own lot do not match.
            hql.append("  and loex.idLoteExpediente =:idLoteExpediente ");
            params.put("idLoteExpediente", filter.getLoteExpediente().getIdLoteExpediente());
        }

        // Unlike the other code lists, the order-type codes reach the parser without an emptiness
        // check.
        parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);

        if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
            // Each characteristic adds its own IN subquery, so the product must match every
            // characteristic filter that is given.
            appendDetalheSearch(hql, filter.getCdsArtigos(), CaracteristicaEnum.ARTIGO);
        }

        if (StringUtils.isNotEmpty(filter.getCdsEstadosPeles())) {
            appendDetalheSearch(hql, filter.getCdsEstadosPeles(), CaracteristicaEnum.ESTADO_PELE);
        }

        if (StringUtils.isNotEmpty(filter.getCdsTamanhos())) {
            appendDetalheSearch(hql, filter.getCdsTamanhos(), CaracteristicaEnum.TAMANHO);
        }

        if (StringUtils.isNotEmpty(filter.getCdsClasses())) {
            appendDetalheSearch(hql, filter.getCdsClasses(), CaracteristicaEnum.CLASSE);
        }

        if (StringUtils.isNotEmpty(filter.getCdsEspessuras())) {
            appendDetalheSearch(hql, filter.getCdsEspessuras(), CaracteristicaEnum.ESPESSURA);
        }

        if (StringUtils.isNotEmpty(filter.getCdsSubTipos())) {
            appendDetalheSearch(hql, filter.getCdsSubTipos(), CaracteristicaEnum.SUB_TIPO);
        }

        if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
            parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
        }

        if (StringUtils.isNotEmpty(filter.getCdsOperacoes())) {
            parser.parse("oper.cdOperacao", filter.getCdsOperacoes(), true);
        }

        if (StringUtils.isNotEmpty(filter.getCdsMaquinas())) {
            parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false);
        }

        // All parser conditions are appended as one clause, after the subqueries and before the
        // ordering.
        hql.append(" and ").append(parser.hql()).append(" ");
        // In the per-expediente report, the stable final sort keeps this order among rows with
        // equal artigo; the other report takes its order from a HashMap instead.
        hql.append(" order by unme.cdUnidadeMedida, supr.dtRegistro ");

        List<SubProdutoRepDTO> result = dao.namedQuery(SubProdutoRepDTO.class, hql.toString(), params);

        // Keyed by subproduct id, so when one subproduct has several rows, the last one read is
        // kept.
        Map<Integer, SubProdutoRepDTO> map = new HashMap<Integer, SubProdutoRepDTO>();
        for (SubProdutoRepDTO subProdutoRepDTO : result) {
            // initializeOrdemProducao and initializeLoteExpediente are inherited and may receive
            // null references; the extra initialize calls on their parts run only when the
            // reference is set.
            initializeOrdemProducao(subProdutoRepDTO.getOrdemProducao());
            if (subProdutoRepDTO.getOrdemProducao() != null) {
                dao.initialize(subProdutoRepDTO.getOrdemProducao().getUnidadeMedida());
                dao.initialize(subProdutoRepDTO.getOrdemProducao().getUnidadeMedidaGer());
            }
            initializeLoteExpediente(subProdutoRepDTO.getLoteExpedienteSubProduto());
            if (subProdutoRepDTO.getLoteExpedienteSubProduto() != null) {
                dao.initialize(subProdutoRepDTO.getLoteExpedienteSubProduto().getExpediente().getPessoaFornecedor());
            }
            initializeLoteExpediente(subProdutoRepDTO.getLoteExpediente());
            if (subProdutoRepDTO.getLoteExpediente() != null) {
                dao.initialize(subProdutoRepDTO.getLoteExpediente().getExpediente().getPessoaFornecedor());
            }
            // Initializes the characteristic detail of each of the product's details.
            if (subProdutoRepDTO.getProduto().getProdutosDetalhes() != null) {
                for (ProdutoDetalhe produtoDetalhe : subProdutoRepDTO.getProduto().getProdutosDetalhes()) {
                    dao.initialize(produtoDetalhe.getDetalheCaracteristica());
                }
            }

            map.put(subProdutoRepDTO.getIdSubProduto(), subProdutoRepDTO);
        }

        // Outside the per-expediente report, rows collapse to one per subproduct, in HashMap
        // order.
        if (!filter.isTipoRelatorioPorExpediente()) {
            result = new ArrayList<SubProdutoRepDTO>(map.values());
        }

        // The total is summed over the final list, so in the per-expediente report a subproduct
        // listed under two lots with qtPrincipal 10 adds 20, against 10 in the other report.
        double vlQtPrincipalTotal = 0;


        for (SubProdutoRepDTO subProduto : result) {
            // Sums each quantity in full, e.g. 2.7 + 1.6 totals 4.3.
            vlQtPrincipalTotal += subProduto.getQtPrincipal().doubleValue();
        }

        for (SubProdutoRepDTO subView : result) {
            // Every row carries the same grand total.
            subView.setVlQtTotal(vlQtPrincipalTotal);

            // Subprodutos sem ordem de produção não têm rastreabilidade
            if (subView.getOrdemProducao() != null) {
                // Runs one extra query per row that has an order; rows without an order keep
                // whatever note value the DTO already holds.
                String notasRastreabilidadeOP = getNotasRastreabilidadeOP(subView.getOrdemProducao().getIdOrdemProducao());
                subView.setNroNotasFornecedorExpediente(notasRastreabilidadeOP);
            }
        }

        // Sorts by product artigo, with rows lacking an artigo first; Collections.sort is stable,
        // so rows with equal or both-missing artigo keep their prior order.
        Collections.sort(result, new Comparator<SubProdutoRepDTO>() {
            @Override
            public int compare(SubProdutoRepDTO o1, SubProdutoRepDTO o2) {
                if (o1.getProduto().getArtigo() != null && o2.getProduto().getArtigo() != null) {
                    return o1.getProduto().getArtigo().compareTo(o2.getProduto().getArtigo());

                } else if (o1.getProduto().getArtigo() == null && o2.getProduto().getArtigo() != null) {
                    return -1;
                } else if (o1.getProduto().getArtigo() != null && o2.getProduto().getArtigo() == null) {
                    return 1;
                }
                return 0;
            }
        });

        return result;
    }

    /*
     * Método criado para gerar uma lista dos nºs de nota dos fornecedores dos
     * expediente da rastreabilidade da ordem de produção selecionada
     */
    @SuppressWarnings("unchecked")
    private String getNotasRastreabilidadeOP(Integer idOrdemProducao) {
        // Pairs with toNamedParameters below, which supplies the value given with the where
        // clause.
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select distinct(expe.nrNotaFornecedor) as nrNotaFornecedorExpediente ");
        hql.append(" from OrdemProducaoBatch as opb ");
        hql.append(" inner join opb.rastreabilidade as rast ");
        hql.append(" inner join opb.ordemProducao as op ");
        // Inner joins keep only batches whose traceability has a lot with an expediente.
        hql.append(" inner join rast.loteExpediente as loes ");
        hql.append(" inner join loes.expediente as expe ");
        // Matches the production order by its id.
        hql.append(" where op.idOrdemProducao = :idOrdemProducaoFilter", idOrdemProducao);
        hql.append(" and expe.nrNotaFornecedor is not null ");

        List<NrosNotaFornecedorExpedienteView> found = dao.namedQuery(NrosNotaFornecedorExpedienteView.class, hql.toString(), hql.toNamedParameters());
        // When no notes are traced, the result is an empty string rather than null.
        if (found.isEmpty()) {
            return "";
        }

        // Each note is followed by the separator: notes 12 and 34 build "12 / 34 / ", and cutting
        // two characters leaves "12 / 34 " with a trailing space.
        String acumulado = "";
        for (NrosNotaFornecedorExpedienteView nrosNotaFornecedorExpedienteView : found) {
            acumulado += nrosNotaFornecedorExpedienteView.getNrNotaFornecedorExpediente() + " / ";
        }

        String clean = acumulado.substring(0, acumulado.length() - 2);

        return clean;
    }

    /*
     * Método para incluir nos SQLs os código selecionados
     */
    private void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica) {
        // A fresh parser per call keeps each characteristic's codes inside its own subquery
        // instead of the main parser.
        HQLRangeParser parser = new HQLRangeParser();

        hql.append(" and prod.cdProduto in ");
        hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
        hql.append(" inner join prde2.produto as prod2 ");
        hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
        hql.append(" inner join prde2.caracteristica as cara2 ");
        // The characteristic id comes from the enum and is concatenated into the text; only the
        // detail codes go through the parser.
        hql.append(" where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");

        parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);

        // Closes the subquery opened above.
        hql.append(" and " + parser.hql() + " ) ");
    }
}
