/*
 * Provides Hibernate criteria queries for Produto on top of the generic DAO, keyed by a String id.
 * The export query returns active products linked to one company, filtered by export stamp
 * according to the export type and ordered by product code.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.industrial.integracao.domain.TipoExportacao;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.Date;
import java.util.List;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class ProdutoDAO extends GenericDAOHibernate<Produto, String> {

    public ProdutoDAO() {
        super(Produto.class);
    }

    @SuppressWarnings("unchecked")
    public List<Produto> findProdutosToExportHuni(Integer cdEmpresa, TipoExportacao tipoExportacao, Date dataExportacao) {
        DetachedCriteria criteria = DetachedCriteria.forClass(Produto.class);

        // These criteria become inner joins, so products without a unit of measure or without a
        // link to the company are left out.
        criteria.createCriteria("unidadeMedida", "um");
        criteria.setFetchMode("unidadeMedida", FetchMode.JOIN);

        criteria.setFetchMode("produtosEmpresas", FetchMode.JOIN);

        // Only products with situation "A" are returned.
        criteria.add(Restrictions.eq("dmSituacao", "A"));
        criteria.createCriteria("produtosEmpresas", "pe").add(Restrictions.eq("empresa.cdEmpresa", cdEmpresa));

        // NAO_EXPORTADOS keeps products with no dataStamp, SOMENTE_DIA_ESPECIFICO keeps those
        // whose stamp equals dataExportacao, and any other type adds no stamp filter, which leaves
        // dataExportacao unused.
        if (tipoExportacao == TipoExportacao.NAO_EXPORTADOS) {
            criteria.add(Restrictions.isNull("dataStamp"));
        } else if (tipoExportacao == TipoExportacao.SOMENTE_DIA_ESPECIFICO) {
            criteria.add(Restrictions.eq("dataStamp", dataExportacao));
        }

        criteria.addOrder(Order.asc("cdProduto"));

        return (List<Produto>) getHibernateTemplate().findByCriteria(criteria);
    }

}
