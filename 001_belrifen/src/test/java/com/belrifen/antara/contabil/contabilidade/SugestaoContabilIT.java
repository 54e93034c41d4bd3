/*
 * Saves an accounting suggestion that has a debit account (seq 1) and a credit account (seq 2)
 * through SugestaoContabilBO. It then renames the suggestion, saves it again with an empty
 * exclusion list, and counts the accounts stored under its id.
 */
package com.belrifen.antara.contabil.contabilidade;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.contabil.contabilidade.bo.SugestaoContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.system.test.IntegrationTestCase;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * An accounting suggestion saved with its child accounts, as the suggestion screen saves it.
 */
public class SugestaoContabilIT extends IntegrationTestCase {

	@Resource(name = "SugestaoContabilBO")
	private SugestaoContabilBO sugestaoContabilBO;

	@Test
	public void salvarSemExclusaoMantemAsContas() throws Exception {
		SugestaoContabil sugestao = new SugestaoContabil();
		sugestao.setNmSugestao("SUGESTAO IT");
		sugestao.setSugestoesContabeisContas(new ArrayList<SugestaoContabilConta>());
		for (int seq = 1; seq <= 2; seq++) {
			SugestaoContabilConta conta = new SugestaoContabilConta();
			conta.setSugestaoContabil(sugestao);
			conta.setSeqSugContConta(seq);
			conta.setDmDebitoCredito(seq == 1 ? "D" : "C");
			sugestao.getSugestoesContabeisContas().add(conta);
		}
		// The second argument is the list of accounts to remove. It is empty here, so nothing is
		// excluded.
		sugestaoContabilBO.save(sugestao, new ArrayList<SugestaoContabilConta>());
		// Flushing and clearing between the saves makes the second save work on a detached object,
		// as it would from a new screen request.
		dao.flush();
		dao.clearSession();

		// Edited and saved again with no account excluded: still the same two accounts.
		sugestao.setNmSugestao("SUGESTAO IT EDITADA");
		sugestaoContabilBO.save(sugestao, new ArrayList<SugestaoContabilConta>());
		dao.flush();
		dao.clearSession();

		// The count is taken by the suggestion's id, which the first save assigned, so a lost or
		// duplicated account would change it from 2.
		assertEquals(2, dao.query("from SugestaoContabilConta succ where succ.sugestaoContabil.idSugestaoContabil = ?",
				sugestao.getIdSugestaoContabil()).size());
	}
}
