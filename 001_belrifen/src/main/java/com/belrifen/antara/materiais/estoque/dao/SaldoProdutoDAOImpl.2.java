package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.VinculoVolumeRomaneio;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.AbstractSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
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

import javax.annotation.Resource;
import org.joda.time.LocalDate;

@AntaraService
public class SaldoProdutoDAOImpl extends HibernateDaoManager implements SaldoProdutoDAO {

	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	@Override
	public SaldoProdutoBatchLocalDTO getSaldoBatchLocal(final Batch batch, final LocalDate dtSaldo, final IndiceEconomico indiceEconomico, final LocalizacaoEstoque localizacaoEstoque, final boolean consultaLocalizacoesAnaliticas) {
		final StringBuffer hql = new StringBuffer();
		final Map<String, Object> parameters = new HashMap<>();

		movimentosSumExpression(hql);

		hql.append("	,loes as localizacaoEstoque ");
		// The value sum is built only when an index is given, because the joins it uses (moem,
		// inec) are added under the same condition. The select, join and where parts must stay in
		// step.
		if (indiceEconomico != null) {
			// Entries add abs(value) and exits subtract abs(value), so the sign stored in
			// vlMovimento is ignored. For example, entries of 100 and -30 with an exit of 50 give
			// 100 + 30 - 50 = 80.
			hql.append("	,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
			hql.append("			THEN(CASE WHEN moes.dmMovimento = 'E' THEN abs(moem.vlMovimento) ");
			hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - abs(moem.vlMovimento) END) ");
			hql.append("				ELSE 0 ");
			hql.append("			END) as vlEstoque ");
		}

		hql.append("from MovimentoEstoque as moes ");

		hql.append("	inner join moes.produto as prod ");
		hql.append("    inner join moes.batch   as batc");
		hql.append("	inner join moes.operacaoEstoque as opes ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append("	inner join loes.empresa as empr ");

		if (indiceEconomico != null) {
			hql.append("	left join moes.movimentosEstoquesMoedas as moem ");
			hql.append("	inner join moem.parametroIndexador as pain ");
			hql.append("	inner join pain.indiceEconomico as inec ");
		}

		hql.append(" where 1 = 1 ");

		hql.append("	and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", dtSaldo);

		hql.append("	and moes.dmSituacao = 'N' ");
		hql.append("	and prod.dmControlaEstoque = 'S' ");

		hql.append("	and batc.idBatch = :idBatch ");
		parameters.put("idBatch", batch.getIdBatch());

		// The opening parenthesis is always closed by one of the two branches below. With
		// consultaLocalizacoesAnaliticas, movements in locations whose localizacaoOrigem is the
		// given location are summed as well.
		hql.append("	and ( loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
		if (consultaLocalizacoesAnaliticas) {
			hql.append(" or loes.localizacaoOrigem.idLocalizacaoEstoque = :idLocalizacaoEstoque ) ");
		} else {
			hql.append(" ) ");
		}

		// Both branches use the same named parameter, so one binding covers one or two references.
		parameters.put("idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque());

		if (indiceEconomico != null) {
			hql.append("	and inec.idIndiceEconomico = :idIndiceEconomico ");
			parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
		}

		hql.append(" group by ");
		hql.append(createGroupByForBean(LocalizacaoEstoque.class, "loes"));

		// Only a strictly positive quantity balance counts here. When the batch has no stock in
		// the location, no row comes back and the caller gets an empty DTO instead of null.
		hql.append(" having (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) > 0) ");

		SaldoProdutoBatchLocalDTO saldoProdutoBatchLocalDTO = uniqueNamedQuery(SaldoProdutoBatchLocalDTO.class, hql.toString(), parameters);

		// The fallback DTO keeps the result non-null, so callers can always read batch, date,
		// company and location from it even when there is no balance.
		if (saldoProdutoBatchLocalDTO == null) {
			saldoProdutoBatchLocalDTO = new SaldoProdutoBatchLocalDTO();
		}

		saldoProdutoBatchLocalDTO.setBatch(batch);
		saldoProdutoBatchLocalDTO.setDtSaldo(dtSaldo);
		saldoProdutoBatchLocalDTO.setEmpresa(localizacaoEstoque.getEmpresa());
		saldoProdutoBatchLocalDTO.setLocalizacaoEstoque(localizacaoEstoque);

		return saldoProdutoBatchLocalDTO;

	}

	@Override
	public List<SaldoProdutoBatchLocalDTO> getSaldosProdutosBatchesLocais(final Batch batch, final LocalDate dtLimite, final IndiceEconomico indiceEconomico, final LocalizacaoEstoque localizacaoEstoque) {

		final Map<String, Object> parameters = new HashMap<>();
		final StringBuffer hql = new StringBuffer();

		movimentosSumExpression(hql);

		hql.append("	,loes as localizacaoEstoque ");
		if (indiceEconomico != null) {
			hql.append("	,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
			hql.append("			THEN(CASE WHEN moes.dmMovimento = 'E' THEN abs(moem.vlMovimento) ");
			hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - abs(moem.vlMovimento) END) ");
			hql.append("				ELSE 0 ");
			hql.append("			END) as vlEstoque ");
		}

		hql.append("from MovimentoEstoque as moes ");

		hql.append("	inner join moes.produto as prod ");
		hql.append("    inner join moes.batch as batc ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append("	inner join fetch loes.empresa as empr ");
		hql.append("	inner join moes.operacaoEstoque as opes ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");

		if (indiceEconomico != null) {
			hql.append("	left join moes.movimentosEstoquesMoedas as moem ");
			hql.append("	inner join moem.parametroIndexador as pain ");
			hql.append("	inner join pain.indiceEconomico as inec ");
		}

		hql.append(" where moes.dtMovimento <= :dtLimite ");
		parameters.put("dtLimite", dtLimite);

		hql.append("	and batc.idBatch = :idBatch ");
		parameters.put("idBatch", batch.getIdBatch());

		if (indiceEconomico != null) {
			hql.append("	and inec.idIndiceEconomico = :idIndiceEconomico ");
			parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
		}

		// A null location means no location filter, so every location of the batch is returned.
		// Otherwise the given location is expanded to its analytic locations, which are passed as
		// an IN list.
		if (localizacaoEstoque != null) {

			final List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticas(localizacaoEstoque);
			HQLUtil.hugeInHQL(localizacoesEstoquesAnaliticas, "loes", hql, parameters, "localizacoesEstoque");

		}

		hql.append("	and moes.dmSituacao = 'N' ");
		hql.append("	and prod.dmControlaEstoque = 'S' ");

		// Locations and companies are grouped by every mapped column, so whole entities can be
		// selected. Company is also fetched, so it is usable on the returned DTOs.
		hql.append(" group by ");
		hql.append(createGroupByForBean(LocalizacaoEstoque.class, "loes"));

		hql.append(",");
		hql.append(createGroupByForBean(Empresa.class, "empr"));

		final List<SaldoProdutoBatchLocalDTO> result = namedQuery(SaldoProdutoBatchLocalDTO.class, hql.toString(), parameters);
		// The query does not select the batch, so it is set on each row afterwards.
		for (final SaldoProdutoBatchLocalDTO saldoProdutoBatchLocalDTO : result) {
			saldoProdutoBatchLocalDTO.setBatch(batch);
		}

		return result;
	}

	@Override
	public List<SaldoProdutoBatchLocalDTO> getSaldosProdutosBatchesLocais(final Batch batch, final LocalDate dtLimite) {
		// Convenience overload covering all locations, with no economic index and so no value
		// totals.
		return getSaldosProdutosBatchesLocais(batch, dtLimite, null, null);
	}

	@Override
	public List<SaldoProdutoDetalheDTO> getSaldoProdutoDetalheLocal(final AbstractSaldoProdutoFilter filter) {
		// Synthetic locations ("S") are expanded to their analytic children before the queries
		// run. Other values leave the filter's locations as they are.
		if (filter.possuiLocalizacaoEstoque() && filter.getLoesAnaliticoSintetico() != null) {

			if ("S".equals(filter.getLoesAnaliticoSintetico())) {
				final List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticas(filter.getLocalizacoesEstoques());
				filter.setLocalizacoesEstoquesAnaliticas(localizacoesEstoquesAnaliticas);
			}
		}

		// A set is used so that a row returned by both the production-order-origin query and the
		// production-order query is kept once, as decided by the DTO's equals.
		final Set<SaldoProdutoDetalheDTO> saldos = new HashSet<>();
		SaldoProdutoQuery query;

		// The origin query runs only when the filter has a production order. The production-order
		// query always runs.
		if (filter.possuiOP()) {

			query = new SaldoProdutoQueryOrdemProducaoOrigem(filter, this);

			saldos.addAll(query.execute());
		}

		query = new SaldoProdutoQueryOrdemProducao(filter, this);

		saldos.addAll(query.execute());

		// Lazy associations are initialized here, so the DTOs can be read after the session that
		// loaded them is gone.
		for (final SaldoProdutoDetalheDTO saldoDTO : saldos) {
			initialize(saldoDTO.getProduto().getUnidadeMedida());
			initialize(saldoDTO.getProduto().getUnidadeMedidaGerencial());
			initialize(saldoDTO.getProduto().getGrupoProduto());

			for (final ProdutoDetalhe produtoDetalhe : saldoDTO.getProduto().getProdutosDetalhes()) {
				initialize(produtoDetalhe.getCaracteristica());
				initialize(produtoDetalhe.getDetalheCaracteristica());
			}

			initialize(saldoDTO.getBatch());

			if (saldoDTO.getBatch() instanceof VolumeBatch) {
				initialize(((VolumeBatch) saldoDTO.getBatch()).getVolume().getEmbalagem());
				initialize(((VolumeBatch) saldoDTO.getBatch()).getVolume().getPosicaoDeposito());

				// The deposit position is optional, and its deposit is initialized only when a
				// position exists.
				if (((VolumeBatch) saldoDTO.getBatch()).getVolume().getPosicaoDeposito() != null) {
					initialize(((VolumeBatch) saldoDTO.getBatch()).getVolume().getPosicaoDeposito().getDeposito());
				}
			}
		}

		// Only the romaneio check reduces the result. Otherwise every merged balance is returned.
		if (filter.isConsultaSaldoVolumeRomaneio()) {
			return getSaldosComRomaneioConformeSituacao(new ArrayList<>(saldos), filter);
		}

		return new ArrayList<>(saldos);
	}

	protected List<SaldoProdutoDetalheDTO> getSaldosComRomaneioConformeSituacao(final List<SaldoProdutoDetalheDTO> saldos, final AbstractSaldoProdutoFilter filter) {
		final List<SaldoProdutoDetalheDTO> result = new ArrayList<>();

		for (final SaldoProdutoDetalheDTO saldo : saldos) {

			if (saldo.getIdRomaneio() == null) {

				result.add(saldo);

			} else if (filter.getVinculoVolumeRomaneio() != null) {
				if (filter.getVinculoVolumeRomaneio() == VinculoVolumeRomaneio.VOLUMES_SEM_VINCULO_ROMANEIO) {

					if (saldo.isRomaneioRecebido() || saldo.isRomaneioCancelado()) {
						saldo.setNrRomaneio(null);
						result.add(saldo);
					}

				} else if (filter.getVinculoVolumeRomaneio() == VinculoVolumeRomaneio.VOLUMES_COM_VINCULO_ROMANEIO) {

					if (!saldo.isRomaneioRecebido()) {
						result.add(saldo);
					}

				} else if (filter.getVinculoVolumeRomaneio() == VinculoVolumeRomaneio.TODOS) {

					if (saldo.isRomaneioRecebido()) {
						saldo.setNrRomaneio(null);
					}
					result.add(saldo);
				}
			}
		}

		return result;
	}

	@Override
	public List<SaldoVolumeBatchDTO> getSaldosVolumes(final ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter) {

		final StringBuffer hql = new StringBuffer();
		final Map<String, Object> parameters = new HashMap<>();

		hql.append(" select voba as volumeBatch ");
		hql.append("    ,prod as produto ");
		hql.append("    ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtPrincipal ");
		hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtGerencial ");
		// dtSaldo reports the latest movement date in each group, not the cutoff date from the
		// filter.
		hql.append("	,max(moes.dtMovimento) as dtSaldo ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join moes.batch as voba ");
		hql.append(" inner join voba.volume as volu ");
		hql.append(" inner join voba.produto as prod ");
		hql.append(" left join prod.produtoSuperior as prsu ");
		hql.append(" inner join loes.empresa as empr ");
		hql.append("left join volu.posicaoDeposito as pode ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", consultaSaldoVolumeFilter.getEmpresa().getCdEmpresa());

		if (consultaSaldoVolumeFilter.getDtSaldo() != null) {
			hql.append(" and moes.dtMovimento <= :dtMovimento ");
			parameters.put("dtMovimento", consultaSaldoVolumeFilter.getDtSaldo());
		}

		if (consultaSaldoVolumeFilter.getProduto() != null) {
			hql.append(" and prod = :produto ");
			parameters.put("produto", consultaSaldoVolumeFilter.getProduto());
		}

		if (consultaSaldoVolumeFilter.getProdutoSuperior() != null) {
			hql.append(" and ( prsu.cdProduto = :cdProdutoSuperior or prod.cdProduto = :cdProdutoSuperior ) ");
			parameters.put("cdProdutoSuperior", consultaSaldoVolumeFilter.getProdutoSuperior().getCdProduto());
		}

		if (consultaSaldoVolumeFilter.getLocalizacaoEstoqueOrigem() != null) {
			hql.append(" and loes = :localizacaoEstoqueOrigem ");
			parameters.put("localizacaoEstoqueOrigem", consultaSaldoVolumeFilter.getLocalizacaoEstoqueOrigem());
		}

		// The single batch applies only when no list of batch ids is given. A non-empty list takes
		// over further down.
		if (consultaSaldoVolumeFilter.getBatch() != null && consultaSaldoVolumeFilter.getIdsBatch().isEmpty()) {
			hql.append(" and voba.idBatch = :idBatch ");
			parameters.put("idBatch", consultaSaldoVolumeFilter.getBatch().getIdBatch());
		}

		// Volume filters take precedence in this order: an id range text, then a single volume
		// entity (only when the volume list is empty), then a single volume id. Only the first
		// that applies is used.
		if (CollectionsUtil.isNotEmpty(consultaSaldoVolumeFilter.getIdsVolumes())) {

			final HQLRangeParser parser = new HQLRangeParser();
			// The range parser writes the condition for volu.idVolume from the filter's id text
			// and adds no bound parameters.
			parser.parse("volu.idVolume", consultaSaldoVolumeFilter.getIdsVolumes(), true);
			hql.append(" and ").append(parser.hql());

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
		// The <set> token is not a named parameter. It is handed to the find call together with
		// getSetIdsVolumes.
		if (!consultaSaldoVolumeFilter.getVolumes().isEmpty()) {
			hql.append(" and volu.id in (<set>) ");
		}

		if (!consultaSaldoVolumeFilter.getIdsBatch().isEmpty()) {
			// hugeInHQL writes the IN condition for a potentially large id list and binds its
			// parameters.
			HQLUtil.hugeInHQL(new ArrayList<>(consultaSaldoVolumeFilter.getIdsBatch()), "voba.idBatch", hql, parameters);
		}

		hql.append(" group by ");
		hql.append(createGroupByForBean(Batch.class, "voba"));

		hql.append(",");
		hql.append(createGroupByForBean(Produto.class, "prod"));

		// Unlike the batch-location queries, this keeps any non-zero balance, so negative volume
		// balances are listed too.
		hql.append("having	(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			              END) ");
		hql.append("		            ELSE 0 ");
		hql.append("		       END) != 0 )");

		// Unit measures are initialized so the products on the returned DTOs can be read outside
		// the session.
		final List<SaldoVolumeBatchDTO> result = sessionQueryHelperService.find(SaldoVolumeBatchDTO.class, hql.toString(), parameters, consultaSaldoVolumeFilter.getSetIdsVolumes());
		for (final SaldoVolumeBatchDTO saldoVolumeBatchDTO : result) {
			initialize(saldoVolumeBatchDTO.getProduto().getUnidadeMedida());
			initialize(saldoVolumeBatchDTO.getProduto().getUnidadeMedidaGerencial());
		}

		return result;
	}

}
