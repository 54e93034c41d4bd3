package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;

/**
 * Restricts the batches (or volumes) of the integrated cost queries to the company asked for. The
 * fragment starts with " and" and ends with a space; without a company it is empty. The callers
 * bind their own parameters, positional or named, so the company code goes in as a number.
 */
@AntaraService
public class BatchRastreabilidadeCustoIntegradoFilterServiceImpl implements BatchRastreabilidadeCustoIntegradoFilterService {

	@Override
	public String getHQLFilterByBatch(final Empresa empresa, final String alias) {
		return getHQLFilterByEmpresa(empresa, alias);
	}

	@Override
	public String getHQLFilterByVolume(final Empresa empresa, final String alias) {
		return getHQLFilterByEmpresa(empresa, alias);
	}

	/**
	 * Example: alias "b" and company code 7 give " and b.empresa.cdEmpresa = 7 ".
	 */
	private String getHQLFilterByEmpresa(Empresa empresa, String alias) {
		// A company without a code counts as no company, so the query is not restricted.
		if (empresa == null || empresa.getCdEmpresa() == null) {
			return " ";
		}
		// The alias goes in as given and must name an entity with an empresa association.
		return " and " + alias + ".empresa.cdEmpresa = " + empresa.getCdEmpresa().intValue() + " ";
	}

}
