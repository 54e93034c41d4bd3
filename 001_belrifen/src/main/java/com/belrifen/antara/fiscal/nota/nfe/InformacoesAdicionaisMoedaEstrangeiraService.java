/*
 * Produces a text fragment describing the foreign currency found in the nota's orders, meant for
 * appending to observation text. The DAO returns the converted value with its economic index. When
 * nothing is found, the result is an empty string.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.dao.InformacoesAdicionaisMoedaEstrangeiraDAO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.business.annotation.AntaraService;

import java.util.Locale;

import javax.annotation.Resource;

@AntaraService
public class InformacoesAdicionaisMoedaEstrangeiraService {

	@Resource
	public InformacoesAdicionaisMoedaEstrangeiraDAO informacoesAdicionaisMoedaEstrangeiraDAO;
	
	public String getTextoGeralMoedaEstrangeira(NotaFiscal notaFiscal){
		StringBuilder texto = new StringBuilder();
		
		ValorIndiceConvertido valorMoedaEstrangeira = informacoesAdicionaisMoedaEstrangeiraDAO.pesquisaMoedaEstrangeiraNosPedidos(notaFiscal);
		
		if (valorMoedaEstrangeira != null) {
            IndiceEconomico indiceEconomico = valorMoedaEstrangeira.getIndiceEconomico();

            // Locale.GERMAN uses a dot for thousands and a comma for decimals. A rate of 5.1234
            // and a total of 12345.6 give "\n Taxa do X = 5,1234 - Total em Y = 12.345,60", which
            // always starts on a new line.
            texto.append(String.format(Locale.GERMAN, "\n Taxa do %s ", indiceEconomico.getNmIndiceEconomico()));
            texto.append(String.format(Locale.GERMAN, "= %1$,.4f ", valorMoedaEstrangeira.getVlIndiceEconomico()));
            texto.append(String.format(Locale.GERMAN, "- Total em %s ", indiceEconomico.getNmSiglaIndiceEconomico()));
            texto.append(String.format(Locale.GERMAN, "= %1$,.2f", valorMoedaEstrangeira.getValor()));
		}

		return texto.toString();
	}

}
