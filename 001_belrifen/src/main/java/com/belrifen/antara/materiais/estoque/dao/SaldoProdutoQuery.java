/*
 * Builds and runs one HQL aggregate query that computes stock balances from stock movements up to
 * a given date, netting entries against exits per product and stock location and, depending on the
 * filter, per batch or only per volume. The public execute method reads every criterion from the
 * filter given at construction. It appends joins and where clauses to the query text and records
 * each matching named parameter in a map, then runs both together. Subclasses supply only the
 * order-production restriction through getQueryPorOP. Two private helpers decide, from the
 * concrete filter type, whether rows collapse per volume and whether volumes without a bin
 * position are dropped; they are consulted at several points so the select, from, group by and
 * order by clauses agree.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.VinculoVolumeRomaneio;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.report.AbstractSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public abstract class SaldoProdutoQuery
{

	/**
	 * Runs the finished query and builds group-by lists for mapped entities; supplied at
	 * construction and used by execute only.
	 */
	private DaoManager daoManager;
	/**
	 * Source of every criterion; execute also checks whether it is a ConsultaSaldoProdutoFilter to
	 * enable the deposit, bin-position, excluded-volume and grouping options.
	 */
	private AbstractSaldoProdutoFilter filter;

	public SaldoProdutoQuery(final AbstractSaldoProdutoFilter filter, final DaoManager daoManager) {
		this.filter = filter;
		this.daoManager = daoManager;
	}

	/**
	 * Assembles the query in a fixed clause order, select, from/joins, where, group by, having,
	 * order by, so every conditional fragment must be appended at its own stage. It returns one
	 * DTO per balance group whose quantity is not zero.
	 */
	public List<SaldoProdutoDetalheDTO> execute() {
		// Every :name placeholder appended below has a put under the same key here; adding a
		// filter means keeping both in step.
		final Map<String, Object> parameters = new HashMap<>();
		
		final StringBuffer hql = new StringBuffer();
		hql.append("select prod as produto ");

		// When grouping per volume, the batch and origin columns are left out here and must also
		// be left out of the group by below, otherwise one product in one volume and location
		// would split into several rows per batch.
		if (!this.agrupaPorVolume(this.filter))
		{
			hql.append("	,batc as batch ");
			hql.append("    ,batc.nrBatch as nrBatch");
			hql.append("	,batc.nrAno as nrAnoBatch ");
			hql.append("	,orpr.nrOrdemProducao as nrOrdemProducao ");
			hql.append("	,empOrpr.cdLetraEmpresa as cdLetraEmpresaOP ");
			hql.append("	,letra.txLetraAno as txLetraAnoOP ");
			hql.append("	,tipoOp.cdTipoOrdemProducao as cdTipoOrdemProducao ");
			hql.append("	,lote.sqLoteExpediente as sqLoteExpediente ");
			hql.append("	,expe.nrExpediente as nrExpediente ");
			hql.append("	,expe.nrAno as nrAnoExpediente ");
			hql.append("	,empExp.cdLetraEmpresa as cdLetraEmpresaExpediente ");
			hql.append("	,opOrigem.nrOrdemProducao as nrOrdemProducaoOrigem ");
			hql.append("	,empresaOPOrigem.cdLetraEmpresa as cdLetraEmpresaOPOrigem ");
			hql.append("	,letraAnoOPOrigem.txLetraAno as txLetraAnoOPOrigem ");
			hql.append("	,tipoOPOrigem.cdTipoOrdemProducao as cdTipoOrdemProducaoOrigem ");
			hql.append("	,loteOrigem.sqLoteExpediente as sqLoteExpedienteOrigem ");
			hql.append("	,expeOrigem.nrExpediente as nrExpedienteOrigem ");
			hql.append("	,expeOrigem.nrAno as nrAnoExpedienteOrigem ");
			hql.append("	,empExpOrigem.cdLetraEmpresa as cdLetraEmpresaExpedienteOrigem ");
		}
		hql.append("	,volu.idVolume as idVolume ");
		hql.append("	,volu.nrVolume as nrVolume ");
		hql.append("	,volu.nrAno as nrAno ");
		hql.append("	,volu.cdPrefixo as cdPrefixo ");
		hql.append("	,emba.nmEmbalagem as nmEmbalagem ");
		hql.append("	,volu.txObservacao as txObservacao ");
		hql.append("	,pode.cdPosicaoDeposito as cdPosicaoDeposito ");
		hql.append("	,depo.cdDeposito as cdDeposito ");
		hql.append("	,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("	,unmeGer.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("	,loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append("	,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append("	,loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		hql.append("	,pess.cdPessoa as cdPessoa ");
		hql.append("	,pess.nmFantasia as nmPessoa ");
		// Earliest entry date in the group: for each movement the earlier of the movement date and
		// the batch's stock entry date, falling back to the movement date when the batch has none
		// or there is no batch. Example: movements on the 10th and 20th with batch entry on the
		// 15th give min(10th, 15th) = 10th.
		hql.append("  	,min(CASE WHEN batc.dtEntradaEstoque is null or moes.dtMovimento < batc.dtEntradaEstoque THEN moes.dtMovimento ELSE batc.dtEntradaEstoque END)  as dtMenorEntrada ");

		// Romaneio columns exist only in the romaneio consultation, since the roma alias is joined
		// only in that mode.
		if (this.filter.isConsultaSaldoVolumeRomaneio())
		{
			hql.append("	,roma.idRomaneio as idRomaneio ");
			hql.append("	,roma.nrRomaneio as nrRomaneio ");
			hql.append("	,roma.dmSituacao as dmSituacaoRomaneio ");
		}

		// Signed sum: quantities of movements flagged 'S' for dmAtualizaQtde count plus for 'E'
		// and minus for 'S', the rest as 0. Example: E 10, S 3 and an unflagged E 5 give 10 - 3 +
		// 0 = 7. The second sum repeats this over the managerial quantity.
		hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtEstoque ");
		hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtEstoqueGer ");
		hql.append("	 ");
		hql.append("from MovimentoEstoque as moes ");
		// Batch and everything reached through it are left joins, so movements without a batch
		// still count, with all batch, order and lot columns null.
		hql.append("left join moes.batch as batc ");
		hql.append("left join batc.ordemProducao as orpr ");
		hql.append("left join orpr.empresa as empOrpr ");
		hql.append("left join orpr.letraAno as letra ");
		hql.append("left join orpr.tipoOrdemProducao as tipoOp ");
		hql.append("left join batc.loteExpediente as lote ");
		hql.append("left join lote.expediente as expe ");
		hql.append("left join expe.empresa as empExp ");
		// isByClient is a Boolean, so the null check comes before unboxing; when true the inner
		// join drops movements whose batch has no production order or client.
		if (this.filter.isByClient() != null && this.filter.isByClient())
		{
			hql.append("inner join orpr.cliente as pess ");
		}
		else
		{
			hql.append("left join orpr.cliente as pess ");
		}
		// In the romaneio consultation only movements whose batch has a volume are kept, since
		// volumes are what romaneios link to.
		if (this.filter.isConsultaSaldoVolumeRomaneio())
		{
			hql.append("inner join batc.volume as volu ");
		}
		else
		{
			hql.append("left join batc.volume as volu ");
		}
		
		// The origin batch feeds the origin columns and the lot filter that also matches
		// loteOrigem.
		hql.append("left join batc.batchOrigem as batchOrigem ");
		
		hql.append("left join volu.embalagem as emba ");
		// Requiring a bin position also drops movements with no volume, because pode is reached
		// only through volu.
		if (this.somenteComBinLocation(this.filter))
		{
			hql.append("inner join volu.posicaoDeposito as pode ");
		}
		else
		{
			hql.append("left join volu.posicaoDeposito as pode ");
		}
		hql.append("left join batchOrigem.ordemProducao as opOrigem ");
		hql.append("left join opOrigem.empresa as empresaOPOrigem ");
		hql.append("left join opOrigem.letraAno as letraAnoOPOrigem ");
		hql.append("left join opOrigem.tipoOrdemProducao as tipoOPOrigem ");
		hql.append("left join batchOrigem.loteExpediente as loteOrigem ");
		hql.append("left join loteOrigem.expediente as expeOrigem ");
		hql.append("left join expeOrigem.empresa as empExpOrigem ");
		// Product, both units of measure, the location and its company are inner joins, so a
		// movement missing any of them is never counted.
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmeGer ");
		hql.append("inner join moes.localizacaoEstoque as loes ");  
		hql.append("left join loes.deposito as depo ");
		hql.append("inner join loes.empresa as empr ");

		// With the VOLUMES_COM_VINCULO_ROMANEIO option the romaneio chain becomes inner, keeping
		// only volumes linked to a romaneio; otherwise volumes without one stay with null romaneio
		// columns.
		if (this.filter.isConsultaSaldoVolumeRomaneio())
		{
			String condicao = "left";
			if (VinculoVolumeRomaneio.VOLUMES_COM_VINCULO_ROMANEIO.equals(this.filter.getVinculoVolumeRomaneio()))
			{
				condicao = "inner";
			}
			hql.append(condicao + " join volu.romaneiosVolumes rovo ");
			hql.append(condicao + " join rovo.romaneioItem as roit ");
			hql.append(condicao + " join roit.romaneio as roma ");
		}


		// Only movements with situação 'N' and products with dmControlaEstoque 'S' enter the
		// balance.
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("  and prod.dmControlaEstoque = 'S' ");

		//Cliente
		if (this.filter.getCdCliente() != null)
		{
			 	// The client code is handed to the range parser as text over pess.cdPessoa; the
			 	// result is a condition only on movements that reach a client.
			 	HQLRangeParser parser = new HQLRangeParser();
			 	parser.parse("pess.cdPessoa", this.filter.getCdCliente(), true);
				hql.append(" and " + parser.hql() + " ");
		}
		if (this.filter.isConsultaSaldoVolumeRomaneio())
		{
			// A volume may sit in several romaneios; this keeps only the one with the highest id
			// for that volume, and lets through rows with no romaneio at all, which occur when the
			// chain is left joined.
			hql.append("and (roma is null or roma.idRomaneio = ( ");
			hql.append("                           select max( roma1.idRomaneio) ");
			hql.append("                           from RomaneioVolume as rovo1 ");
			hql.append("                           inner join rovo1.volume as volu1 ");
			hql.append("                           inner join rovo1.romaneioItem as roit1 ");
			hql.append("                           inner join roit1.romaneio as roma1 ");
			hql.append("                           where volu1 = volu ");
			hql.append("                           ))");
		}

		//Empresa
		hql.append("  and empr = :empresa ");
		// empr comes from the stock location, so the company tested is the location's owner.
		parameters.put("empresa", this.filter.getEmpresa());

		//Data Saldo
		hql.append("and moes.dtMovimento <= :dtSaldo ");
		// Inclusive upper bound: movements dated on dtSaldo itself are part of the balance.
		parameters.put("dtSaldo", this.filter.getDtSaldo());

		// Tipo de Origem
		if(this.filter.possuiOP())
		{
			// The subclass fragment is appended as is and the value is bound under ordemProducao,
			// so the fragment must use that placeholder and start with its own connective.
			hql.append(this.getQueryPorOP());
			parameters.put("ordemProducao", this.filter.getOrdemProducao());
		}

		// LoteExpediente
		if (this.filter.possuiLoteExpediente())
		{
			// A lot that already has its batch is matched by batch directly; otherwise the lot is
			// compared against both the batch's own lot and its origin batch's lot.
			if (this.filter.getLoteExpediente().getBatch() != null)
			{
				hql.append("and batc = :loteExpedienteBatch ");
				parameters.put("loteExpedienteBatch", this.filter.getLoteExpediente().getBatch());
			}
			else
			{
				// Ambos os parametros são para pegar o batch referente ao lote expediente especifico
				// Diferente da filtro de OP que busca lotes expedientes de uma determinada OP para apresentar
				// o saldo da OP
				hql.append("and (lote = :loteExpediente or loteOrigem = :loteExpediente) ");
				parameters.put("loteExpediente", this.filter.getLoteExpediente());
			}
		}

		// Volume
		if (this.filter.possuiVolume())
		{
			hql.append("and volu = :volume ");
			parameters.put("volume", this.filter.getVolume());
		}

		// Batch
		if (this.filter.possuiBatch())
		{
			hql.append(" and batc = :batch ");
			parameters.put("batch", this.filter.getBatch());
		}
	
		// Produto
		if (this.filter.getProduto() != null)
		{
			hql.append(" and prod = :produto ");
			parameters.put("produto", this.filter.getProduto());
		}		
		
		// Produtos
		if (StringUtils.isNotEmpty(this.filter.getProdutos()))
		{
		 	HQLRangeParser parser = new HQLRangeParser();
		 	parser.parse("prod.cdProduto", this.filter.getProdutos(), false);
			hql.append(" and ").append(parser.hql());	
		}
		
		// Categoria de Produto 
		if (!this.filter.possuiProduto() && this.filter.possuiDmCategoriaProduto())
		{
			hql.append(" and prod.dmCategoriaProduto = :dmCategoriaProduto ");
			parameters.put("dmCategoriaProduto", this.filter.getDmCategoriaProduto());
		}
		
		// LocalizacaoEstoque
		if (CollectionsUtil.isNotEmpty(this.filter.getLocalizacoesEstoqueList()))
		{
			// Only the ids are collected, so the clause compares loes.idLocalizacaoEstoque against
			// plain integers rather than entities.
			List<Integer> idsLocalizacoes = new ArrayList<Integer>();
			for (LocalizacaoEstoque localizacaoEstoque : this.filter.getLocalizacoesEstoqueList()) 
			{
				idsLocalizacoes.add(localizacaoEstoque.getIdLocalizacaoEstoque());
			}
			HQLUtil.hugeInHQL(idsLocalizacoes, "loes.idLocalizacaoEstoque", hql);
		}
		else if (this.filter.possuiLocalizacaoEstoque() && (this.filter.getLoesAnaliticoSintetico() != null) && "S".equals(this.filter.getLoesAnaliticoSintetico()))
		{
			List<LocalizacaoEstoque> localizacoesAnaliticas = this.filter.getLocalizacoesEstoquesAnaliticas();
			// Here the entities themselves are passed together with the parameter map, so values
			// are bound under names derived from localizacoesEstoque.
			HQLUtil.hugeInHQL(localizacoesAnaliticas, "loes", hql, parameters, "localizacoesEstoque");
		}
		else if(this.filter.possuiLocalizacaoEstoque())
		{
		 	HQLRangeParser parser = new HQLRangeParser();
		 	parser.parse("loes.idLocalizacaoEstoque", this.filter.getLocalizacoesEstoques(), true);
			hql.append(" and ").append(parser.hql());
		}

		// UnidadeMedida
		if(this.filter.possuiUnidadeMedida())
		{
			hql.append(" and unme = :unidadeMedida ");
			parameters.put("unidadeMedida", this.filter.getUnidadeMedida());
		}

		// Interno Externo
		if (this.filter.possuiInternoExterno())
		{
			hql.append(" and loes.internoExterno = :internoExterno ");
			parameters.put("internoExterno", this.filter.getInternoExterno());
		}

		// Proprio-Terceiro
		if (this.filter.possuiProprioTerceiro())
		{
			hql.append(" and loes.proprioTerceiro = :proprioTerceiro ");
			parameters.put("proprioTerceiro", this.filter.getProprioTerceiro());
		}

		// UnidadeMedidaGer
		if(this.filter.possuiUnidadeMedidaGer())
		{
			hql.append(" and unmeGer = :unidadeMedidaGer ");
			parameters.put("unidadeMedidaGer", this.filter.getUnidadeMedidaGer());
		}

		// Animais Base
		if (this.filter.possuiAnimalBase())
		{
			// Each characteristic filter below is its own exists over ProdutoDetalhe for the same
			// product, so a product must carry one matching detail for every characteristic
			// selected, not one detail matching all.
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica animalBase ");
			hql.append("	       where produto = prod ");

		 	HQLRangeParser parser = new HQLRangeParser();
		 	parser.parse("animalBase.idDetalheCaracteristica", this.filter.getAnimaisBases(), true);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Classe
		if (this.filter.possuiClasse())
		{
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica classe ");
			hql.append("	       where produto = prod ");

		 	HQLRangeParser parser = new HQLRangeParser();
		 	parser.parse("classe.idDetalheCaracteristica", this.filter.getClasses(), true);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Cor
		if (this.filter.possuiCor())
		{
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica cor ");
			hql.append("	       where produto = prod ");

		 	HQLRangeParser parser = new HQLRangeParser();
		 	parser.parse("cor.idDetalheCaracteristica", this.filter.getCores(), true);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Tamanho
		if (this.filter.possuiTamanho())
		{
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica tamanho ");
			hql.append("	       where produto = prod ");

		 	HQLRangeParser parser = new HQLRangeParser();
		 	parser.parse("tamanho.idDetalheCaracteristica", this.filter.getTamanhos(), true);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// SubTipo
		if (this.filter.possuiSubTipo())
		{
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica subTipo ");
			hql.append("	       where produto = prod ");

		 	HQLRangeParser parser = new HQLRangeParser();
		 	parser.parse("subTipo.idDetalheCaracteristica", this.filter.getSubTipos(), true);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Tipo de Pelo
		if (this.filter.possuiTipoPelo())
		{
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica tipoPelo ");
			hql.append("	       where produto = prod ");

		 	HQLRangeParser parser = new HQLRangeParser();
		 	parser.parse("tipoPelo.idDetalheCaracteristica", this.filter.getTiposPelos(), true);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Espessura
		if (this.filter.possuiEspessura())
		{
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica espessura ");
			hql.append("	       where produto = prod ");

		 	HQLRangeParser parser = new HQLRangeParser();
		 	parser.parse("espessura.idDetalheCaracteristica", this.filter.getEspessuras(), true);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Artigo
		if (this.filter.possuiArtigo())
		{
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica artigo ");
			hql.append("	       where produto = prod ");

		 	HQLRangeParser parser = new HQLRangeParser();
		 	parser.parse("artigo.idDetalheCaracteristica", this.filter.getArtigos(), true);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Estado da Pele
		if (this.filter.possuiEstadoPele())
		{
			hql.append("and exists(select prodDet ");
			hql.append("	   	   from ProdutoDetalhe prodDet ");
			hql.append("	   	   inner join prodDet.produto produto ");
			hql.append("	       inner join prodDet.detalheCaracteristica estadoPele ");
			hql.append("	       where produto = prod ");

		 	HQLRangeParser parser = new HQLRangeParser();
		 	parser.parse("estadoPele.idDetalheCaracteristica", this.filter.getEstadosPeles(), true);
			hql.append(" and ").append(parser.hql()).append(") ");
		}

		// Classificador
		if (this.filter.getClassificador() != null)
		{
			// Correlated on volu, so when a classifier is set, movements without a volume never
			// match.
			hql.append("and exists(select vp ");
  		    hql.append("           from VolumePele vp ");
  		    hql.append("           inner join vp.classificador clas ");
  		    hql.append("           inner join vp.volume vope ");
  			hql.append("           where vope = volu ");
  		    hql.append("           and clas.cdPessoa = :cdClassificador )");
  		    parameters.put("cdClassificador", this.filter.getClassificador().getCdPessoa());
		}

		// Unidade de Origem
		if (this.filter.getUnidadeOrigem() != null)
		{
			// Compares the company recorded on the volume, which can differ from the stock
			// location's company tested above.
			hql.append("and volu.empresa = :empresaOrigem ");
			parameters.put("empresaOrigem", this.filter.getUnidadeOrigem());
		}

		// Peso Medio Volume
		if (this.filter.getDmPesoMedioVolume() != null)
		{
			hql.append("");
		}

		// Romaneio de Saida Volume
		if (this.filter.isConsultaSaldoVolumeRomaneio() && this.filter.possuiRomaneio())
		{
		 	HQLRangeParser parser = new HQLRangeParser();
		 	parser.parse("roma.idRomaneio", this.filter.getRomaneios(), true);
			hql.append(" and ").append(parser.hql());
		}
		//Pessoa ou Numero padido (Feito desta forma pois deve entrar na consulta oq for true, ou consulta por pessoa ou consulta por pedido)
		if(this.filter.getPessoa() != null || this.filter.getNrPedido() != null)
		{
			// One exists covers both criteria; when both person and order number are set, a single
			// order must match both, not either one.
			hql.append(" and exists (select pvol ");
			hql.append(" from PedidoVolume pvol ");
			hql.append(" inner join pvol.roteiroItemPedido ripe ");
		    hql.append(" inner join ripe.itemPedido iped ");
		    hql.append(" inner join iped.pedido pedi ");
		    hql.append(" where pvol.volumeBatch.volume = volu ");
		    if(this.filter.getPessoa() != null)
		    {
		    	hql.append(" and pedi.cliente = :pessoa ");
		    	parameters.put("pessoa", this.filter.getPessoa());
		    }
		    if(this.filter.getNrPedido() != null)
		    {
		    	hql.append(" and pedi.nrPedido = :nrPedido ");
		    	parameters.put("nrPedido", this.filter.getNrPedido());
		    }
		    hql.append(" ) ");
		}
		
		// These options exist only on ConsultaSaldoProdutoFilter, so other filter types skip them
		// entirely.
		if (this.filter instanceof ConsultaSaldoProdutoFilter)
		{
			ConsultaSaldoProdutoFilter consulta = (ConsultaSaldoProdutoFilter) this.filter;
			if (consulta.getDeposito() != null)
			{
				// Compares the deposit id; depo is left joined, so locations without a deposit are
				// excluded once a deposit is chosen.
				hql.append("	and depo.idDeposito = :deposito ");
				parameters.put("deposito", consulta.getDeposito().getIdDeposito());
			}
			if (consulta.getPosicaoDeposito() != null)
			{
				hql.append("	and pode.cdPosicaoDeposito = :cdPosicaodeposito ");
				parameters.put("cdPosicaodeposito", consulta.getPosicaoDeposito().getCdPosicaoDeposito());
			}
			// Height, row and column are each skipped when null or empty, so a partial position
			// such as only a row narrows by that part alone.
			if (consulta.getNrAltura() != null && !"".equals(consulta.getNrAltura()))
			{
				hql.append("	and pode.nrAltura = :nrAltura ");
				parameters.put("nrAltura", consulta.getNrAltura());
			}
			if (consulta.getNrFila() != null && !"".equals(consulta.getNrFila()))
			{
				hql.append("	and pode.nrFila = :nrFila ");
				parameters.put("nrFila", consulta.getNrFila());
			}
			if (consulta.getNrColuna() != null && !"".equals(consulta.getNrColuna()))
			{
				hql.append("	and pode.nrColuna = :nrColuna ");
				parameters.put("nrColuna", consulta.getNrColuna());
			}
			if (consulta.getVolumesExcluidos() != null && consulta.getVolumesExcluidos().size() > 0)
			{
				// Excluded volumes are applied as a not in over volu. A null volume is never equal to
				// anything in SQL, so the balances without a volume are let through before the not in.
				hql.append(" and (volu is null or (volu is not null ");
				// Values are bound under names derived from vol, which must not collide with any
				// other key in the map.
				HQLUtil.hugeNotInHQL(consulta.getVolumesExcluidos(), "volu", hql, parameters, "vol");
				hql.append(")) ");
			}
		}
		
		if (StringUtils.isNotBlank(this.filter.getTxObservacaoVolume()))
		{
			// The value goes to like unchanged, so any wildcard must already be in it; without one
			// this is an exact match.
			hql.append(" and volu.txObservacao like :txObservacaoVolume ");
			parameters.put("txObservacaoVolume", this.filter.getTxObservacaoVolume());
		}
		
		hql.append("group by ");
		// The group by has to list every non-aggregated select column; the product entity is
		// expanded into its mapped columns by the DAO manager.
		hql.append(daoManager.createGroupByForBean(Produto.class, "prod"));
		
		if (!this.agrupaPorVolume(this.filter))
		{
			hql.append("	, ");
			// Mirrors the batch columns added to the select under the same condition; the two
			// lists must change together.
			hql.append(daoManager.createGroupByForBean(Batch.class, "batc"));
			hql.append("	,batc.nrBatch ");
			hql.append("	,batc.nrAno ");
			hql.append("	,orpr.nrOrdemProducao ");
			hql.append("	,empOrpr.cdLetraEmpresa ");
			hql.append("	,letra.txLetraAno ");
			hql.append("	,tipoOp.cdTipoOrdemProducao ");
			hql.append("	,lote.sqLoteExpediente ");
			hql.append("	,expe.nrExpediente ");
			hql.append("	,expe.nrAno ");
			hql.append("	,empExp.cdLetraEmpresa ");
			hql.append("	,opOrigem.nrOrdemProducao ");
			hql.append("	,empresaOPOrigem.cdLetraEmpresa ");
			hql.append("	,letraAnoOPOrigem.txLetraAno ");
			hql.append("	,tipoOPOrigem.cdTipoOrdemProducao ");
			hql.append("	,loteOrigem.sqLoteExpediente ");
			hql.append("	,expeOrigem.nrExpediente ");
			hql.append("	,expeOrigem.nrAno ");
			hql.append("	,empExpOrigem.cdLetraEmpresa ");
		}
		hql.append("	,unme.cdUnidadeMedida ");
		hql.append("	,unmeGer.cdUnidadeMedida ");
		hql.append("	,loes.idLocalizacaoEstoque ");
		hql.append("	,loes.cdLocalizacaoEstoque ");
		hql.append("	,loes.nmLocalizacaoEstoque ");
		hql.append("	,volu.idVolume  ");
		hql.append("	,volu.nrVolume  ");
		hql.append("	,volu.nrAno  ");
		hql.append("	,volu.cdPrefixo   ");
		hql.append("	,emba.nmEmbalagem ");
		hql.append("	,pess.cdPessoa ");
		hql.append("	,pess.nmFantasia ");
		hql.append("	,volu.txObservacao ");
		hql.append("	,pode.cdPosicaoDeposito ");
		hql.append("	,depo.cdDeposito ");
		// Romaneio columns are grouped only when they were selected, matching the condition used
		// in the select.
		if (this.filter.isConsultaSaldoVolumeRomaneio())
		{
			hql.append("    ,roma.idRomaneio ");
			hql.append("	,roma.nrRomaneio ");
			hql.append("	,roma.dmSituacao ");
		}
		// Groups whose quantity nets to zero are dropped, e.g. E 5 then S 5. Only the base
		// quantity is tested, so a group whose managerial sum is nonzero but base sum is zero is
		// still dropped.
		hql.append("having	(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			              END) ");
		hql.append("		            ELSE 0 ");
		hql.append("		       END) != 0 )");

		// Ordering follows the grouping: per batch, either by location and client or by order,
		// expediente, volume and product; per volume, by volume, product and location.
		if (!this.agrupaPorVolume(this.filter))
		{
			if (this.filter.isByClient() != null && this.filter.isByClient())
			{
				hql.append("order by loes.cdLocalizacaoEstoque, pess.cdPessoa, unme.cdUnidadeMedida, unmeGer.cdUnidadeMedida ");
			}
			else
			{
				hql.append("order by orpr.nrOrdemProducao, expe.nrExpediente, volu.nrVolume, volu.nrAno, prod.cdProduto, loes.cdLocalizacaoEstoque");
			}
		}
		else
		{
			hql.append("order by volu.nrVolume, volu.nrAno, prod.cdProduto, loes.cdLocalizacaoEstoque");
		}
		// Runs the text with every collected named parameter and returns the rows as
		// SaldoProdutoDetalheDTO objects.
		return this.daoManager.namedQuery(SaldoProdutoDetalheDTO.class,hql.toString(), parameters);
	}

	/**
	 * Returns a where fragment restricting by production order, appended only when the filter has
	 * one; it must use the :ordemProducao placeholder bound by execute.
	 */
	protected abstract String getQueryPorOP();
	
	private boolean somenteComBinLocation(final AbstractSaldoProdutoFilter filter)
	{
		// False for a null filter or any filter other than ConsultaSaldoProdutoFilter; when true,
		// execute inner joins the bin position.
		return filter != null && (filter instanceof ConsultaSaldoProdutoFilter) && ((ConsultaSaldoProdutoFilter) filter).getSomenteComBinLocation();
	}

	private boolean agrupaPorVolume(final AbstractSaldoProdutoFilter filter)
	{
		// Same type test; when true, execute drops batch and origin columns from the select and
		// group by and orders by volume.
		return filter != null && (filter instanceof ConsultaSaldoProdutoFilter) && ((ConsultaSaldoProdutoFilter) filter).getAgrupaPorVolume();
	}
}
