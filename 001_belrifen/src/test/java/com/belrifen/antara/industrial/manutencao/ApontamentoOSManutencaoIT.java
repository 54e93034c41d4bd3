/*
 * Integration tests of ApontamentoOSManutencaoService and of the preventive-maintenance report
 * DAO. The @Before method runs before each test: it makes the company require hourly labour rates
 * and saves a mechanic, a machine, a maintenance event and open work order number 1. It keeps all
 * of these in fields that the tests and the apontamento helper share. The first test adds a rate,
 * then runs start and finish; the second has no rate; the third only queries a date range.
 */
package com.belrifen.antara.industrial.manutencao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.manutencao.dao.IdentificacaoManutencaoPreventivaRealizadaDAO;
import com.belrifen.antara.industrial.manutencao.domain.AbertoEncerradoInativo;
import com.belrifen.antara.industrial.manutencao.domain.ApontamentoOSManutencao;
import com.belrifen.antara.industrial.manutencao.domain.ApontamentoOSManutencaoService;
import com.belrifen.antara.industrial.manutencao.domain.EventoManutencao;
import com.belrifen.antara.industrial.manutencao.domain.IdentificacaoManutencaoPreventivaRealizadaFilter;
import com.belrifen.antara.industrial.manutencao.domain.MovimentoOSManutencao;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencao;
import com.belrifen.antara.industrial.manutencao.domain.ParametroManutencao;
import com.belrifen.antara.industrial.manutencao.domain.ValorMaoDeObra;
import com.belrifen.antara.industrial.manutencao.domain.ValorMaoDeObraItem;
import com.belrifen.antara.system.test.IntegrationTestCase;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.Before;
import org.junit.Test;

/**
 * A mechanic's time on a maintenance work order: started, then finished closing the order; the
 * finish records the labour movement priced at the mechanic's hourly rate of the month. Without a
 * rate, when the company requires one, the start is refused.
 */
public class ApontamentoOSManutencaoIT extends IntegrationTestCase {

	@Resource
	private ApontamentoOSManutencaoService apontamentoOSManutencaoService;

	@Resource
	private IdentificacaoManutencaoPreventivaRealizadaDAO identificacaoManutencaoPreventivaRealizadaDAO;

	/**
	 * Starts three hours back, so the finish two hours later is still in the past; millis are
	 * zeroed so the value compared with the stored final date has none.
	 */
	private final LocalDateTime inicio = new LocalDateTime().withMillisOfSecond(0).minusHours(3);
	private Pessoa mecanico;
	private Maquina fulao;
	private EventoManutencao troca;
	private OrdemServicoManutencao os;

	@Before
	public void criaOrdemServico() {
		// the company requires the mechanics' hourly rates (the test methods share one transaction)
		ParametroManutencao parametro = dao.get(ParametroManutencao.class, empresa.getCdEmpresa());
		// The parameter row is keyed by the company code. An existing one is reused, otherwise a
		// new one is made; either way it is set to SIM and saved.
		if (parametro == null) {
			parametro = new ParametroManutencao();
			parametro.setCdEmpresa(empresa.getCdEmpresa());
			parametro.setEmpresa(empresa);
		}
		parametro.setDmValorMOCadastrada(SimNao.SIM);
		dao.save(parametro);
		mecanico = new Pessoa();
		mecanico.setNmRazaoSocial("MECANICO DA TARDE");
		mecanico.setNmFantasia("MECANICO");
		dao.save(mecanico);
		fulao = new Maquina();
		fulao.setCdMaquina("F01");
		fulao.setNmMaquina("Fulao 1");
		fulao.setEmpresa(empresa);
		fulao.setDmSituacao("A");
		dao.save(fulao);
		troca = new EventoManutencao();
		troca.setCdEventoManutencao("ROL");
		troca.setNmEventoManutencao("Troca de rolamento");
		troca.setDmSituacao(AtivoInativo.ATIVO);
		dao.save(troca);
		// Opened today with status ABERTO; the first test expects ENCERRADO after the finish.
		os = new OrdemServicoManutencao();
		os.setNrOrdemServico(1);
		os.setEmpresa(empresa);
		os.setMaquina(fulao);
		os.setEventoManutencao(troca);
		os.setDtAbertura(new LocalDate());
		os.setDmAbertoEncerrado(AbertoEncerradoInativo.ABERTO);
		dao.save(os);
	}

	@Test
	public void apontamentoEncerradoGeraOMovimentoComOValorDaHoraEEncerraAOS() {
		// Rate for the year and month of inicio, with one item of 42 per hour for the mechanic.
		// The item is added to the header's list, and only the header is saved.
		ValorMaoDeObra valor = new ValorMaoDeObra();
		valor.setEmpresa(empresa);
		valor.setNrAno(inicio.getYear());
		valor.setNrMes(inicio.getMonthOfYear());
		valor.setValorMaoDeObraItem(new ArrayList<ValorMaoDeObraItem>());
		ValorMaoDeObraItem item = new ValorMaoDeObraItem();
		item.setValorMaoDeObra(valor);
		item.setFuncionario(mecanico);
		item.setVlHora(42d);
		valor.getValorMaoDeObraItem().add(item);
		dao.save(valor);

		ApontamentoOSManutencao apontamento = apontamento();
		// The same object goes through start with only its initial date, then gets its final date
		// and the closing flag, then goes through finish.
		apontamentoOSManutencaoService.iniciarServico(apontamento);
		apontamento.setDtFinal(inicio.plusHours(2));
		apontamento.setEncerrarOrdemServico(SimNao.SIM);
		apontamentoOSManutencaoService.encerrarServico(apontamento);
		// Flush before querying the movements.
		dao.flush();

		List<MovimentoOSManutencao> movimentos = dao.query("select mosm from MovimentoOSManutencao mosm where mosm.ordemServico = ?", os);
		assertEquals(1, movimentos.size());
		// The movement holds the hourly rate itself, 42, not 2 h × 42 = 84.
		assertEquals(42d, movimentos.get(0).getVlHoraExtra(), 0.0001);
		assertEquals(inicio.plusHours(2), movimentos.get(0).getDtFinal());
		// The order is read again by id to see its status after the finish.
		assertEquals(AbertoEncerradoInativo.ENCERRADO, dao.get(OrdemServicoManutencao.class, os.getIdOrdemServico()).getDmAbertoEncerrado());
	}

	@Test
	public void semValorDeMaoDeObraOApontamentoNaoComeca() {
		// No rate exists in this test, while the parameter from @Before requires one. The refusal
		// is expected at start, and the catch checks that no apontamento row was stored for the
		// order.
		try {
			apontamentoOSManutencaoService.iniciarServico(apontamento());
			fail("started without the mechanic's hourly rate");
		} catch (BusinessRuleException e) {
			assertEquals(0, dao.query("select apom from ApontamentoOSManutencao apom where apom.ordemServico = ?", os).size());
		}
	}

	@Test
	public void preventivasRealizadasNumPeriodoQueAtravessaOAnoNovo() {
		// weeks 52 of 2026 to 1 of 2027: the week clause must not come out empty
		IdentificacaoManutencaoPreventivaRealizadaFilter filtro = new IdentificacaoManutencaoPreventivaRealizadaFilter();
		filtro.setEmpresa(empresa);
		// 21 December 2026 to 8 January 2027. No preventive maintenance is saved here, so the
		// expected count is 0, and what is exercised is the query over this range.
		filtro.setDtInicial(new LocalDate(2026, 12, 21));
		filtro.setDtFinal(new LocalDate(2027, 1, 8));
		assertEquals(0, identificacaoManutencaoPreventivaRealizadaDAO.getListIdentificacaoManutencaoPreventivaRealizadaView(filtro).size());
	}

	/**
	 * Builds an unsaved apontamento for the shared mechanic, order, machine and event, starting at
	 * inicio, with no final date.
	 */
	private ApontamentoOSManutencao apontamento() {
		ApontamentoOSManutencao apontamento = new ApontamentoOSManutencao();
		apontamento.setEmpresa(empresa);
		apontamento.setFuncionario(mecanico);
		apontamento.setOrdemServico(os);
		apontamento.setMaquina(fulao);
		apontamento.setEventoManutencao(troca);
		apontamento.setDtInicial(inicio);
		apontamento.setUsuarioStamp(usuarioStamp);
		return apontamento;
	}
}
