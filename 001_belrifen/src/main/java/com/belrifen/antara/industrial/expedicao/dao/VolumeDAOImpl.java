/*
 * Hibernate data access for shipping volumes. Lookups by number, year, company and packaging read
 * the company's ParametroVolume to decide how the year is matched. One HQL search builder serves
 * both the count and the list query. Traceability queries trace the stock movements of a volume's
 * batches back to orders, lots and other volumes, and forward from the volume to them. Cost and
 * balance queries aggregate movement rows into DTOs. The two session-helper cost queries must
 * stage their ids before running and delete them afterwards.
 */
package com.belrifen.antara.industrial.expedicao.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.custo.bo.BatchRastreabilidadeCustoIntegradoFilterService;
import com.belrifen.antara.industrial.expedicao.domain.PesquisaVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.VolumeUniqueLocationDTO;
import com.belrifen.antara.materiais.estoque.dao.PalletMedidoraDAO;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.RastreabilidadeVolumeView;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.romaneio.report.RomaneioVolumeCustoIntegradoReportDTO;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraRepository
public class VolumeDAOImpl extends HibernateDaoManager implements VolumeDAO {

	/**
	 * Used only by the two getCustoIntegradoRomaneio methods, which stage an id set in
	 * SessionQueryHelper rows under a per-call identifier.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;
	
	/**
	 * Used by deleteVolumePele to find the pallet items that still reference the volume's pele
	 * rows before those rows are deleted.
	 */
	@Resource
	private PalletMedidoraDAO palletMedidoraDAO;

	/**
	 * Read at the start of each lookup that filters by year; the company's dmUtilizaAnoSequencial
	 * setting decides whether nrAno is matched or forced to 0.
	 */
	@Resource
	private ParametroVolumeDAO parametroVolumeDAO;

	/**
	 * Injected by bean name. It supplies an HQL fragment, written against alias "volu", that
	 * getVolumesCustoIntegrado appends to its where clause.
	 */
	@Resource(name = "batchRastreabilidadeCustoIntegradoFilterServiceImpl")
	private BatchRastreabilidadeCustoIntegradoFilterService batchRastreabilidadeCustoIntegradoFilterService;

	@Override
	public Volume loadVolume(Long nrVolume, Integer nrAno, Empresa empresa, Embalagem embalagem) {
		ParametroVolume parametroVolume = parametroVolumeDAO.getParametroVolume(empresa);
		DetachedCriteria criteria = DetachedCriteria.forClass(Volume.class);
		criteria.setFetchMode("empresa", FetchMode.JOIN);
		criteria.setFetchMode("embalagem", FetchMode.JOIN);
		criteria.setFetchMode("linhaNumeracaoVolume", FetchMode.JOIN);

		criteria.add(Restrictions.eq("nrVolume", nrVolume));

		// With dmUtilizaAnoSequencial NAO, volumes are stored with year 0, so the nrAno argument
		// is ignored. Otherwise a null nrAno means the year from LocalDate.now(). This default
		// differs from volumeExists and loadVolumes, which fall back to 0.
		if (parametroVolume.getDmUtilizaAnoSequencial() == SimNao.NAO) {
			criteria.add(Restrictions.eq("nrAno", 0));
		} else {
			if (nrAno != null)
				criteria.add(Restrictions.eq("nrAno", nrAno));
			else { // sem ano informado, usa o ano corrente
				criteria.add(Restrictions.eq("nrAno", LocalDate.now().getYear()));
			}
		}

		criteria.add(Restrictions.eq("empresa", empresa));
		criteria.add(Restrictions.eq("embalagem", embalagem));
		List<Volume> queryResult = findByDetachedCriteria(criteria);
		return CollectionsUtil.isNotEmpty(queryResult) ? queryResult.get(0) : null;
	}

	@Override
	public boolean volumeExists(VolumeDTO volumeDTO) {
		return volumeExists(volumeDTO.getNrVolume(), volumeDTO.getNrAno(), volumeDTO.getEmpresa(),
				volumeDTO.getEmbalagem());
	}

	@Override
	public boolean volumeExists(Long nrVolume, Integer nrAno, Empresa empresa, Embalagem embalagem) {
		ParametroVolume parametroVolume = parametroVolumeDAO.getParametroVolume(empresa);
		DetachedCriteria criteria = DetachedCriteria.forClass(Volume.class);
		criteria.setFetchMode("embalagem", FetchMode.JOIN);
		criteria.setFetchMode("empresa", FetchMode.JOIN);

		if (embalagem != null) {
			criteria.setFetchMode("embalagem", FetchMode.JOIN);
		}

		criteria.add(Restrictions.eq("nrVolume", nrVolume));
		if (nrAno != null && !SimNao.NAO.equals(parametroVolume.getDmUtilizaAnoSequencial())) {
			criteria.add(Restrictions.eq("nrAno", nrAno));
		} else {
			criteria.add(Restrictions.eq("nrAno", 0));
		}

		criteria.add(Restrictions.eq("empresa", empresa));

		if (embalagem != null) {
			criteria.add(Restrictions.eq("embalagem", embalagem));
		}

		return CollectionsUtil.isNotEmpty(findByDetachedCriteria(criteria));
	}

	@Override
	public List<Volume> loadVolumes(Long nrVolume, Integer nrAno, Empresa empresa, Embalagem embalagem) {
		ParametroVolume parametroVolume = parametroVolumeDAO.getParametroVolume(empresa);
		DetachedCriteria criteria = DetachedCriteria.forClass(Volume.class);
		criteria.setFetchMode("embalagem", FetchMode.JOIN);

		if (nrVolume != null)
			criteria.add(Restrictions.eq("nrVolume", nrVolume));

		if (nrAno != null && !SimNao.NAO.equals(parametroVolume.getDmUtilizaAnoSequencial()))
			criteria.add(Restrictions.eq("nrAno", nrAno));
		else
			criteria.add(Restrictions.eq("nrAno", 0));

		if (empresa != null)
			criteria.add(Restrictions.eq("empresa", empresa));

		if (embalagem != null)
			criteria.add(Restrictions.eq("embalagem", embalagem));

		return findByDetachedCriteria(criteria);
	}

	@Override
	public void saveVolume(Volume volume) {
		if (volume.getEmbalagem() == null) {
			throw new BusinessRuntimeException(DefaultMessages.formatMessage(DefaultMessages.get("X_NAO_POSSUI_Y"),
					new String[] { DefaultMessages.get("VOLUME"), DefaultMessages.get("EMBALAGEM") }));
		}

		save(volume);
		flush();
	}

	@Override
	public List<VolumeBatch> getVolumesBatchesFromVolume(Volume volume) {
		DetachedCriteria criteria = DetachedCriteria.forClass(VolumeBatch.class);
		criteria.add(Restrictions.eq("volume", volume));
		return findByDetachedCriteria(criteria);
	}

	/**
	 * Theta-joins VolumeBatch to PedidoVolume on the same batch and keeps rows whose
	 * roteiroItemPedido is the positional parameter. There is no distinct, so a volume appears
	 * once for each matching pair.
	 */
	private List<Volume> getVolumesByRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("select volu ");
		hql.append("from VolumeBatch as voba ");
		hql.append("inner join voba.volume as volu, ");
		hql.append("PedidoVolume as pevo ");
		hql.append("inner join pevo.volumeBatch as vobaPevo ");
		hql.append("inner join pevo.roteiroItemPedido as roitPevo ");
		hql.append("where 1 = 1 and ");
		hql.append("voba = vobaPevo and roitPevo = ? ");

		params.add(roteiroItemPedido);

		return query(hql.toString(), params.toArray());
	}

	@Override
	public Integer queryVolumeCount(PesquisaVolume pesquisaVolume) {

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select count(distinct volu.id) ");

		configurarConsultaVolume(hql, parameters, pesquisaVolume);

		Number result = (Number) this.uniqueNamedQuery(hql.toString(), parameters);

		return result != null ? result.intValue() : 0;
	}

	@Override
	public List<Volume> queryVolume(PesquisaVolume pesquisaVolume) {

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select volu ");

		configurarConsultaVolume(hql, parameters, pesquisaVolume);

		hql.append(" group by ");

		hql.append(createGroupByForBean(Volume.class, "volu"));

		List<Volume> result;

		result = namedQuery(hql.toString(), parameters);

		// Loads these three lazy associations while the session is open, so callers can read them
		// from the returned volumes afterwards.
		for (Volume volume : result) {

			initialize(volume.getLinhaNumeracaoVolume());
			initialize(volume.getEmbalagem());
			initialize(volume.getPosicaoDeposito());

		}

		return result;
	}

	/**
	 * Appends the from and where clauses to hql and puts the matching named parameters into
	 * parameters; the caller writes the select. Product, company and batchOrigem are inner joins,
	 * so a batch missing any of them never qualifies. Ordem de produção and lote expediente are
	 * left joins, so batches without them still qualify. Each optional filter is added only when
	 * its field in pesquisaVolume is set.
	 */
	private void configurarConsultaVolume(StringBuffer hql, Map<String, Object> parameters,
			PesquisaVolume pesquisaVolume) {

		hql.append("from VolumeBatch as voba ");
		hql.append("inner join voba.empresa as empr ");
		hql.append("inner join voba.volume as volu ");
		hql.append("inner join voba.produto as  prod ");
		hql.append("inner join voba.batchOrigem as baor ");
		hql.append("left join baor.ordemProducao as orpr ");
		hql.append("left join baor.loteExpediente as loex ");

		hql.append("where 1 = 1 ");

		// Batches whose ordem de produção has dmSituacao '2' are left out unless the search sets
		// dmMostraOpsCanceladas to SIM. The "orpr is null" branch keeps batches that have no
		// order.
		if (pesquisaVolume.getDmMostraOpsCanceladas() != SimNao.SIM) {
			hql.append("and (orpr is null or orpr.dmSituacao <> '2') ");
		}

		// Always applied: batches from a lote expediente with dmSituacao 'I' are excluded, while
		// batches with no lote pass.
		hql.append("and (loex is null or loex.dmSituacao <> 'I') ");

		// Drops volumes already linked through RomaneioVolume to a romaneio whose dmSituacao is
		// anything other than '4' or '5'. A volume that appears only in romaneios with those two
		// values stays eligible.
		if (pesquisaVolume.isRomaneioItem()) {

			hql.append(" and not exists (from RomaneioVolume rovo");
			hql.append("\t\t\t\t inner join rovo.volume as vero ");
			hql.append("\t\t\t\t inner join rovo.romaneioItem as roit ");
			hql.append("\t\t\t\t inner join roit.romaneio as roma ");
			hql.append("\t\t\t\t where vero = volu and roma.dmSituacao not in ('4', '5')) ");
		}

		// Drops volumes used in an ItemMontagemCaixa whose montagem has a dmSituacao other than
		// 'C'.
		if (pesquisaVolume.ignorarVolumesVinculadosCaixas()) {

			hql.append(" and not exists (from ItemMontagemCaixa as imca ");
			hql.append("                 inner join imca.volume as iave ");
			hql.append("\t\t\t\t inner join imca.montagemCaixa as moca ");
			hql.append("                 where iave = volu and moca.dmSituacao != 'C' ) ");
		}

		// The opposite of the romaneio exclusion above: this keeps only volumes linked to the
		// given romaneioItem. Both flags are checked independently, so both conditions can be
		// appended to the same query.
		if (pesquisaVolume.possuiRomaneioItem()) {
			hql.append(" and exists (from RomaneioVolume rovo");
			hql.append("\t\t\t\t inner join rovo.volume as vero ");
			hql.append("\t\t\t\t inner join rovo.romaneioItem as roit ");
			hql.append("\t\t\t\t where vero = volu and roit = :romaneioItem) ");
			parameters.put("romaneioItem", pesquisaVolume.getRomaneioItem());
		}

		// Drops volumes whose batch is already attached, through PedidoVolume, to the given
		// roteiroItemPedido.
		if (pesquisaVolume.getRoteiroItemPedido() != null) {
			hql.append(" and not exists (from PedidoVolume as pevo ");
			hql.append("                 inner join pevo.roteiroItemPedido as roit ");
			hql.append("                 inner join pevo.volumeBatch as pvba ");
			hql.append("                 inner join pvba.volume as vorp ");
			hql.append("                 where vorp = volu and roit =:roteiroItemPedido )");
			parameters.put("roteiroItemPedido", pesquisaVolume.getRoteiroItemPedido());
		}

		// A null or empty list adds nothing. Otherwise the membership condition that
		// HQLUtil.hugeInHQL writes for iVolu goes inside the not-exists subquery, so volumes in
		// the list are excluded.
		if (validateCollection(pesquisaVolume.getVolumeJaUtilizados())) {
			hql.append(" and not exists (from Volume as iVolu where iVolu = volu ");
			HQLUtil.hugeInHQL(pesquisaVolume.getVolumeJaUtilizados(), "iVolu", hql, parameters);
			hql.append(" ) ");
		}

		if (pesquisaVolume.getEmpresa() != null) {
			hql.append(" and empr = :empresa ");
			parameters.put("empresa", pesquisaVolume.getEmpresa());
		}

		if (pesquisaVolume.getEmbalagem() != null) {
			hql.append(" and volu.embalagem = :embalagem ");
			parameters.put("embalagem", pesquisaVolume.getEmbalagem());
		}

		if (pesquisaVolume.getNrVolume() != null) {
			hql.append(" and volu.nrVolume = :nrVolume ");
			parameters.put("nrVolume", pesquisaVolume.getNrVolume());
		}

		if (pesquisaVolume.getNrAno() != null) {
			hql.append(" and volu.nrAno = :nrAno ");
			parameters.put("nrAno", pesquisaVolume.getNrAno());
		}

		// Both dates set gives an inclusive between; only the start gives >=; only the end gives
		// <=. The start parameter is put first because both of the first two branches use it.
		if (pesquisaVolume.getDtVolumeInicial() != null) {

			parameters.put("dtVolumeInicial", pesquisaVolume.getDtVolumeInicial());

			if (pesquisaVolume.getDtVolumeFinal() != null) {

				hql.append(" and volu.dtVolume between :dtVolumeInicial and :dtVolumeFinal ");
				parameters.put("dtVolumeFinal", pesquisaVolume.getDtVolumeFinal());

			} else {
				hql.append(" and volu.dtVolume >= :dtVolumeInicial ");
			}

		} else if (pesquisaVolume.getDtVolumeFinal() != null) {
			hql.append(" and volu.dtVolume <= :dtVolumeFinal ");
			parameters.put("dtVolumeFinal", pesquisaVolume.getDtVolumeFinal());
		}

		if (pesquisaVolume.getOrdemProducao() != null) {
			hql.append(" and orpr = :ordemProducao ");
			parameters.put("ordemProducao", pesquisaVolume.getOrdemProducao());
		}

		if (pesquisaVolume.getLoteExpediente() != null) {
			hql.append(" and loex = :loteExpediente ");
			parameters.put("loteExpediente", pesquisaVolume.getLoteExpediente());
		}

		// Each characteristic filter adds its own exists subquery over the product's
		// ProdutoDetalhe rows. Choosing several characteristics therefore requires the product to
		// have all of them. The aliases differ only in name; each one compares
		// detalheCaracteristica with its own parameter.
		if (pesquisaVolume.possuiAnimalBase()) {
			hql.append(" and exists(select prodDet ");
			hql.append("\t   \t   from ProdutoDetalhe prodDet ");
			hql.append("\t   \t   inner join prodDet.produto produto ");
			hql.append("\t       inner join prodDet.detalheCaracteristica animalBase ");
			hql.append("\t       where produto = prod ");
			hql.append("           and animalBase = :animalBase) ");

			parameters.put("animalBase", pesquisaVolume.getAnimalBase());
		}

		if (pesquisaVolume.possuiClasse()) {
			hql.append(" and exists(select prodDet ");
			hql.append("\t   \t   from ProdutoDetalhe prodDet ");
			hql.append("\t   \t   inner join prodDet.produto produto ");
			hql.append("\t       inner join prodDet.detalheCaracteristica classe ");
			hql.append("\t       where produto = prod ");
			hql.append("           and classe = :classe) ");

			parameters.put("classe", pesquisaVolume.getClasse());
		}

		if (pesquisaVolume.possuiTamanho()) {
			hql.append(" and exists(select prodDet ");
			hql.append("\t   \t   from ProdutoDetalhe prodDet ");
			hql.append("\t   \t   inner join prodDet.produto produto ");
			hql.append("\t       inner join prodDet.detalheCaracteristica tamanho ");
			hql.append("\t       where produto = prod ");
			hql.append("           and tamanho = :tamanho) ");

			parameters.put("tamanho", pesquisaVolume.getTamanho());
		}

		if (pesquisaVolume.possuiSubTipo()) {
			hql.append(" and exists(select prodDet ");
			hql.append("\t   \t   from ProdutoDetalhe prodDet ");
			hql.append("\t   \t   inner join prodDet.produto produto ");
			hql.append("\t       inner join prodDet.detalheCaracteristica subTipo ");
			hql.append("\t       where produto = prod ");
			hql.append("           and subTipo = :subTipo) ");

			parameters.put("subTipo", pesquisaVolume.getSubTipo());
		}

		if (pesquisaVolume.possuiTipoPelo()) {
			hql.append(" and exists(select prodDet ");
			hql.append("\t   \t   from ProdutoDetalhe prodDet ");
			hql.append("\t   \t   inner join prodDet.produto produto ");
			hql.append("\t       inner join prodDet.detalheCaracteristica tipoPelo ");
			hql.append("\t       where produto = prod ");
			hql.append("           and tipoPelo = :tipoPelo) ");

			parameters.put("tipoPelo", pesquisaVolume.getTipoPelo());
		}

		if (pesquisaVolume.possuiEspessura()) {
			hql.append(" and exists(select prodDet ");
			hql.append("\t   \t   from ProdutoDetalhe prodDet ");
			hql.append("\t   \t   inner join prodDet.produto produto ");
			hql.append("\t       inner join prodDet.detalheCaracteristica espessura ");
			hql.append("\t       where produto = prod ");
			hql.append("           and espessura = :espessura) ");

			parameters.put("espessura", pesquisaVolume.getEspessura());
		}

		if (pesquisaVolume.possuiEstadoPele()) {
			hql.append(" and exists(select prodDet ");
			hql.append("\t   \t   from ProdutoDetalhe prodDet ");
			hql.append("\t   \t   inner join prodDet.produto produto ");
			hql.append("\t       inner join prodDet.detalheCaracteristica estadoPele ");
			hql.append("\t       where produto = prod ");
			hql.append("           and estadoPele = :estadoPele) ");

			parameters.put("estadoPele", pesquisaVolume.getEstadoPele());
		}

		// Keeps a volume only when its balance is positive. The balance is the sum of 'E'
		// quantities minus 'S' quantities over movements with dmSituacao 'N' and dmAtualizaQtde
		// 'S'. For example, entries of 10 and an exit of 4 give 6, so the volume is kept. A volume
		// with no such movements gets a null sum, which does not compare as greater than 0, so it
		// is dropped. Other dmMovimento values give a null CASE result and are ignored by sum.
		if (SimNao.SIM.equals(pesquisaVolume.getDmComSaldo())) {

			hql.append(" and  (select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append(" \t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento  ");
			hql.append(" \t\tEND)  ");

			hql.append(" from MovimentoEstoque as moes ");
			hql.append(" inner join moes.batch as b  ");
			hql.append(" inner join b.volume volu2 ");
			hql.append(" inner join moes.localizacaoEstoque as loes ");

			hql.append(" where volu2 = volu ");

			// The location narrows only this balance subquery. When dmComSaldo is not SIM, a
			// location set on the search has no effect.
			if (pesquisaVolume.getLocalizacaoEstoque() != null) {
				hql.append(" \tand loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
				parameters.put("idLocalizacaoEstoque",
						pesquisaVolume.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
			}

			hql.append(" and moes.dmSituacao = 'N' ");
			hql.append(" \t\tand moes.dmAtualizaQtde = 'S') ");

			hql.append(" \t\t> 0 ");
		}

		if (pesquisaVolume.possuiProduto()) {

			hql.append(" and prod = :produto ");
			parameters.put("produto", pesquisaVolume.getProduto());
		}

	}

	/**
	 * True only for a non-null collection with at least one element.
	 */
	private boolean validateCollection(Collection<?> collection) {
		return collection != null && collection.size() > 0;
	}

	@Override
	public List<RomaneioVolumeCustoIntegradoReportDTO> getVolumesCustoIntegrado(Empresa empresa, Set<Integer> idsVolumes) {

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select sum( CASE WHEN molc.sentido = 'E' THEN ( molc.valorCustoMedio ) ");
		hql.append("\t\tELSE -( molc.valorCustoMedio ) ");
		hql.append("\t    END ) as valorCustoMedio ");

		hql.append(", sum( CASE WHEN molc.sentido = 'E' THEN ( molc.valorPrecoReposicao ) ");
		hql.append("\t\tELSE -( molc.valorPrecoReposicao ) ");
		hql.append("\t    END ) as valorPrecoReposicao ");

		hql.append(", sum( CASE WHEN molc.sentido = 'E' THEN ( molc.valorUltimaCompra ) ");
		hql.append("\t\tELSE -( molc.valorUltimaCompra ) ");
		hql.append("\t    END ) as valorUltimaCompra ");

		hql.append(", volu.idVolume as idVolume ");
		hql.append("from MovimentoLoteCusto as molc ");
		hql.append("inner join molc.loteCusto as locu ");
		hql.append("inner join locu.batch as voba ");
		hql.append("inner join voba.volume as volu ");

		hql.append("where  1 = 1 ");

		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsVolumes), "volu.idVolume", hql, parameters);

		// The fragment is appended as-is between the id condition and the group by, so it must be
		// HQL that continues the where clause.
		hql.append(this.batchRastreabilidadeCustoIntegradoFilterService.getHQLFilterByVolume(empresa, "volu"));

		hql.append("group by volu.idVolume ");

		final List<RomaneioVolumeCustoIntegradoReportDTO> queryResult = this.namedQuery(
				RomaneioVolumeCustoIntegradoReportDTO.class, hql.toString(), parameters);

		return queryResult;
	}

	@Override
	public List<Volume> queryVolumesFromLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select volu as volume ");
		hql.append("from  ");
		hql.append("VolumeBatch as voba  ");
		hql.append("inner join voba.volume as volu ");
		hql.append(",MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");

		hql.append("where 1=1  ");
		// VolumeBatch and MovimentoEstoque are listed separately in the from clause and matched
		// here by batch id, so each movement row attaches to the batch it belongs to.
		hql.append("and moes.batch.idBatch = voba.idBatch ");
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append(
				"and ( loes.idLocalizacaoEstoque = :idLocalizacaoEstoque or loes.localizacaoOrigem.idLocalizacaoEstoque = :idLocalizacaoEstoque ) ");
		parameters.put("idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque());

		hql.append("group by ").append(this.createGroupByForBean(Volume.class, "volu"));

		hql.append("having sum( case when moes.dmAtualizaQtde = 'S' then  ");
		hql.append(
				"\t( case when moes.dmMovimento = 'E' then moes.qtMovimentoGer else -moes.qtMovimentoGer end) ");
		hql.append("   else 0 end ) > 0 ");

		final List<Volume> queryResult = this.namedQuery(hql.toString(), parameters);
		return queryResult;
	}

	@Override
	public List<Volume> queryVolumesByIds(Set<Integer> idsVolumes) {
		final List<Object> parameters = new ArrayList<Object>();

		final StringBuffer hql = new StringBuffer();

		hql.append("select volu from Volume as volu ");
		hql.append("where  1 = 1 ");

		final HQLRangeParser parser = new HQLRangeParser();
		parser.parse("volu.idVolume", idsVolumes, true);
		hql.append(" and ").append(parser.hql());

		final List<Volume> volumes = this.query(hql.toString(), parameters.toArray());
		return volumes;
	}

	@Override
	public void deleteVolumePele(Volume volume) {

		if (volume == null) {
			return;
		}

		volume = load(Volume.class, volume.getIdVolume());

		if (CollectionsUtil.isNotEmpty(volume.getPeles())) {

			List<PalletMedidoraItem> itens = palletMedidoraDAO.getPalletMedidoraItemByVolumePele(volume.getPeles());

			if (CollectionsUtil.isNotEmpty(itens)) {

				for (PalletMedidoraItem palletMedidoraItem : itens) {
					palletMedidoraItem.setVolumePele(null);
					save(palletMedidoraItem);
				}

				flush();

			}

			delete(
					"delete from VolumePeleDefeito d where d.volumePele.id in (select v.id from VolumePele v where v.volume.id = ?) ",
					new Object[] { volume.getIdVolume() });

			delete("delete from VolumePele v where v.volume.id = ?", new Object[] { volume.getIdVolume() });

			save(volume);

			flush();

		}
	}

	@Override
	public Volume getVolume(Integer idVolume) {

		StringBuilder hql = new StringBuilder();
		hql.append("select volu from Volume as volu where idVolume = ? ");
		Volume volume = (Volume) uniqueResult(hql.toString(), idVolume);
		if (volume != null) {
			initializeVolume(volume);
		}
		return volume;
	}

	/**
	 * Forces the six lazy associations to load, so the volume can be used outside the session
	 * without lazy-load failures.
	 */
	private void initializeVolume(Volume volume) {
		initialize(volume.getEmpresa());
		initialize(volume.getEmbalagem());
		initialize(volume.getLinhaNumeracaoVolume());
		initialize(volume.getUnidadeMedida());
		initialize(volume.getUnidadeMedidaGer());
		initialize(volume.getPosicaoDeposito());
	}

	@Override
	public List<RastreabilidadeVolumeView> getRastreabilidadeLoteExpedienteOrigem(Volume volume) {

		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select loex as loteExpediente,  ");
		hql.append(" sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append(" THEN moes.qtMovimento ");
		hql.append("  ELSE 0 ");
		hql.append("  END) as qtMovimento ");
		hql.append(" ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append(" THEN moes.qtMovimentoGer ");
		hql.append("ELSE 0 ");
		hql.append("END) as qtMovimentoGer ");
		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.batch batc ");
		hql.append("inner join batc.batchOrigem batchOrigem ");
		hql.append("inner join batchOrigem.loteExpediente loex ");
		hql.append("where moes.dmMovimento = 'E' ");
		hql.append("and  moes.batch.volume = :volume ");
		parameters.put("volume", volume);
		hql.append("and  moes.dmSituacao = 'N' ");
		hql.append(" group by ");
		hql.append(this.createGroupByForBean(LoteExpediente.class, "loex"));

		List<RastreabilidadeVolumeView> views = this.namedQuery(RastreabilidadeVolumeView.class, hql.toString(),
				parameters);
		if (CollectionsUtil.isNotEmpty(views)) {
			for (RastreabilidadeVolumeView view : views) {
				initialize(view.getLoteExpediente().getExpediente().getEmpresa());
			}
		}
		return views;
	}

	@Override
	public List<RastreabilidadeVolumeView> getRastreabilidadeOrdemProducaoDestino(Volume volume) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select orpr as ordemProducao,  ");
		hql.append(" sum(moes.qtMovimento) as qtMovimento, ");
		hql.append(" sum(moes.qtMovimentoGer) as qtMovimentoGer ");
		hql.append("from ItemAberturaOP itab ");
		hql.append("inner join itab.batch batc ");
		hql.append("inner join itab.aberturaOP.ordemProducaoBatch orprBatch ");
		hql.append("inner join orprBatch.ordemProducao orpr ");
		hql.append("inner join itab.movimentoSaida moes ");
		hql.append("where 1 = 1  ");
		hql.append("and  batc.volume = :volume ");
		parameters.put("volume", volume);
		hql.append("and  moes.dmSituacao = 'N' ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append(" group by ");
		hql.append(this.createGroupByForBean(OrdemProducao.class, "orpr"));

		List<RastreabilidadeVolumeView> views = this.namedQuery(RastreabilidadeVolumeView.class, hql.toString(),
				parameters);
		if (CollectionsUtil.isNotEmpty(views)) {
			for (RastreabilidadeVolumeView view : views) {
				initialize(view.getOrdemProducao().getLetraAno());
				initialize(view.getOrdemProducao().getEmpresa());
				initialize(view.getOrdemProducao().getTipoOrdemProducao());
			}
		}
		return views;
	}

	@Override
	public List<RastreabilidadeVolumeView> getRastreabilidadeOrdemProducaoOrigem(Volume volume) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select orpr as ordemProducao,  ");
		hql.append(" sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append(" THEN moes.qtMovimento ");
		hql.append("  ELSE 0 ");
		hql.append("  END) as qtMovimento ");
		hql.append(" ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append(" THEN moes.qtMovimentoGer ");
		hql.append("ELSE 0 ");
		hql.append("END) as qtMovimentoGer ");
		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.batch batc ");
		hql.append("inner join batc.batchOrigem batchOrigem ");
		hql.append("inner join batchOrigem.ordemProducao orpr ");
		hql.append("where moes.dmMovimento = 'E' ");
		hql.append("and  moes.dmOrigemMovimento in ('10', '11', '18','33')");
		hql.append("and  moes.batch.volume = :volume ");
		parameters.put("volume", volume);
		hql.append("and  moes.dmSituacao = 'N' ");
		hql.append(" group by ");
		hql.append(this.createGroupByForBean(OrdemProducao.class, "orpr"));

		List<RastreabilidadeVolumeView> views = this.namedQuery(RastreabilidadeVolumeView.class, hql.toString(),
				parameters);
		if (CollectionsUtil.isNotEmpty(views)) {
			for (RastreabilidadeVolumeView view : views) {
				initialize(view.getOrdemProducao().getLetraAno());
				initialize(view.getOrdemProducao().getEmpresa());
				initialize(view.getOrdemProducao().getTipoOrdemProducao());
			}
		}
		return views;
	}

	@Override
	public List<RastreabilidadeVolumeView> getRastreabilidadeOrigem(Volume volume) {
		List<RastreabilidadeVolumeView> views = new ArrayList<RastreabilidadeVolumeView>();
		views.addAll(this.getRastreabilidadeOrdemProducaoOrigem(volume));
		views.addAll(this.getRastreabilidadeLoteExpedienteOrigem(volume));
		views.addAll(this.getRastreabilidadeVolumeOrigem(volume));

		return views;
	}

	@Override
	public List<RastreabilidadeVolumeView> getRastreabilidadeVolumeDestino(Volume volume) {

		List<RastreabilidadeVolumeView> result = new ArrayList<RastreabilidadeVolumeView>();

		List<RastreabilidadeVolumeView> viewsByDesmembradorVolume = this
				.getRastreabilidadeVolumeDestinoByDesmembradorVolume(volume);
		addAllRastreabilidadeVolumeView(result, viewsByDesmembradorVolume);

		List<RastreabilidadeVolumeView> views = this.getRastreabilidadeVolumeDestinoBySugestaoOperacaoEstoque(volume);
		addAllRastreabilidadeVolumeView(result, views);

		return result;
	}

	private List<RastreabilidadeVolumeView> getRastreabilidadeVolumeDestinoBySugestaoOperacaoEstoque(Volume volume) {
		// Follows peles from this volume's batches into the pré-volumes of other volumes, counting
		// only rows whose temporaria is '0'. The pele count is cast to double to fit the view's
		// Double quantity, and qtMovimentoGer is the summed area; for example, 3 peles of 1.5 area
		// each give 3.0 and 4.5.
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select volu as volume,  ");
		hql.append(" cast(count(pp) as double) as qtMovimento, ");
		hql.append(" sum(pp.qtArea) as qtMovimentoGer ");

		hql.append("from PelePreVolume pp  ");
		hql.append("inner join pp.preVolume pv ");
		hql.append("inner join pp.volumeBatchOrigem voba ");
		hql.append("inner join pv.volume volu ");
		hql.append("where voba.volume = :volume ");
		parameters.put("volume", volume);
		hql.append("and pp.temporaria = '0' ");

		hql.append(" group by ").append(this.createGroupByForBean(Volume.class, "volu"));

		List<RastreabilidadeVolumeView> views = this.namedQuery(RastreabilidadeVolumeView.class, hql.toString(),
				parameters);

		return views;
	}

	private void addAllRastreabilidadeVolumeView(List<RastreabilidadeVolumeView> result,
			List<RastreabilidadeVolumeView> views) {
		if (CollectionsUtil.isNotEmpty(views)) {
			Map<Volume, RastreabilidadeVolumeView> viewsByVolumes = new HashMap<Volume, RastreabilidadeVolumeView>();
			for (RastreabilidadeVolumeView view : views) {
				initialize(view.getVolume().getEmbalagem());
				groupByVolume(viewsByVolumes, view);
			}

			result.addAll(viewsByVolumes.values());
		}
	}

	private void groupByVolume(Map<Volume, RastreabilidadeVolumeView> viewsByVolumes,
			RastreabilidadeVolumeView view) {
		if (viewsByVolumes.containsKey(view.getVolume())) {
			RastreabilidadeVolumeView cached = viewsByVolumes.get(view.getVolume());
			Double qtMovimento = DecimalUtil.somar(cached.getQtMovimento(), view.getQtMovimento());
			cached.setQtMovimento(qtMovimento);
			Double qtMovimentoGer = DecimalUtil.somar(cached.getQtMovimentoGer(), view.getQtMovimentoGer());
			cached.setQtMovimentoGer(qtMovimentoGer);
		} else {
			viewsByVolumes.put(view.getVolume(), view);
		}
	}

	@Override
	public List<RastreabilidadeVolumeView> getRastreabilidadeVolumeOrigem(Volume volume) {
		List<RastreabilidadeVolumeView> result = new ArrayList<RastreabilidadeVolumeView>();
		List<RastreabilidadeVolumeView> viewsByDesmembradorVolume = this
				.getRastreabilidadeVolumeOrigemByDesmembradorVolume(volume);
		addAllRastreabilidadeVolumeView(result, viewsByDesmembradorVolume);

		List<RastreabilidadeVolumeView> viewsBySugestaoOperacaoEstoque = this
				.getRastreabilidadeVolumeOrigemBySugestaoOperacaoEstoque(volume);
		addAllRastreabilidadeVolumeView(result, viewsBySugestaoOperacaoEstoque);

		return result;
	}

	private List<RastreabilidadeVolumeView> getRastreabilidadeVolumeOrigemBySugestaoOperacaoEstoque(Volume volume) {
		// The reverse of the destination pele query: it takes pré-volumes belonging to this volume
		// and groups their peles by the volume of the source batch.
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select volu as volume,  ");
		hql.append(" cast(count(pp) as double) as qtMovimento, ");
		hql.append(" sum(pp.qtArea) as qtMovimentoGer ");

		hql.append("from PelePreVolume pp  ");
		hql.append("inner join pp.preVolume pv ");
		hql.append("inner join pp.volumeBatchOrigem voba ");
		hql.append("inner join voba.volume volu ");
		hql.append("where pv.volume = :volume ");
		parameters.put("volume", volume);
		hql.append("and pp.temporaria = '0' ");

		hql.append(" group by ").append(this.createGroupByForBean(Volume.class, "volu"));

		List<RastreabilidadeVolumeView> views = this.namedQuery(RastreabilidadeVolumeView.class, hql.toString(),
				parameters);

		return views;
	}

	private List<RastreabilidadeVolumeView> getRastreabilidadeVolumeOrigemByDesmembradorVolume(Volume volume) {
		// For each desmembrador movement on this volume's batches, takes the volume of the batch
		// origin. It then returns the updating 'E' movements on that origin batch, leaving out the
		// volume itself. Rows are not aggregated here; addAllRastreabilidadeVolumeView sums them
		// per volume.
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select volu as volume,  ");
		hql.append(" moes2.qtMovimento as qtMovimento, ");
		hql.append(" moes2.qtMovimentoGer as qtMovimentoGer ");

		hql.append("from MovimentoEstoqueDesmembradorVolume modv ");
		hql.append("inner join modv.movimentoEstoque moes ");
		hql.append("inner join moes.batch batc ");
		hql.append("inner join batc.batchOrigem batchOrigem ");
		hql.append("inner join batchOrigem.volume volu, ");
		hql.append("MovimentoEstoque moes2 ");
		hql.append("inner join moes2.batch batch2 ");

		hql.append("where moes2.dmMovimento = 'E' ");
		hql.append("and  batc.volume = :volume ");
		parameters.put("volume", volume);
		hql.append("and moes2.dmAtualizaQtde = 'S' ");
		hql.append("and  moes2.dmSituacao = 'N' ");
		hql.append("and batch2 = batchOrigem ");

		hql.append("and volu != batc.volume ");

		return this.namedQuery(RastreabilidadeVolumeView.class, hql.toString(), parameters);
	}

	private List<RastreabilidadeVolumeView> getRastreabilidadeVolumeDestinoByDesmembradorVolume(Volume volume) {
		// Returns updating 'E' movements on other volumes' batches whose batchOrigem belongs to
		// this volume. Only movements registered in MovimentoEstoqueDesmembradorVolume count.
		// There is one row per movement, which is summed per volume afterwards.
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select volu as volume,  ");
		hql.append(" moes.qtMovimento as qtMovimento, ");
		hql.append(" moes.qtMovimentoGer as qtMovimentoGer ");

		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.batch batc ");
		hql.append("inner join batc.volume volu ");

		hql.append("where moes.dmMovimento = 'E' ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append("and  moes.batch.batchOrigem.volume = :volume ");
		parameters.put("volume", volume);
		hql.append("and  moes.dmSituacao = 'N' ");
		hql.append("and  volu != moes.batch.batchOrigem.volume ");

		hql.append("and exists(select modv from MovimentoEstoqueDesmembradorVolume modv ");
		hql.append("\t\t\tinner join modv.movimentoEstoque moes2 ");
		hql.append("\t\t\twhere moes = moes2) ");

		return this.namedQuery(RastreabilidadeVolumeView.class, hql.toString(), parameters);
	}

	@Override
	public List<RastreabilidadeVolumeView> getRastreabilidadeDestino(Volume volume) {
		List<RastreabilidadeVolumeView> views = new ArrayList<RastreabilidadeVolumeView>();
		views.addAll(this.getRastreabilidadeOrdemProducaoDestino(volume));
		views.addAll(this.getRastreabilidadeVolumeDestino(volume));
		return views;
	}


	@Override
	public List<VolumeUniqueLocationDTO> buscaVolumesESuasLocalizacoes(List<Integer> idsVolumes) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select volu.idVolume as idVolume ");
		hql.append(", volu.nrVolume as nrVolume ");
		hql.append(", volu.nrAno as nrAnoVolume ");
		hql.append(", loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append(", loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append(", loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");

		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.batch batc ");
		hql.append("inner join batc.volume volu ");
		hql.append("inner join moes.produto prod ");
		hql.append("inner join moes.localizacaoEstoque loes ");

		hql.append("where moes.dmAtualizaQtde = 'S' ");

		HQLUtil.hugeInHQL(idsVolumes, "volu.idVolume", hql, parameters);

		hql.append("group by volu.idVolume, volu.nrVolume, volu.nrAno, loes.idLocalizacaoEstoque, loes.cdLocalizacaoEstoque, loes.nmLocalizacaoEstoque ");
		hql.append("having sum(CASE WHEN moes.dmMovimento = 'E'  ");
		hql.append("\tTHEN moes.qtMovimento ");
		hql.append("\tELSE -(moes.qtMovimento) END) > 0 ");
		hql.append("order by volu.idVolume ");

		return this.namedQuery(VolumeUniqueLocationDTO.class, hql.toString(), parameters);
	}

	@Override
	public List<RomaneioVolumeCustoIntegradoReportDTO> getCustoIntegradoRomaneioByIdsBatches(Set<Long> idsVolumesBatches) {
		if (CollectionsUtil.isEmpty(idsVolumesBatches)) {
			return Collections.emptyList();
		}
		
		final String sessionQueryHelperID = this.sessionQueryHelperService.getSessionQueryHelperID();
		Map<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select voba.idBatch as idVolumeBatch ");
		hql.append("     , sum( molc.valorCustoMedio )     as valorCustoMedio ");
		hql.append("     , sum( molc.valorPrecoReposicao ) as valorPrecoReposicao ");
		hql.append("     , sum( molc.valorUltimaCompra )   as valorUltimaCompra ");
		hql.append("from MovimentoLoteCusto as molc ");
		hql.append(" inner join molc.loteCusto as locu ");
		hql.append(" inner join locu.batch as voba ");

		hql.append(" where molc.tipoCustoSaida = 'R' ");

		this.sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsVolumesBatches);

		hql.append(" and voba.idBatch in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");

		parameters.put("sessionQueryHelperID", sessionQueryHelperID);

		hql.append("group by voba.idBatch ");

		final List<RomaneioVolumeCustoIntegradoReportDTO> result = this.namedQuery(
				RomaneioVolumeCustoIntegradoReportDTO.class, hql.toString(), parameters);

		this.sessionQueryHelperService.delete(sessionQueryHelperID);
		return result;
	}

	@Override
	public List<RomaneioVolumeCustoIntegradoReportDTO> getCustoIntegradoRomaneioByIdsVolumes(Set<Integer> idsVolumes) {
		if (CollectionsUtil.isEmpty(idsVolumes)) {
			return Collections.emptyList();
		}
		
		final String sessionQueryHelperID = this.sessionQueryHelperService.getSessionQueryHelperID();
		Map<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select volu.idVolume as idVolume ");
		hql.append("     , sum( molc.valorCustoMedio )     as valorCustoMedio ");
		hql.append("     , sum( molc.valorPrecoReposicao ) as valorPrecoReposicao ");
		hql.append("     , sum( molc.valorUltimaCompra )   as valorUltimaCompra ");
		hql.append("from MovimentoLoteCusto as molc ");
		hql.append(" inner join molc.loteCusto as locu ");
		hql.append(" inner join locu.batch as voba ");
		hql.append(" inner join voba.volume as volu ");

		hql.append(" where molc.tipoCustoSaida = 'R' ");

		this.sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsVolumes);

		hql.append(" and volu.idVolume in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");

		parameters.put("sessionQueryHelperID", sessionQueryHelperID);

		hql.append("group by volu.idVolume ");

		final List<RomaneioVolumeCustoIntegradoReportDTO> result = this.namedQuery(
				RomaneioVolumeCustoIntegradoReportDTO.class, hql.toString(), parameters);

		this.sessionQueryHelperService.delete(sessionQueryHelperID);
		return result;
	}

	@Override
	public boolean existeMovimentoEstoqueParaOVolume(Long nrVolume, Integer nrAnoVolume, Empresa empresa,
			Embalagem embalagem) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select count(moes) ");
		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.empresa empr ");
		hql.append("inner join moes.batch batc ");
		hql.append("inner join batc.volume volu ");
		hql.append("left join volu.embalagem emba ");

		hql.append("where 1=1 ");
		hql.append("and moes.dmSituacao = 'N' ");

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		hql.append("and volu.nrVolume = :nrVolume ");
		parameters.put("nrVolume", nrVolume);

		hql.append("and volu.nrAno = :nrAno ");
		parameters.put("nrAno", nrAnoVolume);

		if (embalagem != null) {
			hql.append("and emba.cdEmbalagem = :cdEmbalagem ");
			parameters.put("cdEmbalagem", embalagem.getCdEmbalagem());
		}

		Long count = (Long) this.uniqueNamedQuery(hql.toString(), parameters);
		return count > 0;
	}

	@Override
	public SaldoProdutoDTO pesquisaMaiorSaldoNoVolume(Volume volume) {
		// HQLBuilder keeps the idVolume value passed with its clause and hands it back through
		// toNamedParameters. The balance is a signed sum over movements with dmSituacao 'N', for
		// products with dmControlaEstoque 'S'. For example, product A with E 10 and S 3 (balance
		// 7) beats product B with E 5 (balance 5), so A is returned.
		HQLBuilder hql = new HQLBuilder();

		hql.append("select prod as produto ");
		hql.append(",sum(CASE WHEN moes.dmMovimento = 'E' ");
		hql.append("\tTHEN moes.qtMovimento ");
		hql.append("\tELSE -(moes.qtMovimento) END) as qtEstoque ");

		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.batch batc ");
		hql.append("inner join batc.volume volu ");
		hql.append("inner join moes.produto prod ");
		
		hql.append("where 1=1 ");
		hql.append("and moes.dmSituacao = 'N' ");

		hql.append("and prod.dmControlaEstoque = 'S' ");
		
		hql.append("and volu.idVolume = :idVolume ", volume.getIdVolume());

		hql.append("group by ");
		
		hql.append(this.createGroupByForBean(Produto.class, "prod"));
		// One row per product, so the having filter and the result apply to the product's full
		// balance.
		
		hql.append(" having sum(CASE WHEN moes.dmMovimento = 'E' ");
		hql.append("\tTHEN moes.qtMovimento ");
		hql.append("\tELSE -(moes.qtMovimento) END) > 0 ");
		
		// Orders by the grouped balance, so the first row returned is the product with the
		// largest balance.
		hql.append("order by sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) desc ");
	
		final List<SaldoProdutoDTO> saldos = this.namedQuery(SaldoProdutoDTO.class, hql.toString(), hql.toNamedParameters());
		
		// Null when no product has a positive balance in the volume.
		return CollectionsUtil.isNotEmpty(saldos) ? saldos.get(0) : null;
	}

}
