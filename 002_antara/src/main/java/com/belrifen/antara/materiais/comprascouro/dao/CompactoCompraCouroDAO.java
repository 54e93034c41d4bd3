/*
 * Holds the two queries behind the compact leather purchase report. One lists indexed shipment
 * lots in a date range, and the other lists the latest version of each PressupostoCompraCouro.
 * Both build HQL text with positional parameters and run it through the injected DaoManager. They
 * then walk the results, calling dao.initialize and the inherited initializeLoteExpediente and
 * initializeDetalhe helpers on the associations before returning the list.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.report.CompactoCompraCouroReportFilter;
import com.belrifen.antara.materiais.pressuposto.domain.ItemPressupostoCompraCouro;
import com.belrifen.antara.materiais.pressuposto.domain.ItemPressupostoCompraCouroIdx;
import com.belrifen.antara.materiais.pressuposto.domain.PressupostoCompraCouro;
import com.belrifen.antara.materiais.pressuposto.domain.PressupostoCompraCouroIdx;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class CompactoCompraCouroDAO extends BOTemplate {

	@Resource private DaoManager dao;

	/**
	 * Returns LoteExpedienteIdx rows whose expediente has situation 'N', falls within the filter's
	 * date range and uses the chosen economic index. The tipo argument matters only when
	 * dmReferenciaNota is SIM.
	 */
	@SuppressWarnings("unchecked")
	public List<LoteExpedienteIdx> searchLoteExpediente(CompactoCompraCouroReportFilter filter, String tipo) throws AntaraException {

		// QUERY PRINCIPAL
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select loei ");
		hql.append("from LoteExpedienteIdx as loei ");
		hql.append("inner join loei.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join loei.loteExpediente as loex ");
		hql.append("inner join loex.expediente as expe ");
		hql.append("inner join loex.animalBase as anba ");
		hql.append("inner join loex.estadoPele as espe ");
		hql.append("inner join loex.subCaracteristicaPele as sucp ");
		hql.append("inner join loex.pais as pais ");
		hql.append("inner join expe.empresa as empr ");
		hql.append("inner join expe.agenciador as agen ");

		// With note reference on, the inner join keeps only lots linked to a supplier note. The
		// value "ITEM_NOTA" joins the single itemNotaFornecedor, and any other value joins the
		// lotesExpedientesItensNotasFornecedores collection, where a lot can appear once per
		// matching note.
		if (filter.getDmReferenciaNota() == SimNao.SIM) {
			if ("ITEM_NOTA".equals(tipo)) {
				hql.append("inner join loex.itemNotaFornecedor as itnf ");
			} else {
				hql.append("inner join loex.lotesExpedientesItensNotasFornecedores as lein ");
			}
		}

		hql.append("where expe.dmSituacao = 'N' ");

		hql.append(" and expe.dtExpediente between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		// The presentation index is required here, so the filter must carry one.
		hql.append("  and inec.idIndiceEconomico = ? ");
		params.add(filter.getIndiceApresentacao().getIdIndiceEconomico());

		// One parser gathers all four code ranges, and its combined text is appended once with no
		// entries in params. The last argument is true only for the agenciador id.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimalBase(), false);
		parser.parse("pais.cdPais", filter.getCdsPais(), false);
		parser.parse("espe.cdDetalheCaracteristica", filter.getCdsEstadoPele(), false);
		parser.parse("agen.idAgenciador", filter.getCdsAgenciador(), true);

		hql.append(" and ").append(parser.hql()).append(" ");

		if (filter.getEmpresa() != null) {
			hql.append("  and empr.cdEmpresa = ? ");
			params.add(filter.getEmpresa().getCdEmpresa());
		}

		// When grouping by agenciador, it sorts between country and subcharacteristic, so one
		// agenciador's lots stay together under the same skin state, animal base and country.
		if (filter.getDmPorAgenciador() == SimNao.NAO) {
			hql.append(" order by espe, anba, pais, sucp ");
		} else {
			hql.append(" order by espe, anba, pais, agen, sucp ");
		}

		List<LoteExpedienteIdx> list = dao.query(hql.toString(), params.toArray());

		// The null checks guard the nested lot and expediente before their own associations are
		// initialized.
		if (CollectionsUtil.isNotEmpty(list)) {
			for (LoteExpedienteIdx loteIdx : list) {
				dao.initialize(loteIdx.getLoteExpediente());
				if (loteIdx.getLoteExpediente() != null) {
					dao.initialize(loteIdx.getLoteExpediente().getAgenciador());
					dao.initialize(loteIdx.getLoteExpediente().getExpediente());
					if (loteIdx.getLoteExpediente().getExpediente() != null) {
						dao.initialize(loteIdx.getLoteExpediente().getExpediente().getAgenciador());
					}
				}
				initializeLoteExpediente(loteIdx.getLoteExpediente());
				initializeDetalhe(loteIdx.getLoteExpediente().getSubCaracteristicaPele());
				// This initializes the same expediente agenciador as above, repeated only when the
				// report groups by agenciador.
				if (filter.getDmPorAgenciador() == SimNao.SIM) {
					dao.initialize(loteIdx.getLoteExpediente().getExpediente().getAgenciador());
				}
			}
		}

		return list;
	}

	/**
	 * Returns the latest-version PressupostoCompraCouro rows that match the optional year, animal
	 * codes, company and index filters. They are ordered by skin state order and returned with
	 * their items and index rows loaded.
	 */
	@SuppressWarnings({ "unused", "unchecked" })
	public List<PressupostoCompraCouro> retornaResumoPressupostoCompactoCompraCouro(CompactoCompraCouroReportFilter filter) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select prcc ");
		hql.append(" from PressupostoCompraCouro as prcc  ");
		hql.append(" inner join prcc.pressupostosComprasCourosIdx as pccx ");
		hql.append(" inner join pccx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as indi ");
		hql.append(" inner join prcc.empresa as empr ");
		hql.append(" left join prcc.animalBase as anba ");
		// The 1 = 1 condition lets every optional condition below begin with "and".
		hql.append(" where 1 = 1  ");

		if (filter.getNrAno() != null) {
			hql.append("and prcc.nrAno = ? ");
			params.add(filter.getNrAno());
		}
		// The animal parser runs only for non-blank codes, and like the other range filters it
		// adds nothing to params.
		if (StringUtils.isNotBlank(filter.getCdsAnimalBase())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimalBase(), false);
			hql.append(" and ").append(parser.hql()).append(" ");

		}

		if (filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = ? ");
			params.add(filter.getEmpresa().getCdEmpresa());
		}

		if (filter.getIndiceApresentacao() != null) {
			hql.append("and indi.idIndiceEconomico = ? ");
			params.add(filter.getIndiceApresentacao().getIdIndiceEconomico());
		}

		// BUSCAR APENAS VERSÃO MAIS ATUAL
		hql.append(" and prcc.nrVersao = (select max(press.nrVersao) ");
		// The subquery takes the highest nrVersao for the same company and year. For example, with
		// versions 1, 2 and 3 for one company and year, only the version 3 rows are kept.
		hql.append(" \t\t\t\t\t  from PressupostoCompraCouro as press  ");
		hql.append(" \t\t\t\t\t  left join press.animalBase as anib ");
		hql.append("                      where press.empresa = empr ");
		hql.append("                        and press.nrAno = prcc.nrAno ");
		// This mirrors the outer animal filter. Without it, the maximum spans all animal bases of
		// that company and year.
		if (StringUtils.isNotBlank(filter.getCdsAnimalBase())) {
			hql.append(" and anib.cdDetalheCaracteristica = anba.cdDetalheCaracteristica ");
		}
		hql.append(") ");

		// Sorting reaches the skin state's nrOrdem by path, since estadoPele has no alias in the
		// from clause.
		hql.append(" order by prcc.estadoPele.nrOrdem  ");

		List<PressupostoCompraCouro> list = dao.query(hql.toString(), params.toArray());

		// Each row has every association the report reads initialized, including both item levels
		// and the index rows.
		for (PressupostoCompraCouro prcc : list) {
			dao.initialize(prcc.getUnidadeMedida());
			initializeDetalhe(prcc.getEstadoPele());
			initializeDetalhe(prcc.getAnimalBase());
			initializeDetalhe(prcc.getSubCaracteristicaPele());
			dao.initialize(prcc.getAgenciador());
			dao.initialize(prcc.getPais());
			dao.initialize(prcc.getCaracteristicaMedida());
			dao.initialize(prcc.getCaracteristicaPele());
			dao.initialize(prcc.getIndiceEconomico());

			// ITENS PRESSUPOSTO COMPRA COURO
			dao.initialize(prcc.getItensPressupostosComprasCouros());
			if (prcc.getItensPressupostosComprasCouros() != null) {
				for (ItemPressupostoCompraCouro item : prcc.getItensPressupostosComprasCouros()) {
					dao.initialize(item.getPressupostoCompraCouro());
					dao.initialize(item.getProduto());
					dao.initialize(item.getItensPressupostosComprasCourosIdx());
					if (item.getItensPressupostosComprasCourosIdx() != null) {
						for (ItemPressupostoCompraCouroIdx iidx : item.getItensPressupostosComprasCourosIdx()) {
							dao.initialize(iidx.getItemPressupostoCompraCouro());
						}
					}
				}
			}

			// PRESSUPOSTO COMPRA COURO IDX
			dao.initialize(prcc.getPressupostosComprasCourosIdx());
			// Each index row's parametroIndexador is dereferenced to reach its indiceEconomico, so
			// every index row must have one.
			for (PressupostoCompraCouroIdx preix : prcc.getPressupostosComprasCourosIdx()) {
				dao.initialize(preix.getPressupostoCompraCouro());
				dao.initialize(preix.getParametroIndexador());
				dao.initialize(preix.getParametroIndexador().getIndiceEconomico());
			}
		}

		return list;
	}
}
