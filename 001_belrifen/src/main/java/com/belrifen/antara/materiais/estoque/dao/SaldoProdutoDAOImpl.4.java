package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.bo.saldo.MovimentoQuantidadeDiaria;
import com.belrifen.antara.materiais.estoque.bo.saldo.MovimentoValorDiario;
import com.belrifen.antara.materiais.estoque.domain.ConsultaEstoqueFilter;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoPorIndiceEconomicoDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import org.joda.time.LocalDate;

@AntaraService
public class SaldoProdutoDAOImpl extends HibernateDaoManager implements SaldoProdutoDAO{

	@Resource(name="GrupoProdutoBO")
	private GrupoProdutoBO grupoProdutoBO;
	
	@Override
	public List<MovimentoQuantidadeDiaria> getMovimentacaoQuantidadeDiaria(MovimentoEstoque movimentoEstoque, LocalDate dataInicio, LocalDate dataFim) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();

		// The select list opens with the summed quantity columns from movimentosSumExpression, and
		// each result row is one location and day. That grouping is why loes is also grouped by
		// all its bean properties below.
		movimentosSumExpression(hql);
		hql.append("	,loes as localizacaoEstoque ");
		hql.append("	,moes.dtMovimento as data ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("	inner join moes.produto prod ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append("	inner join loes.empresa as empr ");
		hql.append("	inner join moes.operacaoEstoque as opes ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append(" where moes.dtMovimento between :dataInicial and :dataFinal ");
		parameters.put("dataInicial", dataInicio);
		// The range is inclusive at both ends, so movements dated on dataFim are counted.
		parameters.put("dataFinal", dataFim);
		hql.append("	and moes.dmSituacao = 'N' ");
		hql.append("	and prod.dmControlaEstoque = 'S' ");

		// Product, location and operation must be non-null on movimentoEstoque, since each is
		// dereferenced without a check.
		Produto produto = movimentoEstoque.getProduto();
		hql.append("	and prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", produto.getCdProduto());

		hql.append("	and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
		parameters.put("idLocalizacaoEstoque", movimentoEstoque.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		
		hql.append("	and opes.dmStatusMovimentoEstoque = :statusMovimento ");
		parameters.put("statusMovimento", movimentoEstoque.getOperacaoEstoque().getDmStatusMovimentoEstoque());

		// The chemical batch and batch filters are optional. When either is null, the sum spans
		// every batch of the product at that location.
		ChemicalBatch chemicalBatch = movimentoEstoque.getChemicalBatch();

		if (chemicalBatch != null) {
			hql.append(" and moes.chemicalBatch.idChemicalBatch = :idChemicalBatch");
			parameters.put("idChemicalBatch", chemicalBatch.getIdChemicalBatch());
		}

		Batch batch = movimentoEstoque.getBatch();

		if (batch != null) {
			hql.append("	and moes.batch.idBatch = :idBatch ");
			parameters.put("idBatch", batch.getIdBatch());
		}

		hql.append(" group by ");
		hql.append(createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		hql.append(" , moes.dtMovimento ");
		hql.append(" order by moes.dtMovimento");

		return namedQuery(MovimentoQuantidadeDiaria.class, hql.toString(), parameters);

	}
	
	@Override
	public List<MovimentoValorDiario> getMovimentacaoValorDiario(Empresa empresa, Produto produto, Batch batch, IndiceEconomico indiceEconomico, LocalDate dataInicio, LocalDate dataFim) {
		return this.getMovimentacaoValorDiario(empresa, produto, batch, indiceEconomico, dataInicio, dataFim, null, null);
	}
	
	@Override
	public List<MovimentoValorDiario> getMovimentacaoValorDiario(Empresa empresa, Produto produto, Batch batch, IndiceEconomico indiceEconomico, LocalDate dataInicio,
			LocalDate dataFim, ProprioTerceiro proprioTerceiro, LocalizacaoEstoque localizacaoEstoque) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		// Only movements flagged to update value add to the total. Entries add the value and exits
		// subtract it. Any other dmMovimento code yields null inside the inner CASE, and the sum
		// skips it.
		hql.append(" select sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("			THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
		hql.append("				ELSE 0 ");
		hql.append("			END) as valorMovimentado ");

		hql.append("	,inec as indiceEconomico ");
		hql.append("	,prod as produto ");
		hql.append("	,moes.dtMovimento as data ");

		hql.append("from MovimentoEstoque as moes ");
		hql.append("	inner join moes.produto as prod ");
		hql.append("	left join moes.batch as batc ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append("	inner join loes.empresa as empr ");
		hql.append("	inner join moes.operacaoEstoque as opes ");
		// The later inner joins on moem.parametroIndexador and pain.indiceEconomico drop movements
		// that have no currency row, so the left join behaves like an inner join here.
		hql.append("	left join moes.movimentosEstoquesMoedas as moem ");
		hql.append("	inner join moem.parametroIndexador as pain ");
		hql.append("	inner join pain.indiceEconomico as inec ");

		hql.append(" where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		hql.append("	and moes.dtMovimento between :dataInicial and :dataFinal ");
		parameters.put("dataInicial", dataInicio);
		parameters.put("dataFinal", dataFim);
		hql.append("	and moes.dmSituacao = 'N' ");
		hql.append("	and prod.dmControlaEstoque = 'S' ");

		// A batch narrows the query more than a product does, so the product code is used only
		// when no batch is given. The produto argument still must be non-null when
		// localizacaoEstoque is passed, because its group is read below.
		if (batch != null) {
			hql.append("	and batc.idBatch = :idBatch ");
			parameters.put("idBatch", batch.getIdBatch());
		} else {
			hql.append("	and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", produto.getCdProduto());
		}
		
		if (proprioTerceiro != null) {
			hql.append("	and loes.proprioTerceiro = :proprioTerceiro ");
			parameters.put("proprioTerceiro", proprioTerceiro);
		}
		
		// The location filter applies only when the product group keeps cost per location.
		// Otherwise value is pooled across every location of the company, even when a location is
		// supplied.
		if (localizacaoEstoque != null && grupoProdutoBO.grupoProdutoUtilizaCustoPorLocalizacao(produto.getGrupoProduto().getCdGrupoProduto())) {
			hql.append("	and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
			parameters.put("idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque());
		}

		hql.append("	and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());

		hql.append(" group by ");
		// Grouping by every index property plus the day gives one row per day for the requested
		// index, ordered by date for running balances.
		hql.append(this.createGroupByForBean(IndiceEconomico.class, "inec"));
		hql.append(" , moes.dtMovimento, ");
		hql.append(this.createGroupByForBean(Produto.class, "prod"));
		hql.append(" order by moes.dtMovimento");

		return this.namedQuery(MovimentoValorDiario.class, hql.toString(), parameters);

	}

	/**
	 * Unlike the overload above, this one puts the dmAtualizaValor = 'S' filter in the WHERE
	 * clause. Its CASE treats every code other than 'E' as an exit.
	 */
	@Override
	public List<MovimentoValorDiario> getMovimentacaoValorDiario(MovimentoEstoque movimentoEstoque, IndiceEconomico indiceEconomico, LocalDate dataInicio, LocalDate dataFim) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append(" select sum(CASE WHEN moes.dmMovimento = 'E' THEN moem.vlMovimento ");
		hql.append("			   	ELSE -moem.vlMovimento END) as valorMovimentado ");

		hql.append(", inec as indiceEconomico ");
		hql.append(", moes.dtMovimento as data ");

		hql.append("from MovimentoEstoque as moes ");

		hql.append(" inner join moes.produto prod ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join moes.operacaoEstoque as opes ");
		hql.append(" inner join moes.movimentosEstoquesMoedas as moem ");
		hql.append(" inner join moem.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");

		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and prod.dmControlaEstoque = 'S' ");
		hql.append(" and moes.dmAtualizaValor = 'S' ");

		// The company and the owned/third-party filter come from the movement's location. Its
		// operation status must match the movement's own operation.
		LocalizacaoEstoque localizacaoEstoque = movimentoEstoque.getLocalizacaoEstoque();
		Empresa empresa = localizacaoEstoque.getEmpresa();
		hql.append(" and loes.empresa.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		hql.append(" and opes.dmStatusMovimentoEstoque = :statusMovimento ");
		parameters.put("statusMovimento", movimentoEstoque.getOperacaoEstoque().getDmStatusMovimentoEstoque());

		hql.append(" and moes.dtMovimento between :dataInicial and :dataFinal ");
		parameters.put("dataInicial", dataInicio);
		parameters.put("dataFinal", dataFim);

		Produto produto = movimentoEstoque.getProduto();
		hql.append(" and prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", produto.getCdProduto());

		Batch batch = movimentoEstoque.getBatch();
		if (batch != null) {
			hql.append(" and moes.batch.idBatch = :idBatch ");
			parameters.put("idBatch", batch.getIdBatch());
		}

		ProprioTerceiro proprioTerceiro = localizacaoEstoque.getProprioTerceiro();
		if (proprioTerceiro != null) {
			hql.append(" and loes.proprioTerceiro = :proprioTerceiro ");
			parameters.put("proprioTerceiro", proprioTerceiro);
		}

		GrupoProduto grupoProduto = produto.getGrupoProduto();
		// Location and chemical batch filters follow the product group's cost rules. The chemical
		// batch is filtered only when the group computes average cost per batch and the movement
		// carries one.
		if (grupoProduto.utilizaCustoPorLocalizacao()) {
			hql.append(" and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
			parameters.put("idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque());
		}
		
		ChemicalBatch chemicalBatch = movimentoEstoque.getChemicalBatch();
		if (this.grupoProdutoBO.custoMedioPorBatch(grupoProduto.getCdGrupoProduto()) && chemicalBatch != null) {
			hql.append(" and moes.chemicalBatch.idChemicalBatch = :idChemicalBatch");
			parameters.put("idChemicalBatch", chemicalBatch.getIdChemicalBatch());
		}

		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());

		hql.append(" group by ");
		hql.append(createGroupByForBean(IndiceEconomico.class, "inec"));
		hql.append(" , moes.dtMovimento ");
		hql.append(" order by moes.dtMovimento");

		return namedQuery(MovimentoValorDiario.class, hql.toString(), parameters);

	}

	/**
	 * This returns a point-in-time balance: all normal movements up to and including date that
	 * update quantity. With no grouping, a single row is expected.
	 */
	@Override
	public SaldoProdutoDTO buscaSaldoQuantidade(ConsultaEstoqueFilter filter, LocalDate date) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();

		// Quantity is summed in two units, qtMovimento and qtMovimentoGer, with the same
		// entry/exit sign rule.
		hql.append(" select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("	   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("	END) as qtEstoque ");
		hql.append("	,sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("	   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("	END) as qtEstoqueGer ");
		hql.append("	,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("			THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
		hql.append("				ELSE 0 ");
		hql.append("			END) as vlEstoque ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("	inner join moes.produto as prod ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append("	inner join loes.empresa as empr ");
		// The batch chain is left-joined so that movements without a batch still count when no
		// batch-related filter is chosen.
		hql.append("	left join moes.batch as batc ");
		hql.append("	left join batc.volume as volu ");
		hql.append("	left join batc.loteExpediente as loex ");
		hql.append("	left join batc.ordemProducao as orpr ");
		// When filter.getIndiceEconomico() is null, a movement with several currency rows repeats
		// once per row. The quantity sums then count it more than once.
		hql.append("	left  join moes.movimentosEstoquesMoedas as moem ");
		hql.append("	inner join moem.parametroIndexador as pain ");
		hql.append("	inner join pain.indiceEconomico as inec ");
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append("	and moes.dmAtualizaQtde = 'S' ");
		hql.append("	and prod.dmControlaEstoque = 'S' ");
		hql.append("	and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", date);

		if (filter.getIndiceEconomico() != null) {
			hql.append("	and inec.idIndiceEconomico = :idIndiceEconomico ");
			parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		}

		if (filter.getProduto() != null) {
			hql.append("	and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", filter.getProduto().getCdProduto());
		}

		// At most one batch-style filter applies, in this order of precedence: batch, production
		// order, volume, shipping lot.
		if (filter.getBatch() != null) {
			hql.append("	and batc.idBatch = :idBatch ");
			parameters.put("idBatch", filter.getBatch().getIdBatch());
		} else if (filter.getOrdemProducao() != null) {
			// With getWithBatchOrigem set, the production order itself is not filtered. The origin
			// batch id list is used instead, and it should not be empty for the IN clause.
			if (!filter.getWithBatchOrigem()) {
				hql.append("	and orpr.idOrdemProducao = :idOrdemProducao ");
				parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
			} else {
				hql.append("	and batc.idBatch in (:listIdsBatchOrigem) ");
				parameters.put("listIdsBatchOrigem", filter.getListBatchOrigem());
			}
		} else if (filter.getVolume() != null) {
			hql.append("	and volu.idVolume = :idVolume ");
			parameters.put("idVolume", filter.getVolume().getIdVolume());
		} else if (filter.getLoteExpediente() != null) {
			hql.append("	and loex.idLoteExpediente = :idLoteExpediente ");
			parameters.put("idLoteExpediente", filter.getLoteExpediente().getIdLoteExpediente());
		}

		// An explicit location overrides every company, location type and ownership filter below.
		if (filter.getLocalizacaoEstoque() != null) {
			hql.append("	and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
			parameters.put("idLocalizacaoEstoque", filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		} else {

			// A company list takes precedence over the single company. hugeInHQL builds the IN
			// condition for the list.
			if (CollectionsUtil.isNotEmpty(filter.getEmpresas())) {
				HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, parameters, "empresas");
			} else if (filter.possuiEmpresa()) {
				hql.append("    and empr.cdEmpresa = :cdEmpresa ");
				parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
			}

			if (filter.getTipoLocalizacao() != null) {
				hql.append("	and loes.internoExterno = :internoExterno ");
				parameters.put("internoExterno", filter.getTipoLocalizacao());
			}

			if (filter.getTipoEstoque() != null) {
				hql.append("	and loes.proprioTerceiro = :proprioTerceiro ");
				parameters.put("proprioTerceiro", filter.getTipoEstoque());
			}

		}

		return (SaldoProdutoDTO) uniqueNamedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);

	}

	/**
	 * This returns true only for a non-null collection with at least one element.
	 */
	private boolean validateCollection(Collection<?> collection) {
		return (collection != null && collection.size() > 0);
	}

	/**
	 * This method returns the batch balance up to data, split per economic index, with one DTO per
	 * index. The batch is inner-joined, so only movements of that batch count.
	 */
	@Override
	public SaldoProdutoPorIndiceEconomicoDTO getSaldoValorBatchPorIndice(Empresa empresa, Batch batch, LocalDate data, ProprioTerceiro proprioTerceiro, LocalizacaoEstoque localizacaoEstoque) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		movimentosSumExpression(hql);
		// Value is added to the quantity sums from movimentosSumExpression. Only movements flagged
		// to update value contribute.
		hql.append("	,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("			THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
		hql.append("				ELSE 0 ");
		hql.append("			END) as vlEstoque ");
		hql.append("	,inec as indiceEconomico ");

		hql.append("from MovimentoEstoque as moes ");
		hql.append("	inner join moes.produto as prod ");
		hql.append("	inner join moes.batch as batc ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append("	inner join loes.empresa as empr ");
		hql.append("	inner join moes.operacaoEstoque as opes ");
		hql.append("	left join moes.movimentosEstoquesMoedas as moem ");
		hql.append("	inner join moem.parametroIndexador as pain ");
		hql.append("	inner join pain.indiceEconomico as inec ");

		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		hql.append("	and batc.idBatch = :idBatch ");
		parameters.put("idBatch", batch.getIdBatch());
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		hql.append("	and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", data);
		hql.append("	and moes.dmSituacao = 'N' ");
		hql.append("	and prod.dmControlaEstoque = 'S' ");
		
		if(proprioTerceiro != null) {
			hql.append("	and loes.proprioTerceiro = :proprioTerceiro ");
			parameters.put("proprioTerceiro", proprioTerceiro);
		}
		
		// The product group comes from the batch's product, so the batch must carry its product
		// and group.
		if (localizacaoEstoque != null && grupoProdutoBO.grupoProdutoUtilizaCustoPorLocalizacao(batch.getProduto().getGrupoProduto().getCdGrupoProduto())) {
			hql.append("	and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
			parameters.put("idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque());
		}

		hql.append(" group by ");
		hql.append(this.createGroupByForBean(IndiceEconomico.class, "inec"));

		List<SaldoProdutoDTO> saldosProdutosDTO = this.namedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);

		// The DTO is built even when the query returns no rows. In that case it holds an empty
		// list.
		SaldoProdutoPorIndiceEconomicoDTO saldoProdutoPorIndiceEconomicoDTO = new SaldoProdutoPorIndiceEconomicoDTO(batch.getProduto(), empresa, data, saldosProdutosDTO);

		return saldoProdutoPorIndiceEconomicoDTO;
	}

}
