/*
 * Saves, deletes, queries and loads TipoDocumento entities through DaoManager, with two count
 * queries for checks. queryByExample results have their origin type and company loaded.
 * existeVinculo and codigoJaExistente each run a count and answer true when it is above zero.
 */
package com.belrifen.antara.ged.dao;

import com.belrifen.antara.ged.domain.TipoDocumento;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class TipoDocumentoDAO {

	@Resource
	private DaoManager dao;
	
	public void save(TipoDocumento tipoDocumento) {
		this.dao.save(tipoDocumento);
	}

	public void delete(TipoDocumento tipoDocumento) {
		this.dao.delete(tipoDocumento);
	}

	public List<TipoDocumento> query(TipoDocumento tipoDocumento) {
		List<TipoDocumento> result = this.dao.queryByExample(TipoDocumento.class, tipoDocumento);
		// Origin type and company are loaded for each result so callers can read them.
		result.forEach( tido -> {
			this.dao.initialize(tido.getTipoDocumentoOrigem());
			this.dao.initialize(tido.getEmpresa());
		});
		return result;
	}

	public TipoDocumento load(Integer idTipoDocumento) {
		return this.dao.load(TipoDocumento.class, idTipoDocumento);
	}

	/**
	 * Returns true when any document type names this id as its origin type.
	 */
	public boolean existeVinculo(Integer idTipoDocumento) {
		
		final HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select count(tido) from TipoDocumento tido ");
		hql.append(" inner join tido.tipoDocumentoOrigem tdor ");
		hql.append(" where tdor.idTipoDocumento = :idTipoDocumento ", idTipoDocumento );
		
		final Number count = (Number)this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		
		return ( count.intValue() > 0 );
	}

	public boolean codigoJaExistente(TipoDocumento tipoDocumento) {
		
		final HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select count(tido) from TipoDocumento tido ");
		// The code is compared with like, so % or _ in it act as wildcards; without them the match
		// is exact.
		hql.append(" where tido.cdEstruturaEditado like :cdEstruturaEditado ", tipoDocumento.getCdEstruturaEditado());
		
		// When the type already has an id, it is excluded, so saving it again with its own
		// unchanged code is not counted as a duplicate.
		if (tipoDocumento.getIdTipoDocumento() != null) {
			hql.append(" and tido.idTipoDocumento <> :idTipoDocumento ", tipoDocumento.getIdTipoDocumento());
		}
		
		final Number count = (Number)this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		
		return ( count.intValue() > 0 ); 
	}
	
	
}
