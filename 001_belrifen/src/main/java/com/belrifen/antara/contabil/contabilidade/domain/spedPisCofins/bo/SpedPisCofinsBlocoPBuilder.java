/*
 * Builds block P, opened by P001 and closed by P990, from the contributions already grouped for
 * each company. It returns null when the filter selects neither block P only nor block P together
 * with the other blocks. Each company with grouped contributions gets a P010 header followed by
 * its contribution records, and one totalization closes the list.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo;

import com.belrifen.antara.contabil.contabilidade.domain.sped.Bloco;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.ContribuicaoPrevidenciaria;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.IdentificacaoEstabelecimento;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.TotalizacaoContribuicaoPrevidenciaria;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.EmpresaNotasDto;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.enums.BlocoPFilter;
import com.belrifen.antara.util.financeiro.Registro;

/**
 * <p>Essa classe é responsável por montar o bloco P do Piscofins
 */
public class SpedPisCofinsBlocoPBuilder implements PisCofinsBlocoBuilder {
	
	@Override
	public Registro generate(PisCofinsController controller) {		
		// A null result here leaves block P out entirely, while blocks D and F in the matching
		// case still return a block with no records.
		if (BlocoPFilter.APENAS_BLOCO_P != controller.getFilter().getBlocoPFilter() && BlocoPFilter.COM_BLOCO_P != controller.getFilter().getBlocoPFilter()) {
			return null;
		}
		
		// vamos montar o bloco
		Bloco blocoP = new Bloco("P001", "P990");
		
		// Set once any company adds a contribution. A company with a null or empty grouper adds
		// neither a P010 nor contributions, so when every company is empty the block is returned
		// with no records and no totalization.
		boolean adicionouP100 = false;
		for (EmpresaNotasDto empresaNotasDto : controller.getMapEmpresaNotas().values()) {
			AgrupadorAtividadeEconomica agrupador = empresaNotasDto.getAgrupadorAtividadeEconomica();
			
			if (agrupador != null && !agrupador.getRegistrosAgrupados().isEmpty()) {
				// vamos adicionar a empresa
				blocoP.addRegistro(new IdentificacaoEstabelecimento("P010", empresaNotasDto.getEmpresa()));
				
				// adiciona os registros agrupados
				for (ContribuicaoPrevidenciaria contribuicaoPrevidenciaria : agrupador.getRegistrosAgrupados().values()) {
					// adiciona a contribuicao
					Registro registro = contribuicaoPrevidenciaria;
					blocoP.addRegistro(registro);
					
					// liga o aviso para totalizar
					adicionouP100 = true;					
				}
			}
		}
		
		// agora podemos adicionar a totalizacao
		if (adicionouP100) {
			blocoP.addRegistro(new TotalizacaoContribuicaoPrevidenciaria(controller));
		}
		
		return blocoP;
	}
}
