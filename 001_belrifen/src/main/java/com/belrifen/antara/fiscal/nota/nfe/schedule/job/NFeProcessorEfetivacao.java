/*
 * Applies the final database effects once an NF-e is approved or cancelled. Approval through a
 * NotaCliente records the invoice as effective and marks the NotaFiscal APROVADA with an empty
 * error text. It then flushes, builds the supplier note from the access key, and only after that
 * marks the reader's file ok, all in one transaction with a timeout of 3600. Cancellation asks
 * NotaClienteBO to cancel the invoice using a delete definition for its accounting pre-entry
 * origin, then marks the note CANCELADA.
 */
package com.belrifen.antara.fiscal.nota.nfe.schedule.job;

import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.extractor.OrigemPreLancamentoExtractorInterface;
import com.belrifen.antara.contabil.contabilidade.factory.OrigemDefinitionDTOFactoryInterface;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalBO;
import com.belrifen.antara.fiscal.nota.nfe.NFeReader;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.venda.faturamento.bo.GeraNotasDesdeListSepTransferenciaService;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class NFeProcessorEfetivacao {

	@Resource
	public DaoManager dao;

	@Resource ( name = "NotaClienteBO" )
	public NotaClienteBO notaClienteBO;

	@Resource ( name = "NotaFornecedorBO" )
	public NotaFornecedorBO notaFornecedorBO;

	@Resource
	public NotaFiscalBO notaFiscalBO;

	@Resource
	public GeraNotasDesdeListSepTransferenciaService	geraNotasDesdeListSepTransferenciaService;
	
    @Resource ( name = "origemDefintionDTOFactoryService" )
    private OrigemDefinitionDTOFactoryInterface<NotaCliente> origemDefinitionDTOFactoryInterface;

    @Resource ( name = "origemPreLancamentoNotaClienteExtractor" )
    private OrigemPreLancamentoExtractorInterface<NotaCliente>  origemPreLancamentoExtractorInterface;

	@AntaraTransactional(timeout = 3600)
	public void efetivaLiberacao(NotaCliente notaCliente, NotaFiscal notaFiscalSaida, NFeReader nFeReader ) {
		this.notaClienteBO.efetivaNFe( notaCliente.getIdNotaCliente() , "nfProcessor"
				, new LocalDate(), notaCliente.getIndiceEconomico() );
		notaFiscalSaida.setSituacaoNFe(SituacaoNFe.APROVADA);
		notaFiscalSaida.setTxErro("");
		this.notaFiscalBO.save(notaFiscalSaida);
		// The flush sends pending writes to the database before the supplier note is built from
		// the approved note's key.
		this.dao.flush();
		this.geraNotasDesdeListSepTransferenciaService.buildNotaFornecedor(notaCliente, notaFiscalSaida.getChaveNFe() );
		// okFile comes last, so a failure in any earlier step leaves the file not marked ok.
		nFeReader.okFile();
	}

	@AntaraTransactional
	public void efetivaCancelamento(NotaCliente notaCliente, NotaFiscal notaFiscal) throws Exception {
        OrigemPreLancamentoDefinitionDTO<?> definition = createDefinitionCancelamento( notaCliente );
        this.notaClienteBO.solicitarCancelamentoNotaCliente(notaCliente, "C", definition );
		notaFiscal.setSituacaoNFe(SituacaoNFe.CANCELADA);
		notaFiscal.setTxErro("");
		this.notaFiscalBO.save(notaFiscal);
		this.dao.flush();
	}

    /**
     * Builds the delete definition with the invoice's stamp user as the acting user.
     */
    private OrigemPreLancamentoDefinitionDTO<?> createDefinitionCancelamento( NotaCliente notaCliente ) {

    	OrigemPreLancamentoDefinitionDTO<?>	definitionDTO	= origemDefinitionDTOFactoryInterface.createDeleteDefinition(
    			notaCliente, notaCliente.getUsuarioStamp(), origemPreLancamentoExtractorInterface);

    	return definitionDTO;
    }

	/**
	 * Has no transactional annotation of its own. It only updates the note and the file, and does
	 * nothing with a NotaCliente or a supplier note.
	 */
	public void efetivaLiberacao(NotaFiscal notaFiscal, NFeReader nFeReader) {
		notaFiscal.setSituacaoNFe(SituacaoNFe.APROVADA);
		notaFiscal.setTxErro("");
		this.notaFiscalBO.save(notaFiscal);
		this.dao.flush();
		nFeReader.okFile();
	}

}
