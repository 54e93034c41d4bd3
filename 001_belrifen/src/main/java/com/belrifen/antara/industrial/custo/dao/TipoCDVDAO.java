/*
 * Generic Hibernate DAO for TipoCDV keyed by Integer, inheriting all persistence behaviour from
 * GenericDAOHibernate.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.industrial.custo.domain.TipoCDV;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;

@AntaraRepository
public class TipoCDVDAO extends GenericDAOHibernate<TipoCDV, Integer> {

    public TipoCDVDAO() {
        super( TipoCDV.class );
    }
}
