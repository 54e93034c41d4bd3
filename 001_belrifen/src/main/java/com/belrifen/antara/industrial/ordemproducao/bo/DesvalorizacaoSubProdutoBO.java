/*
 * Reads and writes versioned by-product devaluation tables kept per company, each holding items
 * tied to products. Lookups pick the latest version either by the highest version number or by the
 * latest version timestamp on or before a date. getNextVersionNumber gives the number a new
 * version should take. Several reads force lazy associations (economic index, items, products and
 * their units) to load before returning, so callers get filled objects.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.DesvalorizacaoSubProduto;
import com.belrifen.antara.industrial.ordemproducao.domain.DesvalorizacaoSubProdutoItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

@AntaraService("DesvalorizacaoSubProdutoBO")
public class DesvalorizacaoSubProdutoBO {

	@Resource
	private DaoManager dao;

	/**
	 * Returns the company's highest-numbered version with its items, or null when none matches.
	 * The inner joins on items and product mean a version without items is not returned.
	 */
	public DesvalorizacaoSubProduto loadLastVersion(Empresa empresa) throws AntaraException {

		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();

		hql.append(" select dspr ");
		hql.append(" from DesvalorizacaoSubProduto as dspr ");
		hql.append(" inner join fetch dspr.empresa as empr ");
		hql.append(" inner join dspr.itens item ");
		hql.append(" inner join item.produto ");
		hql.append(" where dspr.nrVersao = (select max(despr1.nrVersao) ");
		hql.append("  \t\t\t\t\t\tfrom DesvalorizacaoSubProduto as despr1");
		hql.append("  \t\t\t\t\t\twhere despr1.empresa = ? ) ");
		hql.append(" and empr = ? ");
		
		// The company is bound twice, in this order: first for the max-version subquery, then for
		// the outer filter.
		params.add(empresa);
		params.add(empresa);

		DesvalorizacaoSubProduto desvalorizacaoSubProduto = (DesvalorizacaoSubProduto)dao.uniqueResult(hql.toString(),params.toArray());
		
		if (desvalorizacaoSubProduto != null) {
			// Forces the economic index, and below each product's units, to load before the object
			// leaves this method. Items without a product are skipped.
			dao.initialize(desvalorizacaoSubProduto.getIndiceEconomico());
		}
		
		if (desvalorizacaoSubProduto != null && desvalorizacaoSubProduto.getItens() != null && desvalorizacaoSubProduto.getItens().size() > 0) {
			for (DesvalorizacaoSubProdutoItem item : desvalorizacaoSubProduto.getItens()) {
				if (item.getProduto() != null) {
					dao.initialize(item.getProduto().getUnidadeMedidaGerencial());
					dao.initialize(item.getProduto().getUnidadeMedida());
				}
			}
		}
		
		return desvalorizacaoSubProduto;
	}

	/**
	 * Finds one product's item in the company's highest-numbered version, or returns null.
	 * Parameters bind in the order company (subquery), company, product.
	 */
	public DesvalorizacaoSubProdutoItem loadLastVersionDesvalorizacaoSubProdutoItem( Produto produto, Empresa empresa )
			throws AntaraException {

		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();

		hql.append("select dspi ");
		hql.append("from DesvalorizacaoSubProdutoItem as dspi ");
		hql.append("inner join dspi.desvalorizacaoSubProduto as dspr ");
		hql.append("where dspr.nrVersao = (select max(dspr1.nrVersao)  ");
		hql.append("\t      \t\t\t   from DesvalorizacaoSubProduto as dspr1 ");
		hql.append("                       where dspr1.empresa = ?) ");
		hql.append("and dspr.empresa = ? ");
		hql.append("and dspi.produto = ? ");
		
		params.add(empresa);
		params.add(empresa);
		params.add(produto);

		return (DesvalorizacaoSubProdutoItem) dao.uniqueResult(hql.toString(),params.toArray());
	}
	
	/**
     * Esse método faz uma query diferente do loadLastVersionDesvalorizacaoSubProdutoItem
     * acima por causa da versão. Vamos usar esse daqui sempre que tivermos um Date 
     * como base para buscar a versão.
     * 
     * @param produto não deve ser nulo
     * @param empresa não deve ser nulo
     * @param dtVersao não deve ser nulo 
     */
    @SuppressWarnings("unchecked")
    public DesvalorizacaoSubProdutoItem loadDesvalorizacaoSubProdutoItem( Produto produto, Empresa empresa, LocalDate dtVersao ) {

        StringBuilder hql    = new StringBuilder();
        List<Object>  params = new ArrayList<Object>();

        hql.append("select dsit  ");
        hql.append(" from DesvalorizacaoSubProduto as desp  ");
        hql.append(" inner join desp.empresa as empr ");
        hql.append(" inner join desp.itens as dsit  ");
        hql.append(" inner join dsit.produto as prod ");
        hql.append("where desp.dtHrVersao = ( ");
        hql.append("\tselect max(v.dtHrVersao)  "    );
        hql.append("\tfrom DesvalorizacaoSubProduto as v ");
        hql.append("\twhere v.dtHrVersao <= ? ");
        // The date is widened to 23:59:59, so a version stamped at 14:00 on dtVersao itself still
        // qualifies.
        params.add(dtVersao.toLocalDateTime(new LocalTime( 23, 59, 59 )));
        // The subquery is tied to the outer company, so the maximum is taken per company and not
        // across all companies.
        hql.append("\t  and v.empresa = empr "         );
        hql.append("\t) "                              );
        hql.append(" and empr.cdEmpresa = ? "         );
        params.add(empresa.getCdEmpresa());
        hql.append(" and prod.cdProduto = ? "         );
        params.add(produto.getCdProduto());
        // When several versions share the same latest timestamp, the highest id comes first and is
        // the one returned. An empty result gives null.
        hql.append(" order by desp.idDesvalorizacaoSubProduto desc ");

        List<DesvalorizacaoSubProdutoItem> queryResult = dao.query( hql.toString(), params.toArray() );

        return (queryResult.size() > 0 ? queryResult.get( 0 ) : null);
    }

	/**
	 * Returns one more than the company's highest version number, or 1 when it has none: a max of
	 * 3 gives 4.
	 */
	public Long getNextVersionNumber(Empresa empresa) throws AntaraException {
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select max(despr.nrVersao) ");
		hql.append(" from DesvalorizacaoSubProduto as despr ");
		hql.append(" where despr.empresa = ? ");
		
		params.add(empresa);

		Integer actualVersion = (Integer) dao.uniqueResult(hql.toString(),params.toArray());

		return actualVersion == null ? 1L : actualVersion + 1L;
	}

	public void save(DesvalorizacaoSubProduto desvalorizacaoSubProduto)
			throws AntaraException, BusinessRuntimeException {
		
		// A version with null or empty items is rejected with the MSG_FALTA_ITENS message, and
		// nothing is saved.
		if (desvalorizacaoSubProduto.getItens() == null || desvalorizacaoSubProduto.getItens().size() < 1) {
			throw new BusinessRuntimeException(DefaultMessages.get("MSG_FALTA_ITENS"));
		}

		dao.save(desvalorizacaoSubProduto);

	}

	public void delete(DesvalorizacaoSubProduto desvalorizacaoSubProduto)
			throws AntaraException {

		dao.delete(desvalorizacaoSubProduto);

	}

	/**
	 * Matches versions against the example bean. It then forces each version's company, economic
	 * index and items to load, along with each item's product and units.
	 */
	public List<DesvalorizacaoSubProduto> queryByExample(DesvalorizacaoSubProduto bean) {
		List<DesvalorizacaoSubProduto> queryResult = dao.queryByExample(DesvalorizacaoSubProduto.class,bean);

		for (DesvalorizacaoSubProduto desvalorizacaoSubProduto : queryResult) {
			dao.initialize(desvalorizacaoSubProduto.getEmpresa());
			dao.initialize(desvalorizacaoSubProduto.getIndiceEconomico());
			dao.initialize(desvalorizacaoSubProduto.getItens()); 
			if (desvalorizacaoSubProduto.getItens() != null) {
				for (DesvalorizacaoSubProdutoItem item : desvalorizacaoSubProduto.getItens()) {
					dao.initialize(item.getProduto()); 
					dao.initialize(item.getProduto().getUnidadeMedida());
					dao.initialize(item.getProduto().getUnidadeMedidaGerencial());
				}
			}
		}
		return queryResult;
	}

}
