/*
 * Replicates invoice packing lists to an outside integration before two InvoiceBO operations run:
 * the packing-list export call and delete. Both advices first read the company's integration
 * parameter, and only when its packing-list flag is ATIVO do they call
 * IntegracaoPackingList.getPackingList. Export sends the invoice as new with no prior lists.
 * Delete sends it as deleted, along with the Hibernate snapshots of its address, item and
 * packing-item collections. Replication always runs before pjp.proceed(), so if it throws, the
 * intercepted InvoiceBO method is never executed.
 */
package com.belrifen.antara.venda.packinglist;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.ParametroIntegracaoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIntegracao;
import com.belrifen.antara.venda.exportacao.domain.Invoice;
import com.belrifen.antara.venda.exportacao.domain.InvoiceEndereco;
import com.belrifen.antara.venda.exportacao.domain.InvoiceItem;
import com.belrifen.antara.venda.exportacao.domain.PackingItem;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.hibernate.collection.PersistentBag;

/**
 * Aspecto para interceptar os metodos integracaoPackingList e delete do servico InvoiceBO
 *
 */
@Aspect
@AntaraService
public class PackingListAspect {

	/**
	 * Looked up on every intercepted call, so a change to the company's parameter takes effect on
	 * the next export or delete.
	 */
	@Resource
	private ParametroIntegracaoBO parametroIntegracaoBO;
	
	/**
	 * Receives the invoice for replication; the two advices differ only in the isNew/isDeleted
	 * flags and the lists they pass.
	 */
	@Resource
	private IntegracaoPackingList integracaoPackingList;
	
	/**
	 * Metodo executado em torno do metodo integracaoPackingList
	 */
	@Around("execution(* com.belrifen.antara.venda.exportacao.bo.InvoiceBO.integracaoPackingList(..)) && args(invoice)")
	public Object aroundExport(ProceedingJoinPoint pjp, Invoice invoice) throws Throwable{
		// When replication is off, the advice adds nothing and just proceeds.
		if (replicaPackingList(invoice.getEmpresa())){
			ArrayList<InvoiceEndereco> enderecos = null;
			ArrayList<InvoiceItem> itens = null;
			ArrayList<PackingItem> itensPacking = null;
			// The export path always reports the invoice as new and not deleted, and passes all
			// three lists as null.
			boolean isNew = true;
			this.integracaoPackingList.getPackingList(invoice, isNew, false, enderecos, itens, itensPacking);
		}
		return pjp.proceed();
	}
	
	/**
	 * Metodo executado em torno do metodo delete (InvoiceBO inherits it from BOTemplate)
	 */
	@Around("execution(* com.belrifen.dao.BOTemplate.delete(..)) && target(com.belrifen.antara.venda.exportacao.bo.InvoiceBO) && args(invoice)")
	public void aroundDelete(ProceedingJoinPoint pjp, Invoice invoice) throws Throwable{
		if ( replicaPackingList(invoice.getEmpresa()) ){
			//recupera a lista original para procurar os itens que foram excluidos
			ArrayList<InvoiceEndereco> enderecos = (ArrayList<InvoiceEndereco>) ((PersistentBag) invoice.getInvoicesEnderecos()).getStoredSnapshot();
			// The casts require each collection to be a Hibernate PersistentBag whose stored
			// snapshot is an ArrayList; anything else throws ClassCastException before the delete
			// proceeds.
			ArrayList<InvoiceItem> itens = (ArrayList<InvoiceItem>) ((PersistentBag) invoice.getInvoicesItens()).getStoredSnapshot();
			ArrayList<PackingItem> itensPacking = (ArrayList<PackingItem>) ((PersistentBag) invoice.getPackingItens()).getStoredSnapshot();

			// Flags false/true mark the call as a deletion of an existing invoice, with the
			// snapshots as the prior state.
			this.integracaoPackingList.getPackingList(invoice, false, true, enderecos, itens, itensPacking);
		}
		// Proceeding only after replication means the invoice and its snapshots are still intact
		// while the integration reads them.
		pjp.proceed();
	}
	
	/**
	 * Returns false when the company has no integration parameter; a parameter whose flag is
	 * anything other than ATIVO also disables replication.
	 */
	private Boolean replicaPackingList(Empresa empresa) throws AntaraException{
		ParametroIntegracao parametro = parametroIntegracaoBO.getParametroIntegracao(empresa);
		if (parametro != null){
			return parametro.getDmPackingList().equals(AtivoInativo.ATIVO);
		}
		return false;
	}
	
}
