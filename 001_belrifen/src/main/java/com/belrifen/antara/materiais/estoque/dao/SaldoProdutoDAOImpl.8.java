package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoPorIndiceEconomicoDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import org.joda.time.LocalDate;

/**
 * DAO for stock balances: product balances, batch and location balances,
 * and volume balances.
 */
@AntaraService
public class SaldoProdutoDAOImpl extends HibernateDaoManager implements	SaldoProdutoDAO {

	/**
	 * This is used to expand a location, or a list of location codes, into analytic locations for
	 * the balance filters.
	 */
	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;

	/**
	 * This decides per product group whether cost is kept per batch and per location, which in
	 * turn controls which filters the per-index query applies.
	 */
	@Resource(name="GrupoProdutoBO")
	private GrupoProdutoBO grupoProdutoBO;

	@Override
	public SaldoProdutoPorIndiceEconomicoDTO pesquisaSaldoValorPorIndice(SaldoProdutoRepositoryFilter filter) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		// Each sum signs a movement by its type: 'E' adds and 'S' subtracts. Movements that do not
		// update quantity, or value for the third sum, add 0, so they still join and group without
		// changing the totals. For example, entries of 10 and 4 with an exit of 3 give a quantity
		// of 11.
		hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtEstoque ");
		hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtEstoqueGer ");
		hql.append("\t,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		// The value comes from the movement's currency row (moem), not from moes, so each economic
		// index gets its own valued total.
		hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
		hql.append("\t\t\t\tELSE 0 ");
		hql.append("\t\t\tEND) as vlEstoque ");
		hql.append("\t,pain.indiceEconomico.id as idIndiceEconomico ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.operacaoEstoque opes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("left join moes.batch as batc ");
		hql.append("left join moes.chemicalBatch as chem ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		// The inner join to the currency rows means a movement without any currency row adds
		// nothing, even to the quantity totals.
		hql.append("inner join moes.movimentosEstoquesMoedas as moem ");
		hql.append("inner join moem.parametroIndexador as pain ");

		hql.append("where moes.dmSituacao = 'N' ");
		hql.append(" and prod.dmControlaEstoque = 'S' ");

		Produto produto = filter.getProduto();
		// The product and its group must be present: they are dereferenced without a null check,
		// unlike the optional batch and location filters.
		GrupoProduto grupoProduto = produto.getGrupoProduto();

		// The operation status and chemical batch filters apply only when the product group keeps
		// average cost per batch. For other groups, movements are summed across all statuses and
		// chemical batches.
		if (grupoProdutoBO.custoMedioPorBatch(grupoProduto.getCdGrupoProduto())) {
			hql.append(" and opes.dmStatusMovimentoEstoque = :statusOperacaoEstoque ");
			parameters.put("statusOperacaoEstoque", filter.getStatusMovimentoEstoque());

			ChemicalBatch chemicalBatch = filter.getChemicalBatch();

			if (chemicalBatch != null) {
				hql.append(" and chem.idChemicalBatch = :idChemicalBatch ");
				parameters.put("idChemicalBatch", chemicalBatch.getIdChemicalBatch());
			}
		}

		Batch batch = filter.getBatch();
		if (batch != null) {
			hql.append(" and batc.idBatch = :idBatch ");
			parameters.put("idBatch", batch.getIdBatch());
		}

		Empresa empresa = filter.getEmpresa();
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		// The balance is cumulative up to and including the given date, with no lower bound.
		hql.append(" and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", filter.getDtEstoque());

		hql.append(" and prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", produto.getCdProduto());

		ProprioTerceiro proprioTerceiro = filter.getProprioTerceiro();
		if (proprioTerceiro != null) {
			hql.append(" and loes.proprioTerceiro = :proprioTerceiro ");
			parameters.put("proprioTerceiro",  proprioTerceiro);
		}

		LocalizacaoEstoque localizacaoEstoque = filter.getLocalizacaoEstoque();
		// The location narrows the sum only when the group keeps cost per location. Otherwise a
		// location in the filter is ignored and the balance covers the whole company.
		if (localizacaoEstoque != null
				&& grupoProdutoBO.grupoProdutoUtilizaCustoPorLocalizacao(produto.getGrupoProduto().getCdGrupoProduto())) {
			hql.append(" and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
			parameters.put("idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque());
		}

		// One row is returned per economic index. The index entity is then loaded for each row,
		// because the query selects only its id.
		hql.append(" group by pain.indiceEconomico.id ");

		List<SaldoProdutoDTO> saldosProdutosDTO = namedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);

		// This makes one get call per index row, which costs one lookup for each distinct index
		// found.
		for (SaldoProdutoDTO saldoProdutoDTO : saldosProdutosDTO) {
			saldoProdutoDTO.setIndiceEconomico(
					get(IndiceEconomico.class, saldoProdutoDTO.getIdIndiceEconomico()));
		}

		SaldoProdutoPorIndiceEconomicoDTO saldoProdutoPorIndiceEconomicoDTO =
				new SaldoProdutoPorIndiceEconomicoDTO(produto, empresa, filter.getDtEstoque(), saldosProdutosDTO);
		return saldoProdutoPorIndiceEconomicoDTO;
	}

	@Override
	public SaldoProdutoDTO pesquisaSaldoProdutoLocal(SaldoProdutoRepositoryFilter filter) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		// Every movement that is not an entry is subtracted here, whatever its type, unlike the
		// per-index query, which maps only 'E' and 'S'.
		hql.append("select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\tELSE -moes.qtMovimento END) as qtEstoque ");
		hql.append(", sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("\tELSE -moes.qtMovimentoGer END) as qtEstoqueGer ");
		hql.append(", loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.operacaoEstoque opes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("left join moes.batch as batc ");
		hql.append("left join moes.chemicalBatch as chem ");
		hql.append("inner join moes.operacaoEstoque as opes ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append(" where moes.dmAtualizaQtde = 'S' ");
		hql.append(" and moes.dmSituacao = 'N' ");
		hql.append(" and prod.dmControlaEstoque = 'S' ");
		hql.append(" and opes.dmStatusMovimentoEstoque = :statusOperacaoEstoque ");
		parameters.put("statusOperacaoEstoque", filter.getStatusMovimentoEstoque());

		hql.append(" and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", filter.getDtEstoque());

		Batch batch = filter.getBatch();
		if (batch != null) {
			hql.append(" and batc.idBatch = :idBatch ");
			parameters.put("idBatch", batch.getIdBatch());
		}

		ChemicalBatch chemicalBatch = filter.getChemicalBatch();
		if (chemicalBatch != null) {
			hql.append(" and chem.idChemicalBatch = :idChemicalBatch ");
			parameters.put("idChemicalBatch", chemicalBatch.getIdChemicalBatch());
		}

		Produto produto = filter.getProduto();
		if (produto != null) {
			hql.append(" and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", produto.getCdProduto());
		}

		hql.append(" and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
		// The location is required here. The query is always limited to exactly one location, so
		// at most one grouped row can come back.
		parameters.put("idLocalizacaoEstoque", filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());

		hql.append(" group by loes.idLocalizacaoEstoque ");

		// The having clause repeats the signed quantity sum, so groups whose primary quantity nets
		// to zero or below return no row, and the uniqueNamedQuery result is then null.
		hql.append(" having sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) > 0.0 ");

		SaldoProdutoBatchLocalDTO saldoProdutoBatchLocalDTO = (SaldoProdutoBatchLocalDTO) uniqueNamedQuery(SaldoProdutoBatchLocalDTO.class,
				hql.toString(), parameters);

		// With no positive balance, an empty DTO is returned instead of null, so callers always
		// get an object that carries the filter context.
		if (saldoProdutoBatchLocalDTO == null) {
			saldoProdutoBatchLocalDTO = new SaldoProdutoBatchLocalDTO();
		}

		// The quantity is rounded to three decimals so that small leftovers from summing doubles
		// do not show as a nonzero balance.
		saldoProdutoBatchLocalDTO.setQtEstoque(DecimalUtil.roundDouble(saldoProdutoBatchLocalDTO.getQtEstoque(), 3));
		saldoProdutoBatchLocalDTO.setBatch(batch);
		saldoProdutoBatchLocalDTO.setChemicalBatch(chemicalBatch);
		saldoProdutoBatchLocalDTO.setDtSaldo(filter.getDtEstoque());
		saldoProdutoBatchLocalDTO.setEmpresa(filter.getEmpresa());
		saldoProdutoBatchLocalDTO.setLocalizacaoEstoque(filter.getLocalizacaoEstoque());

		return saldoProdutoBatchLocalDTO;
	}

	/*
	 * (non-Javadoc)
	 * @see com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO#findSaldoTotalByEmpresaAndCdsLocalizacoesEstoquesAndDtEstoque(com.belrifen.antara.geral.domain.Empresa, java.lang.String, org.joda.time.LocalDate)
	 */
	@Override
	public List<SaldoProdutoDTO> findSaldoTotalByEmpresaAndCdsLocalizacoesEstoquesAndDtEstoque(Empresa empresa, String cdsLocalizacoesEstoques,
			LocalDate dtEstoque) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		movimentosSumExpression(hql);
		hql.append(",prod as produto ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");

		hql.append(" where moes.dmAtualizaQtde = 'S' ");
		hql.append(" and moes.dmSituacao = 'N' ");

		hql.append(" and prod.dmControlaEstoque = 'S' ");

		hql.append(" and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", dtEstoque);

		hql.append("and empr = :empresa");
		parameters.put("empresa", empresa);

		// The given location codes are expanded to their analytic locations before filtering, so
		// movements are matched against those analytic locations.
		List<LocalizacaoEstoque> localizacoesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticasPeloCdsLocalizacoesEstoques(cdsLocalizacoesEstoques, empresa);

		// hugeInHQL adds the location restriction on the loes alias, using the localizacoesEstoque
		// parameter name.
		HQLUtil.hugeInHQL(localizacoesAnaliticas, "loes", hql, parameters, "localizacoesEstoque");

		// Grouping uses every mapped column of Produto so that the whole entity can be selected as
		// produto.
		hql.append("group by ".concat(this.createGroupByForBean(Produto.class, "prod")));

		// Only products with a positive net primary quantity are listed; zero and negative
		// balances are dropped.
		hql.append(" having sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) > 0.0 ");

		return namedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);
	}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO#
		 * getSaldosVolumesBatchesLocalizacoes
		 * (com.belrifen.antara.materiais.estoque.report.
		 * ConsultaSaldoVolumeFilter)
		 */
		@Override
		public List<SaldoVolumeBatchLocalizacaoDTO> getSaldosVolumesBatchesLocalizacoes(
				ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter) {
			StringBuffer hql = new StringBuffer();
			Map<String, Object> parameters = new HashMap<String, Object>();
			hql.append(" select voba as volumeBatch ");
			hql.append("    ,prod as produto ");
			hql.append("    ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("\t\t\tEND) ");
			hql.append("\t\tELSE 0 ");
			hql.append("\t\tEND) as qtPrincipal ");
			hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
			hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
			hql.append("\t\t\tEND) ");
			hql.append("\t\tELSE 0 ");
			hql.append("\t\tEND) as qtGerencial ");
			// dtSaldo is the date of the latest movement in each group, not the cutoff date from
			// the filter.
			hql.append("\t,max(moes.dtMovimento) as dtSaldo ");
			hql.append("\t,loes as localizacaoEstoque ");
			hql.append(" from MovimentoEstoque as moes ");
			hql.append(" inner join moes.localizacaoEstoque as loes ");
			hql.append(" inner join moes.batch as voba ");
			hql.append(" inner join voba.volume as volu ");
			hql.append(" inner join voba.produto as prod ");
			hql.append(" left join prod.produtoSuperior as prsu ");
			hql.append(" inner join loes.empresa as empr ");
			hql.append("left join volu.posicaoDeposito as pode ");
			hql.append(" where empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", consultaSaldoVolumeFilter.getEmpresa()
					.getCdEmpresa());

			// Without a balance date, all movements are summed, whatever their date.
			if (consultaSaldoVolumeFilter.getDtSaldo() != null) {
				hql.append(" and moes.dtMovimento <= :dtMovimento ");
				parameters.put("dtMovimento", consultaSaldoVolumeFilter.getDtSaldo());
			}

			if (consultaSaldoVolumeFilter.getProduto() != null) {
				hql.append(" and prod = :produto ");
				parameters.put("produto", consultaSaldoVolumeFilter.getProduto());
			}

			if (consultaSaldoVolumeFilter.getProdutoSuperior() != null) {
				// A superior product matches both its subordinate products and the product itself.
				hql.append(" and ( prsu.cdProduto = :cdProdutoSuperior or prod.cdProduto = :cdProdutoSuperior ) ");
				parameters.put("cdProdutoSuperior",
						consultaSaldoVolumeFilter.getProdutoSuperior()
								.getCdProduto());
			}

			if (consultaSaldoVolumeFilter.getLocalizacaoEstoqueOrigem() != null) {
				List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO
						.getLocalizacoesEstoquesAnaliticas(consultaSaldoVolumeFilter
								.getLocalizacaoEstoqueOrigem());

				HQLUtil.hugeInHQL(localizacoesEstoquesAnaliticas, "loes", hql,
						parameters, "localizacoesEstoque");
			}

			// A single batch is used only when no batch id list is given. When a list is present,
			// the list filter further below takes its place.
			if (consultaSaldoVolumeFilter.getBatch() != null) {
				if ( consultaSaldoVolumeFilter.getIdsBatch().isEmpty() ) {
					hql.append(" and voba.idBatch = :idBatch ");
					parameters.put("idBatch", consultaSaldoVolumeFilter.getBatch().getIdBatch());
				}
			}

			// Volume filters are mutually exclusive and checked in this order: the id list first,
			// then a single volume (only when the volumes set is empty), then a single volume id.
			if ( CollectionsUtil.isNotEmpty(consultaSaldoVolumeFilter.getIdsVolumes()) ) {
				HQLRangeParser hqlRangeVolume = new HQLRangeParser();

				hqlRangeVolume.parse("volu.idVolume", consultaSaldoVolumeFilter.getIdsVolumes(), true);

				hql.append(" and ").append(hqlRangeVolume.hql());

			} else if (consultaSaldoVolumeFilter.getVolume() != null && consultaSaldoVolumeFilter.getVolumes().isEmpty()) {
				hql.append("and volu = :volume ");
				parameters.put("volume", consultaSaldoVolumeFilter.getVolume());
			} else if (consultaSaldoVolumeFilter.getIdVolume() != null) {
				hql.append("and volu.idVolume = :volume ");
				parameters.put("volume", consultaSaldoVolumeFilter.getIdVolume());
			}

			if (consultaSaldoVolumeFilter.getPosicaoDeposito() != null) {
				hql.append(" and pode.id = :idPosicaoDeposito ");
				parameters.put("idPosicaoDeposito", consultaSaldoVolumeFilter.getPosicaoDeposito().getIdPosicaoDeposito());
			}

			// The volumes set is written as a literal placeholder and no parameter is bound for it
			// here.
			if ( ! consultaSaldoVolumeFilter.getVolumes().isEmpty() ) {
				hql.append(" and volu.id in (<set>) ");
			}

			if ( ! consultaSaldoVolumeFilter.getIdsBatch().isEmpty() ) {
				HQLUtil.hugeInHQL(new ArrayList(consultaSaldoVolumeFilter.getIdsBatch()), "voba.idBatch", hql, parameters);
			}

			// Batch, product and location are grouped by all their columns so that each can be
			// selected as a whole entity. Each row is therefore one batch at one location.
			hql.append(" group by ");
			hql.append(this.createGroupByForBean(Batch.class, "voba"));
			hql.append(",");
			hql.append(this.createGroupByForBean(Produto.class, "prod"));
			hql.append(",");
			hql.append(this.createGroupByForBean(LocalizacaoEstoque.class, "loes"));

			// Unlike the product queries, this keeps negative balances too: only groups whose
			// primary quantity nets exactly to zero are left out.
			hql.append("having\t(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("\t\t            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("\t\t\t                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("\t\t\t              END) ");
			hql.append("\t\t            ELSE 0 ");
			hql.append("\t\t       END) != 0 )");

			return namedQuery(SaldoVolumeBatchLocalizacaoDTO.class,
					hql.toString(), parameters);
		}

}
