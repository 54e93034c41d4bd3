/*
 * Updates a company's economic index values from currency data. In one transaction, atualizar
 * creates the data provider named in the parameters through XMLBusinessFactory. It asks that
 * provider for currency information together with the system parameters from ProxySystemDAO. If
 * the provider throws InformacaoMoedaNotFoundException, it falls back to the injected last-value
 * provider. The resulting currency list is then matched by ISO code against the current value of
 * each company indexer due for automatic update on the given date. The whole list is then saved as
 * an automatic update under the user "task".
 */
package com.belrifen.antara.geral.service;

import com.belrifen.antara.enums.TipoAtualizacaoValorIndiceEconomico;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.dao.ProxySystemDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndexadorEmpresa;
import com.belrifen.antara.geral.domain.ProxyData;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.geral.schedule.job.AtualizadorIndexadorEmpresaDataProvider;
import com.belrifen.antara.geral.schedule.job.dto.InformacaoMoedaDto;
import com.belrifen.antara.geral.schedule.job.dto.ParametrosAtualizadorIndexadorEmpresaDto;
import com.belrifen.antara.geral.schedule.job.exceptions.InformacaoMoedaNotFoundException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class AtualizadorIndexadorEmpresaService {

    @Resource
    protected ParametroIndexadorBO parametroIndexadorBO;
    @Resource
    protected ProxySystemDAO parametroSistemaDAO;
    @Resource
    protected EmpresaBO empresaBO;
    @Resource(name="ultimoValorIndexadorEmpresaDataProvider")
    protected AtualizadorIndexadorEmpresaDataProvider ultimoValorIndexadorDataProvider;
    
    /**
     * Looks the bean up by name in the XML factory, for callers that do not get this service by
     * injection.
     */
    public static AtualizadorIndexadorEmpresaService create() {
        return (AtualizadorIndexadorEmpresaService) XMLBusinessFactory.create("atualizadorIndexadorEmpresaService");
    }

    /**
     * The currency fetch comes first and the update second, both inside the same transaction, so
     * an exception in either step stops the save at the end.
     */
    @AntaraTransactional
    public void atualizar(ParametrosAtualizadorIndexadorEmpresaDto params) {
    	List<InformacaoMoedaDto> dadosMoeda = getValoresAtualizadosMoedas(params); 
        buscaEAtualizaIndexadoresEmpresa(dadosMoeda, params.getCdEmpresa(), params.getDtAtualizacaoIndexadorAntara()); 
    }
    
    /**
     * Only InformacaoMoedaNotFoundException triggers the fallback; any other exception from the
     * configured provider propagates. The fallback receives the same params and system parameters.
     */
    private List<InformacaoMoedaDto> getValoresAtualizadosMoedas(ParametrosAtualizadorIndexadorEmpresaDto params) {
    	AtualizadorIndexadorEmpresaDataProvider provider = getProvider(params);
    	ProxyData parametroSistema = getParametroSistema();
    	try {
    		return provider.getDadosMoeda(params, parametroSistema);
    	} catch (InformacaoMoedaNotFoundException e) {
    		return ultimoValorIndexadorDataProvider.getDadosMoeda(params, parametroSistema);
		}
    }

	private ProxyData getParametroSistema() {
		return parametroSistemaDAO.getParametroSistema();
	}

	private AtualizadorIndexadorEmpresaDataProvider getProvider(ParametrosAtualizadorIndexadorEmpresaDto params) {
		// params.getDataProvider() must name a bean that the factory resolves to an
		// AtualizadorIndexadorEmpresaDataProvider, otherwise the cast throws ClassCastException.
		return (AtualizadorIndexadorEmpresaDataProvider) XMLBusinessFactory.create(params.getDataProvider());
	}

    /**
     * Public so it can be called with currency values obtained elsewhere. All indexers found are
     * saved, including those no currency matched, which keep the value they already had.
     */
    public void buscaEAtualizaIndexadoresEmpresa(List<InformacaoMoedaDto> valores, Integer cdEmpresa, LocalDate dataAtualizacao) {
        Empresa empresa = empresaBO.get(cdEmpresa);
        List<IndexadorEmpresa> indexadoresEmpresa = getIndexadoresEmpresaParaAtualizacaoAutomatica(empresa, dataAtualizacao);
        atualizarListaIndexadores(indexadoresEmpresa,valores);
        parametroIndexadorBO.saveIndexadoresEmpresa(indexadoresEmpresa, empresa, "task", TipoAtualizacaoValorIndiceEconomico.AUTOMATICO);
    }

    private List<IndexadorEmpresa> getIndexadoresEmpresaParaAtualizacaoAutomatica(Empresa empresa, LocalDate dataAtualizacao) {
        List<IndexadorEmpresa> result = parametroIndexadorBO.getIndexadoresEmpresaParaAtualizacaoAutomatica(empresa, dataAtualizacao);
        // No indexers for the company and date aborts with a BusinessRuleException that names
        // both, before anything is saved.
        if(CollectionsUtil.isEmpty(result)) {
            throw new BusinessRuleException(String.format("Indexadores empresas nao encontrados para a empresa %s e data %s", empresa.getCdEmpresa(), dataAtualizacao));
        }
        return result;
    }

    /**
     * Changes each indexer's current ValorIndiceEconomico in place; the same objects are later
     * passed to saveIndexadoresEmpresa.
     */
    protected void atualizarListaIndexadores(List<IndexadorEmpresa> indexadoresEmpresa, List<InformacaoMoedaDto> valores) {
        for (IndexadorEmpresa indexadorEmpresa : indexadoresEmpresa) {
            atualizaValorIndiceEconomico(indexadorEmpresa.getValorAtual(), valores);
        }
    }

    /**
     * Every matching entry overwrites the value, so when two DTOs share an ISO code the later one
     * wins: values [USD 5.0, USD 5.1] leave 5.1. The index itself is passed to getVlMoeda so the
     * DTO chooses the rate for that index.
     */
    private void atualizaValorIndiceEconomico(ValorIndiceEconomico valorAtual, List<InformacaoMoedaDto> valores) {
        for (InformacaoMoedaDto informacaoMoedaDto : valores) {
            if(informacaoMoedaDto.codigosIsoSaoIguais(valorAtual)) {
                valorAtual.setVlIndEconomico(informacaoMoedaDto.getVlMoeda(valorAtual.getIndiceEconomico()));
            }
        }
    }
}
