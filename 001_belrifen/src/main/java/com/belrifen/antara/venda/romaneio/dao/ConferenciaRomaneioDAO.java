/*
 * Persists, loads and queries ConferenciaParcialRomaneio records through the injected DaoManager.
 * It also answers two questions about a Romaneio from their items: which volume ids have been
 * recorded, and whether any of its volumes lacks a record. The loading methods call dao.initialize
 * on associations so callers can walk the returned graph: load initializes the full graph, while
 * query initializes only the Romaneio. The HQL queries are assembled with HQLBuilder, which also
 * collects the value given with each :idRomaneio placeholder.
 */
package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.venda.romaneio.domain.ConferenciaParcialRomaneio;
import com.belrifen.antara.venda.romaneio.domain.ConferenciaParcialRomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraRepository
public class ConferenciaRomaneioDAO {

	@Resource
	private DaoManager dao;

	public void save(ConferenciaParcialRomaneio pConferenciaRomaneio) {
		dao.save(pConferenciaRomaneio);
	}

	/**
	 * Counts RomaneioVolume rows of the Romaneio whose volume has no
	 * ConferenciaParcialRomaneioItem in any conferência of that same Romaneio. A count of 0 means
	 * every volume was recorded; e.g. 3 volumes with 2 recorded give 1 and return false. A
	 * Romaneio with no volumes also counts 0 and returns true.
	 */
	public boolean romaneioPossuiTodosVolumesConferidos(Romaneio romaneio) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select count(roma) ");
		hql.append("from RomaneioVolume rovo ");
		hql.append("inner join rovo.romaneioItem roit ");
		hql.append("inner join roit.romaneio roma ");
		hql.append("where roma.idRomaneio = :idRomaneio ",romaneio.getIdRomaneio());
		//where not exists que verifica se não possui volumes conferidos.
		hql.append("and not exists ( from ConferenciaParcialRomaneioItem coit ");
			hql.append("\t\tinner join coit.conferenciaVolumeRomaneio conf ");
			hql.append("\t\twhere conf.romaneio.idRomaneio = roma.idRomaneio ");
			hql.append("\t\tand coit.volume.idVolume = rovo.volume.idVolume ) ");

		// The count is read as a Number and compared through longValue, so the result does not
		// depend on the numeric type the query returns.
		Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return (count.longValue() == 0);
	}

	public void delete(ConferenciaParcialRomaneio bean) {
		dao.delete(bean);
	}

	/**
	 * dataConferencia is passed as a name to queryByExample, while the date range is applied
	 * separately through Restrictions.between. That range is used only when both dtInicial and
	 * dtFinal are non-null; if either is null, a null criterion is passed.
	 */
	public List<ConferenciaParcialRomaneio> query(ConferenciaParcialRomaneio bean,LocalDate dtInicial, LocalDate dtFinal){
		Criterion criteria = null;
		if(dtInicial != null && dtFinal != null) {
			criteria = Restrictions.between("dataConferencia", dtInicial, dtFinal);
		}

		List<ConferenciaParcialRomaneio> list = dao.queryByExample(ConferenciaParcialRomaneio.class, bean, new String[]{"dataConferencia"}, criteria);

		// Only the Romaneio of each result is initialized; the other associations are left as the
		// query returned them.
		for (ConferenciaParcialRomaneio conferencia : list) {
			dao.initialize(conferencia.getRomaneio());
		}
		return list;
	}

	/**
	 * Loads by the selection's id, then initializes the Romaneio and its Cliente, the stock
	 * operation suggestion with its operations and their locations, and each item's volume,
	 * embalagem, location and movements, so these are loaded before the object is returned.
	 */
	public ConferenciaParcialRomaneio load(ConferenciaParcialRomaneio selection) {

		ConferenciaParcialRomaneio conferencia = dao.load(ConferenciaParcialRomaneio.class,selection.getIdConferenciaVolumeRomaneio());

		dao.initialize(conferencia.getRomaneio());
		dao.initialize(conferencia.getRomaneio().getCliente());
		dao.initialize(conferencia.getSugestaoOperacaoEstoque());
		// The entry operation may be null, so it and its location are initialized only when
		// present.
		if(conferencia.getSugestaoOperacaoEstoque().getOperacaoEstoqueEntrada() != null) {
			dao.initialize(conferencia.getSugestaoOperacaoEstoque().getOperacaoEstoqueEntrada());
			dao.initialize(conferencia.getSugestaoOperacaoEstoque().getOperacaoEstoqueEntrada().getlocalizacaoEntradaOuSaida());
		}
		dao.initialize(conferencia.getSugestaoOperacaoEstoque().getOperacaoEstoqueSaida());
		dao.initialize(conferencia.getSugestaoOperacaoEstoque().getOperacaoEstoqueSaida().getlocalizacaoEntradaOuSaida());
		dao.initialize(conferencia.getItens());
		for (ConferenciaParcialRomaneioItem item : conferencia.getItens()) {
			dao.initialize(item);
			dao.initialize(item.getVolume());
			dao.initialize(item.getVolume().getEmbalagem());
			dao.initialize(item.getLocalizacaoEstoque());
			dao.initialize(item.getMovimentosVolumes());
		}

		return conferencia;
	}

	/**
	 * Returns the volume id of every ConferenciaParcialRomaneioItem across all conferências of the
	 * Romaneio; with no distinct, a volume recorded in two conferências appears twice.
	 */
	public List<Integer> pesquisaIdsVolumesConferidos(Romaneio romaneio) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select coit.volume.idVolume ");
		hql.append("from ConferenciaParcialRomaneioItem coit ");
		hql.append("inner join coit.conferenciaVolumeRomaneio conf ");
		hql.append("where conf.romaneio.idRomaneio = :idRomaneio ",romaneio.getIdRomaneio());

		return dao.namedQuery(hql.toString(),hql.toNamedParameters());
	}
}
