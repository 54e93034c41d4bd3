/*
 * Builds, entity by entity, what a freight receipt needs. That includes a city chain for the
 * company, a REAL index with a rate of 1 on the receipt date and an active indexer. It also saves
 * financial parameters closed through January, a freight event, a 30/60 payment term and a
 * carrier. Each entity is saved before the ones that reference it. A receipt of 90.01 is then
 * saved through the service, and the payable title's installments and supplier are read back after
 * the session is cleared.
 */
package com.belrifen.antara.transporte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.transporte.dao.ReciboFreteService;
import com.belrifen.antara.transporte.domain.ReciboFrete;
import com.belrifen.antara.transporte.domain.ReciboFreteIdx;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** A freight receipt is saved: it opens the carrier's payable title, one installment per payment term. */
public class ReciboFreteIT extends IntegrationTestCase {

	@Resource
	private ReciboFreteService reciboFreteService;

	@Test
	public void salvaReciboGeraTituloPagar() {
		// The currency, country, state and city are saved in that order because each one
		// references the one before it.
		Moeda moeda = new Moeda();
		moeda.setNmMoeda("REAL");
		dao.save(moeda);
		Pais brasil = new Pais();
		brasil.setNmPais("BRASIL");
		brasil.setMoeda(moeda);
		dao.save(brasil);
		UnidadeFederativa rs = new UnidadeFederativa();
		rs.setCdUnidadeFederativa("RS");
		rs.setPais(brasil);
		dao.save(rs);
		Cidade cidade = new Cidade();
		cidade.setNmCidade("ESTANCIA VELHA");
		cidade.setUnidadeFederativa(rs);
		dao.save(cidade);
		// The company is given a city and saved again.
		empresa.setCidade(cidade);
		dao.save(empresa);
		IndiceEconomico real = new IndiceEconomico();
		real.setNmIndiceEconomico("REAL");
		real.setMoeda(moeda);
		real.setPais(brasil);
		dao.save(real);
		// The rate is dated 1 March 2024, the receipt's own date, so the index has a value on that
		// day.
		ValorIndiceEconomico cotacao = new ValorIndiceEconomico();
		cotacao.setIdIndiceEconomico(real.getIdIndiceEconomico());
		cotacao.setIndiceEconomico(real);
		cotacao.setDtValorIndEconomico(new LocalDate(2024, 3, 1));
		cotacao.setVlIndEconomico(1.0);
		dao.save(cotacao);
		ParametroIndexador indexador = new ParametroIndexador();
		indexador.setEmpresa(empresa);
		indexador.setIndiceEconomico(real);
		indexador.setDmSituacao("A");
		dao.save(indexador);
		ParametroFinanceiro parametroFinanceiro = new ParametroFinanceiro();
		parametroFinanceiro.setCdEmpresa(empresa.getCdEmpresa());
		parametroFinanceiro.setEmpresa(empresa);
		// Treasury and payables are closed through 31 January 2024; the receipt of 1 March 2024
		// falls after that.
		parametroFinanceiro.setDtEncerraTesouraria(new LocalDate(2024, 1, 31));
		parametroFinanceiro.setDtEncerraContasPagar(new LocalDate(2024, 1, 31));
		dao.save(parametroFinanceiro);
		EventoFinanceiro frete = new EventoFinanceiro();
		frete.setNmEventoFinanceiro("FRETE");
		dao.save(frete);
		CondicaoPagamento condicao = new CondicaoPagamento();
		condicao.setNmCondicaoPagamento("30/60");
		dao.save(condicao);
		// Each row is {days, percent}: 30 days for 30 percent, then 60 days for 70 percent.
		int[][] parcelas = { { 30, 30 }, { 60, 70 } };
		for (int i = 0; i < parcelas.length; i++) {
			ParcelaCondicaoPagto parcela = new ParcelaCondicaoPagto();
			parcela.setCondicaoPagamento(condicao);
			parcela.setSqParcela(i + 1);
			parcela.setNrPrazo(parcelas[i][0]);
			parcela.setPeParcela((double) parcelas[i][1]);
			dao.save(parcela);
		}
		Pessoa transportador = new Pessoa();
		transportador.setNmRazaoSocial("TRANSPORTES IT");
		dao.save(transportador);
		// The receipt below is built from entities loaded again with dao.get rather than from the
		// instances created above.
		dao.flush();
		dao.clearSession();

		ReciboFrete recibo = new ReciboFrete();
		recibo.setEmpresa(empresa);
		recibo.setTransportador(dao.get(Pessoa.class, transportador.getCdPessoa()));
		recibo.setData(new LocalDate(2024, 3, 1));
		recibo.setIndiceEconomico(dao.get(IndiceEconomico.class, real.getIdIndiceEconomico()));
		recibo.setCondicaoPagamento(dao.get(CondicaoPagamento.class, condicao.getIdCondicaoPagamento()));
		recibo.setEventoFinanceiro(dao.get(EventoFinanceiro.class, frete.getIdEventoFinanceiro()));
		recibo.setUsuarioStamp(usuarioStamp);
		// The service creates the receipt's per-index rows for its date. Only the first row gets a
		// value, so at least one row is expected.
		List<ReciboFreteIdx> idxs = reciboFreteService.createReciboFreteIdx(recibo, empresa, recibo.getData(), usuarioStamp);
		idxs.get(0).setVlFrete(90.01);
		idxs.get(0).setVlLiquido(90.01);
		recibo.setReciboFreteIdxs(idxs);

		// The returned receipt is kept, because it is the one checked for a title.
		recibo = reciboFreteService.save(recibo);
		dao.flush();
		dao.clearSession();

		assertNotNull(recibo.getTituloPagar());
		List<TituloParcelaPagar> titulo = dao.query(
				"from TituloParcelaPagar p where p.tituloPagar.idTituloPagar = ? order by p.nrParcela", recibo.getTituloPagar().getIdTituloPagar());
		assertEquals(2, titulo.size());
		// 30 percent of 90.01 is 27.003, expected as 27.00. The second installment is expected at
		// 63.01, which is 90.01 − 27.00, rather than 63.007, so the two still add up to 90.01.
		assertEquals(27.0, titulo.get(0).getVlTitulo(), 0.001);
		// Due dates are the receipt date plus the term's days: 1 March + 30 = 31 March and 1 March
		// + 60 = 30 April. 31 March 2024 is a Sunday, and the expected planned payment, 1 April,
		// is the Monday after it.
		assertEquals(new LocalDate(2024, 3, 31), titulo.get(0).getDtVencimento());
		assertEquals(new LocalDate(2024, 4, 1), titulo.get(0).getDtPrevistaPagamento());
		assertEquals(63.01, titulo.get(1).getVlTitulo(), 0.001);
		assertEquals(new LocalDate(2024, 4, 30), titulo.get(1).getDtVencimento());
		// The receipt is loaded again after the clear; its title's supplier must be the carrier
		// set on the receipt.
		assertEquals(transportador.getCdPessoa(), dao.get(ReciboFrete.class, recibo.getIdReciboFrete()).getTituloPagar().getFornecedor().getCdPessoa());
	}
}
