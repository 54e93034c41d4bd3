/*
 * Turns the text of an FCI file into an ArquivoFCI, and writes the FCI codes from 5020 records
 * onto products. importarFromArquivo splits the text into lines and wraps them in an
 * ArquivoFCISource. The resulting PlainTextReader is read first by the block-0 builder and then by
 * the block-5 builder, so the order of those two calls must stay as it is. atualizaFCI goes
 * through a list of 5020 records and, for each one, either updates the product through ProdutoBO
 * or only records it, collecting both outcomes in a DetalhamentoMercadoriasDTO.
 */
package com.belrifen.antara.fiscal.fci;

import com.belrifen.antara.fiscal.fci.bloco5.Bloco5020DetalhamentoMercadorias;
import com.belrifen.antara.fiscal.fci.service.Bloco0AberturaArquivoBuilder;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.reader.PlainTextReader;
import com.belrifen.resources.DefaultMessages;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

@AntaraService
public class ImportacaoArquivoFciService {

	@Resource
	protected ProdutoBO produtoBO;

	protected Bloco0AberturaArquivoBuilder bloco0AberturaArquivoBuilder = new Bloco0AberturaArquivoBuilder();
	protected Bloco5DadosMercadoriaBuilder bloco5DadosMercadoriaBuilder = new Bloco5DadosMercadoriaBuilder();
	
	public ArquivoFCI importarFromArquivo(String fileContent) {
		
		// A null or empty content is rejected with an IllegalArgumentException that carries no
		// message.
		if (fileContent == null || fileContent.isEmpty()){
			throw new IllegalArgumentException();
		}
		
		// Splitting only on "\n" keeps any "\r" at the end of a line. String.split drops trailing
		// empty strings, so blank lines at the end of the file never reach the reader.
		String[] fileContentLines = fileContent.split("\n");
		ArquivoFCI fciFile = this.parse(fileContentLines);
		return fciFile;
	}

	private ArquivoFCI parse(String[] fileContentLines) {

		ArquivoFCI arquivoFCI = new ArquivoFCI();

		// The "\\|" argument escapes the pipe, since a bare "|" would be read as a regex
		// alternation.
		PlainTextReader plainTextReader = new PlainTextReader(new ArquivoFCISource(fileContentLines), "\\|");
		Bloco0AberturaArquivo bloco0 = bloco0AberturaArquivoBuilder.build(plainTextReader);
		arquivoFCI.setBloco0(bloco0);
		Bloco5DadosMercadoria bloco5 = bloco5DadosMercadoriaBuilder.build(plainTextReader);
		arquivoFCI.setBloco5(bloco5);

		return arquivoFCI;
	}

	public DetalhamentoMercadoriasDTO atualizaFCI(List<Bloco5020DetalhamentoMercadorias> blocos5020) {

		DetalhamentoMercadoriasDTO detalhamentoMercadoriasDTO = new DetalhamentoMercadoriasDTO();

		// A null or empty list returns an empty DTO, with both lists empty.
		if (blocos5020 == null || blocos5020.isEmpty()) {
			return detalhamentoMercadoriasDTO;
		}

		for (Bloco5020DetalhamentoMercadorias bloco5020DetalhamentoMercadorias : blocos5020) {
			atualizaFCI(detalhamentoMercadoriasDTO, bloco5020DetalhamentoMercadorias);
		}

		return detalhamentoMercadoriasDTO;
	}

	protected void atualizaFCI(DetalhamentoMercadoriasDTO detalhamentoMercadoriasDTO,
			Bloco5020DetalhamentoMercadorias bloco5020DetalhamentoMercadorias) {

		String codigoMercadoria = bloco5020DetalhamentoMercadorias.getCodigoMercadoria();

		// When isCodigoValido returns false, the product is loaded by code, given the record's FCI
		// code, saved and logged, and the record goes into produtosValidos. When it returns true,
		// nothing is saved and the record goes into produtosInvalidos.
		if (!produtoBO.isCodigoValido(codigoMercadoria)) {
			Produto produto = produtoBO.get(codigoMercadoria);
			produto.setCodigoFCI(bloco5020DetalhamentoMercadorias.getCodigoFCI());
			produtoBO.save(produto);
			this.log(bloco5020DetalhamentoMercadorias);
			detalhamentoMercadoriasDTO.getProdutosValidos().add(bloco5020DetalhamentoMercadorias);
		} else {
			detalhamentoMercadoriasDTO.getProdutosInvalidos().add(bloco5020DetalhamentoMercadorias);
		}

	}

	/**
	 * Logs at INFO as "<PRODUTO_ATUALIZADO message> : <codigo> - <fci>"; for code 123 and FCI ABC
	 * this gives "... : 123 - ABC".
	 */
	private void log(Bloco5020DetalhamentoMercadorias bloco5020DetalhamentoMercadorias) {
		Logger.getLogger(ImportacaoArquivoFciService.class.getName()).log(Level.INFO, 
				String.format("%s : %s - %s", DefaultMessages.get("PRODUTO_ATUALIZADO"),
			bloco5020DetalhamentoMercadorias.getCodigoMercadoria(),
			bloco5020DetalhamentoMercadorias.getCodigoFCI()));
	}

}
