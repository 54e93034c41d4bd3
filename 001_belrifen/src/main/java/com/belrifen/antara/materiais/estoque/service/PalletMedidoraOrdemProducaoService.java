/*
 * Finds a production order from its dash-separated text form, caching hits in the caller's buffer
 * under the full text. The text must split into exactly four parts: the first is parsed as the
 * order number, and the other three are passed to the DAO query as strings.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.annotation.Resource;

@AntaraService
public class PalletMedidoraOrdemProducaoService  {

	@Resource(name="ordemProducaoDAOImpl")
	protected OrdemProducaoDAO ordemProducaoDAO; 
	
	public OrdemProducao getOrdemProducaoByTxOrdemProducao(PalletMedidoraTransformerBuffer buffer, String txOrdemProducao) {
		
		if (buffer.getOrdensProducaoPorNumero().containsKey(txOrdemProducao)) {
			return buffer.getOrdensProducaoPorNumero().get(txOrdemProducao);
		}
		
		String[] parametrosConsulta = extrairParametros(txOrdemProducao);	
		// For example, "123-X-Y-Z" splits into ["123","X","Y","Z"] and is queried as 123, X, Y, Z.
		// "123-X-Y" has three parts and goes straight to the not-found exception, as does null
		// text.
		if (parametrosConsulta != null && parametrosConsulta.length == 4) {
		
			try {
				// A non-numeric first part throws NumberFormatException, which the catch below
				// handles like any other failure.
				Integer nrOrdemProducao = new Integer(parametrosConsulta[0]);
				OrdemProducao ordemProducao = ordemProducaoDAO.getOrdemProducaoByTxArquivoBlueWare(
						nrOrdemProducao, parametrosConsulta[1], parametrosConsulta[2], parametrosConsulta[3]);
				
				if (ordemProducao != null) {
					buffer.getOrdensProducaoPorNumero().put(txOrdemProducao, ordemProducao);
					return ordemProducao;
				}
			} catch (Exception e) {
				// any failure falls through to the not-found exception below
			}
		}
		
		throw new AntaraException(DefaultMessages.formatMessage(
				DefaultMessages.get("NAO_ENCONTRADA_ORDEM_DE_PRODUCAO_X"), 
				new String[] {txOrdemProducao != null? txOrdemProducao : "null"}));	
	}
	
	public String[] extrairParametros(String txOrdemProducao) {
		if (txOrdemProducao == null) {
			return null;
		}
		
		// Splitting uses a Scanner with "-" as the delimiter, so the array holds one entry per
		// token.
		Scanner scanner = new Scanner(txOrdemProducao);
		scanner.useDelimiter("-");
		List<String> result = new ArrayList<String>();
		while (scanner.hasNext()) {
			result.add(scanner.next());
		}
		
		return result.toArray(new String[] {});
	}	
	
}
