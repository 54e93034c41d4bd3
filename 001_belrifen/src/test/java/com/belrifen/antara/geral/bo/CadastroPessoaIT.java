/*
 * Integration tests of the person master data. The first test builds country, state and city, a
 * payment term and a person, saves them through the BOs and the inherited dao, then clears the
 * session and checks what comes back. The second test checks that a payment term whose
 * installments do not add up to 100% is refused with BusinessRuntimeException. Both tests build
 * their payment term with the condicao helper.
 */
package com.belrifen.antara.geral.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.system.test.IntegrationTestCase;

import javax.annotation.Resource;

import org.junit.Test;

/** Master data: a city, a payment term with its installments and a person using both, saved and read back. */
public class CadastroPessoaIT extends IntegrationTestCase {

	@Resource(name = "PessoaBO")
	private PessoaBO pessoaBO;

	@Resource(name = "CidadeBO")
	private CidadeBO cidadeBO;

	@Resource(name = "CondicaoPagamentoBO")
	private CondicaoPagamentoBO condicaoPagamentoBO;

	@Test
	public void pessoaComCidadeECondicaoPagamento() throws Exception {
		Pais pais = new Pais();
		pais.setCdPais("1058");
		pais.setNmPais("BRASIL");
		// The country and state are saved directly through the inherited dao. The city goes
		// through CidadeBO, and its uniqueness check is asserted at the end.
		dao.save(pais);
		UnidadeFederativa uf = new UnidadeFederativa();
		uf.setCdUnidadeFederativa("RS");
		uf.setNmUnidadeFederativa("RIO GRANDE DO SUL");
		uf.setPais(pais);
		dao.save(uf);
		Cidade cidade = new Cidade();
		cidade.setCdCidade("ESTEIO");
		cidade.setNmCidade("ESTEIO");
		cidade.setUnidadeFederativa(uf);
		cidadeBO.save(cidade);

		// Two installments of 50% each, due at 30 and 60 days. They add up to 100, so this save
		// must be accepted.
		CondicaoPagamento condicao = condicao("30/60", 50d, 50d);
		condicaoPagamentoBO.save(condicao);

		Pessoa pessoa = new Pessoa();
		pessoa.setNmRazaoSocial("CURTUME TESTE LTDA");
		pessoa.setDmSituacaoPessoa("A");
		pessoa.setCidade(cidade);
		pessoa.setCondicaoPagamento(condicao);
		pessoaBO.savePessoa(pessoa);
		// Flushing and then clearing the session makes the get below load the person, city chain
		// and installments from the saved rows, not from the objects still held in memory.
		dao.flush();
		dao.clearSession();

		Pessoa lida = pessoaBO.get(pessoa.getCdPessoa());
		assertEquals("CURTUME TESTE LTDA", lida.getNmRazaoSocial());
		assertEquals("ESTEIO", lida.getCidade().getNmCidade());
		assertEquals("BRASIL", lida.getCidade().getUnidadeFederativa().getPais().getNmPais());
		// The loaded collection and the BO's count query must both see the same two installments.
		assertEquals(2, lida.getCondicaoPagamento().getParcelasCondicoesPagtos().size());
		assertEquals(Integer.valueOf(2), condicaoPagamentoBO.getQtParcelasCondicaoPagamento(condicao.getIdCondicaoPagamento()));
		// The city code ESTEIO was just saved, so the uniqueness check must answer false for it.
		assertEquals(false, cidadeBO.verificaUnicidade("ESTEIO", null));
	}

	@Test
	public void parcelasQueNaoFecham100SaoRecusadas() throws Exception {
		try {
			condicaoPagamentoBO.save(condicao("30/60", 50d, 40d));
			// 50 + 40 = 90. Reaching fail means save accepted it; the empty catch below is the
			// passing path.
			fail("installments summing 90% were accepted");
		} catch (BusinessRuntimeException expected) {
		}
	}

	/**
	 * Builds one installment per percentage, numbered from 1 and due at 30 × its position. For
	 * (50, 50) that gives installment 1 at 30 days and installment 2 at 60 days. Each installment
	 * points to the term and is also added to it, so both sides of the link are set.
	 */
	private CondicaoPagamento condicao(String nome, Double... percentuais) {
		CondicaoPagamento condicao = new CondicaoPagamento();
		condicao.setNmCondicaoPagamento(nome);
		condicao.setDmSituacao("A");
		for (int i = 0; i < percentuais.length; i++) {
			ParcelaCondicaoPagto parcela = new ParcelaCondicaoPagto();
			parcela.setCondicaoPagamento(condicao);
			parcela.setSqParcela(i + 1);
			parcela.setNrPrazo(30 * (i + 1));
			parcela.setPeParcela(percentuais[i]);
			condicao.addParcelaCondicaoPagamento(parcela);
		}
		return condicao;
	}
}
