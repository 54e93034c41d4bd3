/*
 * Produces five fixed template texts for invoice item descriptions, each built from ${name}
 * placeholders and $if, $ifNull and $notNull blocks whose parts are split by semicolons. The
 * builder only assembles text; filling the placeholders and evaluating the blocks is left to
 * whatever consumes the returned string. No state is shared beyond the line separator, so the
 * methods can be called in any order.
 */
package com.belrifen.antara.venda.faturamento.template;

public class TextoItemNotaTemplateModelosBuilder {
	
	/**
	 * Read from the line.separator system property when the builder is created, so the texts end
	 * their lines with \r\n on Windows and \n elsewhere.
	 */
	String breakLine=System.getProperty("line.separator");
	
	
	public String buildModelo01(){
		
		StringBuilder builder = new StringBuilder();
		
		builder.append("$if{  ${possuiBeneficiamento} ;${getNrNotaDevolucaoParcialTotalSaldo} (${getQtItemGer}").append(breakLine);
		builder.append(" ${getCdUnidadeMedGerItemNota}) ${getPessoaProcedenciaFormatted};${getNmProdutoItemNota}").append(breakLine);
		builder.append(" ${getNmArtigo} ${getNmCor} ( ${getQtItemGer} ${getCdUnidadeMedGerItemNota}) ${getTodosNrsPedidos}").append(breakLine);
		builder.append(" ${getTodosNrPedidosClientes}  ${getTxModeloCliente} }").append(breakLine);
		
		return builder.toString();
	}
	
	/**
	 * The second line gets no trailing separator, so this text ends right after the formatted
	 * orders placeholder.
	 */
	public String buildModelo02(){
		StringBuilder builder = new StringBuilder();
		
		builder.append("${getNmProdutoItemNota} (${getQtItemGer} ${getCdUnidadeMedItemNota})").append(breakLine);
		builder.append("${getTodosPedidosFormatados}");
		
		return builder.toString();
	}


	/**
	 * Nests an $if on the export CFOP flag inside the processing branch; the final "} }" closes
	 * both blocks, so any line added in between must keep that pairing intact.
	 */
	public String buildModelo03(){
		StringBuilder builder = new StringBuilder();
		
		builder.append("$if{ ${possuiBeneficiamento} ;").append(breakLine);
		builder.append("${getNmProdutoBeneficiamento} ${getNrNotaDevolucaoParcialTotalSaldo} (${getQtItemGer}  ${getCdUnidadeMedGerItemNota})  ${getPessoaProcedenciaFormatted}").append(breakLine);
		builder.append(";${getNmArtigo} ${getNmAnimalBase}").append(breakLine);
		builder.append("$if{ ${isCfopExportacao} ").append(breakLine);
		builder.append("; CURT. AO CROMO, UMIDO, PLENA FLOR, INTEIRO, C/SUPERFICIE SUP. A 2,6 M2,").append(breakLine);
		builder.append("${getTodasEspessurasOpVolume} ").append(breakLine);
		builder.append("$notNull{ ${getNmClasse} ; SELECAO ${getNmClasse}}").append(breakLine);
		builder.append("; ${getTodasEspessurasOpVolume}  ${getNmClasse}").append(breakLine);
		builder.append("} }");

		
		return builder.toString();
	}
	
	public String buildModelo04(){
		StringBuilder builder = new StringBuilder();

		
		builder.append("${getNmProdutoItemNota} (${getQtItemGer} ${getCdUnidadeMedItemNota}) ${getTodosPedidosFormatados}").append(breakLine);
		builder.append("$if{ ${possuiBeneficiamento} ;  S/ NOTA FISCAL N. ${getNrNotaFiscalBeneficiamento} DE ${getDtBeneficiamento} ${getPessoaProcedenciaFormatted} }").append(breakLine);
		
		return builder.toString();
	}
	
	/**
	 * Four $if blocks, keyed by flags for both production-order links and order movements, only
	 * links, only movements, or neither, each choose which description and which reference numbers
	 * to print.
	 */
	public String buildModelo05(){
		StringBuilder builder = new StringBuilder();

		builder.append("$if{ ${existeNotasOpsMovimentosPedidos} ;").append(breakLine);
		builder.append("$ifNull{${getArtigoCorQuantidadeUnidItemNotaOp} ; ${getArtigoCorQuatidadeUnidItem}; ${getArtigoCorQuantidadeUnidItemNotaOp} }").append(breakLine);
		builder.append("$notNull{ ${getCdUnidadeMedItemNota} ; (${getCdUnidadeMedGerItemNota}) }").append(breakLine);
		builder.append("${getTodosNrOrdemProducao}").append(breakLine);
		builder.append("${getTodosNrPedidosClientes}").append(breakLine);
		builder.append("}").append(breakLine);
		builder.append("$if{ ${existeApenasNotasOps} ; ${getArtigoCorQuantidadeUnidItemNotaOp} (${getCdUnidadeMedGerItemNota})").append(breakLine);
		builder.append("${getTodosNrOrdemProducao} }").append(breakLine);
		builder.append("$if{ ${existeApenasMovimentosPedidos} ; ${getArtigoCorQuatidadeUnidItem} (${getCdUnidadeMedGerItemNota})").append(breakLine);
		builder.append("${getTodosNrPedidosClientes}}").append(breakLine);
		builder.append("$if{ ${naoExisteMovimentosPedidosEOps} ; ${getNmProdutoItemNota} }").append(breakLine);
		
		return builder.toString();
	}		

}
