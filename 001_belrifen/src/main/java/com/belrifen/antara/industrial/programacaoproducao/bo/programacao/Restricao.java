/*
 * Carries the constraints for one scheduling run: an optional destination Turno and
 * PontoProgramacao, the production Linha in use and the end time of the previous operation.
 * Setting a destination makes isRealocacao true. reset clears both destinations and swaps in a new
 * line so the same object can serve the next OpProgramacao, leaving dataFinalOperacaoAnterior as
 * it was.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.Linha;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;

import org.joda.time.LocalDateTime;

public class Restricao {

	private Turno turnoDestino;
	private PontoProgramacao pontoProgramacaoDestino;
	private Linha linhaProducaoCorrente;
	private LocalDateTime dataFinalOperacaoAnterior;
	
	protected Restricao() { };
	
	public Restricao(Turno turno, PontoProgramacao pontoProgramacao, Linha linha) {
		this.turnoDestino = turno;
		this.pontoProgramacaoDestino = pontoProgramacao;
		this.linhaProducaoCorrente = linha;
	}
	
	/**
	 * All fields stay null, so isRealocacao is false and no line is set.
	 */
	public static Restricao empty() {
		return new Restricao();
	}

	/**
	 * The opProgramacao argument serves overriding classes such as RestricaoDependente, which
	 * looks up its line from it.
	 */
	public void reset(OpProgramacao opProgramacao, Linha linhaProducaoCorrente) {
		this.pontoProgramacaoDestino = null;
		this.turnoDestino = null;
		this.linhaProducaoCorrente = linhaProducaoCorrente;
	}
	
	public PontoProgramacao getPontoProgramacaoDestino() {
		return pontoProgramacaoDestino;
	}

	public Turno getTurnoDestino() {
		return turnoDestino;
	}

	public Linha getLinhaProducaoCorrente() {
		return linhaProducaoCorrente;
	}

	/**
	 * True when either destination is set; a line alone does not make it a reallocation.
	 */
	public boolean isRealocacao() {
		return turnoDestino != null || pontoProgramacaoDestino != null;
	}
	
	public void setDataFinalOperacaoAnterior(LocalDateTime dataFinalOperacaoAnterior) {
		this.dataFinalOperacaoAnterior = dataFinalOperacaoAnterior;
	}
	
	public LocalDateTime getDataFinalOperacaoAnterior() {
		return dataFinalOperacaoAnterior;
	}

	public void setLinhaProducaoCorrente(Linha linhaProducaoCorrente) {
		this.linhaProducaoCorrente = linhaProducaoCorrente;
	}
	
}
