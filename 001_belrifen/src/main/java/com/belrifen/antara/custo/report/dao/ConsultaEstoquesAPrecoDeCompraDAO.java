/*
 * Computes stock balances for a stock balance report. It sums each movement's signed quantities up
 * to a cutoff date, grouped per location, batch and product, and keeps only groups whose piece
 * balance is not zero. `query` builds the HQL and its `parameters` map side by side: each named
 * placeholder that is appended comes with a matching put. After running the query it calls
 * `selectProdutos`, which swaps each view's product for one loaded with its details. It then calls
 * `initializeResult`, which walks products, batches, production orders and lots and forces their
 * lazy associations to load.
 */
package com.belrifen.antara.custo.report.dao;

import com.belrifen.antara.custo.report.filter.EstoqueAPrecoDeCompraFilter;
import com.belrifen.antara.custo.report.view.EstoqueAPrecoDeCompraView;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.LetraAno;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@AntaraService
public class ConsultaEstoquesAPrecoDeCompraDAO extends HibernateDaoManager {

	public List<EstoqueAPrecoDeCompraView> query(EstoqueAPrecoDeCompraFilter filter){
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		// Entries ('E') add and exits ('S') subtract, and a movement whose dmAtualizaQtde is not
		// 'S' counts as 0. For example, E 10, S 3 and a flagged-off E 5 give 7 pieces.
		hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S' "); 
		hql.append("	THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("		WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ");
		hql.append("		ELSE 0 ");
		hql.append("	END) as qtPeles ");
		// The same signed sum is applied to the managerial quantity, but only the piece sum is
		// tested in HAVING.
		hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("			WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer END) ");
		hql.append("		 	ELSE 0 ");
		hql.append("	 	END) as qtGerencial ");
		// dtSaldo is the latest movement date that falls within the cutoff.
		hql.append("	,max(moes.dtMovimento) as dtSaldo ");
		hql.append("	,prod as produto "); 
		hql.append("	,batc as batch ");
		hql.append("	,loes as localizacaoEstoque ");
		hql.append(" from MovimentoEstoque as moes  ");
		hql.append("	inner join moes.localizacaoEstoque as loes  ");
		hql.append("	inner join moes.batch as batc ");
		hql.append("	inner join loes.empresa as empr ");
		hql.append("	inner join batc.produto as prod  ");
		// These fetch joins load the related entities together with the selected ones, and each
		// fetched alias also appears in the group by below.
		hql.append("	left join fetch prod.grupoProduto as grpr ");
		hql.append("	left join fetch prod.unidadeMedida as unme ");
		hql.append("	left join fetch prod.unidadeMedidaGerencial as unmeGer ");
		hql.append("	left join fetch batc.ordemProducao as orpr ");
		hql.append("	left join fetch orpr.tipoOrdemProducao as tiop ");
		hql.append("	left join fetch orpr.empresa as emop ");
		hql.append("	left join fetch orpr.letraAno as lean ");
		hql.append("	left join fetch batc.loteExpediente as loex ");
		hql.append("	left join fetch loex.expediente as expe ");
		hql.append("	left join fetch expe.pessoaFornecedor as pefo ");	
		hql.append("	left join fetch expe.empresa as emex ");
		// The origin batch and its order are joined without fetching only so that the production
		// order filter can match batches derived from that order.
		hql.append("    left join batc.batchOrigem as batchOrigem ");
		hql.append("    left join batchOrigem.ordemProducao as opOrigem ");
		// Company, the inclusive cutoff date and the own/third-party stock type always apply, and
		// the filter supplies each of their values.
		hql.append(" where empr = :empresa ");
		parameters.put("empresa", filter.getEmpresa());
		hql.append("	and moes.dtMovimento <= :dtMovimento ");
		parameters.put("dtMovimento", filter.getDtSaldo());
		hql.append("	and loes.proprioTerceiro = :proprioTerceiro ");
		parameters.put("proprioTerceiro", filter.getTipoEstoque());
		
		 // A location id range is converted by `HQLRangeParser` into HQL text that is appended
		 // directly, so it adds no entry to `parameters`.
		 if (StrUtil.validateString(filter.getIdsLocalizacoesEstoques())) {
	            HQLRangeParser parser = new HQLRangeParser();
	            parser.parse("loes.idLocalizacaoEstoque", filter.getIdsLocalizacoesEstoques(), false);
	            hql.append(" and ").append(parser.hql()).append(" ");
	        }
	        if (filter.getProduto() != null) {
				hql.append("	and prod = :produto ");
				parameters.put("produto", filter.getProduto());
			}				
			if (filter.getVolume() != null) {
				hql.append("	and batc.volume = :volume ");
				parameters.put("volume", filter.getVolume());
			}		
			if (filter.getOrdemProducao() != null) {
			    // A batch qualifies if its own order or its origin batch's order is the requested
			    // one.
			    hql.append("	and (orpr = :ordemProducao or opOrigem = :ordemProducao) ");
			    parameters.put("ordemProducao", filter.getOrdemProducao());
			}		
			if (filter.getLoteExpediente() != null) {
				hql.append("	and loex = :loteExpediente ");
				parameters.put("loteExpediente", filter.getLoteExpediente());
			}							
			if (filter.getBatch() != null) {
				hql.append("	and batc = :batch ");
				parameters.put("batch", filter.getBatch());
			}					
			// Each detail adds its own subquery, so a product must have every selected detail. For
			// example, ids {4, 9} bind idDetalhe1 and idDetalhe2 in the set's iteration order.
			if (filter.possuiDetalhes()) {
				// one subquery per detail, each with its own numbered parameter
				Integer parameterNameAdd = 1;
				Set<Integer> idsDetalhes = filter.getIdsDetalhes();
				for (Integer idDetalhe : idsDetalhes) {
					hql.append(" and prod.cdProduto in (select prod2.cdProduto from ProdutoDetalhe as prde2 inner join prde2.produto as prod2 inner join prde2.detalheCaracteristica as deca2 " +
							"where deca2.idDetalheCaracteristica = :idDetalhe" + parameterNameAdd + " ) ");
					parameters.put("idDetalhe" + parameterNameAdd, idDetalhe);
					parameterNameAdd++;
				}

			}		

			if(filter.getPais() != null) {
				// Each side passes when the lot or the order is absent, and a present lot or order
				// must match the country.
				hql.append("	and ((expe is null or expe.pais = :pais ) and (orpr is null or orpr.pais = :pais )) ");
				parameters.put("pais", filter.getPais());
			}

			if (filter.getFornecedor() != null) {
				// Batches that have no purchase lot are kept whatever the supplier filter is.
				hql.append("	and (expe is null or expe.pessoaFornecedor = :pessoaFornecedor ) ");
				parameters.put("pessoaFornecedor", filter.getFornecedor());
			}			
			
			// Because whole entities are selected, every selected or fetch-joined entity alias
			// gets a fragment here, and the fragments are separated by commas with none after the
			// last; a new fetch join needs a matching entry.
			hql.append(" group by ");
			hql.append(createGroupByForBean(LocalizacaoEstoque.class, "loes")).append(",");
			hql.append(createGroupByForBean(Produto.class, "prod")).append(",");
			hql.append(createGroupByForBean(GrupoProduto.class, "grpr")).append(",");
			hql.append(createGroupByForBean(Batch.class, "batc")).append(",");
			hql.append(createGroupByForBean(OrdemProducao.class, "orpr")).append(",");
			hql.append(createGroupByForBean(UnidadeMedida.class, "unme")).append(",");
			hql.append(createGroupByForBean(UnidadeMedida.class, "unmeGer")).append(",");
			hql.append(createGroupByForBean(TipoOrdemProducao.class, "tiop")).append(",");
			hql.append(createGroupByForBean(Empresa.class, "emop")).append(",");
			hql.append(createGroupByForBean(Empresa.class, "emex")).append(",");
			hql.append(createGroupByForBean(LetraAno.class, "lean")).append(",");
			hql.append(createGroupByForBean(LoteExpediente.class, "loex")).append(",");
			hql.append(createGroupByForBean(Expediente.class, "expe")).append(",");
			hql.append(createGroupByForBean(Pessoa.class, "pefo"));	
			
			// This repeats the piece-sum expression so that groups with a zero piece balance are
			// dropped, even when their managerial quantity is not zero.
			hql.append("having	(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("		            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("			                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("			              END) ");
			hql.append("		            ELSE 0 ");
			hql.append("		       END) != 0 )");
			

			// `selectProdutos` runs before `initializeResult`, so the initialization walks the
			// replacement products.
			List<EstoqueAPrecoDeCompraView> result = namedQuery(EstoqueAPrecoDeCompraView.class, hql.toString(), parameters);
			selectProdutos(result);
			initializeResult(result);
			return result;
	}
	
	
	
	
	
	/**
	 * Collects the distinct product codes and loads those products in one query, together with
	 * their units, details, characteristics and group. Each view whose product equals a loaded
	 * product gets the loaded instance. An empty result skips the query. Because of the inner
	 * joins, a product without details or without a managerial unit is not returned and keeps its
	 * original instance.
	 */
	private void selectProdutos(List<EstoqueAPrecoDeCompraView> result) {

		Set<String> cdsProdutos = new HashSet<>();
		for (EstoqueAPrecoDeCompraView view : result) {
			cdsProdutos.add(view.getProduto().getCdProduto());
		}

		if (cdsProdutos.size() > 0) {

			Map<String, Object> parametros = new HashMap<>();			

			StringBuffer hql = new StringBuffer();

			hql.append("select distinct prod ");
			hql.append("from Produto as prod ");
			hql.append("inner join fetch prod.unidadeMedida unme ");
			hql.append("inner join fetch prod.unidadeMedidaGerencial unmg ");
			hql.append("inner join fetch prod.produtosDetalhes prde ");
			hql.append("inner join fetch prde.caracteristica cara ");
			hql.append("inner join fetch prde.detalheCaracteristica deca ");
			hql.append("left  join fetch prod.grupoProduto grpr ");			
			hql.append("where 1=1");
			
			// The collected codes are handed to `HQLUtil.hugeInHQL` together with the buffer and
			// the parametros map that the next query runs with.
			HQLUtil.hugeInHQL(new ArrayList(cdsProdutos), "prod.cdProduto", hql, parametros);

			List<Produto>  prods = namedQuery(hql.toString(), parametros);

			// replace each view's product with the fully fetched instance
			for(EstoqueAPrecoDeCompraView view : result) {

				for(Produto produto : prods) {

					if(produto.equals(view.getProduto())) {
						view.setProduto(produto);
					}
				}
			}
		}
	}

	/**
	 * For each view, this loads the product's class and units. It then loads each non-null
	 * characteristic detail of the batch's product (artigo, cor, animalBase, estadoPele, classe),
	 * with its characteristic and company entries. Finally it runs the factory's initializer for
	 * the batch type and then `initializeBatch`.
	 */
	private void initializeResult(List<EstoqueAPrecoDeCompraView> result) {
		
		for(EstoqueAPrecoDeCompraView view : result) {			
			initialize(view.getProduto().getClasse());
			initialize(view.getProduto().getUnidadeMedida());
			initialize(view.getProduto().getUnidadeMedidaGerencial());
			
			if (view.getBatch().getProduto().getArtigo() != null) { 
			    initialize(view.getBatch().getProduto().getArtigo().getCaracteristica());
	            initializeDetalhe(view.getBatch().getProduto().getArtigo());
			}
			if (view.getBatch().getProduto().getCor() != null) {
			    initialize(view.getBatch().getProduto().getCor().getCaracteristica());
	            initializeDetalhe(view.getBatch().getProduto().getCor());
			}
			if (view.getBatch().getProduto().getAnimalBase()!= null) {
			    initialize(view.getBatch().getProduto().getAnimalBase().getCaracteristica());
	            initializeDetalhe(view.getBatch().getProduto().getAnimalBase());
			}
			if (view.getBatch().getProduto().getEstadoPele()!= null) { 
			    initialize(view.getBatch().getProduto().getEstadoPele().getCaracteristica());
	            initializeDetalhe(view.getBatch().getProduto().getEstadoPele());
			}
			
			if (view.getBatch().getProduto().getClasse() != null) { 
			    initialize(view.getBatch().getProduto().getClasse().getCaracteristica());
			    initializeDetalhe(view.getBatch().getProduto().getClasse());
			}			
			
			BatchInitializerFactory.getInitializer(view.getBatch()).initialize(view.getBatch());
			
			initializeBatch(view.getBatch());
		}
	}
	
	/**
	 * A volume batch that has an origin recurses into that origin until it reaches an order batch,
	 * a lot batch, or a batch that matches none of the three cases, which loads nothing more.
	 */
	private void initializeBatch(Batch batch) {				
		if (batch instanceof VolumeBatch && ((VolumeBatch) batch).getBatchOrigem() != null) {
			initializeBatch(((VolumeBatch) batch).getBatchOrigem());
		} else if (batch instanceof OrdemProducaoBatch) {			
			initializeOpBatch((OrdemProducaoBatch) batch);
		} else if (batch instanceof LoteExpedienteBatch) {
			initializeLoteExpedienteBatch((LoteExpedienteBatch) batch);
		}	
	}
	
	private void initializeLoteExpedienteBatch(LoteExpedienteBatch batch) {			
		LoteExpediente loex = batch.getLoteExpediente();
		initialize(loex.getPais());		 
	}
	
	/**
	 * Loads the order's own characteristic details, details of the order's product, the skin state
	 * of each opening item, and the supplier of each traceability entry, and then the order's year
	 * letter, company, type and country. The opening item loop and the traceability loop run only
	 * when the opening and its item list are both non-null.
	 */
	private void initializeOpBatch(OrdemProducaoBatch batch) {
		OrdemProducao op = batch.getOrdemProducao();
		if(op.getArtigo() != null) { 
		    initialize(op.getArtigo().getCaracteristica());
			initializeDetalhe(op.getArtigo());
		}
		if(op.getCor() != null) {
		    initialize(op.getCor().getCaracteristica());
			initializeDetalhe(op.getCor());
		}
		if(op.getAnimalBase() != null) {
			initializeDetalhe(op.getAnimalBase());
			initialize(op.getAnimalBase().getCaracteristica());
		}
		if(op.getEstadoPeleInicial() != null) {
			initializeDetalhe(op.getEstadoPeleInicial());
			initialize(op.getEstadoPeleInicial().getCaracteristica());
		}			
		if(op.getProduto() != null) {
			if(op.getProduto().getArtigo() != null) {
				initialize(op.getProduto().getArtigo());				
			}
			if(op.getProduto().getCor() != null) {
				initializeDetalhe(op.getProduto().getCor());
			}			
			if(op.getProduto().getAnimalBase() != null) {
				initializeDetalhe(op.getProduto().getAnimalBase());
			}
			if(op.getProduto().getClasse() != null) {
				initializeDetalhe(op.getProduto().getClasse());
			}
		}		
		if (op.getAberturaOP() != null && op.getAberturaOP().getItensAbertura() != null){
			for(ItemAberturaOP itab : op.getAberturaOP().getItensAbertura()) {     
				initialize(itab.getProduto().getEstadoPele());	 
			}
			for (BatchRastreabilidade opRastreabilidade : op.getAberturaOP().getOrdemProducaoBatch().getRastreabilidade()) {
				initialize(opRastreabilidade.getLoteExpediente().getPessoaFornecedor());
			}
		}		
		initialize(op.getLetraAno());
		initialize(op.getEmpresa());
		initialize(op.getTipoOrdemProducao());
		initialize(op.getPais());
	}
	
	/**
	 * A detail with a null company list is skipped; otherwise, each entry's company is loaded.
	 */
	public void initializeDetalhe(DetalheCaracteristica detalhe) throws AntaraException {
		if (detalhe.getDetalhesEmpresas() != null) {
			for (DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas()) {
				initialize(detalheEmpresa.getEmpresa());
			}
		}
	}
	
}
