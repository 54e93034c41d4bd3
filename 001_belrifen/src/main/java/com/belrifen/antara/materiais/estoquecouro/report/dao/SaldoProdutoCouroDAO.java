/*
 * Computes leather stock balances from stock movements with two HQL queries. Each query is built
 * as text in a StringBuffer, with a map of named parameters filled in beside it, and optional
 * clauses come from the filter's possui... checks. querySaldoProdutoCouro returns one row per
 * batch, product and location holding whole entities, then walks their lazy associations,
 * including the batch and its origin chain. consultaSaldoCouroProduto returns a flat summary by
 * product code and location code. Both queries turn the location range text into ids through
 * LocalizacaoEstoqueBO. Each ":name" appended to the HQL needs a matching key put into the map.
 */
package com.belrifen.antara.materiais.estoquecouro.report.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.report.AbstractSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoque.report.ReportSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.ResumoSaldoCouro;
import com.belrifen.antara.materiais.estoquecouro.report.ConsultaSaldoProdutoCouroDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class SaldoProdutoCouroDAO extends HibernateDaoManager {
		
	/**
	 * Injected business object, used only by getFaixaLocalizacoes to turn the filter's location
	 * range text into a string of location ids for the company.
	 */
	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	
	/**
	 * Consulta o saldo por batch, produto e localização de estoque,
	 * inicializando as associações usadas no relatório.
	 */
	@SuppressWarnings("unchecked")
	public List<ConsultaSaldoProdutoCouroDTO> querySaldoProdutoCouro(AbstractSaldoProdutoFilter filter) {
		
		// Keys must match the ":name" placeholders appended to hql. A clause added without its
		// put, or a put without its clause, makes the query fail when parameters are bound.
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("	select batch as batch ");
		hql.append("    ,prod as produto ");
		hql.append("	,loes as localizacaoEstoque ");
			// Signed balance: entries add and exits subtract, and movements whose dmAtualizaQtde
			// is not 'S' add 0. Example: entry 10, exit 4 and a non-updating entry 3 give 10 - 4 +
			// 0 = 6. For any other dmMovimento the inner CASE yields null, which SUM skips.
			hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("			END) ");
			hql.append("		ELSE 0 ");
			hql.append("		END) as qtEstoque ");		
			// Same signed rule as qtEstoque, applied to the managerial quantity qtMovimentoGer.
			hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
			hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
			hql.append("			END) ");
			hql.append("		ELSE 0 ");
			hql.append("		END) as qtEstoqueGer ");
		hql.append("	 ");		
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		// Left joins keep movements that have no batch, and these rows return a null batch. When
		// the OP, lot, volume or batch filters below compare these aliases with a value, rows with
		// no batch fail the comparison and drop out.
		hql.append("left join moes.batch as batch ");
		hql.append("left join batch.ordemProducao as orpr ");
		hql.append("left join orpr.tipoOrdemProducao tipoOp ");
		hql.append("left join batch.loteExpediente as lote ");
		hql.append("left join batch.volume as volu ");
		hql.append("left join batch.batchOrigem as batchOrigem ");
		// Only movements with dmSituacao 'N' up to and including dtSaldo count, so the result is
		// the balance as of that date.
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("and prod.dmControlaEstoque = 'S' ");
		hql.append("and empr = :empresa ");
			parameters.put("empresa", filter.getEmpresa());
		hql.append("and moes.dtMovimento <= :dtSaldo ");
			parameters.put("dtSaldo", filter.getDtSaldo());
		if (filter.possuiOP()) {
			hql.append("and orpr = :ordemProducao ");
				parameters.put("ordemProducao", filter.getOrdemProducao());
		}
		// Only whether cdFase is filled matters here. The value bound is always the fixed string
		// "3", and the text of cdFase is never used.
		if(!StringUtils.isEmpty(filter.getCdFase()))
		{
		  hql.append(" and tipoOp.dmTipoFaseOp = :dmTipoFaseOp ");
		  parameters.put("dmTipoFaseOp", "3");
		}
		
		
		if (filter.possuiLoteExpediente()) {
			hql.append("and lote = :loteExpediente ");
				parameters.put("loteExpediente", filter.getLoteExpediente());
		}
		
		if (filter.possuiVolume()) {
			hql.append("and volu = :volume ");
				parameters.put("volume", filter.getVolume());
		}
		
		if (filter.possuiBatch()) {
			hql.append(" and batch = :batch ");
				parameters.put("batch", filter.getBatch());
		}
		// HQLRangeParser turns the group range text into a condition on grpr.cdGrupoProduto, and
		// its hql() is appended after " and ".
		if (StringUtils.isNotBlank(filter.getGruposProdutos())) {
			HQLRangeParser parserGrupoProduto = new HQLRangeParser();
			parserGrupoProduto.parse("grpr.cdGrupoProduto", filter.getGruposProdutos(), true);
			hql.append(" and ").append(parserGrupoProduto.hql());			
		}		
		
		// The category filter applies only when no product codes are given. Once product codes are
		// present they take its place and the category is ignored.
		if(!filter.possuiProduto()  && filter.possuiDmCategoriaProduto()) {
			hql.append(" and prod.dmCategoriaProduto = :dmCategoriaProduto ");
			parameters.put("dmCategoriaProduto", filter.getDmCategoriaProduto());
		}

		if (filter.possuiProduto()) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getProdutos(), false);
			hql.append(" and ").append(parser.hql());			
		}
		
		// If the range resolves to a null or empty id list, no location condition is added, and
		// every location of the company stays in the result.
		if (filter.possuiLocalizacaoEstoque()) {
			List<Integer> faixaLocalizacoes = getFaixaLocalizacoes(filter);
			
			if (faixaLocalizacoes != null && faixaLocalizacoes.size() > 0) {
				// hugeInHQL is given both the hql buffer and the parameter map, so it builds the
				// id condition for loes.idLocalizacaoEstoque into the same query.
				HQLUtil.hugeInHQL(faixaLocalizacoes, "loes.idLocalizacaoEstoque", hql, parameters);
			} 
		}
		
		if (filter.possuiUnidadeMedida()) {
			hql.append(" and prod.unidadeMedida = :unidadeMedida ");
				parameters.put("unidadeMedida", filter.getUnidadeMedida());
		}
		
		if (filter.possuiInternoExterno()) {
			hql.append(" and loes.internoExterno = :internoExterno ");
				parameters.put("internoExterno", filter.getInternoExterno());
		}
		
		if (filter.possuiProprioTerceiro()) {
			hql.append(" and loes.proprioTerceiro = :proprioTerceiro ");
				parameters.put("proprioTerceiro", filter.getProprioTerceiro());
		}
		
		if (filter.possuiUnidadeMedidaGer()) {
			hql.append(" and prod.unidadeMedidaGerencial = :unidadeMedidaGer ");
				parameters.put("unidadeMedidaGer", filter.getUnidadeMedidaGer());
		}
		
		// Each characteristic filter adds an EXISTS subquery. It requires the product to have a
		// ProdutoDetalhe whose characteristic has the enum's id and whose detail code matches the
		// parsed range. Several filters are ANDed, so a product must satisfy all of them. The
		// aliases prodDet and produto are local to each subquery, but each parameter name
		// (idAnimalBase, idClasse, ...) must be distinct.
		if	(filter.possuiAnimalBase()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica animalBase ");
			hql.append("	       where produto = prod ");
			hql.append("           and animalBase.caracteristica.idCaracteristica = :idAnimalBase ");
				parameters.put("idAnimalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("animalBase.cdDetalheCaracteristica", filter.getAnimaisBases(), false);
			// The closing parenthesis ends the EXISTS opened above. The range condition must come
			// before it to stay inside the subquery.
			hql.append(" and ").append(parser.hql()).append(") ");	
		}
		
		if	(filter.possuiClasse()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica classe ");
			hql.append("	       where produto = prod ");
			hql.append("           and classe.caracteristica.idCaracteristica = :idClasse ");
				parameters.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("classe.cdDetalheCaracteristica", filter.getClasses(), false);
			hql.append(" and ").append(parser.hql()).append(") ");	
		}
		
		if	(filter.possuiCor()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica cor ");
			hql.append("	       where produto = prod ");
			hql.append("           and cor.caracteristica.idCaracteristica = :idCor ");
				parameters.put("idCor", CaracteristicaEnum.COR.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("cor.cdDetalheCaracteristica", filter.getCores(), false);
			hql.append(" and ").append(parser.hql()).append(") ");	
		}
		
		if	(filter.possuiTamanho()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica tamanho ");
			hql.append("	       where produto = prod ");
			hql.append("           and tamanho.caracteristica.idCaracteristica = :idTamanho ");
				parameters.put("idTamanho", CaracteristicaEnum.TAMANHO.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tamanho.cdDetalheCaracteristica", filter.getTamanhos(), false);
			hql.append(" and ").append(parser.hql()).append(") ");	
		}
		
		if	(filter.possuiSubTipo()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica subTipo ");
			hql.append("	       where produto = prod ");
			hql.append("           and subTipo.caracteristica.idCaracteristica = :idSubTipo ");
				parameters.put("idSubTipo", CaracteristicaEnum.SUB_TIPO.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("subTipo.cdDetalheCaracteristica", filter.getSubTipos(), false);
			hql.append(" and ").append(parser.hql()).append(") ");	
		}
		
		if	(filter.possuiTipoPelo()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica tipoPelo ");
			hql.append("	       where produto = prod ");
			hql.append("           and tipoPelo.caracteristica.idCaracteristica = :idTipoPelo ");
				parameters.put("idTipoPelo", CaracteristicaEnum.TIPO_PELO.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tipoPelo.cdDetalheCaracteristica", filter.getTiposPelos(), false);
			hql.append(" and ").append(parser.hql()).append(") ");	
		}
		
		if	(filter.possuiEspessura()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica espessura ");
			hql.append("	       where produto = prod ");
			hql.append("           and espessura.caracteristica.idCaracteristica = :idEspessura ");
				parameters.put("idEspessura", CaracteristicaEnum.ESPESSURA.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("espessura.cdDetalheCaracteristica", filter.getEspessuras(), false);
			hql.append(" and ").append(parser.hql()).append(") ");	
		}
		
		if	(filter.possuiArtigo()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica artigo ");
			hql.append("	       where produto = prod ");
			hql.append("           and artigo.caracteristica.idCaracteristica = :idArtigo ");
				parameters.put("idArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("artigo.cdDetalheCaracteristica", filter.getArtigos(), false);
			hql.append(" and ").append(parser.hql()).append(") ");	
		}
		
		if	(filter.possuiEstadoPele()) {
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica estadoPele ");
			hql.append("	       where produto = prod ");
			hql.append("           and estadoPele.caracteristica.idCaracteristica = :idEstadoPele ");
				parameters.put("idEstadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("estadoPele.cdDetalheCaracteristica", filter.getEstadosPeles(), false);
			hql.append(" and ").append(parser.hql()).append(") ");	
		}
		
		// All three selected entities are whole objects aggregated with SUM, so the query groups
		// by the columns createGroupByForBean produces for each of them. The comma separators go
		// between the three parts and not after the last.
		hql.append("group by ");
			hql.append(createGroupByForBean(Batch.class, "batch")).append(",");
			hql.append(createGroupByForBean(Produto.class, "prod")).append(",");
			hql.append(createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		
		// Drops combinations whose quantity balance is exactly zero and keeps negative balances.
		// Only qtEstoque is tested, so a row with zero qtEstoque but nonzero qtEstoqueGer is
		// dropped.
		hql.append("having	(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			              END) ");
		hql.append("		            ELSE 0 ");
		hql.append("		       END) != 0 )");			
		 
		
		// The select aliases batch, produto and localizacaoEstoque match the DTO getters read in
		// the loop below.
		List<ConsultaSaldoProdutoCouroDTO> saldos = namedQuery(ConsultaSaldoProdutoCouroDTO.class, hql.toString(), parameters);
		
		// For each row, forces loading of the associations the report reads: the location, both
		// product units, each product detail with its per-company entries and their companies,
		// then the batch through initializeBatch.
		for (ConsultaSaldoProdutoCouroDTO saldoDTO : saldos) {
			
			initialize(saldoDTO.getLocalizacaoEstoque());
			
			initialize(saldoDTO.getProduto().getUnidadeMedida());
			
			initialize(saldoDTO.getProduto().getUnidadeMedidaGerencial());
			
			// Product details are checked for emptiness before iteration, and each detail's
			// per-company list is checked the same way before it is walked.
			if( CollectionsUtil.isNotEmpty( saldoDTO.getProduto().getProdutosDetalhes() ) ) {
				
				for (ProdutoDetalhe produtoDetalhe : saldoDTO.getProduto().getProdutosDetalhes()) {
					
					initializeDetalhe(	produtoDetalhe.getDetalheCaracteristica() );	
					
					if( CollectionsUtil.isNotEmpty( produtoDetalhe.getDetalheCaracteristica().getDetalhesEmpresas() ) ) {
						
						for (DetalheCaracteristicaEmpresa detalheCaracteristicaEmpresa : produtoDetalhe.getDetalheCaracteristica().getDetalhesEmpresas()){
							initialize( detalheCaracteristicaEmpresa );
							initialize( detalheCaracteristicaEmpresa.getEmpresa() );
							initializeDetalhe( detalheCaracteristicaEmpresa.getDetalheCaracteristica() );	
						}
					}
				}
			}
			
			// The batch is null for movements without one, because of the left join.
			// initializeBatch does nothing in that case.
			Batch batch = saldoDTO.getBatch();
			initializeBatch(saldoDTO, batch);					
		}
		
		return saldos;
	}

	/**
	 * Picks the loading path by batch subtype. An OrdemProducaoBatch loads its traceability lots,
	 * their suppliers and details, and then its production order. A LoteExpedienteBatch loads its
	 * lot chain. A VolumeBatch recurses into its origin batch. Every non-null batch then goes
	 * through the factory initializer and the per-company loading of the product details.
	 */
	private void initializeBatch(ConsultaSaldoProdutoCouroDTO saldoDTO,
			Batch batch) {
		if (batch != null) {
			if (batch instanceof OrdemProducaoBatch) {
				OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) batch;
				
				// Each traceability entry is assumed to have a lot with an expediente, because the
				// getter chains run with no null checks.
				for( BatchRastreabilidade batchRastreabilidade : ordemProducaoBatch.getRastreabilidade() ) {
					
					initialize(batchRastreabilidade.getLoteExpediente().getExpediente().getPessoaFornecedor());
					initialize(batchRastreabilidade.getLoteExpediente().getPessoaFornecedor());
					initializeDetalhe(batchRastreabilidade.getLoteExpediente().getTipoAcabado());
					initializeDetalhe(batchRastreabilidade.getLoteExpediente().getAnimalBase());
					initializeDetalhe(batchRastreabilidade.getLoteExpediente().getCor());
				}

				initializeDetalhe(ordemProducaoBatch.getOrdemProducao().getTipoAcabado());
				initializeDetalhe(ordemProducaoBatch.getOrdemProducao().getAnimalBase());
				initializeDetalhe(ordemProducaoBatch.getOrdemProducao().getCor());
				
				initialize( ordemProducaoBatch.getOrdemProducao().toFormatedString() );
				initialize( ordemProducaoBatch.getOrdemProducao().getEmpresa() );
				initialize( ordemProducaoBatch.getOrdemProducao().getLetraAno() );
				initialize( ordemProducaoBatch.getOrdemProducao().getTipoOrdemProducao() );
			} else if (batch instanceof LoteExpedienteBatch) {
				LoteExpedienteBatch loteExpedienteBatch = (LoteExpedienteBatch) batch;
				initialize(loteExpedienteBatch.getLoteExpediente());
				initialize(loteExpedienteBatch.getLoteExpediente().getExpediente());
				initialize(loteExpedienteBatch.getLoteExpediente().getExpediente().getPessoaFornecedor());
				initialize(loteExpedienteBatch.getLoteExpediente().getPessoaFornecedor());
				initializeDetalhe(loteExpedienteBatch.getLoteExpediente().getTipoAcabado());
				initializeDetalhe(loteExpedienteBatch.getLoteExpediente().getAnimalBase());
				initializeDetalhe(loteExpedienteBatch.getLoteExpediente().getCor());	
			} else if (batch instanceof VolumeBatch) {
				VolumeBatch volumeBatch = (VolumeBatch) batch;
				
				// The origin batch is loaded by its factory initializer and then passed back into
				// initializeBatch. A chain of volumes is followed until it reaches a batch with no
				// origin or a batch that is not a volume.
				if (volumeBatch.getBatchOrigem() != null) {
					Batch batchOrigem = volumeBatch.getBatchOrigem();
					BatchInitializerFactory.getInitializer(batchOrigem).initialize(batchOrigem);		
					
					initializeBatch(saldoDTO, batchOrigem);	
				}
			}
			
			
			// Runs after the subtype-specific part for every non-null batch, including origin
			// batches reached by recursion.
			BatchInitializerFactory.getInitializer(batch).initialize(batch);			
			
			// Iterates the product details without the emptiness check used in the caller, and
			// passes the batch's company so each detail is loaded for that company.
			for (ProdutoDetalhe produtoDetalhe : saldoDTO.getProduto().getProdutosDetalhes()) {
				initialize( produtoDetalhe.getCaracteristica() );
				ReportSaldoProdutoCouroInitializer.initializeDetalhe(produtoDetalhe.getDetalheCaracteristica(), batch.getEmpresa());
			}
		}
	}
	
	/**
	 * Null-safe for both the detail and its per-company list. For each per-company entry it loads
	 * the related company.
	 */
	public void initializeDetalhe(DetalheCaracteristica detalhe) throws AntaraException  {
		if( detalhe != null && detalhe.getDetalhesEmpresas() != null) {
			for(DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas()){
				initialize( detalheEmpresa.getEmpresa() );
			}
		}
	}
	
	/**
	 * Strips one trailing comma, removes spaces, asks the BO for the matching ids of the filter
	 * company's code and parses the result into integers. Example: "1-5, 8," becomes "1-5, 8" and
	 * then "1-5,8". The range text must be non-empty, or substring(length - 1) throws. Both
	 * callers check possuiLocalizacaoEstoque first.
	 */
	@SuppressWarnings("unchecked")
	private List<Integer> getFaixaLocalizacoes(AbstractSaldoProdutoFilter filter) {
        String strIdLocalizacoes = filter.getLocalizacoesEstoques().substring(filter.getLocalizacoesEstoques().length() - 1).equals(",") ? filter.getLocalizacoesEstoques().substring(0, filter.getLocalizacoesEstoques().length() - 1) : filter.getLocalizacoesEstoques();

        Empresa empresa = filter.getEmpresa();
        // Only plain spaces are removed. Tabs or other whitespace stay in the text sent to
        // getLocalizacoesFaixa.
        String idsLocalizacao = localizacaoEstoqueBO.getLocalizacoesFaixa(strIdLocalizacoes.replaceAll(" ", ""), empresa.getCdEmpresa());

	    return StrUtil.convertStringToIntegerList(idsLocalizacao);
	    
	}
	
    /**
     * Summary balance per product and location, with unit codes as scalar columns. Movements with
     * dmAtualizaQtde 'S' are kept by the WHERE clause instead of a CASE. Any dmMovimento other
     * than 'E' counts as an exit. Inner joins on both units exclude products that lack either one.
     * Rows are ordered by product code and then location code.
     */
    public List<ResumoSaldoCouro> consultaSaldoCouroProduto(ReportSaldoProdutoFilter filter) {

        HQLRangeParser parser = new HQLRangeParser();
        Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select prod.cdProduto as cdProduto ");
			hql.append(", prod.nmProduto as nmProduto ");
			hql.append(", loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
			hql.append(", loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
			// Example: entry 10 and exit 4 give 6. A movement with any other dmMovimento value is
			// also subtracted here, unlike the nested CASE of the first query.
			hql.append(", sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) as qtEstoque ");
			hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
			hql.append(", sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE - moes.qtMovimentoGer END) as qtEstoqueGer ");
			hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("inner join prod.unidadeMedidaGerencial unmg ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("left join moes.batch as batch ");
		hql.append("left join batch.ordemProducao as orpr ");
		hql.append("left join batch.loteExpediente as lote ");
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append("and prod.dmControlaEstoque = 'S' ");
		hql.append("and empr = :empresa ");
			parameters.put("empresa", filter.getEmpresa());
		hql.append("and moes.dtMovimento <= :dtSaldo ");
			parameters.put("dtSaldo", filter.getDtSaldo());
		// The OP, lot and batch filters compare left-joined aliases, so they keep only movements
		// linked to a batch that matches.
		if (filter.possuiOP()) {
			hql.append("and orpr = :ordemProducao ");
				parameters.put("ordemProducao", filter.getOrdemProducao());
		}
		
		if (filter.possuiLoteExpediente()) {
			hql.append("and lote = :loteExpediente ");
				parameters.put("loteExpediente", filter.getLoteExpediente());
		}
		
		if (filter.possuiBatch()) {
			hql.append(" and batch = :batch ");
				parameters.put("batch", filter.getBatch());
		}

		if (filter.possuiProduto()) {
			parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getProdutos(), false);
			hql.append(" and ").append(parser.hql());			
		}
		
		if (filter.possuiLocalizacaoEstoque()) {
			List<Integer> faixaLocalizacoes = getFaixaLocalizacoes(filter);
			
			if (faixaLocalizacoes != null && faixaLocalizacoes.size() > 0) {
				HQLUtil.hugeInHQL(faixaLocalizacoes, "loes.idLocalizacaoEstoque", hql, parameters);
			} 
		}
		
		if (filter.possuiInternoExterno()) {
			hql.append(" and loes.internoExterno = :internoExterno ");
				parameters.put("internoExterno", filter.getInternoExterno());
		}
		
		if (filter.possuiProprioTerceiro()) {
			hql.append(" and loes.proprioTerceiro = :proprioTerceiro ");
				parameters.put("proprioTerceiro", filter.getProprioTerceiro());
		}
		
		// Characteristic filters go through aplicaFiltroDetalheCaracteristica, which puts the
		// characteristic id into the text as a literal and adds no parameter to the map.
		if	(filter.possuiAnimalBase()) {
			aplicaFiltroDetalheCaracteristica(hql, CaracteristicaEnum.ANIMAL_BASE, filter.getAnimaisBases());
		}
		
		if	(filter.possuiClasse()) {
			aplicaFiltroDetalheCaracteristica(hql, CaracteristicaEnum.CLASSE, filter.getClasses());
		}
		
		if	(filter.possuiCor()) {
			aplicaFiltroDetalheCaracteristica(hql, CaracteristicaEnum.COR, filter.getCores());
		}
		
		if	(filter.possuiTamanho()) {
			aplicaFiltroDetalheCaracteristica(hql, CaracteristicaEnum.TAMANHO, filter.getTamanhos());
		}
		
		if	(filter.possuiSubTipo()) {
			aplicaFiltroDetalheCaracteristica(hql, CaracteristicaEnum.SUB_TIPO, filter.getSubTipos());
		}
		
		if	(filter.possuiTipoPelo()) {
			aplicaFiltroDetalheCaracteristica(hql, CaracteristicaEnum.TIPO_PELO, filter.getTiposPelos());
		}
		
		if	(filter.possuiEspessura()) {
			aplicaFiltroDetalheCaracteristica(hql, CaracteristicaEnum.ESPESSURA, filter.getEspessuras());
		}
		
		if	(filter.possuiArtigo()) {
			aplicaFiltroDetalheCaracteristica(hql, CaracteristicaEnum.ARTIGO, filter.getArtigos());
		}
		
		if	(filter.possuiEstadoPele()) {
			aplicaFiltroDetalheCaracteristica(hql, CaracteristicaEnum.ESTADO_PELE, filter.getEstadosPeles());
		}
		
		hql.append("group by prod.cdProduto ");
			hql.append(", prod.nmProduto ");
			hql.append(", loes.cdLocalizacaoEstoque ");
			hql.append(", loes.nmLocalizacaoEstoque ");
			hql.append(", unme.cdUnidadeMedida ");
			hql.append(", unmg.cdUnidadeMedida ");
			
		// Keeps only strictly positive balances, so zero and negative ones are dropped, unlike the
		// first query, which keeps negatives.
		hql.append(" having sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) > 0.0 ");
		hql.append("order by prod.cdProduto, loes.cdLocalizacaoEstoque ");

		// Only scalar columns are selected, so the rows are returned directly with no initialize
		// pass.
		return namedQuery(ResumoSaldoCouro.class, hql.toString(), parameters);
    	
    }
    
    /**
     * Appends an EXISTS subquery that requires a product with the same cdProduto to have a detail
     * of the given characteristic whose code matches the parsed range. The leading space in " and
     * exists" lets it follow any earlier clause.
     */
    private void aplicaFiltroDetalheCaracteristica(StringBuffer hql, CaracteristicaEnum caracteristica, String cdsDetalhesCaracteristicas) {    
    	HQLRangeParser parser = new HQLRangeParser();
    
		hql.append(" and exists(select prodDet ");		
		hql.append("	   	   from ProdutoDetalhe prodDet ");
		hql.append("	   	   inner join prodDet.produto produto ");
		hql.append("	       inner join prodDet.detalheCaracteristica detalhe " );
		hql.append("	       inner join detalhe.caracteristica caracteristica ");
		// The subquery matches on product code, not on entity identity as the subqueries in
		// querySaldoProdutoCouro do.
		hql.append("	       where produto.cdProduto = prod.cdProduto ");
		// The id comes from the enum and is concatenated into the HQL, so this clause needs no
		// entry in the parameter map.
		hql.append(" 		   and caracteristica.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");
		
		parser.parse("detalhe.cdDetalheCaracteristica", cdsDetalhesCaracteristicas, false);
		
		// The parser's condition is appended before the closing parenthesis so it stays inside the
		// EXISTS subquery.
		hql.append(" and ").append(parser.hql()).append(") ");	
    }

}
