/*
 * Looks up, saves, deletes and reports on add-on control records through the injected DaoManager.
 * Every lookup that returns entities runs each result through initializeAddOnControl. That method
 * hands the record, its references, its items, each item's production order graph and each item's
 * quantities to the DAO's initialize. Two HQL queries build flat view rows: one lists the
 * measurements of a record's items, and one lists the record's header data with its joined
 * references. Only save is marked transactional.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.industrial.ordemproducao.domain.OpObservacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.qualidade.domain.AddOnControl;
import com.belrifen.antara.industrial.qualidade.domain.AddOnControlOPItem;
import com.belrifen.antara.industrial.qualidade.domain.AddOnControlOPQuantidade;
import com.belrifen.antara.industrial.qualidade.domain.AddonControlRepView;
import com.belrifen.antara.industrial.qualidade.domain.AddonControllMedicoesView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraService
public class AddOnControlService {

	@Resource
	private DaoManager dao;
	
	/**
	 * Matches records by example through the DAO, then initializes the graph of each match; an
	 * empty match list is returned unchanged.
	 */
	public List<AddOnControl> query(AddOnControl example) {
		List<AddOnControl> found = this.dao.queryByExample(AddOnControl.class, example);
		for(AddOnControl l : found) {
			this.initializeAddOnControl(l);
		}
		return found;
	}

	public List<AddOnControl> queryWithDateFilter(AddOnControl example, LocalDate dtInicial, LocalDate dtFinal) {
		// registerDate is passed by name in its own array and constrained by a between
		// restriction; Hibernate's between is inclusive at both ends, so records on dtInicial and
		// on dtFinal are both kept.
		List<AddOnControl> found = this.dao.queryByExample(AddOnControl.class, example, new String[] { "registerDate" }, Restrictions.between("registerDate", dtInicial, dtFinal));
		for(AddOnControl l : found) {
			this.initializeAddOnControl(l);
		}
		return found;
	}
	
	public AddOnControl load(Integer id) {
		AddOnControl found = this.dao.get(AddOnControl.class, id);
		// The record is initialized before it is returned, so its items and order data come back
		// already passed through the DAO.
		this.initializeAddOnControl(found);
		return found;
	}
	
	public void delete(AddOnControl bean) {
		this.dao.delete(bean);
	}
	
	/**
	 * save hands the same instance back to the caller instead of a reloaded copy.
	 */
	@AntaraTransactional
	public AddOnControl save(AddOnControl bean) {
		this.dao.save(bean);

		return bean;
	}

	/**
	 * The record's own references are initialized first; then, for each item, the item, its
	 * back-reference, its production order with the order's references and collections, and
	 * finally its quantities.
	 */
	private void initializeAddOnControl(AddOnControl bean) {
		this.dao.initialize(bean);
		this.dao.initialize(bean.getAddOnGroup());
		this.dao.initialize(bean.getArtigo());
		this.dao.initialize(bean.getCor());
		this.dao.initialize(bean.getEmpresa());
		this.dao.initialize(bean.getFuncionario());
		this.dao.initialize(bean.getMaquina());
		this.dao.initialize(bean.getOperacao());
		this.dao.initialize(bean.getRegisterDate());

		for (AddOnControlOPItem item : bean.getItens()) {
			this.dao.initialize(item);
			this.dao.initialize(item.getAddOnControl());
			this.dao.initialize(item.getOrdemProducao());
			this.dao.initialize(item.getOrdemProducao().getArtigo());
			this.dao.initialize(item.getOrdemProducao().getCor());
			this.dao.initialize(item.getOrdemProducao().getLetraAno());
			this.dao.initialize(item.getOrdemProducao().getOperacionais());
			this.dao.initialize(item.getOrdemProducao().getTipoOrdemProducao());
			this.dao.initialize(item.getOrdemProducao().getEmpresa());
			this.dao.initialize(item.getOrdemProducao().getMotivoParada());
			// The chain goes through the order's animal base to its characteristic detail, so each
			// item's order is expected to have an animal base.
			this.dao.initialize(item.getOrdemProducao().getAnimalBase().getCdDetalheCaracteristica());
			// The operational steps were just initialized above; the operation of each step is
			// also passed to initialize.
			for (OpOperacional opOperacional : item.getOrdemProducao().getOperacionais()) {
				this.dao.initialize(opOperacional.getOperacao());
			}

			// Observations are guarded by isNotEmpty before iterating, unlike the operational
			// steps and quantities.
			if (CollectionsUtil.isNotEmpty(item.getOrdemProducao().getOpObservacoes())) {
				for (OpObservacao opObservacao : item.getOrdemProducao().getOpObservacoes()) {
					this.dao.initialize(opObservacao);
				}
			}

			// Each quantity and its back-reference to the item are initialized.
			for (AddOnControlOPQuantidade qt : item.getQuantidades()) {
				this.dao.initialize(qt);
				this.dao.initialize(qt.getAddOnControlOPItem());
			}
		}
	}

	/**
	 * Returns one row per measured quantity of the given record, carrying the item sequence, the
	 * item's production order, the measurement sequence and the measured value. Because every join
	 * is inner, items without a production order or without quantities add no row.
	 */
	@SuppressWarnings("unchecked")
	public List<AddonControllMedicoesView> getMedicoesFromAddOnControl(Integer idAddOnControl) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select                                 ");
		hql.append("   adico.sequence as seqItem            ");
		hql.append(" , orpr as ordemProducao                ");
		hql.append(" , qted.sequence as seqMedicao          ");
		hql.append(" , qted.quantidade as vlMedicao         ");

		hql.append(" from AddOnControl as addco             ");
		hql.append(" inner join addco.itens as adico        ");
		hql.append(" inner join adico.ordemProducao as orpr ");
		hql.append(" inner join adico.quantidades as qted   ");

		// The id is registered with the builder under the name idAddOnControl and is later bound
		// through toNamedParameters.
		hql.append(" where addco.idAddOnControl = :idAddOnControl ", idAddOnControl);

		// Rows sort by item, then by measurement within the item. For example, item 1 with
		// measurements 1 and 2 and item 2 with measurement 1 come out as (1,1), (1,2), (2,1).
		hql.append(" order by                               ");
		hql.append(" adico.sequence ASC                     ");
		hql.append(" , qted.sequence ASC\t\t            ");

		// The select aliases are passed together with the view class to namedQuery, which builds
		// the typed row list.
		List<AddonControllMedicoesView> found = this.dao.namedQuery(
				AddonControllMedicoesView.class,
				hql.toString(),
				hql.toNamedParameters());

		this.initializeAddonControllMedicoesView(found);

		return found;
	}

	private void initializeAddonControllMedicoesView(List<AddonControllMedicoesView> list) {
		// initialize is called on each row's production order, and on its formatted text only when
		// the order is not null.
		for (AddonControllMedicoesView row : list) {
			this.dao.initialize(row.getOrdemProducao());
			if (null != row.getOrdemProducao()) {
				this.dao.initialize(row.getOrdemProducao().toFormatedString());
			}
		}
	}

	/**
	 * Builds the header report row for one record, with its company, article, colour, employee,
	 * operation, machine and group. Inner joins on all seven references mean that a record lacking
	 * any of them produces an empty list.
	 */
	@SuppressWarnings("unchecked")
	public List<AddonControlRepView> getReport(Integer idAddOnControl) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select  ");
		hql.append("  addco.idAddOnControl as idAddOnControl ");
		hql.append(", empr as empresa ");
		hql.append(", addco.registerDate as registerDate ");
		hql.append(", addco.dmTipoAddOn as dmTipoAddOn ");
		hql.append(", detcarart as artigo ");
		hql.append(", detcarcor as cor ");
		hql.append(", func as funcionario ");
		hql.append(", oper as operacao ");
		hql.append(", maq as maquina ");
		hql.append(", addco.txObservacao as txObservacao ");
		hql.append(", addco.qtMin as qtMin ");
		hql.append(", addco.qtMax as qtMax ");
		hql.append(", addco.dmSituacaoAddOn as dmSituacaoAddOn ");
		hql.append(", grp as grupo ");

		hql.append("from AddOnControl as addco ");
		hql.append("inner join addco.empresa as empr ");
		hql.append("inner join addco.artigo as detcarart ");
		hql.append("inner join addco.cor as detcarcor ");
		hql.append("inner join addco.funcionario as func ");
		hql.append("inner join addco.operacao as oper ");
		hql.append("inner join addco.maquina as maq ");
		hql.append("inner join addco.addOnGroup as grp ");

		hql.append("where addco.idAddOnControl = :idAddOnControl ",idAddOnControl);

		List<AddonControlRepView> found = this.dao.namedQuery(
				AddonControlRepView.class,
				hql.toString(),
				hql.toNamedParameters());

		this.initializeAddonControlRepView(found);

		return found;
	}

	private void initializeAddonControlRepView(List<AddonControlRepView> list) {
		// No null checks are made on the references, because getReport's inner joins return only
		// rows where all seven exist.
		for (AddonControlRepView row : list) {
			this.dao.initialize(row.getGrupo());
			this.dao.initialize(row.getGrupo().toFormattedString());

			this.dao.initialize(row.getMaquina());
			this.dao.initialize(row.getMaquina().toFormattedString());

			this.dao.initialize(row.getOperacao());
			this.dao.initialize(row.getOperacao().toFormattedString());

			this.dao.initialize(row.getFuncionario());
			this.dao.initialize(row.getFuncionario().toFormattedString());

			this.dao.initialize(row.getCor());
			this.dao.initialize(row.getCor().toFormattedString());

			this.dao.initialize(row.getArtigo());
			this.dao.initialize(row.getArtigo().toFormattedString());

			this.dao.initialize(row.getEmpresa());
			this.dao.initialize(row.getEmpresa().toFormattedString());
		}
	}
}
