/*
 * Builds HQL report queries as text, runs them and returns rows mapped by column alias onto report
 * views. The two main queries read a QuebraMetragemFilter: each non-blank filter field adds one
 * "and" condition, mostly through HQLRangeParser, and fixed values are bound as named parameters
 * in a map. queryQuebraBeneficiamento starts from OrdemProducao and groups per order.
 * queryQuebraMetragem starts from stock movements and changes its columns, joins and ordering by
 * report type. The other lookups take sets of production-order or article ids, such as the
 * idOrdemProducao and idDetalheCaracteristaArtigo columns of QuebraMetragemRep, and bind the whole
 * set through HQLUtil.hugeInHQL or a <set> placeholder.
 */
package com.belrifen.antara.industrial.qualidade.reports;

import com.belrifen.antara.enums.QuebraMetragemReportEnum;
import com.belrifen.antara.enums.TipoDataQuebraMetragem;
import com.belrifen.antara.enums.TipoQuantidadeQuebraMetragem;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.report.ArtigoCompensacaoRepView;
import com.belrifen.antara.industrial.ordemproducao.domain.OpPesoIntermediario;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraMetragemBeneficiamentoRep;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraMetragemRep;
import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOpDetalheView;
import com.belrifen.antara.industrial.ordemproducao.report.ItemAberturaOpRepView;
import com.belrifen.antara.materiais.comprascouro.report.QuebraMetragemReportDTO;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class QuebraMetragemDAO {

	/**
	 * Runs every query here through namedQuery, except the closing-item query.
	 */
	@Resource
	private DaoManager dao;
	/**
	 * Used only by queryQuebraMetragemEncerramentoOP, which hands it the query text and the id
	 * set.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Returns one row per production order with its quantities at the start, semi-finished and
	 * expedition stages, plus names for article, color, client and origin. Each alias in the
	 * select must match a property of QuebraMetragemBeneficiamentoRep. The group by at the end
	 * repeats every selected expression, so a column added to the select must also be added there.
	 */
	public List<QuebraMetragemBeneficiamentoRep> queryQuebraBeneficiamento(QuebraMetragemFilter filter) throws AntaraException {
		// The one parser is reused by most filters, and its hql() is read right after each parse
		// call. The expediente filter builds its own parser.
		HQLRangeParser parser = new HQLRangeParser();
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.nrOrdemProducao as orprNrOrdemProducao ");
		hql.append("      ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno as leanTxLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
		hql.append("      ,orpr.dtEntrada as orprDtEntrada ");
		hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
		// ORIGINAL_DESCLASSIFICADA nets out declassified quantities under the same aliases. For
		// example, qtPrincipal 100 and qtDesclassificada 8 map as orprQtPrincipal 92, so the view
		// needs no change for either choice.
		if(TipoQuantidadeQuebraMetragem.ORIGINAL_DESCLASSIFICADA == filter.getTipoQuantidade()){
			hql.append("  ,(orpr.qtPrincipal-orpr.qtDesclassificada) as orprQtPrincipal ");
			hql.append("  ,(orpr.qtGerencial-orpr.qtDesclassificadaGer) as orprQtGerencial ");
		}else{
			hql.append("  ,orpr.qtPrincipal as orprQtPrincipal ");
			hql.append("  ,orpr.qtGerencial as orprQtGerencial ");
		}
		hql.append("      ,orpr.qtPrincipalSemi as orprQtPrincipalSemi ");
		hql.append("      ,orpr.qtGerencialSemi as orprQtGerencialSemi ");
		hql.append("      ,orpr.qtExpedicao as orprQtExpedicao ");
		hql.append("      ,orpr.qtExpedicaoGer as orprQtExpedicaoGer ");
		hql.append("      ,cor.nmDetalheCaracteristica as corNmDetalheCaracteristica ");
		hql.append("      ,pess.nmRazaoSocial as orprNmRazaoSocial ");
		hql.append("      ,proc.nmProcedencia as orprNmProcedencia ");
		hql.append("from OrdemProducao orpr ");
		hql.append("	inner join orpr.artigo arti ");
		hql.append("	inner join orpr.animalBase anba ");
		hql.append("	left join orpr.procedencia proc ");
		hql.append("	inner join orpr.empresa empr ");
		hql.append("	inner join orpr.letraAno as lean ");
		hql.append("	inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("	left join orpr.pedidosOp as peop ");
		hql.append("	left join peop.roteiroItemPedido as roip ");
		hql.append("	left join roip.itemPedido as itpe ");
		hql.append("	left join itpe.pedido as pedi ");
		hql.append("	inner join orpr.cliente as pess ");
		hql.append("	left join orpr.cor as cor ");
		hql.append("	inner join orpr.unidadeMedida as unme ");
		hql.append("	inner join orpr.unidadeMedidaGer as unmg ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");

		// filter.getEmpresa() is dereferenced with no null check, so the company is a required
		// filter field.
		map.put("cdEmpresa", filter.getEmpresa().getCdEmpresa()); 
		// Orders with situation '5' are included here. queryQuebraMetragem keeps only '0' and '1'.
		hql.append("  and orpr.dmSituacao in('0','1','5') ");

		if (StringUtils.isNotBlank(filter.getNrOrdemProducao())){
			parser.parse("orpr.nrOrdemProducao", filter.getNrOrdemProducao(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (StringUtils.isNotBlank(filter.getNrExpediente())){
			// The expediente filter is written as an exists subquery. An order linked to several
			// lots or expedientes then still yields one outer row instead of one per lot.
			hql.append(" and exists ( from AberturaOP abop ");
			hql.append("              inner join abop.ordemProducaoBatch batc ");
			hql.append("              inner join batc.rastreabilidade rast ");
			hql.append("              inner join rast.loteExpediente loex ");
			hql.append("              inner join loex.expediente expe ");
			hql.append("              where abop.ordemProducao = orpr ");
			
			HQLRangeParser expedienteParser = new HQLRangeParser();
			expedienteParser.parse("expe.nrExpediente", filter.getNrExpediente(), true);
			hql.append(" and ").append(expedienteParser.hql()).append(" ) ");
		}

		if (StringUtils.isNotBlank(filter.getNrNotaFornecedor())){
			parser.parse("nofo.nrNotaFiscalFornecedor", filter.getNrNotaFornecedor(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getIdsProcedencias())){
			parser.parse("proc.idProcedencia", filter.getIdsProcedencias(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getNrPedido())){
			parser.parse("pedi.nrPedido", filter.getNrPedido(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getCdsPessoas())){
			parser.parse("pess.cdPessoa", filter.getCdsPessoas(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getCdsArtigos())){
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getCdsCores())){
			parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getCdsAnimaisBases())){
			parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getCdsTiposOrdensProducoes())){
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// Optional equality on the phase; the enum's getValue() is what gets bound.
		if(filter.getTipoFaseOP() != null){
			hql.append("  and orpr.dmTipoFaseOp = :dmTipoFaseOp ");
			map.put("dmTipoFaseOp", filter.getTipoFaseOP().getValue());
		}

		// The order column used for the date range depends on the date type: INICIO uses
		// dtEntrada, MEDICAO_SEMI uses dtMedicaoSemi, EXPEDICAO uses dtEncerramento. The "between"
		// is appended unconditionally afterwards, so the date type has to be one of these three.
		if (TipoDataQuebraMetragem.INICIO == filter.getTipoData()){
			hql.append("  and orpr.dtEntrada ");
		} else if (TipoDataQuebraMetragem.MEDICAO_SEMI == filter.getTipoData()){
			hql.append("  and orpr.dtMedicaoSemi ");
		} else if (TipoDataQuebraMetragem.EXPEDICAO == filter.getTipoData()){
			hql.append("  and orpr.dtEncerramento ");
		} 
		hql.append(" between :dataInicial and :dataFinal ");
		// Both bounds are always bound, so the filter must carry both dates.
		map.put("dataInicial", filter.getDataInicial());
		map.put("dataFinal", filter.getDataFinal());
		// Keeps either orders with no PedidoOp or only the PedidoOp row with the lowest id. The
		// left joins to order items then cannot repeat an order. For example, an order linked to
		// PedidoOp 7 and 9 keeps only the row through 7.
		hql.append("  and (peop is null or peop.idPedidoOp = (select min(peop1.idPedidoOp) ");
		hql.append("                                          from PedidoOp as peop1 ");
		hql.append("                                          inner join peop1.ordemProducao as orpr2  ");
		hql.append("                                          where orpr2.idOrdemProducao = orpr.idOrdemProducao)) ");
		hql.append("group by orpr.nrOrdemProducao ");
		hql.append("        ,empr.cdLetraEmpresa ");
		hql.append("        ,lean.txLetraAno ");
		hql.append("        ,tiop.cdTipoOrdemProducao ");
		hql.append("        ,orpr.dtEntrada ");
		hql.append("        ,arti.nmDetalheCaracteristica ");
		// Must pick the same branch as the select above; otherwise the computed quantity columns
		// would not appear in the group by.
		if(TipoQuantidadeQuebraMetragem.ORIGINAL_DESCLASSIFICADA == filter.getTipoQuantidade()){
			hql.append("    ,(orpr.qtPrincipal-orpr.qtDesclassificada) ");
			hql.append("    ,(orpr.qtGerencial-orpr.qtDesclassificadaGer) ");
		}else{
			hql.append("    ,orpr.qtPrincipal ");
			hql.append("    ,orpr.qtGerencial ");
		}

		hql.append("        ,orpr.qtPrincipalSemi ");
		hql.append("        ,orpr.qtGerencialSemi ");
		hql.append("        ,orpr.qtExpedicao ");
		hql.append("        ,orpr.qtExpedicaoGer ");
		hql.append("        ,cor.nmDetalheCaracteristica ");
		hql.append("        ,pess.nmRazaoSocial ");
		hql.append("        ,proc.nmProcedencia ");
		List<QuebraMetragemBeneficiamentoRep> listQuebraMetragemBeneficiamento = dao.namedQuery(QuebraMetragemBeneficiamentoRep.class, hql.toString(), map);
		
		return listQuebraMetragemBeneficiamento;
	}

	/**
	 * Lists production orders reached through normal inbound stock movements of their batches,
	 * with quantities, cut-offs, factors, units, article, color and group. tipoRelatorio, taken
	 * from filter.buscaTipoRelatorio(), adds expediente and supplier data for "E" and "N". It adds
	 * theoretical weights for the synthetic types and picks the sort order. Rows map by alias onto
	 * QuebraMetragemRep.
	 */
	public List<QuebraMetragemRep> queryQuebraMetragem(QuebraMetragemFilter filter) throws AntaraException {
		HQLRangeParser parser = new HQLRangeParser();
		HashMap<String, Object> map = new HashMap<String, Object>();
		String tipoRelatorio = filter.buscaTipoRelatorio();
		StringBuffer hql = new StringBuffer();

		// Distinct is needed because several stock movements of the same order would otherwise
		// give identical rows. Rows still differ when the joined expediente or pedido values
		// differ.
		hql.append("select  distinct orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("       ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("       ,lean.txLetraAno as txLetraAno ");
		hql.append("       ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("       ,pess.cdPessoa as cdPessoa ");
		hql.append("       ,pess.nmRazaoSocial as nmRazaoSocial ");
		hql.append("       ,pedi.nrAno as nrAno ");
		hql.append("       ,pedi.nrPedido as nrPedido ");
		hql.append("       ,itpe.sqItemPedido as sqItemPedido ");
		// dtEstoque is exposed under the alias dtEntrada. The INICIO date filter below uses
		// dtEstoque as well.
		hql.append("       ,orpr.dtEstoque as dtEntrada ");
		hql.append("       ,orpr.dtMedicaoSemi as dtMedicaoSemi ");
		hql.append("       ,orpr.dtEncerramento as dtEncerramento ");
		if(TipoQuantidadeQuebraMetragem.ORIGINAL_DESCLASSIFICADA == filter.getTipoQuantidade()){
			hql.append("   ,(orpr.qtGerencial-orpr.qtDesclassificadaGer) as qtGerencial ");
			hql.append("   ,(orpr.qtPrincipal-orpr.qtDesclassificada) as qtPrincipal ");
		}else{
			hql.append("   ,orpr.qtGerencial as qtGerencial ");
			hql.append("   ,orpr.qtPrincipal as qtPrincipal ");
		}
		
		hql.append("       ,orpr.qtPrincipalSemi as qtPrincipalSemi ");
		hql.append("       ,orpr.dmTipoFaseOp as dmTipoFaseOp ");
		hql.append("       ,orpr.qtRecorteIni as qtRecorteIni ");
		hql.append("       ,orpr.qtRecorteSemi as qtRecorteSemi ");
		hql.append("       ,orpr.qtRecorteExp as qtRecorteExp ");
		hql.append("       ,orpr.qtExpedicao as qtExpedicao ");
		hql.append("       ,orpr.qtFator as qtFator ");
		hql.append("       ,orpr.qtFatorSemi as qtFatorSemi ");
		hql.append("       ,orpr.qtFatorReal as qtFatorReal ");
		hql.append("       ,unme.cdUnidadeMedida as unCdUnidadeMedida ");
		hql.append("       ,unmg.cdUnidadeMedida as ungCdUnidadeMedida ");
		hql.append("       ,cor.cdDetalheCaracteristica as corCdDetalheCaracteristica ");
		hql.append("       ,cor.nmDetalheCaracteristica as corNmDetalheCaracteristica ");
		hql.append("       ,arti.cdDetalheCaracteristica as artigoCdDetalheCaracteristica ");
		hql.append("       ,arti.nmDetalheCaracteristica as artigoNmDetalheCaracteristica ");
		hql.append("       ,orpr.qtGerencialSemi as qtGerencialSemi ");
		hql.append("       ,orpr.qtExpedicaoGer as qtGerencialExpedicao ");
		hql.append("       ,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("       ,arti.idDetalheCaracteristica as idDetalheCaracteristaArtigo ");

		// Both branches read expe, which is always left-joined. For "N", the columns from foex,
		// anib and ftei rely on joins that are added only for "N" further down.
		if ("E".equals(tipoRelatorio)){
			hql.append("       ,expe.nrExpediente as nrExpediente ");
		} else if ("N".equals(tipoRelatorio)){
			hql.append("       ,expe.nrExpediente as nrExpediente ");
			hql.append("       ,foex.cdPessoa as cdFornecedorExpediente ");
			hql.append("       ,foex.nmRazaoSocial as nmFornecedorExpediente "); 
			hql.append("       ,anib.cdDetalheCaracteristica as cdAnimalBase ");
			hql.append("       ,anib.nmDetalheCaracteristica as nmAnimalBase ");
			hql.append("       ,ftei.peQuebraRendimento as peQuebraRendimento ");
		}
		hql.append("       ,grar.idDetalheCaracteristica as idDetalheCaracteristaGrupoArtigo ");
		hql.append("       ,grar.cdDetalheCaracteristica as cdGrupoArtigo ");
		hql.append("       ,grar.nmDetalheCaracteristica as nmGrupoArtigo ");
		
		// calculaFatoresFtEspessuraItem is also checked when the ftei join is added, so these
		// columns and that join always appear together.
		if(calculaFatoresFtEspessuraItem(tipoRelatorio)){
			hql.append("       ,ftei.vlPesoTeorico as vlPesoTeorico ");
			hql.append("       ,ftei.vlPesoTeoricoSemi as vlPesoTeoricoSemi ");
			hql.append("       ,ftei.vlPesoTeoricoFinal as vlPesoTeoricoFinal ");
		}
		
		hql.append(" ,orpr.vlPesoReal as vlPesoReal ");

		// Traceability, lot and expediente are left-joined, so batches without traceability still
		// produce rows with a null expediente.
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.batch as batc ");
		hql.append("left join batc.rastreabilidade as rast ");
		hql.append("left join rast.loteExpediente loex ");
		hql.append("left join loex.expediente expe ");
		hql.append("inner join batc.ordemProducao orpr ");
		
		hql.append(" inner join moes.operacaoEstoque opes ");
		// For "N", ftEspessuraItem is left-joined, so orders without it stay in the result with
		// null peQuebraRendimento.
		if ("N".equals(tipoRelatorio)){
			hql.append("left join expe.pessoaFornecedor as foex ");
			hql.append("left join orpr.animalBase as anib ");
			hql.append("left join orpr.ftEspessuraItem as ftei ");
		}

		// Inner join: for the synthetic report types, orders with no ftEspessuraItem are dropped
		// from the result.
		if (calculaFatoresFtEspessuraItem(tipoRelatorio)){
			hql.append("inner join orpr.ftEspessuraItem as ftei ");
		}

		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("left join orpr.pedidosOp as peop ");
		hql.append("left join peop.roteiroItemPedido as roip ");
		hql.append("left join roip.itemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");
		hql.append("inner join orpr.cliente as pess ");
		hql.append("left join orpr.cor as cor ");
		hql.append("inner join orpr.artigo as arti ");
		hql.append("inner join orpr.animalBase as anba ");
		// Left join, so an article with no parent leaves the group columns null instead of
		// dropping the row.
		hql.append("left join arti.detalheCaracteristicaPai as grar ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("inner join orpr.unidadeMedidaGer as unmg ");
		hql.append("left join orpr.espessuraFinal as esfi ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");

		map.put("cdEmpresa", filter.getEmpresa().getCdEmpresa()); 

		// The three literal filters restrict the order situation and the movement situation and
		// kind.
		hql.append("and orpr.dmSituacao in('0','1') "); 
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and moes.dmMovimento = 'E' ");

		if (StringUtils.isNotBlank(filter.getNrOrdemProducao())){
			parser.parse("orpr.nrOrdemProducao", filter.getNrOrdemProducao(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Unlike the beneficiamento query, this filters on the joined expe directly. When it is
		// set, rows with no expediente drop out.
		if (StringUtils.isNotBlank(filter.getNrExpediente())){
			HQLRangeParser expedienteParser = new HQLRangeParser();
			expedienteParser.parse("expe.nrExpediente", filter.getNrExpediente(), true);
			hql.append(" and ").append(expedienteParser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getNrPedido())){
			parser.parse("pedi.nrPedido", filter.getNrPedido(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getCdsPessoas())){
			parser.parse("pess.cdPessoa", filter.getCdsPessoas(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getCdsArtigos())){
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getCdsCores())){
			parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getCdsAnimaisBases())){
			parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getCdsTiposOrdensProducoes())){
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Thickness is filtered through the left-joined espessuraFinal, which is used only by this
		// filter.
		if (StringUtils.isNotBlank(filter.getCdsEspessuras())){
			parser.parse("esfi.cdDetalheCaracteristica", filter.getCdsEspessuras(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if(filter.getTipoFaseOP() != null){
			hql.append("  and orpr.dmTipoFaseOp = :dmTipoFaseOp ");
			map.put("dmTipoFaseOp", filter.getTipoFaseOP().getValue());
		}

		if (TipoDataQuebraMetragem.INICIO == filter.getTipoData()){
			hql.append("  and orpr.dtEstoque ");
		} else if (TipoDataQuebraMetragem.MEDICAO_SEMI == filter.getTipoData()){
			hql.append("  and orpr.dtMedicaoSemi ");
		} else if (TipoDataQuebraMetragem.EXPEDICAO == filter.getTipoData()){
			hql.append("  and orpr.dtEncerramento ");
		} 
		hql.append(" between :dataInicial and :dataFinal ");
		map.put("dataInicial", filter.getDataInicial());
		map.put("dataFinal", filter.getDataFinal());

		// Narrows further within the earlier in('0','1'), so a situation outside those two gives
		// no rows.
		if ( filter.getSituacaoOp() != null ){
			hql.append("  and orpr.dmSituacao = :dmSituacaoOp ");
			map.put("dmSituacaoOp", filter.getSituacaoOp().getValue());
		}
		// Excludes movements whose stock operation has movement type '5'.
		hql.append(" and opes.dmTipoMovimento <> '5' ");

		// For "N", keeps only the highest expediente number among the order's opening batches, or
		// rows with no expediente. For example, expedientes 120 and 135 leave only the rows for
		// 135.
		if ("N".equals(tipoRelatorio)){
			hql.append(" and (expe is null or expe.nrExpediente = (select max(expe1.nrExpediente) ");
			hql.append(" 						   from OrdemProducao orpr2 ");
			hql.append("						   inner join orpr2.aberturaOP abop2 ");
			hql.append("						   inner join abop2.ordemProducaoBatch batc1 ");
			hql.append("						   inner join batc1.rastreabilidade as rast1");
			hql.append("						   inner join rast1.loteExpediente loex1  ");
			hql.append("						   inner join loex1.expediente expe1  ");
			hql.append("						   where orpr2.idOrdemProducao = orpr.idOrdemProducao)) ");
		}
		// Same lowest-PedidoOp rule as in the beneficiamento query, so each order appears with at
		// most one pedido.
		hql.append("  and (peop is null or peop.idPedidoOp = (select min(peop1.idPedidoOp) ");
		hql.append("                                          from PedidoOp as peop1 ");
		hql.append("                                          inner join peop1.ordemProducao as orpr2  ");
		hql.append("                                          where orpr2.idOrdemProducao = orpr.idOrdemProducao)) ");
		
		// Sort key depends on the report type; any other type leaves the rows unordered.
		if ("E".equals(tipoRelatorio)){
			hql.append(" order by expe.nrExpediente ");
		} else if ("A".equals(tipoRelatorio) || "M".equals(tipoRelatorio) || "S".equals(tipoRelatorio)){
			hql.append(" order by pess.nmRazaoSocial ");
		} else if ("R".equals(tipoRelatorio)){
			hql.append(" order by arti.cdDetalheCaracteristica ");
		} else if ("G".equals(tipoRelatorio)){
			hql.append(" order by grar.cdDetalheCaracteristica ");
		} else if ("N".equals(tipoRelatorio)){
			hql.append(" order by arti.nmDetalheCaracteristica, orpr.nrOrdemProducao ");
		} 

		return dao.namedQuery(QuebraMetragemRep.class, hql.toString(), map);
	}
	
	/**
	 * True only for the three synthetic article report types. This decides both whether
	 * theoretical weights are selected and whether ftEspessuraItem is inner-joined.
	 */
	private boolean calculaFatoresFtEspessuraItem(String tipoRelatorio) {
		return QuebraMetragemReportEnum.SINTETICO_ARTIGO.getValue().equals(tipoRelatorio) 
				|| QuebraMetragemReportEnum.SINTETICO_GRUPO_ARTIGO.getValue().equals(tipoRelatorio)
				|| QuebraMetragemReportEnum.SINTETICO_ARTIGO_2.getValue().equals(tipoRelatorio);
	}

	/**
	 * Loads the intermediate weight entities for the given orders, fetching faseDesclassificacao
	 * in the same query so it is populated without a later load.
	 */
	public List<OpPesoIntermediario> searchOpPesoIntermediario(Set<Integer> idOrdensProducoes) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select pi ");
		hql.append("from OpPesoIntermediario as pi ");
		hql.append("inner join pi.ordemProducao as orpr ");
		hql.append("inner join fetch pi.faseDesclassificacao as fd ");
		// "1 = 1" gives hugeInHQL an existing where clause to extend with its id condition.
		hql.append("where 1 = 1  ");

		// The set is copied into an ArrayList because hugeInHQL takes a list; the parameters it
		// creates go into params.
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idOrdensProducoes), "orpr.idOrdemProducao", hql, params);
		
		return dao.namedQuery(hql.toString(), params);
	}
	
	/**
	 * Returns closing items for the given orders with the product unit and the order unit, sorted
	 * by order id so a caller can walk them order by order. The sum* aliases hold single item
	 * values; nothing is aggregated here.
	 */
	public List<EncerramentoOpDetalheView> queryQuebraMetragemEncerramentoOP(Set<Integer> idOrdensProducoes) throws AntaraException {
		StringBuffer hql = new StringBuffer();

		hql.append(" select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("       ,ieop.quantidade as sumIeopQuantidade ");
		hql.append("       ,ieop.quantidadeGerencial as sumIeopQuantidadeGerencial ");
		hql.append("       ,umpr.idUnidadeMedida as umprIdUnidadeMedida ");
		hql.append("       ,umop.idUnidadeMedida as umopIdUnidadeMedida ");
		hql.append(" from ItemEncerramentoOP as ieop ");
		hql.append(" inner join ieop.produto as prod ");
		hql.append(" inner join prod.unidadeMedida as umpr ");
		hql.append(" inner join ieop.encerramentoOP as enop ");
		hql.append(" inner join enop.ordemProducaoBatch as opba ");
		hql.append(" inner join opba.ordemProducao as orpr ");
		hql.append(" inner join orpr.unidadeMedida umop ");
		hql.append(" inner join ieop.movimentoEstoque as moes ");
		// Only items whose stock movement has situation 'N' are returned.
		hql.append(" where moes.dmSituacao = 'N' ");
		// The <set> marker is left in the text, and the id set is passed separately to find.
		hql.append("   and orpr.idOrdemProducao in (<set>) ");
		hql.append("order by orpr.idOrdemProducao ");

		return sessionQueryHelperService.find(EncerramentoOpDetalheView.class, hql.toString(), idOrdensProducoes);
	}
	
	/**
	 * Returns the compensation percentage of each requested article, limited to rows whose
	 * dmFatorAjuste is 'P'.
	 */
	public List<ArtigoCompensacaoRepView> searchArtigoCompensacao(Set<Integer> idsDetalheCaracteristica) throws AntaraException {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select arco.peArtigoCompensacao as peArtigoCompensacao ");
		hql.append("	  ,arti.idDetalheCaracteristica as idArtigo ");
		hql.append("from ArtigoCompensacao arco ");
		hql.append("inner join arco.detalheCaracteristica arti ");
		hql.append("where arco.dmFatorAjuste = 'P' ");
		
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsDetalheCaracteristica), "arti.idDetalheCaracteristica", hql, parameters);
		
		return dao.namedQuery(ArtigoCompensacaoRepView.class, hql.toString(), parameters);
	}
	
	/**
	 * Sums opening-item quantities per product and order, together with the order's real weight,
	 * client order number and formatted order code. All joins are inner, so orders with no
	 * PedidoOp, route item or pedido are left out.
	 */
	public List<ItemAberturaOpRepView> searchAberturaOp(Set<Integer> idOrdensProducoes) throws AntaraException {
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("	  ,sum(iaop.quantidade) as sumIaopQuantidade ");
		hql.append("	  ,sum(iaop.quantidadeGer) as sumIaopQuantidadeGer ");
		hql.append("      ,orpr.vlPesoReal as vlPesoReal ");
		hql.append("      ,pedi.nrPedidoCliente as nrPedidoCliente ");
		hql.append("      ,orpr.idOrdemProducao as idOrdemProducao ");
		// Builds the order code as number-company letter-year letter-type, e.g. 1234-X-Y-Z. Every
		// part is in the group by so the expression is valid in a grouped select.
		hql.append("	   ,(trim(str(orpr.nrOrdemProducao)) || '-' || empr.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as txOrdemProducao ");
		hql.append("from ItemAberturaOP as iaop ");
		hql.append("inner join iaop.aberturaOP as abop ");
		hql.append("inner join abop.ordemProducao as orpr ");
		hql.append("inner join iaop.produto as prod ");
		hql.append("inner join orpr.pedidosOp peop ");
		hql.append("inner join peop.roteiroItemPedido roip ");
		hql.append("inner join roip.itemPedido itpe ");
		hql.append("inner join itpe.pedido pedi ");
		hql.append("inner join orpr.letraAno lean ");
		hql.append("inner join orpr.empresa empr ");
		hql.append("inner join orpr.tipoOrdemProducao tiop ");
		hql.append("where abop.dmSituacao = 'N' ");
		
		// The id condition must be appended after the where and before the group by.
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idOrdensProducoes), "orpr.idOrdemProducao", hql, params);
		
		hql.append("group by prod.cdProduto ");
		hql.append("        ,orpr.vlPesoReal ");
		hql.append("        ,pedi.nrPedidoCliente ");
		hql.append("        ,orpr.idOrdemProducao ");
		hql.append("        ,orpr.nrOrdemProducao ");
		hql.append("        ,empr.cdLetraEmpresa ");
		hql.append("        ,lean.txLetraAno ");
		hql.append("        ,tiop.cdTipoOrdemProducao ");
		
		return dao.namedQuery(ItemAberturaOpRepView.class, hql.toString(), params);
	}

	/**
	 * Returns the theoretical weights and their unit entities, keyed by production-order id.
	 * Orders without ftEspessuraItem are excluded by the inner join, so get returns null for them.
	 * If an id came back twice, the later row would replace the earlier one in the map.
	 */
	public HashMap<Integer, QuebraMetragemReportDTO> buscaFtEspessuraItemPelaOP(Set<Integer> idsOps) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		HashMap<Integer, QuebraMetragemReportDTO> map = new HashMap<Integer, QuebraMetragemReportDTO>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append(", umpt as unidadePesoTeorico ");
		hql.append(", umse as unidadePesoTeoricoSemi ");
		hql.append(", umfi as unidadePesoTeoricoFinal ");
		hql.append(", umpt as unidadePesoTeorico ");
		hql.append(", umse as unidadePesoTeoricoSemi ");
		hql.append(", umfi as unidadePesoTeoricoFinal ");
		hql.append(", esit.vlPesoTeorico as vlPesoTeorico ");
		hql.append(", esit.vlPesoTeoricoSemi as vlPesoTeoricoSemi ");
		hql.append(", esit.vlPesoTeoricoFinal as vlPesoTeoricoFinal ");
		hql.append("from OrdemProducao orpr ");
		hql.append("inner join orpr.ftEspessuraItem esit ");
		// Units are left-joined, so a missing unit gives a null value instead of dropping the
		// order.
		hql.append("left join esit.unidadePesoTeorico umpt ");
		hql.append("left join esit.unidadePesoTeoricoSemi umse ");
		hql.append("left join esit.unidadePesoTeoricoFinal umfi ");
		hql.append("where 1=1 ");
		
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOps), "orpr.idOrdemProducao", hql, parameters);

		List<QuebraMetragemReportDTO> result = dao.namedQuery(QuebraMetragemReportDTO.class, hql.toString(), parameters);
		
		// The map is filled from the query rows; an empty id set leads to an empty map only if the
		// query itself returns no rows.
		for (QuebraMetragemReportDTO dto : result) {
			map.put(dto.getIdOrdemProducao(), dto);
		}
		
		return map;
	}

}
