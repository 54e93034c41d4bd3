/*
 * Chooses the scheduling strategy for a sector within a company. The sector's first active ("A")
 * point for that company selects, by its type code "1" to "4", a strategy created by name through
 * XMLBusinessFactory. Other codes give null, and a sector without such a point raises a
 * BusinessRuntimeException naming it.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;

import java.util.Optional;

@AntaraService
public class ProgramacaoProducaoFactory {

	public ProgramacaoStrategy createStrategy(Operacao setor, Empresa empresa) {
		// When several active points match the company, the first in the stream's order wins.
		final Optional<PontoProgramacao> optionalPonto = setor.getPontosProgramacoes().stream().filter(o -> "A".equals(o.getDmSituacao()) && empresa.getCdEmpresa().equals(o.getEmpresa().getCdEmpresa())).findFirst();
		
		if (optionalPonto.isPresent()) {
			PontoProgramacao pontoProgramacao = optionalPonto.get();
			if (pontoProgramacao.getDmTipoProgramacao().equals("3")) {
				return (ProgramacaoStrategy) XMLBusinessFactory.create("programacaoPorKilo");
			} else if (pontoProgramacao.getDmTipoProgramacao().equals("2")) {
				return (ProgramacaoStrategy) XMLBusinessFactory.create("programacaoPorArea");
			} else if (pontoProgramacao.getDmTipoProgramacao().equals("1")) {
				return (ProgramacaoStrategy) XMLBusinessFactory.create("programacaoPorPeca");
			} else if (pontoProgramacao != null && pontoProgramacao.getDmTipoProgramacao().equals("4")) {
				return (ProgramacaoStrategy) XMLBusinessFactory.create("programacaoPorHora");
			}
			
			return null;
		} else {
			// The message joins the no-point text and the sector label with a newline, followed by
			// the sector's code and name.
			throw new BusinessRuntimeException(DefaultMessages.get("EXISTEM_OPERACOES_SEM_PONTO_DE_PROGRAMACAO") + "\n" + DefaultMessages.get("SETOR") 
			  + ": " + setor.getCdOperacao() + " - " + setor.getNmOperacao());
		}
	}

}
