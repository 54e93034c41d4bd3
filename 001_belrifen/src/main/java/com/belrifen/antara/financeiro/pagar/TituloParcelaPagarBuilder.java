/*
 * Builds payable installments (TituloParcelaPagar) and their per-index rows
 * (TituloParcelaPagarIdx). The static build path creates a fresh open installment, gives it one
 * zeroed idx row per converted index value, then copies the amounts of the row for the chosen
 * index back onto the installment. The instance methods use the injected IndiceEconomicoBO and
 * CalculadoraDiasUteis. alimentaIdx converts an installment's amounts into every currency,
 * copyParcela derives the next monthly installment from a title's last one, and
 * setVlTituloByCodigoBarra takes the title value from a boleto barcode.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.barcode.BoletoBarcode;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService(value = "TituloParcelaPagarBuilder")
public class TituloParcelaPagarBuilder {
	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource(name = "calculadoraDiasUteis")
	private CalculadoraDiasUteis calculadoraDiasUteis;
	
	/**
	 * The flags start as "N", the situation as ABERTO and the processing date as today, stamped
	 * with the user's name and id. The idx list is attached before setValoresParcela runs because
	 * that step reads its amounts from the installment's idx for indiceEconomico. Every idx amount
	 * is zero here, so the installment ends with zero amounts and only vlIndEconomico comes from
	 * the conversion.
	 */
	public static TituloParcelaPagar build(List<ValorIndiceConvertido> valoresConvertidos, UsuarioAntara usuario, IndiceEconomico indiceEconomico){		
		TituloParcelaPagar tituloParcelaPagar = new TituloParcelaPagar();		
		tituloParcelaPagar.setDmVendor("N");
		tituloParcelaPagar.setDmBloqueado("N");
		tituloParcelaPagar.setDtProcessamento(new LocalDate());
		tituloParcelaPagar.setDmDebitoEmConta("N");
		tituloParcelaPagar.setDmConvertido("N");
		tituloParcelaPagar.setDmNotaDuplicata("D");
		tituloParcelaPagar.setDmSituacao(SituacaoTituloParcelaPagarEnum.ABERTO.getValue());
		tituloParcelaPagar.setUsuarioStamp(usuario.getNmUsuario());
		tituloParcelaPagar.setUsuaIdLancamentoEfetivado(usuario.getIdUsuario());
		tituloParcelaPagar.setTitulosParcelasPagarIdx(criaTituloParcelaPagarIdx(valoresConvertidos, usuario, tituloParcelaPagar));
		setValoresParcela(tituloParcelaPagar, indiceEconomico);		
		return tituloParcelaPagar;
	}

	/**
	 * Copies six amounts from the idx the installment returns for this index onto the installment
	 * itself, so the two agree; vlVariacaoAtiva and vlVariacaoPassiva stay only on the idx.
	 */
	public static void setValoresParcela(TituloParcelaPagar tituloParcelaPagar, IndiceEconomico indiceEconomico) {
		TituloParcelaPagarIdx idx = tituloParcelaPagar.getTituloParcelaPagarIdx(indiceEconomico);
		tituloParcelaPagar.setVlDescontoAcrescimo(idx.getVlDescontoAcrescimo());
		tituloParcelaPagar.setVlImposto(idx.getVlImposto());
		tituloParcelaPagar.setVlIndEconomico(idx.getVlIndEconomico());
		tituloParcelaPagar.setVlPago(idx.getVlPago());
		tituloParcelaPagar.setVlRetencao(idx.getVlRetencao());
		tituloParcelaPagar.setVlTitulo(idx.getVlTitulo());
	}

	/**
	 * Creates one idx per converted value, in input order, each linked back to the installment, so
	 * an empty input yields an empty list. Every money field starts at zero; only the index value
	 * and indexador come from the conversion.
	 */
	public static List<TituloParcelaPagarIdx> criaTituloParcelaPagarIdx(List<ValorIndiceConvertido> valoresConvertidos, UsuarioAntara usuario, TituloParcelaPagar tituloParcelaPagar) {
		List<TituloParcelaPagarIdx> idxs = new ArrayList<>();
		for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
			TituloParcelaPagarIdx idx = new TituloParcelaPagarIdx();
			idx.setVlTitulo(new Double(0));
			idx.setVlDescontoAcrescimo(new Double(0));
			idx.setVlPago(new Double(0));
			idx.setVlImposto(new Double(0));
			idx.setVlVariacaoAtiva(new Double(0));
			idx.setVlVariacaoPassiva(new Double(0));
			idx.setVlRetencao(new Double(0));
			idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
			idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
			idx.setUsuarioStamp(usuario.getNmUsuario());
			idx.setTituloParcelaPagar(tituloParcelaPagar);
			idxs.add(idx);
		}
		return idxs;
	}
	
	public List<TituloParcelaPagarIdx> alimentaIdx(TituloParcelaPagar parcela, Empresa empresaLogada, IndiceEconomico indiceEmpresa) throws AntaraException {
		List<TituloParcelaPagarIdx> idxs = new ArrayList<>();
		List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<>();
		// One entry comes back per target currency for the installment's vlTitulo at its entry
		// date, and each entry becomes one idx row.
		valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresaLogada, indiceEmpresa, parcela.getVlTitulo(), parcela.getDtEntrada());		
		for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
			TituloParcelaPagarIdx idx = new TituloParcelaPagarIdx();
			idx.setUsuarioStamp(parcela.getUsuarioStamp());
			idx.setTituloParcelaPagar(parcela);
			idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
			idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
			idx.setVlVariacaoAtiva(0.0);
			idx.setVlVariacaoPassiva(0.0);
			// The title value arrives already converted, while tax, paid, retention and
			// discount/surcharge are each converted from the company index to this entry's index
			// at the same entry date.
			idx.setVlTitulo(valorIndiceConvertido.getValor());
			idx.setVlImposto(indiceEconomicoBO.converteValor(parcela.getDtEntrada(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlImposto()));
			idx.setVlPago(indiceEconomicoBO.converteValor(parcela.getDtEntrada(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlPago()));
			idx.setVlRetencao(indiceEconomicoBO.converteValor(parcela.getDtEntrada(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlRetencao()));			
			idx.setVlDescontoAcrescimo(indiceEconomicoBO.converteValor(parcela.getDtEntrada(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), parcela.getVlDescontoAcrescimo()));
			idxs.add(idx);
		}
		
		return idxs;
	}

	public TituloParcelaPagar copyParcela(TituloParcelaPagar newParcela, TituloPagar titulo, Empresa empresa) {
		// The title's last installment is the template, so the title must hold at least one; after
		// the copy, the steps below undo what must not carry over.
		TituloParcelaPagar parcelaAnterior = titulo.getTitulosParcelasPagar().get(titulo.getTitulosParcelasPagar().size() - 1);
		BeanUtils.copy(parcelaAnterior, newParcela);

		// A numeric number is incremented, e.g. "3" becomes "4"; a null or non-numeric one leaves
		// the new number null.
		if(StringUtils.isNumeric(parcelaAnterior.getNrParcela())){
			Integer nrParcela = new Integer(0);
			nrParcela = Integer.parseInt(parcelaAnterior.getNrParcela()) + 1;
			newParcela.setNrParcela(nrParcela.toString());
		}else{
			newParcela.setNrParcela(null);
		}

		// Clearing id, stamp, history and movements makes the copy persist as a new installment
		// with no payments, restarting open, unpaid and unconverted.
		newParcela.setHistoricosTitulos(null);
		newParcela.setIdTituloParcelaPagar(null);
		newParcela.setDataStamp(null);
		// The due date is the previous one plus a month; Joda clamps a day the next month lacks,
		// so day 31 lands on that month's last day.
		newParcela.setDtVencimento(newParcela.getDtVencimento().plusMonths(1));		
		newParcela.setMovimentosFornecedores(null);
		newParcela.setVlPago(new Double(0));
		newParcela.setDmSituacao(SituacaoTituloParcelaPagarEnum.ABERTO.getValue());
		newParcela.setDtAceite(null);
		newParcela.setDmConvertido("N");
		
		newParcela.setTitulosParcelasPagarIdx(copyParcelaIdx(parcelaAnterior, newParcela));
		
		try {
			// If the working-day calculator throws, the error is only printed and the expected
			// payment date copied from the previous installment stays.
			newParcela.setDtPrevistaPagamento(calculadoraDiasUteis.retornaProximaDataUtil(newParcela.getDtVencimento(), empresa));
		} catch (AntaraException e) {
			e.printStackTrace();
		}
		return newParcela;
	}

	/**
	 * Each copied row gets no id or stamp, so it is saved as new, is relinked to newParcela, keeps
	 * the same indexador and has vlPago zeroed; the other amounts carry over.
	 */
	private List<TituloParcelaPagarIdx> copyParcelaIdx(TituloParcelaPagar parcelaAnterior, TituloParcelaPagar newParcela) {
		List<TituloParcelaPagarIdx> idxs = new ArrayList<>();
		for(TituloParcelaPagarIdx idx : parcelaAnterior.getTitulosParcelasPagarIdx()){
			TituloParcelaPagarIdx parcelaIdx = new TituloParcelaPagarIdx();
			
			BeanUtils.copy(idx, parcelaIdx);
			
			parcelaIdx.setDataStamp(null);
			parcelaIdx.setIdTituloParcelaPagarIdx(null);
			parcelaIdx.setParametroIndexador(null);
			parcelaIdx.setTituloParcelaPagar(newParcela);			
			parcelaIdx.setParametroIndexador(idx.getParametroIndexador());
			parcelaIdx.setVlPago(new Double(0.0));
			
			idxs.add(parcelaIdx);
		}		
		return idxs;
	}

	/**
	 * Converts the barcode value from indiceEconomico to the idx's own index at the installment's
	 * processing date. On AntaraException the error is printed, vlTitulo stays unchanged and the
	 * same idx is returned.
	 */
	public TituloParcelaPagarIdx setVlTituloByCodigoBarra(TituloParcelaPagarIdx idx, IndiceEconomico indiceEconomico, BoletoBarcode barcode) { 
		try {
			Double valorTitulo = barcode.getValor();
			idx.setVlTitulo(indiceEconomicoBO.converteValor(idx.getTituloParcelaPagar().getDtProcessamento(), indiceEconomico, indiceEconomico, idx.getParametroIndexador().getIndiceEconomico(), valorTitulo));
		} catch (AntaraException e) {
			e.printStackTrace();
		}
		return idx;
	}
}
