/*
 * Integration tests that run the skin-by-skin measuring machine import from end to end. Each test
 * saves a production order linked to a technical sheet item, writes '#'-separated lines into the
 * configured folder, and then calls moveToProcess, setUsuarioAntara, filesToList over
 * getFilesProcess, and importar on one controller, in that order. It then queries the packages and
 * skins saved for the order's number. The tests share that folder on disk, so each one removes the
 * files it wrote from process/ or bkp/. dao, empresa, tipoOP and ordemProducaoService are
 * inherited from IndustrialTestCase.
 */
package com.belrifen.antara.classificacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.classificacao.domain.ImportaArquivoMedidoraPeleAPeleController;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessura;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtFase;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProcedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.system.SystemProperties;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * The measuring machine's peles*.txt files, read from the folder set in antara.properties: one package per
 * class of each file, with its skins, for the production order the file names; the files go to bkp.
 */
public class ImportaArquivoMedidoraPeleAPeleIT extends IndustrialTestCase {

	/**
	 * A single controller instance carries the user between setUsuarioAntara and importar, so the
	 * user must be set on it before importing.
	 */
	@Resource
	private ImportaArquivoMedidoraPeleAPeleController importaArquivoMedidoraPeleAPeleController;

	@Test
	public void arquivosDaMedidoraViramPacotesEPeles() throws Exception {
		OrdemProducao ordem = novaOrdem(5, 50);
		// The order is saved with the technical sheet chain from fichaTecnica attached. The file
		// lines reach this order only through its number.
		ordem.setFtEspessuraItem(fichaTecnica());
		ordemProducaoService.saveOrdemProducao(ordem);
		limpaSessao();
		// nr is read after the save and written into the order field of every line.
		Integer nr = ordem.getNrOrdemProducao();
		// pallet#order#article#machine#skin#...#dm#m2#p2#class#...#supplier mark#
		File pasta = new File(SystemProperties.getProperty("medidoraPeleAPele.dir", null));
		// The folder may not exist on a first run, and Files.write would fail without it.
		pasta.mkdirs();
		// Pallet 1 holds skins 7, 8 and 9, graded in classes 1, 1 and 2. Decimals use a comma, as
		// the machine writes them, for example 0,40 m2.
		Files.write(new File(pasta, "peles1.txt").toPath(), (
				"1#" + nr + "#10#1#7#0#0#0#40,0#0,40#430#1#0#0#0#MF#\n" +
				"1#" + nr + "#10#1#8#0#0#0#50,0#0,50#540#1#0#0#0#MF#\n" +
				"1#" + nr + "#10#1#9#0#0#0#60,0#0,60#650#2#0#0#0#MF#\n").getBytes());
		// A second file, with one skin on pallet 2 in class 3, checks that several files are read
		// in one run.
		Files.write(new File(pasta, "peles2.txt").toPath(), (
				"2#" + nr + "#10#1#1#0#0#0#30,0#0,30#320#3#0#0#0#MG#\n").getBytes());

		// moveToProcess moves the peles*.txt files into process/. getFilesProcess then lists them
		// there, so the move has to come first.
		importaArquivoMedidoraPeleAPeleController.moveToProcess();
		importaArquivoMedidoraPeleAPeleController.setUsuarioAntara((UsuarioAntara) dao.uniqueResult("from UsuarioAntara where nmUsuario = ?", "admin"));
		importaArquivoMedidoraPeleAPeleController.importar(importaArquivoMedidoraPeleAPeleController.filesToList(
				importaArquivoMedidoraPeleAPeleController.getFilesProcess()), empresa);
		limpaSessao();

		List<MedicaoPacote> pacotes = dao.query("from MedicaoPacote mepa where mepa.ordemProducao.nrOrdemProducao = ? order by mepa.qtPeles desc", nr);
		// Three packages are expected: pallet 1 class 1 (skins 7 and 8), pallet 1 class 2 (skin 9)
		// and pallet 2 class 3 (skin 1).
		assertEquals(3, pacotes.size());
		assertEquals(2, pacotes.get(0).getQtPeles().intValue());
		// The p2 fields are 430 + 540 = 970, and the test expects 9.7, so the import stores the p2
		// field divided by 100.
		assertEquals(9.7, pacotes.get(0).getQtPesQuadrados(), 0.001);
		// The m2 fields are 0,40 + 0,50 = 0.9, summed as read.
		assertEquals(0.9, pacotes.get(0).getQtMedicao(), 0.001);
		// The query sorts by qtPeles descending, so the last package is one of the two with a
		// single skin.
		assertEquals(1, pacotes.get(2).getQtPeles().intValue());
		// 3 skins from peles1.txt plus 1 from peles2.txt make 4.
		assertEquals(4, dao.query("from MedicaoPele mepe where mepe.medicaoPacote.ordemProducao.nrOrdemProducao = ?", nr).size());
		for (String nome : new String[] { "peles1.txt", "peles2.txt" }) {
			// File.delete returns true only if the file existed, so this line both checks that
			// each file reached bkp/ and cleans up.
			assertTrue(nome, new File(pasta, "bkp/" + nome).delete());
		}
	}

	@Test
	public void linhaComNumeroInvalidoNaoImportaMetadeDoArquivo() throws Exception {
		OrdemProducao ordem = novaOrdem(5, 50);
		ordem.setFtEspessuraItem(fichaTecnica());
		ordemProducaoService.saveOrdemProducao(ordem);
		limpaSessao();
		Integer nr = ordem.getNrOrdemProducao();
		File pasta = new File(SystemProperties.getProperty("medidoraPeleAPele.dir", null));
		pasta.mkdirs();
		// the second skin's m2 field is not a number
		Files.write(new File(pasta, "peles3.txt").toPath(), (
				"1#" + nr + "#10#1#7#0#0#0#40,0#0,40#430#1#0#0#0#MF#\n" +
				"1#" + nr + "#10#1#8#0#0#0#50,0#x#540#1#0#0#0#MF#\n").getBytes());
		// The finally block removes the file even when an assertion fails, so a later run does not
		// find it again.
		try {
			importaArquivoMedidoraPeleAPeleController.moveToProcess();
			importaArquivoMedidoraPeleAPeleController.setUsuarioAntara((UsuarioAntara) dao.uniqueResult("from UsuarioAntara where nmUsuario = ?", "admin"));
			importaArquivoMedidoraPeleAPeleController.importar(importaArquivoMedidoraPeleAPeleController.filesToList(
					importaArquivoMedidoraPeleAPeleController.getFilesProcess()), empresa);
			limpaSessao();

			// No package at all means the valid first line is dropped along with the bad one: the
			// file is imported whole or not at all.
			assertEquals(0, dao.query("from MedicaoPacote mepa where mepa.ordemProducao.nrOrdemProducao = ?", nr).size());
			// A rejected file is not moved to bkp/.
			assertFalse(new File(pasta, "bkp/peles3.txt").exists());
		} finally {
			new File(pasta, "process/peles3.txt").delete();
			new File(pasta, "bkp/peles3.txt").delete();
		}
	}

	@Test
	public void pacoteFicaComAMedidoraDoArquivo() throws Exception {
		// Two machines are registered, so the test can tell whether the package takes the machine
		// named in the file or some other one.
		for (int cd : new int[] { 901, 902 }) {
			Medidora medidora = new Medidora();
			medidora.setEmpresa(empresa);
			medidora.setCdMaquina("M" + cd);
			medidora.setCdMedidora(cd);
			dao.save(medidora);
		}
		// an order number of its own: the test methods share one transaction
		tipoOP.setNrInicialOp(6000);
		tipoOP.setNrFinalOp(6999);
		dao.save(tipoOP);
		OrdemProducao ordem = novaOrdem(5, 50);
		ordem.setFtEspessuraItem(fichaTecnica());
		ordemProducaoService.saveOrdemProducao(ordem);
		limpaSessao();
		Integer nr = ordem.getNrOrdemProducao();
		File pasta = new File(SystemProperties.getProperty("medidoraPeleAPele.dir", null));
		pasta.mkdirs();
		// The machine field holds 902, so the package must link to the Medidora with cdMedidora
		// 902.
		Files.write(new File(pasta, "peles4.txt").toPath(), (
				"1#" + nr + "#10#902#7#0#0#0#40,0#0,40#430#1#0#0#0#MF#\n").getBytes());
		try {
			importaArquivoMedidoraPeleAPeleController.moveToProcess();
			importaArquivoMedidoraPeleAPeleController.setUsuarioAntara((UsuarioAntara) dao.uniqueResult("from UsuarioAntara where nmUsuario = ?", "admin"));
			importaArquivoMedidoraPeleAPeleController.importar(importaArquivoMedidoraPeleAPeleController.filesToList(
					importaArquivoMedidoraPeleAPeleController.getFilesProcess()), empresa);
			limpaSessao();

			List<MedicaoPacote> pacotes = dao.query("from MedicaoPacote mepa where mepa.ordemProducao.nrOrdemProducao = ?", nr);
			assertEquals(1, pacotes.size());
			assertEquals(902, pacotes.get(0).getMedidora().getCdMedidora().intValue());
		} finally {
			new File(pasta, "process/peles4.txt").delete();
			new File(pasta, "bkp/peles4.txt").delete();
		}
	}

	/** The technical sheet chain an order points at: sheet, phase, origin, tone, colour, thickness. */
	private FtEspessuraItem fichaTecnica() {
		// Each level is saved before the next one is linked to it, so every reference points at a
		// saved row. Only the final thickness item is returned, to be set on the order.
		FichaTecnica ficha = new FichaTecnica();
		ficha.setEmpresa(empresa);
		ficha.setNrFichaTecnica(1);
		ficha.setNrVersao(1);
		dao.save(ficha);
		FtFase fase = new FtFase();
		fase.setFichaTecnica(ficha);
		dao.save(fase);
		FtProcedencia procedencia = new FtProcedencia();
		procedencia.setFtFase(fase);
		dao.save(procedencia);
		FtTonalidade tonalidade = new FtTonalidade();
		tonalidade.setFtProcedencia(procedencia);
		dao.save(tonalidade);
		FtCor cor = new FtCor();
		cor.setFtTonalidade(tonalidade);
		dao.save(cor);
		FtEspessura espessura = new FtEspessura();
		espessura.setFtCor(cor);
		dao.save(espessura);
		FtEspessuraItem item = new FtEspessuraItem();
		item.setFtEspessura(espessura);
		dao.save(item);
		return item;
	}
}
