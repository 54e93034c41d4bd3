/*
 * Integration tests of queryRelacaoAprovacao. Each helper call stores a weight break arriving
 * today, with its own meat packer and an approval record, and then flushes and clears the session.
 * The filter spans yesterday to today for the test's company and economic index. The first test
 * narrows the list by break id and then by document number. The second narrows it by the approving
 * user.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.AprovacaoPagamentoRemessa;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.materiais.MateriaisTestCase;
import com.belrifen.antara.materiais.comprascouro.report.AprovacaoRemessaNumerarioReportFilter;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * The approval list of hide remittances: the weight breaks of the period, narrowed by the
 * filter's break numbers, document numbers and approving user.
 */
public class AprovacaoRemessaNumerarioReportDAOIT extends MateriaisTestCase {

	@Resource
	private AprovacaoRemessaNumerarioReportDAO aprovacaoRemessaNumerarioReportDAO;

	@Test
	public void faixasDeQuebrasEDocumentosRestringemARelacao() {
		// Neither approval has a user, so only the break id or document filters can tell these two
		// breaks apart.
		QuebraPeso primeira = quebra("1001", null);
		QuebraPeso segunda = quebra("1002", null);
		AprovacaoRemessaNumerarioReportFilter filtro = filtro();

		// The filter takes the ids as text, so only the first break's id is given.
		filtro.setCdsQuebrasPesos(primeira.getIdQuebraPeso().toString());
		List<QuebraPeso> relacao = aprovacaoRemessaNumerarioReportDAO.queryRelacaoAprovacao(filtro);
		assertEquals(1, relacao.size());
		assertEquals(primeira.getIdQuebraPeso(), relacao.get(0).getIdQuebraPeso());

		// The id filter is cleared first, so only the document number narrows this second query.
		filtro.setCdsQuebrasPesos(null);
		filtro.setCdsDocumentos("1002");
		relacao = aprovacaoRemessaNumerarioReportDAO.queryRelacaoAprovacao(filtro);
		assertEquals(1, relacao.size());
		assertEquals(segunda.getIdQuebraPeso(), relacao.get(0).getIdQuebraPeso());
	}

	@Test
	public void filtroPeloUsuarioDaAprovacao() {
		// Takes the first user named admin; get(0) throws if there is none.
		UsuarioAntara admin = (UsuarioAntara) dao.query("select u from UsuarioAntara u where u.nmUsuario = ?", "admin").get(0);
		// Only this approval carries a user, and the filter below asks for that user.
		QuebraPeso aprovada = quebra("1003", admin);
		AprovacaoRemessaNumerarioReportFilter filtro = filtro();
		filtro.setUsuarioAntara(admin);

		List<QuebraPeso> relacao = aprovacaoRemessaNumerarioReportDAO.queryRelacaoAprovacao(filtro);
		assertEquals(1, relacao.size());
		assertEquals(aprovada.getIdQuebraPeso(), relacao.get(0).getIdQuebraPeso());
	}

	/**
	 * Yesterday to today covers the arrival date of today that quebra sets.
	 */
	private AprovacaoRemessaNumerarioReportFilter filtro() {
		AprovacaoRemessaNumerarioReportFilter filtro = new AprovacaoRemessaNumerarioReportFilter();
		filtro.setEmpresa(empresa);
		filtro.setIndiceEconomico(indice);
		filtro.setDtInicial(new LocalDate().minusDays(1));
		filtro.setDtFinal(new LocalDate());
		return filtro;
	}

	/**
	 * Each break gets its own person, named after the document, and an approval with the given
	 * user, which may be null.
	 */
	private QuebraPeso quebra(String nrDocumento, UsuarioAntara usuario) {
		Pessoa frigorifico = new Pessoa();
		frigorifico.setNmRazaoSocial("FRIGORIFICO " + nrDocumento);
		frigorifico.setNmFantasia("FRIGORIFICO " + nrDocumento);
		dao.save(frigorifico);
		QuebraPeso quebra = new QuebraPeso();
		quebra.setEmpresa(empresa);
		quebra.setPessoa(frigorifico);
		quebra.setNrDocumento(nrDocumento);
		quebra.setDtChegadaCurtume(new LocalDate());
		quebra.setDmAtivoInativo("A");
		dao.save(quebra);
		AprovacaoPagamentoRemessa aprovacao = new AprovacaoPagamentoRemessa();
		aprovacao.setQuebraPeso(quebra);
		aprovacao.setEmpresa(empresa);
		aprovacao.setUsuarioAntara(usuario);
		dao.save(aprovacao);
		// The flush and clear make the query read the stored rows; the break returned keeps its
		// generated id for the assertions.
		dao.flush();
		dao.clearSession();
		return quebra;
	}
}
