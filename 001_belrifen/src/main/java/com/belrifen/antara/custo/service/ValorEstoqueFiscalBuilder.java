/*
 * Builds a new, unsaved ValorEstoqueFiscal for a valorization group when no stored value is to be
 * read. It copies the group's company and the year and month of its final date, and stamps the
 * requesting user.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPeleParameters;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorEstoqueFiscal;

import org.joda.time.LocalDate;

public class ValorEstoqueFiscalBuilder implements ValorizacaoEstoqueFiscalExtractor {
	
	@Override
	public ValorEstoqueFiscal getValorEstoqueFiscal(GrupoValorizacaoEstadoPeleParameters parameters) {
		GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele = parameters.getGrupoValorizacaoEstadoPele();
		LocalDate dtFinal = grupoValorizacaoEstadoPele.getDtFinal();

		ValorEstoqueFiscal valorEstoqueFiscal = new ValorEstoqueFiscal();
		valorEstoqueFiscal.setEmpresa(grupoValorizacaoEstadoPele.getEmpresa());
		// Joda months run from 1, so a final date in March yields nrMes 3, the same month the
		// loader matches on.
		valorEstoqueFiscal.setNrAno(dtFinal.getYear());
		valorEstoqueFiscal.setNrMes(dtFinal.getMonthOfYear());
		valorEstoqueFiscal.setUsuarioStamp(parameters.getUsuarioStamp());
		valorEstoqueFiscal.setDmTipoValor("F");
		return valorEstoqueFiscal;
	}

}
