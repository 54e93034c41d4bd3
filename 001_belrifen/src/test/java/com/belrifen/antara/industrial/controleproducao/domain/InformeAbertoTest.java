/*
 * Unit test of InformeAberto.configureAberturaTrabalho with sequence validation set to SIM and
 * only a bare Operacao on the report. The same instant is passed both as a Date and as a Joda
 * LocalDateTime. The test checks only that the entry date gets set.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import static org.junit.Assert.assertNotNull;

import com.belrifen.antara.enums.SimNaoComSenhaEnum;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;

import java.util.Date;

import org.joda.time.LocalDateTime;
import org.junit.Test;

public class InformeAbertoTest {

	/** Work opened on a lot or volume (no production order) while the operational sequence is validated. */
	@Test
	public void abreTrabalhoSemOrdemProducaoComValidacaoDeSequencia() {
		ParametroInforme parametroInforme = new ParametroInforme();
		parametroInforme.setDmValidaSequenciaOperacional(SimNaoComSenhaEnum.SIM);
		InformeAberto informeAberto = new InformeAberto();
		informeAberto.setOperacao(new Operacao());
		Date dtEntrada = new Date();

		informeAberto.configureAberturaTrabalho(parametroInforme, dtEntrada, LocalDateTime.fromDateFields(dtEntrada));

		assertNotNull(informeAberto.getDtEntrada());
	}
}
