/*
 * Saves a unit, a product group, a fiscal classification and one product, then imports an FCI text
 * file with two goods rows through the service. The file is first parsed into its blocks, and then
 * its 5020 rows are applied to products. Only one row's code matches a stored product, so one row
 * comes back valid and the other invalid, and the stored product ends up with that row's FCI code.
 */
package com.belrifen.antara.fiscal.fci;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.system.test.IntegrationTestCase;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * Tax books, FCI: the validated FCI file returned by the tax office is read, and each known
 * product takes its FCI code; codes of unknown products are reported back.
 */
public class ImportacaoArquivoFciIT extends IntegrationTestCase {

	@Resource
	private ImportacaoArquivoFciService importacaoArquivoFciService;

	@Test
	public void gravaCodigoFciNosProdutos() {
		UnidadeMedida unidade = new UnidadeMedida();
		unidade.setCdUnidadeMedida("M2");
		unidade.setNmUnidadeMedida("METRO QUADRADO");
		unidade.setDmAceitaDecimais("S");
		unidade.setNrDigitoDecimal(2);
		dao.save(unidade);
		GrupoProduto grupo = new GrupoProduto();
		grupo.setNmGrupoProduto("COUROS ACABADOS");
		grupo.setDmSituacao("A");
		grupo.setDmAnaliticoSintetico("A");
		grupo.setCdEstrutura("02");
		grupo.setCdEstruturaEditado("02");
		grupo.setNrNivel(1);
		dao.save(grupo);
		ClassificacaoFiscal ncm = new ClassificacaoFiscal();
		ncm.setNrNcm("41079210");
		ncm.setNmClassificacaoFiscal("COUROS BOVINOS");
		ncm.setPeIpi(0d);
		dao.save(ncm);
		Produto couro = new Produto();
		couro.setCdProduto("IT-WETBLUE");
		couro.setNmProduto("COURO WET BLUE");
		couro.setDmSituacao("A");
		couro.setDmCategoriaProduto("C");
		couro.setDmControlaEstoque("S");
		couro.setDmControlaBatch(SimNao.NAO);
		couro.setGrupoProduto(grupo);
		couro.setClassificacaoFiscal(ncm);
		couro.setUnidadeMedida(unidade);
		couro.setUnidadeMedidaGerencial(unidade);
		dao.save(couro);
		// The saved rows are flushed and the session cleared so the import works on what was
		// written, not on the objects built here.
		dao.flush();
		dao.clearSession();

		// Records are joined with CRLF; the first 5020 row carries the stored product's code, and
		// the second a code that has no product.
		String arquivo = String.join("\r\n",
				"0000|12345678000195|CURTUME TESTE LTDA|1.0|HASH01|12/12/2026|REC-9|12/12/2026|S",
				"0001|Texto em caracteres UTF-8",
				"0010|12345678000195|CURTUME TESTE LTDA|123456789|RUA DO COURO 1|93000000|ESTEIO|RS",
				"0990|4",
				"5001",
				"5020|COURO WET BLUE|41079210|IT-WETBLUE||M2|100,00|45,00|45,00|B0F6C1E2-3A4B-4C5D-9E8F-0123456789AB|S",
				"5020|COURO CRUST|41079210|IT-CRUST||M2|80,00|10,00|12,50|C1A2B3C4-0000-4C5D-9E8F-0123456789AB|S",
				"5990|4",
				"9999|10");
		ArquivoFCI fci = importacaoArquivoFciService.importarFromArquivo(arquivo);
		assertEquals("12345678000195", fci.getBloco0().getBloco0000().getCnpjContribuinte());
		// Only the goods rows of block 5 are passed to the update.
		DetalhamentoMercadoriasDTO resultado = importacaoArquivoFciService.atualizaFCI(fci.getBloco5().getBlocos5020());
		// Flushed and cleared again so the product read below is the one the update stored.
		dao.flush();
		dao.clearSession();

		assertEquals(1, resultado.getProdutosValidos().size());
		assertEquals(1, resultado.getProdutosInvalidos().size());
		// The invalid row is the one whose code has no product.
		assertEquals("IT-CRUST", resultado.getProdutosInvalidos().get(0).getCodigoMercadoria());
		assertEquals("B0F6C1E2-3A4B-4C5D-9E8F-0123456789AB", dao.get(Produto.class, "IT-WETBLUE").getCodigoFCI());
	}
}
