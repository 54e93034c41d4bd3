/*
 * Builds the GIA/RS text file for one period as a single string of CRLF-terminated fixed-width
 * lines: one principal record followed by observation, contributor and annex lines. geraGIARS
 * seeds a RegistroPrincipal with balances from the apuração value map. Each annex generator then
 * filters the CFOP apurações, or asks GIADao for transfers, writes its lines, and adds credits,
 * debits and line counts into that same RegistroPrincipal. The principal record reads those
 * totals, so it is built last in its own buffer and the annex buffer is appended after it. The
 * sequencia field numbers every annex line, so one instance must not run two generations at the
 * same time.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.RS;

import com.belrifen.antara.fiscal.escritafiscal.GIA.GIAFilter;
import com.belrifen.antara.fiscal.escritafiscal.GIA.dao.GIADao;
import com.belrifen.antara.fiscal.escritafiscal.GIA.registros.GIARSRegistroAnexoII;
import com.belrifen.antara.fiscal.escritafiscal.GIA.registros.GIARSRegistroAnexoVI;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GIARSBuilder {
	/**
	 * Data source for the Annex II and VI transfer lists. Both generators query it on every
	 * geraGIARS run, even when there are no CFOP apurações, so inject must be called before
	 * geraGIARS.
	 */
	private GIADao gIADao;
	private CodigoAnexosGIARS codigosParaAnexosGIARS;
	/**
	 * Line sequence counter shared by all generators through cabecalho. geraGIARS resets it to 1
	 * and cabecalho pre-increments it, so the first annex line carries 0002 and the principal
	 * record, which hard-codes 0001, keeps the first number.
	 */
	Integer sequencia;
	
	public GIARSBuilder inject(GIADao gIADao) {
		this.gIADao = gIADao;
		return this;
	}
	
	public GIARSBuilder with(CodigoAnexosGIARS codigosParaAnexosGIARS) {
		this.codigosParaAnexosGIARS = codigosParaAnexosGIARS;
		return this;
	}
	
	/**
	 * The call order fixes both the line order in the file and the order in which totals
	 * accumulate in rp. The observation, contributor and annex lines go to giaAnexos in the order
	 * called, and the principal is rendered only after every annex has updated rp.
	 */
	public String geraGIARS(List<Apuracao> apuracoesCFOP, Map<Integer, ValorApuracao> valoresApuracoesMap, GIAFilter giaFilter, List<Apuracao> apuracoesCFOPEstado) {
		sequencia = new Integer(1);
		RegistroPrincipal rp = new RegistroPrincipal();
		StringBuilder giaPrincipal = new StringBuilder();	
		StringBuilder giaAnexos = new StringBuilder();
		// Must run before the annexes: Annex VI adds its transfers onto the transfer debit
		// preloaded here from key 28, and later generators never reset these fields.
		setValoresDefaultRegistroPrincipal(rp, apuracoesCFOP, valoresApuracoesMap);
		geraRegistroObservacao(giaAnexos, giaFilter, valoresApuracoesMap, rp);
		geraRegistroContribuinte(giaAnexos, giaFilter, rp);
		geraRegistroAnexoI(giaAnexos, giaFilter, apuracoesCFOP, rp);
		geraRegistroAnexoIc(giaAnexos, giaFilter, apuracoesCFOP, rp);
		geraRegistroAnexoII(giaAnexos, giaFilter, apuracoesCFOP, rp);
		geraRegistroAnexoV(giaAnexos, giaFilter, apuracoesCFOP, rp);
		geraRegistroAnexoVa(giaAnexos, giaFilter, apuracoesCFOP, rp);
		geraRegistroAnexoVb(giaAnexos, giaFilter, apuracoesCFOP, rp);
		geraRegistroAnexoVc(giaAnexos, giaFilter, apuracoesCFOP, rp);
		geraRegistroAnexoVI(giaAnexos, giaFilter, apuracoesCFOP, rp);
		// Runs after all annex generators because it prints the credit and debit totals and the
		// Annex I, II, V and VI line counts that they stored in rp.
		geraRegistroPrincipal(giaPrincipal, giaFilter, rp);		
		// The principal record heads the returned text even though it was built last. Appending
		// the annex buffer restores the expected order.
		giaPrincipal.append(giaAnexos);
		return giaPrincipal.toString();
	}
	
	/**
	 * Writes Annex IC lines for apurações whose nature code has an IC code, up to 10 per physical
	 * line. Each entry is the CFOP, the IC code, base + exempt + other values at width 13, and 60
	 * blanks. Unlike Annexes I, II, V and VI, it stores no line count in rp.
	 */
	private void geraRegistroAnexoIc(StringBuilder gia, GIAFilter giaFilter, List<Apuracao> apuracoesCFOP, RegistroPrincipal rp) {
		List<Apuracao> saidas = new ArrayList<Apuracao>();
		Integer numeroMaximoDeRegistrosNaLinha = new Integer(10);
		Integer numeroRegistros = new Integer(0);
		Boolean geraCabecalho = new Boolean(true);
		for(Apuracao apuracao : apuracoesCFOP) {
			 if(codigosParaAnexosGIARS.hasCdAnexoIC(apuracao.getCdNaturezaOperacao())) {
				saidas.add(apuracao);
			}
		}
		numeroRegistros = saidas.size();
		Iterator<Apuracao> iterator = saidas.iterator();
		while (iterator.hasNext()) {
			Apuracao saida = iterator.next();
			if(geraCabecalho) {
				cabecalho(gia, giaFilter);
				gia.append("X01C");
				// Header count is min(remaining records, 10). For 23 records the three lines
				// announce 10, 10 and 3 entries, because numeroRegistros is decremented once per
				// record written.
				gia.append(intToString(calculaNumeroRegistrosNaLinha(numeroRegistros, numeroMaximoDeRegistrosNaLinha), 2));
			}
			gia.append(StrUtil.lpad(saida.getCfop().toString(),4," "));
			gia.append(codigosParaAnexosGIARS.getCdAnexoIC(saida.getCdNaturezaOperacao()));
			Double value = saida.getValorBase() + saida.getValorBaseIsentas() + saida.getOutras();
			gia.append(valueToString(value,13));
			gia.append(StrUtil.lpad("",60," "));
			// numeroRegistros - 1 makes the position handed to pulaLinha 1-based, so a line breaks
			// after the 10th, 20th and later records. The next record then starts a new header.
			if(pulaLinha(saidas.size(), (numeroRegistros-1), numeroMaximoDeRegistrosNaLinha)){
				gia.append("\r\n");
				geraCabecalho = true;
			}else{
				geraCabecalho = false;
			}
			numeroRegistros--;
		}
		// The last line of an annex usually ends without a break from pulaLinha, so one CRLF is
		// added here. If the record count is an exact multiple of the line maximum, pulaLinha
		// already broke the line and no CRLF is added.
		if(CollectionsUtil.isNotEmpty(saidas) && saidas.size() % numeroMaximoDeRegistrosNaLinha != 0) {
			gia.append("\r\n");
		}
	}
	
	/**
	 * Fills the fields that come from the apuração value map rather than from annex lines. A
	 * missing key yields 0.0 through getValorApuracaoByCdTextoApuracao.
	 */
	private void setValoresDefaultRegistroPrincipal(RegistroPrincipal rp, List<Apuracao> apuracoesCFOP, Map<Integer, ValorApuracao> valoresApuracoesMap) {
		rp.setVlSaldoCredorPeriodoAnterior(getValorApuracaoByCdTextoApuracao(11, valoresApuracoesMap));
		rp.setVlDebitoTransferencia(getValorApuracaoByCdTextoApuracao(28, valoresApuracoesMap));
		rp.setVlTotalFaturamento(getTotalFaturamento(apuracoesCFOP));
		rp.setVlSaldoCredorTransportarMesSeguinte(getValorApuracaoByCdTextoApuracao(29, valoresApuracoesMap));
	}
	
	/**
	 * Sums the accounting value of every apuração isSaida accepts, using the same CFOP ranges as
	 * Annex V. An empty list gives 0.0.
	 */
	private Double getTotalFaturamento(List<Apuracao> apuracoesCFOP) {
		Double result = 0.0d;
		for(Apuracao apuracao : apuracoesCFOP) {
			if(isSaida(apuracao)) {
				result = DecimalUtil.somar(2, result, apuracao.getValorContabil());
			}
		}
		return result;
	}
	
	/**
	 * Writes the prefix that starts every annex line: four asterisks, "08", start day, end day,
	 * end month and four-digit year, the 10-digit zero-padded state registration, then the 4-digit
	 * sequence. It increments sequencia first, so each call yields a new number.
	 */
	private void cabecalho(StringBuilder gia, GIAFilter giaFilter) {
		sequencia++;
		gia.append(StrUtil.lpad("", 4, "*"))
	       .append("08")
	       .append(intToString(giaFilter.getDtEmissaoDe().getDayOfMonth(), 2))
	       .append(intToString(giaFilter.getDtEmissaoAte().getDayOfMonth(), 2))
	       .append(intToString(giaFilter.getDtEmissaoAte().getMonthOfYear(), 2))
	       .append(intToString(giaFilter.getDtEmissaoAte().getYear(), 4))
	       .append(StrUtil.lpad(giaFilter.getEmpresa().getNrInscricaoEstadual(), 10, "0"))
	       .append(intToString(sequencia,4));	
	}
	
	/**
	 * Splits the observation text into 80-character records, up to 50 per OBS line. Nothing at all
	 * is written when the text is null or empty.
	 */
	private void geraRegistroObservacao(StringBuilder gia, GIAFilter giaFilter, Map<Integer, ValorApuracao> valoresApuracoesMap, RegistroPrincipal rp) {
		// A missing entry under key 11 leaves no observation text. The same key supplies the
		// previous-period credit balance in
		// setValoresDefaultRegistroPrincipal.
		ValorApuracao valorApuracao = valoresApuracoesMap.get(11);		
		String txObservacao = valorApuracao != null ? valorApuracao.getNmTextoApuracao() : null;
		List<String> observacoes = new ArrayList<String>();
		Integer numeroMaximoDeRegistrosNaLinha = new Integer(50);
		Integer numeroRegistros = new Integer(0);
		Boolean geraCabecalho = new Boolean(true);
		if(txObservacao != null && txObservacao.length() > 0 && !"".equals(txObservacao)){ 
			int tam = 80;
			int div = txObservacao.length() / tam;
			int mod = txObservacao.length() % tam; 
			for(int i = 0; i < div; i ++){
				if(i == 0) {
					// For i == 0, substring(i, tam) equals substring(0, 80), the same range the
					// general branch would give.
					observacoes.add(StrUtil.rpad(txObservacao.substring(i,tam),80," "));
				}else {
					observacoes.add(StrUtil.rpad(txObservacao.substring(i*tam, (i+1)*tam),80," "));
				}
			}
			if(mod > 0) {
				observacoes.add(StrUtil.rpad(txObservacao.substring(div*tam),80," "));
			}
		}		
		numeroRegistros = observacoes.size();
		for(String obs : observacoes) {
			if(geraCabecalho) {
				cabecalho(gia, giaFilter);
				gia.append("OBS ");
				// This passes the plain count, as the other annexes do.
				gia.append(intToString(calculaNumeroRegistrosNaLinha(numeroRegistros, numeroMaximoDeRegistrosNaLinha), 2));
			}
			gia.append(obs);
			if(pulaLinha(observacoes.size(), (numeroRegistros-1), numeroMaximoDeRegistrosNaLinha)){
				gia.append("\r\n");
				geraCabecalho = true;
			}else{
				geraCabecalho = false;
			}
			numeroRegistros--;
		}
		if(CollectionsUtil.isNotEmpty(observacoes) && observacoes.size() % numeroMaximoDeRegistrosNaLinha != 0) {
			gia.append("\r\n");
		}
	}
	
	
	
	/**
	 * Writes the single contributor line: the CNPJ/CPF zero-padded to 14, the company name
	 * space-padded to 50, the 3-digit area code, the phone cleaned to 9 characters, the
	 * one-character complete-delivery flag, and the 6-character delivery code. A null or empty
	 * delivery code becomes "000000" through validaStr.
	 */
	private void geraRegistroContribuinte(StringBuilder gia, GIAFilter giaFilter, RegistroPrincipal rp) {
		cabecalho(gia, giaFilter);
		gia.append("XDC ");
		gia.append(StrUtil.lpad(giaFilter.getEmpresa().getNrCnpjCpf(), 14, "0"));
		gia.append(StrUtil.rpad(giaFilter.getEmpresa().getNmRazaoSocial(), 50, " "));
		gia.append(intToString(giaFilter.getEmpresa().getCidade().getDddCidade(), 3));
		gia.append(validaFone(giaFilter.getEmpresa().getNrTelefone(),9,"0"));
		gia.append(validaStr(giaFilter.getDmEntregaCompleta().getValue().toString(),1," "));
		gia.append(validaStr(giaFilter.getCdEntregaGIA(),6,"0"));
		gia.append("\r\n");
	}	
	
	private void geraRegistroAnexoI(StringBuilder gia, GIAFilter giaFilter, List<Apuracao> apuracoesCFOP, RegistroPrincipal rp) {
		List<Apuracao> entradas = new ArrayList<Apuracao>();
		Integer numeroMaximoDeRegistrosNaLinha = new Integer(10);
		Integer numeroRegistros = new Integer(0);
		Boolean geraCabecalho = new Boolean(true);
		for(Apuracao apuracao : apuracoesCFOP) {
			// Accepted ranges are 1000–1149, 1201–2149, 2201–3149 and 3201–3999; for example
			// 1150–1200 and 2150–2200 are excluded. The bounds mirror the outgoing ranges in
			// isSaida, one thousand lower.
			if(	(Integer.parseInt(apuracao.getCfop()) > 999 && Integer.parseInt(apuracao.getCfop()) < 1150) ||
				(Integer.parseInt(apuracao.getCfop()) > 1200 && Integer.parseInt(apuracao.getCfop()) < 2150) ||
				(Integer.parseInt(apuracao.getCfop()) > 2200 && Integer.parseInt(apuracao.getCfop()) < 3150) ||
				(Integer.parseInt(apuracao.getCfop()) > 3200 && Integer.parseInt(apuracao.getCfop()) < 4000)) {
				entradas.add(apuracao);
			}
		}
		numeroRegistros = entradas.size();
		// Stores the entry count, not the number of physical lines: 23 entries are stored as "023"
		// even though they take three lines.
		rp.setQtLinhasAnexoI(intToString(entradas.size(), 3));
		for(Apuracao entrada : entradas) {
			if(geraCabecalho) {
				cabecalho(gia, giaFilter);
				gia.append("X01 ");
				gia.append(intToString(calculaNumeroRegistrosNaLinha(numeroRegistros, numeroMaximoDeRegistrosNaLinha), 2));
			}
			gia.append(StrUtil.lpad(entrada.getCfop(),4," "));
			gia.append(valueToString(entrada.getValorContabil(),13));
			gia.append(valueToString(entrada.getValorBase(),13));
			gia.append(valueToString(entrada.getValor(),13));
			gia.append(valueToString(entrada.getValorBaseIsentas(),13));
			gia.append(valueToString(entrada.getOutras(),13));			
			// The 16-wide column carries base + exempt + other only when the nature code also has
			// an Annex IC code. Otherwise it is zero, which valueToString renders as sixteen
			// zeros.
			if(codigosParaAnexosGIARS.hasCdAnexoIC(entrada.getCdNaturezaOperacao())) {
				Double value = entrada.getValorBase() + entrada.getValorBaseIsentas() + entrada.getOutras(); 
				gia.append(valueToString(value, 16));
			}else {
				gia.append(valueToString(0d, 16));
			}
			// CFOPs from 1000 to 2999 add to the non-import credit. The remaining Annex I CFOPs,
			// 3201–3999, add to the import credit. Every entry also adds to the total credits
			// below.
			if(Integer.parseInt(entrada.getCfop()) > 999 && Integer.parseInt(entrada.getCfop()) < 3000) {
				rp.setVlCreditoEntradasExcetoImportacao(DecimalUtil.somar(rp.getVlCreditoEntradasExcetoImportacao(), entrada.getValor(), 2));
			}else {
				rp.setVlCreditoImportacao(DecimalUtil.somar(rp.getVlCreditoImportacao(), entrada.getValor(), 2));
			}
			rp.setVlTotalCreditos(DecimalUtil.somar(rp.getVlTotalCreditos(), entrada.getValor(), 2));
			if(pulaLinha(entradas.size(), (numeroRegistros-1), numeroMaximoDeRegistrosNaLinha)){
				gia.append("\r\n");
				geraCabecalho = true;
			}else{
				geraCabecalho = false;
			}
			numeroRegistros--;
		}
		if(CollectionsUtil.isNotEmpty(entradas) && entradas.size() % numeroMaximoDeRegistrosNaLinha != 0) {
			gia.append("\r\n");
		}
	}
	
	/**
	 * Writes Annex II from the transfer list returned by GIADao, up to 32 entries per line. Each
	 * entry is the 10-digit registration, the 3-digit description code and the ICMS amount at
	 * width 13.
	 */
	private void geraRegistroAnexoII(StringBuilder gia, GIAFilter giaFilter, List<Apuracao> apuracoesCFOP, RegistroPrincipal rp) {
		Integer numeroMaximoDeRegistrosNaLinha = new Integer(32);
		Integer numeroRegistros = new Integer(0);
		Boolean geraCabecalho = new Boolean(true);		
		List<GIARSRegistroAnexoII> transferencias = gIADao.getDadosParaRegistroAnexoII(giaFilter);
		numeroRegistros = transferencias.size();
		// The count is taken before the loop, so an empty DAO result stores "000" and writes no
		// Annex II line.
		rp.setQtLinhasAnexoII(intToString(transferencias.size(), 3));
		for(GIARSRegistroAnexoII transferencia : transferencias) {
			if(geraCabecalho) {
				cabecalho(gia, giaFilter);
				gia.append("X02 ");
				gia.append(intToString(calculaNumeroRegistrosNaLinha(numeroRegistros, numeroMaximoDeRegistrosNaLinha), 2));
			}
			gia.append(StrUtil.lpad(transferencia.getNrInscricaoEstadual(),10,"0"));
			gia.append(StrUtil.lpad(transferencia.getCdDescricaoTransferencia(),3,"0"));
			gia.append(valueToString(transferencia.getVlTransferenciaIcms(),13));
			// Annex II transfers add to both the transfer credit and the total credits. Annex VI
			// transfers add to both the transfer debit and the total debits.
			rp.setVlCreditoTransferencia(DecimalUtil.somar(rp.getVlCreditoTransferencia(), transferencia.getVlTransferenciaIcms(), 2));
			rp.setVlTotalCreditos(DecimalUtil.somar(rp.getVlTotalCreditos(), transferencia.getVlTransferenciaIcms(), 2));
			if(pulaLinha(transferencias.size(), (numeroRegistros-1), numeroMaximoDeRegistrosNaLinha)){
				gia.append("\r\n");
				geraCabecalho = true;
			}else{
				geraCabecalho = false;
			}
			numeroRegistros--;
		}
		if(CollectionsUtil.isNotEmpty(transferencias) && transferencias.size() % numeroMaximoDeRegistrosNaLinha != 0) {
			gia.append("\r\n");
		}
	}
	
	/**
	 * Writes a header, the X03 tag and an immediate CRLF, with no entries and no line count in rp.
	 * The same applies to the X03A, X04, X07, X07A, X07B, X08, X09, X10, X14, X15 and X16
	 * generators below.
	 */
	private void geraRegistroAnexoIII(StringBuilder gia, GIAFilter giaFilter, RegistroPrincipal rp) {
		cabecalho(gia, giaFilter);
		gia.append("X03 ");
		gia.append("\r\n");
	}
	
	/**
	 * Header with the X03A tag and no entries.
	 */
	private void geraRegistroAnexoIIIa(StringBuilder gia, GIAFilter giaFilter, RegistroPrincipal rp) {
		cabecalho(gia, giaFilter);
		gia.append("X03A");
		gia.append("\r\n");
	}
	
	/**
	 * Header with the X04 tag and no entries.
	 */
	private void geraRegistroAnexoIV(StringBuilder gia, GIAFilter giaFilter, RegistroPrincipal rp) {
		cabecalho(gia, giaFilter);
		gia.append("X04 ");
		gia.append("\r\n");
	}
	
	/**
	 * Writes Annex V for every apuração isSaida accepts, up to 10 per line, with the same six
	 * value columns as Annex I. Each entry's ICMS value is added to both the outgoing debit and
	 * the total debits.
	 */
	private void geraRegistroAnexoV(StringBuilder gia, GIAFilter giaFilter, List<Apuracao> apuracoesCFOP, RegistroPrincipal rp) {
		List<Apuracao> saidas = new ArrayList<Apuracao>();
		Integer numeroMaximoDeRegistrosNaLinha = new Integer(10);
		Integer numeroRegistros = new Integer(0);
		Boolean geraCabecalho = new Boolean(true);
		for(Apuracao apuracao : apuracoesCFOP) {
			if(isSaida(apuracao)) {
				saidas.add(apuracao);
			}
		}
		numeroRegistros = saidas.size();
		rp.setQtLinhasAnexoV(intToString(saidas.size(), 3));
		Iterator<Apuracao> iterator = saidas.iterator();
		while (iterator.hasNext()) {
			Apuracao saida = iterator.next();
			if(geraCabecalho) {
				cabecalho(gia, giaFilter);
				gia.append("X05 ");
				gia.append(intToString(calculaNumeroRegistrosNaLinha(numeroRegistros, numeroMaximoDeRegistrosNaLinha), 2));
			}
			gia.append(StrUtil.lpad(saida.getCfop(),4," "));
			gia.append(valueToString(saida.getValorContabil(),13));
			gia.append(valueToString(saida.getValorBase(),13));
			gia.append(valueToString(saida.getValor(),13));
			gia.append(valueToString(saida.getValorBaseIsentas(),13));
			gia.append(valueToString(saida.getOutras(),13));
			if(codigosParaAnexosGIARS.hasCdAnexoVC(saida.getCdNaturezaOperacao())) {
				Double value = saida.getValorBase() + saida.getValorBaseIsentas() + saida.getOutras(); 
				gia.append(valueToString(value, 16));
			}else {
				gia.append(valueToString(0d, 16));
			}
			rp.setVlDebitoSaidas(DecimalUtil.somar(rp.getVlDebitoSaidas(), saida.getValor(), 2));
			rp.setVlTotalDebitos(DecimalUtil.somar(rp.getVlTotalDebitos(), saida.getValor(), 2));
			if(pulaLinha(saidas.size(), (numeroRegistros-1), numeroMaximoDeRegistrosNaLinha)){
				gia.append("\r\n");
				geraCabecalho = true;
			}else{
				geraCabecalho = false;
			}
			numeroRegistros--;
		}
		if(CollectionsUtil.isNotEmpty(saidas) && saidas.size() % numeroMaximoDeRegistrosNaLinha != 0) {
			gia.append("\r\n");
		}
	}
	
	/**
	 * Writes Annex VA for outgoing apurações that have a positive exempt base and a VA code, up to
	 * 42 per line. Each entry is the CFOP, the VA code and the exempt base. No line count is
	 * stored in rp.
	 */
	private void geraRegistroAnexoVa(StringBuilder gia, GIAFilter giaFilter, List<Apuracao> apuracoesCFOP, RegistroPrincipal rp) {
		List<Apuracao> saidasIsentas = new ArrayList<Apuracao>();
		Integer numeroMaximoDeRegistrosNaLinha = new Integer(42);
		Integer numeroRegistros = new Integer(0);
		Boolean geraCabecalho = new Boolean(true);
		for(Apuracao apuracao : apuracoesCFOP) {
			 // All three conditions must hold. An outgoing CFOP with a zero exempt base is skipped
			 // even when its nature code has a VA code.
			 if(isSaida(apuracao) && apuracao.getValorBaseIsentas() > 0.0d && 
				codigosParaAnexosGIARS.hasCdAnexoVA(apuracao.getCdNaturezaOperacao())) {
				saidasIsentas.add(apuracao);
			}
		}
		numeroRegistros = saidasIsentas.size();
		Iterator<Apuracao> iterator = saidasIsentas.iterator();
		while (iterator.hasNext()) {
			Apuracao saida = iterator.next();
			if(geraCabecalho) {
				cabecalho(gia, giaFilter);
				gia.append("X05A");
				gia.append(intToString(calculaNumeroRegistrosNaLinha(numeroRegistros, numeroMaximoDeRegistrosNaLinha), 2));
			}
			gia.append(StrUtil.lpad(saida.getCfop().toString(),4," "));
			gia.append(codigosParaAnexosGIARS.getCdAnexoVA(saida.getCdNaturezaOperacao()));
			gia.append(valueToString(saida.getValorBaseIsentas(),13));
			if(pulaLinha(saidasIsentas.size(), (numeroRegistros-1), numeroMaximoDeRegistrosNaLinha)){
				gia.append("\r\n");
				geraCabecalho = true;
			}else{
				geraCabecalho = false;
			}
			numeroRegistros--;
		}
		if(CollectionsUtil.isNotEmpty(saidasIsentas) && saidasIsentas.size() % numeroMaximoDeRegistrosNaLinha != 0) {
			gia.append("\r\n");
		}
	}
	
	/**
	 * Writes Annex VB for every apuração whose nature code has a VB code, up to 42 per line,
	 * without checking the CFOP direction. Each entry carries the valorBaseOutras value.
	 */
	private void geraRegistroAnexoVb(StringBuilder gia, GIAFilter giaFilter, List<Apuracao> apuracoesCFOP, RegistroPrincipal rp) {
		List<Apuracao> outrasSaidas = new ArrayList<Apuracao>();
		Integer numeroMaximoDeRegistrosNaLinha = new Integer(42);
		Integer numeroRegistros = new Integer(0);
		Boolean geraCabecalho = new Boolean(true);
		for(Apuracao apuracao : apuracoesCFOP) {
			if(codigosParaAnexosGIARS.hasCdAnexoVB(apuracao.getCdNaturezaOperacao())) {
				outrasSaidas.add(apuracao);
			}
		}
		numeroRegistros = outrasSaidas.size();
		Iterator<Apuracao> iterator = outrasSaidas.iterator();
		while (iterator.hasNext()) {
			Apuracao saida = iterator.next();
			if(geraCabecalho) {
				cabecalho(gia, giaFilter);
				gia.append("X05B");
				gia.append(intToString(calculaNumeroRegistrosNaLinha(numeroRegistros, numeroMaximoDeRegistrosNaLinha), 2));
			}
			gia.append(StrUtil.lpad(saida.getCfop().toString(),4," "));
			gia.append(codigosParaAnexosGIARS.getCdAnexoVB(saida.getCdNaturezaOperacao()));
			gia.append(valueToString(saida.getValorBaseOutras(),13));
			if(pulaLinha(outrasSaidas.size(), (numeroRegistros-1), numeroMaximoDeRegistrosNaLinha)){
				gia.append("\r\n");
				geraCabecalho = true;
			}else{
				geraCabecalho = false;
			}
			numeroRegistros--;
		}
		if(CollectionsUtil.isNotEmpty(outrasSaidas) && outrasSaidas.size() % numeroMaximoDeRegistrosNaLinha != 0) {
			gia.append("\r\n");
		}
	}
	
	/**
	 * Writes Annex VC for every apuração with a VC code, up to 10 per line. Each entry is the
	 * CFOP, the literal code "005", base + exempt + other at width 13, and 60 blanks, which is the
	 * same layout as Annex IC.
	 */
	private void geraRegistroAnexoVc(StringBuilder gia, GIAFilter giaFilter, List<Apuracao> apuracoesCFOP, RegistroPrincipal rp) {
		List<Apuracao> saidasAjusteExcluidas = new ArrayList<Apuracao>();
		Integer numeroMaximoDeRegistrosNaLinha = new Integer(10);
		Integer numeroRegistros = new Integer(0);
		Boolean geraCabecalho = new Boolean(true);
		for(Apuracao apuracao : apuracoesCFOP) {
			if(codigosParaAnexosGIARS.hasCdAnexoVC(apuracao.getCdNaturezaOperacao())) {
				saidasAjusteExcluidas.add(apuracao);
			}
		}
		numeroRegistros = saidasAjusteExcluidas.size();
		Iterator<Apuracao> iterator = saidasAjusteExcluidas.iterator();
		while (iterator.hasNext()) {
			Apuracao saida = iterator.next();
			if(geraCabecalho) {
				cabecalho(gia, giaFilter);
				gia.append("X05C");
				gia.append(intToString(calculaNumeroRegistrosNaLinha(numeroRegistros, numeroMaximoDeRegistrosNaLinha), 2));
			}
			gia.append(StrUtil.lpad(saida.getCfop().toString(),4," "));
			gia.append("005");
			Double value = saida.getValorBase() + saida.getValorBaseIsentas() + saida.getOutras();
			gia.append(valueToString(value,13));
			gia.append(StrUtil.lpad("",60," "));
			if(pulaLinha(saidasAjusteExcluidas.size(), (numeroRegistros-1), numeroMaximoDeRegistrosNaLinha)){
				gia.append("\r\n");
				geraCabecalho = true;
			}else{
				geraCabecalho = false;
			}
			numeroRegistros--;
		}
		if(CollectionsUtil.isNotEmpty(saidasAjusteExcluidas) && saidasAjusteExcluidas.size() % numeroMaximoDeRegistrosNaLinha != 0) {
			gia.append("\r\n");
		}
	}
	
	/**
	 * Writes Annex VI from the DAO transfer list, up to 32 per line, with the same entry layout as
	 * Annex II. The amounts go to the debit side of rp instead of the credit side.
	 */
	private void geraRegistroAnexoVI(StringBuilder gia, GIAFilter giaFilter, List<Apuracao> apuracoesCFOP, RegistroPrincipal rp) {
		List<GIARSRegistroAnexoVI> transferencias = gIADao.getDadosParaRegistroAnexoVI(giaFilter);
		Integer numeroMaximoDeRegistrosNaLinha = new Integer(32);
		Integer numeroRegistros = new Integer(0);
		Boolean geraCabecalho = new Boolean(true);
		numeroRegistros = transferencias.size();
		rp.setQtLinhasAnexoVI(intToString(transferencias.size(), 3));
		for(GIARSRegistroAnexoVI transferencia : transferencias) {
			if(geraCabecalho) {
				cabecalho(gia, giaFilter);
				gia.append("X06 ");
				gia.append(intToString(calculaNumeroRegistrosNaLinha(numeroRegistros, numeroMaximoDeRegistrosNaLinha), 2));
			}
			gia.append(StrUtil.lpad(transferencia.getNrInscricaoEstadual(),10,"0"));
			gia.append(StrUtil.lpad(transferencia.getCdDescricaoTransferencia(),3,"0"));
			gia.append(valueToString(transferencia.getVlTransferenciaIcms(),13));
			// Adds onto the transfer debit that setValoresDefaultRegistroPrincipal preloaded from
			// key 28. Only the transfers themselves are added to the total debits on the next
			// line.
			rp.setVlDebitoTransferencia(DecimalUtil.somar(rp.getVlDebitoTransferencia(), transferencia.getVlTransferenciaIcms(), 2));
			rp.setVlTotalDebitos(DecimalUtil.somar(rp.getVlTotalDebitos(), transferencia.getVlTransferenciaIcms(), 2));
			if(pulaLinha(transferencias.size(), (numeroRegistros-1), numeroMaximoDeRegistrosNaLinha)){
				gia.append("\r\n");
				geraCabecalho = true;
			}else{
				geraCabecalho = false;
			}
			numeroRegistros--;
		}
		if(CollectionsUtil.isNotEmpty(transferencias) && transferencias.size() % numeroMaximoDeRegistrosNaLinha != 0) {
			gia.append("\r\n");
		}		
	}
	
	/**
	 * Header with the X07 tag and no entries.
	 */
	private void geraRegistroAnexoVII(StringBuilder gia, GIAFilter giaFilter, RegistroPrincipal rp) {
		cabecalho(gia, giaFilter);
		gia.append("X07 ");
		gia.append("\r\n");
	}
	
	/**
	 * Header with the X07A tag and no entries.
	 */
	private void geraRegistroAnexoVIIa(StringBuilder gia, GIAFilter giaFilter, RegistroPrincipal rp) {
		cabecalho(gia, giaFilter);
		gia.append("X07A");
		gia.append("\r\n");
	}
	
	/**
	 * Header with the X07B tag and no entries.
	 */
	private void geraRegistroAnexoVIIb(StringBuilder gia, GIAFilter giaFilter, RegistroPrincipal rp) {
		cabecalho(gia, giaFilter);
		gia.append("X07B");
		gia.append("\r\n");
	}
	
	/**
	 * Header with the X08 tag and no entries.
	 */
	private void geraRegistroAnexoVIII(StringBuilder gia, GIAFilter giaFilter, RegistroPrincipal rp) {
		cabecalho(gia, giaFilter);
		gia.append("X08 ");
		gia.append("\r\n");
	}
	
	/**
	 * Header with the X09 tag and no entries.
	 */
	private void geraRegistroAnexoIX(StringBuilder gia, GIAFilter giaFilter, RegistroPrincipal rp) {
		cabecalho(gia, giaFilter);
		gia.append("X09 ");
		gia.append("\r\n");
	}
	
	/**
	 * Header with the X10 tag and no entries.
	 */
	private void geraRegistroAnexoX(StringBuilder gia, GIAFilter giaFilter, RegistroPrincipal rp) {
		cabecalho(gia, giaFilter);
		gia.append("X10 ");
		gia.append("\r\n");
	}
	
	/**
	 * Header with the X14 tag and no entries.
	 */
	private void geraRegistroAnexoXIV(StringBuilder gia, GIAFilter giaFilter, RegistroPrincipal rp) {
		cabecalho(gia, giaFilter);
		gia.append("X14 ");
		gia.append("\r\n");
	}
	
	/**
	 * Header with the X15 tag and no entries.
	 */
	private void geraRegistroAnexoXV(StringBuilder gia, GIAFilter giaFilter, RegistroPrincipal rp) {
		cabecalho(gia, giaFilter);
		gia.append("X15 ");
		gia.append("\r\n");
	}
	
	/**
	 * Header with the X16 tag and no entries.
	 */
	private void geraRegistroAnexoXVI(StringBuilder gia, GIAFilter giaFilter, RegistroPrincipal rp) {
		cabecalho(gia, giaFilter);
		gia.append("X16 ");
		gia.append("\r\n");
	}
	
	/**
	 * Writes the principal record as one line. Its prefix differs from cabecalho by having eight
	 * zeros and an S/N flag between "08" and the dates, and by using the fixed sequence 0001.
	 * After the prefix come the rp totals at width 15, constant zero and flag fields, the employee
	 * count and payroll, and the 3-digit annex line counts.
	 */
	private void geraRegistroPrincipal(StringBuilder gia, GIAFilter giaFilter, RegistroPrincipal rp) {
		gia.append(StrUtil.lpad("", 4, "*"))
	       .append("08")
	       .append(StrUtil.lpad("", 8, "0"))
		   .append("51".equals(giaFilter.getDmTipoRegistro()) ? "S" : "N")
	       .append(intToString(giaFilter.getDtEmissaoDe().getDayOfMonth(), 2))
	       .append(intToString(giaFilter.getDtEmissaoAte().getDayOfMonth(), 2))
	       .append(intToString(giaFilter.getDtEmissaoAte().getMonthOfYear(), 2))
	       .append(intToString(giaFilter.getDtEmissaoAte().getYear(), 4))
	       .append(StrUtil.lpad(giaFilter.getEmpresa().getNrInscricaoEstadual(), 10, "0"))
	       .append(StrUtil.lpad("1", 4, "0"))
		   .append("ABCE");
		// The seven credit fields and seven debit fields each end with the total the annex
		// generators accumulated.
		gia.append(valueToString(rp.getVlCreditoEntradasExcetoImportacao(),15));
		gia.append(valueToString(rp.getVlCreditoImportacao(),15));
		gia.append(valueToString(rp.getVlCreditoTransferencia(),15));
		gia.append(valueToString(rp.getVlCreditoPresumido(),15));
		gia.append(valueToString(rp.getVlCreditoCompensacaoPagamentoIndevido(),15));
		gia.append(valueToString(rp.getVlOutrosCreditos(),15));
		gia.append(valueToString(rp.getVlTotalCreditos(),15));
		gia.append(valueToString(rp.getVlDebitoSaidas(),15));
		gia.append(valueToString(rp.getVlDebitoImportacao(),15));
		gia.append(valueToString(rp.getVlDebitoResponsabilidadesCompensaveis(),15));
		gia.append(valueToString(rp.getVlDebitoTransferencia(),15));
		gia.append(valueToString(rp.getVlDebitoCompensacao(),15));
		gia.append(valueToString(rp.getVlOutrosDebitos(),15));
		gia.append(valueToString(rp.getVlTotalDebitos(),15));
		gia.append(StrUtil.lpad("N", 1, " "));
		gia.append(valueToString(rp.getVlSaldoCredorPeriodoAnterior(), 15));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(valueToString(rp.getVlSaldoCredorTransportarMesSeguinte(), 15));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(valueToString(rp.getVlTotalFaturamento(), 15));
		gia.append(intToString(giaFilter.getQtFuncionarios(), 6));
		gia.append(valueToString(giaFilter.getVlFolhaPagamento(), 15));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("N", 1, "0"));
		gia.append(StrUtil.lpad("0", 16, "0"));
		gia.append(StrUtil.lpad("0", 16, "0"));
		gia.append(StrUtil.lpad("0", 16, "0"));
		gia.append(StrUtil.lpad("0", 16, "0"));
		gia.append(StrUtil.lpad("0", 16, "0"));
		gia.append(StrUtil.lpad("0", 16, "0"));
		gia.append(StrUtil.lpad("0", 16, "0"));
		gia.append(StrUtil.lpad("0", 16, "0"));
		// Only the Annex I, II, V and VI counts are set by this builder. The other counts come
		// from RegistroPrincipal as it is, and validaStr writes "000" for any that are null or
		// empty.
		gia.append(validaStr(rp.getQtLinhasAnexoI(),3,"0"));
		gia.append(validaStr("0",3,"0"));
		gia.append(validaStr(rp.getQtLinhasAnexoII(),3,"0"));
		gia.append(validaStr(rp.getQtLinhasAnexoIII(),3,"0"));
		gia.append(validaStr(rp.getQtLinhasAnexoIV(),3,"0"));
		gia.append(validaStr(rp.getQtLinhasAnexoV(),3,"0"));
		gia.append(validaStr(rp.getQtLinhasAnexoVa(),3,"0"));
		gia.append(validaStr(rp.getQtLinhasAnexoVb(),3,"0"));
		gia.append(validaStr("0",3,"0"));
		gia.append(validaStr(rp.getQtLinhasAnexoVI(),3,"0"));
		gia.append(validaStr(rp.getQtLinhasAnexoVII(),3,"0"));
		gia.append(validaStr(rp.getQtLinhasAnexoVIIa(),3,"0"));
		gia.append(validaStr(rp.getQtLinhasAnexoVIIb(),3,"0"));
		gia.append(validaStr(rp.getQtLinhasAnexoVIII(),3,"0"));
		gia.append(validaStr(rp.getQtLinhasAnexoIX(),3,"0"));
		gia.append(validaStr(rp.getQtLinhasAnexoX(),3,"0"));
		gia.append(validaStr(rp.getQtLinhasAnexoXIV(),3,"0"));
		gia.append(validaStr(rp.getQtLinhasAnexoXV(),3,"0"));
		gia.append(validaStr(rp.getQtLinhasAnexoXVI(),3,"0"));
		gia.append(StrUtil.lpad("S", 1, " "));
		gia.append(StrUtil.lpad("N", 1, " "));
		gia.append(StrUtil.lpad("N", 1, " "));
		gia.append(StrUtil.lpad("N", 1, " "));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append(StrUtil.lpad("0", 15, "0"));
		gia.append("\r\n");
	}
	
	/**
	 * Renders a value as an implied-two-decimal integer, zero-padded to tamanho characters. For
	 * example, 12.345 becomes 12.35, then 1235, then "0000000001235" at width 13. A negative value
	 * keeps its sign in the first position, e.g. -1.5 at width 5 gives "-0150". A null value is
	 * written as all zeros. The cent value is converted with longValue.
	 */
	protected String valueToString(Double valor, Integer tamanho){
		String value = new String("0");
		if(valor != null){
			valor = DecimalUtil.arredondar(valor, 2);
			valor = DecimalUtil.multiplicar(valor, 100);
			value = (new Long(valor.longValue())).toString();
			if(valor < 0) {
				value = value.replace("-", "");
				if(value.length() < tamanho) {
					value = "-" + StrUtil.lpad(value, (tamanho - 1), "0");
				}else {
					value = "-" + value.substring(0,tamanho-1);
				}		
			}				
		}		
		return StrUtil.lpad(value, tamanho, "0");
	}
	
	/**
	 * Zero-pads an integer to the given width. A null value becomes all zeros; for example, 7 at
	 * width 2 gives "07".
	 */
	private String intToString(Integer valor, Integer tamanho){
		if(valor != null){
			return StrUtil.lpad(valor.toString(), tamanho, "0");	
		}		
		return StrUtil.lpad("0", tamanho, "0");
	}
	
	/**
	 * Left-pads with carac, replacing null or empty input with carac first. For example, null at
	 * width 3 with "0" gives "000".
	 */
	private String validaStr(String valor, int tamanho, String carac){
		if(valor == null || "".equals(valor)){
			valor = carac;
		}
		return StrUtil.lpad(valor, tamanho, carac);
	}
	
	
	/**
	 * Strips parentheses, hyphens, dots, slashes and spaces before padding. For example,
	 * "3333-4444" becomes "33334444" and then "033334444" at width 9. Null or empty input gives
	 * all carac characters.
	 */
	private String validaFone(String fone, int tamanho, String carac){
		if(fone == null || "".equals(fone)){
			fone = carac;
		}else{
			fone = fone.replace("(", "");
			fone = fone.replace(")", "");
			fone = fone.replace("-", "");
			fone = fone.replace(".", "");
			fone = fone.replace("/", "");	
			fone = fone.replace(" ", "");
		}		
		return StrUtil.lpad(fone, tamanho, carac);
	}
	
	/**
	 * Returns min(size, maximum), the number of entries the current line will hold. For example,
	 * 23 remaining with a maximum of 10 gives 10, and 3 remaining gives 3.
	 */
	private Integer calculaNumeroRegistrosNaLinha(Integer size, Integer numeroMaximoDeRegistrosNaLinha){
		Integer retorno = numeroMaximoDeRegistrosNaLinha;
		if(size <= numeroMaximoDeRegistrosNaLinha){
			retorno = size;
		}else{
			retorno = numeroMaximoDeRegistrosNaLinha;
		}
		return retorno;
	}
	
	/**
	 * Every caller passes numeroRegistro = total minus the 1-based position of the record just
	 * written, so dif is that position. The result is true when the position is a multiple of the
	 * maximum. For example, with 23 records and a maximum of 10, only positions 10 and 20 return
	 * true, and the final CRLF after record 23 comes from the caller.
	 */
	private boolean pulaLinha(Integer totalRegistros, Integer numeroRegistro, Integer numeroMaximoDeRegistrosNaLinha){
		Integer mod = new Integer(0);
		Integer dif = totalRegistros - numeroRegistro ; 
		if(dif == 0){
			mod = numeroRegistro % numeroMaximoDeRegistrosNaLinha;
		}else{
			mod = dif % numeroMaximoDeRegistrosNaLinha;
		}
		if(mod == 0){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the vlApuracao of the entry under cdTexto, or 0.0 when the map has no entry for that
	 * key.
	 */
	public Double getValorApuracaoByCdTextoApuracao(Integer cdTexto, Map<Integer, ValorApuracao> valoresApuracoesMap) {
		Double result = 0d;
		ValorApuracao valorApuracao = valoresApuracoesMap.get(cdTexto); 
		if(valorApuracao != null) {
			result = valorApuracao.getVlApuracao();
		}
		return result;
	}
	
	/**
	 * True for nature codes of 4 and above that carry the transfer flag "S";
	 * isTransferenciaEntrada covers codes up to 3.
	 */
	public boolean isTransferenciaSaida(Apuracao apuracao) {
		return apuracao.getCdNaturezaOperacao() >= 4 && "S".equals(apuracao.getDmTransfIcms());
	}
	
	public boolean isTransferenciaEntrada(Apuracao apuracao) {
		return apuracao.getCdNaturezaOperacao() <= 3 && "S".equals(apuracao.getDmTransfIcms());
	}
	
	
	/**
	 * Outgoing CFOPs are 5000–5149, 5201–6149, 6201–7149 and 7201–7999. The CFOP is parsed up to
	 * eight times, and a non-numeric value throws NumberFormatException.
	 */
	public boolean isSaida(Apuracao apuracao) {
		return	(Integer.parseInt(apuracao.getCfop()) > 4999 && Integer.parseInt(apuracao.getCfop()) < 5150) ||
				(Integer.parseInt(apuracao.getCfop()) > 5200 && Integer.parseInt(apuracao.getCfop()) < 6150) ||
				(Integer.parseInt(apuracao.getCfop()) > 6200 && Integer.parseInt(apuracao.getCfop()) < 7150) ||
				(Integer.parseInt(apuracao.getCfop()) > 7200 && Integer.parseInt(apuracao.getCfop()) < 8000);	
	}
	

}
