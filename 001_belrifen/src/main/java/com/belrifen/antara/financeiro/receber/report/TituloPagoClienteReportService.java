/*
 * Builds the paid-receivables report: loads rows through TituloPagoClienteReportBO, rebuilds a
 * running balance per title parcel, then sorts by the filter's chosen order. ajustaMovimentoSaldos
 * groups rows by client, company, emission date and parcel id, sorts each group by movement id,
 * and puts a synthetic opening row ahead of each group whose balance comes from the BO. Each
 * movement's vlSaldo is then overwritten with the running balance, so the balance step must run
 * before the final sort. The BO field is shared by the data load and the opening-balance lookup.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.enums.ClienteEmissaoVencimentoEnum;
import com.belrifen.antara.financeiro.pagar.bo.TituloAberto;
import com.belrifen.antara.financeiro.receber.bo.TituloPagoClienteReportBO;
import com.belrifen.antara.financeiro.receber.domain.TituloPagoClienteFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService("TituloPagoClienteReportService")
public class TituloPagoClienteReportService {
	
	@Resource
	TituloPagoClienteReportBO tituloReportBO;
	
	public List<TituloAberto>  reportTitulosPagosReceber(TituloPagoClienteFilter filter){
		List<TituloAberto> listResultado = tituloReportBO.reportTitulosPagosReceber(filter);
		// Balances are computed while rows are still in movement order; orderList runs afterwards,
		// so a report sort never changes a balance.
		listResultado = ajustaMovimentoSaldos(listResultado,filter.getIndiceEconomico().getIdIndiceEconomico());
		return orderList(listResultado, filter.getOrdenacao());
	}

	/**
	 * A null or unmatched ordenacao leaves the list as ajustaMovimentoSaldos built it, which
	 * follows HashMap iteration order across groups and is not predictable.
	 */
	private List<TituloAberto> orderList(List<TituloAberto> listResultado, ClienteEmissaoVencimentoEnum ordenacao) {
		if(ClienteEmissaoVencimentoEnum.CLIENTE.equals(ordenacao)) {
			ordenacaoCliente(listResultado);
		}else if(ClienteEmissaoVencimentoEnum.EMISSAO.equals(ordenacao)){
			ordenacaoEmissao(listResultado);
		}else if(ClienteEmissaoVencimentoEnum.VENCIMENTO.equals(ordenacao)){
			ordenacaoVencimento(listResultado);
		}else if(ClienteEmissaoVencimentoEnum.PORTADOR.equals(ordenacao)){
			ordenacaoPortador(listResultado);
		}
		return listResultado;
		
	}

	private void ordenacaoPortador(List<TituloAberto> listResultado) {
		 // Fields go to the builder in priority order (portador, fantasy name, title number,
		 // parcel, launch date), so later fields only matter on ties. Collections.sort is stable,
		 // so an opening row still ties with the movement it was copied from and stays ahead of
		 // it.
		 Collections.sort(listResultado, new Comparator<TituloAberto>() {
			 	@Override
			 	public int compare(TituloAberto o1, TituloAberto o2) {
			 		CompareToAntaraBuilder builder = new CompareToAntaraBuilder();
			 		
			 		builder.append(o1.getCdPortador(), o2.getCdPortador())
			 			   .append(o1.getNmFantasiaCliente(), o2.getNmFantasiaCliente())
			 			   .append(o1.getNrTituloReceber(), o2.getNrTituloReceber())
			 			   .append(o1.getNrParcela(), o2.getNrParcela())
			 			   .append(o1.getDtLancamento(), o2.getDtLancamento());
			 		
			 		return builder.toComparison();
			}
         });
		
	}

	private void ordenacaoVencimento(List<TituloAberto> listResultado) {
		 Collections.sort(listResultado, new Comparator<TituloAberto>() {
			 	@Override
			 	public int compare(TituloAberto o1, TituloAberto o2) {
			 	        // Each field is padded to a fixed width of 100 so the concatenated keys
			 	        // line up field by field. Left-padding numbers with zeros makes text order
			 	        // match numeric order, e.g. title 9 becomes ...009 and sorts before
			 	        // ...010.
			 	        String str1 = StrUtil.lpad(o1.getDtVencimento().toString(),100,"0");
			 	        // Names are right-padded with spaces, so "Ana" becomes "Ana " plus spaces
			 	        // and sorts before "Ana B", since a space is lower than any letter.
			 	        str1 +=StrUtil.rpad(o1.getNmFantasiaCliente(),100," ");
			 	        str1 += StrUtil.lpad(o1.getNrTituloReceber().toString(),100,"0")+
			 	        		StrUtil.lpad(o1.getNrParcela().toString(),100,"0")+
			 	        		StrUtil.lpad(o1.getDtLancamento().toString(),100,"0");
			 	        
			 	        String str2 = StrUtil.lpad(o2.getDtVencimento().toString(),100,"0");
			 	        str2 += StrUtil.rpad(o2.getNmFantasiaCliente(),100," ");
			 	        str2 += StrUtil.lpad(o2.getNrTituloReceber().toString(),100,"0")+
			 		       StrUtil.lpad(o2.getNrParcela().toString(),100,"0")+
			 		       StrUtil.lpad(o2.getDtLancamento().toString(),100,"0");
			 	        return str1.compareTo(str2);
			}
         });
		
	}

	private void ordenacaoEmissao(List<TituloAberto> listResultado) {
		 Collections.sort(listResultado, new Comparator<TituloAberto>() {
			 	@Override
			 	public int compare(TituloAberto o1, TituloAberto o2) {
			 	        // Same key layout as ordenacaoVencimento, with the emission date in the
			 	        // first slot.
			 	        String str1 = StrUtil.lpad(o1.getDtEmissao().toString(),100,"0");
			 	        str1 +=StrUtil.rpad(o1.getNmFantasiaCliente(),100," ");
			 	        str1 += StrUtil.lpad(o1.getNrTituloReceber().toString(),100,"0")+
			 	        		StrUtil.lpad(o1.getNrParcela().toString(),100,"0")+
			 	        		StrUtil.lpad(o1.getDtLancamento().toString(),100,"0");
			 	        
			 	        String str2 = StrUtil.lpad(o2.getDtEmissao().toString(),100,"0");
			 	        str2 +=StrUtil.rpad(o2.getNmFantasiaCliente(),100," ");
			 	        str2 += StrUtil.lpad(o2.getNrTituloReceber().toString(),100,"0")+
			 	        		StrUtil.lpad(o2.getNrParcela().toString(),100,"0")+
			 	        		StrUtil.lpad(o2.getDtLancamento().toString(),100,"0");
			 	        return str1.compareTo(str2);
			}
         });
	}

	private void ordenacaoCliente(List<TituloAberto> listResultado) {
		 Collections.sort(listResultado, new Comparator<TituloAberto>() {
			 	@Override
			 	public int compare(TituloAberto o1, TituloAberto o2) {
			 	        // Without a leading date, rows group by fantasy name, then by title,
			 	        // parcel and launch date.
			 	        String str1 = StrUtil.rpad(o1.getNmFantasiaCliente(),100," ");
			 	        str1 += StrUtil.lpad(o1.getNrTituloReceber().toString(),100,"0")+
			 	        		StrUtil.lpad(o1.getNrParcela().toString(),100,"0")+
			 	        		StrUtil.lpad(o1.getDtLancamento().toString(),100,"0");
			 	        
			 	        String str2 = StrUtil.rpad(o2.getNmFantasiaCliente(),100," ");
			 	        str2 += StrUtil.lpad(o2.getNrTituloReceber().toString(),100,"0")+
			 	        		StrUtil.lpad(o2.getNrParcela().toString(),100,"0")+
			 	        		StrUtil.lpad(o2.getDtLancamento().toString(),100,"0");
			 	        return str1.compareTo(str2);
			}
       });
		
	}

	/**
	 * Worked example: an opening balance of 100 followed by movements C 30 and D 10 gives 70 and
	 * then 80. A "C" row subtracts its vlLancamento and any other value adds it. Each group starts
	 * fresh, so balances never carry from one parcel to another.
	 */
	private List<TituloAberto> ajustaMovimentoSaldos(List<TituloAberto> resultTitulo,Integer idIndiceEconomico) {
		HashMap<String,List<TituloAberto>> titulosAgrupados = agrupaMovimentos(resultTitulo);
		List<TituloAberto> result = new ArrayList<TituloAberto>();
		for(List<TituloAberto> list :  titulosAgrupados.values()){
			ordenaListMovimentos(list);
			// The opening row is a copy of the earliest movement, made after sorting, so it takes
			// that movement's fields.
			TituloAberto abertura = geraTituloEntrada(list.get(0),idIndiceEconomico);
			// The earliest movement's converted balance is only a fallback. It is replaced
			// whenever the BO's entry balance is positive, so a zero or negative entry balance
			// falls back here.
			Double vlSaldo = new Double(list.get(0).getVlSaldoConvertido());
			if(abertura.getVlSaldo()>0){
				vlSaldo = abertura.getVlSaldo();
			}
			result.add(abertura);
			for(TituloAberto tituloAberto:list){
				Double vlSaldoTitulo = new Double(0.0);
				if("C".equals(tituloAberto.getDmDebitoCredito())){
					vlSaldoTitulo = DecimalUtil.subtrair(vlSaldo, tituloAberto.getVlLancamento(),2);
				}else{
					vlSaldoTitulo = DecimalUtil.somar(vlSaldo, tituloAberto.getVlLancamento(),2);
				}
				// This overwrites the balance on the caller's object, not on a copy.
				tituloAberto.setVlSaldo(vlSaldoTitulo);
				result.add(tituloAberto);
				vlSaldo = vlSaldoTitulo;
			}
		}
		return result;
	}

	private void ordenaListMovimentos(List<TituloAberto> list) {
		Collections.sort(list, new Comparator<TituloAberto>(){
			@Override
			public int compare(TituloAberto o1, TituloAberto o2) {
				// Ids are compared as numbers, so 9 sorts before 10; the running balance follows this
				// order.
				return o1.getIdMovimentoFornecedor().compareTo(o2.getIdMovimentoFornecedor());
			}
			
		});
	}

	/**
	 * Rows that share a key keep their input order inside the list, until ordenaListMovimentos
	 * re-sorts them.
	 */
	private HashMap<String,List<TituloAberto>> agrupaMovimentos(List<TituloAberto> resultTitulo) {
		HashMap<String,List<TituloAberto>> titulosAgrupados = new HashMap<String,List<TituloAberto>>();
		for(TituloAberto tituloAberto:resultTitulo){
			String key = geraStringOrdenacao(tituloAberto);
			if(titulosAgrupados.get(key)==null){
				titulosAgrupados.put(key, new ArrayList<TituloAberto>());
			}
			titulosAgrupados.get(key).add(tituloAberto);
		}
		return titulosAgrupados;
	}


	/**
	 * Each part is zero-padded to 15 characters so parts cannot run together. Client 12 with
	 * company 3 gives a different key from client 1 with company 23, as long as each value fits in
	 * 15 characters.
	 */
	private String geraStringOrdenacao(TituloAberto tituloAbertoResult) {
		return StrUtil.lpad(tituloAbertoResult.getCdPessoaCliente().toString(),15,"0")+
             StrUtil.lpad(tituloAbertoResult.getCdEmpresa().toString(),15,"0")+
             StrUtil.lpad(tituloAbertoResult.getDtEmissao().toString(),15,"0")+
             StrUtil.lpad(tituloAbertoResult.getIdTituloParcela().toString(),15,"0");
	}


	private TituloAberto geraTituloEntrada(TituloAberto tituloAberto, Integer idIndiceEconomico) {
		 TituloAberto primeiroElemento = new TituloAberto();
		 BeanUtils.copy(tituloAberto, primeiroElemento);
		 primeiroElemento.setDmDebitoCredito("D");
		 primeiroElemento.setVlSaldoTotal(new Double(0.0));
		 primeiroElemento.setVlRecebido(new Double(0.0));
		 primeiroElemento.setVlVariacaoAtiva(new Double(0.0));
		 primeiroElemento.setVlVariacaoPassiva(new Double(0.0));
		 primeiroElemento.setVlSaldo(0.0);
		 primeiroElemento.setVlSaldoConvertido(0.0);
		 // The entry balance is fetched for this title and economic index, replacing the zero set
		 // just above.
		 primeiroElemento.setVlSaldo(tituloReportBO.getVlSaldoEntradaTitulo(tituloAberto,idIndiceEconomico));
		 // Order matters: vlLancamento takes valorTitulo before the next line replaces valorTitulo
		 // with vlTitulo.
		 primeiroElemento.setVlLancamento(primeiroElemento.getValorTitulo());
		 primeiroElemento.setValorTitulo(primeiroElemento.getVlTitulo());
		 return primeiroElemento;
	}

}
