/*
 * Manages NF-e print jobs. createNFePrinter stores a print record for approved notes when
 * automatic printing is enabled. getNfePrinters serves records from a shared in-memory set,
 * filling it from the DAO only when it is empty. The update and save methods persist a record and
 * then replace it in the set. getDanfeJasperPrint renders the DANFE report for a record's access
 * key.
 */
package com.belrifen.antara.fiscal.nota.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.builder.NfePrinterBuilder;
import com.belrifen.antara.fiscal.nota.dao.NFePrinterDAO;
import com.belrifen.antara.fiscal.nota.domain.NfePrinter;
import com.belrifen.antara.fiscal.nota.nfe.NFeReader;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.service.NFePrinterInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.joda.time.LocalDate;

@AntaraService
public class NfePrinterService implements NFePrinterInterface {

	@Resource
	protected NFePrinterDAO nfePrinterDAO;
	
	/**
	 * In-memory cache shared by all callers of this service; it is a synchronized HashSet.
	 */
	private Set<NfePrinter> nfePrintersCache = Collections.synchronizedSet( new HashSet<NfePrinter>() );

	
	public void createNFePrinter( NotaFiscal notaFiscal, ParametroNFe parametroNFe ) {
		// Both conditions are constant-first, so a null printing flag or a null status creates
		// nothing.
		if ( SimNao.SIM.equals( parametroNFe.getImpressaoAutomatica() ) && SituacaoNFe.APROVADA.equals(notaFiscal.getSituacaoNFe()) ) {
			NfePrinter nfePrinter = new NfePrinterBuilder().build( notaFiscal );
			nfePrinterDAO.save( nfePrinter );
			
			nfePrintersCache.add( nfePrinter );
		}
	}
	
	@Override
	public List<NfePrinter> getNfePrinters( LocalDate dtFilter , Empresa empresa ) {
		//Se nao possui cache, busca no banco de dados
		if ( CollectionsUtil.isEmpty( nfePrintersCache ) ) {
			// The date and company filters take effect only while the cache is empty. Once the
			// cache is filled, calls with a different date or company get the same cached records
			// until refreshNFePrinters runs.
			refreshNFePrinters( dtFilter , empresa );
		}
		// The ArrayList copy lets callers iterate over or change the list without touching the
		// shared set.
		return new ArrayList<NfePrinter>( nfePrintersCache );
	}

	@Override
	public void refreshNFePrinters( LocalDate dtFilter, Empresa empresa ) {
		List<NfePrinter> nfePrinters = nfePrinterDAO.searchNfePrinters( dtFilter , empresa );
		// An empty query result leaves the current cache untouched, so an empty cache triggers a
		// database query again on the next getNfePrinters call.
		if ( CollectionsUtil.isNotEmpty( nfePrinters ) ) {
			// Clear and addAll run under the set's own lock, so other threads never see the set
			// half refilled.
			synchronized ( nfePrintersCache ) {
				nfePrintersCache.clear();
				nfePrintersCache.addAll( nfePrinters );
			}
		}
	}


	@Override
	public void updateToPrint( NfePrinter nfePrinter ) {
		nfePrinter.setImpresso( SimNao.SIM );
		nfePrinterDAO.save( nfePrinter );
		addToCache( nfePrinter );
	}
	
	@Override
	public void updateToNotPrinted( NfePrinter nfePrinter ) {
		nfePrinter.setImpresso( SimNao.NAO );
		nfePrinter.setTxErro( null );
		nfePrinterDAO.save( nfePrinter );
		addToCache( nfePrinter );
	}
	
	@Override
	public void save( NfePrinter nfePrinter ) {
		nfePrinterDAO.save( nfePrinter );
		addToCache( nfePrinter );		
	}
	
	
	private void addToCache( NfePrinter nfePrinter ) {
		synchronized ( nfePrintersCache ) {
			// HashSet.add keeps an existing equal element, so the old entry is removed first to
			// store the freshly saved instance with its new state.
			if (nfePrintersCache.contains( nfePrinter) ) 
				nfePrintersCache.remove( nfePrinter );
			nfePrintersCache.add( nfePrinter );
		}
	}

	
	@Override
	public JasperPrint getDanfeJasperPrint( ParametroNFe parametroNFe , NfePrinter nfePrinter ) throws JRException {
		return new NFeReader(parametroNFe).getDanfeJasperPrint( nfePrinter.getTxChaveNfe() );
	}
	
	
	
}
