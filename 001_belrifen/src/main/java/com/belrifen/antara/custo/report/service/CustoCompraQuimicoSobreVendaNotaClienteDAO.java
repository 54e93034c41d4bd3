/*
 * Queries sales invoices for the report, summing the managed-unit quantity sold and the billed
 * value per month, year, unit of measure and characteristic. The alias deca names either the
 * article itself or, in group mode, the article's parent group. This keeps the select and group-by
 * text identical while the grouping level changes. Results map onto the DTO through the column
 * aliases.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoColunaCustoCompraQuimico;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.industrial.custo.report.CustoCompraQuimicosSobreVendasFilter;
import com.belrifen.antara.industrial.custo.report.CustoQuimicoSobreVendasDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class CustoCompraQuimicoSobreVendaNotaClienteDAO {
	
	@Resource
	private DaoManager dao;
	
	public CustoCompraQuimicoSobreVendaNotaClienteDAO(){}
	/**
	 * Pesquisa vendas de químicos para montar o relatório
	 * @param filter
	 * @return
	 */
	protected List<CustoQuimicoSobreVendasDTO> pesquisaNotaClienteVendasDeQuimicos(CustoCompraQuimicosSobreVendasFilter filter) {
		
		final HashMap<String, Object> params = new HashMap<String, Object>();
		final HQLRangeParser parser = new HQLRangeParser();
		final StringBuffer hql = new StringBuffer();
		hql.append(" select sum(item.qtItemGer) as quantidade ");
		hql.append("      , month(nota.dtEmissao) as nrMes ");
		hql.append("      , year(nota.dtEmissao) as nrAno ");
		hql.append("      , umge.idUnidadeMedida as idUnidadeMedida ");
		hql.append("      , deca.idDetalheCaracteristica as idDetalheCaracteristica ");
		hql.append("      , deca.cdDetalheCaracteristica as cdDetalheCaracteristica ");
		hql.append("      , deca.nmDetalheCaracteristica as nmDetalheCaracteristica ");
		hql.append("      , deca.nrOrdem as nrOrdem ");
		// Billed value per row adds item value, freight, discount/surcharge, accessory expenses
		// and insurance. For example, 1000 + 50 + (-20) + 10 + 5 = 1045 when the discount field
		// holds -20.
		hql.append("      , sum(iidx.vlItem + iidx.vlFrete + iidx.vlDescontoAcrescimo + iidx.vlDespesasAcessorias + iidx.vlSeguro) as vlFaturamentoTotal ");
		hql.append("from  ItemNotaClienteIdx as iidx  ");
		hql.append("inner join iidx.itemNotaCliente  as item  ");
		hql.append("inner join iidx.parametroIndexador  as para  ");
		hql.append("inner join para.indiceEconomico  as inde  ");
		hql.append("inner join item.notaCliente  as nota  ");
		hql.append("inner join item.itemNatureza  as itna  ");
		hql.append("inner join item.unidadeMedidaGer as umge  ");
		hql.append("inner join item.produto as prod ");
		hql.append("inner join nota.empresa  as empr  ");
		hql.append("inner join prod.produtosDetalhes  as prde  ");
		// In ARTIGO mode deca is the article and grar its parent group; in any other mode arti is
		// the article and deca its parent group. In both branches caar is the article's own
		// characteristic, so the idArtigo condition below keeps only article-level details.
		if(TipoColunaCustoCompraQuimico.ARTIGO == filter.getTipoColuna()){
			hql.append("inner join prde.detalheCaracteristica as deca  ");			
			hql.append("inner join deca.caracteristica  as caar  ");
			hql.append("inner join deca.detalheCaracteristicaPai as grar  ");
		}else {
			hql.append("inner join prde.detalheCaracteristica as arti  ");
			hql.append("inner join arti.caracteristica as caar ");
			hql.append("inner join arti.detalheCaracteristicaPai as deca  ");
		}
		hql.append("where itna.dmOperacao = :tipoOperacaoFiscal ");
		params.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);
		hql.append("and nota.dmSituacao = '1' ");
		hql.append("and caar.idCaracteristica = :idArtigo ");
		params.put("idArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
		hql.append("and empr = :empresa ");
		params.put("empresa", filter.getEmpresa());
		// HQL between includes both ends, so notes issued on the start date and on the end date
		// are counted.
		hql.append(" and nota.dtEmissao between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());
		hql.append("and inde.idIndiceEconomico = :indice ");
		// Fixing a single economic index picks which indexed value row of each item is summed. A
		// null index in the filter throws here.
		params.put("indice", filter.getIndiceEconomico().getIdIndiceEconomico());

		String nmColunaArtigo = "deca";
		String nmColunaGrupoArtigo = "grar";
		
		// The range filters must use the same aliases as the joins above. In group mode article
		// codes sit on arti and group codes on deca; otherwise they sit on deca and grar.
		if(TipoColunaCustoCompraQuimico.GRUPO_ARTIGO == filter.getTipoColuna()){
			nmColunaArtigo = "arti";
			nmColunaGrupoArtigo = "deca";
		}
		// A null or empty code list adds no condition, so every group, or every article, is
		// included.
		if (StringUtils.isNotEmpty(filter.getListaGrupoArtigos())) {
			parser.parse(nmColunaGrupoArtigo + ".cdDetalheCaracteristica", filter.getListaGrupoArtigos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (StringUtils.isNotEmpty(filter.getListaArtigos())) {
			parser.parse(nmColunaArtigo + ".cdDetalheCaracteristica", filter.getListaArtigos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		// Grouping by unit of measure keeps quantities in different units apart, so the conversion
		// service can convert each row before rows are merged by month.
		hql.append(" group by month(nota.dtEmissao) ");
		hql.append("      , year(nota.dtEmissao) ");
		hql.append("      , umge.idUnidadeMedida ");
		hql.append("      , deca.idDetalheCaracteristica ");
		hql.append("      , deca.cdDetalheCaracteristica ");
		hql.append("      , deca.nmDetalheCaracteristica ");
		hql.append("      , deca.nrOrdem ");
		hql.append("order by year(nota.dtEmissao), month(nota.dtEmissao) ");
		List<CustoQuimicoSobreVendasDTO> result = dao.namedQuery(CustoQuimicoSobreVendasDTO.class, hql.toString(), params);
		return result;
	}
	

}
