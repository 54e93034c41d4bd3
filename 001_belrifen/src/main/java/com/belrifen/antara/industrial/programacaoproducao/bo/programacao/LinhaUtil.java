package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.Linha;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;

/**
 * Utilitario para encontar linha posterior ou anterior
 * 
 *
 */
public class LinhaUtil {

	/**
	 * Encontra a linha anterior a programacao
	 * @param opProgramacao
	 * @return
	 */
	public static Linha buscaLinhaAnterior(OpProgramacao opProgramacao) {
		
		// A null programming yields no line, which also ends the recursion below.
		if(opProgramacao == null) {
			return null;
		}
		
		// Somente procura se tem ponto de programacao com linhas
		if(opProgramacao.getPontoProgramacao() != null && 
				opProgramacao.getPontoProgramacao().getPontosLinhas() != null && 
				opProgramacao.getPontoProgramacao().getPontosLinhas().size() != 0) {

			// find linha anterior
			if(opProgramacao.getPontoProgramacao().getPontosLinhas().size() == 1) {
				// With exactly one linked line that line is returned whatever the sequence.
				return opProgramacao.getPontoProgramacao().getPontosLinhas().get(0).getLinha();

			} else if(opProgramacao.getPontoProgramacao().getPontosLinhas().size() > 1 && opProgramacao.getSqOpProgramacao() > 1) {
				OpProgramacao programacaoAnterior = buscaProgramacaoAnterior(opProgramacao);
				return buscaLinhaAnterior(programacaoAnterior);

			} else if (opProgramacao.getSqOpProgramacao() == 1) {
				// Reached with several lines at sequence 1, where this test is always false, so it
				// returns null.
				return opProgramacao.getPontoProgramacao().getPontosLinhas() != null && opProgramacao.getPontoProgramacao().getPontosLinhas().size() == 1 ? opProgramacao.getPontoProgramacao().getPontosLinhas().get(0).getLinha() : null;

			} 

			return null;
		}

		return null;
	}


	/**
	 * Encontra a programacao anterior no escopo da ordem de producao
	 * @param opProgramacao
	 * @return
	 */
	private static OpProgramacao buscaProgramacaoAnterior(OpProgramacao opProgramacao) {

		// Relies on getProgramacoes being in sequence order; returns null when the programming is
		// the first or is not found, and null stops the recursion.
		OrdemProducao ordemProducao = opProgramacao.getOrdemProducao();
		OpProgramacao programacaoAnterior = null;
		for(OpProgramacao oppr : ordemProducao.getProgramacoes()) {

			if(oppr.equals(opProgramacao))
				break;

			programacaoAnterior = oppr;
		}

		return programacaoAnterior;
	}

	/**
	 * Encontra o objeto de programacao posterior baseado na ordem de producao
	 * @param opProgramacao
	 * @return
	 */
	private static OpProgramacao buscaProgramacaoPosterior(OpProgramacao opProgramacao) {

		// Returns the element right after the match; if the match is last, or there is none, the
		// last element is returned instead.
		OrdemProducao ordemProducao = opProgramacao.getOrdemProducao();
		OpProgramacao programacaoPosterior = null;
		boolean achou = false;
		for(OpProgramacao oppr : ordemProducao.getProgramacoes()) {
			programacaoPosterior = oppr;

			if(achou)
				break;
			
			if(oppr.equals(opProgramacao))
				achou = true;
		}

		return programacaoPosterior;
	}

	/**
	 * Encotra a linha posterior
	 * @param opProgramacao
	 * @return
	 */
	public static Linha buscaLinhaPosterior(OpProgramacao opProgramacao) {
		// Caso a programação seja nula
		if(opProgramacao == null) {
			return null;
		}
		
		
		OrdemProducao ordemProducao = opProgramacao.getOrdemProducao();
		
		// obtem programacao com maior sequencia possivel
		OpProgramacao ultimaOpProgramacao = ordemProducao.getProgramacoes().get(ordemProducao.getProgramacoes().size() - 1);

		// Somente procura se tem ponto de programacao com linhas
		if(opProgramacao.getPontoProgramacao() != null && 
				opProgramacao.getPontoProgramacao().getPontosLinhas() != null && 
				opProgramacao.getPontoProgramacao().getPontosLinhas().size() != 0) {

			// find linha posterior
			if(opProgramacao.getPontoProgramacao().getPontosLinhas().size() == 1) {
				// possui uma Linha relacionada, então retorná-la
				return opProgramacao.getPontoProgramacao().getPontosLinhas().get(0).getLinha();

			} else if(opProgramacao.getPontoProgramacao().getPontosLinhas().size() > 1 && opProgramacao.getSqOpProgramacao() < ultimaOpProgramacao.getSqOpProgramacao()) {
				// possui mais de uma linha relacionada, e esta não é a última programação da OP, portanto devemos procurar a posterior
				OpProgramacao programacaoPosterior = buscaProgramacaoPosterior(opProgramacao);
				return buscaLinhaPosterior(programacaoPosterior);

			} else if (opProgramacao.getSqOpProgramacao().equals(ultimaOpProgramacao.getSqOpProgramacao())) {
				// esta é a última programacao da OP, e portanto não possuirá programações posteriores para procura
				// mas, a sua linha pode ser a linha que procuramos
				return opProgramacao.getPontoProgramacao().getPontosLinhas() != null && opProgramacao.getPontoProgramacao().getPontosLinhas().size() == 1 ? opProgramacao.getPontoProgramacao().getPontosLinhas().get(0).getLinha() : null;

			} 

			return null;
		}

		return null;
	}

	/**
	 * Se for possível obter alguma linha pelo {@link PontoProgramacao} já no primeiro momento, então
	 * retornar esta {@link Linha}, caso contrário procurar a linha anterior da programacao
	 * 
	 * @param opProgramacaoARealocar
	 * @param pontoProgramacaoDestino
	 * @return
	 */
	public static Linha buscaLinhaAnterior(OpProgramacao opProgramacaoARealocar, PontoProgramacao pontoProgramacaoDestino){
		// A destination point with exactly one line wins; otherwise the line comes from the
		// programming's own predecessors, and a null point throws.
		Linha linhaAnterior = null;

		// find linha anterior
		if(pontoProgramacaoDestino.getPontosLinhas() != null && pontoProgramacaoDestino.getPontosLinhas().size() == 1){
			linhaAnterior = pontoProgramacaoDestino.getPontosLinhas().get(0).getLinha();
		}

		if(linhaAnterior == null)
			linhaAnterior = buscaLinhaAnterior(opProgramacaoARealocar);

		return linhaAnterior;
	}
}
