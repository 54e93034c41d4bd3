/*
 * Integration tests of FichaTecnicaBO and FichaTecnicaArleiReportDAO. Each test saves its
 * reference rows through dao and builds a sheet in memory as a chain of FichaTecnica, FtFase,
 * FtProcedencia and FtTonalidade with its items. It saves the sheet through the BO, flushes and
 * clears the session, then reads the sheet back with get. The helpers link each level both ways:
 * they set the parent on the child and add the child to the parent's list. They return the shade,
 * where the tests hang operational items or colours.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.TipoOperacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessura;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtFase;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProcedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaArleiReportDAO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaReportArleiDTO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaReportFilter;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/** Engineering: a technical sheet with its phase, origin, shade and two operational items is numbered, saved and read back whole; one without operations is reported incomplete. */
public class FichaTecnicaIT extends IndustrialTestCase {

	/**
	 * Injected by the bean name FichaTecnicaBO.
	 */
	@Resource(name = "FichaTecnicaBO")
	private FichaTecnicaBO fichaTecnicaBO;
	@Resource
	private FichaTecnicaArleiReportDAO fichaTecnicaArleiReportDAO;

	@Test
	public void fichaCompletaLidaComSeusItensOperacionais() {
		// Client, operation type, phase, flow and shade are saved before the sheet, which then
		// refers to stored rows.
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE DA FICHA LTDA");
		cliente.setNmFantasia("CLIENTE FICHA");
		dao.save(cliente);
		TipoOperacao tipo = new TipoOperacao();
		tipo.setNmTipoOperacao("RIBEIRA");
		tipo.setDmSituacao("A");
		dao.save(tipo);
		FaseProducao fase = new FaseProducao();
		fase.setNmFaseProducao("CURTIMENTO");
		fase.setDmSituacao("A");
		dao.save(fase);
		FluxoOperacional fluxo = new FluxoOperacional();
		fluxo.setNmFluxoOperacional("FLUXO PADRAO");
		fluxo.setEmpresa(empresa);
		fluxo.setDmSituacao("A");
		dao.save(fluxo);
		DetalheCaracteristica tonalidade = new DetalheCaracteristica();
		tonalidade.setNmDetalheCaracteristica("NATURAL");
		tonalidade.setDmSituacao("A");
		dao.save(tonalidade);

		// Two items at sequence 1 and 2, with operations REMOLHO and CALEIRO, both of type
		// RIBEIRA.
		FichaTecnica ficha = ficha(cliente);
		FtTonalidade ftTonalidade = tonalidade(ficha, fase, fluxo, tonalidade);
		ftTonalidade.getFtOperacionaisItens().add(item(ftTonalidade, 1, operacao(tipo, "REMOLHO")));
		ftTonalidade.getFtOperacionaisItens().add(item(ftTonalidade, 2, operacao(tipo, "CALEIRO")));
		fichaTecnicaBO.save(ficha);
		// Same client, phase, flow and shade, but no operational items; it is saved second, so its
		// number is expected to be 2.
		FichaTecnica semOperacoes = ficha(cliente);
		tonalidade(semOperacoes, fase, fluxo, tonalidade);
		fichaTecnicaBO.save(semOperacoes);
		// Flush writes both sheets, and clearSession drops them from the session, so get below
		// loads from the database.
		dao.flush();
		dao.clearSession();

		FichaTecnica lida = fichaTecnicaBO.get(ficha.getIdFichaTecnica());
		// The session is cleared again before the navigation below, so the phases, origins, shades
		// and items used there are the ones get returned.
		dao.clearSession();
		assertEquals(Integer.valueOf(1), lida.getNrFichaTecnica());
		// Read from the in-memory object: the number asserted was set on that instance by save.
		assertEquals(Integer.valueOf(2), semOperacoes.getNrFichaTecnica());
		// Each level holds one entry, the one tonalidade built, so index 0 is taken at every step.
		List<FtOperacionalItem> itens = lida.getFtFases().get(0).getFtProcedencias().get(0).getFtTonalidades().get(0).getFtOperacionaisItens();
		assertEquals(2, itens.size());
		// The type name is reached from the item through its operation.
		assertEquals("RIBEIRA", itens.get(0).getOperacao().getTipoOperacao().getNmTipoOperacao());
		// Saving this sheet succeeded; the refusal comes when get reads it back without items.
		try {
			fichaTecnicaBO.get(semOperacoes.getIdFichaTecnica());
			fail("a sheet without operational items must be reported incomplete");
		} catch (BusinessRuleException expected) {
		}
	}

	/** A phase without a final production phase is read back; the Arlei report filtered by final thickness lists its colour. */
	@Test
	public void fichaSemFaseFinalLidaEListadaPorEspessuraFinal() {
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE SEM FASE FINAL LTDA");
		cliente.setNmFantasia("CLIENTE SEM FASE FINAL");
		dao.save(cliente);
		TipoOperacao tipo = new TipoOperacao();
		tipo.setNmTipoOperacao("RIBEIRA");
		tipo.setDmSituacao("A");
		dao.save(tipo);
		FaseProducao fase = new FaseProducao();
		fase.setNmFaseProducao("CURTIMENTO");
		fase.setDmSituacao("A");
		dao.save(fase);
		FluxoOperacional fluxo = new FluxoOperacional();
		fluxo.setNmFluxoOperacional("FLUXO PADRAO");
		fluxo.setEmpresa(empresa);
		fluxo.setDmSituacao("A");
		dao.save(fluxo);
		DetalheCaracteristica tonalidade = detalhe("NATURAL");
		// This final-thickness detail later serves as the report filter.
		DetalheCaracteristica espessuraFinal = detalhe("1.2 A 1.4");

		FichaTecnica ficha = ficha(cliente);
		ficha.setArtigo(detalhe("NAPA"));
		FtTonalidade ftTonalidade = tonalidade(ficha, fase, fluxo, tonalidade);
		// tonalidade sets the final phase to the same phase as the initial one; it is cleared here
		// before saving.
		ftTonalidade.getFtProcedencia().getFtFase().setFaseProducaoFinal(null);
		ftTonalidade.getFtOperacionaisItens().add(item(ftTonalidade, 1, operacao(tipo, "REMOLHO")));
		// Colour, thickness and thickness item hang off the shade through the add methods; unlike
		// the operational items, the test sets no parent on them.
		FtCor ftCor = new FtCor();
		ftCor.setCor(detalhe("PRETO"));
		ftCor.setProduto(acabado);
		ftTonalidade.addFtCor(ftCor);
		FtEspessura ftEspessura = new FtEspessura();
		ftCor.addFtEspessura(ftEspessura);
		FtEspessuraItem ftEspessuraItem = new FtEspessuraItem();
		ftEspessuraItem.setDetalheFinal(espessuraFinal);
		ftEspessura.addFtEspessuraItem(ftEspessuraItem);
		fichaTecnicaBO.save(ficha);
		dao.flush();
		dao.clearSession();

		FichaTecnica lida = fichaTecnicaBO.get(ficha.getIdFichaTecnica());
		dao.clearSession();
		// The operational item is read back even with no final phase.
		assertEquals(1, lida.getFtFases().get(0).getFtProcedencias().get(0).getFtTonalidades().get(0).getFtOperacionaisItens().size());
		// Only the final thickness is set on the filter; the one row found carries the colour
		// PRETO.
		FichaTecnicaReportFilter filter = new FichaTecnicaReportFilter();
		filter.setEspessuraFinal(espessuraFinal);
		List<FichaTecnicaReportArleiDTO> linhas = fichaTecnicaArleiReportDAO.findFichasTecnicas(filter);
		assertEquals(1, linhas.size());
		assertEquals("PRETO", linhas.get(0).getNmCor());
	}

	private DetalheCaracteristica detalhe(String nome) {
		DetalheCaracteristica detalhe = new DetalheCaracteristica();
		detalhe.setNmDetalheCaracteristica(nome);
		detalhe.setDmSituacao("A");
		dao.save(detalhe);
		return detalhe;
	}

	/**
	 * No sheet number is set here; the numbers asserted in the first test come from save. The
	 * phase list starts empty for tonalidade to fill.
	 */
	private FichaTecnica ficha(Pessoa cliente) {
		FichaTecnica ficha = new FichaTecnica();
		ficha.setEmpresa(empresa);
		ficha.setPessoa(cliente);
		ficha.setNrVersao(1);
		ficha.setDtCadastro(hoje);
		ficha.setDmSituacao("A");
		ficha.setUsuarioStamp(usuarioStamp);
		ficha.setFtFases(new ArrayList<>());
		return ficha;
	}

	/**
	 * Builds one phase whose initial and final phases are the same, one origin and one shade, each
	 * with an empty child list; every call adds a new phase to the sheet.
	 */
	private FtTonalidade tonalidade(FichaTecnica ficha, FaseProducao fase, FluxoOperacional fluxo, DetalheCaracteristica tonalidade) {
		FtFase ftFase = new FtFase();
		ftFase.setFichaTecnica(ficha);
		ftFase.setFaseProducaoInicial(fase);
		ftFase.setFaseProducaoFinal(fase);
		ftFase.setFtProcedencias(new ArrayList<>());
		ficha.getFtFases().add(ftFase);
		FtProcedencia ftProcedencia = new FtProcedencia();
		ftProcedencia.setFtFase(ftFase);
		ftProcedencia.setFtTonalidades(new ArrayList<>());
		ftFase.getFtProcedencias().add(ftProcedencia);
		FtTonalidade ftTonalidade = new FtTonalidade();
		ftTonalidade.setFtProcedencia(ftProcedencia);
		ftTonalidade.setTonalidade(tonalidade);
		ftTonalidade.setFluxoOperacional(fluxo);
		ftTonalidade.setFtOperacionaisItens(new ArrayList<>());
		ftProcedencia.getFtTonalidades().add(ftTonalidade);
		return ftTonalidade;
	}

	/**
	 * The operation is saved at once, before any item refers to it.
	 */
	private Operacao operacao(TipoOperacao tipo, String nome) {
		Operacao operacao = new Operacao();
		operacao.setNmOperacao(nome);
		operacao.setTipoOperacao(tipo);
		operacao.setDmSituacao("A");
		dao.save(operacao);
		return operacao;
	}

	/**
	 * The item is not saved here; it is stored when the sheet is saved through the BO, as the
	 * read-back counts show. Its name copies the operation's name.
	 */
	private FtOperacionalItem item(FtTonalidade ftTonalidade, int sequencia, Operacao operacao) {
		FtOperacionalItem item = new FtOperacionalItem();
		item.setFtTonalidade(ftTonalidade);
		item.setSqFtOperacionalItem(sequencia);
		item.setOperacao(operacao);
		item.setNmOperacionalItem(operacao.getNmOperacao());
		item.setUsuarioStamp(usuarioStamp);
		return item;
	}
}
