/*
 * Builds the per-customer financial statement report. A DAO query returns one row per person, and
 * the service then attaches phones, contacts, representatives, notes with their installments,
 * observations, and receivable titles that have no note, and computes purchase, to-be-due and
 * overdue totals. Each attach step matches DAO rows to report rows by cdPessoa and changes the
 * report rows in place, so reportQuery hands back the same objects the DAO produced. The filter's
 * market type splits the flow: "E" turns notes and titles into flat export rows carrying product,
 * invoice and converted values, while any other value keeps notes with nested items and titles.
 * Both branches end by sorting the nested lists; the export branch also blanks a repeated emission
 * date and duplicate number on consecutive rows.
 */
package com.belrifen.antara.geral.service;

import com.belrifen.antara.financeiro.domain.ProdutoAntigoAgrolatina;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceberComissao;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.dao.FichaFinanceiraDAOMat;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.geral.report.FichaFinanceiraDTO;
import com.belrifen.antara.geral.report.FichaFinanceiraFilter;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewContatos;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewFones;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewMat;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewMercadoExterno;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewNota;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewNotaItens;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewNotaTitulo;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewObservacoesMat;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewRepresentantes;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteComissao;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no per-request state: the only fields are the two injected collaborators, and all
 * intermediate data lives in local variables and in the report rows passed between methods.
 */
@AntaraService
public class FichaFinanceiraServiceMat {

	/**
	 * Source of every query in the report, including the per-representative contact and phone
	 * lookups and the per-person totals; the bean is looked up by the name given here.
	 */
	@Resource(name="fichaFinanceiraDAOImplMat")
	private FichaFinanceiraDAOMat fichaFinanceiraDAOMat;
	
	/**
	 * Used only by getVlCotacao, to fetch the rate of index 2 on a title's emission date for
	 * products priced in "U$".
	 */
	@Resource
	IndiceEconomicoBO indiceEconomicoBO;

	
	/**
	 * Runs the steps in a fixed order because later steps read what earlier ones wrote.
	 * setItemNotaCliente fills each row's note list, which setItemMercadoExterno walks.
	 * setRepresentantes fills the representative list that both export steps use as the agent
	 * fallback. setItemMercadoExterno replaces each export list, so it must come before
	 * setTitulosSemVinculoMercadoExterno, which appends to it.
	 */
	public List<FichaFinanceiraRepViewMat> reportQuery(FichaFinanceiraFilter filter){
		
//		GERA O RELATORIO
		List<FichaFinanceiraRepViewMat> result = fichaFinanceiraDAOMat.reportPessoas(filter);
		
		
		// When the DAO returns no rows, all enrichment is skipped and the final return hands back
		// that result unchanged.
		if(CollectionsUtil.isNotEmpty(result)){
		
//		BUSCA FILTRA AS PESSOAS
		String cdsPessoas = getCdsPessoas(result, filter);
		
		
//		buscar fones
		List<FichaFinanceiraDTO> listFones = fichaFinanceiraDAOMat.getFones(cdsPessoas);
		
//		colocar fones
		if(CollectionsUtil.isNotEmpty(listFones)){
			// Only reached when the DAO returned phones; otherwise no phone list is assigned here.
			setFone(listFones, result);
		}
		

//		Buscar contatos
		List<FichaFinanceiraRepViewContatos> listContatos = fichaFinanceiraDAOMat.getContatos(cdsPessoas);
		
//		colocar contatos
		if(CollectionsUtil.isNotEmpty(listContatos)){
			setContato(listContatos, result);
		}
		
//		informação gerencial
		result  = fichaFinanceiraDAOMat.setInformacaoGerencialPessoas(result, cdsPessoas, filter);
		
		
//		Buscar Nota/Venda
		List<NotaCliente> listNota = fichaFinanceiraDAOMat.getItensNotaCliente(cdsPessoas, filter);
		
		// setItemNotaCliente is the only step that creates listNota when the person has notes, and
		// the export branch later depends on that list.
		if(CollectionsUtil.isNotEmpty(listNota)){
			setItemNotaCliente(listNota, result, filter);
		}
		
//		Titulos que não possuem vinculo com notas
		List<TituloParcelaReceber> listTitulos = fichaFinanceiraDAOMat.getTitulosSemVinculoNota(cdsPessoas, filter);

//		buscar representantes
		List<FichaFinanceiraRepViewRepresentantes> listRepresentante = fichaFinanceiraDAOMat.getRepresentantes(cdsPessoas);
		
	
		// Must run before the export steps, which fall back to view.getListRepresentantes() when
		// no agent is found on the order or on the title.
		if(CollectionsUtil.isNotEmpty(listRepresentante)){
			setRepresentantes(listRepresentante,result);
		}
		
//		Buscar Observações cliente 

		List<FichaFinanceiraRepViewObservacoesMat> listObservacoesMat = fichaFinanceiraDAOMat.getObservacoesMat(cdsPessoas, filter);
		if(CollectionsUtil.isNotEmpty(listObservacoesMat)){
			setObservacoes(listObservacoesMat,result);
		}
		
		
		// Stays null when there are no unlinked titles, so the title steps below see no products.
		List<ProdutoAntigoAgrolatina> listProdutosAntigosAgrolatina = null;
		if(listTitulos != null && listTitulos.size() > 0) {
			// Fetched once for all unlinked titles and matched per installment later by
			// getProdutosTitulos, instead of querying per title.
			listProdutosAntigosAgrolatina = fichaFinanceiraDAOMat.getProdutosAntigosAgrolatina(listTitulos);
		}
		
		// Export branch, chosen only when the filter's market type is exactly "E"; any other
		// value, null included, takes the domestic branch.
		if("E".equals(filter.getCdTipoMercado())){
		
			if(!CollectionsUtil.isEmpty(listNota)){
				// Guarded by the same emptiness test as setItemNotaCliente above, so listNota has
				// been created on every row when this runs.
				setItemMercadoExterno(result, cdsPessoas, filter,listNota);			
			}
	
			
//			Titulos que não possuem vinculo com notas
			setTitulosSemVinculoMercadoExterno(listTitulos, listProdutosAntigosAgrolatina, result, filter.getIndiceEconomico());
			
			// Sets vlTotalGeralCompras from per-person DAO totals, independent of the rows built
			// above.
			setVlTotalGeralComprasME(cdsPessoas, filter,result);
			
			// Returns after sorting; the domestic path instead sorts in place and falls through to
			// the shared return.
			return ordenaNotaMercadoExterno(result);
			
	
		}else {
			// Appends pseudo-notes with a null idNota for titles without a note, adding their
			// values to the totals already accumulated by setItemNotaCliente.
			setTitulosSemVinculo(listTitulos, listProdutosAntigosAgrolatina, result, filter.getIndiceEconomico());
			setVlTotalGeralCompras(filter,result);
			
			//ORDENACAO
			ordenaMercadoInterno(result);
			
		}}
		
		return result;
	}

	/**
	 * Two DAO queries per person give the export item total and the old-product total; a null from
	 * either counts as zero. Example: 1500.25 and null give 1500.25, summed at six decimal places.
	 */
	private void setVlTotalGeralComprasME(String cdsPessoas, FichaFinanceiraFilter filter, List<FichaFinanceiraRepViewMat> result) {
		
		for(FichaFinanceiraRepViewMat view:result){
			
			Double vlTotalGeralComprasItemME = getValorGeralComprasItemME(view.getCdPessoa(),filter);
			
			Double vlTotalGeralComprasSemVinculo = getValorGeralComprasSemVinculo(view.getCdPessoa(),filter);
			
			Double vlTotalGeralCompras = DecimalUtil.somar(6, 
					(vlTotalGeralComprasItemME != null ? vlTotalGeralComprasItemME : 0d),
					(vlTotalGeralComprasSemVinculo != null ? vlTotalGeralComprasSemVinculo : 0d));
			
			view.setVlTotalGeralCompras(vlTotalGeralCompras);
		}
		
	}


	/**
	 * Export-market total of invoiced items for one person, taken straight from the DAO.
	 */
	private Double getValorGeralComprasItemME(Integer cdPessoa, FichaFinanceiraFilter filter) {
		
		return fichaFinanceiraDAOMat.getVlTotalGeralComprasItemME(cdPessoa,filter);
	}

	/**
	 * Total of old-product purchases without a note for one person, taken from the DAO.
	 */
	private Double getValorGeralComprasSemVinculo(Integer cdPessoa, FichaFinanceiraFilter filter) {

		return fichaFinanceiraDAOMat.getValorTotalComprasProdutoAntigo(cdPessoa,filter);
	}


	/**
	 * Domestic counterpart of setVlTotalGeralComprasME: per person, the item total plus the
	 * general total from the DAO, with nulls counted as zero, summed at six decimal places.
	 */
	private void setVlTotalGeralCompras(FichaFinanceiraFilter filter, List<FichaFinanceiraRepViewMat> result) {
		
		for(FichaFinanceiraRepViewMat view:result){
			
			Double vlTotalGeralComprasItem = fichaFinanceiraDAOMat.getVlTotalGeralComprasItem(view.getCdPessoa(), filter);
			Double vlTotalGeralCompras = fichaFinanceiraDAOMat.getTotalGeralCompras(view.getCdPessoa(), filter);
			
			view.setVlTotalGeralCompras(DecimalUtil.somar(
					(vlTotalGeralComprasItem != null ?vlTotalGeralComprasItem:0d), 
					(vlTotalGeralCompras != null ? vlTotalGeralCompras :0d),6));
		}
		
		
	}


	/**
	 * Turns each installment of a title without a note into export rows for the person who owns
	 * it. When old products match the installment, the first product fills the base row. Each
	 * further product gets its own row, copied from the base row with currency, invoice, payment
	 * form, dates and agent cleared. Every product's total is added to totalCompras and, by the
	 * installment's state, to the to-be-due or the overdue amount. With no matching product, one
	 * row carries the title value divided by the exchange rate and adds nothing to the totals.
	 */
	private void setTitulosSemVinculoMercadoExterno(List<TituloParcelaReceber> listTitulos,List<ProdutoAntigoAgrolatina> listProdutosAntigosAgrolatina, List<FichaFinanceiraRepViewMat> result,IndiceEconomico indiceEconomico) {
		for (FichaFinanceiraRepViewMat view : result) {
			// Creates the list only when it is missing, so rows already added by
			// setItemMercadoExterno are kept.
			if(view.getListNotaMercadoExterno() == null)
				view.setListNotaMercadoExterno(new ArrayList<FichaFinanceiraRepViewMercadoExterno>());
			for(TituloParcelaReceber parcela:listTitulos){
				// Matched by the title's client code; the inner loop scans all titles for every
				// person.
				if(view.getCdPessoa().equals(parcela.getTituloReceber().getCliente().getCdPessoa())){
					FichaFinanceiraRepViewMercadoExterno fichaMercadoExterno = new FichaFinanceiraRepViewMercadoExterno();
					fichaMercadoExterno.setDtEmissao(parcela.getTituloReceber().getDtEmissao());
					fichaMercadoExterno.setCdPessoa(parcela.getTituloReceber().getCliente().getCdPessoa());
					// A missing representative yields "", so the null check below only fires when
					// a representative exists but has a null fantasy name.
					fichaMercadoExterno.setNmAgente(parcela.getTituloReceber().getRepresentante() != null?parcela.getTituloReceber().getRepresentante().getNmFantasia():"");
					if(fichaMercadoExterno.getNmAgente() == null && view.getListRepresentantes() != null){
						for(FichaFinanceiraRepViewRepresentantes repres:view.getListRepresentantes()){
							if(fichaMercadoExterno.getCdPessoa().equals(repres.getCdPessoa())){
								fichaMercadoExterno.setNmAgente(repres.getNmRepresentante());
								break;
							}
						}
					}
					// Duplicate is title number and installment number, for example title 345,
					// installment 2 gives "345/2", the form that extractInfo splits when sorting.
					fichaMercadoExterno.setNrDuplicata(parcela.getTituloReceber().getNrTituloReceber()+"/"+parcela.getNrParcela());
					fichaMercadoExterno.setDtPagamento(parcela.getDtPagamento());
					fichaMercadoExterno.setDtVencimento(parcela.getDtVencimento());
					fichaMercadoExterno.setCdProduto("");
					fichaMercadoExterno.setNmProduto("");
					// Starts at 1.0 so that, when no rate is found, the title value is shown
					// unconverted.
					Double vlCotacao = 1.0;
					if(listProdutosAntigosAgrolatina != null) {
						List<ProdutoAntigoAgrolatina> produtosAgrolatina = getProdutosTitulos(parcela, listProdutosAntigosAgrolatina);
						if(produtosAgrolatina != null && produtosAgrolatina.size() > 0) {
							for(int i = 0; i < produtosAgrolatina.size(); i++) {
								ProdutoAntigoAgrolatina produtoAgrolatina = produtosAgrolatina.get(i);
								// Extra products inherit the base row's emission date, person and
								// duplicate, so ordenaNotaMercadoExterno later blanks that
								// repeated date and number on them.
								if(i > 0) {
									FichaFinanceiraRepViewMercadoExterno fichaNew = new FichaFinanceiraRepViewMercadoExterno();
									BeanUtils.copy(fichaMercadoExterno, fichaNew);
									fichaNew.setNmProduto(produtoAgrolatina.getNmProduto());
									fichaNew.setCdUnidadeMedida(produtoAgrolatina.getCdUnidadeMedida());
									fichaNew.setVlUnitario(produtoAgrolatina.getVlPrecoUnitario());
									fichaNew.setNrContainer(produtoAgrolatina.getContainer().toString());
									fichaNew.setNmMoeda("");
									fichaNew.setNrInvoice("");
									fichaNew.setNmFormaPagamento("");
									fichaNew.setVlTotalProduto(null);
									fichaNew.setDtPagamento(null);
									fichaNew.setDtVencimento(null);
									fichaNew.setNmAgente("");
									
									fichaNew.setVlTotalProduto(produtoAgrolatina.getVlTotalItem());
									
									view.getListNotaMercadoExterno().add(fichaNew);
								}else {
									vlCotacao = getVlCotacao(indiceEconomico, parcela, vlCotacao, produtoAgrolatina);
									fichaMercadoExterno.setCdProduto("");
									fichaMercadoExterno.setNmProduto(produtoAgrolatina.getNmProduto());
									fichaMercadoExterno.setCdUnidadeMedida(produtoAgrolatina.getCdUnidadeMedida());
									fichaMercadoExterno.setVlUnitario(produtoAgrolatina.getVlPrecoUnitario());
									fichaMercadoExterno.setNrContainer(produtoAgrolatina.getContainer().toString());
									fichaMercadoExterno.setNmMoeda(produtoAgrolatina.getCdMoeda());
									fichaMercadoExterno.setNrInvoice(produtoAgrolatina.getInvoice());
									fichaMercadoExterno.setNmFormaPagamento(produtoAgrolatina.getFormaPagamento());
									
									fichaMercadoExterno.setVlTotalProduto(produtoAgrolatina.getVlTotalItem());
									view.getListNotaMercadoExterno().add(fichaMercadoExterno);
								}
								// A null item total counts as zero. Example: items of 200 and 300
								// on a to-be-due installment add 500 to both totalCompras and
								// vlAVencer.
								Double valor = produtoAgrolatina.getVlTotalItem() == null ? 0d : produtoAgrolatina.getVlTotalItem();
								view.setTotalCompras(DecimalUtil.somar((view.getTotalCompras() == null ? 0d : view.getTotalCompras()), valor, 6));
								// An installment that is neither to be due nor overdue adds only
								// to totalCompras.
								if(parcela.isVencer()) {
									view.setVlAVencer(DecimalUtil.somar(view.getVlAVencer(), valor, 6));
								}else if(parcela.isVencida()) {
									view.setVlVencidas(DecimalUtil.somar(view.getVlVencidas(), valor, 6));
								}
							}
							// Moves to the next installment, since the product rows are already
							// added.
							continue;
						}else {
							// No product matched, so the rate comes from the filter's index at the
							// emission date. The row's value is the title value divided by that
							// rate; for example, 5000 at rate 5 gives 1000.
							vlCotacao = getVlCotacao(indiceEconomico, parcela, vlCotacao, null);
							fichaMercadoExterno.setVlTotalProduto(calculaCotacaoMercadoExterno(vlCotacao,parcela.getVlTitulo(indiceEconomico)));
							view.getListNotaMercadoExterno().add(fichaMercadoExterno);
						}
							
					}
					
				}
			}
		}
	}


	/**
	 * Picks the exchange rate in this order: a positive rate stored on the product; otherwise, for
	 * a product in "U$", the rate of index 2 on the title's emission date; otherwise the filter's
	 * index at that date. When the lookup finds no value, the incoming vlCotacao is returned
	 * unchanged, and both callers pass 1.0.
	 */
	private Double getVlCotacao(IndiceEconomico indiceEconomico, TituloParcelaReceber parcela, Double vlCotacao,
			ProdutoAntigoAgrolatina produtoAgrolatina) {
		if(produtoAgrolatina != null && produtoAgrolatina.getCotacao() != null && produtoAgrolatina.getCotacao() > 0) {
												
			vlCotacao = produtoAgrolatina.getCotacao();
		}else {
			//moeda U$ usa a cotação do indice 2, demais usam o indice do filtro
			ValorIndiceEconomico vl = null;
			if(produtoAgrolatina != null && "U$".equals(produtoAgrolatina.getCdMoeda())) {
				vl = indiceEconomicoBO.getCotacao(Integer.valueOf(2), parcela.getTituloReceber().getDtEmissao());
			}else {				
				vl = indiceEconomico.getValorIndiceEconomico(parcela.getTituloReceber().getDtEmissao());
			}
			vlCotacao = vl != null ? vl.getVlIndEconomico() : vlCotacao;
		}
		return vlCotacao;
	}

	


	/**
	 * Sorts each person's notes by emission date and then duplicate number, and inside each note
	 * its titles by due date and then duplicate. The sort is done in place, so the caller can
	 * ignore the returned list, which is the argument itself.
	 */
	protected List<FichaFinanceiraRepViewMat> ordenaMercadoInterno(List<FichaFinanceiraRepViewMat> result) {
		
		for(FichaFinanceiraRepViewMat view: result) {
			if(view.getListNota() != null) {
				
				Collections.sort(view.getListNota(), new Comparator<FichaFinanceiraRepViewNota>(){ 
					
					@Override
					public int compare(FichaFinanceiraRepViewNota o1, FichaFinanceiraRepViewNota o2) {
						int result = 0;
						
						// A null date on either side leaves result at 0, so the pair is decided by
						// duplicate number alone, and counts as equal when that is null too.
						if(o1.getDtEmissao() != null && o2.getDtEmissao() != null) 
							result = o1.getDtEmissao().compareTo(o2.getDtEmissao());
						
						if(result == 0) {
							
							if(o1.getNrDuplicata() != null && o2.getNrDuplicata() != null) {
								return compareNrDuplicata(o1.getNrDuplicata(), o2.getNrDuplicata());
							}
						}
						return result;							
					}
					
				});
				
				for(FichaFinanceiraRepViewNota nota : view.getListNota()) {
						// A list of zero or one title needs no sort.
						if(nota.getListTitulos() != null && nota.getListTitulos().size() > 1) {
							Collections.sort(nota.getListTitulos(), new Comparator<FichaFinanceiraRepViewNotaTitulo>(){

								@Override
								public int compare(FichaFinanceiraRepViewNotaTitulo o1, FichaFinanceiraRepViewNotaTitulo o2) {
									int result = 0;
									
									if(o1.getDtVencimento() != null && o2.getDtVencimento() != null) 
										result = o1.getDtVencimento().compareTo(o2.getDtVencimento());
									
									if(result == 0) {
										
										if(o1.getNrDuplicata() != null && o2.getNrDuplicata() != null) {
											return compareNrDuplicata(o1.getNrDuplicata(), o2.getNrDuplicata());
										}
									}
									return result;	
								}
								
							});
						}
				}
			}
		}

		return result;
	}

	/**
	 * Sorts each person's export rows by emission date, then due date, then duplicate. It then
	 * clears the emission date and duplicate on any row that repeats the previous row's pair, so
	 * each group shows them once.
	 */
	protected List<FichaFinanceiraRepViewMat> ordenaNotaMercadoExterno(List<FichaFinanceiraRepViewMat> result) {
		
		for(FichaFinanceiraRepViewMat view: result) {
			if(view.getListNotaMercadoExterno() != null) {
				Collections.sort(view.getListNotaMercadoExterno(), new Comparator<FichaFinanceiraRepViewMercadoExterno>(){

					@Override
					public int compare(FichaFinanceiraRepViewMercadoExterno o1, FichaFinanceiraRepViewMercadoExterno o2) {
						int result = 0;
						
						if(o1.getDtEmissao() != null && o2.getDtEmissao() != null) 
							result = o1.getDtEmissao().compareTo(o2.getDtEmissao());
						
						if(result == 0) {
							
							if(o1.getDtVencimento() != null && o2.getDtVencimento() != null) 
								result = o1.getDtVencimento().compareTo(o2.getDtVencimento());
							
							if(result == 0) {
								
								if(o1.getNrDuplicata() != null && o2.getNrDuplicata() != null) {
									return compareNrDuplicata(o1.getNrDuplicata(), o2.getNrDuplicata());
								}
							}
						}
						
						return result;
					}
					
				});
			}
		// keyAnterior is reset for each person, so blanking never carries over from one person's
		// rows to the next.
		String keyAnterior = "";
		// Sits outside the null check; in reportQuery's export flow,
		// setTitulosSemVinculoMercadoExterno has already created the list for every person.
		for(FichaFinanceiraRepViewMercadoExterno me : view.getListNotaMercadoExterno()) {
			
			// The key is built before blanking and kept in keyAnterior, so in a run of three rows
			// with the same date and duplicate only the first keeps them. A row with neither value
			// yields "" and is never blanked.
			String keyAtual = (me.getDtEmissao() != null ? me.getDtEmissao().toString() : "");
			
			keyAtual += (me.getNrDuplicata() != null ? me.getNrDuplicata() : "");
			
			if(!"".equals(keyAtual) && keyAnterior.equals(keyAtual)) {
				me.setNrDuplicata(null);
				me.setDtEmissao(null);
			}
			keyAnterior = keyAtual;
		}
		
		}
		

		return result;
	}


	/**
	 * Compares duplicates of the form number/installment by the left part, then the right part,
	 * each zero-padded to three characters so text order follows numeric order for short numbers.
	 * Example: "12/3" against "101/1" compares "012" with "101" and sorts first, while plain text
	 * order would put "12" after "101". Parts longer than three characters are not padded and
	 * compare as text; null on either side gives 0.
	 */
	protected Integer compareNrDuplicata(String nrDuplicata01, String nrDuplicata02) {
		int result = 0;
		if(nrDuplicata01 != null && nrDuplicata02 != null) {
			String dup1 = extractLeftInfo(nrDuplicata01);
			String dup2 = extractLeftInfo(nrDuplicata02);
			
			result = dup1.compareTo(dup2) ;
			
			if(result == 0) {
				String dup1_seq = extractRightInfo(nrDuplicata01);
				String dup2_seq = extractRightInfo(nrDuplicata02);
				result = dup1_seq.compareTo(dup2_seq);
			}
			
		}
		return result;
	}
	
	public String extractLeftInfo(String nrDuplicata) {
		return extractInfo(nrDuplicata, 0);
	}

	public String extractRightInfo(String nrDuplicata) {
		return extractInfo(nrDuplicata, 1);
	}

	/**
	 * The pattern must match the whole string: digits (possibly none), a slash, then characters
	 * other than a space. A match returns the requested part of the split, left-padded with zeros
	 * to three characters: "7/1" gives "007" for part 0 and "001" for part 1, and "/5" gives "000"
	 * for part 0. With extra slashes, as in "1/2/3", part 1 is only "2". Anything else, such as
	 * "A12", is returned whole for both parts.
	 */
	protected String extractInfo(String nrDuplicata, Integer strPos) {
        Pattern pattern = Pattern.compile("[0-9]*/[^ ]+");
        if (pattern.matcher(nrDuplicata).matches()) {
            String str = nrDuplicata.split("/")[strPos];
            return StringUtils.leftPad(str, 3, "0");
        } else {
            return nrDuplicata;
        }
    }

	/**
	 * Builds each person's export rows from the invoice rows returned by the DAO, using the note
	 * list from setItemNotaCliente for dates, titles and item quantities. Each matched row gets
	 * the note's emission date, an agent, title data, product data, and a total of unit price
	 * times quantity. Note items without an invoice row get value-less rows from
	 * criaFichasMESemVinculo. The totals summed here replace totalCompras, vlAVencer and
	 * vlVencidas for a person that ends up with any row.
	 */
	private void setItemMercadoExterno(List<FichaFinanceiraRepViewMat> result, String cdsPessoas,
			FichaFinanceiraFilter filter, List<NotaCliente> listNota) {
		
		List<FichaFinanceiraRepViewMercadoExterno>list =fichaFinanceiraDAOMat.getInvoiceNumeroExportacao(cdsPessoas,filter);
		
		// A null DAO result leaves every export list untouched. An empty result still resets the
		// lists and adds the rows for uncovered items.
		if(list!=null){

			// Running totals at eight decimal places, reset after each person at the end of the
			// loop.
			Double vlTotalCompras = 0d;
			Double vlTotalAVencer = 0d;
			Double vlTotalVencidas = 0d;
			
			for(FichaFinanceiraRepViewMat view:result){
				
				// Replaces any list already on the row.
				view.setListNotaMercadoExterno(new ArrayList<FichaFinanceiraRepViewMercadoExterno>());
				
				Set<Integer> idsNota = new HashSet<>();
				Set<Integer> idsItemNota = new HashSet<>();
				
				// Relies on listNota having been set by setItemNotaCliente; idsNota records a note
				// once it has a row, which drives the skip below.
				for(FichaFinanceiraRepViewNota nota:view.getListNota()){
					
					// The note list holds one copy per installment; each note is handled once.
					if(idsNota.contains(nota.getIdNota())){
						continue;
					}
					
					// Scans all invoice rows for each note, matching on person and note id. The
					// shared DAO rows are changed in place and added to this person's list.
					for(FichaFinanceiraRepViewMercadoExterno fichaMercadoExterno : list){
						if(nota.getCdPessoa().equals(fichaMercadoExterno.getCdPessoa()) && nota.getIdNota().equals(fichaMercadoExterno.getIdNota())){
							
							fichaMercadoExterno.setDtEmissao(nota.getDtEmissao());
							
							// The agent comes first from the order behind this note item, then
							// from commissions on the note's titles, then from the person's
							// representatives.
							fichaMercadoExterno.setNmAgente(getNmAgenteFromPedidoNota(listNota,fichaMercadoExterno.getIdNota(),fichaMercadoExterno.getIdItemNotaCliente()));
							
							if(fichaMercadoExterno.getNmAgente()==null){
								fichaMercadoExterno.setNmAgente(getNmAgente(listNota,nota,view.getListRepresentantes(),fichaMercadoExterno.getCdPessoa()));
							}
							
							// A note copy from setItemNotaCliente holds one title, and only the
							// first copy of a note reaches this point, so the row shows that
							// installment's duplicate and dates; with several matches, the last
							// one would win.
							for(FichaFinanceiraRepViewNotaTitulo titulos: nota.getListTitulos()){
								if(fichaMercadoExterno.getCdPessoa().equals(titulos.getCdPessoa()) ){
									fichaMercadoExterno.setCdPessoa(fichaMercadoExterno.getCdPessoa());
									fichaMercadoExterno.setNrDuplicata(titulos.getNrDuplicata() );
									fichaMercadoExterno.setDtPagamento(titulos.getDtPagamento());
									fichaMercadoExterno.setDtVencimento(titulos.getDtVencimento());
									fichaMercadoExterno.setDmSituacao(titulos.getDmSituacao());
								}
							}
							
							for(FichaFinanceiraRepViewNotaItens itemNota: nota.getListItens()){
								if(itemNota.getIdItemNotaCliente().equals(fichaMercadoExterno.getIdItemNotaCliente()) ){
									
									fichaMercadoExterno.setCdPessoa(fichaMercadoExterno.getCdPessoa());
									fichaMercadoExterno.setCdProduto(itemNota.getCdProduto());
									fichaMercadoExterno.setNmProduto(itemNota.getNmProduto());
									fichaMercadoExterno.setCdUnidadeMedida(itemNota.getCdUnidadeMedida());
									
									// Unit price comes from the invoice row and quantity from the
									// note item; for example, 2.5 times 400 gives 1000. That
									// amount goes to totalCompras and, by the row's isVencer or
									// isVencida, to one of the due totals.
									fichaMercadoExterno.setVlTotalProduto(DecimalUtil.multiplicar(fichaMercadoExterno.getVlUnitario(), itemNota.getQtItemVenda(), 8));
									vlTotalCompras = DecimalUtil.somar(8,fichaMercadoExterno.getVlTotalProduto(),vlTotalCompras);
									vlTotalAVencer = (fichaMercadoExterno.isVencer()?DecimalUtil.somar(8,fichaMercadoExterno.getVlTotalProduto(),vlTotalAVencer):vlTotalAVencer);
									vlTotalVencidas = (fichaMercadoExterno.isVencida()?DecimalUtil.somar(8,fichaMercadoExterno.getVlTotalProduto(),vlTotalVencidas):vlTotalVencidas);
									
								}
							}
							
							view.getListNotaMercadoExterno().add(fichaMercadoExterno);
							
							// Checked before the id is recorded below, so only the note's first
							// invoice row keeps the due date, payment form and invoice; later rows
							// of the same note show them blank.
							if(nota.getIdNota().equals(fichaMercadoExterno.getIdNota()) && idsNota.contains(nota.getIdNota())){
								fichaMercadoExterno.setDtVencimento(null);
								fichaMercadoExterno.setNmFormaPagamento(null);
								fichaMercadoExterno.setNrInvoice(null);
							}
		
							idsNota.add(nota.getIdNota());
							idsItemNota.add(fichaMercadoExterno.getIdItemNotaCliente());
							
						}
					}
					
					// Items of the note that no invoice row covered still get a row, without unit
					// price or total.
					for(FichaFinanceiraRepViewNotaItens fichaItem:nota.getListItens()){
						if(!idsItemNota.contains(fichaItem.getIdItemNotaCliente())){
							FichaFinanceiraRepViewMercadoExterno fichaME = criaFichasMESemVinculo(nota,fichaItem,idsNota,listNota,view);
							view.getListNotaMercadoExterno().add(fichaME);
						}
					}
					
				}
				
				// A person with no export rows keeps the totals set earlier.
				if(CollectionsUtil.isNotEmpty(view.getListNotaMercadoExterno())){
					view.setTotalCompras(vlTotalCompras);
					view.setVlAVencer(vlTotalAVencer);
					view.setVlVencidas(vlTotalVencidas);
				}
				
				vlTotalCompras = 0d;
				vlTotalVencidas = 0d;
				vlTotalAVencer = 0d;
			}
		}
	}

	/**
	 * Agent fallback. It first looks for this note's id among the DAO notes and, on a title that
	 * has a representative, returns the representative of the first installment commission that
	 * has one; that name comes from the commission, not from the title that matched. Failing that,
	 * it returns the first of the person's representatives, and null if neither exists.
	 */
	private String getNmAgente(List<NotaCliente> listNota, FichaFinanceiraRepViewNota nota,
			List<FichaFinanceiraRepViewRepresentantes> representantes, Integer cdPessoa) {
		
		for(NotaCliente notaCliente:listNota){
			for(TituloNotaCliente tituloNotaCliente:notaCliente.getTitulosNotasClientes()){
				if(tituloNotaCliente.getTituloReceber().getRepresentante()!=null &&
						   nota.getIdNota().equals(notaCliente.getIdNotaCliente())){
					for(TituloParcelaReceber tituloParcela:tituloNotaCliente.getTituloReceber().getTitulosParcelasReceber()){
						for(TituloParcelaReceberComissao comisaoTitulo:tituloParcela.getTitulosParcelasReceberComissoes()){
							if(comisaoTitulo.getRepresentante()!=null){
								return comisaoTitulo.getRepresentante().getNmFantasia();
							}
						}
					}
				}
			}
		}
		
		if(representantes != null){
			for(FichaFinanceiraRepViewRepresentantes fichaFinanceiraRepViewRepresentantes:representantes){
				if(cdPessoa.equals(fichaFinanceiraRepViewRepresentantes.getCdPessoa())){
					return fichaFinanceiraRepViewRepresentantes.getNmRepresentante();
				}
			}
		}
		
		return null;
	}

	/**
	 * Follows the note, then the item, then its order movements, and returns the fantasy name of
	 * the first order that has a representative. Returns null when the note or item is not in
	 * listNota or no order has a representative.
	 */
	private String getNmAgenteFromPedidoNota(List<NotaCliente> listNota, Integer idNota, Integer idItemNota) {
		//pegando representante do movimento pedido
		for(NotaCliente notaCliente:listNota){
			if(notaCliente.getIdNotaCliente().equals(idNota)){
				for(ItemNotaCliente itemNotaCliente:notaCliente.getItensNotasClientes()){
					if(itemNotaCliente.getIdItemNotaCliente().equals(idItemNota)){
						for(MovimentoPedido movimentoPedido:itemNotaCliente.getMovimentosPedidos()){
							if(movimentoPedido.getItemPedido().getPedido().getRepresentante()!=null){
								return movimentoPedido.getItemPedido().getPedido().getRepresentante().getNmFantasia();
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Row for a note item that no invoice row covered: it gets the note date, person, product, and
	 * the last matching title's duplicate, dates and situation. It has no unit price, total,
	 * invoice or container, so it adds nothing to the totals. If the note already has a row, the
	 * due date and payment form are cleared, and the note id is recorded so later rows of the note
	 * are cleared as well.
	 */
	private FichaFinanceiraRepViewMercadoExterno criaFichasMESemVinculo(FichaFinanceiraRepViewNota nota,
			FichaFinanceiraRepViewNotaItens fichaItem, Set<Integer> idsNota,List<NotaCliente> listNota,FichaFinanceiraRepViewMat view) {
		FichaFinanceiraRepViewMercadoExterno fichaMercadoExterno = new FichaFinanceiraRepViewMercadoExterno();
		
		//pegando representante do movimento pedido
		fichaMercadoExterno.setNmAgente(getNmAgenteFromPedidoNota(listNota, nota.getIdNota(), fichaItem.getIdItemNotaCliente()));
		
		if(fichaMercadoExterno.getNmAgente()==null){
			fichaMercadoExterno.setNmAgente(getNmAgente(listNota,nota,view.getListRepresentantes(),nota.getCdPessoa()));
		}
		
		fichaMercadoExterno.setDtEmissao(nota.getDtEmissao());
		fichaMercadoExterno.setCdPessoa(nota.getCdPessoa());
		
		fichaMercadoExterno.setCdProduto(fichaItem.getCdProduto());
		fichaMercadoExterno.setNmProduto(fichaItem.getNmProduto());
		fichaMercadoExterno.setCdUnidadeMedida(fichaItem.getCdUnidadeMedida());
		
		for(FichaFinanceiraRepViewNotaTitulo fichaTitulo:nota.getListTitulos()){
			if(fichaMercadoExterno.getCdPessoa().equals(fichaTitulo.getCdPessoa())){
				
				fichaMercadoExterno.setCdPessoa(fichaMercadoExterno.getCdPessoa());
				fichaMercadoExterno.setDmSituacao(fichaTitulo.getDmSituacao());
				fichaMercadoExterno.setNrDuplicata(fichaTitulo.getNrDuplicata());
				fichaMercadoExterno.setDtPagamento(fichaTitulo.getDtPagamento());
				fichaMercadoExterno.setDtVencimento(fichaTitulo.getDtVencimento());
				
			}
		}
		
		if(idsNota.contains(nota.getIdNota())){
			fichaMercadoExterno.setDtVencimento(null);
			fichaMercadoExterno.setNmFormaPagamento(null);
		}
		
		idsNota.add(nota.getIdNota());
		return fichaMercadoExterno;
	}

	/**
	 * Converts a title value into the rate's currency at eight decimal places; a null or zero
	 * value gives 0 without dividing. Example: 1200 at rate 4 gives 300.
	 */
	private double calculaCotacaoMercadoExterno(Double vlCotacao,Double titulos) {
		
		return (titulos !=null && titulos!=0d?DecimalUtil.dividir(titulos, vlCotacao,8).doubleValue():0d);
		
	}
	
	/**
	 * Domestic counterpart of the export title step. Every installment of a title without a note
	 * becomes a pseudo-note with a null idNota and one title entry. When old products match, it
	 * also gets item lines with unit price, name and unit but an empty code. The installment's
	 * full value goes to totalCompras, and its balance goes to vlAVencer or vlVencidas by due
	 * state.
	 */
	private void setTitulosSemVinculo(List<TituloParcelaReceber> listTitulos, List<ProdutoAntigoAgrolatina> listProdutosAntigosAgrolatina, 
			List<FichaFinanceiraRepViewMat> result, IndiceEconomico indiceEconomico) {
		
		for(FichaFinanceiraRepViewMat view:result){
			for(TituloParcelaReceber parcela:listTitulos){
				if(view.getCdPessoa().equals(parcela.getTituloReceber().getCliente().getCdPessoa())){
					FichaFinanceiraRepViewNota fichaNota = new FichaFinanceiraRepViewNota();
					fichaNota.setListItens(new ArrayList<FichaFinanceiraRepViewNotaItens>());
					fichaNota.setListTitulos(new ArrayList<FichaFinanceiraRepViewNotaTitulo>());
					fichaNota.setCdPessoa(parcela.getTituloReceber().getCliente().getCdPessoa());
					fichaNota.setDtEmissao(parcela.getTituloReceber().getDtEmissao());
					fichaNota.setIdNota(null);
					// The representative is the first commission's; an empty commission list gives
					// "".
					fichaNota.setNmRepresentante(!parcela.getTitulosParcelasReceberComissoes().isEmpty() ?parcela.getTitulosParcelasReceberComissoes().get(0).getRepresentante().getNmFantasia():"");
					if(listProdutosAntigosAgrolatina != null) {
						List<ProdutoAntigoAgrolatina> produtosAgrolatina = getProdutosTitulos(parcela, listProdutosAntigosAgrolatina);
						// getProdutosTitulos returns an empty list rather than null, so no match
						// simply means no item lines.
						if(produtosAgrolatina != null){
							
							for(ProdutoAntigoAgrolatina produtoAgrolatina: produtosAgrolatina){
								FichaFinanceiraRepViewNotaItens fichaItem = new  FichaFinanceiraRepViewNotaItens();
								fichaItem.setVlUnitario(produtoAgrolatina.getVlPrecoUnitario());
								fichaItem.setCdProduto("");
								fichaItem.setNmProduto(produtoAgrolatina.getNmProduto() == null ? "" : produtoAgrolatina.getNmProduto());
								fichaItem.setCdUnidadeMedida(produtoAgrolatina.getCdUnidadeMedida());
								fichaNota.getListItens().add(fichaItem);
							}
						
						}
					}
					
					FichaFinanceiraRepViewNotaTitulo fichaTitulo = new FichaFinanceiraRepViewNotaTitulo();
					fichaTitulo.setDtPagamento(parcela.getDtPagamento());
					fichaTitulo.setDtVencimento(parcela.getDtVencimento());
					fichaTitulo.setNmPortador(parcela.getPortador() == null ? null : parcela.getPortador().getNmFantasia() );
					fichaTitulo.setNrDuplicata(parcela.getNrDuplicata());
					fichaTitulo.setNrTitulo(parcela.getNrTituloBanco());
					fichaTitulo.setSqTitulo(parcela.getNrParcela());
					// Values are taken under the filter's index; vlUnitario and vlTotalProduto
					// both show the indexed title value.
					TituloParcelaRecebIdx idx = parcela.getTituloParcelaRecebIdx(indiceEconomico);
					fichaTitulo.setVlUnitario(idx.getVlTitulo());
					fichaTitulo.setVlDesconto(getValorDesconto(parcela));
					fichaTitulo.setVlSaldo(parcela.getVlSaldo(indiceEconomico));
					fichaTitulo.setVlTotalProduto(idx.getVlTitulo());
					
					fichaNota.getListTitulos().add(fichaTitulo);
					
					Double vlVencer = 0d;
					Double vlVencido = 0d;
					// Example: a to-be-due installment with value 1000 and balance 600 adds 1000
					// to totalCompras and 600 to vlAVencer.
					Double saldoTitulo = parcela.getSaldoTitulo(indiceEconomico);
					
					if(parcela.isVencer()){
						vlVencer += saldoTitulo;
					}else if(parcela.isVencida()){
						vlVencido += saldoTitulo;
					}
					
					view.setTotalCompras(DecimalUtil.somar((view.getTotalCompras()==null?0d:view.getTotalCompras()), 
							parcela.getVlTitulo(indiceEconomico), 6));
					
					view.setVlAVencer(DecimalUtil.somar((view.getVlAVencer()==null ? 0d : view.getVlAVencer()), vlVencer, 6));
					
					view.setVlVencidas(DecimalUtil.somar((view.getVlVencidas()==null ? 0d : view.getVlVencidas()), vlVencido,6));
					
					// Needed when the person had no notes, because otherwise only
					// setItemNotaCliente creates this list.
					if(view.getListNota()==null){
						view.setListNota(new ArrayList<FichaFinanceiraRepViewNota>());
					}
					
					view.getListNota().add(fichaNota);
				
				}
			}
		}
	}

	/**
	 * Matches products to an installment by the title number as text plus the installment number,
	 * so title 345 matches nrTitulo "345" but not "0345". Returns an empty list when nothing
	 * matches or the list is null.
	 */
	private List<ProdutoAntigoAgrolatina> getProdutosTitulos(TituloParcelaReceber parcela,
			List<ProdutoAntigoAgrolatina> listProdutosAntigosAgrolatina) {

			 List<ProdutoAntigoAgrolatina> list = new ArrayList<ProdutoAntigoAgrolatina>();
			 if(listProdutosAntigosAgrolatina != null) {
				 for (ProdutoAntigoAgrolatina produtoAntigoAgrolatina : listProdutosAntigosAgrolatina) {
					if(parcela.getTituloReceber().getNrTituloReceber().toString().equals(produtoAntigoAgrolatina.getNrTitulo()) && parcela.getNrParcela().equals(produtoAntigoAgrolatina.getNrParcela())) {
						list.add(produtoAntigoAgrolatina);
					}
				}
			 }
			return list;
	}

	/**
	 * Rebuilds each person's note list from the DAO notes. A note is expanded into one copy per
	 * installment of its titles, each copy holding just that installment; a title without
	 * installments adds the note itself with no title. Item values use the note's own index and
	 * title values use the filter's index. Each note adds its full value to totalCompras, while
	 * due balances go to the person only outside the export market.
	 */
	private void setItemNotaCliente(List<NotaCliente> listNota, List<FichaFinanceiraRepViewMat> result,
			FichaFinanceiraFilter filter) {
		
		for(FichaFinanceiraRepViewMat view:result){
			view.setListNota(new ArrayList<FichaFinanceiraRepViewNota>());
			for(NotaCliente nota:listNota){
				// Created for every note, but only used when the note belongs to this person.
				FichaFinanceiraRepViewNota fichaNota = new FichaFinanceiraRepViewNota();
				fichaNota.setListItens(new ArrayList<FichaFinanceiraRepViewNotaItens>());
				fichaNota.setListTitulos(new ArrayList<FichaFinanceiraRepViewNotaTitulo>());
				if(view.getCdPessoa().equals(nota.getPessoa().getCdPessoa())){
					
						view.setTotalCompras(DecimalUtil.somar((view.getTotalCompras()==null?0d:view.getTotalCompras()), 
												nota.getVlTotalNota(filter.getIndiceEconomico()), 6));
					
						fichaNota.setCdPessoa(nota.getPessoa().getCdPessoa());
						fichaNota.setDtEmissao(nota.getDtEmissao());
						fichaNota.setIdNota(nota.getIdNotaCliente());
						fichaNota.setIdIndiceEconomico(nota.getIndiceEconomico().getIdIndiceEconomico());
						
						for(ItemNotaCliente itemNota:nota.getItensNotasClientes()){
							
							FichaFinanceiraRepViewNotaItens fichaItem = new FichaFinanceiraRepViewNotaItens();
							
							ItemNotaClienteIdx idx = itemNota.getItensNotasClientesIdx(nota.getIndiceEconomico());
							fichaItem.setVlUnitario(idx.getVlUnitario());
							
							if(itemNota.getProduto()!=null){
								
								fichaItem.setCdProduto(itemNota.getProduto().getCdProduto());
								fichaItem.setNmProduto(itemNota.getProduto().getNmComercial());
								fichaItem.setCdUnidadeMedida(itemNota.getUnidadeMedida() == null ? null : itemNota.getUnidadeMedida().getCdUnidadeMedida());
								fichaItem.setIdItemNotaCliente(itemNota.getIdItemNotaCliente());
								
								// The item total sums item, freight, insurance, accessory expenses
								// and discount/surcharge at two decimal places; for example, 100 +
								// 10 + 5 + 0 + (-3) gives 112. Items without a product get only a
								// unit price.
								Number[] valores = new Double[]{idx.getVlItem(),idx.getVlFrete(),idx.getVlSeguro(),idx.getVlDespesasAcessorias(),idx.getVlDescontoAcrescimo()};
								fichaItem.setVlTotalItemNota(DecimalUtil.somar(2,valores));
								fichaItem.setQtItemVenda(itemNota.getQtItem());
							}
							
							fichaNota.getListItens().add(fichaItem);
							
							// Runs once per item and overwrites each time, so the note ends with
							// the last commission's representative, or null when that commission
							// has none.
							for(NotaClienteComissao comissao:nota.getNotasClientesComissoes()){
								fichaNota.setNmRepresentante(comissao.getRepresentante()==null ? null : comissao.getRepresentante().getNmFantasia());
							}
							
						}
						
					Double vlVencer = 0d;
					Double vlVencido = 0d;
						
					for(TituloNotaCliente tituloNota : nota.getTitulosNotasClientes()){
					
								if(CollectionsUtil.isNotEmpty(tituloNota.getTituloReceber().getTitulosParcelasReceber())){
									
									for(TituloParcelaReceber titulo:tituloNota.getTituloReceber().getTitulosParcelasReceber()){
										
										FichaFinanceiraRepViewNota fichaNotaNew = new FichaFinanceiraRepViewNota();
										
										// Each copy starts from the note as built so far, then
										// gets its own title list so installments do not share one
										// list.
										BeanUtils.copy(fichaNota, fichaNotaNew);
										
										fichaNotaNew.setListTitulos(new ArrayList<FichaFinanceiraRepViewNotaTitulo>());
										 
//										Aqui pego os titulos
										
										FichaFinanceiraRepViewNotaTitulo fichaTitulo = new FichaFinanceiraRepViewNotaTitulo();
										fichaTitulo.setDtPagamento(titulo.getDtPagamento());
										fichaTitulo.setDtVencimento(titulo.getDtVencimento());
										fichaTitulo.setDmSituacao(titulo.getDmSituacao());
										fichaTitulo.setNmPortador(titulo.getPortador() == null ? null : titulo.getPortador().getNmFantasia() );
										fichaTitulo.setNrTitulo(titulo.getNrTituloBanco());
										fichaTitulo.setSqTitulo(titulo.getNrParcela());
										TituloParcelaRecebIdx idx = titulo.getTituloParcelaRecebIdx(filter.getIndiceEconomico());
										fichaTitulo.setVlDesconto(getValorDesconto(titulo));
										fichaTitulo.setVlUnitario(idx.getVlTitulo());
										fichaTitulo.setNrDuplicata(titulo.getNrDuplicata());
										
										// The title's first commission is used only when the note
										// carried no representative.
										if(fichaNotaNew.getNmRepresentante()==null){
											fichaNotaNew.setNmRepresentante(!titulo.getTitulosParcelasReceberComissoes().isEmpty() ? titulo.getTitulosParcelasReceberComissoes().get(0).getRepresentante().getNmFantasia() : "");
										}
										
										if(titulo.getTituloReceber()!=null && titulo.getTituloReceber().getCliente()!=null){
											fichaTitulo.setCdPessoa(titulo.getTituloReceber().getCliente().getCdPessoa());
										}
										
										Double saldoTitulo = titulo.getSaldoTitulo(filter.getIndiceEconomico());
										
										fichaTitulo.setVlSaldo(saldoTitulo);
										
										// A balance counts as to-be-due or overdue, never both;
										// other states add nothing.
										if(titulo.isVencer()){
											fichaTitulo.setVlAVencer(saldoTitulo);
											vlVencer = vlVencer + saldoTitulo;
										}
										else if(titulo.isVencida()){
											fichaTitulo.setVlVencidos(saldoTitulo);
											vlVencido = vlVencido + saldoTitulo;
										}
										
										
										fichaNotaNew.getListTitulos().add(fichaTitulo);
										view.getListNota().add(fichaNotaNew);
									}
									
								}else{
									// A title with no installments adds the note without any
									// title; with several such titles, the same note object is
									// added once for each.
									view.getListNota().add(fichaNota);
								}
								
								}
						
						// Skipped for the export market, where setItemMercadoExterno sets these
						// totals from its own rows.
						if(!"E".equals(filter.getCdTipoMercado())){
							view.setVlAVencer(DecimalUtil.somar((view.getVlAVencer()==null ? 0d : view.getVlAVencer()), vlVencer, 6));
							view.setVlVencidas(DecimalUtil.somar((view.getVlVencidas()==null ? 0d : view.getVlVencidas()), vlVencido,6));
						}
						
				}
			}
		}
		
	}

	/**
	 * Sums the discounts of credit movements ("C") that are not reversed ("N") at six decimal
	 * places; no movements gives 0. Example: credits with discounts 10 and 5 plus a reversed one
	 * of 20 give 15.
	 */
	private Double getValorDesconto(TituloParcelaReceber titulo) {
		
		Double valorDesconto = 0d;
		for(MovimentoCliente movimentoCliente:titulo.getMovimentosClientes()){
			if(movimentoCliente.getDmDebitoCredito().equals("C")&&
					"N".equals(movimentoCliente.getDmLancamentoEstornado())){
				valorDesconto = DecimalUtil.somar(valorDesconto, movimentoCliente.getVlDesconto(), 6);
			}
		}
		
		return valorDesconto;
	}

	/**
	 * Gives each person the observations carrying its code, in DAO order; a person with none gets
	 * an empty list.
	 */
	private void setObservacoes(List<FichaFinanceiraRepViewObservacoesMat> listObservacoes,
			List<FichaFinanceiraRepViewMat> result) {
		
		for(FichaFinanceiraRepViewMat view: result){
			
			view.setListObservacoes(new ArrayList<FichaFinanceiraRepViewObservacoesMat>());
			
			for(FichaFinanceiraRepViewObservacoesMat observacao: listObservacoes){
				
				if(view.getCdPessoa().equals(observacao.getCdPessoa())){
					view.getListObservacoes().add(observacao);
				}
				
			}
			
		}
	
		
	}

	/**
	 * Attaches each person's representatives and runs two more DAO queries per representative,
	 * keyed by its code alone. The first fetches its contacts, where the entry with sequence 1
	 * names the main contact (the last such entry wins); the second fetches its phones. A
	 * representative without a main contact gets the NAO_INFORMADO message, and the DAO objects
	 * are changed in place.
	 */
	private void setRepresentantes(List<FichaFinanceiraRepViewRepresentantes> listRepresentante,
			List<FichaFinanceiraRepViewMat> result) {

		for(FichaFinanceiraRepViewMat view: result){
			view.setListRepresentantes(new ArrayList<FichaFinanceiraRepViewRepresentantes>());
			
			for(FichaFinanceiraRepViewRepresentantes representante : listRepresentante){
				if(view.getCdPessoa().equals(representante.getCdPessoa())){
					//DAQUI BUSCA CONTATOS DOS REPRESENTANTES
					List<FichaFinanceiraRepViewContatos> listContatos = fichaFinanceiraDAOMat.getContatos(representante.getCdRepresentante().toString());
					if(CollectionsUtil.isNotEmpty(listContatos)){
						for(FichaFinanceiraRepViewContatos contato:listContatos){
							if(Integer.valueOf(1).equals(contato.getSqContatoPessoa())){
								representante.setNmContatoRepresentante(contato.getNmContato());
							}
						}
						representante.setListContatos(listContatos);
					}
					
					//DAQUI BUSCA TELEFONES
					List<FichaFinanceiraDTO> listDto = fichaFinanceiraDAOMat.getFones(representante.getCdRepresentante().toString());
					if(CollectionsUtil.isNotEmpty(listDto)){
						representante.setListTelefones(createListFones(listDto));
					}
					
					if(representante.getNmContatoRepresentante() == null)
						representante.setNmContatoRepresentante(DefaultMessages.get("NAO_INFORMADO"));

					view.getListRepresentantes().add(representante);
				}
			}
			
		}
		
	}

	/**
	 * Formats each phone as the phone type's meaning, a separator and the number, keeping DAO
	 * order.
	 */
	private List<FichaFinanceiraRepViewFones> createListFones(
			List<FichaFinanceiraDTO> listDto) {

		List<FichaFinanceiraRepViewFones> list = new ArrayList<FichaFinanceiraRepViewFones>();

		for(FichaFinanceiraDTO dto:listDto){
			FichaFinanceiraRepViewFones fone = new FichaFinanceiraRepViewFones();
			//nrTelefoneFormatted
			fone.setNrTelefoneFormatted(DomainFactory.tipoTelefone().getDomainOption(dto.getTipoFone()).getMeaning()+" :      "+dto.getNrTelefone());
			list.add(fone);
		}
		
		return list;
	}

	/**
	 * Gives each person its contacts, then sorts every list by role and then name. Both are padded
	 * to 100 characters so a shorter role cannot run into the name during comparison; a null role
	 * or name contributes nothing.
	 */
	private void setContato(List<FichaFinanceiraRepViewContatos> listContatos,
			List<FichaFinanceiraRepViewMat> result) {
		
		for(FichaFinanceiraRepViewMat view: result){
			
			view.setListContatos(new ArrayList<FichaFinanceiraRepViewContatos>());
			
			for(FichaFinanceiraRepViewContatos contato : listContatos){
				
				if(view.getCdPessoa().equals(contato.getCdPessoa())){
					view.getListContatos().add(contato);
				}
				
			}
			
		}
		
		// Every list is non-null here because the loop above has just assigned one to each person.
		for (FichaFinanceiraRepViewMat fichaFinanceiraRepViewMat : result) {
			
			Collections.sort(fichaFinanceiraRepViewMat.getListContatos(), new Comparator<FichaFinanceiraRepViewContatos>() {

				@Override
				public int compare(FichaFinanceiraRepViewContatos o1, FichaFinanceiraRepViewContatos o2) {
					
					String str1 = 	(o1.getNmCargo()!=null)?StrUtil.rpad(o1.getNmCargo(),100," "):"";
							str1 += (o1.getNmContato()!=null)?StrUtil.rpad(o1.getNmContato(),100," "):"";
										
					String str2 = 	(o2.getNmCargo()!=null)?StrUtil.rpad(o2.getNmCargo(),100," "):"";
							str2 += (o2.getNmContato()!=null)?StrUtil.rpad(o2.getNmContato(),100," "):"";
		
					return str1.compareTo(str2);
				}
			});
		}
		
	}

	/**
	 * Same formatting as createListFones but with a wider gap before the number; a person with no
	 * phones gets an empty list.
	 */
	private void setFone(List<FichaFinanceiraDTO> listFones, List<FichaFinanceiraRepViewMat> result) {
		
		for(FichaFinanceiraRepViewMat view: result){
			
			view.setListTelefones(new ArrayList<FichaFinanceiraRepViewFones>());
			
			for(FichaFinanceiraDTO dto : listFones){
				
				if(view.getCdPessoa().equals(dto.getCdPessoa())){
					FichaFinanceiraRepViewFones fone = new FichaFinanceiraRepViewFones();
					
					fone.setNrTelefoneFormatted(DomainFactory.tipoTelefone().getDomainOption(dto.getTipoFone()).getMeaning()+" :               "+dto.getNrTelefone());
					view.getListTelefones().add(fone);
				}
				
			}
			
		}
		
	}

	/**
	 * Returns null when the filter has no person code; otherwise it joins the codes of all report
	 * rows with a trailing comma, so persons 10 and 25 give "10,25,". reportQuery passes this
	 * string to every batch DAO query.
	 */
	private String getCdsPessoas(List<FichaFinanceiraRepViewMat> result,FichaFinanceiraFilter filter) {
		
		if(StringUtils.isEmpty(filter.getCdPessoa()))
			return null;
		
		String resultado="";
		
		for(FichaFinanceiraRepViewMat view: result){
			
			resultado = resultado.concat(view.getCdPessoa().toString()) + ",";
		}
		
		return resultado;
	}

}
