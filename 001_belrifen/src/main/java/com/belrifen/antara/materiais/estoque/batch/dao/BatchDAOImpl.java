/*
 * Stores and looks up stock batches through Hibernate, building HQL text step by step and binding
 * filter values as named or positional parameters. saveBatch fills in a missing year and number
 * before saving, and the number comes from a generator created on first use. getCurrentNumber and
 * getNumberFromBlank serve as the BatchNumberRepository side, giving the highest number or the
 * first free number after a used one for a year. getBatch and selectionQuery drop batches whose
 * type is not in the filter's types and pass each batch they keep to initalizeBatch. Stock balance
 * is always worked out from movements, with entries added and exits subtracted.
 */
package com.belrifen.antara.materiais.estoque.batch.dao;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializer;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.BatchNumberGenerator;
import com.belrifen.antara.materiais.estoque.batch.BatchNumberRepository;
import com.belrifen.antara.materiais.estoque.batch.OrdemProducaoBatchInitializer;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchFilter;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraService
public class BatchDAOImpl extends HibernateDaoManager implements BatchDAO, BatchNumberRepository {

	/**
	 * Used only by selectionQuery, to expand a stock location into its analytic locations.
	 */
	@Resource(name = "LocalizacaoEstoqueBO")
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;

	/**
	 * Stays null until the first call to getBatchNumberGenerator, so it must always be read
	 * through that getter.
	 */
	private BatchNumberGenerator batchNumberGenerator;

	private BatchNumberGenerator getBatchNumberGenerator() {

		if (batchNumberGenerator == null) {

			// Built by name from XMLBusinessFactory and kept in the field, so later calls reuse
			// this instance.
			batchNumberGenerator = (BatchNumberGenerator) XMLBusinessFactory.create("batchNumberGenerator");
		}
		return batchNumberGenerator;
	}

	@Override
	public void saveBatch(Batch batch) {

		// The year must be set before the number, because getNextBatchNumber takes the year to
		// pick its sequence; it defaults to the current year of a Joda LocalDate.
		if(!batch.possuiNrAno()) {
			batch.setNrAno(new LocalDate().getYear());
		}

		// Only a batch with no number draws a new one, so saving a batch that already has a number
		// keeps that number.
		if(!batch.possuiNumero()) {
			Long nrNextBatch = this.getNextBatchNumber(batch.getNrAno());
			batch.setNrBatch(nrNextBatch);
		}

		// The cast assumes every batch of type VOLUME is a VolumeBatch; configuraBatchOriginal
		// runs before save so whatever it sets is persisted in the same save.
		if(batch.getType() == BatchType.VOLUME)
			((VolumeBatch)batch).configuraBatchOriginal();

		save(batch);
	}

	@Override
	public Long getNextBatchNumber(Integer nrAno) {
		return getBatchNumberGenerator().nextNumber(nrAno);
	}

	@Override
	public boolean alreadyInUse(Batch batch) {

		// True when some other batch already holds the same year and number pair.
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append("select batc ");
		hql.append("from Batch as batc ");
		hql.append("where batc.nrAno = :nrAno ");
		parameters.put("nrAno", batch.getNrAno() );

		hql.append("and batc.nrBatch = :nrBatch ");
		parameters.put("nrBatch", batch.getNrBatch());

		// For a stored batch its own row is excluded, so it does not match itself; for a new batch
		// with a null id, any row with the pair counts.
		if (batch.getIdBatch() != null) {
			hql.append("and batc.idBatch <> :idBatch ");
			parameters.put("idBatch", batch.getIdBatch());
		}

		List<Batch> result = namedQuery(hql.toString(), parameters);

		return result != null && result.size() > 0;
	}

	@Override
	public Batch getBatch(BatchFilter batchFilter) {

		// Parameters are positional, so each add must happen in the same order as its "?"
		// placeholder.
		List<Object> parameters = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select batc ");
		hql.append("from Batch as batc ");

		// "1 = 1" lets every later clause start with "and".
		hql.append("where 1 = 1 ");
		hql.append("and batc.nrBatch = ? "); parameters.add(batchFilter.getNrBatch());
		hql.append("and batc.nrAno = ? "); parameters.add(batchFilter.getNrAno());

		// Verifica se o batch possui movimentos na empresa passada como parâmetro
		if (batchFilter.getEmpresa() != null) {
			hql.append("and exists(select 1 from MovimentoEstoque moes ");
			hql.append("\t\t\t\t\tinner join moes.batch as b ");
			hql.append("\t\t\t\t\tinner join moes.empresa as e ");
			hql.append("\t\t\t\t\twhere b = batc and e.cdEmpresa = ? ) ");
			parameters.add(batchFilter.getEmpresa().getCdEmpresa());
		}

		// The number, the year and the optional company filter must match at most one batch for a
		// unique result.
		Batch batch = (Batch) uniqueResult(hql.toString(), parameters.toArray());

		if (batch != null) {

			// Verifica se o tipo do batch encontrado é do tipo filtrado
			if (!batch.getType().existsIn(batchFilter.getBatchTypes()))
				return null;

			// Runs only after the type check, so a batch that is rejected is never initialized.
			this.initalizeBatch(batch);
		}

		return batch;
	}

	@Override
	public void initalizeBatch(Batch batch) {

		// The factory picks the initializer from the batch itself, so callers need not know the
		// batch subclass.
		BatchInitializer batchInitializer = BatchInitializerFactory.getInitializer(batch);
		batchInitializer.initialize(batch);
	}

	@Override
    public List<Batch> selectionQuery(BatchFilter batchFilter) {

		// One named-parameter map shared by every optional clause, including those that
		// HQLUtil.hugeInHQL adds.
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		// Left joins keep batches that have no lote, volume, OP or original batch, and the later
		// optional clauses filter on these aliases.
		hql.append("select batc ");
		hql.append("from Batch as batc ");
		hql.append("\tleft join batc.loteExpediente as loex ");
		hql.append("\tleft join batc.volume as volu ");
		hql.append("\tleft join batc.ordemProducao as orpr ");
		hql.append("    left join batc.batchOrigem as batchO ");
		hql.append("    left join batchO.ordemProducao as opOr ");
		hql.append("    left join volu.posicaoDeposito as pode ");
		hql.append("    left join batc.batchOriginal as bacthL ");
		hql.append("    left join bacthL.ordemProducao as opOl ");
		hql.append("    left join batc.batchOriginal batOr ");
		hql.append("    left join batOr.loteExpediente loexOr ");
		hql.append("\tleft join batOr.ordemProducao orprOr ");

		hql.append("where 1 = 1 ");

		// Correlated subquery for the balance: 'E' adds and 'S' subtracts, and only movements with
		// dmSituacao 'N' and dmAtualizaQtde 'S' count. Example: entries of 10 and 4 and an exit of
		// 6 give 8.
		hql.append("and ((select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\tEND) ");
		hql.append("\t\tfrom MovimentoEstoque as moes ");
		hql.append("\t\tinner join moes.batch as b\t");
		hql.append("\t\tinner join moes.localizacaoEstoque as loes ");
		hql.append("\t\tinner join loes.empresa as emp ");
		hql.append("\t\twhere b = batc ");

		/* filtra pela localização do estoque */
		if (batchFilter.getLocalizacaoEstoque() != null) {
			// The list is handed to hugeInHQL with alias loes, which writes the restriction and
			// its values into hql and parameters.
			List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticas(batchFilter.getLocalizacaoEstoque());
			HQLUtil.hugeInHQL(localizacoesEstoquesAnaliticas, "loes", hql, parameters, "localizacoesEstoque");
		}

		/* se o use a flag para usar batches de outras empresas, não filtra pela
		 * empresa do batch */
		if(!batchFilter.getEnabledBatchsFromOtherCompanies()) {

			/* filtra pela empresa do localizacoesEstoques */
			hql.append("\t\tand emp = :empresa ");
		}

		hql.append("\t\tand moes.dmSituacao = 'N' ");
		hql.append("\t\tand moes.dmAtualizaQtde = 'S')\t");
		// With hasOnlyBalance the sum must be above zero; otherwise any balance except exactly -1
		// passes. A batch with no counted movements has a null sum, and under SQL rules a null sum
		// fails either comparison.
		if(batchFilter.hasOnlyBalance())
			hql.append("\t   > 0");
		else
			hql.append("\t   <> -1");
		hql.append("\t   )");

		// Starts as the filter's company; the type switch below may replace it with the company of
		// the OP, lote, expediente or volume.
		Empresa empresaFilter = batchFilter.getEmpresa();

		if (batchFilter.getNrAno() != null) {
			hql.append("    and batc.nrAno = :nrAno ");
			parameters.put("nrAno", batchFilter.getNrAno());
		}

		if (batchFilter.hasCreationPeriod()) {
			// BETWEEN includes both ends of the period.
			hql.append("\tand batc.dtCriacao between :dtCriacaoInicial and :dtCriacaoFinal ");
			parameters.put("dtCriacaoInicial", batchFilter.getDtCriacaoInicial());
			parameters.put("dtCriacaoFinal", batchFilter.getDtCriacaoFinal());
		}

		if (batchFilter.hasExpirationPeriod()) {
			hql.append("\tand batc.dtValidade between :dtValidadeInicial and :dtValidadeFinal ");
			parameters.put("dtValidadeInicial", batchFilter.getDtValidadeInicial());
			parameters.put("dtValidadeFinal", batchFilter.getDtValidadeFinal());
		}

		if (batchFilter.getNrBatch() != null) {
			hql.append("\tand batc.nrBatch = :nrBatch ");
			parameters.put("nrBatch", batchFilter.getNrBatch());
		}

		if (batchFilter.getProduto() != null) {
			hql.append("\tand batc.produto = :produto ");
			parameters.put("produto", batchFilter.getProduto());
		}

		if(batchFilter.getPosicaoDeposito() != null) {
			// pode comes from the volume, so a batch without a volume never matches a position
			// filter.
			hql.append("    and pode.id = :idPosicaoDeposito");
			parameters.put("idPosicaoDeposito", batchFilter.getPosicaoDeposito().getIdPosicaoDeposito());

		}

		// The same id list is matched against the OP of the origin batch and the OP of the
		// original batch, joined by OR, so a batch matches through either link.
		if (StringUtils.isNotBlank(batchFilter.getIdsOrdensProducoes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("opOr.idOrdemProducao", batchFilter.getIdsOrdensProducoes(), true);
			parser.parse("opOl.idOrdemProducao", batchFilter.getIdsOrdensProducoes(), true, HQLRangeParser.Operator.OR);
			hql.append(" and ( ").append(parser.hql()).append(") ");
		}

		if (StringUtils.isNotBlank(batchFilter.getNrsVolumes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("volu.nrVolume", batchFilter.getNrsVolumes(), true);
			hql.append(" and ").append(parser.hql());
		}

		if(CollectionsUtil.isNotEmpty(batchFilter.getIdsVolumes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("volu.idVolume", batchFilter.getIdsVolumes(), true);
			hql.append(" and ").append(parser.hql());
		}

		if(StringUtils.isNotBlank(batchFilter.getNrContrato())) {
			// Matches when the contract equals any of the four columns; a column left null by an
			// unmatched left join simply does not match.
			hql.append(" and :nrContrato IN (orpr.nrContrato, loex.nrContrato, orprOr.nrContrato, loexOr.nrContrato) ");
			parameters.put("nrContrato", batchFilter.getNrContrato());
		}

		// getBatchType must not be null, because a Java switch on a null enum throws
		// NullPointerException.
		switch (batchFilter.getBatchType()) {
			case ORDEM_PRODUCAO:

				if (batchFilter.getOrdemProducao() != null) {
					hql.append("\tand orpr = :ordemProducao ");
					parameters.put("ordemProducao", batchFilter.getOrdemProducao());
					empresaFilter = batchFilter.getOrdemProducao().getEmpresa();
				}

				if (batchFilter.getBatchParameterManager() != null) {

					if (batchFilter.getBatchParameterManager().getPesquisaOrdemProducao() != null && batchFilter.getBatchParameterManager().getPesquisaOrdemProducao().getDmSituacao() != null) {
						hql.append("\tand orpr.dmSituacao in (" + batchFilter.getBatchParameterManager().getPesquisaOrdemProducao().getDmSituacao() + ") ");
					}

					if (batchFilter.getBatchParameterManager().getSituacaoOrdemProducao() != null) {

						switch (batchFilter.getBatchParameterManager().getSituacaoOrdemProducao()) {
							// Keeps only batches that some AberturaOP records as its opening
							// batch.
							case ABERTA:
								hql.append("   and exists (select abop.ordemProducaoBatch from AberturaOP as abop where abop.ordemProducaoBatch = batc)");
								break;

							case PRE_OP:
							case PREVISTA:
								hql.append("   and not exists ( select batc2 from Batch as batc2 where orpr = batc2.ordemProducao )");
								break;
							default:
						}

					}
				}

				break;
			case LOTE_EXPEDIENTE:

				if (batchFilter.getLoteExpediente() != null) {
					// Matches either the batch's own lote or the lote of its original batch.
					hql.append(" and ( loex = :loteExpediente or loexOr = :loteExpediente) ");
					parameters.put("loteExpediente", batchFilter.getLoteExpediente());
					// When both a lote and an expediente are given, the expediente's company wins,
					// because it is set last.
					empresaFilter = batchFilter.getLoteExpediente().getExpediente().getEmpresa();
				}

				if (batchFilter.getExpediente() != null) {
					// Follows the origin batch's lote, not the batch's own lote.
					hql.append(" and batchO.loteExpediente.expediente = :expediente ");
					parameters.put("expediente", batchFilter.getExpediente());
					empresaFilter = batchFilter.getExpediente().getEmpresa();
				}

				break;
			case VOLUME:
				if (batchFilter.getVolume() != null) {
					hql.append("\tand volu = :volume ");
					parameters.put("volume", batchFilter.getVolume());
					empresaFilter = batchFilter.getVolume().getEmpresa();
				}

				break;
			default:
		}

		// Setando a empresa manualmente no parâmetro. Os lugares que chamam esse
		// método não necessitam seta a empresa quando enabledBatchsFromOtherCompanies = true.
		if (!batchFilter.getEnabledBatchsFromOtherCompanies()) {
			// The clause on :empresa and this binding depend on the same flag, so the parameter is
			// bound exactly when the clause is present. Binding it after the switch picks up any
			// company the switch chose.
			parameters.put("empresa", empresaFilter);
		}

		if (batchFilter.getIdsBatchs() != null) {
			HQLRangeParser parser = new HQLRangeParser(false);
			parser.parse("batc.idBatch", batchFilter.getIdsBatchs(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// The batch type filter runs in memory after the query. Removing through the iterator
		// takes rejected batches out of the returned list, and an empty or null batchTypes keeps
		// them all.
		List<Batch> result = namedQuery(hql.toString(), parameters);

		if (result != null) {

			Iterator<Batch> iterator = result.iterator();
			while (iterator.hasNext()) {

				Batch batch = iterator.next();

				// Desconsiderando se os batchs não estiverem presente no campo batchTypes
				if (batchFilter.getBatchTypes() != null && batchFilter.getBatchTypes().length > 0) {
					if (!batch.getType().existsIn(batchFilter.getBatchTypes())) {
						iterator.remove();
						continue;
					}
				}
				this.initalizeBatch(batch);
			}
		}
		return result;
    }

	@Override
	public boolean batchWasConsumed(Batch batch) {

		// The batch counts as consumed when at least one exit movement with situation 'N' exists;
		// unlike the balance queries, dmAtualizaQtde is not checked.
		DetachedCriteria criteria = DetachedCriteria.forClass(MovimentoEstoque.class);
		criteria.add(Restrictions.eq("batch", batch));
		criteria.add(Restrictions.eq("dmSituacao", "N"));
		criteria.add(Restrictions.eq("dmMovimento", "S"));
		criteria.setProjection(Projections.rowCount());

		return (Long) uniqueResultByDetachedCriteria(criteria) > 0;
	}

	@Override
    public OrdemProducaoBatch getOpOpeningBatch(OrdemProducao ordemProducao) {

	    // Reads the opening batch stored on the AberturaOP for this OP's id, and a unique result
	    // means at most one opening per OP. The batch is initialized directly with
	    // OrdemProducaoBatchInitializer instead of through the factory.
	    DetachedCriteria criteria = DetachedCriteria.forClass(AberturaOP.class);
	    criteria.createAlias("ordemProducao", "orpr");
	    criteria.setProjection(Projections.property("ordemProducaoBatch"));
	    criteria.add(Restrictions.eq("orpr.idOrdemProducao", ordemProducao.getIdOrdemProducao()));

	    OrdemProducaoBatch openingBatch = (OrdemProducaoBatch) uniqueResultByDetachedCriteria(criteria);

	    if (openingBatch != null) {
	        new OrdemProducaoBatchInitializer().initialize(openingBatch);
        }

	    return openingBatch;
    }

	@Override
	public List<VolumeBatch> getVolumesBatchComSaldo(Volume volume) {

		// A volume with no id is rejected, since it could not be queried.
		if(volume == null || volume.getIdVolume() == null)
			throw new IllegalArgumentException();

		List<Object> params = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();

		hql.append("select voba ");
		// The batch is joined to its movements by id and grouped on every VolumeBatch property
		// built by createGroupByForBean, so whole entities can be selected next to the sum.
		// Movements whose dmAtualizaQtde is not 'S' add 0. A batch with no movements has no joined
		// rows, and one with entries of 5 and an exit of 5 sums to 0, so neither is returned.
		hql.append("from  VolumeBatch as voba inner join voba.volume as volu  ");
        hql.append(", MovimentoEstoque as moes  ");
		hql.append("where moes.batch.idBatch = voba.idBatch ");
		hql.append("and volu.idVolume = ? "); params.add(volume.getIdVolume());
		hql.append("group by ").append(this.createGroupByForBean(VolumeBatch.class, "voba"));
		hql.append("having sum( case when moes.dmAtualizaQtde = 'S' then  ");
		hql.append("(case when moes.dmMovimento = 'E' then moes.qtMovimento when moes.dmMovimento = 'S' then - moes.qtMovimento end) ");
		hql.append("else 0 end) > 0 ");

		List<VolumeBatch> volumesBatch = query(hql.toString(), params.toArray());

		// Loads the volume, its packaging, the product and both of its units before the list is
		// returned.
		for (VolumeBatch volumeBatch : volumesBatch) {
			this.initialize(volumeBatch.getVolume());
			this.initialize(volumeBatch.getVolume().getEmbalagem());

			this.initialize(volumeBatch.getProduto());
			this.initialize(volumeBatch.getProduto().getUnidadeMedida());
			this.initialize(volumeBatch.getProduto().getUnidadeMedidaGerencial());
		}

		return volumesBatch;
	}
	
	@Override
    public List<Produto> getProdutosBatchesByFilter(BatchFilter batchFilter) {
        // No distinct is used, so a product appears once for each matching volume batch.
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select batch.produto from  ");
        hql.append("VolumeBatch as batch ");
        hql.append("join batch.volume as volu ");
        hql.append("left join batch.batchOrigem as batchO ");
        hql.append("left join batchO.ordemProducao as opOr ");
        hql.append("where  1 = 1 ");

        if (batchFilter.getEmpresa() != null) {
            hql.append("\tand batch.empresa = :empresa");
            parameters.put("empresa", batchFilter.getEmpresa());
        }

        if (batchFilter.hasCreationPeriod()) {
            hql.append("\tand batch.dtCriacao between :dtCriacaoInicial and :dtCriacaoFinal ");
            parameters.put("dtCriacaoInicial", batchFilter.getDtCriacaoInicial());
            parameters.put("dtCriacaoFinal", batchFilter.getDtCriacaoFinal());
        }

        if (batchFilter.getProduto() != null) {
            hql.append("\tand batch.produto = :produto ");
            parameters.put("produto", batchFilter.getProduto());
        }

        // Compares by the volume's id, not by the entity.
        if (batchFilter.getVolume() != null) {
            hql.append("\tand volu.idVolume = :volume ");
            parameters.put("volume", batchFilter.getVolume().getIdVolume());
        }

        // Only the origin batch's OP is matched here, unlike selectionQuery, which also matches
        // the original batch's OP.
        if (StringUtils.isNotBlank(batchFilter.getIdsOrdensProducoes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("opOr.idOrdemProducao", batchFilter.getIdsOrdensProducoes(), true);
            hql.append(" and ").append(parser.hql());
        }

        List<Produto> result = namedQuery(hql.toString(), parameters);

        return result;
    }

	@Override
	public List<Batch> getBatchesFromVolume(Integer idVolume) {

		// A null id gives null, not an empty list.
		if(idVolume == null)
			return null;

		StringBuilder hql = new StringBuilder();
		hql.append("select batc from Batch as batc ");
		hql.append(" inner join batc.volume as volu where volu.idVolume = ? ");
		List<Batch> batchesFromVolume = query(hql.toString(), idVolume);

		return batchesFromVolume;
	}

	@Override
	public Long getCurrentNumber(Integer year) {

		StringBuilder hql = new StringBuilder();
		Map<String, Object> parameters = new HashMap<String, Object>();

		// The highest number used in the year. When the year has no batch the max is null and 1 is
		// returned; numbers 3 and 7 give 7.
		hql.append(" select max(batc.nrBatch) ");
		hql.append(" from Batch as batc ");
		hql.append(" where 1 = 1 ");
		hql.append(" and batc.nrAno = :nrAno ");
		parameters.put("nrAno", year);

		return (Long) ObjectUtils.defaultIfNull(uniqueNamedQuery(hql.toString(), parameters), 1l);
	}
	
	@Override
	public Long getNumberFromBlank(Integer year) {
		
		StringBuilder hql = new StringBuilder();
		Map<String, Object> parameters = new HashMap<String, Object>();

		parameters.put("nrAno", year);
		
		// The smallest n + 1 that is not itself used in the year: 1, 2, 3 and 5 give 4, and 1, 2
		// and 3 also give 4. A gap below the lowest number is not looked for, so 2 and 3 give 4.
		// With no batches the result is null and 1 is returned.
		hql.append(" select min(batc.nrBatch + 1) ");
		hql.append(" from Batch as batc ");
		hql.append(" where 1 = 1 ");
		hql.append(" and batc.nrAno = :nrAno ");
		
		hql.append(" and batc.nrBatch + 1 not in (select batc1.nrBatch  ");
		hql.append("\t\t\t\tfrom Batch as batc1  ");
		hql.append("\t\t\t\twhere 1 = 1 ");
		hql.append("\t\t\t\tand batc1.nrAno = :nrAno ) ");
		
		return (Long) ObjectUtils.defaultIfNull(uniqueNamedQuery(hql.toString(), parameters), 1l);
	}

	@Override
	public boolean isBatchElaboracao(OrdemProducaoBatch batch) {

		StringBuilder hql = new StringBuilder();

		// Counts opening records with situation 'N' for this batch, and any count above zero means
		// it is in elaboration.
		hql.append("select count(abop) from AberturaOP abop  ");
		hql.append("inner join abop.ordemProducaoBatch as opba ");
		hql.append("where opba.idBatch = ? ");
		hql.append("and abop.dmSituacao = 'N' ");

		Long qtAberturas = (Long) uniqueResult(hql.toString(), batch.getIdBatch());

		return qtAberturas > 0;
	}

	@Override
	public LoteExpedienteBatch getLoteExpedienteBatch(LoteExpediente loteExpediente) {

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();

		hql.append("select batc ");
		hql.append("from LoteExpedienteBatch batc ");
		hql.append("inner join batc.loteExpediente loex ");
		hql.append("where loex.idLoteExpediente = :idLoteExpediente ");
		parameters.put("idLoteExpediente", loteExpediente.getIdLoteExpediente());

		// A unique result means at most one batch per lote.
		LoteExpedienteBatch batch = (LoteExpedienteBatch) uniqueNamedQuery(hql.toString(), parameters);

		this.initalizeBatch(batch);

		return batch;
	}

	@Override
	public List<Pessoa> getFornecedores(Batch batch) {
		// A null or unsaved batch gives an empty list and no query is run.
		if (batch == null || batch.getIdBatch() == null) {
			return Collections.emptyList();
		}

		HQLBuilder hql = new HQLBuilder();
		// Suppliers are reached through traceability, then lote, then expediente. Distinct lists a
		// supplier linked through several lots only once, and HQLBuilder collects the bound
		// :idBatch into toNamedParameters.
		hql.append(" select distinct forn ");
		hql.append(" from Batch batc ");
		hql.append(" inner join batc.rastreabilidade rast   ");
		hql.append(" inner join rast.loteExpediente loex   ");
		hql.append(" inner join loex.expediente expe ");
		hql.append(" inner join expe.pessoaFornecedor forn   ");
		hql.append(" where batc.id = :idBatch ", batch.getIdBatch());

		List<Pessoa> fornecedores = namedQuery(hql.toString(), hql.toNamedParameters());

		return fornecedores;
	}

}
