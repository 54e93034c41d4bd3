/*
 * Saves and removes links between client notes of a triangular operation, where a note can sit as
 * first or as second of a link. Deleting a note's links looks them up in both positions and
 * removes them one at a time; the lookup by second note returns null when no link exists.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.VinculoNotaClienteTriangular;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class VinculoNotaClienteTriangularDAO {
	@Resource
	private DaoManager dao;

	public void save(final VinculoNotaClienteTriangular vinculo) {
		dao.save(vinculo);
	}
	
	public void delete(final VinculoNotaClienteTriangular vinculo) {
		dao.delete(vinculo);
	}
	
	/**
	 * Each link found is deleted, so a note is unlinked whether it was first or second; nothing
	 * happens when none match.
	 */
	public void deletaVinculosNota(final NotaCliente nota) {
		this.buscaVinculosComNota(nota).forEach(this::delete);
	}

	private List<VinculoNotaClienteTriangular> buscaVinculosComNota(final NotaCliente nota) {
		final HQLBuilder hql = new HQLBuilder().
			append(" SELECT vnct ").
			append(" FROM VinculoNotaClienteTriangular vnct ").
			append(" WHERE vnct.notaClientePrimeiroTriangulado = :nota ", nota).
			append(" OR vnct.notaClienteSegundoTriangulado = :nota ", nota);
		
			return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}
	
	public VinculoNotaClienteTriangular encontraVinculoParaSegundaNota(final NotaCliente notaSegundoTriangulado) {
		HQLBuilder hql = new HQLBuilder().
				append(" SELECT vnct ").
				append(" FROM VinculoNotaClienteTriangular vnct ").
				append(" WHERE vnct.notaClienteSegundoTriangulado = :nota ", notaSegundoTriangulado);
	
		List<VinculoNotaClienteTriangular> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
	
		// With several links for the same second note, only the first row returned is used.
		return result.isEmpty() ? null : result.get(0);
	}
}
