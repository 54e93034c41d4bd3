package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizadoIdx;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Builds the index rows of a new fixed asset movement: one per indexer of the company, with the
 * index value on the movement date (1 for the company's own index) and a zero amount.
 */
public class MovimentoImobilizadoIdxFactory {

	private IndiceEconomicoBO indiceEconomicoBO;
	private ParametroIndexadorBO parametroIndexadorBO;

	/**
	 * tipoCriacao is the movement type being created ("A", "B" or "D"); the rows are the same for
	 * all of them.
	 */
	public List<MovimentoImobilizadoIdx> create(LocalDate dtMovimento, Empresa empresa, String tipoCriacao) throws AntaraException {
		List<MovimentoImobilizadoIdx> result = new ArrayList<MovimentoImobilizadoIdx>();
		List<ParametroIndexador> indexadores = parametroIndexadorBO.getParametrosIndexadores(empresa);
		// Without indexers the result is empty, and the company's index is never looked up.
		if (indexadores == null) {
			return result;
		}
		IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
		for (ParametroIndexador pain : indexadores) {
			MovimentoImobilizadoIdx idx = new MovimentoImobilizadoIdx();
			idx.setParametroIndexador(pain);
			Double vlIndEconomico = 1D;
			// The company's own index keeps 1. If the company has no index, every indexer is
			// looked up by date.
			if (!pain.getIndiceEconomico().equals(indiceEmpresa)) {
				ValorIndiceEconomico valor = new ValorIndiceEconomico();
				valor.setDtValorIndEconomico(dtMovimento);
				valor.setIndiceEconomico(pain.getIndiceEconomico());
				// The index value of the movement date is taken for that indexer.
				vlIndEconomico = indiceEconomicoBO.get(valor).getVlIndEconomico();
			}
			idx.setVlIndEconomico(vlIndEconomico);
			idx.setVlMovimento(0D);
			result.add(idx);
		}
		return result;
	}

	public void setIndiceEconomicoBO(IndiceEconomicoBO indiceEconomicoBO) {
		this.indiceEconomicoBO = indiceEconomicoBO;
	}

	public void setParametroIndexadorBO(ParametroIndexadorBO parametroIndexadorBO) {
		this.parametroIndexadorBO = parametroIndexadorBO;
	}
}
