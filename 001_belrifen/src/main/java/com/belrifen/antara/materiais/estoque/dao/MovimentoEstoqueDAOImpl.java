/*
 * Persists stock movements (MovimentoEstoque) and answers Hibernate queries about them, their
 * batches, production orders, mixtures and cost lots. Writes go through saveMovimentoEstoque: it
 * fills the quantity and value update flags from the stock operation, saves any attached batch
 * first, saves the movement, then saves the first referenced entry movement and its link. The
 * overriding save stamps the current request's username on every MovimentoEstoque that passes
 * through it. Reads build HQL strings with positional or named parameters and run them through the
 * inherited query helpers; list queries then call initialize on lazy associations to avoid
 * Hibernate lazy-initialization errors. getMovimentosEstoques and createQueryString share a filter
 * whose withBatchOrigem flag is switched on for one extra query and switched off again.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.CalculadoraDtEntradaEstoqueBatch;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.ConsultaEstoqueFilter;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Inherits save, load, merge, query, namedQuery, uniqueResult and initialize from
 * HibernateDaoManager, and every method here is built on those helpers.
 */
@AntaraRepository
public class MovimentoEstoqueDAOImpl extends HibernateDaoManager implements MovimentoEstoqueDAO {

	/**
	 * Looked up by the bean name "batchDAOImpl"; used only in saveComBatch, so that a movement's
	 * batch is saved before the movement itself.
	 */
	@Resource(name="batchDAOImpl")
	private BatchDAO batchDAO;

	/**
	 * Used only by configuraDatasVolumeBatch to work out a volume batch's stock entry date from
	 * its origin batch.
	 */
	@Resource
	private CalculadoraDtEntradaEstoqueBatch calculadoraDtEntradaEstoqueBatch;

	/**
	 * The order matters: flags are filled before anything is saved so the stored row carries them,
	 * and the batch is saved before the movement that references it. When either flag is empty,
	 * the movement must have an operacaoEstoque, or the flag step throws NullPointerException.
	 */
	public void saveMovimentoEstoque(MovimentoEstoque movimentoEstoque) throws RuntimeException {

		atualizaMovimentoConformeOperacao(movimentoEstoque);

		saveComBatch(movimentoEstoque);

		// Only element 0 of the referenced-output list is handled. Its entry movement goes through
		// saveComBatch, which covers batch handling and the user stamp but not flag defaulting.
		// The link is saved after it, so both of its ends are already in the session.
		if (movimentoEstoque.getMovimentosReferenciadosSaidas() != null && movimentoEstoque.getMovimentosReferenciadosSaidas().size() > 0) {
			MovimentoEstoque movimentoEntrada = movimentoEstoque.getMovimentosReferenciadosSaidas().get(0).getMovimentoEstoqueEntrada();
			saveComBatch(movimentoEntrada);
			save(movimentoEstoque.getMovimentosReferenciadosSaidas().get(0));
		}
	}

	/**
	 * Saves the movements one at a time, in list order. An empty list does nothing, and a null
	 * list throws NullPointerException when the loop starts.
	 */
	public void saveMovimentosEstoque(List<MovimentoEstoque> movimentosEstoque) throws RuntimeException {
		for (MovimentoEstoque movimentoEstoque : movimentosEstoque) {
			saveMovimentoEstoque(movimentoEstoque);
		}
	}

	/**
	 * Typed shortcut over the inherited load, fixed to MovimentoEstoque.
	 */
	public MovimentoEstoque load(Integer idMovimentoEstoque){
		return super.load(MovimentoEstoque.class, idMovimentoEstoque);
	}

	/**
	 * Every batch is saved, but only batches of movements where isNormal() is true get their dates
	 * filled from the origin batch. The movement itself goes through this class's save, so it gets
	 * the username stamp.
	 */
	private void saveComBatch(MovimentoEstoque movimentoEstoque) {
		if (movimentoEstoque.getBatch() != null) {
			Batch batch = movimentoEstoque.getBatch();
			if (movimentoEstoque.isNormal()) {
				configuraDatasVolumeBatch(batch);
			}

			batchDAO.saveBatch(batch);
		}

		save(movimentoEstoque);
	}

	/**
	 * Se for um batch de volume, acessa o batch de origem para preencher
	 * as datas de entrada em estoque e de recebimento, quando não informadas
	 * @param batch
	 */
	private void configuraDatasVolumeBatch(Batch batch) {
		// Batches that are not VolumeBatch pass through unchanged.
		if (batch instanceof VolumeBatch) {
			VolumeBatch novoBatch = (VolumeBatch) batch;

			// Atualiza a data de recebimento com base no batch de origem, se não for informada
			Batch batchOrigem = load(Batch.class, novoBatch.getBatchOrigem().getIdBatch());
			// The reference is replaced with the instance returned by merge, so the new batch
			// points to the session's managed copy of the origin rather than the object it came
			// with.
			novoBatch.setBatchOrigem((Batch) merge(batchOrigem));

			// The entry date is always computed, but it is only used below when the batch has none
			// of its own.
			LocalDateTime dtEntradaEstoque = calculadoraDtEntradaEstoqueBatch.getDtEntradaEstoqueCheckBatchOrigem(novoBatch, batchOrigem);

			// Dates the caller already set are kept. Only null dates are taken from the calculator
			// or the origin batch.
			if (novoBatch.getDtEntradaEstoque() == null) {
				novoBatch.setDtEntradaEstoque(dtEntradaEstoque);
			}

			if (novoBatch.getDtRecebimento() == null) {
				novoBatch.setDtRecebimento(batchOrigem.getDtRecebimento());
			}
		}
	}

	/**
	 * Configura a atualização de quantidade e valor conforme a operação de estoque, quando não informada
	 * @param movimentoEstoque
	 */
	private void atualizaMovimentoConformeOperacao(MovimentoEstoque movimentoEstoque) {
		// If either flag is empty, both flags are overwritten from the operation, including the
		// one that was set. Example: dmAtualizaQtde "S" with dmAtualizaValor "" leads to both
		// being copied from operacaoEstoque.
		if (movimentoNaoAtualizado(movimentoEstoque)) {
			movimentoEstoque.setDmAtualizaQtde(movimentoEstoque.getOperacaoEstoque().getDmAtualizaQtde());
			movimentoEstoque.setDmAtualizaValor(movimentoEstoque.getOperacaoEstoque().getDmAtualizaValor());
		}
	}

	/**
	 * StringUtils.isEmpty counts both null and "" as empty.
	 */
	private boolean movimentoNaoAtualizado(MovimentoEstoque movimentoEstoque) {
		return StringUtils.isEmpty(movimentoEstoque.getDmAtualizaQtde())
				||StringUtils.isEmpty(movimentoEstoque.getDmAtualizaValor());
	}

	/**
	 * Finds the output movement tied to the given entry through MovimentoEstoqueReferenciado. It
	 * is run as a unique result, so it expects at most one link per entry movement.
	 */
	public MovimentoEstoque getMovimentoSaidaReferenteEntrada(MovimentoEstoque movimentoEstoqueEntrada) throws RuntimeException {

		StringBuffer hql =  new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select saida ");
		hql.append("from MovimentoEstoqueReferenciado as more ");
		hql.append("inner join more.movimentoEstoqueSaida as saida ");
		hql.append("inner join more.movimentoEstoqueEntrada as entrada ");
		hql.append("where entrada.idMovimentoEstoque = ? ");
		params.add(movimentoEstoqueEntrada.getIdMovimentoEstoque());

		return (MovimentoEstoque) uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * Gives the ratio of the summed managerial quantity to the summed quantity over the order's
	 * closures with dmSituacao 'N'. Example: qtMovimentoGer 50 and 30 with qtMovimento 100 and 100
	 * gives 80 / 200 = 0.4.
	 */
	public Double getFatorRealEncerramentoOP(OrdemProducao ordemProducao) {

		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select sum(movimentoSaidaOP.qtMovimentoGer) / sum(movimentoSaidaOP.qtMovimento) ");
		hql.append(" from EncerramentoOP as encerramento ");
		hql.append(" inner join encerramento.ordemProducaoBatch as opBatch ");
		hql.append(" inner join opBatch.ordemProducao as opEncerrada ");
		hql.append(" inner join encerramento.movimentoSaidaOP as movimentoSaidaOP ");
		hql.append(" where encerramento.dmSituacao = 'N' ");
		hql.append(" and opEncerrada.idOrdemProducao = ? ");
		params.add(ordemProducao.getIdOrdemProducao());

		Number qtFatorRealOP = (Number) uniqueResult(hql.toString(), params.toArray());

		// With no matching closure the SQL sum is null, and 0 is returned in its place.
		return qtFatorRealOP != null ? qtFatorRealOP.doubleValue() : 0d;
	}

	/**
	 * Counts movements for the product whatever their dmSituacao, and returns true for one or
	 * more.
	 */
	public boolean verificaExistenciaMovimentoDeProduto(Produto produto) {
        DetachedCriteria crit = DetachedCriteria.forClass(MovimentoEstoque.class);
        crit.add(Restrictions.eq("produto", produto));
        crit.setProjection(Projections.rowCount());
        Number result = (Number) uniqueResultByDetachedCriteria(crit);
        return (result != null && result.longValue() > 0);
    }

	/**
	 * The first query always runs with withBatchOrigem false, so it matches on the production
	 * order id, or on whichever filter takes precedence in createQueryString.
	 */
	public List<MovimentoEstoque> getMovimentosEstoques (ConsultaEstoqueFilter consultaEstoqueFilter) {
		Map<String, Object> params = new HashMap<String, Object>();
		consultaEstoqueFilter.setWithBatchOrigem(false);
		StringBuilder hql = createQueryString(consultaEstoqueFilter, params);
		List<MovimentoEstoque> movimentosEstoques = namedQuery(hql.toString(), params);
		// When a production order is given and there are origin batch ids, a second query matches
		// batches by those ids. The flag is set only for that build and then reset, so the filter
		// is left as it was found. The same params map is reused, and the second build writes over
		// the keys it shares with the first.
		if (consultaEstoqueFilter.getOrdemProducao() != null) {
			List<MovimentoEstoque> movimentosEstoques2 = null;
			if (CollectionsUtil.isNotEmpty(consultaEstoqueFilter.getListBatchOrigem())) {
				Set<Long> setIDSInteger = new HashSet<Long>();
				
				for (Number valor: consultaEstoqueFilter.getListBatchOrigem()) {
					setIDSInteger.add(valor.longValue());
				}
				consultaEstoqueFilter.setWithBatchOrigem(true);
				hql = createQueryString(consultaEstoqueFilter, params); 
				consultaEstoqueFilter.setWithBatchOrigem(false);
				movimentosEstoques2 = namedQuery(hql.toString(), params);
			}
			// When the first result is empty, the second list replaces it. Otherwise the two lists
			// are joined and sorted again, because the concatenation is no longer in date order.
			if (CollectionsUtil.isNotEmpty(movimentosEstoques2)) {
				if (CollectionsUtil.isEmpty(movimentosEstoques)) {
					movimentosEstoques = movimentosEstoques2;
				} else {
					movimentosEstoques.addAll(movimentosEstoques2);
					Collections.sort(movimentosEstoques, new Comparator<MovimentoEstoque>(){
				    	public int compare(MovimentoEstoque o1, MovimentoEstoque o2) {
				    		int result;
				    		// Sorts by dtMovimento, with null dates ahead of dated ones, and
				    		// breaks ties by idMovimentoEstoque, as the query's own order by does.
				    		if (o1.getDtMovimento() != null && o2.getDtMovimento() != null) {
				    			result = o1.getDtMovimento().compareTo(o2.getDtMovimento());
				    		} else if (o1.getDtMovimento() == null) {
				    			result = -1;
				    		} else if (o2.getDtMovimento() == null) {
				    			result = 1;
				    		} else {
				    			result = 0;
				    		}
				    		
				    		if(result == 0){
				    			result = o1.getIdMovimentoEstoque().compareTo(o2.getIdMovimentoEstoque());
				    		}
				    		
				            return result;
				        }
				   });
				}
			}
		}
		
		// Touches each product's units and details, along with each detail's characteristic, so
		// callers can read them outside the session.
		if(CollectionsUtil.isNotEmpty(movimentosEstoques)) {
			for(MovimentoEstoque movimentoEstoque : movimentosEstoques) {
				Produto produto = movimentoEstoque.getProduto();
				initialize(produto.getUnidadeMedida());
				initialize(produto.getUnidadeMedidaGerencial());
				initialize(produto.getProdutosDetalhes());
				for(ProdutoDetalhe produtoDetalhe : produto.getProdutosDetalhes()) {
					initialize(produtoDetalhe.getCaracteristica());
					initialize(produtoDetalhe.getDetalheCaracteristica());
				}
			}
		}
		
		return movimentosEstoques;
	}


	/**
	 * Builds the shared HQL. Fetch joins load each movement's product, operation, location,
	 * company, batch, expedient lot, production order and volume in a single query, and distinct
	 * removes the duplicate roots that collection fetches produce.
	 */
	private StringBuilder createQueryString(ConsultaEstoqueFilter filter, Map<String, Object> params) {
		StringBuilder hql = new StringBuilder("");
			hql.append("select distinct moes ");
			hql.append("from MovimentoEstoque moes ");
			hql.append("inner join fetch moes.produto as prod ");
			hql.append("inner join fetch moes.operacaoEstoque as opes ");
			hql.append("inner join fetch moes.localizacaoEstoque as loes ");
			hql.append("inner join fetch loes.empresa as empr ");
			hql.append("left join fetch moes.batch as batc ");
			// The currency and index joins are added only when an index filter is present, since
			// that filter is the only place the inec alias is used.
			if(filter.getIndiceEconomico() != null){
				hql.append("left join fetch moes.movimentosEstoquesMoedas moem ");
				hql.append("left join fetch moem.parametroIndexador as pain ");
				hql.append("left join fetch pain.indiceEconomico inec ");
	
			}
			hql.append("left join fetch batc.loteExpediente as loex ");
			hql.append("left join fetch loex.expediente as expe ");
			hql.append("left join fetch expe.empresa as emex ");
	
			hql.append("left join fetch batc.ordemProducao as orpr ");
			hql.append("left join fetch orpr.empresa as emor ");
			hql.append("left join fetch orpr.letraAno as lean ");
			hql.append("left join fetch orpr.tipoOrdemProducao as tiop ");
	
			hql.append("left join fetch batc.volume as volu ");
			hql.append("left join fetch volu.embalagem as emba ");
			// Both date bounds are always bound, so every query built here is limited to a
			// movement date range.
			hql.append("where moes.dtMovimento between :dtMovimentoInicial and :dtMovimentoFinal ");
			params.put("dtMovimentoInicial", filter.getDtInicial());
			params.put("dtMovimentoFinal", filter.getDtFinal());
	
			if(filter.getIndiceEconomico() != null){
				hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
				params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
			}
	
			// Only one batch-level restriction is applied, in this order of precedence: batch,
			// production order, expedient lot, volume. Example: a filter that has both a batch and
			// a volume filters by batch only.
			if (filter.getBatch() != null) {
				hql.append("and batc.idBatch = :idBatch ");
				params.put("idBatch", filter.getBatch().getIdBatch());
			} else if (filter.getOrdemProducao() != null) {
				// When withBatchOrigem is true, the order id is swapped for an IN list over
				// getListBatchOrigem().
				if (!filter.getWithBatchOrigem()) {
					hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
					params.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
				} else {
					hql.append(" and batc.idBatch in (:listIdsBatchOrigem) ");
					params.put("listIdsBatchOrigem", filter.getListBatchOrigem());
				}			
			} else if (filter.getLoteExpediente() != null) {
				hql.append("and batc.loteExpediente.idLoteExpediente = :idLoteExpediente ");
				params.put("idLoteExpediente", filter.getLoteExpediente().getIdLoteExpediente());
			} else if (filter.getVolume() != null) {
				hql.append("and batc.volume.idVolume = :idVolume ");
				params.put("idVolume", filter.getVolume().getIdVolume());
			}
	
			if (filter.getProduto() != null) {
				hql.append("and prod.cdProduto = :cdProduto ");
				params.put("cdProduto", filter.getProduto().getCdProduto());
			}
	
			// A specific location replaces every other location filter. The company list, the
			// single company, the own/third-party type and the internal/external type apply only
			// when no location is given.
			if (filter.getLocalizacaoEstoque() != null) {
				hql.append("and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
				params.put("idLocalizacaoEstoque", filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
			} else {
				// A non-empty company list is preferred over the single company; HQLUtil.hugeInHQL
				// appends that restriction using the empr alias.
				if (CollectionsUtil.isNotEmpty(filter.getEmpresas())) {
					HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, params, "empresas");
				}else if (filter.possuiEmpresa()) {
					hql.append("and empr.cdEmpresa = :cdEmpresa ");
					params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
				}
	
				if (filter.getTipoEstoque() != null) {
					hql.append("and loes.proprioTerceiro = :proprioTerceiro ");
					params.put("proprioTerceiro", filter.getTipoEstoque());
				}
	
				if (filter.getTipoLocalizacao() != null) {
					hql.append("and loes.internoExterno = :internoExterno ");
					params.put("internoExterno", filter.getTipoLocalizacao());
				}
			}
			hql.append("order by moes.dtMovimento, moes.idMovimentoEstoque ");
	
			return hql;
	}

	/**
	 * Returns the ids of batches whose batchOrigem is a batch of the given production order. It
	 * uses a theta join between two aliases of Batch.
	 */
	public List<Number> getListBatchOrigem(OrdemProducao ordemProducao) {
		 StringBuffer hql = new StringBuffer();
		 hql.append("select batc2.idBatch ");
	     hql.append("from Batch as batc, Batch as batc2 ");
	     hql.append("inner join batc.ordemProducao as orpr ");
	     hql.append("where batc2.batchOrigem = batc ");
	     hql.append("  and orpr.idOrdemProducao = ? ");
	 
	     List<Number> listOP = query(hql.toString(), ordemProducao.getIdOrdemProducao());
	     
	     return listOP;
	}
	
	/**
	 * Returns movements with dmSituacao 'N' whose batch product has dmCategoriaProduto 'C',
	 * narrowed by whichever optional filters are present. The inner join on batch means every row
	 * has a batch, which the initialization loop below depends on.
	 */
	public List<MovimentoEstoque> getMovimentosEstoquesProdutoCouro(ConsultaEstoqueFilter filter) {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		
		hql.append("select moes ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join fetch moes.batch as batch ");
		hql.append("inner join fetch batch.produto as prod ");
		hql.append("inner join fetch moes.localizacaoEstoque as loes ");
		hql.append("inner join fetch moes.operacaoEstoque as opes ");
		hql.append("inner join fetch loes.empresa as empr ");
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("and prod.dmCategoriaProduto = 'C' ");

		// Spaces are removed from the product code list before HQLRangeParser turns it into a
		// restriction on prod.cdProduto.
		if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			String cdsProdutos = filter.getCdsProdutos().replace(" ", "");
			parser.parse("prod.cdProduto", cdsProdutos, false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (filter.possuiBatch()) {
			hql.append(" and batch.idBatch = :idBatch ");
			params.put("idBatch", filter.getBatch().getIdBatch());
		}
		
		// As in createQueryString, the company list takes precedence over the single company.
		if(CollectionsUtil.isNotEmpty(filter.getEmpresas())){
			HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, params, "empresas");
		}else if(filter.possuiEmpresa()){
			hql.append("and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		
		if (filter.possuiPeriodo()) {
			hql.append(" and moes.dtMovimento between :dtInicial and :dtFinal ");
			params.put("dtInicial", filter.getDtInicial());
			params.put("dtFinal", filter.getDtFinal());
		}

		if (filter.possuiDmOrigemMovimento()) {
			hql.append(" and moes.dmOrigemMovimento = :dmOrigemMovimento ");
			params.put("dmOrigemMovimento", filter.getDmOrigemMovimento());
		}

		if (filter.possuiDmTipoMovimento()) {
			hql.append(" and moes.dmTipoMovimento = :dmTipoMovimento ");
			params.put("dmTipoMovimento", filter.getDmTipoMovimento());
		}
		
		if (filter.possuiDmMovimento()) {
			hql.append(" and moes.dmMovimento = :dmMovimento ");
			params.put("dmMovimento", filter.getDmMovimento());
		}
		
		if (filter.possuiTipoEstoque()) {
			hql.append(" and loes.proprioTerceiro = :proprioTerceiro ");
			params.put("proprioTerceiro", filter.getTipoEstoque());
		}
		
		if (filter.possuiTipoLocalizacao()) {
			hql.append(" and loes.internoExterno = :internoExterno ");
			params.put("internoExterno", filter.getTipoLocalizacao());
		}
		
		if (filter.possuiCdsLocalizacoes()) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoes(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// Operation ids are the only range parsed with true as the third argument; every other
		// range here passes false.
		if (filter.possuiIdsOperacoesEstoques()) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("opes.idOperacaoEstoque", filter.getIdsOperacoesEstoques(), true);
			hql.append(" and ").append(parser.hql());
		}
		
		// Each characteristic filter adds its own exists subquery on ProdutoDetalhe, tied to the
		// outer product, fixed to one characteristic id from CaracteristicaEnum, and limited by a
		// code range. The blocks are joined with AND, so a product must match every characteristic
		// filter that is given.
		if (filter.possuiCdsAnimalBase()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("		   inner join prodDet.caracteristica cara ");
			hql.append("	       inner join prodDet.detalheCaracteristica animalBase ");
			hql.append("	       where produto = prod ");
			hql.append("		   and cara.idCaracteristica = :idCaracteristicaAnimalBase ");
			params.put("idCaracteristicaAnimalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica()); 
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("animalBase.cdDetalheCaracteristica ", filter.getCdsDcAnimalBase(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (filter.possuiCdsClasse()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("		   inner join prodDet.caracteristica cara ");
			hql.append("	       inner join prodDet.detalheCaracteristica classe ");
			hql.append("	       where produto = prod ");
			hql.append("		   and cara.idCaracteristica = :idCaracteristicaClasse ");
			params.put("idCaracteristicaClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("classe.cdDetalheCaracteristica ", filter.getCdsDcClasse(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		if (filter.possuiCdsTamanho()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("		   inner join prodDet.caracteristica cara ");
			hql.append("	       inner join prodDet.detalheCaracteristica tamanho ");
			hql.append("	       where produto = prod ");
			hql.append("		   and cara.idCaracteristica = :idCaracteristicaTamanho ");
			params.put("idCaracteristicaTamanho", CaracteristicaEnum.TAMANHO.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tamanho.cdDetalheCaracteristica ", filter.getCdsDcTamanho(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}
		
		if (filter.possuiCdsSubTipo()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("		   inner join prodDet.caracteristica cara ");
			hql.append("	       inner join prodDet.detalheCaracteristica subTipo ");
			hql.append("	       where produto = prod ");
			hql.append("		   and cara.idCaracteristica = :idCaracteristicaSubTipo ");
			params.put("idCaracteristicaSubTipo", CaracteristicaEnum.SUB_TIPO.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("subTipo.cdDetalheCaracteristica ", filter.getCdsDcSubTipo(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}
		
		if (filter.possuiCdsTipoPelo()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("		   inner join prodDet.caracteristica cara ");
			hql.append("	       inner join prodDet.detalheCaracteristica tipoPelo ");
			hql.append("	       where produto = prod ");
			hql.append("		   and cara.idCaracteristica = :idCaracteristicaTipoPelo ");
			params.put("idCaracteristicaTipoPelo", CaracteristicaEnum.TIPO_PELO.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tipoPelo.cdDetalheCaracteristica ", filter.getCdsDcTipoPelo(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}
		
		if (filter.possuiCdsEspessura()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("		   inner join prodDet.caracteristica cara ");
			hql.append("	       inner join prodDet.detalheCaracteristica espessura ");
			hql.append("	       where produto = prod ");
			hql.append("		   and cara.idCaracteristica = :idCaracteristicaEspessura ");
			params.put("idCaracteristicaEspessura", CaracteristicaEnum.ESPESSURA.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("espessura.cdDetalheCaracteristica ", filter.getCdsDcEspessura(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}
		
		if (filter.possuiCdsArtigo()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("		   inner join prodDet.caracteristica cara ");
			hql.append("	       inner join prodDet.detalheCaracteristica artigo ");
			hql.append("	       where produto = prod ");
			hql.append("		   and cara.idCaracteristica = :idCaracteristicaArtigo ");
			params.put("idCaracteristicaArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("artigo.cdDetalheCaracteristica ", filter.getCdsDcArtigo(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}
		
		if (filter.possuiCdsEstadoPele()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("		   inner join prodDet.caracteristica cara ");
			hql.append("	       inner join prodDet.detalheCaracteristica estadoPele ");
			hql.append("	       where produto = prod ");
			hql.append("		   and cara.idCaracteristica = :idCaracteristicaEstadoPele ");
			params.put("idCaracteristicaEstadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("estadoPele.cdDetalheCaracteristica ", filter.getCdsDcEstadoPele(), false);
			hql.append(" and ").append(parser.hql()).append(") ");
		}
		
		// All parameters are named, so the map is run through namedQuery.
		List<MovimentoEstoque> result = namedQuery(hql.toString(), params);
			
		// Evita LazyInitialization do Hibernate
		for (MovimentoEstoque movimentoEstoque : result) {
			// BatchInitializerFactory picks an initializer based on the batch instance, which lets
			// each batch subtype load its own associations.
			BatchInitializerFactory.getInitializer(movimentoEstoque.getBatch())
				.initialize(movimentoEstoque.getBatch());

			initialize(movimentoEstoque.getBatch().getProduto().getProdutosDetalhes());
			initialize(movimentoEstoque.getOperacaoEstoque());
			initialize(movimentoEstoque.getLocalizacaoEstoque());
			initialize(movimentoEstoque.getEmpresa());
			
			for (ProdutoDetalhe produtoDetalhe : movimentoEstoque.getBatch().getProduto().getProdutosDetalhes()) {
				initialize(produtoDetalhe.getCaracteristica());
				initialize(produtoDetalhe.getDetalheCaracteristica());
				// A detail's parent is initialized only when one exists, because top-level details
				// have none.
				if (produtoDetalhe.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null) {
					initialize(produtoDetalhe.getDetalheCaracteristica().getDetalheCaracteristicaPai());
				}
			}	                    
		}
		
		return result;
	}
	
	/**
	 * Finds the production order whose opening item used the given movement as its output. The
	 * order's type, company and year letter are initialized only when one is found; otherwise null
	 * is returned.
	 */
	public OrdemProducao getOpDestino(Integer idMovimentoEstoque){
		StringBuffer hql = new StringBuffer();
		hql.append("select  orpr ");
		hql.append("from AberturaOP as abop ");
		hql.append("inner join abop.ordemProducao as orpr ");
		hql.append("inner join abop.itensAbertura as itab ");
		hql.append("inner join itab.movimentoSaida as mosa ");
		hql.append("where mosa.idMovimentoEstoque = ? ");
	
		OrdemProducao result = (OrdemProducao) uniqueResult(hql.toString(), idMovimentoEstoque);
		
		if(result != null){
			initialize(result.getTipoOrdemProducao());
			initialize(result.getEmpresa());
			initialize(result.getLetraAno());
		}
		return result;
	}
	
	/**
	 * Returns chemical movements, dmCategoriaProduto 'Q', of one company within the date range.
	 * They are ordered by date, then dmMovimento, then id.
	 */
	public List<MovimentoEstoque> getMovimentosEstoqueQuimicos(Empresa empresa, LocalDate dtInicial, LocalDate dtFinal) {
		List<Object> params = new ArrayList<Object>();
		
		StringBuilder hql = new StringBuilder();
		hql.append("select mov from MovimentoEstoque as mov ");
		hql.append(" where mov.dtMovimento between ? and ? ");
		params.add(dtInicial);
		params.add(dtFinal);
		
		hql.append(" and mov.empresa.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		
		hql.append(" and mov.produto.dmCategoriaProduto = 'Q' ");
		
		hql.append(" order by mov.dtMovimento, mov.dmMovimento, mov.id ");
		List<MovimentoEstoque> movimentos = query(hql.toString(), params.toArray());

		return movimentos;
	}
	
	/**
	 * Returns chemical movements in the range whose product had no 'N' movement with
	 * dmOrigemMovimento 04, 06 or 07 in the same range. The subquery reuses the alias mov, so its
	 * conditions apply to its own rows. There are four positional parameters: the outer dates
	 * first, then the subquery dates.
	 */
	public List<MovimentoEstoque> getMovimentosEstoqueQuimicosSemMistura(LocalDate dtInicial, LocalDate dtFinal) {
		List<Object> params = new ArrayList<Object>();
		
		StringBuilder hql = new StringBuilder();
		hql.append("select mov from MovimentoEstoque as mov ");
		hql.append(" where mov.dtMovimento between ? and ? ");
		params.add(dtInicial);
		params.add(dtFinal);
		
		hql.append(" and mov.produto.dmCategoriaProduto = 'Q' ");
		hql.append(" and mov.produto.cdProduto not in( ");
		
		hql.append(" select distinct(mov.produto.cdProduto) from MovimentoEstoque as mov ");
		hql.append(" where 1=1 ");
		hql.append(" and mov.dmSituacao = 'N' ");
		hql.append(" and mov.dmOrigemMovimento in ('04', '06', '07' ) ");
		hql.append(" and mov.produto.dmCategoriaProduto = 'Q' ");
		hql.append(" and mov.dtMovimento between ? and ? ");
		
		params.add(dtInicial);
		params.add(dtFinal);
		
		hql.append(") ");
		
		hql.append(" order by mov.produto.cdProduto, mov.dtMovimento, mov.dmMovimento ");
		List<MovimentoEstoque> movimentos = query(hql.toString(), params.toArray());

		return movimentos;
	}
	
	/**
	 * The complement of the method above: products that did have such a movement. Here the outer
	 * rows are also limited to dmSituacao 'N', and the results are ordered by date before product.
	 */
	public List<MovimentoEstoque> getMovimentosEstoqueQuimicosMistura(LocalDate dtInicial, LocalDate dtFinal) {
		List<Object> params = new ArrayList<Object>();
		
		StringBuilder hql = new StringBuilder();
		hql.append("select mov from MovimentoEstoque as mov ");
		hql.append(" where mov.dtMovimento between ? and ? ");
		params.add(dtInicial);
		params.add(dtFinal);
		
		hql.append(" and mov.produto.dmCategoriaProduto = 'Q' ");
		
		hql.append(" and mov.dmSituacao = 'N' ");
		
		hql.append(" and mov.produto.cdProduto in( ");
		
		hql.append(" select distinct(mov.produto.cdProduto) from MovimentoEstoque as mov ");
		hql.append(" where 1=1 ");
		hql.append(" and mov.dmSituacao = 'N' ");
		hql.append(" and mov.dmOrigemMovimento in ('04', '06', '07' ) ");
		hql.append(" and mov.produto.dmCategoriaProduto = 'Q' ");
		hql.append(" and mov.dtMovimento between ? and ? ");
		
		params.add(dtInicial);
		params.add(dtFinal);
				
		hql.append(") ");
		
		hql.append(" order by mov.dtMovimento, mov.produto.cdProduto, mov.dmMovimento ");
		List<MovimentoEstoque> movimentos = query(hql.toString(), params.toArray());

		return movimentos;
	}
	
	/**
	 * Starts from the cost-lot movement's weighing order row, then collects every stock movement
	 * linked to an item of that weighing.
	 */
	public List<MovimentoEstoque> getMovimentosEstoqueFromMovimentoLoteCusto(MovimentoLoteCusto movimentoLoteCusto) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select moes from PesagemItem as peit ");
		hql.append("join peit.pesagensItensMovimentos as peim ");
		hql.append("join peit.pesagem as pesa ");
		hql.append("join pesa.pesagensOrdensProducoes as peop ");
		hql.append(", MovimentoLoteCusto as mlcop ");
		hql.append(", MovimentoEstoque as moes ");
		
		hql.append("where 1=1 ");
		hql.append("and mlcop.pesagemOrdemProducao.idPesagemOrdemProducao = peop.idPesagemOrdemProducao ");
		hql.append("and mlcop.idMovimentoLoteCusto = ? ");
		params.add(movimentoLoteCusto.getIdMovimentoLoteCusto());
		hql.append("and moes.idMovimentoEstoque = peim.idMovimentoEstoque ");

		List<MovimentoEstoque> movimentosEstoques = query(hql.toString(), params.toArray());

		return movimentosEstoques;
	}
	
	/**
	 * Returns the consumption movement of the cost lot's mixture item. It is run as a unique
	 * result, so at most one movement is expected.
	 */
	public MovimentoEstoque getMovimentoEstoqueMisturaFromMovimentoLoteCusto(MovimentoLoteCusto movimentoLoteCusto) {
		List<Object> params = new ArrayList<Object>();
		
		StringBuilder hql = new StringBuilder();
		hql.append("select cmim ");
		hql.append("from MovimentoLoteCusto as mlcop  ");
		
		hql.append("join mlcop.consumoMisturaItem as cmi ");
		hql.append("join cmi.consMisturasItensMovtos cmim ");
		
		hql.append("where mlcop.idMovimentoLoteCusto = ? ");
		params.add(movimentoLoteCusto.getIdMovimentoLoteCusto());
		MovimentoEstoque movimentoEstoque = (MovimentoEstoque) uniqueResult(hql.toString(), params.toArray());

		return movimentoEstoque;
	}
	
	
	/**
	 * Adds up, for the cost lot's index, the currency values of the weighing's 'N' movements,
	 * counting entries ('E') as negative. Example: outputs of 100 and entries of 30 give 70. With
	 * no matching rows the sum is null, and null is returned.
	 */
	public Double getValorTotalDosMovimentosEstoqueDeMovimentoLoteCusto(MovimentoLoteCusto movimentoLoteCusto) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append("select sum(CASE WHEN moes.dmMovimento ='E' THEN -memo.vlMovimento ELSE memo.vlMovimento END) as valor  ");
		
		hql.append("from PesagemItem as peit ");
		hql.append("join peit.pesagensItensMovimentos as peim ");
		hql.append("join peit.pesagem as pesa ");
		hql.append("join pesa.pesagensOrdensProducoes as peop ");
		hql.append(", MovimentoLoteCusto as mlcop ");
		hql.append(", MovimentoEstoque as moes ");
		hql.append(", MovimentoEstoqueMoeda as memo ");

		hql.append("where 1=1 ");
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and mlcop.pesagemOrdemProducao.idPesagemOrdemProducao = peop.idPesagemOrdemProducao ");
		hql.append("and mlcop.idMovimentoLoteCusto = ? ");
		params.add(movimentoLoteCusto.getIdMovimentoLoteCusto());
		hql.append("and moes.idMovimentoEstoque = peim.idMovimentoEstoque ");
		hql.append("and memo.movimentoEstoque.idMovimentoEstoque = moes.idMovimentoEstoque  ");
		hql.append("and memo.parametroIndexador.idParametroIndexador = mlcop.indiceEconomico.idIndiceEconomico ");

		Double result = (Double) uniqueResult(hql.toString(), params.toArray());

		return result;
	}
	
	/**
	 * Adds up, for one index, the values of the output ('S') movements with status 'N' that share
	 * the entry's document number, leaving out the mixture product itself. Returns null when no
	 * rows match.
	 */
	public Double getValorTotalDeMovimentosDeSaidaParaEntradaEmMistura(MovimentoEstoque movimentoEntradaMistura, IndiceEconomico indiceEconomico) {
		List<Object> params = new ArrayList<Object>();
		Produto produtoMistura = movimentoEntradaMistura.getProduto();
		String nrDocumento = movimentoEntradaMistura.getNrDocumento();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select sum(memo.vlMovimento)  ");
		
		hql.append("from  ");
		hql.append("MovimentoEstoque as moes, ");
		hql.append("MovimentoEstoqueMoeda as memo ");

		hql.append("where 1=1 ");
		hql.append("and memo.movimentoEstoque.idMovimentoEstoque = moes.idMovimentoEstoque ");
		hql.append("and memo.parametroIndexador.idParametroIndexador = ? ");	
		params.add(indiceEconomico.getIdIndiceEconomico());
			
		hql.append("and moes.nrDocumento = ? ");
		params.add(nrDocumento);
		
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and moes.dmMovimento = 'S' ");
		hql.append("and moes.produto.cdProduto <> ? ");
		params.add(produtoMistura.getCdProduto());
		
		Double result = (Double) uniqueResult(hql.toString(), params.toArray());

		return result;
	}
	
	/**
	 * Returns the movements of every mixture item whose formula includes the given movement, but
	 * only while that movement has dmSituacao 'N'.
	 */
	public List<MovimentoEstoque> getMovimentosEstoqueRelacionadosMistura(MovimentoEstoque movimentoEstoque) {
		List<Object> params = new ArrayList<Object>();
		 StringBuilder hql = new StringBuilder();
		 hql.append("select moes from MisturaItem as miit ");
		 hql.append("inner join miit.misturasItensMovimentos as moes ");
		 hql.append("where miit.idMisturaItem in ( ");
			hql.append("select miit.idMisturaItem from MisturaItem as miit ");
			hql.append("inner join miit.misturaFormula as mifo ");
			hql.append("inner join mifo.misturasFormulasMovtos as moes ");
			hql.append("where moes.idMovimentoEstoque = ? ");
			params.add(movimentoEstoque.getIdMovimentoEstoque());
			hql.append("and moes.dmSituacao = 'N' ");
		 hql.append(") ");
		 List<MovimentoEstoque> result = query(hql.toString(), params.toArray());
		return result;		
	}
	
	/**
	 * Every MovimentoEstoque saved through this class gets the current username, but only when a
	 * request is active and its context has a username. All other objects go straight to the
	 * parent save.
	 */
	public void save(Object obj) {

		if (obj instanceof MovimentoEstoque) {
			MovimentoEstoque movimentoEstoque = (MovimentoEstoque) obj;
			if (!Request.getCurrentRequest().isEmpty()) {
				if (Request.getCurrentContext().getUsername() != null) {
					movimentoEstoque.setUsuarioStamp(Request.getCurrentContext().getUsername());
				}
			}
		}
		super.save(obj);
	}

	/**
	 * Returns the movements whose item belongs to the given product movement, matched by its id.
	 */
	public List<MovimentoEstoque> queryMovimentosEstoqueFromMovimentacaoProduto(
			MovimentacaoProduto movimentacaoProduto) {
		StringBuilder hql = new StringBuilder();
		hql.append("select moes from MovimentoEstoque as moes ");
		hql.append(" inner join moes.movimentacaoProdutoItem as mpit ");
		hql.append(" inner join mpit.movimentacaoProduto as mopr ");
		hql.append(" where mopr.idMovimentacaoProduto = ? ");
		List<MovimentoEstoque> result = query(hql.toString(), movimentacaoProduto.getIdMovimentacaoProduto());
		
		return result;
		
	}

	/**
	 * Passes through the overriding save; a link is not a MovimentoEstoque, so nothing is stamped
	 * on it.
	 */
	@Override
	public void saveMovimentoEstoqueReferenciado(MovimentoEstoqueReferenciado movimentosEstoqueReferenciado) {
		save(movimentosEstoqueReferenciado);		
	}
	
	/**
	 * Returns false for a group with a null code without running a query. Otherwise it counts 'N'
	 * movements of products in that group.
	 */
	public boolean existsMovimentoEstoqueWithGrupoProduto(GrupoProduto grupoProduto) {
		if (grupoProduto.getCdGrupoProduto() == null) {
			return false;
		}
		
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select count(moes)  ");
		hql.append(" from MovimentoEstoque moes ");
		hql.append(" inner join moes.produto prod ");
		hql.append(" inner join prod.grupoProduto grpr ");
		hql.append(" where grpr.cdGrupoProduto = :cdGrupoProduto ", grupoProduto.getCdGrupoProduto());
		hql.append(" and moes.dmSituacao = 'N' ");
		
		Number count = (Number) uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return (count != null && count.longValue() > 0);
	}

	/**
	 * The exists subquery keeps each movement once, even when it is linked to the expedient lot
	 * more than once.
	 */
	@Override
	public List<MovimentoEstoque> getMovimentoEstoqueFromLoteExpediente(LoteExpediente loteExpediente) {
		StringBuffer hql = new StringBuffer();
		
		List<Object> params = new ArrayList<>();
	
		hql.append("select moes ");
		hql.append("from MovimentoEstoque moes ");
		hql.append("where exists( ");
		hql.append("	select 1 ");
		hql.append("	from LoteExpediente loex ");
		hql.append("	inner join loex.movimentosEstoquesLotesExpedientes moesLoex ");
		hql.append("    inner join moesLoex.movimentoEstoque moes1 ");
		hql.append("	where loex.idLoteExpediente = ? ");
		params.add(loteExpediente.getIdLoteExpediente());
		hql.append("	and moes1.idMovimentoEstoque = moes.idMovimentoEstoque ");
		hql.append(") ");
		
		return query(hql.toString(), params.toArray());
	}
	
	/**
	 * Returns true when at least one entry ('E') movement exists for this product and chemical
	 * batch, whatever its dmSituacao.
	 */
	@Override
	public boolean verificaExistenciaMovimentoParaProdutoChemicalBatch(Produto produto, ChemicalBatch chemicalBatch) {
		DetachedCriteria crit = DetachedCriteria.forClass(MovimentoEstoque.class);
		crit.add(Restrictions.eq("produto", produto));
		crit.add(Restrictions.eq("chemicalBatch", chemicalBatch));
		crit.add(Restrictions.eq("dmMovimento", "E"));
		crit.setProjection(Projections.rowCount());
		Number result = (Number) uniqueResultByDetachedCriteria(crit);
		
		return (result != null && result.longValue() > 0);

	}
	
}
