/*
 * Builds the text of the NBN files as strings with CRLF line ends: one lowercased field name per
 * layout entry, detail records for the distinct products of the given orders, and one record per
 * order. Values are padded or truncated to fixed widths and each is followed by a comma, mostly
 * through the shared buildString helper. The class holds no state between calls.
 */
package com.belrifen.antara.industrial.medicao.nbn;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.InserirExcluir;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;
import com.belrifen.antara.industrial.formulacao.domain.RomaneioMedidora;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class NbnFileContentBuilder {

	private static String NEW_LINE_CHAR = "\r\n";
	
	private static String BLANK_SPACE = " ";
	
	
	
	/**
	 * Output follows the layout list's order; a layout field PRODUTO, for example, becomes the
	 * line "produto" plus CRLF.
	 */
	public String buildFileConfigEtiqueta(Medidora medidora){
		String fileContent = "";
		
		for (RomaneioMedidora campo : medidora.getLayoutRomaneioMedidora()) {
			fileContent += campo.getCampoRomaneioMedidora().toString().toLowerCase() + NEW_LINE_CHAR;
		}
		
		return fileContent;
	}
	
	/**
	 * For each distinct product, writes one record per layout field of type PRODUTO, COR or
	 * CLASSE; any other field type adds nothing. Each record is a 20-wide label, a 20-wide code, a
	 * 20-wide name, then six blank 20-wide fields, each followed by a comma.
	 */
	public String buildFileDetalhes(List<OrdemProducao> listOps, Medidora medidora){
		StringBuffer fileContent = new StringBuffer();
		
		// The Set removes repeats when several orders share a product, relying on Produto's equals
		// and hashCode; HashSet iteration order is not fixed, so products can appear in any order.
		Set<Produto> listProdutos = getProdutosDasOPs(listOps);
		
		for (Produto produto : listProdutos) {
			for (RomaneioMedidora campo : medidora.getLayoutRomaneioMedidora()) {
				switch (campo.getCampoRomaneioMedidora()) {
				case PRODUTO:
					// The code is zero-padded to 18 and then space-padded to 20, so "123" becomes
					// fifteen zeros, "123" and two spaces.
					String cdProduto = StringUtils.leftPad(produto.getCdProduto(), 18, "0");
					fileContent
					.append(StringUtils.substring(StringUtils.rightPad("item", 20, " "), 0, 20)).append(",")
					.append(StringUtils.substring(StringUtils.rightPad(cdProduto, 20, " "), 0, 20)).append(",")
					.append(StringUtils.substring(StringUtils.rightPad(produto.getNmProduto(), 20, " "), 0, 20)).append(",")
					.append(buildString(20, BLANK_SPACE, BLANK_SPACE, BLANK_SPACE, BLANK_SPACE, BLANK_SPACE, BLANK_SPACE))
					.append(NEW_LINE_CHAR);
					break;
				case COR:
					DetalheCaracteristica cor = getDetalheCaracteristicaFromProduto(produto, CaracteristicaEnum.COR);
					// Products without a color detail get no cor record at all, rather than a
					// blank one.
					if (cor != null){
						fileContent
						.append(StringUtils.rightPad("cor", 20, BLANK_SPACE)).append(",")
						.append(StringUtils.substring(StringUtils.rightPad(StringUtils.leftPad(cor.getCdDetalheCaracteristica(), 10, "0"), 20, BLANK_SPACE), 0, 20)).append(",")
						.append(StringUtils.substring(StringUtils.rightPad(cor.getNmDetalheCaracteristica(), 20, BLANK_SPACE), 0, 20)).append(",")
						.append(buildString(20, BLANK_SPACE, BLANK_SPACE, BLANK_SPACE, BLANK_SPACE, BLANK_SPACE, BLANK_SPACE))
						.append(NEW_LINE_CHAR);
					}
					break;
				case CLASSE:
					DetalheCaracteristica classe = getDetalheCaracteristicaFromProduto(produto, CaracteristicaEnum.CLASSE);
					if (classe != null){
						fileContent
						.append(StringUtils.rightPad("classif", 20, BLANK_SPACE)).append(",")
						.append(StringUtils.substring(StringUtils.rightPad(StringUtils.leftPad(classe.getCdDetalheCaracteristica(), 10, "0"), 20, BLANK_SPACE), 0, 20)).append(",")
						.append(StringUtils.substring(StringUtils.rightPad(classe.getNmDetalheCaracteristica(), 20, BLANK_SPACE), 0, 20)).append(",")
						.append(buildString(20, BLANK_SPACE, BLANK_SPACE, BLANK_SPACE, BLANK_SPACE, BLANK_SPACE, BLANK_SPACE))
						.append(NEW_LINE_CHAR);
					}
					
					break;
				}
			}
		}
		
		return fileContent.toString();
	}

	private Set<Produto> getProdutosDasOPs(List<OrdemProducao> listOps) {
		Set<Produto> result = new HashSet<>();
		for (OrdemProducao ordemProducao : listOps) {
			result.add(ordemProducao.getProduto());
		}
		return result;
	}

	/**
	 * Writes one line per order: a 1-wide action field, then ten 40-wide fields, each followed by
	 * a comma, giving 2 + 10 × 41 = 412 characters before the CRLF.
	 */
	public String buildOpFile(List<OrdemProducao> ops, InserirExcluir inserirExcluir){
		StringBuffer fileContent = new StringBuffer();
		
		for (OrdemProducao ordemProducao : ops) {
			// Color comes from the order itself, while class comes from the order's product.
			DetalheCaracteristica cor = ordemProducao.getCor();
			DetalheCaracteristica classe = getDetalheCaracteristicaFromProduto(ordemProducao.getProduto(), CaracteristicaEnum.CLASSE);
			
			fileContent.append(buildString(1, inserirExcluir.getValue()));
			
			// The order number is zero-padded to 10 before the 40-wide padding, so 42 becomes
			// eight zeros, "42" and thirty spaces.
			String string = StringUtils.leftPad(ordemProducao.getNrOrdemProducao().toString(), 10, "0");
			fileContent
				.append(buildString(40, 
					string,
					ordemProducao.getProduto().getCdProduto(),
					ordemProducao.getProduto().getNmProduto(),
					cor == null ? BLANK_SPACE : cor.getCdDetalheCaracteristica(),
					cor == null ? BLANK_SPACE : cor.getNmDetalheCaracteristica(),
					classe == null ? BLANK_SPACE : classe.getCdDetalheCaracteristica(),
					classe == null ? BLANK_SPACE :classe.getNmDetalheCaracteristica(),
					ordemProducao.getCliente().getCdPessoa().toString(),
					ordemProducao.getCliente().getNmFantasia(),
					ordemProducao.getCliente().getCidade().getNmCidade()
				))
				.append(NEW_LINE_CHAR);
		}
		
		return fileContent.toString();
	}
	
	// Pads or truncates each value to a fixed width, each followed by a comma
	private String buildString(int size, String ... s) {
		// For example, a size of 5 with "ab" and "abcdefg" gives "ab   ," followed by "abcde,".
		StringBuffer result = new StringBuffer();
		for (String str : s) {
			result.append(StringUtils.substring(StringUtils.rightPad(str, size, BLANK_SPACE), 0, size)).append(",");
		}
		return result.toString();
	}
	
	/**
	 * Looks the detail up by the enum's characteristic id; callers treat a null result as the
	 * detail being absent.
	 */
	private DetalheCaracteristica getDetalheCaracteristicaFromProduto(Produto produto, CaracteristicaEnum caracteristicaEnum) {
		return produto.getDetalheCaracteristica(caracteristicaEnum.getIdCaracteristica());
	}
}
