/*
 * Collects the documents that a nota fiscal refers to and renders each one as an NFref block. The
 * constructor picks the source by the kind of nota. Entry notas ask NotaFornecedorBO for
 * references keyed by the nota id. Other notas first look up a linked client nota through
 * NotaClienteBO and read its references only when one exists. Each DocumentoFiscalReferenciado
 * becomes an NfeXML element through a factory fetched from Registry by name, and toXML wraps the
 * elements in the order they were loaded.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoFiscalReferenciado;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscalEntrada;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.Registry;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;

import java.util.ArrayList;
import java.util.List;

public class InformacaoNFReferenciada implements NfeXML {

	/**
	 * Filled only during construction, in the order the BO returned the documents; toXML only
	 * reads it.
	 */
	private List<NfeXML> notasFiscaisReferenciadas = new ArrayList<NfeXML>();
	
	/**
	 * Entry notas take their references from the supplier side, all others from the client side.
	 * Any exception while loading is rethrown, so a nota is never built without its references.
	 */
	public InformacaoNFReferenciada(NotaFiscal notaFiscal, NotaClienteBO notaClienteBO, NotaFornecedorBO notaFornecedorBO) {
		try{
			if( notaFiscal instanceof NotaFiscalEntrada){
				prepareItensNotaEntrada( (NotaFiscalEntrada) notaFiscal, notaFornecedorBO);
			} else {
				prepareItensNotaSaida  ( notaFiscal, notaClienteBO);
			}
				
		}catch ( Exception e) {
			throw new RuntimeException(e);
		}

	}


	private void prepareItensNotaEntrada(NotaFiscalEntrada notaFiscalEntrada, NotaFornecedorBO notaFornecedorBO) {

		List<DocumentoFiscalReferenciado> documentosReferenciados = notaFornecedorBO.getNotasReferenciadasNotaEntrada(notaFiscalEntrada.getIdNotaFiscal());
		
		// Tipo code "5" routes every reference to the producer-rural factory; a null tipoNota or
		// any other code uses the general NFReferenciavelFactory, as saida notas do.
		if (notaFiscalEntrada.getTipoNota() != null && "5".equals(notaFiscalEntrada.getTipoNota().getDmTipoNota())) {
			
			NFeFactory<DocumentoFiscalReferenciado> factory = Registry.createFactory(NotaReferenciadaProdutorRuralFactory.FACTORY_NAME);

			for ( DocumentoFiscalReferenciado documentoFiscalReferenciado : documentosReferenciados) {
				NfeXML referenciado = factory.create(documentoFiscalReferenciado);
				this.notasFiscaisReferenciadas.add(referenciado);
			}
			
		} else {
			NFeFactory<DocumentoFiscalReferenciado> factory = Registry.createFactory(NFReferenciavelFactory.FACTORY_NAME);
			for ( DocumentoFiscalReferenciado documentoFiscalReferenciado : documentosReferenciados) {
				NfeXML referenciavel = factory.create(documentoFiscalReferenciado);
				this.notasFiscaisReferenciadas.add(referenciavel);
			}
		}
		
	}


	private void prepareItensNotaSaida(NotaFiscal notaFiscal, NotaClienteBO notaClienteBO) {
		NFeFactory<DocumentoFiscalReferenciado> factory = Registry.createFactory(NFReferenciavelFactory.FACTORY_NAME);

		// A saida nota with no linked client nota gets no references, so the list stays empty and
		// toXML returns "".
		Integer idNotaCliente = notaClienteBO.getIdNotaClienteVinculada(notaFiscal.getIdNotaFiscal());
		
		if ( idNotaCliente != null ){
	
			List<DocumentoFiscalReferenciado> documentosReferenciados = notaClienteBO.getInformacoesComplementares(idNotaCliente);
			
			for ( DocumentoFiscalReferenciado documentoFiscalReferenciado : documentosReferenciados) {
				NfeXML referenciavel = factory.create(documentoFiscalReferenciado);
				this.notasFiscaisReferenciadas.add(referenciavel);
			}
		}
	}


	@Override
	public String toXML() {
		// With no references the parser is never built, so the caller receives an empty string
		// rather than an empty wrapper.
		if (this.notasFiscaisReferenciadas.size() == 0){
			return ""; 
		}
		
		XMLParser parser = new XMLParser();
		for (NfeXML nfeXML : notasFiscaisReferenciadas) {
			// Each child's already-rendered XML sits inside its own NFref pair, so two references
			// give two consecutive NFref elements.
			parser.tag("<NFref>")
				  .tag(nfeXML.toXML())
				  .tag("</NFref>");
		}

		return parser.parse(this);
	}
}
