/*
 * Integration tests of the quotation business object against the shared materials data. The
 * cotacao helper builds an unsaved quotation of the shared product with one supplier line, whose
 * index rows come from criaCotacaoFornecedorIndexadores. The tests save quotations and reload them
 * into a cleared session, then group them into a lot through the list-taking save. They check the
 * numbering, the lot's per-supplier entries and two report queries.
 */
package com.belrifen.antara.materiais.compras.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.MateriaisTestCase;
import com.belrifen.antara.materiais.compras.dao.CotacaoReportDAO;
import com.belrifen.antara.materiais.compras.dao.LoteCotacaoDAO;
import com.belrifen.antara.materiais.compras.domain.Cotacao;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedorIdx;
import com.belrifen.antara.materiais.compras.domain.LoteCotacao;
import com.belrifen.antara.materiais.compras.domain.LoteCotacaoForn;
import com.belrifen.antara.materiais.compras.report.CotacaoRepFilter;
import com.belrifen.antara.materiais.compras.report.CotacaoReportView;
import com.belrifen.antara.materiais.compras.report.LoteCotacaoReportFilter;
import com.belrifen.antara.materiais.compras.report.LoteCotacaoReportView;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** Purchasing: two quotations of one supplier are numbered, saved and sent out in one quotation lot. */
public class CotacaoIT extends MateriaisTestCase {

	@Resource(name = "CotacaoBO")
	private CotacaoBO cotacaoBO;

	@Resource(name = "LoteCotacaoBO")
	private LoteCotacaoBO loteCotacaoBO;

	@Resource
	private LoteCotacaoDAO loteCotacaoDAO;

	@Resource
	private CotacaoReportDAO cotacaoReportDAO;

	@Test
	public void cotacoesDoMesmoFornecedorFormamUmLote() {
		// The second quotation is built only after the first is saved, so getNextNrCotacao sees
		// the first and yields its number plus one, e.g. 41 then 42.
		Cotacao primeira = cotacaoBO.save(cotacao(12d));
		Cotacao segunda = cotacaoBO.save(cotacao(8d));
		assertEquals(Integer.valueOf(primeira.getNrCotacao() + 1), segunda.getNrCotacao());

		// Never saved: it only carries the second quotation's number into the uniqueness check.
		Cotacao repetida = cotacao(1d);
		repetida.setNrCotacao(segunda.getNrCotacao());
		assertTrue("a quotation number in use must be found", cotacaoBO.verificaUnicidade(repetida));

		// The client holds the quotations it read, detached from the server's session.
		dao.flush();
		dao.clearSession();
		primeira = cotacaoBO.get(primeira.getIdCotacao());
		segunda = cotacaoBO.get(segunda.getIdCotacao());
		dao.clearSession();
		// Read before the lot is saved, so the new lot must be numbered this value plus one.
		Integer ultimoLote = loteCotacaoBO.getLastNumber(empresa);
		UsuarioAntara usuario = new UsuarioAntara();
		usuario.setNmUsuario(usuarioStamp);
		LoteCotacao lote = cotacaoBO.save(Arrays.asList(primeira, segunda), empresa, usuario, new ArrayList<>());
		dao.flush();
		dao.clearSession();

		// Reading the second quotation back shows the lot link was stored, not only set on the
		// returned lot.
		Cotacao lida = cotacaoBO.get(segunda.getIdCotacao());
		dao.clearSession();
		assertEquals(lote.getIdLoteCotacao(), lida.getLoteCotacao().getIdLoteCotacao());
		assertEquals(Integer.valueOf(ultimoLote + 1), lida.getLoteCotacao().getNrLoteCotacao());
		// Both quotations have the same supplier, so their supplier lines share one
		// LoteCotacaoForn id and the lot has a single supplier entry. That entry holds one index
		// row, although two quotations were grouped.
		LoteCotacaoForn loteFornecedor = lida.getCotacoesFornecedores().get(0).getLoteCotacaoForn();
		assertEquals(primeira.getCotacoesFornecedores().get(0).getLoteCotacaoForn().getIdLoteCotacaoForn(), loteFornecedor.getIdLoteCotacaoForn());
		assertEquals(1, lote.getLoteCotacaoForn().size());
		assertEquals(1, lote.getLoteCotacaoForn().get(0).getLotesCotacoesFornIdx().size());
	}

	/** Quotations of two suppliers give the lot one entry per supplier, each with its own quotation. */
	@Test
	public void cotacoesDeDoisFornecedoresFormamUmaEntradaCada() {
		// A second supplier in the shared supplier's city, with its own CNPJ.
		Pessoa outro = new Pessoa();
		outro.setNmRazaoSocial("OUTRA QUIMICA LTDA");
		outro.setDmSituacaoPessoa("A");
		outro.setDmCnpjCpf("11222333000181");
		outro.setCidade(fornecedor.getCidade());
		dao.save(outro);
		Cotacao primeira = cotacaoBO.save(cotacao(12d));
		Cotacao segunda = cotacao(8d);
		// Only the second quotation's supplier line is switched to the new supplier before saving.
		segunda.getCotacoesFornecedores().get(0).setFornecedor(outro);
		segunda = cotacaoBO.save(segunda);
		dao.flush();
		dao.clearSession();
		primeira = cotacaoBO.get(primeira.getIdCotacao());
		segunda = cotacaoBO.get(segunda.getIdCotacao());
		dao.clearSession();
		UsuarioAntara usuario = new UsuarioAntara();
		usuario.setNmUsuario(usuarioStamp);

		LoteCotacao lote = cotacaoBO.save(Arrays.asList(primeira, segunda), empresa, usuario, new ArrayList<>());
		dao.flush();

		// Two suppliers give two lot entries. Each entry must hold exactly one supplier line, and
		// that line must belong to the entry's supplier.
		assertEquals(2, lote.getLoteCotacaoForn().size());
		for (LoteCotacaoForn loteFornecedor : lote.getLoteCotacaoForn()) {
			assertEquals(1, loteFornecedor.getCotacoesFornecedores().size());
			assertEquals(loteFornecedor.getFornecedor(), loteFornecedor.getCotacoesFornecedores().get(0).getFornecedor());
		}
	}

	/** The mailed report of one lot lists only that lot's rows, though another lot of the same supplier was generated the same day. */
	@Test
	public void relatorioDoLoteListaSoOLote() {
		Cotacao primeira = cotacaoBO.save(cotacao(12d));
		Cotacao segunda = cotacaoBO.save(cotacao(8d));
		dao.flush();
		dao.clearSession();
		UsuarioAntara usuario = new UsuarioAntara();
		usuario.setNmUsuario(usuarioStamp);
		primeira = cotacaoBO.get(primeira.getIdCotacao());
		segunda = cotacaoBO.get(segunda.getIdCotacao());
		dao.clearSession();
		// Two separate lots on the same day for the same supplier: the first holds only primeira,
		// the second only segunda.
		LoteCotacao lote = cotacaoBO.save(Arrays.asList(primeira), empresa, usuario, new ArrayList<>());
		dao.flush();
		dao.clearSession();
		cotacaoBO.save(Arrays.asList(segunda), empresa, usuario, new ArrayList<>());
		dao.flush();
		dao.clearSession();

		LoteCotacaoReportFilter filter = new LoteCotacaoReportFilter();
		filter.setEmpresa(empresa);
		filter.setDtInicial(lote.getDtGeracao());
		filter.setDtFinal(lote.getDtGeracao());
		// Date, company and supplier would match both lots; only the lot filter tells them apart,
		// so one row with the first lot's and first quotation's numbers is expected.
		filter.setLoteCotacao(lote);
		filter.setFornecedor(fornecedor);
		List<LoteCotacaoReportView> linhas = loteCotacaoDAO.reportEmissaoLoteCotacao(filter);

		assertEquals(1, linhas.size());
		assertEquals(lote.getNrLoteCotacao(), linhas.get(0).getNrLoteCotacao());
		assertEquals(primeira.getNrCotacao(), linhas.get(0).getNrCotacao());
	}

	/** The quotation report filtered by the company's own index lists the quotations in that index. */
	@Test
	public void relatorioFiltradoPeloIndiceDaEmpresa() {
		Cotacao cotacao = cotacaoBO.save(cotacao(5d));
		dao.flush();
		dao.clearSession();
		CotacaoRepFilter filter = new CotacaoRepFilter();
		filter.setEmpresa(empresa);
		filter.setDtInicial(cotacao.getDtGeracao());
		filter.setDtFinal(cotacao.getDtGeracao());
		// All three index slots get the one shared index, which is also the company's own.
		filter.setIndiceEconomicoApresentacao(indice);
		filter.setIndiceEconomicoFiltro(indice);
		filter.setIndiceEconomicoEmpresa(indice);

		boolean listada = false;
		for (CotacaoReportView linha : cotacaoReportDAO.reportCotacaoRep(filter)) {
			// Other quotations may be listed too; the test needs only this one's number among the
			// rows.
			listada |= cotacao.getNrCotacao().equals(linha.getNrCotacao());
		}
		assertTrue("the quotation in the company's index must be listed", listada);
	}

	/**
	 * Builds, without saving, a quotation of 10 units of the shared product in the shared unit and
	 * index, numbered by getNextNrCotacao at build time. It has one supplier line at the given
	 * unit price, and every index row is pointed back to that line before being attached.
	 */
	private Cotacao cotacao(Double vlUnitario) {
		Cotacao cotacao = new Cotacao();
		cotacao.setEmpresa(empresa);
		cotacao.setProduto(produto);
		cotacao.setNmProduto(produto.getNmProduto());
		cotacao.setUnidadeMedida(unidade);
		cotacao.setUnidadeMedidaGer(unidade);
		cotacao.setIndiceEconomico(indice);
		cotacao.setQtCotacao(10d);
		cotacao.setQtCotacaoGer(10d);
		cotacao.setDtGeracao(new LocalDate());
		cotacao.setDmSituacao("0");
		cotacao.setDmTipoMoeda("N");
		cotacao.setUsuarioStamp(usuarioStamp);
		cotacao.setNrCotacao(cotacaoBO.getNextNrCotacao(cotacao));
		CotacaoFornecedor fornecedorCotado = new CotacaoFornecedor();
		fornecedorCotado.setCotacao(cotacao);
		fornecedorCotado.setFornecedor(fornecedor);
		fornecedorCotado.setSqCotacaoFornecedor(1);
		fornecedorCotado.setDtCotacao(new LocalDate());
		fornecedorCotado.setVlUnitario(vlUnitario);
		fornecedorCotado.setDmVencedora("N");
		fornecedorCotado.setUsuarioStamp(usuarioStamp);
		List<CotacaoFornecedorIdx> indexadores = cotacaoBO.criaCotacaoFornecedorIndexadores(empresa, new LocalDate(), vlUnitario);
		for (CotacaoFornecedorIdx indexador : indexadores) {
			indexador.setCotacaoFornecedor(fornecedorCotado);
		}
		fornecedorCotado.setCotacoesFornecedoresIdx(indexadores);
		cotacao.setCotacoesFornecedores(new ArrayList<>(Arrays.asList(fornecedorCotado)));
		return cotacao;
	}
}
