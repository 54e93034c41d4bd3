/*
 * Produces physical-test entries for a production-order test group. It fetches every test
 * configured for the group's test group, drops those the group service reports as already
 * performed and approved, and creates one new entry per remaining test. Each entry gets today's
 * date, the group's production order and the user. When its test has a formula and a record count,
 * it also gets that many blank measurements carrying the formula's variables. Nothing is persisted
 * here; the caller receives unsaved objects.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class OpTesteFisicoBuilder {

	@Resource
	protected TesteFisicoService testeFisicoService;
	@Resource
	protected GrupoOpTesteFisicoService grupoOpTesteFisicoService;

	public List<OpTesteFisico> buildOpTesteFisico(GrupoOpTesteFisico grupoOpTesteFisico, String usuarioStamp) {
		List<TesteFisico> testesFisicos = testeFisicoService.buscaTestesFisicos(grupoOpTesteFisico.getGrupoTeste());

		//removendo dessa lista os testes físicos que já foram realizados e aprovados
		removeTestesFisicosJaRealizados(grupoOpTesteFisico, testesFisicos);

		return createOpTestesFisicosFromTestesFisicos(grupoOpTesteFisico, usuarioStamp, testesFisicos);
	}

	/**
	 * Removes items in place from the list returned by the test service and matches them with
	 * equals(). The list must therefore support Iterator.remove, and TesteFisico equality decides
	 * what counts as done. Example: tests [A, B, C] with approved [B] leave [A, C]; the break
	 * stops scanning after the first match per test.
	 */
	private void removeTestesFisicosJaRealizados(GrupoOpTesteFisico grupoOpTesteFisico,
												 List<TesteFisico> testesFisicos) {
		List<TesteFisico> testeFisicosRealizados = grupoOpTesteFisicoService.getTestesFisicosJaRealizadosAprovados(grupoOpTesteFisico);

		if (CollectionsUtil.isNotEmpty(testesFisicos) || CollectionsUtil.isNotEmpty(testeFisicosRealizados)) {
			Iterator<TesteFisico> it = testesFisicos.iterator();
			while (it.hasNext()) {
				TesteFisico testeFisico = it.next();
				for (TesteFisico testeFisicoRealizado : testeFisicosRealizados) {
					if (testeFisicoRealizado.equals(testeFisico)) {
						it.remove();
						break;
					}
				}
			}
		}

	}

	/**
	 * setTesteFisico must come before buildAfericoes, which reads the test to decide how many
	 * measurements to create. The user stamp is already on the entry from buildNewOpTesteFisico
	 * and is copied into each measurement.
	 */
	private List<OpTesteFisico> createOpTestesFisicosFromTestesFisicos(GrupoOpTesteFisico grupoOpTesteFisico,
			String usuarioStamp, List<TesteFisico> testesFisicos) {
		List<OpTesteFisico> opTesteFisicos = new ArrayList<>();
		for (TesteFisico testeFisico : testesFisicos) {
			OpTesteFisico opTesteFisico = buildNewOpTesteFisico(grupoOpTesteFisico, usuarioStamp);
			opTesteFisico.setTesteFisico(testeFisico);
			buildAfericoes(opTesteFisico);
			opTesteFisicos.add(opTesteFisico);
		}
		return opTesteFisicos;
	}

	/**
	 * Example: a formula test with nrRegistros 3 and variables x and y yields measurements
	 * numbered 1, 2 and 3. Each has result 0, selection flag "N", the formula text, and its own x
	 * and y entries valued 0. Without a formula, or with a null count, no measurements are added.
	 */
	private void buildAfericoes(OpTesteFisico opTesteFisico) {
		if (opTesteFisico.getTesteFisico().hasFormula() && opTesteFisico.getTesteFisico().getNrRegistros() != null) {
			for (int i = 0; i < opTesteFisico.getTesteFisico().getNrRegistros(); i++) {
				OpTesteFisicoAfericao afericao = new OpTesteFisicoAfericao();
				afericao.setTxFormula(opTesteFisico.getTesteFisico().getTesteFisicoFormula().getTxFormula());
				afericao.setUsuarioStamp(opTesteFisico.getUsuarioStamp());
				afericao.setSqAfericao(i + 1);
				afericao.setVlResultadoAfericao(0d);
				afericao.setDmSelecionada("N");
				opTesteFisico.getTesteFisico().getTesteFisicoFormula().getVariaveis().forEach(variavel -> {
					OpTesteFisicoAfericaoVariavel opTesteFisicoAfericaoVariavel = new OpTesteFisicoAfericaoVariavel();
					opTesteFisicoAfericaoVariavel.setDsVariavel(variavel.getDsVariavel());
					opTesteFisicoAfericaoVariavel.setNmVariavel(variavel.getNmVariavel());
					opTesteFisicoAfericaoVariavel.setVlVariavel(0d);
					afericao.addVariavel(opTesteFisicoAfericaoVariavel);
				});
				opTesteFisico.addAfericao(afericao);
			}
		}
	}

	/**
	 * Public so a single entry can be created outside the full build; the test itself is left
	 * unset.
	 */
	public OpTesteFisico buildNewOpTesteFisico(GrupoOpTesteFisico grupoOpTesteFisico, String usuarioStamp) {
		OpTesteFisico opTesteFisico = new OpTesteFisico();
		opTesteFisico.setDtTeste(LocalDate.now());
		opTesteFisico.setOrdemProducao(grupoOpTesteFisico.getOrdemProducao());
		opTesteFisico.setUsuarioStamp(usuarioStamp);
		return opTesteFisico;
	}
}
