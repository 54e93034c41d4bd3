/*
 * Turns the two DAO queries into printable Duplicata objects and returns them as one sorted list.
 * Each query's rows go through montaResultDuplicata, which builds one Duplicata per parcel id,
 * writes the amount in words, sets the "title/parcel" label, and picks the address. In the
 * isClienteAbuhler mode it also fills the due-date text, payment place, representative and
 * operation nature. pesquisaDuplicatasParaImpressao concatenates both results and sorts them by
 * the filter's chosen order.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.domain.Duplicata;
import com.belrifen.antara.geral.bo.ExtensoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.report.app.ImpressaoDuplicataFilterDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ImpressaoDuplicataReportService {

	@Resource
	private ExtensoBO extensoBO;
	@Resource
	private ImpressaoDuplicataReportDAO impressaoDuplicataReportDAO;
	@Resource
	private DaoManager dao;
		
	/**
	 * The note-linked list receives the unlinked list (a fresh ArrayList from
	 * montaResultDuplicata), then the whole list is sorted, so results from both queries
	 * interleave.
	 */
	public List<Duplicata> pesquisaDuplicatasParaImpressao(ImpressaoDuplicataFilterDTO filtro) throws AntaraException {
		List<Duplicata> duplicatas = pesquisaDuplicatas(filtro);
		duplicatas.addAll(pesquisaDuplicatasSemVinculoNota(filtro)); 
		
		Collections.sort(duplicatas, new Comparator<Duplicata>() {

			@Override
			public int compare(Duplicata o1, Duplicata o2) {
				// Option "2" orders by due date. Any other value compares the "title/parcel" text
				// as strings, so "10/1" sorts before "9/1".
				if ("2".equals(filtro.getDmOpcaoOrdenacao())) {
					return o1.getDtVencimentoAsLocalDate().compareTo(o2.getDtVencimentoAsLocalDate());
				}
				return o1.getTxParcela().compareTo(o2.getTxParcela());
			}
		});
		
		return duplicatas;
		
	}
	
	private List<Duplicata> pesquisaDuplicatas(ImpressaoDuplicataFilterDTO filtro) throws AntaraException {
		List<DuplicataQueryView> views = impressaoDuplicataReportDAO.pesquisaDuplicatas(filtro);
		return montaResultDuplicata(filtro, views);
	}
	
	private List<Duplicata> pesquisaDuplicatasSemVinculoNota(ImpressaoDuplicataFilterDTO filtro) throws AntaraException {		
		List<DuplicataQueryView> rows = impressaoDuplicataReportDAO.pesquisaDuplicatasSemVinculoNota(filtro);
		return montaResultDuplicata(filtro, rows);
	}

	/**
	 * Rows arrive ordered by parcel id. Starting from 0, a row whose id differs from the previous
	 * row opens a new Duplicata, and later rows for the same parcel add nothing.
	 */
	private List<Duplicata> montaResultDuplicata(ImpressaoDuplicataFilterDTO filtro, List<DuplicataQueryView> rows) {
		Empresa empresaLogada = filtro.getEmpresaLogada();
		int idTituloParcelaReceber = 0;
		Duplicata duplicata = null;
		List<Duplicata> resultados = new ArrayList<Duplicata>();

		for (DuplicataQueryView view : rows) {
			if (view.getIdTituloParcelaReceber().intValue() != idTituloParcelaReceber) {
				duplicata = new Duplicata();
				duplicata.setDtPagamento(view.getDtEmissao());
				duplicata.setDtEmissao(view.getDtEmissao());
				duplicata.setDtVencimento(view.getDtVencimento());
				duplicata.setNrNotaCliente(view.getNrNotaFiscalCliente());
				duplicata.setVlNota(view.getVlNota());				
				duplicata.setVlParcela(view.getVlTitulo());

				IndiceEconomico indice = filtro.getIndiceEconomico();
				// The parcel value is written in words in the resource locale's language for the
				// filter's index, wrapped in parentheses, and right-padded to width 180 with the "
				// *" filler.
				String res = StrUtil.rpad("(" + extensoBO.getValorPorExtenso( duplicata.getVlParcela(), DefaultMessages.getResource().getLocale().toString(), false, indice) + ")", 180, " *");
				duplicata.setVlParcelaPorExtenso(res);
				// The label is "title/parcel", for example "1234/2". A null title number gives
				// "/2".
				duplicata.setTxParcela((view.getNrTituloReceber() == null ? "" : view.getNrTituloReceber().toString()) + "/" + view.getNrParcelaReceber());
				duplicata.setNmCliente(view.getNmRazaoSocial());
				duplicata.setCdCliente(view.getCdPessoa());
				setEnderecoDuplicata(filtro, duplicata, view);
				duplicata.setCnpj(view.getDmCnpjCpf());
				duplicata.setNrInscricaoEstadual(view.getNrInscricaoEstadual());
				duplicata.setVlDescontoAcrescimo(view.getVlDesconto());
				duplicata.setTxViaTransporte(view.getTxViaTransporte());
				duplicata.setNrTituloReceber(view.getNrTituloReceber());
				duplicata.setStrDtVencimento("");
				duplicata.setNmPracaPagamento("");
				duplicata.setNmRepresentante("");
				if ( filtro.isClienteAbuhler() ){
					// Zero or negative parcels keep an empty due-date text. Otherwise "APRESENT"
					// is printed unless the day difference minus one exceeds one: a difference of
					// 3 gives 2, so the formatted due date is printed instead.
					if (view.getVlTitulo() > 0) {
						duplicata.setStrDtVencimento("APRESENT");
						if ((DateUtils.diferencaEmDias(view.getDtEmissao(), view.getDtVencimento()).intValue() - 1) > 1) {
							duplicata.setStrDtVencimento(filtro.getDateFormat().format(DateUtils.convertLocalDateToDate(view.getDtVencimento())));
						}
					}
					// The payment place uses the billing address when present, otherwise the
					// customer's CEP and city. Either way, when that city differs from the logged
					// company's city, " OU " plus the company city is appended.
					if (view.getTxEnderecoCobranca() != null) {
						duplicata.setNmPracaPagamento(view.getDmCepEnderecoCobranca() + " " + view.getTxEnderecoCobranca() + " " + view.getNmCidadeEnderecoCobranca() + " " + view.getCdUnidadeFederativaEnderecoCobranca());
						if (!empresaLogada.getCidade().getNmCidade().equals(view.getNmCidadeEnderecoCobranca())) {
							duplicata.setNmPracaPagamento(duplicata.getNmPracaPagamento() + " OU " + empresaLogada.getCidade().getNmCidade());
						}
					} else {
						duplicata.setNmPracaPagamento(view.getDmCep() + " " + view.getNmCidade());
						if (!empresaLogada.getCidade().getNmCidade().equals(view.getNmCidade())) {
							duplicata.setNmPracaPagamento(duplicata.getNmPracaPagamento() + " OU " + empresaLogada.getCidade().getNmCidade());
						}
					}
					if (view.getNmFantasiaRepresentanteComissao() != null) {
						duplicata.setNmRepresentante(view.getNmFantasiaRepresentanteComissao());
					}
					if (view.getCdNaturezaOperacao() != null ){
						duplicata.setCdNaturezaOperacao(view.getCdNaturezaOperacao());
						duplicata.setStrCdNaturezaOperacao(view.getCdNaturezaOperacao().toString());
					}
				}
				resultados.add(duplicata);
			} else {
				duplicata.setStrCdNaturezaOperacao(duplicata.getStrCdNaturezaOperacao());
			}

			idTituloParcelaReceber = view.getIdTituloParcelaReceber();
		}
		return resultados;
	}

	/**
	 * The billing address is used only when isClienteMats() is true and a billing street exists.
	 * Otherwise the customer's own address is used, and no billing field is mixed in.
	 */
	private void setEnderecoDuplicata(ImpressaoDuplicataFilterDTO filtro, Duplicata duplicata, DuplicataQueryView view) {
		String txCep, txEndereco, txCidade, txEstado, txBairro;
		if ( filtro.isClienteMats() && view.getTxEnderecoCobranca() != null ){
			txCep = view.getDmCepEnderecoCobranca();
			txEndereco = view.getTxEnderecoCobranca();
			txCidade = view.getNmCidadeEnderecoCobranca();
			txEstado = view.getCdUnidadeFederativaEnderecoCobranca();
			txBairro = view.getTxBairroEnderecoCobranca();
		}else{
			txBairro = view.getNmBairro();
			// The street number is appended after a comma only when present, giving for example
			// "Rua A, 120".
			txEndereco = view.getNmEndereco() + (view.getNrEndereco() != null ? ", " + view.getNrEndereco() : "");
			txCep = view.getDmCep();
			txCidade =  view.getNmCidade();
			txEstado = view.getCdUnidadeFederativa();
		}
		
		duplicata.setNmEndereco( txEndereco );
		duplicata.setNmBairro( txBairro );
		duplicata.setDmCep( txCep );
		duplicata.setNmCidade( txCidade );
		duplicata.setNmEstado( txEstado );
	
	}

}
