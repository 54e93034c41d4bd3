package com.belrifen.antara.industrial.programacaoproducao.programacaosemana;

import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Uma célula da programação.
 * Contem também o calendário de produção
 *
 */
public class CelulaProgramacao implements Serializable {

	private CalendarioTurnoDia calendarioTurnoDia;

	private PontoProgramacao pontoProgramacao;

	/**
	 * Holds no duplicates: addProgramacao ignores any entry already present according to equals.
	 */
	private List<ProgramacaoTurnoDia> programacoes = new ArrayList<ProgramacaoTurnoDia>();

	/**
	 * Define o ponto de programação  
	 * @param pontoProgramacao
	 */
	public CelulaProgramacao(PontoProgramacao pontoProgramacao) {
		this.pontoProgramacao = pontoProgramacao;
	}

	/**
	 * Adiciona uma programação de turno dia a célula
	 * @param programacaoTurnoDia
	 */
	public void addProgramacao(ProgramacaoTurnoDia programacaoTurnoDia) {
		if (programacoes.contains(programacaoTurnoDia)) {
			return;
		}
		programacoes.add(programacaoTurnoDia);
	}

	public List<ProgramacaoTurnoDia> getProgramacoes() {
		return programacoes;
	}

	/**
	 * Define o calendario associado a essa celula
	 * @param calendarioTurnoDia
	 */
	public void setCalendarioTurnoDia(CalendarioTurnoDia calendarioTurnoDia) {
		this.calendarioTurnoDia = calendarioTurnoDia;
	}

	/**
	 * Retorna a capacidade do ponto de programação
	 * @return
	 */
	public Double getCapacidade() {
		// A cell with no calendar has zero capacity, so its saldo equals minus the ocupacao.
		if (calendarioTurnoDia == null) {
			return 0D;
		}
		// For tipo "3" capacity is counted in minutes instead of qtCapacidade.
		if ("3".equals(pontoProgramacao.getDmTipoProgramacao())) {
			return calendarioTurnoDia.getQtMinutos().doubleValue();
		}
		return calendarioTurnoDia.getQtCapacidade();
	}

	/**
	 * Retorna a ocupação da célula
	 * A ocupação é a soma das programações do ponto de programação para uma data
	 * @return
	 */
	public Double getOcupacao() {
		Double ocupacao = 0D;

		for (ProgramacaoTurnoDia programacaoTurnoDia : programacoes) {
			// Each quantity is rounded to 3 places and the running sum to 2, e.g. 1.2345 + 2.0004
			// gives 1.235 + 2.000 = 3.24.
			ocupacao = DecimalUtil.somar(ocupacao,
					DecimalUtil.roundDouble(programacaoTurnoDia.getQtProgramada().doubleValue(), 3).doubleValue(), 2);
		}

		return ocupacao;
	}

	/**
	 * Saldo disponível na grade para essa célula
	 * @return
	 *
	 */
	public Double getSaldo() {
		return DecimalUtil.subtrair(getCapacidade(), getOcupacao(), 2);
	}

	public CalendarioTurnoDia getCalendarioTurnoDia() {
		return calendarioTurnoDia;
	}

}
