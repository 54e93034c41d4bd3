/*
 * Effectuates a customer invoice on the Mexico path. It loads the company's NF-e parameters to
 * build the result DTO, then saves the note. For electronic invoices it also requests approval
 * through NotaFiscalMexicoBO.
 */
package com.belrifen.antara.fiscal.nota.service;

import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.bo.ParametroNFeBO;
import com.belrifen.antara.fiscal.nota.domain.EfetivacaoNotaFiscalDTO;
import com.belrifen.antara.fiscal.nota.domain.EfetivacaoNotaFiscalFilter;
import com.belrifen.antara.fiscal.nota.nfe.FormaEmissao;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

import java.io.IOException;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class EfetivacaoNotaFiscalMexicoFacade {

	
	@Resource
	private NotaClienteBO notaClienteBO;
	
	@Resource
	private NotaFiscalMexicoBO notaFiscalMexicoBO;
	
	@Resource
	protected ParametroNFeBO parametroNFeBO;

	
	/**
	 * Set when the DTO is built; saveNFe reads its own local copy rather than this field.
	 */
	private ParametroNFe parametroNFe;
	
	public EfetivacaoNotaFiscalDTO enviaSolicitacaoEfetivacao(NotaCliente notaCliente, EfetivacaoNotaFiscalFilter filter, FormaEmissao formaEmissao) throws Exception {
		EfetivacaoNotaFiscalDTO dto = criaEfetivacaoNotaFiscalDTO(filter);
		// The DTO is built before saving, so a missing parameter record fails with a
		// NullPointerException before anything is saved.
		saveNFe(notaCliente, filter.getNmUsuario(), notaCliente.getDtEmissao(), filter.getIndiceEconomico(), filter.getEmpresaLogada().getCdEmpresa(), formaEmissao);
		return dto;
	}
	
	private void saveNFe(NotaCliente notaClienteAux, String nmUsuario, LocalDate dtEmissao, IndiceEconomico indiceEconomico, Integer cdEmpresa,FormaEmissao formaEmissao){
		// Reloads the note by id and saves that copy; the caller's object only supplies the id and
		// the print company.
		NotaCliente notaCliente = notaClienteBO.get(notaClienteAux.getIdNotaCliente());
		notaClienteBO.saveNFe(notaCliente, nmUsuario, dtEmissao, indiceEconomico, cdEmpresa);
		// The print company is copied from the caller's instance onto the reloaded one after the
		// save, so the approval request below sees it.
		notaCliente.getNotaFiscalSaida().setEmpresaImpressao(notaClienteAux.getNotaFiscalSaida().getEmpresaImpressao());
		// Local lookup that shadows the field; when it is null, approval is skipped and the save
		// still stands.
		ParametroNFe parametroNFe = parametroNFeBO.get(cdEmpresa);
		try {
			// Aprovação solicitada apenas para NF-e
			if((parametroNFe!=null) && (notaCliente.getEspecieNotaFiscal().getModeloDocumento() == ModeloDocumento.NOTA_FISCAL_ELETRONICA))
			notaFiscalMexicoBO.solicitarAprovacaoNotaFiscal(notaCliente, cdEmpresa, indiceEconomico, formaEmissao, nmUsuario);
		} catch (IOException e) {
			// Only IOException is turned into a business error with a fixed message; other
			// failures from the approval request pass through unchanged.
			e.printStackTrace();
			throw new BusinessRuleException("Erro ao gerar arquivo NF-e!");
		}
	}
	
	private EfetivacaoNotaFiscalDTO criaEfetivacaoNotaFiscalDTO(EfetivacaoNotaFiscalFilter filter) {
		parametroNFe = parametroNFeBO.get(filter.getEmpresaLogada().getCdEmpresa());
		
		return new EfetivacaoNotaFiscalDTO(parametroNFe.getAutenticador());
	}
}
