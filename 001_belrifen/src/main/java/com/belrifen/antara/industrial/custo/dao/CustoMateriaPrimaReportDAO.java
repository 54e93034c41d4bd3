/*
 * Builds and runs HQL report queries for production-order cost and leather stock movements,
 * returning rows as projected beans. Each public method writes its select, joins and fixed
 * conditions into a buffer, adds optional conditions as it binds their named parameters, and
 * passes both to the injected DaoManager with the result class. After a query, some methods force
 * the loading of lazy associations on the returned rows: product details and characteristics, or
 * batches. The tipo-pelo filter first runs a helper query that turns matching product codes into a
 * range string.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.custo.domain.CustoMateriaPrimaOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoquecouro.bo.ConsultaMovimentoEstoqueCouroDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.ConsultaMovimentoCouro;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * The repository has no state of its own besides the injected manager. Every method builds a fresh
 * buffer and, except queryBuscaItemAberturaOp, a fresh parameter map, so calls don't share query
 * text.
 */
@AntaraRepository
public class CustoMateriaPrimaReportDAO {

	/**
	 * All query execution, lazy initialization and group-by generation for mapped beans go through
	 * this manager.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Retorna itens de Abertura de OP cujo o campo DmBeneficiamento = 'N'
	 */
	public List<CustoMateriaPrimaOrdemProducao> queryBuscaItemAberturaOp(Integer cdEmpresaLogada, HashMap<String, Object> map, Set<Integer> idsOrdensProducoes) {
		// The caller's map is both input and output: cdEmpresaLogada and the IN-list parameters
		// added by hugeInHQL are put into it, so a map reused across calls keeps those keys.
		// idsOrdensProducoes must not be null, since new ArrayList(null) throws
		// NullPointerException.
		StringBuffer hql = new StringBuffer();

		// The column aliases are passed with CustoMateriaPrimaOrdemProducao to namedQuery, so each
		// alias must match what that class expects to receive.
		hql.append("select orpo.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,loex.idLoteExpediente as idLoteExpedienteOrigem ");
		hql.append("      ,expe.idExpediente as idExpedienteOrigem ");
		hql.append("      ,expe.nrAno as nrAnoExpedienteOrigem ");
		hql.append("      ,expe.nrExpediente as nrExpedienteOrigemLong ");
		hql.append("      ,loex.sqLoteExpediente as sqLoteExpedienteOrigem ");
		hql.append("      ,emex.cdLetraEmpresa as cdLetraEmpresaExpedienteOrigem ");
		// The whole Produto entity is selected rather than its columns, so the initialization step
		// can walk its details and characteristics afterwards.
		hql.append("      ,prod as produto ");
		hql.append("      ,abop.dtAberturaOp as dtAberturaOpLocalDate ");
		hql.append("      ,volu.idVolume as idVolume ");
		hql.append("      ,iaop.idItemAberturaOP as idItemMovimentoCouro ");
		hql.append("      ,abop.idOrdemProducao as idMovimentoCouro ");
		hql.append("from ItemAberturaOP as iaop ");		
		hql.append("inner join iaop.aberturaOP as abop ");
		hql.append("inner join iaop.produto as prod ");
		// The batch and its lot, expediente, volume and batch-OP chain are left joins, so items
		// without a batch still return a row, with null origin columns.
		hql.append("left join iaop.batch as batc ");
		hql.append("left join prod.unidadeMedida as unme ");
		hql.append("left join prod.unidadeMedidaGerencial as unmg ");
		hql.append("left join batc.loteExpediente as loex ");
		hql.append("left join loex.expediente as expe ");
		hql.append("left join expe.empresa as emex ");
		hql.append("left join batc.volume as volu ");
		hql.append("left join batc.ordemProducao as orpr ");
		hql.append("left join orpr.tipoOrdemProducao as tiop ");
		hql.append("left join orpr.empresa as emop ");
		hql.append("left join orpr.letraAno as lean ");
		// Inner joins from the opened OP require it to have a type, company, letter/year, client
		// and management unit. An OP missing any of these yields no rows at all.
		hql.append("inner join abop.ordemProducao as orpo ");
		hql.append("left join orpo.artigo as arti ");
		hql.append("left join orpo.cor as cor ");
		hql.append("left join orpo.espessuraFinal as esfi ");
		hql.append("left join orpo.animalBase as anba ");
		hql.append("left join orpo.pais as pais ");
		hql.append("inner join orpo.tipoOrdemProducao as tioo ");
		hql.append("inner join orpo.empresa as emoo ");
		hql.append("inner join orpo.letraAno as leao ");
		hql.append("inner join orpo.cliente as clie ");
		hql.append("inner join orpo.unidadeMedidaGer as unmo ");		
		hql.append("where orpo.empresa.cdEmpresa = :cdEmpresaLogada ");
		map.put("cdEmpresaLogada", cdEmpresaLogada);
		// Only openings in situation 'N' count, and only OP types whose dmBeneficiamento is also
		// 'N'.
		hql.append("  and abop.dmSituacao = 'N' ");
		hql.append("  and tioo.dmBeneficiamento = 'N' ");
		// hugeInHQL appends the id restriction and its parameters straight into the buffer, so it
		// has to run after the where clause and before the order by.
		HQLUtil.hugeInHQL(new ArrayList(idsOrdensProducoes), "orpo.idOrdemProducao", hql, map);
		// Within one OP, items come in ascending id order. The de-duplication below therefore
		// keeps the row of the highest item id.
		hql.append("order by orpo.idOrdemProducao, iaop.idItemAberturaOP ");
		
		List<CustoMateriaPrimaOrdemProducao> result = dao.namedQuery(CustoMateriaPrimaOrdemProducao.class, hql.toString(), map);
		// The rows are reduced to one per OP: HashMap.put overwrites, so an OP with items 10, 11
		// and 12 keeps only item 12's row. The rebuilt list follows HashMap iteration order, not
		// the order by of the query.
		Map<Integer, CustoMateriaPrimaOrdemProducao> mapOp = new HashMap<Integer, CustoMateriaPrimaOrdemProducao>();
		
		for (CustoMateriaPrimaOrdemProducao obj : result)
			mapOp.put(obj.getIdOrdemProducao(), obj);
		
		result = new ArrayList<CustoMateriaPrimaOrdemProducao>();
		result.addAll(mapOp.values());
		// Initialization runs after de-duplication, so only the products of the surviving rows are
		// loaded.
		initializeDetalheCaracteristicaItemAberturaOp(result);
				
		return result;
	}	
	
	/**
	 * Inicializa os campos da caracartistica dos produtos calculo
	 */
	private void initializeDetalheCaracteristicaItemAberturaOp(List<CustoMateriaPrimaOrdemProducao> result) {
		// A null or empty list is left untouched. Rows without a product are skipped.
		if (result != null
				&& result.size() > 0) {
			Produto produto;
			
			for (CustoMateriaPrimaOrdemProducao obj : result) {
				if (obj.getProduto() != null) {
					produto = obj.getProduto();
					// The details collection is initialized before it is iterated. Each detail's
					// characteristic detail and that detail's parent characteristic are then
					// initialized in turn. A product shared by several rows is visited once per
					// row.
					dao.initialize(produto.getProdutosDetalhes());
					
					for (ProdutoDetalhe prde : produto.getProdutosDetalhes()) {
						if (prde.getDetalheCaracteristica() != null) {
							dao.initialize(prde.getDetalheCaracteristica());
							
							if (prde.getDetalheCaracteristica().getCaracteristica() != null)
								dao.initialize(prde.getDetalheCaracteristica().getCaracteristica());
						}
					}
				}
			}
		}
	}
	
	/**
	 * Movimento de Movimento do Estoque de Couro
	 */
	public List<ConsultaMovimentoEstoqueCouroDTO> queryMovimentosEstoquesCouros(ConsultaMovimentoCouro filter) throws AntaraException {
		// Parameters are collected locally and bound only when their condition is appended, so
		// every placeholder in the text has exactly one value.
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		// The company label joins the trimmed code and the trade name with a dash, for example
		// code 12 and name "Matriz" give "12-Matriz".
		hql.append("select (trim(str(empr.cdEmpresa)) || '-' || empr.nmFantasia) as nmEmpresa ");
		hql.append("      ,mec.dmOrigemMovimento as dmOrigemMovimento");
		hql.append("      ,mec.idMovimentoEstoque as idMovimentoEstoque ");
		hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("      ,emprOrpr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno as txLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("      ,expe.nrExpediente as nrExpediente ");
		hql.append("      ,expe.nrAno as nrAno ");
		hql.append("      ,emprLoex.cdLetraEmpresa as cdLetraEmpresaLoteExpediente ");
		hql.append("      ,loex.sqLoteExpediente as sqLoteExpediente ");
		hql.append("      ,volu.nrVolume as nrVolume ");
		hql.append("      ,volu.nrAno as nrAnoVolume ");
		hql.append("      ,mec.dtMovimento as dtMovimento ");
		hql.append("      ,opes.idOperacaoEstoque as idOperacaoEstoque ");
		hql.append("      ,opes.nmOperacaoEstoque as nmOperacaoEstoque ");
		hql.append("      ,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append("      ,mec.dmMovimento as dmMovimento ");
		hql.append("      ,opes.dmAtualizaQtde as dmAtualizaQtde ");
		hql.append("      ,mec.dmSituacao as dmSituacao ");
		hql.append("      ,mec.qtMovimento as qtMovimento ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,mec.qtMovimentoGer as qtMovimentoGer ");
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("      ,mec.dmTipoMovimento as dmTipoMovimento ");
		hql.append("      ,mec.usuarioStamp as usuarioStamp ");
		hql.append("      ,mec.dataStamp as dataStamp ");
		// The whole Batch entity is selected, which is why the group by below must list its mapped
		// columns through createGroupByForBean.
		hql.append("      ,batc as batch ");
		hql.append("      ,mec.nrDocumento as nrDocumento ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("from MovimentoEstoque mec ");		
		hql.append("left join mec.empresa empr ");		
		hql.append("left join mec.batch as batc ");
		hql.append("left join batc.ordemProducao as orpr  ");
		hql.append("left join orpr.empresa emprOrpr  ");
		hql.append("left join orpr.letraAno lean ");
		hql.append("left join orpr.tipoOrdemProducao as tiop ");
		hql.append("left join batc.volume as volu ");
		hql.append("left join mec.localizacaoEstoque as loes ");
		hql.append("left join mec.operacaoEstoque as opes ");
		hql.append("left join mec.produto prod ");
		hql.append("left join prod.unidadeMedida unme ");
		hql.append("left join prod.unidadeMedidaGerencial unmg ");
		hql.append("left join batc.loteExpediente as loex ");
		hql.append("left join loex.expediente expe ");
		hql.append("left join expe.empresa emprLoex ");
		// The traceability joins are added only when a lot filter is set, because only the lot
		// condition further down refers to the loexRast and expeRast aliases.
		if (filter.getIdLoteExpediente() != null) {
			hql.append("left join batc.rastreabilidade as rast ");
			hql.append("left join rast.loteExpediente as loexRast ");
			hql.append("left join loexRast.expediente as expeRast ");	
		}
		// Only products of category 'C' are listed. Both dates are always bound, and between
		// includes both ends.
		hql.append("where prod.dmCategoriaProduto = 'C' ");
		hql.append(" and mec.dtMovimento between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		if (filter.getDmSituacao() != null) {
			hql.append(" and mec.dmSituacao = :dmSituacao ");
			params.put("dmSituacao", filter.getDmSituacao());
		}
		if (filter.getIdLoteExpediente() != null) {
			// When the type is "E", the filter matches the whole expediente, either directly or
			// through the batch's traceability record. Otherwise it matches the single lot in the
			// same two ways.
			if ("E".equals(filter.getDmTipoExpedienteLote())) {
				hql.append("  and (expe.idExpediente = :idExpediente or expeRast.idExpediente = :idExpediente) ");
				params.put("idExpediente", filter.getIdExpediente());
			} else {
			hql.append("  and (loex.idLoteExpediente = :idLoteExpediente or loexRast.idLoteExpediente = :idLoteExpediente)");
			params.put("idLoteExpediente", filter.getIdLoteExpediente());
			}
		}
		if (filter.getDmOrigemMovimento() != null) {
			hql.append(" and mec.dmOrigemMovimento = :dmOrigemMovimento ");
			params.put("dmOrigemMovimento", filter.getDmOrigemMovimento());
		}
		if (filter.getDmMovimento() != null) {
			hql.append(" and mec.dmMovimento = :dmMovimento ");
			params.put("dmMovimento", filter.getDmMovimento());
		}
		if (filter.getDmTipoMovimento() != null) {
			hql.append(" and mec.dmTipoMovimento = :dmTipoMovimento ");
			params.put("dmTipoMovimento", filter.getDmTipoMovimento());
		}
		if (filter.getInternoExterno() != null) {
			hql.append(" and loes.internoExterno = :internoExterno ");
			params.put("internoExterno", filter.getInternoExterno());
		}
		if (filter.getProprioTerceiro() != null) {
			hql.append(" and loes.proprioTerceiro = :proprioTerceiro ");
			params.put("proprioTerceiro", filter.getProprioTerceiro());
		}
		if (filter.getProduto() != null) {
			hql.append(" and prod.cdProduto = :cdProduto ");
			params.put("cdProduto", filter.getProduto().getCdProduto());
		}
		// A non-empty company list takes precedence, and cdEmpresa is used only when that list is
		// null or empty. The list is compared against the company entity alias under the parameter
		// name "empresas".
		if (CollectionsUtil.isNotEmpty(filter.getEmpresas())) {
			HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, params, "empresas");
		} else if (filter.getCdEmpresa() != null) {
			hql.append("  and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", filter.getCdEmpresa());
		}
		if (filter.getOrdemProducao() != null) {
			hql.append("  and orpr.idOrdemProducao = :idOrdemProducao ");
			params.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}
		if (filter.getTipoOrdemProducao() != null) {
			hql.append(" and tiop.idTipoOrdemProducao = :idTipoOrdemProducao ");
			params.put("idTipoOrdemProducao", filter.getTipoOrdemProducao().getIdTipoOrdemProducao());
		}
		if (filter.getLocalizacaoEstoque() != null) {
			hql.append(" and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
			params.put("idLocalizacaoEstoque", filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		}
		if (filter.getVolume() != null) {
			hql.append(" and volu.idVolume = :idVolume ");
			params.put("idVolume", filter.getVolume().getIdVolume());
		}
		if (filter.getTipoPelo() != null) {
			// The product codes returned are joined into a comma list, for example "A1,B2,", with
			// a trailing comma, for the range parser. When no product has that characteristic, the
			// string is empty and a condition that matches no row is added, so the result is empty.
			String cdsProdutos = this.getCdProdutosFromTipoPelo(filter.getTipoPelo());
			if (StringUtils.isNotEmpty(cdsProdutos)) {
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("prod.cdProduto", cdsProdutos, false);
				hql.append(" and ( ").append(parser.hql()).append(" )");
			} else {
				hql.append(" and 1 = 0 ");
			}
			
		}
		// The group by repeats every selected column because the whole batch is selected. The last
		// fixed fragment ends with a comma, so the text from createGroupByForBean must start with
		// a column.
		hql.append(" group by empr.cdEmpresa, empr.nmFantasia, mec.dmOrigemMovimento, mec.idMovimentoEstoque, orpr.nrOrdemProducao, emprOrpr.cdLetraEmpresa ");
		hql.append(" ,lean.txLetraAno, tiop.cdTipoOrdemProducao, expe.nrExpediente, expe.nrAno, emprLoex.cdLetraEmpresa ");
		hql.append(" ,loex.sqLoteExpediente, volu.nrVolume, volu.nrAno, mec.dtMovimento, opes.idOperacaoEstoque, opes.nmOperacaoEstoque ");
		hql.append(" ,loes.cdLocalizacaoEstoque, mec.dmMovimento, opes.dmAtualizaQtde, mec.dmSituacao, mec.qtMovimento ");
		hql.append(" ,unme.cdUnidadeMedida, mec.qtMovimentoGer, unmg.cdUnidadeMedida, mec.dmTipoMovimento, mec.usuarioStamp ");
		hql.append(" ,mec.dataStamp, trim(str(batc.nrBatch)), mec.nrDocumento, prod.cdProduto, prod.nmProduto, ");
		hql.append(dao.createGroupByForBean(Batch.class, "batc"));
		hql.append(" order by empr.cdEmpresa, mec.dtMovimento, mec.idMovimentoEstoque");

		List<ConsultaMovimentoEstoqueCouroDTO> consultaMovimentoEstoque = dao.namedQuery(ConsultaMovimentoEstoqueCouroDTO.class, hql.toString(), params);
		// Each non-null batch is initialized by the initializer that BatchInitializerFactory
		// returns for it. Rows without a batch are skipped.
		for(ConsultaMovimentoEstoqueCouroDTO consultaMovimentoEstoqueCouroDTO : consultaMovimentoEstoque){
			if(consultaMovimentoEstoqueCouroDTO.getBatch() != null){
				BatchInitializerFactory.getInitializer(consultaMovimentoEstoqueCouroDTO.getBatch()).initialize(consultaMovimentoEstoqueCouroDTO.getBatch());
			}
		}
		
		return consultaMovimentoEstoque;	
	}
	/**
	 * Returns the distinct codes of products that have a detail pointing to the given
	 * characteristic detail, each followed by a comma. It returns an empty string when none match.
	 * The distinct keeps a product listed once, even when several of its detail rows match.
	 */
	private String getCdProdutosFromTipoPelo(DetalheCaracteristica tipoPelo) {
		StringBuilder hql = new StringBuilder();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		hql.append(" select distinct prod.cdProduto from Produto as prod ");
		hql.append("\tinner join prod.produtosDetalhes as prde ");
		hql.append("\tinner join prde.detalheCaracteristica as deca ");
		hql.append(" where deca.idDetalheCaracteristica = :idDetalheCaracteristica ");
		parameters.put("idDetalheCaracteristica", tipoPelo.getIdDetalheCaracteristica());
		// Without a result class, namedQuery returns the bare code values, which are read here as
		// strings.
		List<String> cdsProdutos = dao.namedQuery(hql.toString(), parameters);
		StringBuilder result = new StringBuilder();
		
		for (String cdProduto : cdsProdutos) {
			result.append(cdProduto).append(",");
		}
		
		return result.toString();
	}
	
	/**
	 * Busca todas as Ordem de Producao conforme filtros informados
	 */
	public List<CustoOrdemProducao> queryListaOrdensProducoes(CustoProducaoFilter custoProducaoFilter) throws AntaraException {
		// Each call uses a fresh map and range parser. All optional filters are ANDed onto the
		// fixed conditions, and the result is ordered by OP id.
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();
		
		// The distinct collapses rows only when every selected column is equal. The item product's
		// unit (itmcUn) and the batch supplier (forn) come from each opening item, so an OP whose
		// items differ in these still appears more than once.
		hql.append("select distinct orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("      ,orpr.qtGerencial as qtGerencial ");
		hql.append("      ,orpr.qtPrincipal as qtPrincipal ");
		hql.append("      ,unmg.idUnidadeMedida as idUnidadeMedidaGer ");
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("      ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
		hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("      ,lean.idLetraAno as idLetraAnoLong ");
		hql.append("      ,lean.txLetraAno as txLetraAno ");
		hql.append("      ,emop.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("      ,emop.cdEmpresa as cdEmpresa");
		hql.append("      ,clop.cdPessoa as cdCliente ");
		hql.append("      ,clop.nmFantasia as nmCliente ");
		hql.append("      ,anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,pais.cdPais as cdPais ");
		hql.append("      ,pais.nmPais as nmPais ");
		hql.append("      ,orpr.qtFator as qtFatorOp ");
		hql.append("      ,orpr.qtFatorReal as qtFatorRealOp ");
		hql.append("      ,orpr.qtPesQuadrados as qtPesQuadrados ");
		hql.append("      ,orpr.dmSituacao as dmSituacao ");
		hql.append("      ,orpr.qtExpedicaoGer as qtExpedicao ");
		hql.append("      ,orpr.qtExpedicao as qtPrincipalExpedicao ");
		hql.append("      ,unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,pedi.nrPedido as nrPedido ");
		hql.append("      ,tipe.cdSigla as cdSiglaTipoPedido ");
		hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
		hql.append("      ,itmcUn.idUnidadeMedida as idUnidadeMedidaEncerramento ");
		hql.append("      ,forn.nmFantasia as nmPessoaFornecedor ");
		hql.append("from ItemAberturaOP as iaop ");		
		hql.append("inner join iaop.aberturaOP as abop ");
		hql.append("inner join abop.ordemProducao as orpr ");
		hql.append("inner join iaop.produto as prod ");
		// Inner joins on the item product's management unit, the OP's artigo, client and units
		// drop any OP lacking them. Cor, espessura, animal base and country are optional.
		hql.append("inner join prod.unidadeMedidaGerencial as itmcUn ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.empresa as emop ");
		hql.append("inner join orpr.unidadeMedidaGer as unmg ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("inner join orpr.artigo as arti ");
		hql.append("inner join orpr.cliente as clop ");
		hql.append("left join orpr.cor as cor ");
		hql.append("left join orpr.espessuraFinal as esfi ");
		hql.append("left join orpr.animalBase as anba ");
		hql.append("left join orpr.pais as pais ");
		hql.append("left join iaop.batch as batc ");
		hql.append("left join batc.loteExpediente as lote ");
		hql.append("left join lote.pessoaFornecedor as forn ");
		hql.append("left join orpr.pedidosOp as pdop ");
		hql.append("left join pdop.roteiroItemPedido as roip ");
		hql.append("left join roip.itemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");
		hql.append("left join pedi.tipoPedido as tipe ");		
		hql.append("where orpr.empresa.cdEmpresa = :cdEmpresaLogada ");
		map.put("cdEmpresaLogada", custoProducaoFilter.getCdEmpresaLogada());
		hql.append("  and abop.dmSituacao = 'N' ");
		// Each OP is tied to at most one order link, the one with the lowest idPedidoOp. An OP
		// with links 5 and 9 returns only the order reached through link 5, and an OP with no link
		// is kept with null order columns.
		hql.append("  and (pdop is null or pdop.idPedidoOp = ");
		hql.append("             (select min(pdop1.idPedidoOp) ");
		hql.append("              from PedidoOp as pdop1 ");
		hql.append("              inner join pdop1.ordemProducao as orpr2 ");
		hql.append("              where orpr2.idOrdemProducao = orpr.idOrdemProducao)) ");

		// Period type "2" filters on the OP closing date. Any other value, null included, filters
		// on entry date. Only the start date is checked before both bounds are bound.
		if (custoProducaoFilter.getDtEmissaoDe() != null) {
			if((custoProducaoFilter.getDmTipoPeriodo() != null ) 
						&& ("2").equals(custoProducaoFilter.getDmTipoPeriodo()))
				hql.append("  and orpr.dtEncerramento between :nrEmissaoDe and :nrEmissaoAte ");
			else
				hql.append("  and orpr.dtEntrada between :nrEmissaoDe and :nrEmissaoAte ");
			
			map.put("nrEmissaoDe", custoProducaoFilter.getDtEmissaoDe());
			map.put("nrEmissaoAte", custoProducaoFilter.getDtEmissaoAte());
		}		
		
		// The parser collects conditions from every parse call and is emitted once below. The
		// companhia range is parsed only when that filter is non-null.
		parser.parse("orpr.nrOrdemProducao", custoProducaoFilter.getHqlNrOrdemProducao(), true);
		parser.parse("tiop.cdTipoOrdemProducao", custoProducaoFilter.getHqlTipoOrdemProducao(), false);
		parser.parse("clop.cdPessoa", custoProducaoFilter.getHqlCliente(), false);
		parser.parse("arti.cdDetalheCaracteristica", custoProducaoFilter.getHqlArtigo(), false);
		parser.parse("cor.cdDetalheCaracteristica", custoProducaoFilter.getHqlCor(), false);
		
		if(custoProducaoFilter.getIdsCompanhias() != null)
			parser.parse("orpr.companhia.idCompanhia", custoProducaoFilter.getIdsCompanhias(), true);
		
		// Because only the first order link is joined, this filter matches an OP only when that
		// first link leads to the requested order.
		if(custoProducaoFilter.getIdPedido() != null) {
			hql.append("  and pedi.idPedido = :idPedido ");
			map.put("idPedido", custoProducaoFilter.getIdPedido());
		}
		
		// The combined range conditions are appended after the fixed and optional clauses. All are
		// joined by and, so their order does not change the result.
		hql.append(" and ").append(parser.hql()).append(" ");
		
		// The optional set of OP ids is copied into a list and restricted via hugeInHQL before the
		// order by is appended.
		if (custoProducaoFilter.getIdOrdensProducoes() != null) {
			HQLUtil.hugeInHQL(new ArrayList(custoProducaoFilter.getIdOrdensProducoes()), "orpr.idOrdemProducao", hql, map);
		}
		hql.append("order by orpr.idOrdemProducao ");
		
		return dao.namedQuery(CustoOrdemProducao.class, hql.toString(), map);
	}		
}
