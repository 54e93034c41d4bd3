/*
 * Turns CFOP totals into GIA text. A header record holds the company's CNPJ, state registration,
 * reference month, GIA type and prior-period credit balance. One detail per CFOP row hangs under
 * the header, and interstate rows attach under CFOP details in the 2000–2999 or 6000–6999 ranges.
 * geraGIA prepares the inputs and calls builder, which fills a RegistroMestre; geraGIA then
 * returns that record's toGIA output.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA;

import com.belrifen.antara.fiscal.escritafiscal.GIA.registros.CabecalhoDocumentoFiscal;
import com.belrifen.antara.fiscal.escritafiscal.GIA.registros.DetalhesCFOPs;
import com.belrifen.antara.fiscal.escritafiscal.GIA.registros.DetalhesInterestaduais;
import com.belrifen.antara.fiscal.escritafiscal.GIA.registros.RegistroMestre;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;

import java.util.Iterator;
import java.util.List;

public class GIABuilder {

	public String geraGIA(List<Apuracao> apuracoes, ValorApuracao valorApuracao, GIAFilter giaFilter, List<Apuracao> apuracoesCFOPEstado) {

		for (Iterator<Apuracao> iterator = apuracoesCFOPEstado.iterator(); iterator.hasNext();) {
			Apuracao apuracao = iterator.next();
			if(Integer.parseInt(apuracao.getCfop()) > 1999 && Integer.parseInt(apuracao.getCfop()) < 3000 || Integer.parseInt(apuracao.getCfop()) > 5999 && Integer.parseInt(apuracao.getCfop()) < 7000){
			}else{
				apuracoesCFOPEstado.remove(iterator);
			}
		}

		RegistroMestre registroMestre = new RegistroMestre();
		builder(apuracoes, giaFilter, registroMestre, valorApuracao, apuracoesCFOPEstado);

		return registroMestre.toGIA();
	}

	private void builder(List<Apuracao> apuracoesCFOP, GIAFilter giaFilter, RegistroMestre registroMestre, ValorApuracao valorApuracao, List<Apuracao> apuracoesCFOPEstado) {

		CabecalhoDocumentoFiscal cabecalho = new CabecalhoDocumentoFiscal();
		cabecalho.setCnpj(giaFilter.getEmpresa().getNrCnpjCpf());
		cabecalho.setInscricaoEstadual(giaFilter.getNrInscricaoEstadual());
		// The reference is the year of dtEmissaoDe followed by a two-digit month: month 3 is
		// padded to 03, and month 11 is used as is. dtEmissaoAte plays no part here.
		cabecalho.setReferencia(giaFilter.getDtEmissaoDe().getYear() + "" + (giaFilter.getDtEmissaoDe().getMonthOfYear() < 10 ? "0" + giaFilter.getDtEmissaoDe().getMonthOfYear() : giaFilter.getDtEmissaoDe().getMonthOfYear()));
		// Calling equals on the literal keeps a null dmTipoGia from throwing. "51" gives type 02,
		// and any other value, null included, gives 01.
		cabecalho.setTipoGIA("51".equals(giaFilter.getDmTipoGia()) ? "02" : "01");
		cabecalho.setSaldoCredPeriodoAnt(valorApuracao.getVlApuracao());
		registroMestre.add(cabecalho);
		DetalhesCFOPs detalheCFOP = new DetalhesCFOPs();

		// Details are added in the order of apuracoesCFOP, which GIAService sorts by CFOP string
		// before calling.
		for (Apuracao apuracao : apuracoesCFOP) {
			detalheCFOP = new DetalhesCFOPs();
			detalheCFOP.setBaseCalculo(apuracao.getValorBase());
			detalheCFOP.setCfop(apuracao.getCfop());
			detalheCFOP.setImposto(apuracao.getValor());
			detalheCFOP.setIsentasNaoTributadas(apuracao.getValorBaseIsentas());
			detalheCFOP.setOutras(apuracao.getOutras());
			detalheCFOP.setOutrosImpostos(apuracao.getOutrosImpostos());
			detalheCFOP.setValorContabil(apuracao.getValorContabil());
			cabecalho.add(detalheCFOP);

			// Integer.parseInt throws NumberFormatException on a non-numeric CFOP. Only codes from
			// 2000 to 2999 or 6000 to 6999 get interstate details, so 6102 qualifies and 5102 does
			// not.
			if(Integer.parseInt(detalheCFOP.getCfop()) > 1999 && Integer.parseInt(detalheCFOP.getCfop()) < 3000 || Integer.parseInt(detalheCFOP.getCfop()) > 5999 && Integer.parseInt(detalheCFOP.getCfop()) < 7000){
				// Every state row with the same CFOP string becomes one DetalhesInterestaduais, so
				// a CFOP sold to three states gets three children. The whole state list is scanned
				// again for each qualifying CFOP.
				for (Apuracao apuracaoInterestadual : apuracoesCFOPEstado) {
					if(detalheCFOP.getCfop().equals(apuracaoInterestadual.getCfop())){
						DetalhesInterestaduais detalhe = new DetalhesInterestaduais();

						detalhe.setBaseCalculo1(apuracaoInterestadual.getValorBase());
						detalhe.setImposto(apuracaoInterestadual.getValor());
						detalhe.setOutras(apuracaoInterestadual.getOutras());
						detalhe.setUf(apuracaoInterestadual.getCdUf());
						detalhe.setValorContabil1(apuracaoInterestadual.getValorContabil());
						detalheCFOP.add(detalhe);
					}
				}
			}
		}
	}
}
