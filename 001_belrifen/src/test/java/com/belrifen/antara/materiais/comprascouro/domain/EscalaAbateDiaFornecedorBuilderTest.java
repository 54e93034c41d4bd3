package com.belrifen.antara.materiais.comprascouro.domain;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.geral.domain.Pessoa;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * The slaughter schedule of a month: the suppliers of the first week's first day are copied into
 * every day of the month's later weeks.
 */
public class EscalaAbateDiaFornecedorBuilderTest {

	@Test
	public void janeiroQueComecaNaSemana53GeraAsSemanasSeguintes() {
		// 1 January 2027 is a Friday of ISO week 53 of 2026
		Pessoa fornecedor = new Pessoa();
		fornecedor.setCdPessoa(7);
		EscalaAbateDiaFornecedor escalaFornecedor = new EscalaAbateDiaFornecedor();
		escalaFornecedor.setPessoaFornecedor(fornecedor);
		EscalaAbateDia primeiroDia = new EscalaAbateDia();
		primeiroDia.setDtEscalaAbate(new LocalDate(2027, 1, 1));
		primeiroDia.setEscalasAbatesDiasFornecedores(new ArrayList<EscalaAbateDiaFornecedor>());
		primeiroDia.getEscalasAbatesDiasFornecedores().add(escalaFornecedor);
		EscalaAbate escala = new EscalaAbate();
		escala.setNrAnoMes("202701");
		escala.setEscalasAbatesDias(new ArrayList<EscalaAbateDia>());
		escala.getEscalasAbatesDias().add(primeiroDia);

		List<EscalaAbateDia> dias = new EscalaAbateDiaFornecedorBuilder(
				new EscalaAbateDiaFornecedorDTO(escala, "test-operator", null)).geraFornecedoresNextWeeks();

		// weeks 1 to 4: Monday 4 to Sunday 31 January
		assertEquals(28, dias.size());
		assertEquals(new LocalDate(2027, 1, 4), dias.get(0).getDtEscalaAbate());
		assertEquals(new LocalDate(2027, 1, 31), dias.get(27).getDtEscalaAbate());
		assertEquals(fornecedor, dias.get(27).getEscalasAbatesDiasFornecedores().get(0).getPessoaFornecedor());
	}
}
