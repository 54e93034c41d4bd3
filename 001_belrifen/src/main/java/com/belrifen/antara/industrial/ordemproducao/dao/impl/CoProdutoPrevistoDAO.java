/*
 * Reads and writes planned co-products of a production order (CoProdutoPrevistoOP), delegating
 * each call to the injected DaoManager. It also finds the final products allowed as co-products
 * for a thickness item of a technical sheet. Queries are built either as positional HQL with a
 * parameter array or with HQLBuilder, whose toNamedParameters supplies the values passed to
 * append.
 */
package com.belrifen.antara.industrial.ordemproducao.dao.impl;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProdutoFinal;
import com.belrifen.antara.industrial.ordemproducao.domain.CoProdutoPrevistoOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dto.CoProdutoPrevistoOPDTO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Hibernate;

@AntaraRepository
public class CoProdutoPrevistoDAO {

	/**
	 * Every method here runs through this manager.
	 */
	@Resource
	private DaoManager dao;

	/*
	 * Busca os produtos finais que podem ser associados como co-produto
	 */
	public List<FtProdutoFinal> getCoProdutosFinaisByFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select ftpf ");
		hql.append("from FtProdutoFinal ftpf ");
		// The inner joins go from the final product through its operational colour, colour sheet,
		// colour, thicknesses and thickness items, so a product matches only when that whole path
		// exists down to the given item.
		hql.append("inner join ftpf.ftCorOperacional ftco ");
		hql.append("inner join ftco.ftCor ftcor ");
		hql.append("inner join ftcor.cor as cor ");
		hql.append("inner join ftcor.ftEspessuras  ftes ");
		hql.append("inner join ftes.ftEspessurasItens ftei ");
		hql.append("where ftei.idFtEspessuraItem = ? ");
		params.add(ftEspessuraItem.getIdFtEspessuraItem());
		// Only products with dmCoProduto 'S' are returned.
		hql.append(" and ftpf.dmCoProduto = 'S' ");

		return this.dao.query(hql.toString(), params.toArray());
	}

	public void save(CoProdutoPrevistoOP coProdutoPrevistoOP) {

		dao.save(coProdutoPrevistoOP);

	}

	public void delete(CoProdutoPrevistoOP coProdutoPrevistoOP) {

		dao.delete(coProdutoPrevistoOP);

	}

	public CoProdutoPrevistoOP load(Integer id) {

		CoProdutoPrevistoOP bean = dao.load(CoProdutoPrevistoOP.class, id);

		// Initializes the order and the product of the loaded bean so both are populated before it
		// is returned.
		Hibernate.initialize(bean.getOrdemProducao());
		Hibernate.initialize(bean.getProduto());
		return bean;

	}

	public List<CoProdutoPrevistoOP> queryByExample(CoProdutoPrevistoOP example) {

		return dao.queryByExample(CoProdutoPrevistoOP.class, example);

	}
	
	public List<CoProdutoPrevistoOP> getCoProdutosByOP(OrdemProducao ordemProducao) {
		
		HQLBuilder hql = new HQLBuilder();

		hql.append("select cppo ");
		hql.append("from CoProdutoPrevistoOP as cppo ");
		hql.append("inner join cppo.ordemProducao orpr ");
		// append with a value records it under :idOrdemProducao, and toNamedParameters hands that
		// value to namedQuery.
		hql.append("where orpr.idOrdemProducao = :idOrdemProducao ", ordemProducao.getIdOrdemProducao());

		return this.dao.namedQuery(hql.toString(), hql.toNamedParameters());
		
	}

	public List<CoProdutoPrevistoOPDTO> findListDtoByOp(OrdemProducao ordemProducao) {
		HQLBuilder hql = new HQLBuilder();

		// distinct returns each order once, and the alias ordemProducao is the name used for the
		// DTO class passed to namedQuery.
		hql.append("select distinct orpr ");
		hql.append("as ordemProducao ");
		hql.append("from CoProdutoPrevistoOP as cppo ");
		hql.append("inner join cppo.ordemProducao as orpr ");

		// With a null order there is no where clause, so every order that has at least one planned
		// co-product is returned.
		if (ordemProducao != null) {
			hql.append("where orpr.idOrdemProducao = :idOrdemProducao ", ordemProducao.getIdOrdemProducao());
		}

		return this.dao.namedQuery(CoProdutoPrevistoOPDTO.class, hql.toString(), hql.toNamedParameters());
	}

	public List<CoProdutoPrevistoOP> findByOp(OrdemProducao ordemProducao) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select cppo ");
		hql.append("from CoProdutoPrevistoOP as cppo ");
		hql.append("inner join cppo.ordemProducao as orpr ");

		// A null order likewise drops the filter and returns all planned co-products.
		if (ordemProducao != null) {
			hql.append("where orpr.idOrdemProducao = :idOrdemProducao ", ordemProducao.getIdOrdemProducao());
		}

		return this.dao.namedQuery(hql.toString(), hql.toNamedParameters());

	}

	public void deleteById(Integer idCoProdutoPrevistoOP) {
		
		// Bulk HQL delete by id, without loading the entity first; an id with no row deletes
		// nothing.
		this.dao.delete("delete from CoProdutoPrevistoOP where idCoProdutoPrevistoOP = ?", new Object[] { idCoProdutoPrevistoOP });
	}
	
}
