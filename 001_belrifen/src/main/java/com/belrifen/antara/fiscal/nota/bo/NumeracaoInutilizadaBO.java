/*
 * Records an invalidated invoice number for a company. Before the record is saved, it checks that
 * no entry invoice, exit invoice or earlier invalidation already uses that number and series.
 * After saving, the insert is flushed and the invalidation XML is written through the NFe builder,
 * using the company's NFe parameters. The class also lists invalidated numbers by example and
 * deletes them.
 */
package com.belrifen.antara.fiscal.nota.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.NotaFiscalEntrada;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.NumeracaoInutilizada;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.service.NfeBuilderService;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class NumeracaoInutilizadaBO {

    @Resource private DaoManager dao;

    @Resource private NfeBuilderService nfeBuilderService;
    @Resource private ParametroNFeBO parametroNFeBO;

    /**
     * The conflict check runs first, so nothing is persisted when a match exists. The NFe
     * parameters are loaded before the save, so a missing configuration stops the process before
     * any insert.
     */
    @AntaraTransactional
    public void save(NumeracaoInutilizada bean, Empresa empresa) throws IOException, AntaraException {
        verificaNumeracoes(bean, empresa);
    	ParametroNFe parametroNFe = parametroNFeBO.get(bean.getEmpresa().getCdEmpresa());
        dao.save(bean);
        // Flushing sends the insert to the database before the XML is written, so a database error
        // surfaces before any XML is produced.
        dao.flush();
        nfeBuilderService.salvarXMLInutilizacao(parametroNFe, bean);
    }

    @AntaraTransactional
    public void saveInutilizacaoRange(NumeracaoInutilizada bean, Empresa empresa, Long nrInicial, Long nrFinal) throws AntaraException, IOException {
    }

    /**
     * Runs three query-by-example lookups, and any non-empty result throws a
     * BusinessRuleException, while a null or empty result passes. The entry invoice is matched on
     * the series number taken from the series. The exit invoice and earlier invalidations are
     * matched on the series object itself.
     */
    public void verificaNumeracoes(NumeracaoInutilizada bean, Empresa empresa) {
    	NotaFiscalEntrada exampleEntrada = new NotaFiscalEntrada();
    	exampleEntrada.setNrNotaFiscal(bean.getNrNotaFiscalInutilizada());
    	exampleEntrada.setNrSerieNotaFiscal(bean.getSerieNotaFiscal().getNrSerie());
    	exampleEntrada.setEmpresa(empresa);
    	List<NotaFiscalEntrada> resultEntrada = dao.queryByExample(NotaFiscalEntrada.class, exampleEntrada);
    	
    	if (resultEntrada != null && resultEntrada.size() > 0){
    		throw new BusinessRuleException("Impossivel Inutilizar: Nota Entrada com essa numeracao.");
    	}
    	
    	NotaFiscalSaida exampleSaida = new NotaFiscalSaida();
    	exampleSaida.setNrNotaFiscal(bean.getNrNotaFiscalInutilizada());
    	exampleSaida.setSerieNotaFiscal(bean.getSerieNotaFiscal());
    	exampleSaida.setEmpresa(empresa);
    	List<NotaFiscalSaida> resultSaida = dao.queryByExample(NotaFiscalSaida.class, exampleSaida);
    	
    	if (resultSaida != null && resultSaida.size() > 0){
    		throw new BusinessRuleException("Impossivel Inutilizar: Nota Saida com essa numeracao.");    		
    	}    	
    
    	NumeracaoInutilizada exampleNumeracao = new NumeracaoInutilizada();
    	exampleNumeracao.setNrNotaFiscalInutilizada(bean.getNrNotaFiscalInutilizada());
    	exampleNumeracao.setSerieNotaFiscal(bean.getSerieNotaFiscal());
    	exampleNumeracao.setEmpresa(empresa);
    	List<NumeracaoInutilizada> resultNumeracao = dao.queryByExample(NumeracaoInutilizada.class, exampleNumeracao);
    	
    	if (resultNumeracao != null && resultNumeracao.size() > 0){
    		// The number is appended directly after the text, with no separator.
    		throw new BusinessRuleException("Impossivel Inutilizar: Numeracao Inutilizada ja existe." + bean.getNrNotaFiscalInutilizada());        	    		
    	}    	
    	
    }
    
    /**
     * The given bean is the example filter. The series and company of each result are initialized
     * so they can be read once the session is gone. A null result is returned as null.
     */
    public List<NumeracaoInutilizada> queryInutilizados(final NumeracaoInutilizada bean) {
        List<NumeracaoInutilizada> result = dao.queryByExample(NumeracaoInutilizada.class, bean);

        if(result != null) {
            for(NumeracaoInutilizada numeracaoInutilizada : result) {
                dao.initialize(numeracaoInutilizada.getSerieNotaFiscal());
                dao.initialize(numeracaoInutilizada.getEmpresa());
            }
        }
        return result;
    }

    /**
     * Flushing makes the delete reach the database inside this transaction, so a constraint error
     * is raised here and not at commit.
     */
    @AntaraTransactional
	public void delete(NumeracaoInutilizada bean) {
		dao.delete(bean);
		dao.flush();
	}
}
