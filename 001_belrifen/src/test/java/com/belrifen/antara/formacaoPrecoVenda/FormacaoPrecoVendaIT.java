/*
 * Runs one integration test. It builds a technical sheet with one phase, origin, tone, color and
 * thickness, whose two operations use couro at 20 and a new salted hide at 60. The sheet is saved
 * through FichaTecnicaBO with one month's general cost parameter, and the session is cleared.
 * FormacaoPrecoVendaService then builds a price formation from the sheet's two thickness items.
 * Its raw materials, fixed cost and operational value are checked. The same formation moved one
 * month ahead, where no cost parameter exists, must be refused.
 */
package com.belrifen.antara.formacaoPrecoVenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belrifen.antara.contabil.mlc.domain.MlcParametroGeral;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVenda;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaMateriaPrima;
import com.belrifen.antara.formacaoPrecoVenda.service.FormacaoPrecoVendaService;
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
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProcedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.ArrayList;
import java.util.Arrays;

import javax.annotation.Resource;

import org.junit.Test;

/** Sales price formation from a technical sheet: two thickness items of a sheet whose two operations use two hides give their raw-material shares and the month's fixed cost; a month without cost parameters is refused. */
public class FormacaoPrecoVendaIT extends IndustrialTestCase {

	/**
	 * Injected by bean name.
	 */
	@Resource(name = "FichaTecnicaBO")
	private FichaTecnicaBO fichaTecnicaBO;
	@Resource
	private FormacaoPrecoVendaService formacaoPrecoVendaService;

	@Test
	public void formacaoPelaFichaTecnica() {
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE DO PRECO LTDA");
		cliente.setNmFantasia("CLIENTE PRECO");
		dao.save(cliente);
		TipoOperacao tipo = new TipoOperacao();
		tipo.setNmTipoOperacao("RIBEIRA");
		tipo.setDmSituacao("A");
		tipo.setDmMaterialUtilizado("M");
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
		DetalheCaracteristica natural = new DetalheCaracteristica();
		natural.setNmDetalheCaracteristica("NATURAL");
		natural.setDmSituacao("A");
		dao.save(natural);
		// The nanoTime remainder varies the product code between runs. produto, couro, quilos,
		// hoje and real come from IndustrialTestCase.
		Produto salgado = produto("SG" + System.nanoTime() % 100000, "Couro salgado");

		FichaTecnica ficha = new FichaTecnica();
		ficha.setEmpresa(empresa);
		ficha.setPessoa(cliente);
		ficha.setNrVersao(1);
		ficha.setDtCadastro(hoje);
		ficha.setDmSituacao("A");
		ficha.setUsuarioStamp(usuarioStamp);
		// Each level of the sheet is built with a list its parent owns, and the child is added
		// after its back reference is set.
		ficha.setFtFases(new ArrayList<>());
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
		ftTonalidade.setTonalidade(natural);
		ftTonalidade.setFluxoOperacional(fluxo);
		ftTonalidade.setFtOperacionaisItens(new ArrayList<>());
		ftProcedencia.getFtTonalidades().add(ftTonalidade);
		// The operations' percentages sum to 80, and each hide's expected share below is its part
		// of that sum.
		ftTonalidade.getFtOperacionaisItens().add(item(ftTonalidade, 1, operacao(tipo, "REMOLHO"), couro, 20d));
		ftTonalidade.getFtOperacionaisItens().add(item(ftTonalidade, 2, operacao(tipo, "CALEIRO"), salgado, 60d));
		FtCor ftCor = new FtCor();
		ftCor.setFtTonalidade(ftTonalidade);
		ftCor.setCor(natural);
		ftCor.setFtEspessuras(new ArrayList<>());
		ftTonalidade.setFtCores(new ArrayList<>(Arrays.asList(ftCor)));
		FtEspessura ftEspessura = new FtEspessura();
		ftEspessura.setFtCor(ftCor);
		ftEspessura.setFtEspessurasItens(new ArrayList<>());
		ftCor.getFtEspessuras().add(ftEspessura);
		// Two empty thickness items under the same thickness. Both are passed to the formation.
		for (int i = 0; i < 2; i++) {
			FtEspessuraItem ftEspessuraItem = new FtEspessuraItem();
			ftEspessuraItem.setFtEspessura(ftEspessura);
			ftEspessura.getFtEspessurasItens().add(ftEspessuraItem);
		}
		// Only the sheet is saved here. Items and raw materials are reached through it.
		fichaTecnicaBO.save(ficha);
		MlcParametroGeral parametroGeral = new MlcParametroGeral();
		parametroGeral.setEmpresa(empresa);
		parametroGeral.setIndiceEconomico(real);
		// The cost parameter is keyed by year and month of today, so only this month has one.
		parametroGeral.setNrAnoMes(hoje.toString("yyyyMM"));
		parametroGeral.setVlUnitarioGastosMensais(12.5);
		dao.save(parametroGeral);
		limpaSessao();

		FormacaoPrecoVenda formacao = new FormacaoPrecoVenda();
		formacao.setEmpresa(empresa);
		formacao.setDtFormacaoPrecoVenda(hoje);
		formacao.setIndiceEconomico(real);
		formacao.setUnidadeMedida(quilos);
		// A copy of the sheet's thickness item list, taken after the save and given to the
		// formation.
		formacao.setFtEspessurasItens(new ArrayList<>(ftEspessura.getFtEspessurasItens()));
		formacao = formacaoPrecoVendaService.updateFormacaoPrecoVendaByFichaTecnica(formacao);
		dao.clearSession();

		// Two thickness items of one sheet still give one raw material per hide, not one per item.
		assertEquals(2, formacao.getMateriasPrimas().size());
		for (FormacaoPrecoVendaMateriaPrima materiaPrima : formacao.getMateriasPrimas()) {
			// couro at 20 of 80 gives 25, and the salted hide at 60 of 80 gives 75.
			assertEquals(materiaPrima.getProduto().getCdProduto(), materiaPrima.getProduto().equals(couro) ? 25d : 75d, materiaPrima.getPercentual(), 1e-6);
		}
		// The fixed cost equals the month's unit value saved above, 12.5.
		assertEquals(12.5, formacao.getVlCustoFixoNG(), 1e-6);
		// Nothing in this setup gives the operations a value, and the test expects 0.
		assertEquals(0d, formacao.getVlOperacional(), 1e-6);
		try {
			// One month ahead has no cost parameter, so the service must throw a
			// BusinessRuntimeException.
			formacao.setDtFormacaoPrecoVenda(hoje.plusMonths(1));
			formacaoPrecoVendaService.updateFormacaoPrecoVendaByFichaTecnica(formacao);
			fail("a month without the cost map's parameters must be refused");
		} catch (BusinessRuntimeException expected) {
		}
	}

	/**
	 * Saves an active operation of the given type, named as given.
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
	 * Builds an operational item at the given sequence with a single raw material at the given
	 * percentage. It is named after its operation and saved only through the sheet.
	 */
	private FtOperacionalItem item(FtTonalidade ftTonalidade, int sequencia, Operacao operacao, Produto materia, Double percentual) {
		FtOperacionalItem item = new FtOperacionalItem();
		item.setFtTonalidade(ftTonalidade);
		item.setSqFtOperacionalItem(sequencia);
		item.setOperacao(operacao);
		item.setNmOperacionalItem(operacao.getNmOperacao());
		item.setUsuarioStamp(usuarioStamp);
		FtMateriaPrima materiaPrima = new FtMateriaPrima();
		materiaPrima.setFtOperacionalItem(item);
		materiaPrima.setProduto(materia);
		materiaPrima.setPeMateriaPrima(percentual);
		item.setFtMateriasPrimas(new ArrayList<>(Arrays.asList(materiaPrima)));
		return item;
	}
}
