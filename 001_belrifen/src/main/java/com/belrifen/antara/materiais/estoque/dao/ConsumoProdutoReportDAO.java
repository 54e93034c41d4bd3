/*
 * Lists individual outbound stock movements, without aggregation, each with its value in one
 * economic index. The list covers one company and date range and leaves out products of category
 * 'C'. Structure and location filters are expanded in Java into the codes or ids of all their
 * descendants before they reach a single range parser, together with the product group and product
 * filters. When a requested structure or location filter expands to nothing, the condition 1 = 0
 * forces an empty result instead of dropping the filter. The sort order follows the report's break
 * type.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.contabil.contabilidade.bo.EstruturaGerencialBO;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.report.ConsumoProdutoRepView;
import com.belrifen.antara.materiais.estoque.report.ConsumoProdutoReportFilter;
import com.belrifen.antara.materiais.estoque.service.ConsumoProdutoReportService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ConsumoProdutoReportDAO extends BOTemplate<ConsumoProdutoReportService> {

    @Resource
    private DaoManager dao;

	@Resource(name = "GrupoProdutoBO")
	protected GrupoProdutoBO grupoProdutoBO;

    @Resource(name = "LocalizacaoEstoqueBO")
    protected LocalizacaoEstoqueBO localizacaoEstoqueBO;

    @Resource(name = "EstruturaGerencialBO")
    protected EstruturaGerencialBO estruturaGerencialBO;

	/**
	 * All range conditions go into this one parser and are appended together with a single and
	 * once every parse call has been made.
	 */
	public List<ConsumoProdutoRepView> reportConsumoProduto(ConsumoProdutoReportFilter filter) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
        HQLRangeParser parser = new HQLRangeParser(true, true);

		// @formatter:off

        hql.append("select esge.cdEstruturaGerencial as cdEstruturaGerencial ");
		hql.append("      ,esge.dsEstruturaGerencial as dsEstruturaGerencial ");
		hql.append("      ,grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append("      ,grpr.nmGrupoProduto as nmGrupoProduto ");
		hql.append("      ,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append("      ,loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,moes.qtMovimento as qtMovimento ");
		hql.append("      ,moem.vlMovimento as vlMovimento ");
		hql.append("from MovimentoEstoqueMoeda as moem ");
		hql.append("inner join moem.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join moem.movimentoEstoque as moes ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
        // The left join keeps movements that have no management structure, with null structure
        // columns.
        hql.append("left join moes.estruturaGerencial as esge ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join prod.grupoProduto as grpr ");

		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("  and moes.dmMovimento = 'S' ");
		hql.append("  and prod.dmCategoriaProduto <> 'C' ");


		hql.append("  and moes.dtMovimento between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		// filter.getEmpresa() and filter.getIndiceEconomico() are dereferenced without checks, so
		// both must be set or a NullPointerException is thrown.
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		// Any other saída type, including null, adds no restriction on dmTipoMovimento.
		if (filter.getTipoMovimentoSaida() == ConsumoProdutoReportFilter.TipoMovimentoSaida.OUTRAS_SAIDAS_MENOS_CONSUMOS) {
            hql.append("  and moes.dmTipoMovimento != '2' ");
		} else if (filter.getTipoMovimentoSaida() == ConsumoProdutoReportFilter.TipoMovimentoSaida.SOMENTE_CONSUMOS) {
			hql.append("  and moes.dmTipoMovimento = '2' ");
		}

        // The list passed in already includes every descendant of the chosen structures. Null
        // means no structure was requested or none was found.
        String cdsEstruturasGerenciais = getCdsEstruturasGerenciais(filter);
        if (cdsEstruturasGerenciais == null && StringUtils.isNotBlank(filter.getCdsEstruturasGerenciais())) {
            hql.append("  and 1 = 0 ");
        }
        // Here null also stands for no structure requested, which is the case the earlier 1 = 0
        // check leaves unguarded.
        parser.parse("esge.cdEstruturaGerencial", cdsEstruturasGerenciais, true);

        if (StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
           // If geraIDs returns null, the group filter is silently skipped rather than emptying
           // the result.
           String ids = grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos());
           if (ids != null) {
             parser.parse("grpr.cdGrupoProduto", ids, true);
           }
        }

		parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
        // The location filter expands to the ids of all child locations. When nothing matches, no
        // movement is listed.
        String idsLocalizacoes = getAllLocalizacoesEstoque(filter.getCdsLocalizacoesEstoques(), filter.getEmpresa().getCdEmpresa());
        if (idsLocalizacoes == null && StringUtils.isNotBlank(filter.getCdsLocalizacoesEstoques())) {
            hql.append("  and 1 = 0 ");
        }
        parser.parse("loes.idLocalizacaoEstoque", idsLocalizacoes, false);

		hql.append(" and ").append(parser.hql()).append(" ");

        // Break type GRUPO_PRODUTO sorts by group name and then product name. Any value other than
        // the two checked, including null, sorts by group, then structure, then product.
        if (filter.getTipoQuebraRelatorioConsumo() == ConsumoProdutoReportFilter.TipoQuebraRelatorioConsumo.ESTRUTURA_GERENCIAL) {
            hql.append(" order by esge.dsEstruturaGerencial, moes.produto.nmProduto ");
        } else if (filter.getTipoQuebraRelatorioConsumo() == ConsumoProdutoReportFilter.TipoQuebraRelatorioConsumo.GRUPO_PRODUTO) {
            hql.append(" order by grpr.nmGrupoProduto, prod.nmProduto ");
        } else {
            hql.append(" order by grpr.nmGrupoProduto, esge.dsEstruturaGerencial, moes.produto.nmProduto ");
        }

		// @formatter:on

        return dao.namedQuery(ConsumoProdutoRepView.class, hql.toString(), params);
	}

    /**
     * Expands a comma list of codes or "a-b" ranges, such as "3,10-12", into the single codes 3,
     * 10, 11 and 12. Each code is looked up with the filter's structure type, and a null type is
     * passed through as null. The codes of the found structures and all their descendants are
     * joined with commas. A blank list, or one where nothing is found, returns null. Non-numeric
     * parts throw NumberFormatException because parseInt is outside the try, and a reversed range
     * such as "12-10" yields no codes.
     */
    private String getCdsEstruturasGerenciais(ConsumoProdutoReportFilter filter) {
        String cdsEstruturas = filter.getCdsEstruturasGerenciais();
        Integer cdTipoEstrutura = filter.getTipoEstruturaGerencial() == null ? null :
                filter.getTipoEstruturaGerencial().getCdTipoEstrutura();
        String cdsResult = null;

        if (StringUtils.isNotBlank(cdsEstruturas)) {
            List<EstruturaGerencial> list = new ArrayList<EstruturaGerencial>();

            for (String cdEstrutura : cdsEstruturas.split(",")) {
                String[] faixa = cdEstrutura.split("-");

                int cdInicial = Integer.parseInt(faixa[0].trim());
                int cdFinal = faixa.length > 1 ? Integer.parseInt(faixa[1].trim()) : cdInicial;

                for (int i = cdInicial; i <= cdFinal; i++) {
                    try {
                        // Codes that fail to load or are not found are silently skipped, so holes
                        // inside a range are allowed.
                        EstruturaGerencial estrutura = estruturaGerencialBO.getEstruturaGerencial(i, cdTipoEstrutura);
                        if (estrutura != null) {
                            list.add(estrutura);
                        }
                    } catch (Exception e) { }
                }
            }

            // A structure listed both explicitly and as a child of another listed structure
            // appears twice in the joined string.
            List<EstruturaGerencial> estruturasFilhas = getEstruturasGerenciais(list);
            for (EstruturaGerencial estrutura : estruturasFilhas) {
                cdsResult = cdsResult == null ? estrutura.getCdEstruturaGerencial().toString() :
                        cdsResult + "," + estrutura.getCdEstruturaGerencial();
            }
        }

        return cdsResult;
    }

    /**
     * The result starts with the given structures and then appends, recursively and depth-first,
     * the descendants of each one. There is no check for repeats, so a structure reached by two
     * paths is added twice.
     */
    private List<EstruturaGerencial> getEstruturasGerenciais(List<EstruturaGerencial> list) {
        List<EstruturaGerencial> result = new ArrayList<EstruturaGerencial>(list);

        for (EstruturaGerencial estrutura : list) {
            if (CollectionsUtil.isNotEmpty(estrutura.getEstruturasGerenciaisFilhas())) {
                result.addAll(getEstruturasGerenciais(estrutura.getEstruturasGerenciaisFilhas()));
            }
        }
        return result;
    }

    /**
     * The location code text goes through geraFaixaPesquisa, is looked up within the company, and
     * is expanded by getAllChilds. The ids of the resulting locations are collected into a
     * HashSet, which removes duplicates but gives no fixed order. A blank input or no matches
     * returns null, and otherwise the set is rendered by CollectionsUtil.print.
     */
    private String getAllLocalizacoesEstoque(String cdsLocalizacoes, Integer cdEmpresa) {
        Set<String> result = new HashSet<String>();

        if (StringUtils.isNotBlank(cdsLocalizacoes)) {
            List<LocalizacaoEstoque> localizacoes = localizacaoEstoqueBO.getLocalizacoesByCd(geraFaixaPesquisa(cdsLocalizacoes, true), cdEmpresa, true);
            for (LocalizacaoEstoque child : localizacaoEstoqueBO.getAllChilds(localizacoes)) {
                result.add(child.getIdLocalizacaoEstoque().toString());
            }
        }

        return CollectionsUtil.isEmpty(result) ? null : CollectionsUtil.print(result);
    }

}
