/*
 * Integration test that saves a romaneio much as RomaneioIT does, then has RomaneioService fill
 * the report with the romaneio and the packing flag as parameters. The text of every text element
 * on every page of the JasperPrint is joined, each followed by '|'. The test then looks for the
 * client name, the volume number and year, the managerial quantity and its unit.
 */
package com.belrifen.antara.venda.romaneio;

import static org.junit.Assert.assertTrue;

import com.belrifen.antara.geral.domain.ParametroReport;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.venda.romaneio.bo.ParametroRomaneioBO;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.bo.RomaneioService;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.Arrays;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.joda.time.LocalDate;
import org.junit.Test;

/** The packing list of a saved romaneio is printed by the romaneio service: client, volume and quantities. */
public class RomaneioReportIT extends IntegrationTestCase {

	@Resource(name = "RomaneioBO")
	private RomaneioBO romaneioBO;

	@Resource(name = "ParametroRomaneioBO")
	private ParametroRomaneioBO parametroRomaneioBO;

	@Resource(name = "romaneioService")
	private RomaneioService romaneioService;

	@Test
	public void imprimePackingList() throws Exception {
		ParametroRomaneio parametro = new ParametroRomaneio();
		parametro.setCdEmpresa(empresa.getCdEmpresa());
		parametro.setEmpresa(empresa);
		parametro.setDmEfetivaManual("S");
		parametroRomaneioBO.save(parametro);
		ParametroEncerramentoOP parametroEncerramento = new ParametroEncerramentoOP();
		parametroEncerramento.setEmpresa(empresa);
		dao.save(parametroEncerramento);
		// The report parameter, keyed by company code, is created only when missing, so a row
		// already present for the company is reused.
		if (dao.get(ParametroReport.class, empresa.getCdEmpresa()) == null) {
			ParametroReport parametroReport = new ParametroReport();
			parametroReport.setCdEmpresa(empresa.getCdEmpresa());
			dao.save(parametroReport);
		}
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE PACKING IT");
		cliente.setNmFantasia("CLIENTE PACKING IT");
		dao.save(cliente);
		Produto produto = new Produto();
		produto.setCdProduto("IT-PACK");
		produto.setNmProduto("COURO PACKING IT");
		dao.save(produto);
		// pecas is the main unit and metros the managerial one; only the managerial code is
		// asserted on the printout.
		UnidadeMedida pecas = unidade("PCIT");
		UnidadeMedida metros = unidade("M2IT");
		Volume volume = new Volume();
		volume.setEmpresa(empresa);
		volume.setNrAno(2024);
		volume.setNrVolume(881L);
		volume.setDtVolume(new LocalDate(2024, 3, 1));
		dao.save(volume);

		Romaneio romaneio = new Romaneio();
		romaneio.setEmpresa(empresa);
		romaneio.setCliente(cliente);
		romaneio.setDmTipo("P");
		romaneio.setDtEmissao(new LocalDate(2024, 3, 1));
		romaneio.setUsuarioStamp(usuarioStamp);
		RomaneioItem item = new RomaneioItem();
		item.setRomaneio(romaneio);
		item.setSqRomaneioItem(1);
		item.setProduto(produto);
		item.setQtItem(50.0);
		RomaneioVolume romaneioVolume = new RomaneioVolume();
		romaneioVolume.setRomaneioItem(item);
		// Here the volume instance saved above is used directly, since the session has not been
		// cleared yet.
		romaneioVolume.setVolume(volume);
		romaneioVolume.setQtItem(50.0);
		romaneioVolume.setUnidadeMedida(pecas);
		// 37.25 in the managerial unit is the quantity the printout must show.
		romaneioVolume.setQtGerencial(37.25);
		romaneioVolume.setUnidadeMedidaGer(metros);
		romaneioVolume.setVlPesoBruto(12.5);
		romaneioVolume.setVlPesoLiquido(11.25);
		romaneioVolume.setUsuarioStamp(usuarioStamp);
		item.setRomaneiosVolumes(new ArrayList<RomaneioVolume>(Arrays.asList(romaneioVolume)));
		romaneio.setRomaneiosItens(new ArrayList<RomaneioItem>(Arrays.asList(item)));
		romaneio = romaneioBO.save(romaneio);
		dao.flush();
		dao.clearSession();

		ReportContext context = ReportContext.createContext(empresa);
		// ROMANEIO carries the entity reloaded by id after the clear, and IS_PACKING is set to
		// true.
		context.putParameter("ROMANEIO", dao.get(Romaneio.class, romaneio.getIdRomaneio()));
		context.putParameter("IS_PACKING", Boolean.TRUE);
		JasperPrint print = romaneioService.generateReport(context);

		// Each text is followed by '|', so a value with bars on both sides, such as "|881-2024|",
		// matches only a whole element.
		StringBuilder texto = new StringBuilder();
		for (JRPrintPage page : print.getPages()) {
			for (JRPrintElement element : page.getElements()) {
				if (element instanceof JRPrintText) {
					texto.append(((JRPrintText) element).getFullText()).append('|');
				}
			}
		}
		// No leading bar here, so this matches any element that ends with "-CLIENTE PACKING IT".
		assertTrue(texto.toString(), texto.indexOf("-CLIENTE PACKING IT|") >= 0);
		// 881 and 2024 are the volume's number and year, joined by a hyphen.
		assertTrue(texto.toString(), texto.indexOf("|881-2024|") >= 0);
		// Either decimal separator is accepted, since the printed form of 37.25 may use a point or
		// a comma.
		assertTrue(texto.toString(), texto.indexOf("|37.25|") >= 0 || texto.indexOf("|37,25|") >= 0);
		assertTrue(texto.toString(), texto.indexOf("|M2IT|") >= 0);
	}

	private UnidadeMedida unidade(String cd) {
		UnidadeMedida unidade = new UnidadeMedida();
		unidade.setCdUnidadeMedida(cd);
		unidade.setNmUnidadeMedida(cd);
		// Each unit is saved with 3 decimal digits and its code also used as its name.
		unidade.setNrDigitoDecimal(3);
		dao.save(unidade);
		return unidade;
	}
}
