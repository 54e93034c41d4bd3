/*
 * Deletes a payable title together with its conversion records and returns the installments those
 * records point to to the open state. excluir reloads the title and calls excluirConversaoAceite.
 * That method removes the title's history and validates the title, then for each installment
 * validates it, reverses its supplier movement and deletes its conversion records. The linked
 * installments are reloaded, validated again, reset to open with paid amounts cleared and their
 * last movement marked not reversed, and saved. Only after that are the title's supplier notes and
 * the title itself deleted.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagarConversao;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.format.DateTimeFormat;
import org.springframework.transaction.annotation.Propagation;

@AntaraService("TituloPagarConversaoService")
public class TituloPagarConversaoService {

	@Resource
	private DaoManager dao;
	
	@Resource
	private TituloParcelaPagarEstornos tituloParcelaPagarEstornos;
	
	@Resource
	private TituloPagarBO tituloPagarBO;
	
	public TituloPagarConversaoService() {
		super();
		
	}
	
	/**
	 * Only the id of the argument is read; the title is reloaded so deletion works on the stored
	 * state.
	 */
	public void excluir(TituloPagar tituloPagar, String usuarioStamp) {
		tituloPagar = dao.load(TituloPagar.class, tituloPagar.getIdTituloPagar());
		excluirConversaoAceite(tituloPagar, usuarioStamp);
		
	}
	
	
	/**
	 * History is deleted and the whole title validated before any installment is touched; the
	 * title row is deleted last, after its supplier notes.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void excluirConversaoAceite(TituloPagar tituloPagar, String usuarioStamp) {
		List<TituloPagarConversao> titulosPagarConversoes = new ArrayList<TituloPagarConversao>();
		tituloPagarBO.deletaHistoricoTitulo(tituloPagar);
		validaExclusaoTitulo(tituloPagar);
		
		for (TituloParcelaPagar parcelaConversao : tituloPagar.getTitulosParcelasPagar()) {
			// Each installment is validated before its movement is reversed, so a failing
			// installment stops the loop before its own reversal.
			tituloParcelaPagarEstornos.validaExclusaoParcela(parcelaConversao, true);
			tituloParcelaPagarEstornos.estornoMovimentoFornecedor(parcelaConversao);

			// Conversion records are deleted as soon as they are found. desconverte later reads
			// ids from the objects already in this list and reloads each target installment, so
			// the earlier delete does not block the reset.
			titulosPagarConversoes = tituloPagarBO.findTituloPagarConversao(parcelaConversao);
			deleteTitulosPagarConversao(titulosPagarConversoes);
		}
		
		desconverte(titulosPagarConversoes, usuarioStamp);
		
		
		tituloParcelaPagarEstornos.excluiTitulosNotaFornecedores(tituloPagar);
		
		dao.delete(tituloPagar);

	}

	private void validaExclusaoTitulo(TituloPagar tituloPagar) {
		tituloParcelaPagarEstornos.validaExclusaoTitulo(tituloPagar);
	}

	private void desconverte(List<TituloPagarConversao> titulosPagarConversoes, String usuarioStamp) {
		for (TituloPagarConversao tituloPagarConversao : titulosPagarConversoes) {
			// The target installment is reloaded through the BO by id, and the reset is applied to
			// that instance and saved.
			TituloParcelaPagar tituloParcelaConvertido = tituloPagarBO.getTituloParcelaPagar(tituloPagarConversao.getTituloParcelaPagar().getIdTituloParcelaPagar());
			validaDesconversao(tituloParcelaConvertido);
			desconverteTitulo(tituloParcelaConvertido, usuarioStamp);
			dao.save(tituloParcelaConvertido);
		}
	}

	/**
	 * A validation failure is rethrown with the installment's title, number, entry date and
	 * supplier prepended, so the user sees which converted installment blocked the deletion.
	 */
	private void validaDesconversao(TituloParcelaPagar tituloParcelaConvertido) {
		try {
			tituloParcelaPagarEstornos.validaExclusaoParcela(tituloParcelaConvertido, false);
		} catch (BusinessRuntimeException e) {
			throw new BusinessRuntimeException(factoryMessageException(tituloParcelaConvertido, e));
		}
		
	}

	/**
	 * Reopens the installment: converted flag "N", status ABERTO, acceptance and payment dates
	 * cleared, and paid amount 0. Both installment and title get the caller's user stamp, and each
	 * index row and the last supplier movement are reset as well.
	 */
	private void desconverteTitulo(TituloParcelaPagar tituloParcelaConvertido, String usuarioStamp) {
		tituloParcelaConvertido.setDmConvertido("N");
		tituloParcelaConvertido.setDmSituacao(SituacaoTituloParcelaPagarEnum.ABERTO.getValue());
		tituloParcelaConvertido.setDtAceite(null);
		tituloParcelaConvertido.setDtPagamento(null);
		tituloParcelaConvertido.setUsuarioStamp(usuarioStamp);
		tituloParcelaConvertido.getTituloPagar().setUsuarioStamp(usuarioStamp);
		tituloParcelaConvertido.setVlPago((double)0);
		desconverteIdx(tituloParcelaConvertido, usuarioStamp);
		desconverteMovimentoFornecedor(tituloParcelaConvertido, usuarioStamp);
	}

	private void desconverteIdx(TituloParcelaPagar tituloParcelaConvertido, String usuarioStamp) {
		for(TituloParcelaPagarIdx idx : tituloParcelaConvertido.getTitulosParcelasPagarIdx()) {
			idx.setVlPago((double)0);
			idx.setUsuarioStamp(usuarioStamp);
		}
		
	}

	/**
	 * Only the last element of the movement list is reset, and an empty list makes get(-1) throw
	 * IndexOutOfBoundsException.
	 */
	private void desconverteMovimentoFornecedor(TituloParcelaPagar tituloParcelaConvertido, String usuarioStamp) {
		MovimentoFornecedor ultimoMovimento = tituloParcelaConvertido.getMovimentosFornecedores().get(tituloParcelaConvertido.getMovimentosFornecedores().size()-1);
		ultimoMovimento.setDmLancamentoEstornado("N");
		ultimoMovimento.setUsuarioStamp(usuarioStamp);
		
	}
	
	private void deleteTitulosPagarConversao(List<TituloPagarConversao> titulosPagarConversoes) {
		for (TituloPagarConversao tituloPagarConversao : titulosPagarConversoes) {
			dao.delete(tituloPagarConversao);
		}
	}
	
	/**
	 * Builds lines of label and value, for example "TITULO label: 123 \n PARCELA label: 2 \n
	 * DATA_ENTRADA label: short date \n FORNECEDOR label: 45 - trade name \n \n" followed by the
	 * original message. Labels come from DefaultMessages, the date uses the short style, and
	 * supplier and its code must be non-null.
	 */
	private String factoryMessageException (TituloParcelaPagar tituloParcelaConvertido, BusinessRuntimeException e){
		String nrTitulo = tituloParcelaConvertido.getTituloPagar().getNrTituloFornecedor();
		String nrParcela = tituloParcelaConvertido.getNrParcela();
		String dtEntrada = DateTimeFormat.shortDate().print(tituloParcelaConvertido.getDtEntrada());
		String cdFornecedor = tituloParcelaConvertido.getTituloPagar().getFornecedor().getCdPessoa().toString();
		String nmFornecedor = tituloParcelaConvertido.getTituloPagar().getFornecedor().getNmFantasia();
		String messageOld = e.getLocalizedMessage();
		String message = new String(
			DefaultMessages.get("TITULO")+": " + nrTitulo + " \n "
			+ DefaultMessages.get("PARCELA")+": " + nrParcela + " \n " 
			+ DefaultMessages.get("DATA_ENTRADA")+": " + dtEntrada + " \n " 
			+ DefaultMessages.get("FORNECEDOR")+": " + cdFornecedor + " - " + nmFornecedor + " \n \n" + 
			messageOld
		);
		return message;
	}
}
