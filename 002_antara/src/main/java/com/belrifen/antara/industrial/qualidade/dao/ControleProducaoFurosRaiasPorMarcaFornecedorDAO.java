/*
 * Builds and runs HQL reports through the injected DaoManager that aggregate production control
 * figures per supplier brand. getReportListSimplificado, also reached through getReportList,
 * produces the main rows from weight-loss records selected by the user's filter. The other queries
 * take a set of brand codes and return defect counts, recurtimento costs and closed classification
 * totals for just those brands. getTodosRendimentosPadroes loads every expected yield with no
 * filter. Code lists become HQL conditions through HQLRangeParser, and HQLBuilder gathers named
 * parameter values alongside the query text.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.industrial.ordemproducao.domain.RendimentoWetBlueEsperadoView;
import com.belrifen.antara.industrial.qualidade.domain.ControleProducaoMarcaFornecedorFilter;
import com.belrifen.antara.industrial.qualidade.domain.ControleProducaoMarcaFornecedorView;
import com.belrifen.antara.industrial.qualidade.domain.TipoDataControleProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ControleProducaoFurosRaiasPorMarcaFornecedorDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Aggregates active weight-loss records of lots from expedientes in situation 'N', one row per
	 * brand, kill date, skin state and supplier, ordered by supplier, skin state and kill date.
	 */
	public List<ControleProducaoMarcaFornecedorView> getReportListSimplificado(ControleProducaoMarcaFornecedorFilter filter) {

		// Shared by the skin-state, supplier, brand and product group conditions below.
		HQLRangeParser parser = new HQLRangeParser();
		
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select mafo.cdMarcaFornecedor as cdMarcaFornecedor ");
		hql.append("       ,qupe.dtAbate as dtEntrada ");
		
		hql.append("       ,decaEspe.cdDetalheCaracteristica as cdEstadoPele ");
		hql.append("       ,decaEspe.nmDetalheCaracteristica as nmEstadoPele ");
		
		hql.append("       ,forn.cdPessoa as cdPessoaFornecedor ");
		hql.append("       ,forn.nmRazaoSocial as nmRazaoSocialFornecedor ");
		hql.append("       ,forn.nmFantasia as nmFantasiaFornecedor ");
		
		// Uses the summed trimmed-skin count unless that sum is null or zero, and then falls back
		// to the lot's skin count; e.g. sums of 0 and 120 lot skins give qtCouros 120. qtPeso
		// follows the same rule with document weight and lot weight.
		hql.append("	   ,(CASE WHEN (coalesce(sum(qupe.qtDescarnadoAparado), 0) > 0) THEN sum(qupe.qtDescarnadoAparado) ELSE sum(loex.qtPeles) END) as qtCouros ");
		hql.append("	   ,(CASE WHEN (coalesce(sum(qupe.vlPesoDocumento), 0) > 0) THEN sum(qupe.vlPesoDocumento) ELSE sum(loex.qtPeso) END) as qtPeso ");
		hql.append("       ,sum(qupe.vlDescarnadoAparado) as vlPesoDescarnadoAparado ");
		// Transport loss is the document weight minus the tannery weight, summed per group.
		hql.append("       ,sum(qupe.vlPesoDocumento - qupe.vlPesoCurtume) as vlPesoTransp ");
		hql.append("       ,sum(qupe.vlAparasFrigorifico) as vlPesoAparasTotal ");
		hql.append("       ,sum(qupe.vlAparasPreDescarne) as vlPesoDescarne ");
		hql.append("       ,sum(qupe.vlPesoGordura) as vlPesoGordura ");
		hql.append("       ,sum(qupe.vlAparasFrigorifico) as vlAparasFrigorifico ");
		hql.append("       ,sum(qupe.vlPesoVerdePago) as vlPesoVerdePago ");

		hql.append("from QuebraPeso qupe ");
		hql.append("inner join qupe.empresa empr ");
		hql.append("inner join qupe.loteExpediente loex   ");
		hql.append("inner join loex.marcaFornecedor mafo   ");
		hql.append("inner join loex.produto prod   ");
		hql.append("inner join prod.grupoProduto grpr   ");
		hql.append("inner join qupe.empresa empr   ");
		hql.append("inner join loex.expediente expe ");
		hql.append("inner join expe.pessoaFornecedor forn   ");
		hql.append("left join qupe.unidadeMedidaGer unge   ");
		
		// The left join is limited to the product detail whose characteristic is skin state, so
		// products without one still appear with a null state.
		hql.append(" left join prod.produtosDetalhes as prdeEspe with prdeEspe.caracteristica.idCaracteristica = :estadoPele " , CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
		hql.append(" left join prdeEspe.detalheCaracteristica as decaEspe  ");
		
		hql.append(" where qupe.dmAtivoInativo = 'A' ");
		hql.append("   and expe.dmSituacao = 'N' ");
		
		// Only the QUEBRA_PESO date type filters on the kill date; any other value, including
		// null, filters on the expediente date. Both ends of the range are inclusive under
		// between.
		if (TipoDataControleProducao.QUEBRA_PESO.equals(filter.getTipoDataControleProducao())) { 
			hql.append(" and qupe.dtAbate between :dtInicial ", filter.getDtInicial());
			hql.append(" and :dtFinal ", filter.getDtFinal());
		} else {
			hql.append(" and expe.dtExpediente between :dtInicial ", filter.getDtInicial());
			hql.append(" and :dtFinal ", filter.getDtFinal());
			
		}
		
		// Without a company, records of every company are included.
		if (filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		}
		
		if (StringUtils.isNotBlank(filter.getCdsEstadosPeles())) {
			parser.parse("decaEspe.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), false);
			hql.append(" and ").append(parser.hql());
		}
		
		if(StringUtils.isNotBlank(filter.getCdsFornecedores())) {
			parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsMarcasFornecedores())) {
			parser.parse("mafo.cdMarcaFornecedor", filter.getCdsMarcasFornecedores(), false);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
			parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
		}
		
		hql.append(" and ").append(parser.hql());
		
		
		// When OP types to ignore are given, a brand is dropped if any of its batches, or any of
		// its pre-volume classified skins, belongs to an OP of one of those types.
		if(StringUtils.isNotBlank(filter.getCdsTiposOPDesconsiderar())) {
			hql.append(" AND NOT EXISTS ( FROM OrdemProducaoBatch opba ")
				.append("				  INNER JOIN opba.ordemProducao orpr")
				.append("				  INNER JOIN orpr.tipoOrdemProducao tiop ")
				.append("				  INNER JOIN opba.rastreabilidade rast ")
				.append("				  INNER JOIN rast.loteExpediente loex ")
				.append("				  WHERE loex.marcaFornecedor = mafo ");
			hql.appendParser("tiop.cdTipoOrdemProducao", filter.getCdsTiposOPDesconsiderar(), false);

			hql.append(" ) ");
			
			hql.append(" AND NOT EXISTS ( FROM ClassificacaoOPPelePreVolume pele ")
			.append("				  INNER JOIN pele.sessaoClassificacaoOrdemProducao scop ")
			.append("				  INNER JOIN scop.ordemProducaoEmClassificacao orpr ")
			.append("				  INNER JOIN orpr.tipoOrdemProducao tiop ")
			.append("				  WHERE pele.marcaFornecedor = mafo ");
			hql.appendParser("tiop.cdTipoOrdemProducao", filter.getCdsTiposOPDesconsiderar(), false);
			
			hql.append(" ) ");
	
		}

		// Grouping on kill date means one brand can yield several rows, one per date and skin
		// state.
		hql.append(" group by mafo.cdMarcaFornecedor, qupe.dtAbate, decaEspe.cdDetalheCaracteristica, decaEspe.nmDetalheCaracteristica, forn.cdPessoa, forn.nmRazaoSocial, forn.nmFantasia ");
		hql.append(" order by forn.cdPessoa, decaEspe.cdDetalheCaracteristica, qupe.dtAbate ");
		
		List<ControleProducaoMarcaFornecedorView> result = dao.namedQuery(ControleProducaoMarcaFornecedorView.class, hql.toString(), hql.toNamedParameters());

		return result;
		
	}
	
	/**
	 * Sums furo and raia defect quantities from raw material inspections per brand, limited to the
	 * given brands and to expediente dates in the filter range, whatever the filter's date type.
	 * The filter's furo and raia defects must be set, since their ids are read directly.
	 */
	public List<ControleProducaoMarcaFornecedorView> getQtdesRaiasFuros(ControleProducaoMarcaFornecedorFilter filter, Set<Object> cdsMarcaFornecedor) {
		
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select mafo.cdMarcaFornecedor as cdMarcaFornecedor ");
		// Multiplying by 1.0 keeps the sum decimal; a defect row counts toward furo or raia only
		// when its detail id matches, and otherwise it adds 0.0.
		hql.append("      , sum(CASE WHEN defe.idDetalheCaracteristica = :idFuro THEN (item.qtDefeito * 1.0) ELSE 0.0 END) as qtDefeitoFuro ",
					filter.getDefeitoFuro().getIdDetalheCaracteristica());
		hql.append("      , sum(CASE WHEN defe.idDetalheCaracteristica = :idRaia THEN (item.qtDefeito * 1.0) ELSE 0.0 END) as qtDefeitoRaia ",
				filter.getDefeitoRaia().getIdDetalheCaracteristica());
		
		hql.append("      , impd.qtOrdemProducao as qtOrdemProducaoInspecionada ");

		hql.append("from InspecaoMateriaPrimaDefeitoOP impd ");
		hql.append("inner join impd.inspecaoMateriaPrima inmp ");
		hql.append("inner join inmp.inspecoesMatPrimasItens item ");
		hql.append("inner join item.defeito defe ");
		
		hql.append(" inner join inmp.ordemProducao orpr ");
		hql.append(" inner join orpr.aberturaOP abop ");
		hql.append(" inner join abop.ordemProducaoBatch orba ");
		hql.append(" inner join orba.rastreabilidade rast ");
		hql.append(" inner join rast.loteExpediente loex ");
		hql.append(" inner join loex.marcaFornecedor mafo ");
		hql.append(" inner join loex.expediente expe ");
		hql.append(" inner join expe.empresa empr ");
		
		hql.append(" where expe.dtExpediente between :dtInicial ", filter.getDtInicial());
		hql.append(" and :dtFinal ", filter.getDtFinal());
		
		if (filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		}
		
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("mafo.cdMarcaFornecedor", cdsMarcaFornecedor, false);
		
		hql.append(" and ").append(parser.hql());

		// The inspected OP quantity is in the group key, so a brand with inspections of different
		// quantities returns one row per quantity.
		hql.append(" group by mafo.cdMarcaFornecedor, impd.qtOrdemProducao ");

		return dao.namedQuery(ControleProducaoMarcaFornecedorView.class, hql.toString(), hql.toNamedParameters());
		
	}
	
	/**
	 * Delegates to the simplified query, so both methods return the same rows.
	 */
	public List<ControleProducaoMarcaFornecedorView> getReportList(ControleProducaoMarcaFornecedorFilter filter) {
		return getReportListSimplificado(filter);
	}

	/**
	 * Loads every expected wet blue yield as a pair of average weight and integral yield, with no
	 * filter.
	 */
	public List<RendimentoWetBlueEsperadoView> getTodosRendimentosPadroes() {
		StringBuilder hql = new StringBuilder();
		hql.append(" select rwbe.vlPesoMedio as vlPesoMedio ");
		hql.append("		,rwbe.vlRendimentoIntegral as vlRendimentoIntegral ");
		hql.append(" from RendimentoWetBlueEsperado rwbe ");		

		return dao.query(RendimentoWetBlueEsperadoView.class, hql.toString());
	}
	
	/**
	 * Maps each given brand code to its recurtimento cost by summing each entry movement's average
	 * cost scaled by the lot's traceability share; e.g. cost 200 with peLoteExpediente 25 adds 200
	 * * 0.25 = 50. Brands without movements are absent from the map, and an empty result gives an
	 * empty map.
	 */
	public Map<String, Double> getVlCaleiroCurtimentoPorMarcaFornecedor(Set<Object> cdsMarcaFornecedor) {
		StringBuilder hql = new StringBuilder();
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append(" select mafo.cdMarcaFornecedor ");
		hql.append(" 	   ,sum(molc.valorCustoMedio * (rast.peLoteExpediente / 100)) ");
		hql.append(" from MovimentoLoteCusto molc ");
		hql.append(" inner join molc.loteCusto locu ");
		hql.append(" inner join locu.batch batc ");
		hql.append(" inner join batc.rastreabilidade rast ");
		hql.append(" inner join rast.loteExpediente loex ");
		hql.append(" inner join loex.marcaFornecedor mafo ");
		// Movements marked as inherited are excluded; only origins of 'N' or unset are counted.
		hql.append(" where (molc.origemMovimentoHeranca = 'N' or molc.origemMovimentoHeranca is null) ");
		
		hql.append(" and molc.tipoCusto = :tipoCusto ");
		params.put("tipoCusto", TipoCusto.RECURTIMENTO);
		
		hql.append(" and molc.sentido = :sentido ");
		params.put("sentido", EntradaSaida.ENTRADA);

		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("mafo.cdMarcaFornecedor", cdsMarcaFornecedor, false);
		
		hql.append(" and ").append(parser.hql());
		
		hql.append(" group by mafo.cdMarcaFornecedor ");
		
		// Each row is an Object array of brand code and summed cost, read by position below.
		List<Object[]> result = dao.namedQuery(hql.toString(), params);
		
		Map<String, Double> vlCaleiroRecurtimentoPorMarca = new HashMap<String, Double>();
		if(CollectionsUtil.isNotEmpty(result)) {
			for (Object[] objects : result) {
				vlCaleiroRecurtimentoPorMarca.put((String) objects[0], (Double) objects[1]);
			}
		}
		
		return vlCaleiroRecurtimentoPorMarca;
	}

	/**
	 * Counts closed classified skins and sums their area per brand and managerial unit of measure,
	 * for one company and classification type 'C', then merges the rows into one view per brand.
	 */
	public Map<String, ControleProducaoMarcaFornecedorView> getQtdesEncerradasPorMarcaFornecedor(Integer cdEmpresa, Set<Object> cdsMarcaFornecedor) {
		StringBuilder hql = new StringBuilder();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select mafo.cdMarcaFornecedor ");
		hql.append("      ,unmg.idUnidadeMedida ");
		hql.append("      ,count(pele) ");
		hql.append("      ,sum(pele.qtArea) ");
		hql.append("from ClassificacaoOPPelePreVolume pele ");
		hql.append("inner join pele.classificacaoOPPreVolume copv ");
		hql.append("inner join copv.mesasModelosClassificacoes memc ");
		hql.append("inner join memc.modeloClassificacaoProduto mocp ");
		hql.append("inner join mocp.produtoClassificado prcl ");
		hql.append("inner join prcl.unidadeMedidaGerencial unmg ");
		hql.append("inner join copv.volume volu ");
		hql.append("inner join pele.marcaFornecedor mafo ");
		hql.append("inner join pele.sessaoClassificacaoOrdemProducao sess ");
		hql.append("inner join sess.classificacaoOrdemProducao clop ");
		hql.append("inner join clop.modeloClassificacao mocl ");
		hql.append("inner join clop.empresa empr ");
		hql.append("where mocl.tipoClassificacao = 'C' ");
		// Unlike the report query, the company filter here is not optional.
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);

		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("mafo.cdMarcaFornecedor", cdsMarcaFornecedor, false);
		
		hql.append(" and ").append(parser.hql());

		// Rows are ordered only by brand, so when a brand has several units, the order of that
		// brand's unit rows is not fixed.
		hql.append(" group by mafo.cdMarcaFornecedor, unmg.idUnidadeMedida  ");
		hql.append(" order by mafo.cdMarcaFornecedor ");
		
		List<Object[]> result = dao.namedQuery(hql.toString(), params);
		
		Map<String, ControleProducaoMarcaFornecedorView> qtEncerramentosPorMarca = new HashMap<String, ControleProducaoMarcaFornecedorView>();
		if(CollectionsUtil.isNotEmpty(result)) {
			ControleProducaoMarcaFornecedorView viewMarca;
			for (Object[] obj : result) {
				String cdMarcaFornecedor = (String) obj[0];
				Integer idUnidadeMedidaEncerramento = (Integer) obj[1];
				Number qtTotalEncerramento = (Number) obj[2];
				Number qtTotalEncerramentoGer = (Number) obj[3];
				// The first row of a brand creates its view; later rows for the same brand reuse
				// it.
				viewMarca = qtEncerramentosPorMarca.get(cdMarcaFornecedor);
				
				if(viewMarca == null) {
					qtEncerramentosPorMarca.put(cdMarcaFornecedor, new ControleProducaoMarcaFornecedorView());
					viewMarca = qtEncerramentosPorMarca.get(cdMarcaFornecedor);
				}
				
				// rows come per unit of measure; totals are accumulated per brand
				viewMarca.setIdUnidadeMedidaEncerramento(idUnidadeMedidaEncerramento);
				// Example: brand rows (unit 1, 10 skins, area 25.5) and (unit 2, 4 skins, area
				// 8.0) leave totals of 14 and 33.5, with the unit id of whichever row came last.
				viewMarca.setQtTotalEncerramento(DecimalUtil.somar(viewMarca.getQtTotalEncerramento(), qtTotalEncerramento, 3));
				viewMarca.setQtGerTotalEncerramento(DecimalUtil.somar(viewMarca.getQtGerTotalEncerramento(), qtTotalEncerramentoGer, 3));
			}
		}
		
		return qtEncerramentosPorMarca;
	}

}
