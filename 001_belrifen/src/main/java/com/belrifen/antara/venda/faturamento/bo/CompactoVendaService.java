/*
 * Builds the rows of sales summary reports and of unpaid titles by sales zone. reportCompactoVenda
 * reads invoice item rows from CompactoVendaDAO and turns each one into a ResumoVenda, using
 * placeholder zones and a placeholder representative where links are missing. It sorts the rows by
 * their ordering key, and for every report option but one it merges rows that share a key. It then
 * attaches return totals from atualizaDevolucaoVendaCliente and budget totals from
 * retornaPressupostoVenda, matching on the fields the filter's report option selects, and computes
 * each row's percentage share. reportCompactoVendaNaoPago makes one row per zone in the filter
 * plus a catch-all row, and fills them from titulosNaoPagosPorZonaVenda. When the logged company
 * has one specific client code, helper methods fold pairs of skin state, article and article group
 * ids into a single id.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.TipoValorNotaMaioresClientes;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoPessoa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFiscalFornecedorCliente;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.ConversorUnidade;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.dao.CompactoVendaDAO;
import com.belrifen.antara.venda.faturamento.domain.CompactoVendaReportFilter;
import com.belrifen.antara.venda.faturamento.domain.DevolucaoZonaVenda;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteComissao;
import com.belrifen.antara.venda.faturamento.domain.ResumoVenda;
import com.belrifen.antara.venda.faturamento.domain.ResumoVendaView;
import com.belrifen.antara.venda.faturamento.domain.TituloNaoPagoZonaVenda;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Registered under the name CompactoVendaService. Its only fields are the three injected
 * collaborators below, so each report call builds all of its lists as locals and keeps no state
 * between calls.
 */
@AntaraService("CompactoVendaService")
public class CompactoVendaService implements Serializable {
	
	/**
	 * Supplies every query used here: sales item rows, returned items, budget rows, zones, index
	 * records, person types and unpaid titles, each driven by the report filter or by an id.
	 */
	@Resource
	private CompactoVendaDAO compactoVendaDAO;
	
	/**
	 * Used in two places: to look up an index quote on a return's receipt date, and to convert
	 * budget values from the budget's own index to the presentation index.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	/**
	 * Converts each sales item quantity from the item's unit to the unit chosen in the filter,
	 * when both units and the quantity are present.
	 */
	@Resource
	private FatorConversaoBO fatorConversaoBO;
	
	/**
	 * Returns an empty list when the DAO finds no sales items, and skips all later steps in that
	 * case. For RESUMO_DE_VENDA_PELE_ACABADA it returns the sorted per-item rows as they are,
	 * without merging them or adding returns, budgets or percentages. For every other option the
	 * rows are merged by ordering key and then enriched. The returned list may also hold rows with
	 * no sales, created only to carry a return or a budget.
	 */
	public List<ResumoVenda> reportCompactoVenda(CompactoVendaReportFilter filter)throws AntaraException{
		List<ResumoVenda> resumosVendas        = new ArrayList<ResumoVenda>();
		// This is the list that gets returned. It stays empty when there are no items, becomes the
		// same object as resumosVendas for PELE_ACABADA, and otherwise collects the merged rows
		// plus any rows added for unmatched returns and budgets.
		List<ResumoVenda> resumosVendasFaturamento = new ArrayList<ResumoVenda>();
		List<ResumoVendaView> result = compactoVendaDAO.searchItensNotasClientesIdx(filter);
		if (CollectionsUtil.isNotEmpty(result)) {
			// When the filter has a presentation index, the tax row is looked up for that index;
			// otherwise the company index is used in its place.
			IndiceEconomico indiceEconomico  = filter.getIndiceEconomicoApresentacao();
			IndiceEconomico indiceEmpresa    = filter.getIndiceEconomicoEmpresa();
			// Two separate placeholder objects are built so that changing the type of one to "E"
			// does not change the other. Both keep id 999999 and the same name and differ only in
			// zone type.
			ZonaVenda zonaVendaSemVinculoPais = criaZonaVendaSemVinculo();
			ZonaVenda zonaVendaSemVinculoExterior = criaZonaVendaSemVinculo();
			zonaVendaSemVinculoExterior.setDmTipoZona("E");
			Pessoa representanteSemVinculo = criaRepresentanteSemVinculo();
			// Decides which rows count toward the month columns (month equal to this value) and
			// which count toward the accumulated columns (month up to this value).
			int nrMesFinal = filter.getMesFinal();
			for (ResumoVendaView view : result) {
				ResumoVenda resumoVenda = new ResumoVenda();
				resumoVenda.setCdNaturezaOperacao(view.getCdNaturezaOperacao());
				// The placeholder only matters when the view has no zone. Operation codes of 7000
				// and above take the "E" placeholder, and lower codes take the "P" one.
				ZonaVenda zonaVendaSemVinculo = zonaVendaSemVinculoPais;
				if(resumoVenda.getCdNaturezaOperacao()>=7000){
					zonaVendaSemVinculo = zonaVendaSemVinculoExterior;
				}
				// Zone id and name both fall back based on whether the view's zone id is null, so
				// a row that has a zone id always keeps the view's own name. The sale type falls
				// back on its own, based on nmTipoVenda being null.
				resumoVenda.setIdZonaVenda(view.getIdZonaVenda()==null?zonaVendaSemVinculo.getIdZonaVenda():view.getIdZonaVenda());
				resumoVenda.setNmZonaVenda(view.getIdZonaVenda()==null?zonaVendaSemVinculo.getNmZonaVenda():view.getNmZonaVenda());
				resumoVenda.setNmTipoVenda(view.getNmTipoVenda()==null?zonaVendaSemVinculo.getDmTipoZona():view.getNmTipoVenda());
				// The representative code and name fall back together based on whether the view's
				// code is null, giving code 999999 and the placeholder's localized name.
				resumoVenda.setCdRepresentante(view.getCdRepresentante()==null?representanteSemVinculo.getCdPessoa():view.getCdRepresentante());
				resumoVenda.setNmRepresentante(view.getCdRepresentante()==null?representanteSemVinculo.getNmFantasia():view.getNmRepresentante());
				resumoVenda.setIdAnimalBase(view.getIdAnimalBase());
				resumoVenda.setNmAnimalBase(view.getNmAnimalBase());
				resumoVenda.setIdGrupoAnimal(view.getIdGrupoAnimal());
				resumoVenda.setCdGrupoAnimal(view.getCdGrupoAnimal());
				resumoVenda.setNmGrupoAnimal(view.getNmGrupoAnimal());
				resumoVenda.setIdEstadoPele(view.getIdEstadoPele());
				resumoVenda.setCdEstadoPele(view.getCdEstadoPele());
				resumoVenda.setNmEstadoPele(view.getNmEstadoPele());
				resumoVenda.setIdGrupoArtigo(view.getIdGrupoArtigo());
				resumoVenda.setNmGrupoArtigo(view.getNmGrupoArtigo());
				resumoVenda.setIdModulo(view.getIdModulo());
				resumoVenda.setNmModulo(view.getNmModulo());
				resumoVenda.setNrOrdemModulo(view.getNrOrdemModulo());
				resumoVenda.setIdArtigo(view.getIdArtigo());
				resumoVenda.setNmArtigo(view.getNmArtigo());
				resumoVenda.setCdUnidadeMedida(view.getCdUnidadeMedida());
				resumoVenda.setNmUnidadeMedida(view.getNmUnidadeMedida());
				
				resumoVenda.setCdCliente(view.getCdCliente());
				resumoVenda.setNmCliente(view.getNmCliente());
				// Runs after the skin state, article and group fields are copied and before
				// updateOrdenacao. That way, when the ordering key is built from these ids, it
				// already sees the merged values. This call unboxes those three ids, so they must
				// not be null when the company matches.
				unificaWetBlueCromoCodina(filter.getEmpresaLogada(),resumoVenda);
				resumoVenda.setNrAno(view.getNrAno());
				resumoVenda.setNrMes(view.getNrMes());
				// The quantity defaults to the view's qtPesQuadrados. It is replaced by the item
				// quantity converted to the filter's unit only when the filter unit, the item unit
				// and the item quantity are all present.
				resumoVenda.setQtRealAno(view.getQtPesQuadrados());
				if (filter.getUnidadeMedida()!=null && view.getIdUnidadeMedida()!=null && view.getQtItem()!=null) {
					resumoVenda.setQtRealAno(fatorConversaoBO.converteValores(view.getIdUnidadeMedida(), filter.getUnidadeMedida().getIdUnidadeMedida(), view.getQtItem()));
				}
				
				// qtPeles must not be null here, and intValue drops any fraction before the skin
				// count is stored as an Integer.
				resumoVenda.setQtRealPelesAno(view.getQtPeles().intValue());
				resumoVenda.setVlRealAno(view.getVlTotalItemNota());
				// With VALOR_TOTAL_SEM_ICMS, the tax from the item's index row for the chosen
				// index and the filter's tax type is subtracted, rounded to 2 places. Example:
				// total 1000.00 with a tax row of 180.00 gives 820.00. With no tax row, 0 is
				// subtracted and the row keeps 1000.00.
				if (TipoValorNotaMaioresClientes.VALOR_TOTAL_SEM_ICMS == filter.getTipoValorNota()) {
					Double vlVenda = view.getVlTotalItemNota();					
					ItemNotaClienteImpostoIdx impostoIdx = view.getItemNotaCliente().getItemNotaClienteImpostoIdx((indiceEconomico == null? indiceEmpresa: indiceEconomico),filter.getTipoImposto()); 
					resumoVenda.setVlRealAno(DecimalUtil.subtrair(2, vlVenda,impostoIdx==null?0:impostoIdx.getVlImposto().doubleValue()));
				}
				// The monthly tax is set to zero, so the subtractions below only copy the annual
				// value, rounded to 2 places, into the month and accumulated value fields.
				resumoVenda.setVlImpostoMes(0D);
				// Example with nrMesFinal 5: a month 5 row fills both the month and the
				// accumulated columns, a month 3 row fills only the accumulated ones, and a month
				// 7 row fills neither and keeps only its annual figures.
				if (resumoVenda.getNrMes() ==nrMesFinal) {
					resumoVenda.setQtRealPelesMes(resumoVenda.getQtRealPelesAno().intValue());
					resumoVenda.setQtRealMes(resumoVenda.getQtRealAno());
					resumoVenda.setVlRealMes(DecimalUtil.subtrair(2, resumoVenda.getVlRealAno(),resumoVenda.getVlImpostoMes()));
				}				
				
				if (resumoVenda.getNrMes() <=nrMesFinal) {
					resumoVenda.setQtRealPeles(resumoVenda.getQtRealPelesAno().intValue());
					resumoVenda.setQtReal(resumoVenda.getQtRealAno());										
					resumoVenda.setVlReal(DecimalUtil.subtrair(2, resumoVenda.getVlRealAno(),resumoVenda.getVlImpostoMes()));
				}
				// Builds the ordering key from the filter. The sort below and the merge step both
				// rely on this key, so it must be set before the row is added.
				resumoVenda.updateOrdenacao(filter);				
				resumosVendas.add(resumoVenda);				
			}
			// Sorts by natural comparison of the ordering keys. Collections.sort is stable, so
			// rows with equal keys keep the order in which the DAO returned them, and the merge
			// then sums them in that order.
			Collections.sort(resumosVendas, new Comparator< ResumoVenda >(){ 
	            public int compare (ResumoVenda resumoVenda1, ResumoVenda resumoVenda2)
	            {
	            	return  resumoVenda1.getOrdenacao().compareTo(resumoVenda2.getOrdenacao());
	            }
			});
			/* Atualiza Devolucoes de Vendas - parte 1 - devidos a preicsarem de TOTALIZADORES */
			if(CompactoVendaReportFilter.OpcaoRelatorio.RESUMO_DE_VENDA_PELE_ACABADA == filter.getOpcaoRelatorio()){
				// For this option the sorted per-item rows are the result, and every step below is
				// skipped. That includes the peReal percentage and the budget fields.
				resumosVendasFaturamento = resumosVendas;
			}else{
				// Merges rows that share an ordering key. Each source row is searched for in the
				// rows already merged. The first row with a given key is copied into a new object,
				// and later rows with that key are added into it. Example: three rows with key K
				// and annual values 100.00, 50.25 and 10.00 become one row with vlRealAno 160.25.
				boolean adicionarResumoVenda=true;
				for (ResumoVenda resumoVendaFor : resumosVendas) {
					adicionarResumoVenda=true;
					ResumoVenda resumoVenda=null;
					// Linear search, so merging costs grows with the square of the row count. The
					// flag ends true when no merged row has the key, including when the merged
					// list is still empty.
					for (ResumoVenda resumoVendaAdicionado : resumosVendasFaturamento) {
						if(resumoVendaAdicionado.getOrdenacao().equals(resumoVendaFor.getOrdenacao())){
							resumoVenda=resumoVendaAdicionado;
							adicionarResumoVenda=false;
							break;
						}else{
							adicionarResumoVenda=true;
						}
					}
					
					if(adicionarResumoVenda){
						// A new object is filled instead of reusing resumoVendaFor, so the sums in
						// the else branch never change the entries of resumosVendas.
						resumoVenda = new ResumoVenda();
						resumoVenda.setIdZonaVenda(resumoVendaFor.getIdZonaVenda());
						resumoVenda.setNmZonaVenda(resumoVendaFor.getNmZonaVenda());
						resumoVenda.setCdRepresentante(resumoVendaFor.getCdRepresentante());
						resumoVenda.setNmRepresentante(resumoVendaFor.getNmRepresentante());
						resumoVenda.setIdGrupoArtigo(resumoVendaFor.getIdGrupoArtigo());
						resumoVenda.setNmGrupoArtigo(resumoVendaFor.getNmGrupoArtigo());
						resumoVenda.setIdAnimalBase(resumoVendaFor.getIdAnimalBase());
						resumoVenda.setNmAnimalBase(resumoVendaFor.getNmAnimalBase());
						resumoVenda.setIdGrupoAnimal(resumoVendaFor.getIdGrupoAnimal());
						resumoVenda.setNmGrupoAnimal(resumoVendaFor.getNmGrupoAnimal());
						resumoVenda.setIdEstadoPele(resumoVendaFor.getIdEstadoPele());
						resumoVenda.setNmEstadoPele(resumoVendaFor.getNmEstadoPele());
						resumoVenda.setIdModulo(resumoVendaFor.getIdModulo());
						resumoVenda.setNmModulo(resumoVendaFor.getNmModulo());
						resumoVenda.setNrOrdemModulo(resumoVendaFor.getNrOrdemModulo());
						resumoVenda.setIdArtigo(resumoVendaFor.getIdArtigo());
						resumoVenda.setNmArtigo(resumoVendaFor.getNmArtigo());
						resumoVenda.setCdUnidadeMedida(resumoVendaFor.getCdUnidadeMedida());
						resumoVenda.setNmUnidadeMedida(resumoVendaFor.getNmUnidadeMedida());
						resumoVenda.setCdCliente(resumoVendaFor.getCdCliente());
						resumoVenda.setNmCliente(resumoVendaFor.getNmCliente());		
						resumoVenda.setCdNaturezaOperacao(resumoVendaFor.getCdNaturezaOperacao());
						resumoVenda.setNmTipoVenda(resumoVendaFor.getNmTipoVenda());
						resumoVenda.setNrAno(resumoVendaFor.getNrAno());
						resumoVenda.setNrMes(resumoVendaFor.getNrMes());
						resumoVenda.setOrdenacao(resumoVendaFor.getOrdenacao());
		
						resumoVenda.setQtRealMes(resumoVendaFor.getQtRealMes());     
						resumoVenda.setVlRealMes(resumoVendaFor.getVlRealMes());
						resumoVenda.setQtRealPelesAno(resumoVendaFor.getQtRealPelesAno());       
						resumoVenda.setQtRealPelesMes(resumoVendaFor.getQtRealPelesMes());      		    
						resumoVenda.setQtRealPeles(resumoVendaFor.getQtRealPeles());
			    
						resumoVenda.setQtRealAno(resumoVendaFor.getQtRealAno());       				    
						resumoVenda.setVlRealAno(resumoVendaFor.getVlRealAno());
			    		    			    
			    		resumoVenda.setQtReal(resumoVendaFor.getQtReal());
				    
			    		resumoVenda.setVlReal(resumoVendaFor.getVlReal());
			    
			    		resumoVenda.setVlImpostoMes(resumoVendaFor.getVlImpostoMes());
				    	
			    		resumosVendasFaturamento.add(resumoVenda);
					}else{
						// Each field is summed with its own scale: quantities to 3, values to 2,
						// skins to 0.
						resumoVenda.setQtRealMes(DecimalUtil.somar(3, resumoVenda.getQtRealMes(),resumoVendaFor.getQtRealMes()));     
						resumoVenda.setVlRealMes(DecimalUtil.somar(2, resumoVenda.getVlRealMes(),resumoVendaFor.getVlRealMes()));
						resumoVenda.setQtRealPelesAno(DecimalUtil.somar(0, resumoVenda.getQtRealPelesAno(),resumoVendaFor.getQtRealPelesAno()).intValue());       
						resumoVenda.setQtRealPelesMes(DecimalUtil.somar(0, resumoVenda.getQtRealPelesMes(),resumoVendaFor.getQtRealPelesMes()).intValue());      		    
						resumoVenda.setQtRealPeles(DecimalUtil.somar(0, resumoVenda.getQtRealPeles(),resumoVendaFor.getQtRealPeles()).intValue());
						resumoVenda.setQtRealAno(DecimalUtil.somar(3, resumoVenda.getQtRealAno(),resumoVendaFor.getQtRealAno()));       				    
						resumoVenda.setVlRealAno(DecimalUtil.somar(2, resumoVenda.getVlRealAno(),resumoVendaFor.getVlRealAno()));
						resumoVenda.setQtReal(DecimalUtil.somar(3, resumoVenda.getQtReal(),resumoVendaFor.getQtReal()));				    
						resumoVenda.setVlReal(DecimalUtil.somar(2, resumoVenda.getVlReal(),resumoVendaFor.getVlReal()));
						resumoVenda.setVlImpostoMes(DecimalUtil.somar(2, resumoVenda.getVlImpostoMes(),resumoVendaFor.getVlImpostoMes()));
					}					
				}			
				// The complete list receives every return bucket computed for the period. The
				// second list keeps only buckets with a quantity and codes that pass the filter,
				// and only those are matched to rows.
				List<DevolucaoZonaVenda> devolucoesZonasVendasCompleta = new ArrayList<DevolucaoZonaVenda>();	
				List<DevolucaoZonaVenda> devolucoesZonasVendas = new ArrayList<DevolucaoZonaVenda>();
				
				// In agent mode, one empty bucket is seeded for each person registered with person
				// type "R". atualizaDevolucaoVendaCliente then adds the returned items to the
				// bucket whose representative code matches, and appends new buckets for the rest.
				if (filter.isFaturamentoPorCanalVendaPorAgente()) {
					TipoPessoa tipoPessoa = new TipoPessoa();
					tipoPessoa.setDmTipoPessoa("R");
					List<TipoPessoa> tiposPessoas = compactoVendaDAO.queryByExampleTipoPessoa(tipoPessoa);
					for (TipoPessoa tipoPessoa2 : tiposPessoas) {						
						DevolucaoZonaVenda devolucaoZonaVenda = new DevolucaoZonaVenda();
						devolucaoZonaVenda.setRepresentante(tipoPessoa2.getPessoa());
						devolucoesZonasVendasCompleta.add(devolucaoZonaVenda);
					}
					devolucoesZonasVendasCompleta = atualizaDevolucaoVendaCliente(filter, devolucoesZonasVendasCompleta);					
				} else {
					// In the other modes, one bucket is seeded per merged row, carrying that row's
					// grouping fields so that returns can be matched back to it. Zone id 999999
					// maps to the domestic placeholder object instead of a DAO lookup, and every
					// other id is loaded from the DAO.
					ZonaVenda zonaVenda2 = null;
					for (ResumoVenda resumoVenda2 : resumosVendasFaturamento) {
						if (resumoVenda2.getIdZonaVenda() == 999999) {
							zonaVenda2 = zonaVendaSemVinculoPais;
						} else {
							zonaVenda2 = compactoVendaDAO.getZonaVenda(resumoVenda2.getIdZonaVenda());
						}
						DevolucaoZonaVenda devolucaoZonaVenda = new DevolucaoZonaVenda();
						devolucaoZonaVenda.setZonaVenda(zonaVenda2);
						devolucaoZonaVenda.setIdGrupoArtigo(resumoVenda2.getIdGrupoArtigo());
						devolucaoZonaVenda.setNmGrupoArtigo(resumoVenda2.getNmGrupoArtigo());
						devolucaoZonaVenda.setIdAnimalBase(resumoVenda2.getIdAnimalBase());
						devolucaoZonaVenda.setNmAnimalBase(resumoVenda2.getNmAnimalBase());
						devolucaoZonaVenda.setIdGrupoAnimal(resumoVenda2.getIdGrupoAnimal());
						devolucaoZonaVenda.setCdGrupoAnimal(resumoVenda2.getCdGrupoAnimal());
						devolucaoZonaVenda.setNmGrupoAnimal(resumoVenda2.getNmGrupoAnimal());
						devolucaoZonaVenda.setIdEstadoPele(resumoVenda2.getIdEstadoPele());
						devolucaoZonaVenda.setNmEstadoPele(resumoVenda2.getNmEstadoPele());
						devolucaoZonaVenda.setIdModulo(resumoVenda2.getIdModulo());
						devolucaoZonaVenda.setNmModulo(resumoVenda2.getNmModulo());
						devolucaoZonaVenda.setNrOrdemModulo(resumoVenda2.getNrOrdemModulo());
						devolucaoZonaVenda.setIdArtigo(resumoVenda2.getIdArtigo());						
						devolucaoZonaVenda.setNmArtigo(resumoVenda2.getNmArtigo());
						devolucaoZonaVenda.setCdUnidadeMedida(resumoVenda2.getCdUnidadeMedida());
						devolucaoZonaVenda.setNmUnidadeMedida(resumoVenda2.getNmUnidadeMedida());
						devolucaoZonaVenda.setCdCliente(resumoVenda2.getCdCliente());
						devolucaoZonaVenda.setNmCliente(resumoVenda2.getNmCliente());		
						devolucaoZonaVenda.setCdNaturezaOpercao(resumoVenda2.getCdNaturezaOperacao());
						devolucaoZonaVenda.setNrAno(resumoVenda2.getNrAno());
						devolucaoZonaVenda.setNrMes(resumoVenda2.getNrMes());
						devolucoesZonasVendasCompleta.add(devolucaoZonaVenda);
					}				
					devolucoesZonasVendasCompleta = atualizaDevolucaoVendaCliente(filter, devolucoesZonasVendasCompleta);
				}
				
				// After the quantity test, the group animal and skin state codes are checked with
				// equals against the whole filter string. This check applies only when both the
				// filter and the bucket have a non-blank value, so a bucket with a blank code is
				// never excluded by it.
				for (DevolucaoZonaVenda devolucaoZonaVenda : devolucoesZonasVendasCompleta) {
					boolean insere = false;				
					// insere somente devolucoes com quantidade no ano ou no mes maior que zero
					if(devolucaoZonaVenda.getQtTotalDevolucaoAno()>0.0D || devolucaoZonaVenda.getQtTotalDevolucaoMes()>0.0D ){
						insere =true;
						if(StringUtils.isNotBlank(filter.getCdsGruposAnimais())&& StringUtils.isNotBlank(devolucaoZonaVenda.getCdGrupoAnimal())&&!devolucaoZonaVenda.getCdGrupoAnimal().toString().equals(filter.getCdsGruposAnimais())){
							insere =false;
						}
						if(StringUtils.isNotBlank(filter.getCdsEstadosPeles())&& StringUtils.isNotBlank(devolucaoZonaVenda.getCdEstadoPele())&&!devolucaoZonaVenda.getCdEstadoPele().toString().equals(filter.getCdsEstadosPeles())){
							insere=false;
						}	
					}				
					if(insere){
						devolucoesZonasVendas.add(devolucaoZonaVenda);
					}
				}
				// For each kept bucket, looks for a row that matches on the fields the report
				// option selects, and stops at the first match. When no row matches and the filter
				// names no single zone, an empty row with the bucket's grouping fields is added,
				// so the return still shows in the report.
				boolean achou=false;
				for (DevolucaoZonaVenda devolucaoZonaVenda : devolucoesZonasVendas) {
					achou=false;
					for (ResumoVenda resumoVenda : resumosVendasFaturamento) {
						// The options are tested in a fixed order: agent mode first, then
						// FATURAMENTO_ACUMULADO, then the weekly per-article option from
						// opcaoRelatorioOutros, and so on down to the default branch. When a
						// filter sets both option fields, the earlier test decides which fields
						// are compared.
						if (filter.isFaturamentoPorCanalVendaPorAgente()) {
							if (!devolucaoZonaVenda.getRepresentante().getCdPessoa().toString().equals(resumoVenda.getCdRepresentante().toString())) {
								continue;
							}
							achou=true;
						} else {
							if (CompactoVendaReportFilter.OpcaoRelatorio.FATURAMENTO_ACUMULADO == filter.getOpcaoRelatorio()) {
								if (!(devolucaoZonaVenda.getIdGrupoArtigo().toString().equals(resumoVenda.getIdGrupoArtigo().toString()) 
									&& devolucaoZonaVenda.getIdAnimalBase().toString().equals(resumoVenda.getIdAnimalBase().toString())
									&& devolucaoZonaVenda.getIdModulo().toString().equals(resumoVenda.getIdModulo().toString()))) {
									continue;
								}
								achou=true;
							}else if (CompactoVendaReportFilter.OpcaoRelatorioOutros.FATURAMENTO_SEMANAL_POR_ARTIGO == filter.getOpcaoRelatorioOutros()) {
								if (!(devolucaoZonaVenda.getCdUnidadeMedida().toString().equals(resumoVenda.getCdUnidadeMedida().toString())
									&& devolucaoZonaVenda.getIdEstadoPele().toString().equals(resumoVenda.getIdEstadoPele().toString())
									&& devolucaoZonaVenda.getZonaVenda().getDmTipoZona().toString().equals(resumoVenda.getNmTipoVenda().toString()))) {
									continue;
								}
								achou=true;
							}else if (CompactoVendaReportFilter.OpcaoRelatorio.RESUMO_DE_VENDA_ATRAZOS_DESPESAS == filter.getOpcaoRelatorio()) {
								if (!(devolucaoZonaVenda.getCdUnidadeMedida().toString().equals(resumoVenda.getCdUnidadeMedida().toString()))) {
									continue;
								}
								achou=true;
							}else if (CompactoVendaReportFilter.OpcaoRelatorioOutros.MAIORES_CLIENTES == filter.getOpcaoRelatorioOutros()) {
								if (!(devolucaoZonaVenda.getCdCliente().equals(resumoVenda.getCdCliente()))) {
									continue;
								}
								achou=true;
							}else if (CompactoVendaReportFilter.OpcaoRelatorio.VENDAS_POR_CLIENTE == filter.getOpcaoRelatorio()) {
								if (!(devolucaoZonaVenda.getCdCliente().equals(resumoVenda.getCdCliente()) 
										&& devolucaoZonaVenda.getZonaVenda().getDmTipoZona().toString().equals(resumoVenda.getNmTipoVenda().toString())
										&& devolucaoZonaVenda.getZonaVenda().getIdZonaVenda().toString().equals(resumoVenda.getIdZonaVenda().toString()))) {	
										continue;
								}
								achou=true;	
							}else if (CompactoVendaReportFilter.OpcaoRelatorio.RESUMO_DE_VENDA_PELE == filter.getOpcaoRelatorio()) {
								if (!(devolucaoZonaVenda.getZonaVenda().getDmTipoZona().equals(resumoVenda.getNmTipoVenda()) 
										&& devolucaoZonaVenda.getZonaVenda().getIdZonaVenda().toString().equals(resumoVenda.getIdZonaVenda().toString())
										&& devolucaoZonaVenda.getIdGrupoArtigo().toString().equals(resumoVenda.getIdGrupoArtigo().toString())
										&& devolucaoZonaVenda.getIdAnimalBase().toString().equals(resumoVenda.getIdAnimalBase().toString())
										&& devolucaoZonaVenda.getIdEstadoPele().toString().equals(resumoVenda.getIdEstadoPele().toString()))) {	
										continue;
								}
								achou=true;	
					        }else {
								if (!(devolucaoZonaVenda.getZonaVenda().getIdZonaVenda().toString().equals(resumoVenda.getIdZonaVenda().toString()) 
										&& devolucaoZonaVenda.getIdGrupoArtigo().toString().equals(resumoVenda.getIdGrupoArtigo().toString())
										&& devolucaoZonaVenda.getIdAnimalBase().toString().equals(resumoVenda.getIdAnimalBase().toString())
										&& devolucaoZonaVenda.getIdEstadoPele().toString().equals(resumoVenda.getIdEstadoPele().toString()))) {	
										continue;
								}
								achou=true;	
							}							
						}
						// Reached only when the current row matched, because every mismatch branch
						// uses continue. The flag then stays true and no row is added for this
						// bucket.
						break;
					}
					// A filter with a single zone suppresses these added rows. Unmatched returns
					// are then left out of the rows, though the sums below still visit every
					// bucket.
					if(!achou && filter.getZonaVenda() == null) {
						ResumoVenda resumoVendaAdd = new ResumoVenda();
						if (filter.isFaturamentoPorCanalVendaPorAgente()) {
							resumoVendaAdd.setCdRepresentante(devolucaoZonaVenda.getRepresentante().getCdPessoa());
							resumoVendaAdd.setNmRepresentante(devolucaoZonaVenda.getRepresentante().getNmFantasia());
							// Rows added in agent mode get sale type "P" and carry only the
							// representative code and name.
							resumoVendaAdd.setNmTipoVenda("P");	
						} else {
							resumoVendaAdd.setIdZonaVenda(devolucaoZonaVenda.getZonaVenda().getIdZonaVenda());
							resumoVendaAdd.setNmZonaVenda(devolucaoZonaVenda.getZonaVenda().getNmZonaVenda());
							resumoVendaAdd.setNmTipoVenda(devolucaoZonaVenda.getZonaVenda().getDmTipoZona());
							resumoVendaAdd.setIdGrupoArtigo(devolucaoZonaVenda.getIdGrupoArtigo());
							resumoVendaAdd.setNmGrupoArtigo(devolucaoZonaVenda.getNmGrupoArtigo());
							resumoVendaAdd.setIdAnimalBase(devolucaoZonaVenda.getIdAnimalBase());
							resumoVendaAdd.setNmAnimalBase(devolucaoZonaVenda.getNmAnimalBase());
							resumoVendaAdd.setIdGrupoAnimal(devolucaoZonaVenda.getIdGrupoAnimal());
							resumoVendaAdd.setNmGrupoAnimal(devolucaoZonaVenda.getNmGrupoAnimal());
							resumoVendaAdd.setIdEstadoPele(devolucaoZonaVenda.getIdEstadoPele());
							resumoVendaAdd.setNmEstadoPele(devolucaoZonaVenda.getNmEstadoPele());
							resumoVendaAdd.setIdArtigo(devolucaoZonaVenda.getIdArtigo());
							resumoVendaAdd.setNmArtigo(devolucaoZonaVenda.getNmArtigo());
							resumoVendaAdd.setCdUnidadeMedida(devolucaoZonaVenda.getCdUnidadeMedida());
							resumoVendaAdd.setNmUnidadeMedida(devolucaoZonaVenda.getNmUnidadeMedida());
							resumoVendaAdd.setCdCliente(devolucaoZonaVenda.getCdCliente());
							resumoVendaAdd.setNmCliente(devolucaoZonaVenda.getNmCliente());
							resumoVendaAdd.setCdNaturezaOperacao(devolucaoZonaVenda.getCdNaturezaOpercao());
							resumoVendaAdd.setNrAno(devolucaoZonaVenda.getNrAno());
							resumoVendaAdd.setNrMes(devolucaoZonaVenda.getNrMes());
							resumoVendaAdd.setIdModulo(devolucaoZonaVenda.getIdModulo());
							resumoVendaAdd.setNmModulo(devolucaoZonaVenda.getNmModulo());
							resumoVendaAdd.setNrOrdemModulo(devolucaoZonaVenda.getNrOrdemModulo());
						}
						resumosVendasFaturamento.add(resumoVendaAdd);						
					}					
				}
					// Running total of the annual value minus annual returns, each step rounded to
					// 2 places. It is read from each row before the loop that follows adds that
					// row's returns. It later serves as the divisor for every row's peReal.
					Double vlTotalLiquido = 0D;
				for (ResumoVenda resumoVenda : resumosVendasFaturamento) {
					vlTotalLiquido = DecimalUtil.somar(2, vlTotalLiquido, DecimalUtil.subtrair(2, resumoVenda.getVlRealAno(),resumoVenda.getVlDevolucaoAno()));				
					// Each row takes returns from the first bucket that matches. Only the default
					// branch removes the matched bucket from the list, so it cannot feed a later
					// row. In the other branches, the same bucket can be added into several rows.
					Iterator<DevolucaoZonaVenda> iter = devolucoesZonasVendas.iterator();
					while(iter.hasNext()) {
						DevolucaoZonaVenda devolucaoZonaVenda = iter.next();
						if (filter.isFaturamentoPorCanalVendaPorAgente()) {
							if (devolucaoZonaVenda.getRepresentante().getCdPessoa().toString().equals(resumoVenda.getCdRepresentante().toString())) { 
								atualizaResumoVendaDevolucoes(resumoVenda, devolucaoZonaVenda);
								break;
							}	
						} else {
							if (CompactoVendaReportFilter.OpcaoRelatorio.FATURAMENTO_ACUMULADO == filter.getOpcaoRelatorio()) {
								if (devolucaoZonaVenda.getIdGrupoArtigo().toString().equals(resumoVenda.getIdGrupoArtigo().toString())  
									&& devolucaoZonaVenda.getIdAnimalBase().toString().equals(resumoVenda.getIdAnimalBase().toString())
									&& devolucaoZonaVenda.getIdModulo().toString().equals(resumoVenda.getIdModulo().toString())) {
									atualizaResumoVendaDevolucoes(resumoVenda, devolucaoZonaVenda);
									break;
								}
							}else if (CompactoVendaReportFilter.OpcaoRelatorioOutros.FATURAMENTO_SEMANAL_POR_ARTIGO == filter.getOpcaoRelatorioOutros()) {
								if (devolucaoZonaVenda.getCdUnidadeMedida().toString().equals(resumoVenda.getCdUnidadeMedida().toString())
									&& devolucaoZonaVenda.getIdEstadoPele().toString().equals(resumoVenda.getIdEstadoPele().toString())
									&& devolucaoZonaVenda.getZonaVenda().getDmTipoZona().toString().equals(resumoVenda.getNmTipoVenda().toString())) {
									atualizaResumoVendaDevolucoes(resumoVenda, devolucaoZonaVenda);
									break;
								}
							}else if (CompactoVendaReportFilter.OpcaoRelatorio.RESUMO_DE_VENDA_ATRAZOS_DESPESAS == filter.getOpcaoRelatorio()) {
								if (devolucaoZonaVenda.getCdUnidadeMedida().toString().equals(resumoVenda.getCdUnidadeMedida().toString())) {
									atualizaResumoVendaDevolucoes(resumoVenda, devolucaoZonaVenda);
									break;
								}
							}else if (CompactoVendaReportFilter.OpcaoRelatorioOutros.MAIORES_CLIENTES == filter.getOpcaoRelatorioOutros()) {
								if (devolucaoZonaVenda.getCdCliente().equals(resumoVenda.getCdCliente())) {
									atualizaResumoVendaDevolucoes(resumoVenda, devolucaoZonaVenda);
									break;
								}
							}else if (CompactoVendaReportFilter.OpcaoRelatorio.VENDAS_POR_CLIENTE == filter.getOpcaoRelatorio()) {
								if (devolucaoZonaVenda.getCdCliente().equals(resumoVenda.getCdCliente()) 
									&& devolucaoZonaVenda.getZonaVenda().getDmTipoZona().toString().equals(resumoVenda.getNmTipoVenda().toString())
									&& devolucaoZonaVenda.getZonaVenda().getIdZonaVenda().toString().equals(resumoVenda.getIdZonaVenda().toString())){	
										atualizaResumoVendaDevolucoes(resumoVenda, devolucaoZonaVenda);
										break;
								}
							}else {								
								if (devolucaoZonaVenda.getZonaVenda().getIdZonaVenda().toString().equals(resumoVenda.getIdZonaVenda().toString()) 
										&& devolucaoZonaVenda.getIdGrupoArtigo().toString().equals(resumoVenda.getIdGrupoArtigo().toString())
										&& devolucaoZonaVenda.getIdAnimalBase().toString().equals(resumoVenda.getIdAnimalBase().toString())
										&& devolucaoZonaVenda.getIdEstadoPele().toString().equals(resumoVenda.getIdEstadoPele().toString())) {	
										atualizaResumoVendaDevolucoes(resumoVenda, devolucaoZonaVenda);
										iter.remove();
										break;
								}
							}
						}
					}				
				}
	
				/* Atualiza Pressupostos de vendas - parte 3 - devido aos TOTALIZADOR de Faturamento - Neste momento os voltores estão calculados */
				List<ResumoVenda> pressupostos = retornaPressupostoVenda(filter);		
				for (ResumoVenda pressupostoVenda : pressupostos) {
					achou=false;			
					for (ResumoVenda resumoVenda : resumosVendasFaturamento) {
						if (filter.isFaturamentoPorCanalVendaPorAgente()) { 
							if (!pressupostoVenda.getCdRepresentante().toString().equals(resumoVenda.getCdRepresentante().toString())) {
								continue;
							}
							achou=true;
						}else {
						    if (CompactoVendaReportFilter.OpcaoRelatorio.FATURAMENTO_ACUMULADO == filter.getOpcaoRelatorio()) {
							    if (!(pressupostoVenda.getIdGrupoArtigo().toString().equals(resumoVenda.getIdGrupoArtigo().toString()) 
								    && pressupostoVenda.getIdAnimalBase().toString().equals(resumoVenda.getIdAnimalBase().toString())
								    && pressupostoVenda.getIdModulo().toString().equals(resumoVenda.getIdModulo().toString()))) {
								    continue;
							    }
							    achou=true;
						    }else if (CompactoVendaReportFilter.OpcaoRelatorioOutros.FATURAMENTO_SEMANAL_POR_ARTIGO == filter.getOpcaoRelatorioOutros()) {
							    if (!(pressupostoVenda.getCdUnidadeMedida().toString().equals(resumoVenda.getCdUnidadeMedida().toString())
								    && pressupostoVenda.getIdEstadoPele().toString().equals(resumoVenda.getIdEstadoPele().toString())
								    && pressupostoVenda.getNmTipoVenda().toString().equals(resumoVenda.getNmTipoVenda().toString()))) {
								    continue;
							    }
							    achou=true;
						    }else if (CompactoVendaReportFilter.OpcaoRelatorio.RESUMO_DE_VENDA_ATRAZOS_DESPESAS == filter.getOpcaoRelatorio()) {
							    if (!(pressupostoVenda.getCdUnidadeMedida().toString().equals(resumoVenda.getCdUnidadeMedida().toString()))) {
								    continue;
							    }
							    achou=true;
						    }else if (CompactoVendaReportFilter.OpcaoRelatorioOutros.MAIORES_CLIENTES == filter.getOpcaoRelatorioOutros()) {
							    if (!(pressupostoVenda.getCdCliente().equals(resumoVenda.getCdCliente()))) {
								    continue;
							    }
							    achou=true;
						    }else if (CompactoVendaReportFilter.OpcaoRelatorio.VENDAS_POR_CLIENTE == filter.getOpcaoRelatorio()) {
							    if (!(pressupostoVenda.getCdCliente().equals(resumoVenda.getCdCliente()) 
									    && pressupostoVenda.getNmTipoVenda().toString().equals(resumoVenda.getNmTipoVenda().toString())
									    && pressupostoVenda.getIdZonaVenda().toString().equals(resumoVenda.getIdZonaVenda().toString()))) {	
									    continue;
							    }
							    achou=true;	
						    }else {
							    if (!(pressupostoVenda.getIdZonaVenda().toString().equals(resumoVenda.getIdZonaVenda().toString()) 
									    && pressupostoVenda.getIdGrupoArtigo().toString().equals(resumoVenda.getIdGrupoArtigo().toString())
									    && pressupostoVenda.getIdAnimalBase().toString().equals(resumoVenda.getIdAnimalBase().toString())
									    && pressupostoVenda.getIdEstadoPele().toString().equals(resumoVenda.getIdEstadoPele().toString()))) {
									    continue;
							    }
							    achou=true;	
						    }	
						}
						break;
					}
					if(!achou && filter.getZonaVenda() == null) {
						ResumoVenda resumoVendaAdd = new ResumoVenda();
						if (filter.isFaturamentoPorCanalVendaPorAgente()) {
							resumoVendaAdd.setCdRepresentante(pressupostoVenda.getCdRepresentante());
							resumoVendaAdd.setNmRepresentante(pressupostoVenda.getNmRepresentante());
							resumoVendaAdd.setNmTipoVenda("P");
						} else {
							resumoVendaAdd.setIdZonaVenda(pressupostoVenda.getIdZonaVenda());
							resumoVendaAdd.setNmZonaVenda(pressupostoVenda.getNmZonaVenda());
							resumoVendaAdd.setNmTipoVenda(pressupostoVenda.getNmTipoVenda());
							resumoVendaAdd.setIdGrupoArtigo(pressupostoVenda.getIdGrupoArtigo());
							resumoVendaAdd.setNmGrupoArtigo(pressupostoVenda.getNmGrupoArtigo());
							resumoVendaAdd.setIdAnimalBase(pressupostoVenda.getIdAnimalBase());
							resumoVendaAdd.setNmAnimalBase(pressupostoVenda.getNmAnimalBase());
							resumoVendaAdd.setIdGrupoAnimal(pressupostoVenda.getIdGrupoAnimal());
							resumoVendaAdd.setNmGrupoAnimal(pressupostoVenda.getNmGrupoAnimal());
							resumoVendaAdd.setIdEstadoPele(pressupostoVenda.getIdEstadoPele());
							resumoVendaAdd.setNmEstadoPele(pressupostoVenda.getNmEstadoPele());
							resumoVendaAdd.setIdArtigo(pressupostoVenda.getIdArtigo());
							resumoVendaAdd.setNmArtigo(pressupostoVenda.getNmArtigo());
							resumoVendaAdd.setCdUnidadeMedida(pressupostoVenda.getCdUnidadeMedida());
							resumoVendaAdd.setNmCliente(pressupostoVenda.getNmCliente());
							resumoVendaAdd.setCdNaturezaOperacao(pressupostoVenda.getCdNaturezaOperacao());
							resumoVendaAdd.setCdCliente(pressupostoVenda.getCdCliente());
							resumoVendaAdd.setNmUnidadeMedida(pressupostoVenda.getNmUnidadeMedida());
							resumoVendaAdd.setNrAno(pressupostoVenda.getNrAno());
							resumoVendaAdd.setNrMes(pressupostoVenda.getNrMes());
							resumoVendaAdd.setIdModulo(pressupostoVenda.getIdModulo());
							resumoVendaAdd.setNmModulo(pressupostoVenda.getNmModulo());
							resumoVendaAdd.setNrOrdemModulo(pressupostoVenda.getNrOrdemModulo());
						}
						resumosVendasFaturamento.add(resumoVendaAdd);						
					}					
				}
				// peReal is (vlRealAno - vlDevolucaoAno) * 100, at scale 8, divided by the total
				// and rounded to 2 places. Example: a row with 250.00 and no returns against a
				// total of 1000.00 gives 25.00. When the total is null, zero or negative, every
				// row gets 0.
				for (ResumoVenda resumoVenda : resumosVendasFaturamento) {
					if (vlTotalLiquido!=null && vlTotalLiquido > 0) {
						resumoVenda.setPeReal(DecimalUtil.dividir(DecimalUtil.multiplicar(DecimalUtil.subtrair(2, resumoVenda.getVlRealAno(),resumoVenda.getVlDevolucaoAno()), 100, 8),vlTotalLiquido,2));
					} else {
						resumoVenda.setPeReal(0D);
					}
					// Unlike returns, every matching budget row is added in here, with no break. A
					// single budget row can therefore count toward several report rows, and rows
					// added for budgets receive their own figures back at this step.
					Double qtPressupostoMes = 0D;
					Double vlPressupostoMes = 0D;
					Double qtPressupostoAno = 0D;
					Double vlPressupostoAno = 0D;
					Double qtPressuposto    = 0D;
					Double vlPressuposto    = 0D;
					
					Integer qtPressupostoPelesMes = 0;
					Integer qtPressupostoPelesAno = 0;
					Integer qtPressupostoPeles    = 0;
					for (ResumoVenda pressuposto : pressupostos) {
						if (filter.isFaturamentoPorCanalVendaPorAgente()) { 
							if (pressuposto.getCdRepresentante().toString().equals(resumoVenda.getCdRepresentante().toString())) {
								qtPressupostoMes = DecimalUtil.somar(3, qtPressupostoMes,pressuposto.getQtPressupostoMes());
								vlPressupostoMes = DecimalUtil.somar(2, vlPressupostoMes,pressuposto.getVlPressupostoMes());
								qtPressupostoAno = DecimalUtil.somar(3, qtPressupostoAno,pressuposto.getQtPressupostoAno());
								vlPressupostoAno = DecimalUtil.somar(2, vlPressupostoAno,pressuposto.getVlPressupostoAno());
								qtPressuposto = DecimalUtil.somar(3, qtPressuposto,pressuposto.getQtPressuposto());
								vlPressuposto = DecimalUtil.somar(2, vlPressuposto,pressuposto.getVlPressuposto());
								// Skin counts are summed at scale 3 and then truncated with
								// intValue, the same way in every branch.
								qtPressupostoPelesMes = DecimalUtil.somar(3, qtPressupostoPelesMes,pressuposto.getQtPressupostoPelesMes()).intValue();
								qtPressupostoPelesAno = DecimalUtil.somar(3, qtPressupostoPelesAno,pressuposto.getQtPressupostoPelesAno()).intValue();
								qtPressupostoPeles = DecimalUtil.somar(3, qtPressupostoPeles,pressuposto.getQtPressupostoPeles()).intValue();							
						   }
						}else {
						  if (CompactoVendaReportFilter.OpcaoRelatorio.FATURAMENTO_ACUMULADO == filter.getOpcaoRelatorio()) {
							  if (pressuposto.getIdGrupoArtigo().toString().equals(resumoVenda.getIdGrupoArtigo().toString()) 
								    && pressuposto.getIdAnimalBase().toString().equals(resumoVenda.getIdAnimalBase().toString())
								    && pressuposto.getIdModulo().toString().equals(resumoVenda.getIdModulo().toString())) {
							        qtPressupostoMes = DecimalUtil.somar(3, qtPressupostoMes,pressuposto.getQtPressupostoMes());
								    vlPressupostoMes = DecimalUtil.somar(2, vlPressupostoMes,pressuposto.getVlPressupostoMes());
								    qtPressupostoAno = DecimalUtil.somar(3, qtPressupostoAno,pressuposto.getQtPressupostoAno());
								    vlPressupostoAno = DecimalUtil.somar(2, vlPressupostoAno,pressuposto.getVlPressupostoAno());
								    qtPressuposto = DecimalUtil.somar(3, qtPressuposto,pressuposto.getQtPressuposto());
								    vlPressuposto = DecimalUtil.somar(2, vlPressuposto,pressuposto.getVlPressuposto());
								    qtPressupostoPelesMes = DecimalUtil.somar(3, qtPressupostoPelesMes,pressuposto.getQtPressupostoPelesMes()).intValue();
								    qtPressupostoPelesAno = DecimalUtil.somar(3, qtPressupostoPelesAno,pressuposto.getQtPressupostoPelesAno()).intValue();
								    qtPressupostoPeles = DecimalUtil.somar(3, qtPressupostoPeles,pressuposto.getQtPressupostoPeles()).intValue();    								    
							    }
						   }else if (CompactoVendaReportFilter.OpcaoRelatorioOutros.FATURAMENTO_SEMANAL_POR_ARTIGO == filter.getOpcaoRelatorioOutros()) {
							   if (pressuposto.getCdUnidadeMedida().toString().equals(resumoVenda.getCdUnidadeMedida().toString())
								    && pressuposto.getIdEstadoPele().toString().equals(resumoVenda.getIdEstadoPele().toString())
								    && pressuposto.getNmTipoVenda().toString().equals(resumoVenda.getNmTipoVenda().toString())) {
								   qtPressupostoMes = DecimalUtil.somar(3, qtPressupostoMes,pressuposto.getQtPressupostoMes());
								    vlPressupostoMes = DecimalUtil.somar(2, vlPressupostoMes,pressuposto.getVlPressupostoMes());
								    qtPressupostoAno = DecimalUtil.somar(3, qtPressupostoAno,pressuposto.getQtPressupostoAno());
								    vlPressupostoAno = DecimalUtil.somar(2, vlPressupostoAno,pressuposto.getVlPressupostoAno());
								    qtPressuposto = DecimalUtil.somar(3, qtPressuposto,pressuposto.getQtPressuposto());
								    vlPressuposto = DecimalUtil.somar(2, vlPressuposto,pressuposto.getVlPressuposto());
								    qtPressupostoPelesMes = DecimalUtil.somar(3, qtPressupostoPelesMes,pressuposto.getQtPressupostoPelesMes()).intValue();
								    qtPressupostoPelesAno = DecimalUtil.somar(3, qtPressupostoPelesAno,pressuposto.getQtPressupostoPelesAno()).intValue();
								    qtPressupostoPeles = DecimalUtil.somar(3, qtPressupostoPeles,pressuposto.getQtPressupostoPeles()).intValue();    								   								    					
							    }
						   }else if (CompactoVendaReportFilter.OpcaoRelatorio.RESUMO_DE_VENDA_ATRAZOS_DESPESAS == filter.getOpcaoRelatorio()) {
							   if (pressuposto.getCdUnidadeMedida().toString().equals(resumoVenda.getCdUnidadeMedida().toString())) {
								   qtPressupostoMes = DecimalUtil.somar(3, qtPressupostoMes,pressuposto.getQtPressupostoMes());
								    vlPressupostoMes = DecimalUtil.somar(2, vlPressupostoMes,pressuposto.getVlPressupostoMes());
								    qtPressupostoAno = DecimalUtil.somar(3, qtPressupostoAno,pressuposto.getQtPressupostoAno());
								    vlPressupostoAno = DecimalUtil.somar(2, vlPressupostoAno,pressuposto.getVlPressupostoAno());
								    qtPressuposto = DecimalUtil.somar(3, qtPressuposto,pressuposto.getQtPressuposto());
								    vlPressuposto = DecimalUtil.somar(2, vlPressuposto,pressuposto.getVlPressuposto());
								    qtPressupostoPelesMes = DecimalUtil.somar(3, qtPressupostoPelesMes,pressuposto.getQtPressupostoPelesMes()).intValue();
								    qtPressupostoPelesAno = DecimalUtil.somar(3, qtPressupostoPelesAno,pressuposto.getQtPressupostoPelesAno()).intValue();
								    qtPressupostoPeles = DecimalUtil.somar(3, qtPressupostoPeles,pressuposto.getQtPressupostoPeles()).intValue();  								    								    								    					
							    }
						   }else if (CompactoVendaReportFilter.OpcaoRelatorioOutros.MAIORES_CLIENTES == filter.getOpcaoRelatorioOutros()) {							   
							   if (pressuposto.getCdCliente().equals(resumoVenda.getCdCliente())) {
								    qtPressupostoMes = DecimalUtil.somar(3, qtPressupostoMes,pressuposto.getQtPressupostoMes());
								    vlPressupostoMes = DecimalUtil.somar(2, vlPressupostoMes,pressuposto.getVlPressupostoMes());
								    qtPressupostoAno = DecimalUtil.somar(3, qtPressupostoAno,pressuposto.getQtPressupostoAno());
								    vlPressupostoAno = DecimalUtil.somar(2, vlPressupostoAno,pressuposto.getVlPressupostoAno());
								    qtPressuposto = DecimalUtil.somar(3, qtPressuposto,pressuposto.getQtPressuposto());
								    vlPressuposto = DecimalUtil.somar(2, vlPressuposto,pressuposto.getVlPressuposto());
								    qtPressupostoPelesMes = DecimalUtil.somar(3, qtPressupostoPelesMes,pressuposto.getQtPressupostoPelesMes()).intValue();
								    qtPressupostoPelesAno = DecimalUtil.somar(3, qtPressupostoPelesAno,pressuposto.getQtPressupostoPelesAno()).intValue();
								    qtPressupostoPeles = DecimalUtil.somar(3, qtPressupostoPeles,pressuposto.getQtPressupostoPeles()).intValue(); 								    								    								    					
							    }
						   }else if (CompactoVendaReportFilter.OpcaoRelatorio.VENDAS_POR_CLIENTE == filter.getOpcaoRelatorio()) {							   
							   if (pressuposto.getCdCliente().equals(resumoVenda.getCdCliente()) 
								   && pressuposto.getNmTipoVenda().toString().equals(resumoVenda.getNmTipoVenda().toString())
								   && pressuposto.getIdZonaVenda().toString().equals(resumoVenda.getIdZonaVenda().toString())) {
								    qtPressupostoMes = DecimalUtil.somar(3, qtPressupostoMes,pressuposto.getQtPressupostoMes());
								    vlPressupostoMes = DecimalUtil.somar(2, vlPressupostoMes,pressuposto.getVlPressupostoMes());
								    qtPressupostoAno = DecimalUtil.somar(3, qtPressupostoAno,pressuposto.getQtPressupostoAno());
								    vlPressupostoAno = DecimalUtil.somar(2, vlPressupostoAno,pressuposto.getVlPressupostoAno());
								    qtPressuposto = DecimalUtil.somar(3, qtPressuposto,pressuposto.getQtPressuposto());
								    vlPressuposto = DecimalUtil.somar(2, vlPressuposto,pressuposto.getVlPressuposto());
								    qtPressupostoPelesMes = DecimalUtil.somar(3, qtPressupostoPelesMes,pressuposto.getQtPressupostoPelesMes()).intValue();
								    qtPressupostoPelesAno = DecimalUtil.somar(3, qtPressupostoPelesAno,pressuposto.getQtPressupostoPelesAno()).intValue();
								    qtPressupostoPeles = DecimalUtil.somar(3, qtPressupostoPeles,pressuposto.getQtPressupostoPeles()).intValue();								    								    								    								    								    								    								    								    								    					
							    }
						   }else{
								   if (pressuposto.getIdZonaVenda().toString().equals(resumoVenda.getIdZonaVenda().toString())
									   && pressuposto.getIdGrupoArtigo().toString().equals(resumoVenda.getIdGrupoArtigo().toString())
									   && pressuposto.getIdAnimalBase().toString().equals(resumoVenda.getIdAnimalBase().toString())
									   && pressuposto.getIdEstadoPele().toString().equals(resumoVenda.getIdEstadoPele().toString())) {
									    qtPressupostoMes = DecimalUtil.somar(3, qtPressupostoMes,pressuposto.getQtPressupostoMes());
									    vlPressupostoMes = DecimalUtil.somar(2, vlPressupostoMes,pressuposto.getVlPressupostoMes());
									    qtPressupostoAno = DecimalUtil.somar(3, qtPressupostoAno,pressuposto.getQtPressupostoAno());
									    vlPressupostoAno = DecimalUtil.somar(2, vlPressupostoAno,pressuposto.getVlPressupostoAno());
									    qtPressuposto = DecimalUtil.somar(3, qtPressuposto,pressuposto.getQtPressuposto());
									    vlPressuposto = DecimalUtil.somar(2, vlPressuposto,pressuposto.getVlPressuposto());
									    qtPressupostoPelesMes = DecimalUtil.somar(3, qtPressupostoPelesMes,pressuposto.getQtPressupostoPelesMes()).intValue();
									    qtPressupostoPelesAno = DecimalUtil.somar(3, qtPressupostoPelesAno,pressuposto.getQtPressupostoPelesAno()).intValue();
									    qtPressupostoPeles = DecimalUtil.somar(3, qtPressupostoPeles,pressuposto.getQtPressupostoPeles()).intValue();
								   }							   
							}
					    }
					}
					
					// All nine budget fields are written even when no budget matched, leaving
					// zeros rather than earlier values.
					resumoVenda.setQtPressupostoMes(qtPressupostoMes);
					resumoVenda.setVlPressupostoMes(vlPressupostoMes);
					resumoVenda.setQtPressupostoAno(qtPressupostoAno);
					resumoVenda.setVlPressupostoAno(vlPressupostoAno);				
					resumoVenda.setQtPressuposto(qtPressuposto);
					resumoVenda.setVlPressuposto(vlPressuposto);
					resumoVenda.setQtPressupostoPelesMes(qtPressupostoPelesMes);
					resumoVenda.setQtPressupostoPelesAno(qtPressupostoPelesAno);
					resumoVenda.setQtPressupostoPeles(qtPressupostoPeles);
				}
			}
		} 
		// An empty list is returned when the DAO found no items. Otherwise the returned list is
		// the sorted rows or the merged and enriched rows, depending on the option.
		return resumosVendasFaturamento;
	}
	/**
	 * @return the representanteSemVinculo
	 */
	public Pessoa criaRepresentanteSemVinculo() {
		// Each call returns a new Pessoa with code 999999 and a localized "no link with
		// representative" name in both name fields. Callers may therefore change the result
		// without affecting other rows.
		Pessoa representanteSemVinculo = new Pessoa();
		representanteSemVinculo.setCdPessoa(999999);
		representanteSemVinculo.setNmFantasia(DefaultMessages.get("SEM_VINCULO_COM")+" "+DefaultMessages.get("REPRESENTANTE"));
		representanteSemVinculo.setNmRazaoSocial(DefaultMessages.get("SEM_VINCULO_COM")+" "+DefaultMessages.get("REPRESENTANTE"));
		return representanteSemVinculo;
	}
	/**
	 * @return the zonaVendaSemVinculo
	 */
	public ZonaVenda criaZonaVendaSemVinculo() {
		// Each call returns a new zone with id 999999, situation "A" and type "P". Callers rely on
		// getting a fresh object, for example to switch one copy to type "E".
		ZonaVenda zonaVendaSemVinculo = new ZonaVenda();
		zonaVendaSemVinculo.setIdZonaVenda(999999);
		zonaVendaSemVinculo.setNmZonaVenda(DefaultMessages.get("SEM_VINCULO_COM")+" "+DefaultMessages.get("ZONA_VENDA"));
		zonaVendaSemVinculo.setDmSituacao("A");
		zonaVendaSemVinculo.setDmTipoZona("P");
		return zonaVendaSemVinculo;
	}
	
	/**
	 * Adds the bucket's month and year returns into the row: quantities at scale 3, values at 2
	 * and skin counts at 0. Because it adds rather than replaces, a row matched by several buckets
	 * collects all of them.
	 */
	private void atualizaResumoVendaDevolucoes(ResumoVenda resumoVenda, DevolucaoZonaVenda devolucaoZonaVenda){
		resumoVenda.setQtDevolucaoMes(DecimalUtil.somar(3, resumoVenda.getQtDevolucaoMes(),devolucaoZonaVenda.getQtTotalDevolucaoMes()));
		resumoVenda.setVlDevolucaoMes(DecimalUtil.somar(2, resumoVenda.getVlDevolucaoMes(),devolucaoZonaVenda.getVlTotalDevolucaoMes()));
		resumoVenda.setQtDevolucaoAno(DecimalUtil.somar(3, resumoVenda.getQtDevolucaoAno(),devolucaoZonaVenda.getQtTotalDevolucaoAno()));
		resumoVenda.setVlDevolucaoAno(DecimalUtil.somar(2, resumoVenda.getVlDevolucaoAno(),devolucaoZonaVenda.getVlTotalDevolucaoAno()));
		resumoVenda.setQtDevolucaoPelesMes(DecimalUtil.somar(0, resumoVenda.getQtDevolucaoPelesMes(),devolucaoZonaVenda.getQtTotalDevolucaoPelesMes()).intValue());
		resumoVenda.setQtDevolucaoPelesAno(DecimalUtil.somar(0, resumoVenda.getQtDevolucaoPelesAno(),devolucaoZonaVenda.getQtTotalDevolucaoPelesAno()).intValue());
	}
	/**
	 * empresaLogada must not be null. Both callers check this before calling.
	 */
	private int getCdClienteSH(Empresa empresaLogada) {
		return empresaLogada.getCdClienteSh();
	}

	/**
	 * True only when the company's client code equals the client code constant held in
	 * ClienteSHConstants. This check decides whether any of the id merging below takes place.
	 */
	private boolean isCobrasil(Empresa empresaLogada) {		
		return getCdClienteSH(empresaLogada) == ClienteSHConstants.CD_COBRASIL;
	}
	/**
	 * For the matching company, folds id pairs into one. Skin state 80 or 81 becomes 81 with code
	 * "WB" and name "WET-BLUE". Article 155 or 157 becomes 157, and article group 1158 or 1160
	 * becomes 1160, both named "WET-BLUE". Other companies, and ids outside these pairs, are left
	 * unchanged.
	 */
	private void unificaWetBlueCromoCodina(Empresa empresaLogada, ResumoVenda resumoVenda) {
		if (empresaLogada != null && isCobrasil(empresaLogada)) {
			String cdWetBlue = "WB";
			String nmWetBlue = "WET-BLUE";
			if (resumoVenda != null) {
				if (resumoVenda.getIdEstadoPele() == 80 || resumoVenda.getIdEstadoPele() == 81) {
					resumoVenda.setIdEstadoPele(new Integer(81));
					resumoVenda.setCdEstadoPele(cdWetBlue);
					resumoVenda.setNmEstadoPele(nmWetBlue);
				}
				if (resumoVenda.getIdArtigo() == 155 || resumoVenda.getIdArtigo() == 157) {					
					resumoVenda.setIdArtigo(new Integer(157));					
					resumoVenda.setNmArtigo(nmWetBlue);
				}
				if (resumoVenda.getIdGrupoArtigo() == 1158 || resumoVenda.getIdGrupoArtigo() == 1160) {
					resumoVenda.setIdGrupoArtigo(new Integer(1160));
					resumoVenda.setNmGrupoArtigo(nmWetBlue);						
				}
			}
		}
	} 	
	/**
	 * Applies the same mapping to a single id, chosen by the strings "EstadoPele", "GrupoArtigo"
	 * or "Artigo". Example: ("Artigo", 155) returns 157. Any other string, a null id, or another
	 * company returns idAtual unchanged.
	 */
	private Integer unificaWetBlueCromoCodinaInteger(Empresa empresaLogada, String objeto, Integer idAtual) {		
		if (empresaLogada != null && isCobrasil(empresaLogada) && idAtual != null) {		
			if ("EstadoPele".equals(objeto) && (idAtual==80 || idAtual==81)) {
				idAtual = new Integer(81);				
			} else if ("GrupoArtigo".equals(objeto) && (idAtual==1160 || idAtual==1158)) {
				idAtual = new Integer(1160);
			} else if ("Artigo".equals(objeto) && (idAtual==155 || idAtual==157)) {
				idAtual = new Integer(157);
			}			
		}
		return idAtual;
	}	
	/**
	 * The name counterpart of the mapping above. Callers pass the id after it has been mapped, so
	 * 155 has already become 157 and still gets "WET-BLUE". For ids outside the pairs, or another
	 * company, nmAtual comes back as is.
	 */
	private String unificaWetBlueCromoCodinaString(Empresa empresaLogada, String objeto, Integer idAtual, String nmAtual) {
		if (empresaLogada != null && isCobrasil(empresaLogada)) {
			String nmWetBlue = "WET-BLUE";
			if (idAtual != null) {
				if ("EstadoPele".equals(objeto) && (idAtual == 80 || idAtual == 81)) {
					nmAtual = nmWetBlue;
				} else if ("GrupoArtigo".equals(objeto) && (idAtual == 1160 || idAtual == 1158)) {
					nmAtual = nmWetBlue;
				} else if ("Artigo".equals(objeto) && (idAtual == 155 || idAtual == 157)) {
					nmAtual = nmWetBlue;
				}			
			}
		}	
		
		return nmAtual;
	}	
	/**
	 * Reads the returned items linked to customer invoice items. For each one it finds or creates
	 * a bucket in devolucaoVendas and adds its quantity, skin count and value. The passed list
	 * itself is changed and returned, and an empty DAO result leaves it untouched.
	 */
	public List<DevolucaoZonaVenda> atualizaDevolucaoVendaCliente(CompactoVendaReportFilter filter, List<DevolucaoZonaVenda> devolucaoVendas) throws AntaraException {
		List<ItemNotaFiscalFornecedorCliente> result = compactoVendaDAO.searchItensNotasFiscaisFornecedoresClientes(filter);				
		// These locals carry over from one returned item to the next. Only the zone and report
		// branch below resets the grouping fields, and devolucaoVendaAtual, the supplier and the
		// representative are reset at the start of each item.
		Double qtDevolvida = 0D;
		Integer qtDevolvidaPeles = 0;
		Double vlDevolvido = 0D;
		Pessoa representanteSemVinculo = criaRepresentanteSemVinculo();
		ZonaVenda zonaVendaSemVinculo = criaZonaVendaSemVinculo();
		DevolucaoZonaVenda devolucaoVendaAtual = null;
		Pessoa fornecedorAtual                                    = null;
		Pessoa representanteAtual                                 = null;
		ZonaVenda zonaVendaAtual                                  = null;
		Integer idGrupoArtigoAtual                                = null;
		String nmGrupoArtigoAtual                                 = null;
		Integer idAnimalBaseAtual                                 = null;
		String nmAnimalBaseAtual                                  = null;
		Integer idGrupoAnimalAtual                                = null;
		String nmGrupoAnimalAtual                                 = null;
		Integer idEstadoPeleAtual                                 = null;
		String nmEstadoPeleAtual                                  = null;
		Integer nrOrdemModuloAtual								  = null;
		Integer idArtigoAtual                                     = null;
		String nmArtigoAtual                                      = null;
		Integer idModuloAtual                                     = null;
		String nmModuloAtual                                      = null;
		String cdUnidadeMedidaAtual                               = null;
		String nmUnidadeMedidaAtual                               = null;
		Integer cdClienteAtual                                    = null;
		String nmClienteAtual                                     = null;
		Integer cdNaturezaOperacao                                = null;
		Integer nrAno                                             = null;
		Integer nrMes                                             = null;
		if (CollectionsUtil.isNotEmpty(result)) {
			for (ItemNotaFiscalFornecedorCliente itemNotaFiscalFornecedorCliente : result) {
				ItemNotaFornecedor itemNotaFornecedor = itemNotaFiscalFornecedorCliente.getItemNotaFornecedor();
				devolucaoVendaAtual                   = null;
				// The emitter of the supplier invoice supplies the zone, the client code for the
				// default match, and the client of any new bucket.
				fornecedorAtual                       = itemNotaFornecedor.getNotaFornecedor().getEmitente();
				representanteAtual                    = null;
				// The year and month come from the receipt date. Only the month is later compared
				// with mesFinal to decide the month totals.
				nrAno                                 = itemNotaFornecedor.getNotaFornecedor().getDtRecebimento().getYear();
				nrMes                                 = itemNotaFornecedor.getNotaFornecedor().getDtRecebimento().getMonthOfYear();
				if (filter.isFaturamentoPorCanalVendaPorAgente()) {
					// When a note has several commissions, the representative of the last one in
					// iteration order is used. A note without commissions uses the placeholder, so
					// representanteAtual is never null in agent mode.
					if (itemNotaFiscalFornecedorCliente.getItemNotaCliente().getNotaCliente().getNotasClientesComissoes()!=null && itemNotaFiscalFornecedorCliente.getItemNotaCliente().getNotaCliente().getNotasClientesComissoes().size()>0) {	
						for(NotaClienteComissao notaClienteComissao:itemNotaFiscalFornecedorCliente.getItemNotaCliente().getNotaCliente().getNotasClientesComissoes() ){
							representanteAtual = notaClienteComissao.getRepresentante();
						}
					} else{
						representanteAtual = representanteSemVinculo;
					}
				} else if (filter.isFaturamentoPorCanalVendaPorZonaVenda() 
				 || (CompactoVendaReportFilter.OpcaoRelatorio.RESUMO_DE_VENDA_PELE == filter.getOpcaoRelatorio())
				 || (CompactoVendaReportFilter.OpcaoRelatorio.FATURAMENTO_ACUMULADO == filter.getOpcaoRelatorio())
				 || (CompactoVendaReportFilter.OpcaoRelatorioOutros.FATURAMENTO_SEMANAL_POR_ARTIGO == filter.getOpcaoRelatorioOutros()) 
				 || (CompactoVendaReportFilter.OpcaoRelatorio.RESUMO_DE_VENDA_PELE_ACABADA == filter.getOpcaoRelatorio())
				 || (CompactoVendaReportFilter.OpcaoRelatorio.RESUMO_DE_VENDA_ATRAZOS_DESPESAS == filter.getOpcaoRelatorio())
				 || (CompactoVendaReportFilter.OpcaoRelatorioOutros.MAIORES_CLIENTES == filter.getOpcaoRelatorioOutros())
				 || (CompactoVendaReportFilter.OpcaoRelatorio.VENDAS_POR_CLIENTE == filter.getOpcaoRelatorio())) {
					if (fornecedorAtual.getZonaVenda()==null) {
						zonaVendaAtual = zonaVendaSemVinculo;
					}else {
						zonaVendaAtual = fornecedorAtual.getZonaVenda();
					}					
					// Each grouping field starts at a placeholder: id 999999 with a localized
					// name, module order 9999 and unit "XX". A linked customer item overwrites
					// only the fields it has, so a missing article or state keeps its placeholder.
					idGrupoArtigoAtual       = 999999;
					nmGrupoArtigoAtual       = DefaultMessages.get("SEM_VINCULO_COM")+" "+DefaultMessages.get("GRUPO_ARTIGO");
					idAnimalBaseAtual        = 999999;
					nmAnimalBaseAtual        = DefaultMessages.get("SEM_VINCULO_COM")+" "+DefaultMessages.get("ANIMAL_BASE");
					idGrupoAnimalAtual       = 999999;
					nmGrupoAnimalAtual       = DefaultMessages.get("SEM_VINCULO_COM")+" "+DefaultMessages.get("GRUPO_ANIMAL");
					idEstadoPeleAtual        = 999999;
					nrOrdemModuloAtual 	     = new Integer(9999);
					nmEstadoPeleAtual        = DefaultMessages.get("SEM_VINCULO_COM")+" "+DefaultMessages.get("ESTADO_PELE");
					idArtigoAtual            = 999999;
					nmArtigoAtual            = DefaultMessages.get("SEM_VINCULO_COM")+" "+DefaultMessages.get("ARTIGO");
					idModuloAtual            = 999999;
					nmModuloAtual            = DefaultMessages.get("SEM_VINCULO_COM")+" "+DefaultMessages.get("MODULO");
					cdUnidadeMedidaAtual     = new String("XX");
					nmUnidadeMedidaAtual     = DefaultMessages.get("SEM_VINCULO_COM")+" "+DefaultMessages.get("UNIDADE_MEDIDA");
					// Walks every customer item linked to this supplier item, not only the current
					// link. With several links, the last item that has a given field decides it.
					for(ItemNotaFiscalFornecedorCliente fornecedorCliente:itemNotaFornecedor.getItensNotasFiscasFornecedoresClientes()){
						if (fornecedorCliente.getItemNotaCliente().getArtigo()!=null && fornecedorCliente.getItemNotaCliente().getArtigo().getDetalheCaracteristicaPai()!=null ) {
							idGrupoArtigoAtual = fornecedorCliente.getItemNotaCliente().getArtigo().getDetalheCaracteristicaPai().getIdDetalheCaracteristica();
							nmGrupoArtigoAtual = fornecedorCliente.getItemNotaCliente().getArtigo().getDetalheCaracteristicaPai().getNmDetalheCaracteristica();
							idGrupoArtigoAtual = unificaWetBlueCromoCodinaInteger(filter.getEmpresaLogada(),"GrupoArtigo", idGrupoArtigoAtual);
							nmGrupoArtigoAtual = unificaWetBlueCromoCodinaString(filter.getEmpresaLogada(),"GrupoArtigo", idGrupoArtigoAtual,nmGrupoArtigoAtual);
						}
						if (fornecedorCliente.getItemNotaCliente().getAnimalBase()!=null) {
							idAnimalBaseAtual = fornecedorCliente.getItemNotaCliente().getAnimalBase().getIdDetalheCaracteristica();
							nmAnimalBaseAtual = fornecedorCliente.getItemNotaCliente().getAnimalBase().getNmDetalheCaracteristica();
							// When an animal base is set, it must have a parent, because the group
							// animal is read from that parent without a null check.
							idGrupoAnimalAtual = fornecedorCliente.getItemNotaCliente().getAnimalBase().getDetalheCaracteristicaPai().getIdDetalheCaracteristica();
							nmGrupoAnimalAtual = fornecedorCliente.getItemNotaCliente().getAnimalBase().getDetalheCaracteristicaPai().getNmDetalheCaracteristica();
						}
						if (fornecedorCliente.getItemNotaCliente().getEstadoPele()!=null) {
							idEstadoPeleAtual = fornecedorCliente.getItemNotaCliente().getEstadoPele().getIdDetalheCaracteristica();
							nmEstadoPeleAtual = fornecedorCliente.getItemNotaCliente().getEstadoPele().getNmDetalheCaracteristica();
							idEstadoPeleAtual = unificaWetBlueCromoCodinaInteger(filter.getEmpresaLogada(),"EstadoPele", idEstadoPeleAtual);
							nmEstadoPeleAtual = unificaWetBlueCromoCodinaString(filter.getEmpresaLogada(),"EstadoPele", idEstadoPeleAtual,nmEstadoPeleAtual);						
						}
						if (fornecedorCliente.getItemNotaCliente().getArtigo()!=null) {
							idArtigoAtual = fornecedorCliente.getItemNotaCliente().getArtigo().getIdDetalheCaracteristica();
							nmArtigoAtual = fornecedorCliente.getItemNotaCliente().getArtigo().getNmDetalheCaracteristica();
							idArtigoAtual = unificaWetBlueCromoCodinaInteger(filter.getEmpresaLogada(),"Artigo", idArtigoAtual);
							nmArtigoAtual = unificaWetBlueCromoCodinaString(filter.getEmpresaLogada(),"Artigo", idArtigoAtual,nmArtigoAtual);													
						}
						
						if (fornecedorCliente.getItemNotaCliente().getClasse()!=null && fornecedorCliente.getItemNotaCliente().getClasse().getDetalheCaracteristicaPai()!=null ) {
							idModuloAtual = fornecedorCliente.getItemNotaCliente().getClasse().getDetalheCaracteristicaPai().getIdDetalheCaracteristica();
							nmModuloAtual = fornecedorCliente.getItemNotaCliente().getClasse().getDetalheCaracteristicaPai().getNmDetalheCaracteristica();
							nrOrdemModuloAtual = fornecedorCliente.getItemNotaCliente().getClasse().getDetalheCaracteristicaPai().getNrOrdem();
						}
						if (fornecedorCliente.getItemNotaCliente().getUnidadeMedidaGer()!=null) {
							cdUnidadeMedidaAtual = fornecedorCliente.getItemNotaCliente().getUnidadeMedidaGer().getCdUnidadeMedida();
							nmUnidadeMedidaAtual = fornecedorCliente.getItemNotaCliente().getUnidadeMedidaGer().getNmUnidadeMedida();
						}						
						// The client and operation code are read from every linked item, so the
						// last link decides them. These reads require the note, person, nature and
						// operation to be present.
						cdClienteAtual = fornecedorCliente.getItemNotaCliente().getNotaCliente().getPessoa().getCdPessoa();
						nmClienteAtual = fornecedorCliente.getItemNotaCliente().getNotaCliente().getPessoa().getNmFantasia();
						cdNaturezaOperacao = fornecedorCliente.getItemNotaCliente().getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();
					}
				}
				// Searches for the bucket matching this item under the current option, in the same
				// order of option tests as the caller, and stops at the first match. The final
				// branch matches the bucket's client code against the emitter code.
				for (DevolucaoZonaVenda venda : devolucaoVendas) {
					if (filter.isFaturamentoPorCanalVendaPorAgente()) {
						if (!venda.getRepresentante().getCdPessoa().toString().equals(representanteAtual.getCdPessoa().toString())) {
							continue;
						}
						devolucaoVendaAtual = venda;
					} else if (filter.isFaturamentoPorCanalVendaPorZonaVenda()||(CompactoVendaReportFilter.OpcaoRelatorio.RESUMO_DE_VENDA_PELE == filter.getOpcaoRelatorio())) {						
						if (!venda.getZonaVenda().getIdZonaVenda().toString().equals(zonaVendaAtual.getIdZonaVenda().toString())
							|| !venda.getIdGrupoArtigo().toString().equals(idGrupoArtigoAtual.toString()) 
							|| !venda.getIdAnimalBase().toString().equals(idAnimalBaseAtual.toString())								
							|| !venda.getIdEstadoPele().toString().equals(idEstadoPeleAtual.toString())) {
							continue;
						}
						devolucaoVendaAtual = venda;
					} else if ((CompactoVendaReportFilter.OpcaoRelatorio.FATURAMENTO_ACUMULADO == filter.getOpcaoRelatorio())) {							
						if (!venda.getIdGrupoArtigo().toString().equals(idGrupoArtigoAtual.toString()) 
						 || !venda.getIdAnimalBase().toString().equals(idAnimalBaseAtual.toString())
						 || !venda.getIdModulo().toString().equals(idModuloAtual.toString())) {
							continue;
						}
						devolucaoVendaAtual = venda;   						
					} else if (CompactoVendaReportFilter.OpcaoRelatorioOutros.FATURAMENTO_SEMANAL_POR_ARTIGO == filter.getOpcaoRelatorioOutros()) {						
						if (!venda.getCdUnidadeMedida().toString().equals(cdUnidadeMedidaAtual.toString())
							|| !venda.getIdEstadoPele().toString().equals(idEstadoPeleAtual.toString())
							|| !venda.getZonaVenda().getDmTipoZona().toString().equals(zonaVendaAtual.getDmTipoZona().toString())) {
							continue;
						}
						devolucaoVendaAtual = venda;   						
					} else if ((CompactoVendaReportFilter.OpcaoRelatorio.RESUMO_DE_VENDA_ATRAZOS_DESPESAS == filter.getOpcaoRelatorio())) {									
						if (!venda.getCdUnidadeMedida().toString().equals(cdUnidadeMedidaAtual.toString())) {
							continue;
						}
						devolucaoVendaAtual = venda;							
					} else if ((CompactoVendaReportFilter.OpcaoRelatorioOutros.MAIORES_CLIENTES == filter.getOpcaoRelatorioOutros())) {											
						if (!venda.getCdCliente().equals(cdClienteAtual)) {
							continue;
						}
						devolucaoVendaAtual = venda;							
					} else if ((CompactoVendaReportFilter.OpcaoRelatorio.VENDAS_POR_CLIENTE == filter.getOpcaoRelatorio())) {														
						if (!venda.getCdCliente().equals(cdClienteAtual)
							|| !venda.getZonaVenda().getDmTipoZona().toString().equals(zonaVendaAtual.getDmTipoZona().toString())
							|| !venda.getZonaVenda().getIdZonaVenda().toString().equals(zonaVendaAtual.getIdZonaVenda().toString())) {
							continue;
						}
						devolucaoVendaAtual = venda;							
					} else if ((CompactoVendaReportFilter.OpcaoRelatorio.RESUMO_DE_VENDA_PELE_ACABADA == filter.getOpcaoRelatorio())) {							
						if (!venda.getNrAno().toString().equals(nrAno.toString())
							|| !venda.getNrMes().toString().equals(nrMes.toString())
							|| !venda.getZonaVenda().getDmTipoZona().equals(zonaVendaAtual.getDmTipoZona())) {
							continue;
						}
						devolucaoVendaAtual = venda;		
					} else {      						
						if (!venda.getCliente().getCdPessoa().equals(fornecedorAtual.getCdPessoa())) {
							continue;
						}
						devolucaoVendaAtual = venda;
					}
					break;
				}
				// With no match, a new bucket is built with the placeholder representative. Its
				// zone is the emitter's own zone when set, else the placeholder. It is appended to
				// the list, so later items with the same fields add into it.
				if (devolucaoVendaAtual == null) {
					devolucaoVendaAtual = adicionaDevolucaoZonaVenda(itemNotaFornecedor.getNotaFornecedor().getEmitente(),representanteSemVinculo,zonaVendaSemVinculo);
					devolucaoVendaAtual.setIdGrupoArtigo(idGrupoArtigoAtual);
					devolucaoVendaAtual.setNmGrupoArtigo(nmGrupoArtigoAtual);
					devolucaoVendaAtual.setIdAnimalBase(idAnimalBaseAtual);
					devolucaoVendaAtual.setNmAnimalBase(nmAnimalBaseAtual);
					devolucaoVendaAtual.setIdGrupoAnimal(idGrupoAnimalAtual);
					devolucaoVendaAtual.setNmGrupoAnimal(nmGrupoAnimalAtual);
					devolucaoVendaAtual.setIdEstadoPele(idEstadoPeleAtual);
					devolucaoVendaAtual.setNmEstadoPele(nmEstadoPeleAtual);
					devolucaoVendaAtual.setIdArtigo(idArtigoAtual);
					devolucaoVendaAtual.setNmArtigo(nmArtigoAtual);
					devolucaoVendaAtual.setIdModulo(idModuloAtual);
					devolucaoVendaAtual.setNmModulo(nmModuloAtual);
					devolucaoVendaAtual.setNrOrdemModulo(nrOrdemModuloAtual);
					devolucaoVendaAtual.setCdUnidadeMedida(cdUnidadeMedidaAtual);
					devolucaoVendaAtual.setNmUnidadeMedida(nmUnidadeMedidaAtual);
					devolucaoVendaAtual.setCdCliente(cdClienteAtual);
					devolucaoVendaAtual.setNmCliente(nmClienteAtual);
					devolucaoVendaAtual.setCdNaturezaOpercao(cdNaturezaOperacao);
					devolucaoVendaAtual.setNrAno(nrAno);
					devolucaoVendaAtual.setNrMes(nrMes);
					devolucaoVendas.add(devolucaoVendaAtual);
				}
				// The skin count is the truncated qtItemGerencial. The quantity is converted from
				// the item's unit to the filter's unit when the item has a unit, else the raw
				// quantity is used.
				qtDevolvidaPeles = itemNotaFornecedor.getQtItemGerencial().intValue();
				if (itemNotaFornecedor.getUnidadeMedida()!=null) {
					qtDevolvida = ConversorUnidade.valorConvertido(itemNotaFornecedor.getUnidadeMedida(),filter.getUnidadeMedida(), itemNotaFornecedor.getQtItem()).doubleValue();
				}else {
					qtDevolvida	= itemNotaFornecedor.getQtItem().doubleValue();
				}
				IndiceEconomico indiceApresentacao      = filter.getIndiceEconomicoApresentacao()==null?filter.getIndiceEconomicoEmpresa():filter.getIndiceEconomicoApresentacao();
				IndiceEconomico indiceEmpresa           = filter.getIndiceEconomicoEmpresa();			
				// The value is item minus ICMS in the presentation index. Without an index row for
				// a different index, the item value is divided by that index's quote on the
				// receipt date, or by 1 when there is no quote. When no presentation index is set,
				// the company index is used.
				if (indiceApresentacao!=null) {
					// Needs both a non-empty index list and a row for the chosen index. Example:
					// vlItem 500.00 and vlIcms 90.00 give 410.00. No rounding happens until the
					// sums below.
					if ((itemNotaFornecedor.getItensNotasFornecedoresIdx()!=null && itemNotaFornecedor.getItensNotasFornecedoresIdx().size()>0)&& itemNotaFornecedor.getItemNotaFornecedorIdx(indiceApresentacao)!=null) {
						vlDevolvido = itemNotaFornecedor.getItemNotaFornecedorIdx(indiceApresentacao).getVlItem()-itemNotaFornecedor.getItemNotaFornecedorIdx(indiceApresentacao).getVlIcms();
					}else {
						if (indiceEmpresa.getIdIndiceEconomico().toString().equals(indiceApresentacao.getIdIndiceEconomico().toString())) {
							// The outer check found no index row for this index, so there is nothing to subtract.
							vlDevolvido = 0D;
						}else {
							double vlTaxa = 1D;
							// Example: an item net of 410.00 with a quote of 5.0 gives 82.0.
							// Without a quote, vlTaxa stays 1 and the net value is kept.
							ValorIndiceEconomico valorIndiceEconomico = indiceEconomicoBO.getCotacao(indiceApresentacao.getIdIndiceEconomico(),itemNotaFornecedor.getNotaFornecedor().getDtRecebimento());
							if (valorIndiceEconomico!=null) {
								vlTaxa = valorIndiceEconomico.getVlIndEconomico();
							}
							if (itemNotaFornecedor.getItemNotaFornecedorIdx(indiceApresentacao)!=null) {
								vlDevolvido = (itemNotaFornecedor.getItemNotaFornecedorIdx(indiceApresentacao).getVlItem()-itemNotaFornecedor.getItemNotaFornecedorIdx(indiceApresentacao).getVlIcms())/vlTaxa;
							}else {
								vlDevolvido = 0D;
							}
						}   			
					}
				}
				
				// Only the receipt month is compared, so the DAO query decides the year. Every
				// returned item adds to the year totals, and items received in the final month
				// also add to the month totals.
				if(itemNotaFornecedor.getNotaFornecedor().getDtRecebimento().getMonthOfYear() == filter.getMesFinal()){
					devolucaoVendaAtual.setQtTotalDevolucaoMes(DecimalUtil.somar(3, devolucaoVendaAtual.getQtTotalDevolucaoMes(),qtDevolvida));
					devolucaoVendaAtual.setQtTotalDevolucaoPelesMes(DecimalUtil.somar(0, devolucaoVendaAtual.getQtTotalDevolucaoPelesMes(),qtDevolvidaPeles).intValue());
					devolucaoVendaAtual.setVlTotalDevolucaoMes(DecimalUtil.somar(2, devolucaoVendaAtual.getVlTotalDevolucaoMes(),vlDevolvido));						
				}				
				devolucaoVendaAtual.setQtTotalDevolucaoAno(DecimalUtil.somar(3, devolucaoVendaAtual.getQtTotalDevolucaoAno(),qtDevolvida));
				devolucaoVendaAtual.setQtTotalDevolucaoPelesAno(DecimalUtil.somar(0, devolucaoVendaAtual.getQtTotalDevolucaoPelesAno(),qtDevolvidaPeles).intValue());
				devolucaoVendaAtual.setVlTotalDevolucaoAno(DecimalUtil.somar(2, devolucaoVendaAtual.getVlTotalDevolucaoAno(),vlDevolvido));						
			}
		}
		return devolucaoVendas;
	}	
	/**
	 * Builds budget rows from the DAO, converting quantities to the filter unit and values to the
	 * presentation index, or to the company index when none is set. Only the first row of each
	 * consecutive run with the same idMesItemPresVenda yields a row, so the DAO's ordering decides
	 * which rows are kept.
	 */
	private List<ResumoVenda> retornaPressupostoVenda(CompactoVendaReportFilter filter) throws AntaraException{
		IndiceEconomico indiceEconomico  = filter.getIndiceEconomicoApresentacao();
		IndiceEconomico indiceEmpresa    = filter.getIndiceEconomicoEmpresa();
		if (indiceEconomico==null) {
			indiceEconomico = indiceEmpresa;
		}
		List<ResumoVendaView> list = compactoVendaDAO.searchPressupostosVendas(filter);
		List<ResumoVenda> resumosVendasPressupostos = new ArrayList<ResumoVenda>();
		if (CollectionsUtil.isNotEmpty(list)) {
			Integer qtPressupostoPeles = 0;
			Double qtPressuposto       = 0D;
			Double vlPressuposto       = 0D;
			Pessoa representanteSemVinculo = criaRepresentanteSemVinculo();
			Integer idMesItemPresVenda = 0;
			// Cached last ids and factors. A conversion is computed again only when the id changes
			// between consecutive kept rows, so rows ordered by index and unit avoid repeated
			// lookups.
			Integer idUltimoIndiceEconomico   = 0;
			Double vlFatorConversaoIndiceEconomico    = 0D;
			Integer idUltimaUnidadeMedida    = 0;
			Double vlFatorConversaoUnidadeMedida     = 0D;
			for (ResumoVendaView view : list) {
				ResumoVenda resumoVenda = new ResumoVenda();
				if(idMesItemPresVenda.intValue() != view.getIdMesItemPresVenda().intValue()){
					idMesItemPresVenda = view.getIdMesItemPresVenda().intValue();
					// Starts with the placeholder representative and keeps it when the view has no
					// representative code.
					resumoVenda.setCdRepresentante(representanteSemVinculo.getCdPessoa());
					resumoVenda.setNmRepresentante(representanteSemVinculo.getNmFantasia());
					if(view.getCdRepresentante()!=null){
						resumoVenda.setCdRepresentante(view.getCdRepresentante());
						resumoVenda.setNmRepresentante(view.getNmRepresentante());
					}
					resumoVenda.setIdZonaVenda(view.getIdZonaVenda());
					resumoVenda.setNmZonaVenda(view.getNmZonaVenda());
					resumoVenda.setNmTipoVenda(view.getNmTipoVenda());
					resumoVenda.setIdGrupoArtigo(view.getIdGrupoArtigo());
					resumoVenda.setNmGrupoArtigo(view.getNmGrupoArtigo());
					resumoVenda.setIdAnimalBase(view.getIdAnimalBase());
					resumoVenda.setNmAnimalBase(view.getNmAnimalBase());					
					resumoVenda.setIdGrupoAnimal(view.getIdGrupoAnimal());
					resumoVenda.setNmGrupoAnimal(view.getNmGrupoAnimal());
					resumoVenda.setIdEstadoPele(view.getIdEstadoPele());
					resumoVenda.setCdEstadoPele(view.getCdEstadoPele());
					resumoVenda.setNmEstadoPele(view.getNmEstadoPele());
					resumoVenda.setIdArtigo(view.getIdArtigo());																																
					resumoVenda.setNmArtigo(view.getNmArtigo());
					resumoVenda.setIdModulo(view.getIdModulo());
					resumoVenda.setNmModulo(view.getNmModulo());
					resumoVenda.setNrOrdemModulo(view.getNrOrdemModulo());
					resumoVenda.setCdCliente(view.getCdCliente());																																																																	
					resumoVenda.setNmCliente(view.getNmCliente());
					resumoVenda.setNrAno(view.getNrAno());
					resumoVenda.setNrMes(view.getNrMes());    				    							
					unificaWetBlueCromoCodina(filter.getEmpresaLogada(),resumoVenda);
					// The factor is the converted value of one unit. Example: factor 2.5 with a
					// budget quantity of 100 gives 250.000, multiplied at scale 3 below.
					if (idUltimaUnidadeMedida!=view.getIdUnidadeMedida()) {
						idUltimaUnidadeMedida 	     = view.getIdUnidadeMedida();
						if (idUltimaUnidadeMedida != null && filter.getUnidadeMedida()!=null) {
							vlFatorConversaoUnidadeMedida  = ConversorUnidade.valorConvertido(view.getIdUnidadeMedida(), filter.getUnidadeMedida().getIdUnidadeMedida(), Double.valueOf(1D));	
						}
					}
					qtPressuposto = view.getQtPressuposto();
					if (filter.getUnidadeMedida()!=null && idUltimaUnidadeMedida != filter.getUnidadeMedida().getIdUnidadeMedida()) {
						qtPressuposto = DecimalUtil.multiplicar(3, qtPressuposto, vlFatorConversaoUnidadeMedida);	  					
					}
					qtPressupostoPeles = view.getQtPelesInteger();  				    			
					// The unit shown defaults to code "PL" with name "Peles" and is replaced by
					// the filter's unit when one is chosen.
					resumoVenda.setCdUnidadeMedida("PL");
	    			resumoVenda.setNmUnidadeMedida("Peles");
	    			if(filter.getUnidadeMedida()!=null){
						resumoVenda.setCdUnidadeMedida(filter.getUnidadeMedida().getCdUnidadeMedida());
						resumoVenda.setNmUnidadeMedida(filter.getUnidadeMedida().getNmUnidadeMedida());						
					}
	    			// The view's index record is loaded for each kept row. The factor is the value
	    			// of 1 converted at dtFinal from the view's index to the target index, with
	    			// the company index also passed to converteValor.
	    			IndiceEconomico indiceEconomicoView = compactoVendaDAO.getIndiceEconomico(view.getIdIndiceEconomico());
	    			if (idUltimoIndiceEconomico != indiceEconomicoView.getIdIndiceEconomico()){
	    				idUltimoIndiceEconomico = indiceEconomicoView.getIdIndiceEconomico();
	    				vlFatorConversaoIndiceEconomico  = indiceEconomicoBO.converteValor(filter.getDtFinal(), indiceEmpresa, indiceEconomicoView, indiceEconomico, Double.valueOf(1D));	    				
					}
	    			vlPressuposto = view.getVlPressuposto();
	    			// Values already in the target index are left as they are, and the others are
	    			// multiplied by the cached factor at scale 2.
	    			if (idUltimoIndiceEconomico!=indiceEconomico.getIdIndiceEconomico()) {
	    				vlPressuposto = DecimalUtil.multiplicar(2, vlPressuposto, vlFatorConversaoIndiceEconomico);
	    			}
	    			// Annual fields are always set. The month fields are set when the row's month
	    			// equals mesFinal, and the period fields when the month lies between
	    			// mesInicial and mesFinal inclusive. Example with months 3 to 5: a month 5 row
	    			// sets all three, month 4 sets annual and period, and month 1 sets annual
	    			// only.
	    			resumoVenda.setQtPressupostoPelesAno(qtPressupostoPeles);
	    			resumoVenda.setQtPressupostoAno(qtPressuposto);	 				
	    			resumoVenda.setVlPressupostoAno(vlPressuposto);
	    			if (view.getNrMes()==  filter.getMesFinal()) {
	    				resumoVenda.setQtPressupostoPelesMes(new Integer(resumoVenda.getQtPressupostoPelesMes().intValue() + qtPressupostoPeles.intValue()));
	    				resumoVenda.setQtPressupostoMes(new Double(qtPressuposto));  				    				  				
	    				resumoVenda.setVlPressupostoMes(new Double(vlPressuposto));  				    				
	    			}  				    		
	    				
	    			if (view.getNrMes().intValue() <= filter.getMesFinal().intValue() && view.getNrMes().intValue() >= filter.getMesInicial().intValue() ) {  				    		  				    				    				    		  				    			  				    		  				    		
	    				resumoVenda.setQtPressupostoPeles(new Integer(qtPressupostoPeles));
	    				resumoVenda.setQtPressuposto(new Double(qtPressuposto));
	    				resumoVenda.setVlPressuposto(new Double(vlPressuposto));
	    			} 
	    			resumosVendasPressupostos.add(resumoVenda);
				}			
			}
		}
		return resumosVendasPressupostos;		
	}	
	/**
	 * Builds a return bucket for a client. The client's own zone, when set, takes precedence over
	 * the passed zone. clienteAtual must not be null.
	 */
	public DevolucaoZonaVenda adicionaDevolucaoZonaVenda(Pessoa clienteAtual,Pessoa representante,ZonaVenda zonaVenda) throws PersistenceMechanismException {
		DevolucaoZonaVenda devolucaoCliente = new DevolucaoZonaVenda();	
		devolucaoCliente.setCliente(clienteAtual);   				
		devolucaoCliente.setRepresentante(representante);
		if (clienteAtual.getZonaVenda()!=null) {
			devolucaoCliente.setZonaVenda(clienteAtual.getZonaVenda());
		}else {
			devolucaoCliente.setZonaVenda(zonaVenda);
		}
		return devolucaoCliente;
	}	
	/**
	 * filter.getZonasVendas must not be null. Each zone becomes one row, and a DIVERSOS row is
	 * added with id equal to the zone count plus one.
	 */
	public List<ResumoVenda> reportCompactoVendaNaoPago(CompactoVendaReportFilter filter) throws AntaraException{
		List<ZonaVenda> listAuxiliar = filter.getZonasVendas();
		List<ResumoVenda> resumosVendasTitulos = new ArrayList<ResumoVenda>();
		for (ZonaVenda zonaVenda : listAuxiliar) {
			ResumoVenda resumoVenda = new ResumoVenda();
			resumoVenda.setIdZonaVenda(zonaVenda.getIdZonaVenda());
			resumoVenda.setNmZonaVenda(zonaVenda.getNmZonaVenda());
			// The key is the zone id left-padded with spaces to 5 characters, and spaces sort
			// before digits. Example: "    3" sorts before "   12", so string order follows
			// numeric order for ids of up to 5 digits.
			resumoVenda.setOrdenacao(StrUtil.lpad(zonaVenda.getIdZonaVenda().toString(), 5, " "));
			resumosVendasTitulos.add(resumoVenda);
		}
		ResumoVenda resumoVendaSemZona = new ResumoVenda(); 
    	resumoVendaSemZona.setIdZonaVenda(new Integer((listAuxiliar.size()+1)));
    	resumoVendaSemZona.setNmZonaVenda(DefaultMessages.get("DIVERSOS"));
    	resumoVendaSemZona.setOrdenacao(StrUtil.lpad(resumoVendaSemZona.getIdZonaVenda().toString(), 5, " "));
    	resumosVendasTitulos.add(resumoVendaSemZona);
    	Collections.sort(resumosVendasTitulos, new Comparator< ResumoVenda >(){ 
            public int compare (ResumoVenda resumoVenda1, ResumoVenda resumoVenda2){
            	return  resumoVenda1.getOrdenacao().compareTo(resumoVenda2.getOrdenacao());
            }
		});
		// Grand totals over the rows that found titles. Each one is rounded to 2 places, and somar
		// takes its scale last here.
		Double vlTotalNaoPagoAno   = 0D;
		Double vlTotalNaoPago12Meses = 0D;
		Double vlTotalNaoPagoMes   = 0D;
		Double vlTotalGiroAno      = 0D;  
		// May be null when the DAO finds no titles. Rows then keep their unset values and the
		// totals stay zero.
		List<TituloNaoPagoZonaVenda> titulosNaoPagosPorZonaVenda = titulosNaoPagosPorZonaVenda(filter);
		for (ResumoVenda resumoVenda : resumosVendasTitulos){
			TituloNaoPagoZonaVenda tituloNaoPagoZonaVenda = null;
			if(titulosNaoPagosPorZonaVenda!=null){
				// Unpaid titles without a zone are grouped under 0 and go to the DIVERSOS row.
				Integer idZonaVendaFor = (resumoVenda==resumoVendaSemZona || resumoVenda.getIdZonaVenda()==null)?0:resumoVenda.getIdZonaVenda().intValue();
				// Finds the grouped titles whose zone id, compared as text, equals the row's zone
				// id, and stops at the first.
				for (TituloNaoPagoZonaVenda tituloNaoPagoFor : titulosNaoPagosPorZonaVenda) {
					if(idZonaVendaFor.toString().equals(tituloNaoPagoFor.getIdZonaVenda().toString())){
						tituloNaoPagoZonaVenda = tituloNaoPagoFor;
						break;
					}
				}
			}
			if(tituloNaoPagoZonaVenda!=null){
				vlTotalNaoPagoAno = DecimalUtil.somar(vlTotalNaoPagoAno, tituloNaoPagoZonaVenda.getVlNaoPagoAno(),2);
				vlTotalNaoPago12Meses   = DecimalUtil.somar(vlTotalNaoPago12Meses, tituloNaoPagoZonaVenda.getVlNaoPago12Meses(),2);
				vlTotalNaoPagoMes   = DecimalUtil.somar(vlTotalNaoPagoMes, tituloNaoPagoZonaVenda.getVlNaoPagoMes(),2);
				vlTotalGiroAno      = DecimalUtil.somar(vlTotalGiroAno, tituloNaoPagoZonaVenda.getVlGiroAno(),2);
				resumoVenda.setVlNaoPagoMes(tituloNaoPagoZonaVenda.getVlNaoPagoMes());
				resumoVenda.setVlGiroAno(tituloNaoPagoZonaVenda.getVlGiroAno());
				resumoVenda.setVlNaoPagoAno(tituloNaoPagoZonaVenda.getVlNaoPagoAno());
				resumoVenda.setVlGiro12Meses(tituloNaoPagoZonaVenda.getVlGiro12Meses());
				resumoVenda.setVlNaoPago12Meses(tituloNaoPagoZonaVenda.getVlNaoPago12Meses());
			}			
		}			
		// Every row gets the same grand totals, because the percentage step divides each row's
		// amounts by them.
		for (ResumoVenda resumoVenda : resumosVendasTitulos) {
			resumoVenda.setVlTotalNaoPagosAno(vlTotalNaoPagoAno);
			resumoVenda.setVlTotalNaoPagos12Meses(vlTotalNaoPago12Meses);
			resumoVenda.setVlTotalNaoPagosMes(vlTotalNaoPagoMes);
			resumoVenda.setVlTotalGiroAno(vlTotalGiroAno);				
		}
		
		// Must run after the totals are set, since the general percentages use them as divisors.
		recalculaPercentuaisResumoVenda(resumosVendasTitulos);
		
		return resumosVendasTitulos;
	}
	/**
	 * For each row, the zone share is the unpaid amount over the row's turnover, and the general
	 * share is the unpaid amount over the grand total. The ratio is taken at 4 places, multiplied
	 * by 100 and rounded to 2. Example: 250.00 over 1000.00 gives 0.2500 and then 25.00. A share
	 * is left unset when its divisor is not positive.
	 */
	private void recalculaPercentuaisResumoVenda(List<ResumoVenda> resumosVendasTitulos ) {
		ResumoVenda resumoVenda = new ResumoVenda();
	    Iterator<ResumoVenda> it = resumosVendasTitulos.iterator();     
		while ( it.hasNext() ) {
			resumoVenda = it.next();
			Double percTotal = 100D;
			if(resumoVenda.getVlGiroAno() > 0){
				resumoVenda.setPeZonaAno  (DecimalUtil.multiplicar(DecimalUtil.dividir(resumoVenda.getVlNaoPagoAno(),resumoVenda.getVlGiroAno(),4),percTotal,2));
			}
			
			if(resumoVenda.getVlGiro12Meses() > 0){
				resumoVenda.setPeZona12Meses  (DecimalUtil.multiplicar(DecimalUtil.dividir(resumoVenda.getVlNaoPago12Meses(),resumoVenda.getVlGiro12Meses(),4),percTotal,2));
			}
			
			if(resumoVenda.getVlTotalNaoPagosAno() > 0){
				resumoVenda.setPeGeralAno (DecimalUtil.multiplicar(DecimalUtil.dividir(resumoVenda.getVlNaoPagoAno(),resumoVenda.getVlTotalNaoPagosAno(),4),percTotal,2));
			}
			if(resumoVenda.getVlTotalNaoPagos12Meses() > 0){
				resumoVenda.setPeGeral12Meses (DecimalUtil.multiplicar(DecimalUtil.dividir(resumoVenda.getVlNaoPago12Meses(),resumoVenda.getVlTotalNaoPagos12Meses(),4),percTotal,2));
			}
		}
		// Runs once after the loop, on the row last visited, or on a new empty row when the list
		// is empty. It uses that row's nested faturamento rows to decide whether to set its
		// deviation percentages.
		if(resumoVenda.getResumosVendasFaturamento() !=null && resumoVenda.getResumosVendasFaturamento().size()>0){
			for(ResumoVenda resumoVendaFat :resumoVenda.getResumosVendasFaturamento()){
				double percTotal = 100D;
				if(resumoVendaFat.getQtPresMes() > 0D){
					resumoVenda.setPeDesvQtMes(DecimalUtil.multiplicar(DecimalUtil.dividir(resumoVenda.getQtRealMes(),resumoVenda.getQtPresMes(),4),percTotal,2));
				}
				if(resumoVendaFat.getQtPresAno() > 0D){
					resumoVenda.setPeDesvQtAno(DecimalUtil.multiplicar(DecimalUtil.dividir(resumoVenda.getQtRealAno(),resumoVenda.getQtPresAno(),4),percTotal,2));
				}
				if(resumoVendaFat.getVlPresMes() > 0D){
					resumoVenda.setPeDesvVlMes(DecimalUtil.multiplicar(DecimalUtil.dividir(resumoVenda.getVlRealMes(),resumoVenda.getVlPresMes(),4),percTotal,2));
				}
				if(resumoVendaFat.getVlPresAno() > 0D){
					resumoVenda.setPeDesvVlAno(DecimalUtil.multiplicar(DecimalUtil.dividir(resumoVenda.getVlRealAno(),resumoVenda.getVlPresAno(),4),percTotal,2));
				}
			}
		}
	}
	
	/**
	 * Groups the DAO's titles by zone, with a null zone grouped under 0. Returns null, not an
	 * empty list, when the DAO finds nothing.
	 */
	public List<TituloNaoPagoZonaVenda> titulosNaoPagosPorZonaVenda(CompactoVendaReportFilter filter) throws AntaraException {
		List<TituloNaoPagoZonaVenda> list = compactoVendaDAO.titulosNaoPagosPorZonaVenda(filter);
		List<TituloNaoPagoZonaVenda> listTitulosNaoPagosZonaVenda = null;
		if (CollectionsUtil.isNotEmpty(list)) {
			listTitulosNaoPagosZonaVenda = new ArrayList<TituloNaoPagoZonaVenda>();
			for (TituloNaoPagoZonaVenda obj : list) {
				Integer idZonaVendaFor = obj.getIdZonaVenda() == null ? 0 : obj.getIdZonaVenda().intValue();
				LocalDate dataFor      = obj.getDtEmissao();  
				TituloNaoPagoZonaVenda tituloNaoPagoZonaVenda = null;
				// Linear search over the groups made so far. A new group is created the first time
				// a zone id appears.
				for (TituloNaoPagoZonaVenda tituloNaoPagoFor:listTitulosNaoPagosZonaVenda) {
				  if(idZonaVendaFor.toString().equals(tituloNaoPagoFor.getIdZonaVenda().toString())){
					  tituloNaoPagoZonaVenda= tituloNaoPagoFor;
					  break;
				  }
				}
				if(tituloNaoPagoZonaVenda==null){
					tituloNaoPagoZonaVenda= new TituloNaoPagoZonaVenda();
					tituloNaoPagoZonaVenda.setIdZonaVenda(idZonaVendaFor);
					listTitulosNaoPagosZonaVenda.add(tituloNaoPagoZonaVenda);
				}
				// Debit "D" titles add their amount to both turnover and balance. Any other title
				// adds nothing to turnover and subtracts its amount from the balance. Example: D
				// 100.00 and then C 40.00 leave a balance of 60.00 and a turnover of 100.00.
				Double vlTitulo =  "D".equals(obj.getDmDebitoCredito()) ? obj.getVlLancamento().doubleValue() : 0D;
				Double vlSaldo =  "D".equals(obj.getDmDebitoCredito()) ? obj.getVlLancamento() : DecimalUtil.multiplicar(obj.getVlLancamento(),-1,2);
				// Titles issued on or after dtInicialAno count toward the year, and those on or
				// after dtInicial toward the month. Every title counts toward the twelve-month
				// figures.
				if(dataFor.isAfter(filter.getDtInicialAno())||dataFor.isEqual(filter.getDtInicialAno())){
				 tituloNaoPagoZonaVenda.setVlNaoPagoAno(DecimalUtil.somar(tituloNaoPagoZonaVenda.getVlNaoPagoAno(), vlSaldo,2));
				}
				if(dataFor.isAfter(filter.getDtInicial())||dataFor.isEqual(filter.getDtInicial())){
				 tituloNaoPagoZonaVenda.setVlNaoPagoMes(DecimalUtil.somar(tituloNaoPagoZonaVenda.getVlNaoPagoMes(), vlSaldo,2));
				}
				tituloNaoPagoZonaVenda.setVlNaoPago12Meses(DecimalUtil.somar(tituloNaoPagoZonaVenda.getVlNaoPago12Meses(), vlSaldo,2));
				tituloNaoPagoZonaVenda.setVlGiro12Meses(DecimalUtil.somar(tituloNaoPagoZonaVenda.getVlGiro12Meses(), vlTitulo, 2));
				if(dataFor.isAfter(filter.getDtInicialAno())||dataFor.isEqual(filter.getDtInicialAno())){
				 tituloNaoPagoZonaVenda.setVlGiroAno(DecimalUtil.somar(tituloNaoPagoZonaVenda.getVlGiroAno(), vlTitulo,2));
				}
			}
		}
		// Callers must handle null as well as a list, since the list is created only when the DAO
		// found titles.
		return listTitulosNaoPagosZonaVenda;		
	}	
}
