/*
 * Requests approval of an outgoing invoice in the Mexico flow. It loads the NF-e parameters of the
 * logged-in company and validates the note. Only when note generation is enabled, XML printing is
 * on and the note is DIGITADA or REDIGITADA does it build a NotaFiscalEletronicaMexico. It then
 * saves the note as ENVIADA, flushes, and for non-SEFAZ authenticators writes the translated XML
 * to a .txt file. The whole call runs in a REQUIRED transaction, and the result is the built
 * object or null.
 */
package com.belrifen.antara.fiscal.nota.service;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalBO;
import com.belrifen.antara.fiscal.nota.bo.ParametroNFeBO;
import com.belrifen.antara.fiscal.nota.builder.NotaFiscalEletronicaMexico;
import com.belrifen.antara.fiscal.nota.nfe.FormaEmissao;
import com.belrifen.antara.fiscal.nota.nfe.NfeBuilder;
import com.belrifen.antara.fiscal.nota.nfe.NfeException;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.File;
import java.io.IOException;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class NotaFiscalMexicoBO {

	@Resource
    private ParametroNFeBO parametroNFeBO;
	
	@Resource
    private NotaFiscalBO notaFiscalBO;
	
	@Resource
    protected DaoManager dao;
	
	@AntaraTransactional(propagation = Propagation.REQUIRED)
    public NotaFiscalEletronicaMexico solicitarAprovacaoNotaFiscal( NotaCliente 		notaCliente , 
    																 Integer 			cdEmpresaLogada , 
    																 IndiceEconomico	indiceEmpresa,
    																 FormaEmissao 		formaEmissao,
    																 String 			nmUsuario	) throws IOException {

        NotaFiscalSaida notaFiscal = notaCliente.getNotaFiscalSaida();
        
        ParametroNFe parametroNFe = parametroNFeBO.get(cdEmpresaLogada);
        // Validation runs before the null check on the parameters, and it tolerates null
        // parameters by skipping the e-mail requirement.
        validaNotaFiscal(notaFiscal, parametroNFe);
        //Verifica geracao
        if ( parametroNFe != null 
        		&& parametroNFe.getGeracaoNotaAntara() != null 
        			&& parametroNFe.getGeracaoNotaAntara() == SimNao.SIM ) {
	        
	        // The company's economic index is a fallback used only when the client note has none
	        // of its own.
	        if ( notaCliente.getIndiceEconomico() == null ) {
	        	notaCliente.setIndiceEconomico( indiceEmpresa );
	        }
	        
	        NotaFiscalSaida notaFiscalSaida = notaCliente.getNotaFiscalSaida();
	        // The fiscal note number is taken from the client note number, converted to text.
	        notaFiscalSaida.setNrNotaFiscal(String.valueOf(notaCliente.getNrNotaFiscalCliente()));
	    	
	        if ( parametroNFe !=null  && 
	        		parametroNFe.imprimeXml() && 
	        		( notaFiscalSaida.getSituacaoNFe() == SituacaoNFe.DIGITADA || notaFiscalSaida.getSituacaoNFe() == SituacaoNFe.REDIGITADA ) ) {
	        	System.out.println("GERANDO NF-e");
	            NotaFiscalEletronicaMexico nfe = new NotaFiscalEletronicaMexico(notaFiscalSaida, parametroNFe, notaCliente.getIndiceEconomico());
	            // Both variables come from notaCliente.getNotaFiscalSaida(); the second save
	            // carries the user stamp and the ENVIADA status.
	            notaFiscalBO.save(notaFiscalSaida);
	            notaFiscal.setUsuarioStamp(nmUsuario);
	            notaFiscal.setSituacaoNFe(SituacaoNFe.ENVIADA);
	            notaFiscalBO.save(notaFiscal);
	            // Flushing pushes the pending writes to the database before any XML file is
	            // written, so a database error surfaces first.
	            dao.flush();
	        	
	        	// Under the SEFAZ authenticator no file is written here, and the object is still
	        	// returned.
	        	if( ! AutenticadorNfe.SEFAZ.equals(parametroNFe.getAutenticador()) ) {
	        		//Gravar XML
			        String fileName = "nota_fiscal";
			        salvarXML(parametroNFe, nfe, fileName);
	        	}
		        return nfe;
	        }
        }
        
        // Null is returned when the parameters are missing, generation or XML printing is off, or
        // the status is not DIGITADA or REDIGITADA, including a REJEITADA note that passed
        // validation.
        return null;
    }
	
	/**
     * Validacoes basicas sobre a nota fiscal.
     * - Existe
     * - Situacao permite efetivacao
     * - Email e inscricao estadual do emitente
     * @param notaFiscal
     */
    private void validaNotaFiscal(NotaFiscal notaFiscal, ParametroNFe parametroNFe) {
        if (notaFiscal == null) {
            throw new NfeException("NFe nao digitada");
        }
        
        // The accepted statuses are DIGITADA, REDIGITADA and REJEITADA; anything else, including
        // null, throws.
        if(   ! (notaFiscal.getSituacaoNFe() == SituacaoNFe.DIGITADA || notaFiscal.getSituacaoNFe() == SituacaoNFe.REDIGITADA || notaFiscal.getSituacaoNFe() == SituacaoNFe.REJEITADA)) {  
            throw new BusinessRuleException("Apenas NF-e digitadas e Redigitadas podem ser efetivadas.");
        }
        
    	String txEmail = notaFiscal.getPessoaEmitente().getTxEmail();
    	// A missing or empty e-mail blocks the note only when the parameters set the e-mail check
    	// to SIM.
    	if(txEmail == null || txEmail.isEmpty()) {
    		if(parametroNFe != null && SimNao.SIM.equals(parametroNFe.getValidaEmailPessoa()))
    			throw new BusinessRuleException("Pessoa deve possuir email cadastrado.");
    	}
    	
    	// The Java literal holds three characters, a hyphen, a backslash and a slash; if any
    	// appears the note is rejected, and a null registration passes.
    	if(StringUtils.containsAny(notaFiscal.getPessoaEmitente().getNrInscricaoEstadual(), "-\\/"))
    		throw new BusinessRuleException("Pessoa contem caracteres especiais para Inscricao Estadual");
    }
    
    private File salvarXML(ParametroNFe parametroNFe, NotaFiscalEletronicaMexico nfe, String fileName) throws IOException {
    	NfeBuilder nfeBuilder = new NfeBuilder( parametroNFe );
    	// The file is written with the ".txt" extension, using the name passed in ("nota_fiscal"
    	// from the caller).
    	return nfeBuilder.salvarXML( nfe.toXMLTranslated(), fileName , ".txt"  );
    }
}
