package com.belrifen.antara.industrial.programacaoproducao.programacaosemana;

import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Linha de programação
 * Cada linha da grade contém uma programação
 *
 */
public class LinhaProgramacao implements Serializable {

	private PontoProgramacao pontoProgramacao;
	
	private CelulaProgramacao[] celulasProgramacoes;

	/**
	 * Instancia a linha de programação para um ponto de programação
	 * @param pontoProgramacao
	 */
	public LinhaProgramacao(PontoProgramacao pontoProgramacao) {
		// One cell per weekday, index 0 = Sunday through 6 = Saturday.
		this.celulasProgramacoes = new CelulaProgramacao[7];
		this.pontoProgramacao = pontoProgramacao;
		for (int i = 0; i < 7; i++) {
			celulasProgramacoes[i] = new CelulaProgramacao(pontoProgramacao);
		}
	}

	/**
	 * Adiciona uma programação a linha
	 * @param programacaoTurnoDia
	 */
	public void addProgramacao(ProgramacaoTurnoDia programacaoTurnoDia) {
		int diaSemana = getDiaSemana(programacaoTurnoDia.getCalendarioTurnoDia());
		celulasProgramacoes[diaSemana].addProgramacao(programacaoTurnoDia);
	}

	/**
	 * Retorna o dia da semana
	 * @param calendarioTurnoDia
	 * @return
	 */
	private int getDiaSemana(CalendarioTurnoDia calendarioTurnoDia) {
		LocalDate date = calendarioTurnoDia.getDtCalendarioTurnoDia();
		// Joda numbers Monday=1 through Sunday=7; Sunday is mapped to 0 so every day fits indexes
		// 0 to 6.
		int diaSemana = date.getDayOfWeek() == 7 ? 0 : date.getDayOfWeek();
		return diaSemana;
	}

	/**
	 * Seta um calendario na linha
	 * @param calendarioTurnoDia
	 */
	public void addCalendario(CalendarioTurnoDia calendarioTurnoDia) {
		int diaSemana = getDiaSemana(calendarioTurnoDia);
		celulasProgramacoes[diaSemana].setCalendarioTurnoDia(calendarioTurnoDia);
	}

	/**
	 * Retorna a célula associada ao dia da semana
	 * @param diaSemana
	 * @return
	 */
	public CelulaProgramacao getCelula(int diaSemana) {
		return celulasProgramacoes[diaSemana];
	}

	/**
	 * Verifica se a linha ainda necessita de calendário
	 * @return
	 */
	public boolean requiresCalendario() {
		// Returns true as soon as any one of the seven days still lacks a calendar.
		for (CelulaProgramacao celulaProgramacao : celulasProgramacoes) {
			if (celulaProgramacao.getCalendarioTurnoDia() == null)
				return true;
		}
		return false;
	}

}
