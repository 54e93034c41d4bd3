/*
 * Builds a production order and a physical test group awaiting approval, with two results, one of
 * them below the test's minimum. It saves the group through the quality service and queries the
 * order's tests for today. The group comes back rejected, and adding a result with no value makes
 * the next save throw. The two teste helpers split the work: one saves a test definition with a
 * minimum of 5, and the other builds an unsaved result for a group.
 */
package com.belrifen.antara.industrial.qualidade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belrifen.antara.enums.ResultadoTesteFisicoEnum;
import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.enums.ValorTesteFisico;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTeste;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TesteFisico;
import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.antara.industrial.qualidade.domain.OpTesteFisicoService;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalTime;
import org.junit.Test;

/** Quality: a production order's physical tests, one failed, reject the circuit and are found by the inspections' query; a test without its value is refused. */
public class OpTesteFisicoIT extends IndustrialTestCase {

	@Resource
	private OpTesteFisicoService opTesteFisicoService;

	@Test
	public void testesDaOrdemReprovamOCircuitoESaoConsultados() {
		DetalheCaracteristica detalhe = new DetalheCaracteristica();
		detalhe.setNmDetalheCaracteristica("BOVINO");
		detalhe.setDmSituacao("A");
		dao.save(detalhe);
		// One characteristic detail is used as the animal base, article and colour alike.
		OrdemProducao ordem = novaOrdem(10, 100);
		ordem.setAnimalBase(detalhe);
		ordem.setArtigo(detalhe);
		ordem.setCor(detalhe);
		ordemProducaoService.saveOrdemProducao(ordem);
		Pessoa laboratorista = new Pessoa();
		laboratorista.setNmRazaoSocial("LABORATORISTA");
		dao.save(laboratorista);
		GrupoTeste grupoTeste = new GrupoTeste();
		grupoTeste.setEmpresa(empresa);
		grupoTeste.setCodigo("FIS");
		grupoTeste.setDescricao("TESTES FISICOS");
		dao.save(grupoTeste);

		GrupoOpTesteFisico grupo = new GrupoOpTesteFisico();
		grupo.setEmpresa(empresa);
		grupo.setOrdemProducao(ordem);
		grupo.setGrupoTeste(grupoTeste);
		grupo.setSituacao(SituacaoTesteFisico.AGUARDANDO_APROVACAO);
		grupo.setListOpTesteFisico(new ArrayList<>());
		// The TRACAO value of 12 is above the minimum of 5 and marked approved; the RASGAMENTO
		// value of 3 below it is marked not approved.
		grupo.getListOpTesteFisico().add(teste(grupo, teste(grupoTeste, "TRACAO"), laboratorista, 12D, ResultadoTesteFisicoEnum.APROVADO));
		grupo.getListOpTesteFisico().add(teste(grupo, teste(grupoTeste, "RASGAMENTO"), laboratorista, 3D, ResultadoTesteFisicoEnum.NAO_APROVADO));
		// Saving a group that has a failed result returns messages instead of throwing.
		assertTrue(opTesteFisicoService.save(grupo).hasMessages());
		// Cleared so the query below reads what was saved rather than this test's objects.
		limpaSessao();

		OpTesteFisico exemplo = new OpTesteFisico();
		exemplo.setOrdemProducao(ordem);
		// Queried by example on the order only, with today as both start and end date.
		List<OpTesteFisico> testes = opTesteFisicoService.query(exemplo, hoje, hoje);
		limpaSessao();
		assertEquals(2, testes.size());
		// One failed result moves the group from awaiting approval to rejected.
		assertEquals(SituacaoTesteFisico.REPROVADO, testes.get(0).getGrupoOpTesteFisico().getSituacao());

		// A result with neither value nor outcome, reusing a test definition that is already
		// saved.
		OpTesteFisico semValor = teste(grupo, testes.get(0).getTesteFisico(), laboratorista, null, null);
		grupo.getListOpTesteFisico().add(semValor);
		try {
			opTesteFisicoService.save(grupo);
			// Getting here means the save accepted the incomplete result; the expected
			// BusinessRuleException is swallowed.
			fail("a test without its value must be refused");
		} catch (BusinessRuleException expected) {
		}
	}

	private TesteFisico teste(GrupoTeste grupoTeste, String nome) {
		TesteFisico teste = new TesteFisico();
		teste.setGrupoTeste(grupoTeste);
		teste.setNmTesteFisico(nome);
		// A minimum-type test with a minimum of 5, so values below 5 fail it.
		teste.setTipoValorTesteFisico(ValorTesteFisico.MINIMO);
		teste.setVlMinimo(5D);
		teste.setDmSituacao("A");
		dao.save(teste);
		return teste;
	}

	/**
	 * Left unsaved here, so it is persisted only through the group's save; it takes the group's
	 * order, today's date and 10:00 as its time.
	 */
	private OpTesteFisico teste(GrupoOpTesteFisico grupo, TesteFisico testeFisico, Pessoa funcionario, Double valor, ResultadoTesteFisicoEnum resultado) {
		OpTesteFisico teste = new OpTesteFisico();
		teste.setGrupoOpTesteFisico(grupo);
		teste.setOrdemProducao(grupo.getOrdemProducao());
		teste.setTesteFisico(testeFisico);
		teste.setFuncionario(funcionario);
		teste.setDtTeste(hoje);
		teste.setHrTeste(new LocalTime(10, 0));
		teste.setVlTesteFisico(valor);
		teste.setSituacao(resultado);
		teste.setUsuarioStamp(usuarioStamp);
		return teste;
	}
}
