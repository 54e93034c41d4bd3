/*
 * Queries price mark-ups, either through the price formation they belong to or through a cost
 * simulation. Each query builds positional HQL from the non-null fields of one filter, and the
 * matching rows are initialized before return. initialize is public and null-tolerant, so callers
 * may also use it on single mark-ups.
 */
package com.belrifen.antara.formacaoPrecoVenda.dao;

import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaMarkUp;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaMarkUpFilter;
import com.belrifen.antara.formacaoPrecoVenda.domain.MarkUpOwner;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class FormacaoPrecoVendaMarkUpDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Each non-null filter field appends one condition and adds one value, in the same order as
	 * the placeholders. Example: codigoInicial 10 and codigoFinal 20 give "fpve.id >= ? and
	 * fpve.id <= ?" with params [10, 20]. An all-null filter returns every mark-up that has both a
	 * formation and a group version, because of the inner joins.
	 */
	public List<FormacaoPrecoVendaMarkUp> queryMarkupsFormacaoPrecoVenda(FormacaoPrecoVendaMarkUpFilter filter) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		hql.append("select fpvm ");
		hql.append(" from FormacaoPrecoVendaMarkUp fpvm ");
		hql.append(" inner join fpvm.formacaoPrecoVenda fpve ");
		hql.append(" inner join fpvm.grupoCDVVersao gcdve ");
		hql.append(" where 1=1 ");

		if(filter.getCodigoInicial() != null) {
			hql.append(" and fpve.id >= ? ");
			params.add(filter.getCodigoInicial());
		}
		if(filter.getCodigoFinal() != null) {
			hql.append(" and fpve.id <= ? ");
			params.add(filter.getCodigoFinal());
		}
		if(filter.getEmpresa() != null) {
			hql.append(" and fpve.empresa.id = ? ");
			params.add(filter.getEmpresa().getCdEmpresa());
		}
		if(filter.getDtInicial() != null) {
			hql.append(" and fpve.dtFormacaoPrecoVenda >= ? ");
			params.add(filter.getDtInicial());
		}
		if(filter.getDtFinal() != null) {
			hql.append(" and fpve.dtFormacaoPrecoVenda <= ? ");
			params.add(filter.getDtFinal());
		}
		if(filter.getFtEspessuraItem() != null) {
			// The formation's espessura items are a collection, so the item id is tested for
			// membership instead of equality.
			hql.append(" and ? in elements(fpve.ftEspessurasItens) ");
			params.add(filter.getFtEspessuraItem().getIdFtEspessuraItem());
		}
		if(filter.getArtigo() != null) {
			hql.append(" and fpve.artigo.id = ? ");
			params.add(filter.getArtigo().getIdDetalheCaracteristica());
		}
		if(filter.getIndiceEconomico() != null) {
			hql.append(" and fpve.indiceEconomico.id = ? ");
			params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		}
		if(filter.getUnidadeMedida() != null) {
			hql.append(" and fpve.unidadeMedida.id = ? ");
			params.add(filter.getUnidadeMedida().getIdUnidadeMedida());
		}

		List<FormacaoPrecoVendaMarkUp> result = dao.query(hql.toString(), params.toArray());
		for (FormacaoPrecoVendaMarkUp markUp : result) {
			initialize(markUp);
		}
		return result;
	}

	/**
	 * Applies the same filters as the formation query but to the simulation's own fields, plus
	 * custoPadrao. Here the espessura item is a single association compared by id.
	 */
	public List<FormacaoPrecoVendaMarkUp> queryMarkupsSimuladorCusto(FormacaoPrecoVendaMarkUpFilter filter) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		hql.append("select fpvm ");
		hql.append(" from FormacaoPrecoVendaMarkUp fpvm ");
		hql.append(" inner join fpvm.simuladorCusto sicu ");
		hql.append(" where 1=1 ");

		if(filter.getCustoPadrao() != null) {
			hql.append(" and sicu.custoPadrao = ? ");
			params.add(filter.getCustoPadrao());
		}
		if(filter.getCodigoInicial() != null) {
			hql.append(" and sicu.id >= ? ");
			params.add(filter.getCodigoInicial());
		}
		if(filter.getCodigoFinal() != null) {
			hql.append(" and sicu.id <= ? ");
			params.add(filter.getCodigoFinal());
		}
		if(filter.getEmpresa() != null) {
			hql.append(" and sicu.empresa.id = ? ");
			params.add(filter.getEmpresa().getCdEmpresa());
		}
		if(filter.getDtInicial() != null) {
			hql.append(" and sicu.dtSimulacao >= ? ");
			params.add(filter.getDtInicial());
		}
		if(filter.getDtFinal() != null) {
			hql.append(" and sicu.dtSimulacao <= ? ");
			params.add(filter.getDtFinal());
		}
		if(filter.getFtEspessuraItem() != null) {
			hql.append(" and sicu.ftEspessuraItem.id = ? ");
			params.add(filter.getFtEspessuraItem().getIdFtEspessuraItem());
		}
		if(filter.getArtigo() != null) {
			hql.append(" and sicu.artigo.id = ? ");
			params.add(filter.getArtigo().getIdDetalheCaracteristica());
		}
		if(filter.getIndiceEconomico() != null) {
			hql.append(" and sicu.indiceEconomico.id = ? ");
			params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		}
		if(filter.getUnidadeMedida() != null) {
			hql.append(" and sicu.unidadeMedida.id = ? ");
			params.add(filter.getUnidadeMedida().getIdUnidadeMedida());
		}

		List<FormacaoPrecoVendaMarkUp> result = dao.query(hql.toString(), params.toArray());
		for (FormacaoPrecoVendaMarkUp markUp : result) {
			// Besides the common owner data, the simulation and its artigo, final thickness and
			// index are initialized.
			initialize(markUp);
			dao.initialize(markUp.getSimuladorCusto());
			dao.initialize(markUp.getSimuladorCusto().getArtigo());
			dao.initialize(markUp.getSimuladorCusto().getEspessuraFinal());
			dao.initialize(markUp.getSimuladorCusto().getIndiceEconomico());
		}
		return result;
	}

	/**
	 * A null mark-up is ignored, but the owner, its artigo and the mark-up's group version must be
	 * non-null or a NullPointerException follows.
	 */
	public void initialize(FormacaoPrecoVendaMarkUp markUp) {
		if(markUp == null) return;
		MarkUpOwner owner = markUp.getOwner();
		dao.initialize(owner.getEmpresa());
		dao.initialize(owner.getIndiceEconomico());
		dao.initialize(owner.getUnidadeMedida());
		dao.initialize(owner.getArtigo().toFormattedString());
		dao.initialize(markUp.getGrupoCDVVersao().getGrupoCDV());
	}
}
