/*
 * Base for tax-book tests. escrituraNotas emits two NF-e through the parent test case and marks
 * the shipment for the fiscal records. It then saves the company's financial, SPED and accounting
 * parameters with a fresh chart type, and books both notes through the customer-note business
 * object. Flushing and clearing the session between phases makes each step read what the previous
 * one stored.
 */
package com.belrifen.antara.contabil.contabilidade;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.enums.IndicadorTipoAtividadeArquivo;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.fiscal.nota.nfe.NFeTestCase;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;

import java.io.File;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Two NF-e of March 2024 approved and booked in the fiscal records (their nature books them), with the
 * company's financial, accounting and SPED parameters: the input of the tax books.
 */
public abstract class EscritaFiscalTestCase extends NFeTestCase {

	@Resource(name = "NotaClienteBO")
	private NotaClienteBO notaClienteBO;

	/**
	 * Holds the SPED parameters saved by escrituraNotas, so subclasses can read or change them
	 * afterwards.
	 */
	protected ParametroSped parametroSped;

	protected void escrituraNotas(File envio) throws Exception {
		emiteNFe(envio);
		// The first note's id is kept before emiteNota runs, because afterwards nota is the second
		// note, which the booking loop reads for its id.
		Integer primeira = nota.getIdNotaCliente();
		emiteNota();
		dao.flush();
		dao.clearSession();
		remessa.setDmEscrita("S");
		dao.save(remessa);
		ParametroFinanceiro parametroFinanceiro = new ParametroFinanceiro();
		parametroFinanceiro.setCdEmpresa(empresa.getCdEmpresa());
		parametroFinanceiro.setEmpresa(empresa);
		parametroFinanceiro.setDtEncerraTesouraria(new LocalDate(2024, 1, 31));
		dao.save(parametroFinanceiro);
		parametroSped = new ParametroSped();
		parametroSped.setCdEmpresa(empresa.getCdEmpresa());
		parametroSped.setEmpresa(empresa);
		parametroSped.setTipoAtividadeFiscal(IndicadorTipoAtividadeArquivo.INDUSTRIAL);
		dao.save(parametroSped);
		TipoPlano planoContas = new TipoPlano();
		planoContas.setDsTipoPlano("PLANO DE CONTAS");
		dao.save(planoContas);
		ParametroContabil parametroContabil = new ParametroContabil();
		parametroContabil.setTipoPlano(planoContas);
		parametroContabil.setNoContador("JOAO CONTADOR");
		parametroContabil.setDsCpfContador("123.456.789-09");
		parametroContabil.setDsDocContador("RS012345O6");
		parametroContabil.setEmailContador("contador@curtume.example");
		parametroContabil.setCdEmpresa(empresa.getCdEmpresa());
		parametroContabil.setEmpresa(empresa);
		dao.save(parametroContabil);
		dao.flush();
		dao.clearSession();
		// approved by the SEFAZ: booked in the fiscal records
		for (Integer idNota : new Integer[] { primeira, nota.getIdNotaCliente() }) {
			// Both notes are booked with the same date, user and the real index.
			notaClienteBO.efetivaNFe(idNota, usuarioStamp, new LocalDate(2024, 3, 1), real);
		}
		dao.flush();
		dao.clearSession();
	}
}
