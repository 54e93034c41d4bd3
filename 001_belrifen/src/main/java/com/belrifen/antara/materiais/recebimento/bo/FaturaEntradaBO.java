/*
 * Loads, lists, saves and deletes FaturaEntrada records through the injected DaoManager, and turns
 * them into flat FaturaEntradaView rows for reports. For one invoice, montaListaFaturaEntradaView
 * reloads it with get, which loads and sorts its movements and supplier notes, and transformaBean
 * then builds one view per movement. For a closing-date period, the other overload runs an HQL
 * join and gets the view rows straight from the query. Only save and delete are declared to run in
 * a transaction.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.materiais.recebimento.domain.FaturaEntrada;
import com.belrifen.antara.materiais.recebimento.domain.MovimentoFaturaEntrada;
import com.belrifen.antara.materiais.recebimento.report.FaturaEntradaView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * The Class FaturaEntradaBO.
 */
@AntaraService
public class FaturaEntradaBO {

	@Resource
	private DaoManager dao;	

	/**
	 * Gets the fatura de entrada with its movements loaded and sorted.
	 *
	 * @param id the id
	 * @return the faturaEntrada
	 */
	public FaturaEntrada get(Integer id){
		FaturaEntrada faturaEntrada = this.dao.get(FaturaEntrada.class, id);
		// Loads the movement collection so it can be walked and sorted here and read later by
		// transformaBean.
		this.dao.initialize(faturaEntrada.getMovimentosFaturaEntrada());
		for(MovimentoFaturaEntrada movto: faturaEntrada.getMovimentosFaturaEntrada()){
			// Movements may have no supplier note. Only those that do get the note's emitente
			// loaded, which transformaBean reads for nmFornecedor.
			if(movto.getNotaFornecedor()!=null){
				this.dao.initialize(movto.getNotaFornecedor().getEmitente());
			}
		}	
		
		// Sorts the entity's own movement list in place, so callers and transformaBean see this
		// order.
		Collections.sort(faturaEntrada.getMovimentosFaturaEntrada(), new Comparator<MovimentoFaturaEntrada>() {
			@Override
			public int compare(MovimentoFaturaEntrada o1, MovimentoFaturaEntrada o2) {
				// The key is the movement date text, then "-", then the type value, compared as
				// strings. ISO date text sorts in date order. Within one date the type values
				// compare as text, so "10" sorts before "2". Every movement needs a non-null
				// dtMovimento and dmTipoMovimento.
				return (o1.getDtMovimento().toString()+"-"+o1.getDmTipoMovimento().getValue()).compareTo(o2.getDtMovimento().toString()+"-"+o2.getDmTipoMovimento().getValue());
			}
		});
		
		return faturaEntrada;
	}
	
	
	/**
	 * REQUIRED joins the caller's transaction if there is one, otherwise it starts a new one.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void delete(FaturaEntrada fatura){
		this.dao.delete(fatura);
	}
	
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void save(FaturaEntrada fatura){
		this.dao.save(fatura);
	}
	
	/**
	 * Gets the faturas entradas.
	 *
	 * @param obj the obj
	 * @return the faturas entradas
	 */
	public List<FaturaEntrada> getFaturasEntradas(FaturaEntrada obj){
		// Finds invoices that match the example bean, then loads each invoice's movements, notes
		// and emitentes so the caller can read them.
		List<FaturaEntrada> list = this.dao.queryByExample(FaturaEntrada.class,obj);
		for(FaturaEntrada faturaEntrada: list){
			this.dao.initialize(faturaEntrada.getMovimentosFaturaEntrada());
			for(MovimentoFaturaEntrada movto: faturaEntrada.getMovimentosFaturaEntrada()){
				this.dao.initialize(movto.getNotaFornecedor());
				if(movto.getNotaFornecedor()!=null){
					this.dao.initialize(movto.getNotaFornecedor().getEmitente());
				}					
			}
		}
		return list;
	}
	
	
	/**
	 * Monta a Lista de FaturaEntradaView do respectivo fatura de entrada infomado
	 * @param bean
	 * @return List<FaturaEntradaView>
	 */
	public List<FaturaEntradaView> montaListaFaturaEntradaView(FaturaEntrada bean,Locale clientLocale){
		// Only the id of bean is used; the invoice is reloaded with sorted, loaded movements
		// before conversion.
		FaturaEntrada fatura = this.get(bean.getIdFaturaEntrada());
		
		return this.transformaBean(fatura,clientLocale);
	}
	
	/**
	 * Monta a Lista de FaturaEntradaView das faturas de entrada encerradas no periodo informado
	 * @param dtInicial
	 * @param dtFinal
	 * @param clientLocale 
	 * @return
	 */
	public List<FaturaEntradaView> montaListaFaturaEntradaView(LocalDate dtInicial,LocalDate dtFinal, Locale clientLocale){
		// Positional parameters, bound in the order of the two ? markers: dtInicial, then dtFinal.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql	= new StringBuffer();
		
        hql.append(" select fatu.idFaturaEntrada as idFaturaEntrada "); 
        hql.append(" 		,fatu.nrFatura as nrFatura ");
        hql.append(" 		,fatu.dtEncerramento as dtEncerramento ");
        hql.append(" 		,mofe.dtMovimento as dtMovimento ");
        hql.append(" 		,mofe.idMovtoFaturaEntrada as idMovtoFaturaEntrada ");
        hql.append(" 		,mofe.dmTipoMovimento as dmTipoMovimento "); 
        // Joins note number and series with '-', the same layout transformaBean builds for a
        // single invoice.
        hql.append("		,((nofo.nrNotaFiscalFornecedor) || '-' || (nofo.nrSerieFornecedor)) as notaFornecedor ");        
        hql.append(" 		,mofe.quantidade as quantidade ");        
        hql.append(" 		,mofe.vlNacional as vlNacional ");
        hql.append(" 		,mofe.vlEstrangeiro as vlEstrangeiro ");
        hql.append(" 		,mofe.vlTotalNacional as vlTotalNacional ");
        hql.append(" 		,mofe.vlTotalEstrangeiro as vlTotalEstrangeiro ");
        hql.append(" 		,mofe.dtPagamento as dtPagamento ");
        hql.append(" 		,mofe.txObservacao as txObservacao ");        
        hql.append(" 		,emit.nmRazaoSocial as nmFornecedor ");
	    hql.append(" from FaturaEntrada as fatu ");
	    // The inner join leaves out invoices with no movements. The left joins below keep
	    // movements that have no note or emitente.
	    hql.append(" inner join fatu.movimentosFaturaEntrada as mofe ");
	    hql.append(" left join mofe.notaFornecedor as nofo ");
	    hql.append(" left join nofo.emitente as emit ");
	    // BETWEEN includes both ends, so invoices closed on dtInicial or dtFinal are both
	    // returned.
	    hql.append(" where fatu.dtEncerramento between ? and ? ");
	    
	    params.add(dtInicial);
	    params.add(dtFinal);
	    
	    hql.append(" order by fatu.dtEncerramento, fatu.nrFatura, mofe.dtMovimento, mofe.dmTipoMovimento ");
	    
	    // Each select alias is named after a FaturaEntradaView property, which is how the query
	    // result becomes view rows.
	    List<FaturaEntradaView> result = this.dao.query(FaturaEntradaView.class, hql.toString(), params.toArray());
	    // The locale is not a query column, so it is set on each row after the query.
	    for (FaturaEntradaView view : result) {
            view.setLocale(clientLocale);
        }
	    return result;
	}
	
	/**
	 * Builds one view per movement, in the list's current order. An invoice with no movements
	 * gives an empty list.
	 */
	private List<FaturaEntradaView> transformaBean(FaturaEntrada fatura, Locale clientLocale){
		List<FaturaEntradaView> list = new ArrayList<FaturaEntradaView>();
		
		for(MovimentoFaturaEntrada movto: fatura.getMovimentosFaturaEntrada()){
			FaturaEntradaView view = new FaturaEntradaView();
			view.setIdFaturaEntrada(fatura.getIdFaturaEntrada());
			view.setNrFatura(fatura.getNrFatura());
			view.setDtEncerramento(fatura.getDtEncerramento());
			view.setDtMovimento(movto.getDtMovimento());
			view.setIdMovtoFaturaEntrada(movto.getIdMovtoFaturaEntrada());
			view.setDmTipoMovimento(movto.getDmTipoMovimento());
			view.setQuantidade(movto.getQuantidade());
			view.setVlNacional(movto.getVlNacional());
			view.setVlEstrangeiro(movto.getVlEstrangeiro());
			view.setVlTotalNacional(movto.getVlTotalNacional());
			view.setVlTotalEstrangeiro(movto.getVlTotalEstrangeiro());
			view.setDtPagamento(movto.getDtPagamento());
			view.setTxObservacao(movto.getTxObservacao());
			view.setLocale(clientLocale);
			
			//Existe nota associada
			if(movto.getNotaFornecedor()!=null){
				view.setNotaFornecedor(movto.getNotaFornecedor().getNrNotaFiscal()+"-"+movto.getNotaFornecedor().getNrSerieFornecedor());
				view.setNmFornecedor(movto.getNotaFornecedor().getEmitente().getNmRazaoSocial());
			}
			list.add(view);
		}
		
		return list;
	}
}
