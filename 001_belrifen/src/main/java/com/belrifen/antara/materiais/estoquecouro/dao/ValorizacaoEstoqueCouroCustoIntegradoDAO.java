/*
 * Reports leather stock (product category 'C') and its integrated cost by building HQL strings and
 * running them through two injected services. querySaldoEstoqueCouroPorLocalizacaoEstoque sums
 * stock movements into signed balances per batch, location, product and production order. It then
 * copies each row's product characteristics onto the row. The unit-cost methods sum signed values
 * and managerial quantities of cost-lot movements up to an end-of-day timestamp, keyed by batch or
 * by product and location; each LocalDate overload only converts the date and delegates. The
 * traceability methods share one session helper id, which must be created before both queries and
 * deleted after them.
 */
package com.belrifen.antara.materiais.estoquecouro.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.dto.ProdutoLocalizacaoEstoqueDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoqueCouroValorizadoCustoIntegradoView;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorizacaoEstoqueCouroCustoIntegradoFilter;
import com.belrifen.antara.materiais.estoquecouro.dto.BatchValorizadoDTO;
import com.belrifen.antara.materiais.estoquecouro.dto.ProdutoNaoControladoPorBatchValorizadoDTO;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

@AntaraRepository
public class ValorizacaoEstoqueCouroCustoIntegradoDAO {

	/**
	 * Runs the HQL that uses named or positional parameters, and loads Produto entities by code.
	 */
	@Resource
	protected DaoManager dao;

	/**
	 * Runs the queries that contain the <set> placeholder, passing either the id set itself or a
	 * session id under which the ids were registered.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Method to get the saldo do estoque by produto, lote, ordem de produção ou volume 
	 * for products with category 'C'
	 * 
	 * @return List<EstoqueCouroValorizadoCustoIntegradoView>
	 */
	public List<EstoqueCouroValorizadoCustoIntegradoView> querySaldoEstoqueCouroPorLocalizacaoEstoque(ValorizacaoEstoqueCouroCustoIntegradoFilter filter) {
		// Named parameters, filled as each condition is appended; every :name placed in the HQL
		// needs a key here before the query runs.
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		// Objeto para construção do parâmetro 'in' do HQL, e outros ranges no HQL
		HQLRangeParser parser = new HQLRangeParser();

		// Generating HQL query
		hql.append("select  ");
		// Each alias names the value the row carries into
		// EstoqueCouroValorizadoCustoIntegradoView, so an alias change needs a matching view
		// property.
		hql.append("       batc.idBatch as idBatch ");
		hql.append("      ,batc.nrBatch as nrBatch ");
		hql.append("      ,batc.nrAno as nrAnoBatch ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("	  ,grupr.cdGrupoProduto as cdGrupoProduto ");
		hql.append("	  ,grupr.nmGrupoProduto as nmGrupoProduto ");
		hql.append("      ,unmp.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("      ,loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append("      ,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append("      ,loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		// Order Production Info
		hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("      ,opla.txLetraAno as txLetraAnoOrdemProducao ");
		hql.append("      ,opem.cdLetraEmpresa as cdLetraEmpresaOrdemProducao ");
		hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("      ,clie.nmFantasia as nmClienteOP ");
		hql.append("      ,abop.dtAberturaOp as dtAberturaOP ");
		// Product Quantities
		hql.append(" 	  ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN   moes.qtMovimento ");
		hql.append("			       WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtPrincipal ");
		// Same signed sum as qtPrincipal, but over the managerial quantity qtMovimentoGer.
		hql.append(" 	  ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN   moes.qtMovimentoGer ");
		hql.append("			       WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtGerencial ");
		hql.append(" from MovimentoEstoque moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join loes.empresa as empr ");
		hql.append(" inner join moes.produto as prod ");
		hql.append(" inner join prod.unidadeMedida as unmp ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append("inner join prod.grupoProduto as grupr ");
		// Left joins keep movements that have no batch; those rows carry null batch and order data
		// and group together per product and location.
		hql.append(" left join moes.batch as batc ");
		hql.append(" left join batc.volume as volu ");
		hql.append(" left join batc.ordemProducao as orpr ");
		hql.append(" left join batc.loteExpediente as loex ");
		hql.append(" left join orpr.empresa as opem ");
		hql.append(" left join orpr.tipoOrdemProducao as tiop ");
		hql.append(" left join orpr.letraAno as opla ");
		hql.append(" left join orpr.cliente as clie ");
		hql.append(" left join orpr.aberturaOP as abop ");
		// leab and baab are not selected but are grouped on below, so one order's stock splits
		// into separate rows when these values differ.
		hql.append(" left join abop.localizacaoEstoque leab ");
		hql.append(" left join abop.ordemProducaoBatch baab ");
		// The value balance reads the movement's values in the filter's currency, one moeda row
		// per movement, so the quantities are not repeated once per currency.
		if (filter.deveApresentarComSaldoDeValor()) {
			// Being an inner join, this drops movements with no currency row whenever the value
			// filter is on.
			hql.append(" inner join moes.movimentosEstoquesMoedas as moem ");
			hql.append(" inner join moem.parametroIndexador as pain ");
		}
		// The always-true 1=1 lets every later condition start with "and", whichever filters are
		// present.
		hql.append(" where 1=1 ");
		// Product must be 'Couro' (categoria 'C')
		hql.append("  and prod.dmCategoriaProduto = 'C' ");
		// status of the movement always normal
		hql.append(" and moes.dmSituacao = 'N' ");
		// The parser only collects range conditions; its text is appended once, near the end of
		// the where clause, so every parser.parse call must happen before that point.
		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
		// Inclusive cut-off: movements on dtSaldo itself count.
		hql.append("  and moes.dtMovimento <= :dtSaldo ");
		params.put("dtSaldo", filter.getDtSaldo());
		if (filter.deveApresentarComSaldoDeValor()) {
			hql.append(" and pain.indiceEconomico = :indiceEconomico ");
			params.put("indiceEconomico", filter.getIndiceEconomico());
		}
		// Filter by Grupo
		if (StringUtils.isNotBlank(filter.getCdGrupoProduto())){
			parser.parse("grupr.cdGrupoProduto", filter.getCdGrupoProduto(), true);
		}
		// Filtrando por Volume / Lote e Ordem de Producao
		if (filter.possuiVolumes()) {
			// volu is left-joined, so this condition also drops movements without a batch or
			// volume, because a null id never matches the list.
			hql.append(" and volu.idVolume in (:idsVolumes) ");
			params.put("idsVolumes", filter.getIdsVolumes());
		}
		
		if (filter.possuiLotesExpedientes()){
			hql.append(" and loex.idLoteExpediente in (:idsLotesExpedientes) ");
			params.put("idsLotesExpedientes", filter.getIdsLotesExpedientes());
		}
		
		if (filter.possuiOrdensProducoes()){
			hql.append(" and orpr.idOrdemProducao in (:idsOrdensProducoes) ");
			params.put("idsOrdensProducoes", filter.getIdsOrdensProducoes());
		}
				
		// Search by localizacaoEstoque
		if (StringUtils.isNotBlank(filter.getCdLocalizacao())){
			parser.parse("loes.cdLocalizacaoEstoque", filter.getCdLocalizacao(), false);
		}

		// Filtrando produto
		if (StringUtils.isNotBlank(filter.getCdProduto()))	{
			// Codes are split on commas as given, so "A,B" filters on the two codes A and B.
			String [] cdsProdutosArray = filter.getCdProduto().split(",");
			List<String> cdsProdutosList = Arrays.asList(cdsProdutosArray);
			// Named parameters are cdsProdutos0, cdsProdutos1 and so on, one per block of up to
			// 1000 codes.
			this.appendIn(hql, "prod.cdProduto", "cdsProdutos", cdsProdutosList, params);
		}

		// Detalhe Search for details (Artigo, Espessura, etc)
		if (!StringUtils.isEmpty(filter.getCdArtigo()))
			this.appendDetalheSearch(hql, filter.getCdArtigo(), CaracteristicaEnum.ARTIGO);
		// Each characteristic filter adds its own subquery joined by AND, so a product must match
		// every characteristic that was given.
		if (!StringUtils.isEmpty(filter.getCdEspessura()))
			this.appendDetalheSearch(hql, filter.getCdEspessura(), CaracteristicaEnum.ESPESSURA);
		if (!StringUtils.isEmpty(filter.getCdAnimalBase()))
			this.appendDetalheSearch(hql, filter.getCdAnimalBase(), CaracteristicaEnum.ANIMAL_BASE);
		if (!StringUtils.isEmpty(filter.getCdEstadoPele()))
			this.appendDetalheSearch(hql, filter.getCdEstadoPele(), CaracteristicaEnum.ESTADO_PELE);
		if (!StringUtils.isEmpty(filter.getCdClasse()))
			this.appendDetalheSearch(hql, filter.getCdClasse(), CaracteristicaEnum.CLASSE);
		
		// Closes the where clause with everything the parser collected: the company list always,
		// plus group and location when given.
		hql.append(" and ( ").append(parser.hql()).append(" ) ");

		// Group by condition
		hql.append(" group by  ");
		// Every non-aggregated selected column must be listed here, or the query fails; leab and
		// baab are extra grouping keys.
		hql.append("       batc.idBatch ");
		hql.append("      ,batc.nrBatch ");
		hql.append("      ,batc.nrAno ");
		hql.append("      ,loes.idLocalizacaoEstoque ");
		hql.append("      ,loes.cdLocalizacaoEstoque ");
		hql.append("      ,loes.nmLocalizacaoEstoque ");
		hql.append("      ,prod.cdProduto ");
		hql.append("      ,prod.nmProduto ");
		// Grupo Producto
		hql.append("	  ,grupr.cdGrupoProduto ");
		hql.append("	  ,grupr.nmGrupoProduto ");
		hql.append("      ,unmp.cdUnidadeMedida ");
		hql.append("      ,unmg.cdUnidadeMedida ");
		// OP Group By
		hql.append("      ,orpr.nrOrdemProducao ");
		hql.append("      ,opla.txLetraAno ");
		hql.append("      ,opem.cdLetraEmpresa ");
		hql.append("      ,tiop.cdTipoOrdemProducao ");
		hql.append("      ,clie.nmFantasia ");
		hql.append("      ,abop.dtAberturaOp ");

		// Localizacao estoque e batch da abertura da OP
		hql.append("      ,leab.idLocalizacaoEstoque ");
		hql.append("      ,baab.idBatch ");
		
		// Apresentando os resultados que possuem saldo
		if (filter.deveApresentarComSaldoDeQuantidade() || filter.deveApresentarComSaldoDeValor())
			hql.append(" having ");
		// Saldo de quantidade
		if (filter.deveApresentarComSaldoDeQuantidade()) {
			// Keeps groups whose signed quantity is above zero; with the value filter also on, the
			// two tests are joined by OR, so a row stays when either balance is positive.
			hql.append("        (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("			END) ");
			hql.append("		ELSE 0 ");
			hql.append("		END) > 0) ");
			if (filter.deveApresentarComSaldoDeValor())
				hql.append(" or ");
		}

		// Saldo de valor
		if (filter.deveApresentarComSaldoDeValor()){
			// Signed value sum over the moem field named by the filter's tipo valor; unlike the
			// quantity sum it does not check dmAtualizaQtde. The 0.0001 threshold drops rounding
			// residue: a value balance of 0.00005 is not shown.
			hql.append(" 	  (sum( ");
			// The field name comes from the TipoValor enum and is concatenated straight into the
			// HQL, so it must match a property of the alias moem, joined above for this case.
			hql.append("		 CASE WHEN moes.dmMovimento = 'E' THEN   moem.").append(filter.getTipoValor().getMovimentoEstoqueMoedaCustoIntegradoFieldName());
			hql.append("			       WHEN moes.dmMovimento = 'S' THEN - moem.").append(filter.getTipoValor().getMovimentoEstoqueMoedaCustoIntegradoFieldName());
			hql.append("			 ");
			hql.append("		ELSE 0 ");
			hql.append("		END)) >0.0001 ");
		}

		// Field to order 
		hql.append(" order by loes.cdLocalizacaoEstoque ");

		// Result rows are in location-code order, from the order by above.
		List<EstoqueCouroValorizadoCustoIntegradoView> queryResult = dao.namedQuery(EstoqueCouroValorizadoCustoIntegradoView.class, hql.toString(), params);
		for (EstoqueCouroValorizadoCustoIntegradoView estoqueCouroValorizadoCustoIntegradoView : queryResult) {
			// One Produto load per result row. Only characteristics that are present are copied; a
			// null one leaves the matching view fields unset.
			Produto produto = dao.get(Produto.class, estoqueCouroValorizadoCustoIntegradoView.getCdProduto());
			DetalheCaracteristica animalBase = produto.getAnimalBase();
			if (animalBase != null){
				estoqueCouroValorizadoCustoIntegradoView.setCdAnimalBase(animalBase.getCdDetalheCaracteristica());
				estoqueCouroValorizadoCustoIntegradoView.setNmAnimalBase(animalBase.getNmDetalheEmpresa());
			}
			DetalheCaracteristica artigo = produto.getArtigo();
			if (artigo != null){
				estoqueCouroValorizadoCustoIntegradoView.setCdArtigoProduto(artigo.getCdDetalheCaracteristica());
				estoqueCouroValorizadoCustoIntegradoView.setNmArtigoProduto(artigo.getNmDetalheEmpresa());
			}
			DetalheCaracteristica classe = produto.getClasse();
			if (classe != null){
				estoqueCouroValorizadoCustoIntegradoView.setCdClasseProduto(classe.getCdDetalheCaracteristica());
				estoqueCouroValorizadoCustoIntegradoView.setNmClasseProduto(classe.getNmDetalheEmpresa());
			}
			DetalheCaracteristica tamanho = produto.getTamanho();
			if (tamanho != null){
				estoqueCouroValorizadoCustoIntegradoView.setCdTamanhoProduto(tamanho.getCdDetalheCaracteristica());
				estoqueCouroValorizadoCustoIntegradoView.setNmTamanhoProduto(tamanho.getNmDetalheEmpresa());
			}

		}

		// The rows are returned with the product characteristics filled in above.
		return queryResult;
	}

	/**
	 * Método para chamada de unico Batch
	 */
	public Double getSaldoCustoIntegradoUnitarioFromBatch(Long idBatch, TipoValorCusto tipoValorCusto, LocalDate dtSaldo) {
		// Wraps the single id in a list and reuses the batch-map query.
		Map<Long, BigDecimal> saldoUnitario = this.getSaldoCustoIntegradoUnitarioFromBatches(Arrays.asList(idBatch), tipoValorCusto, dtSaldo);
		try {
			// A batch with no cost movements is absent from the map; the resulting
			// NullPointerException, like any other exception here, makes the method return 0.0.
			return saldoUnitario.get(idBatch).doubleValue();
		} catch (Exception e) {
			return 0.0;
		}
	}


	public Map<Long, BigDecimal> getSaldoCustoIntegradoUnitarioFromBatches(Collection<Long> idsBatches, TipoValorCusto tipoValorCusto, LocalDate dtSaldo) {
		// 23:59:59.999 on dtSaldo, so every document of that day is included.
		return this.getSaldoCustoIntegradoUnitarioFromBatches(idsBatches, tipoValorCusto, dtSaldo.toLocalDateTime(new LocalTime(23, 59, 59, 999)));
	}

	public Map<Long, BigDecimal> getSaldoCustoIntegradoUnitarioFromBatches(Collection<Long> idsBatches, TipoValorCusto tipoValorCusto, LocalDateTime dtHrSaldo) {
		// Cálculo do valor unitario dos itens
		if (CollectionsUtil.isEmpty(idsBatches))
			return Collections.emptyMap();

		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();
		// The field name comes from the enum and is formatted straight into the HQL, so it must be
		// a property of MovimentoLoteCusto.
		String valorField = tipoValorCusto.getFieldName();

		hql.append("select  ");
		hql.append("				  batc.idBatch as idBatch ");
		// 'E' adds the value and any other sentido subtracts it. Example: E 500 and S 200 give
		// 300, with managerial quantities summed the same way.
		hql.append(String.format("	,sum( case when mlcu.sentido = 'E' then mlcu.%s else -mlcu.%s end ) as vlTotal ", valorField, valorField));
		hql.append("				,sum( case when mlcu.sentido = 'E' then mlcu.qtMovimentoGer else -mlcu.qtMovimentoGer end ) as qtGerencialTotal ");
		hql.append(" from MovimentoLoteCusto as mlcu ");
		hql.append(" inner join mlcu.loteCusto as locu ");
		hql.append(" inner join locu.batch as batc ");
		hql.append(" inner join mlcu.documento docu ");
		hql.append(" where 1=1 ");
		// The <set> placeholder receives the ids passed to find; the HashSet collapses duplicate
		// ids.
		hql.append(" and batc.idBatch in (<set>) ");
		hql.append(" and docu.dtHr <= :dtHrSaldo ");
		parameters.put("dtHrSaldo", dtHrSaldo);
		hql.append(" group by batc.idBatch ");

		List<BatchValorizadoDTO> queryResult = sessionQueryHelperService.find(BatchValorizadoDTO.class, hql.toString(), parameters, new HashSet<>(idsBatches));
		// The map is keyed by batch id, with the DTO's unit value.
		Map<Long, BigDecimal> custosPorBatch = new HashMap<>();
		for (BatchValorizadoDTO custoPorBatch : queryResult) {
			// Only batches with cost movements up to dtHrSaldo get an entry; callers must handle
			// missing keys.
			custosPorBatch.put(custoPorBatch.getIdBatch(), custoPorBatch.getValorUnitarioAsBigDecimal());
		}

		return custosPorBatch;
	}	

	/**
	 * Método para chamada de um unico produto que nao controla batch
	 */
	public Double getSaldoCustoIntegradoUnitarioProdutoSemBatch(String cdProduto, TipoValorCusto tipoValor, LocalDate dtSaldo) {
		Map<ProdutoLocalizacaoEstoqueDTO, BigDecimal> saldoUnitario = this.getSaldoCustoIntegradoUnitarioProdutosSemBatch(new HashSet<>(Arrays.asList(cdProduto)), tipoValor, dtSaldo);
		try {
			return saldoUnitario.get(0).doubleValue();
		} catch (Exception e) {
			return 0.0;
		}
	}	

	public Map<ProdutoLocalizacaoEstoqueDTO, BigDecimal> getSaldoCustoIntegradoUnitarioProdutosSemBatch(Set<String> cdsProdutos, TipoValorCusto tipoValor, LocalDate dtSaldo){
		// Extends the date to its last millisecond and delegates.
		return this.getValorCustoIntegradoUnitarioProdutosSemBatch(cdsProdutos, tipoValor, dtSaldo.toLocalDateTime(new LocalTime(23, 59, 59, 999)));
	}

	public Map<ProdutoLocalizacaoEstoqueDTO, BigDecimal> getValorCustoIntegradoUnitarioProdutosSemBatch(Set<String> cdsProdutos, TipoValorCusto tipoValor, LocalDateTime dtHrSaldo) {
		// Cálculo do valor unitario dos itens
		if (CollectionsUtil.isEmpty(cdsProdutos))
			return Collections.emptyMap();

		StringBuffer hql = new StringBuffer();
		// Positional parameters: their order must follow the ? marks, the timestamp first and then
		// the product codes.
		List<Object> param = new ArrayList<>();
		String valorField = tipoValor.getFieldName();

		hql.append("select  ");
		hql.append("				 prod.cdProduto as cdProduto ");
		hql.append("				,loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append(String.format("	,sum( case when mlcu.sentido = 'E' then mlcu.%s else -mlcu.%s end ) as vlTotal ", valorField, valorField));
		hql.append("				,sum( case when mlcu.sentido = 'E' then mlcu.qtMovimentoGer else -mlcu.qtMovimentoGer end ) as qtGerencialTotal ");
		hql.append(" from MovimentoLoteCusto as mlcu ");
		hql.append(" inner join mlcu.loteCusto as locu ");
		hql.append(" inner join locu.produto as prod ");
		hql.append(" inner join prod.grupoProduto grpr ");
		hql.append(" inner join mlcu.documento docu ");
		// Left join, so cost lots without a location are summed under a null location id.
		hql.append(" left join locu.localizacaoEstoque loes ");
		hql.append(" where 1=1 ");
		hql.append(" and docu.dtHr <= ? ");
		param.add(dtHrSaldo);
		// Appends one ? per code and adds the codes to param in the same order.
		this.appendIn(hql, "prod.cdProduto", new ArrayList<>(cdsProdutos), param);
		// One row per product and location, so a product can appear under several keys.
		hql.append(" group by prod.cdProduto, loes.idLocalizacaoEstoque ");

		List<ProdutoNaoControladoPorBatchValorizadoDTO> queryResult = dao.query(ProdutoNaoControladoPorBatchValorizadoDTO.class, hql.toString(), param.toArray());
		Map<ProdutoLocalizacaoEstoqueDTO, BigDecimal> custosPorProduto = new HashMap<>();
		for (ProdutoNaoControladoPorBatchValorizadoDTO custoPorProduto : queryResult) {
			// Loads the product for each row to build the composite map key.
			Produto produto = dao.get(Produto.class, custoPorProduto.getCdProduto());
			ProdutoLocalizacaoEstoqueDTO produtoLocalizacaoEstoqueDTO = new ProdutoLocalizacaoEstoqueDTO(produto, custoPorProduto.getIdLocalizacaoEstoque());
			custosPorProduto.put(produtoLocalizacaoEstoqueDTO, custoPorProduto.getValorUnitarioAsBigDecimal());
		}

		return custosPorProduto;
	}

	/**
	 * Named-parameter IN builder. An empty list appends nothing. Values go in blocks of 1000, ORed
	 * inside one parenthesis. Example: 2500 codes give name0 with 0–999, name1 with 1000–1999 and
	 * name2 with 2000–2499. Each block is copied into a new list.
	 */
	private void appendIn(StringBuffer hql, String field, String paramName, List<String> values, Map<String, Object> params) {
		if (values.isEmpty())
			return;
		hql.append(" and ( ");
		for (int i = 0; i < values.size(); i += 1000) {
			String name = paramName + (i / 1000);
			if (i > 0)
				hql.append(" or ");
			hql.append(field).append(" in (:").append(name).append(") ");
			params.put(name, new ArrayList<>(values.subList(i, Math.min(i + 1000, values.size()))));
		}
		hql.append(" ) ");
	}

	/**
	 * Positional IN builder with the same 1000-value blocks. Values are added to params as the ?
	 * marks are written, so it must be called exactly where these values fall among the other ?
	 * marks.
	 */
	private void appendIn(StringBuffer hql, String field, List<String> values, List<Object> params) {
		if (values.isEmpty())
			return;
		hql.append(" and ( ");
		for (int i = 0; i < values.size(); i += 1000) {
			if (i > 0)
				hql.append(" or ");
			hql.append(field).append(" in (");
			int end = Math.min(i + 1000, values.size());
			for (int j = i; j < end; j++) {
				hql.append(j > i ? ",?" : "?");
				params.add(values.get(j));
			}
			hql.append(") ");
		}
		hql.append(" ) ");
	}

	/**
	 * Appends a subquery filtering the produtos by the given detalhe of a caracteristica
	 * @param hql
	 * @param cdCaracteristica
	 * @param caracteristica
	 */
	private void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica) {
		// A parser of its own, so the subquery's range text stays apart from the caller's parser.
		HQLRangeParser parser = new HQLRangeParser();
		hql.append(" and prod.cdProduto in ");
		hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
		hql.append(" inner join prde2.produto as prod2 ");
		hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
		hql.append(" inner join prde2.caracteristica as cara2 ");
		// The characteristic id is concatenated as a literal, not bound as a parameter.
		hql.append(" where cara2.idCaracteristica = ").append(caracteristica.getIdCaracteristica()).append(" ");
		parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
		// Closes the subquery with the detail-code range, keeping only products whose detail of
		// this characteristic matches.
		hql.append(" and ").append(parser.hql()).append(" ) ");
	}

	/**
	 * An empty or null id collection returns an empty list without touching the session helper.
	 */
	public List<EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView> queryRastreabilidadesFromIdsBatches(Collection<Long> idsBatches) {
		if (CollectionsUtil.isEmpty(idsBatches))
			return new ArrayList<>();

		StringBuffer hql = new StringBuffer();

		hql.append("select  ");
		hql.append("	 batc.idBatch as idBatch ");
		hql.append(" 	,expe.nrExpediente as nrExpediente ");
		hql.append("	,expe.nrAno as nrAnoExpediente ");
		hql.append("	,exem.cdLetraEmpresa as cdLetraEmpresaExpediente ");
		hql.append("	,loex.sqLoteExpediente as sqLoteExpediente ");
		hql.append("	,forn.nmFantasia as nmFornecedor ");
		hql.append("	,pais.nmPais as nmPaisOrigem ");
		hql.append("	,bara.peLoteExpediente as percentual ");
		hql.append(" from BatchRastreabilidade as bara ");
		hql.append(" inner join bara.batch as batc ");
		hql.append(" inner join bara.loteExpediente as loex ");
		hql.append(" inner join loex.expediente as expe ");
		hql.append(" inner join expe.empresa as exem ");
		hql.append(" inner join expe.pessoaFornecedor as forn ");
		hql.append(" inner join expe.pais as pais ");
		hql.append(" where 1=1  ");
		hql.append(" and batc.idBatch in (<set>) ");
		// Ids are stored under a fresh session id; both queries below read them through <set>, so
		// the delete at the end must come after both.
		String idUUID = sessionQueryHelperService.getSessionQueryHelperID();
		sessionQueryHelperService.createIdentifierNumeric(idUUID, new HashSet<>(idsBatches));
		// These rows carry the percentual stored on BatchRastreabilidade.
		List<EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView> queryResult = sessionQueryHelperService.find(EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView.class, hql.toString(), new HashMap(), idUUID);

		// Pegando as informacoes dos batches
		List<EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView> dadosDosBatchesLotesExpedientes = this.getDadosDosBatchesLotesExpedientesParaRastreabilidade(idUUID);
		// Rows from LoteExpedienteBatch get a fixed 100 percent and are appended after the
		// traceability rows.
		for (EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView bean : dadosDosBatchesLotesExpedientes) {
			bean.setPercentual(100d);
			queryResult.add(bean);
		}

		// Removendo o Session database helper
		sessionQueryHelperService.delete(idUUID);


		// One list holding both kinds of traceability rows.
		return queryResult;
	}

	/**
	 * Reads the ids already registered under idSessionQuery, so it only works between their
	 * creation and the helper's delete.
	 */
	private List<EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView> getDadosDosBatchesLotesExpedientesParaRastreabilidade(String idSessionQuery) {
		StringBuffer hql = new StringBuffer();

		hql.append("select  ");
		hql.append("	 batc.idBatch as idBatch ");
		hql.append(" 	,expe.nrExpediente as nrExpediente ");
		hql.append("	,expe.nrAno as nrAnoExpediente ");
		hql.append("	,exem.cdLetraEmpresa as cdLetraEmpresaExpediente ");
		hql.append("	,loex.sqLoteExpediente as sqLoteExpediente ");
		hql.append("	,forn.nmFantasia as nmFornecedor ");
		hql.append("	,pais.nmPais as nmPaisOrigem ");
		hql.append(" from LoteExpedienteBatch as batc ");
		hql.append(" inner join batc.loteExpediente as loex ");
		hql.append(" inner join loex.expediente as expe ");
		hql.append(" inner join expe.empresa as exem ");
		hql.append(" inner join expe.pessoaFornecedor as forn ");
		hql.append(" inner join expe.pais as pais ");
		hql.append(" where 1=1  ");
		hql.append(" and batc.idBatch in (<set>) ");

		List<EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView> queryResult = sessionQueryHelperService.find(EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView.class, hql.toString(), new HashMap(), idSessionQuery);

		return queryResult;
	}

	/**
	 * Method que permite obter um mapa com idBatch	e	qtSaldoGerencial para o produto
	 * e a localizacao estoque especificados
	 */
	public Map<Long, Double> queryIdsBatchesComSaldoNoEstoque(Produto produto, Integer idLocalizacaoEstoque, LocalDate dtSaldo){
		// Positional parameters: product code, location id, then the end-of-day timestamp,
		// matching the order of the ? marks.
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();

		hql.append("select batc.idBatch as idBatch ");
		hql.append(",sum(CASE WHEN moes.dmAtualizaQtde = 'S'  ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN   moes.qtMovimentoGer  ");
		hql.append("			       WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("			END)  ");
		hql.append("		ELSE 0  ");
		hql.append("		END) as qtGerencial  ");
		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.localizacaoEstoque loes ");
		hql.append("inner join moes.documento docu ");
		// Inner join on batch, so movements without a batch are left out; the cut-off uses the
		// document's dtHr, not the movement date.
		hql.append("inner join moes.batch batc ");
		hql.append("inner join batc.produto prod ");
		hql.append("where prod.cdProduto = ? ");
		params.add(produto.getCdProduto());
		hql.append("and loes.idLocalizacaoEstoque = ? ");
		params.add(idLocalizacaoEstoque);
		hql.append("and docu.dtHr <= ? ");
		params.add(dtSaldo.toLocalDateTime(new LocalTime(23,59,59,999)));
		hql.append("group by batc.idBatch ");
		// apresentando apenas o que possui saldo
		hql.append("having sum(CASE WHEN moes.dmAtualizaQtde = 'S'  ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN   moes.qtMovimentoGer  ");
		hql.append("			       WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("			END)  ");
		hql.append("		ELSE 0  ");
		hql.append("		END) > 0 ");		

		// Each row is an Object[] with the batch id at [0] and the managerial balance at [1]. The
		// having clause keeps only batches whose balance is above zero.
		List<Object []> queryResult = dao.query(hql.toString(), params.toArray());
		Map<Long, Double> result = new HashMap<>();
		for (Object [] objects : queryResult) {
			result.put((Long) objects[0], (Double) objects[1]);
		}
		return result;
	}

	public BatchValorizadoDTO getSaldoCustoIntegradoUnitarioFromProduto(Produto produto,
			Empresa empresa,
			Integer idLocalizacaoEstoque,
			TipoValorCusto tipoValorizacao,
			LocalDate dtSaldo) {
		// HQLBuilder collects each named parameter with its text. When the product group is not
		// costed by location (dmCustoPorLocalizacao other than 'S'), the location test is skipped,
		// so all locations are summed.
		HQLBuilder hql = new HQLBuilder()
			.append(" SELECT SUM(CASE WHEN mlcu.sentido = 'E' THEN mlcu.").append(tipoValorizacao.getFieldName())
													  .append(" 						  ELSE -mlcu.").append(tipoValorizacao.getFieldName())
																										  .append(" 			 END) as vlTotal ")
		.append("		,SUM(CASE WHEN mlcu.sentido = 'E' THEN mlcu.qtMovimentoGer ELSE -mlcu.qtMovimentoGer END) as qtGerencialTotal ")
		.append(" FROM MovimentoLoteCusto mlcu ")
		.append(" INNER JOIN mlcu.documento docu ")
		.append(" INNER JOIN mlcu.loteCusto locu ")
		.append(" INNER JOIN locu.produto prod ")
		.append(" INNER JOIN prod.grupoProduto grpr ")
		.append(" INNER JOIN locu.empresa empr ")
		.append(" LEFT JOIN locu.localizacaoEstoque loes ")
		.append(" WHERE prod.cdProduto = :cdProduto ", produto.getCdProduto())
		.append(" AND empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa())
		.appendNullable(" AND ( grpr.dmCustoPorLocalizacao <> 'S' OR loes.id = :idLocal ) ", idLocalizacaoEstoque)
		.append(" AND docu.dtHr <= :dtSaldo ", dtSaldo.toLocalDateTime(new LocalTime(23, 59, 59, 999)));

		// Expects at most one row, since the query sums without a group by.
		BatchValorizadoDTO result = dao.uniqueNamedQuery(BatchValorizadoDTO.class, hql.toString(), hql.toNamedParameters());
		// When there is no result, a DTO with zero totals is returned instead of null.
		if (result == null) {
			result = new BatchValorizadoDTO();
			result.setVlTotal(0.0);
			result.setQtGerencialTotal(0.0);
		}
		return result;
	}
	
}
