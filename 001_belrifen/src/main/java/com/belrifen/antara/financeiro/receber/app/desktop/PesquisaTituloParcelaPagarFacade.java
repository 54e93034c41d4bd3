/*
 * Runs the payable title installment search. It reads the filter bean, looks up the company's
 * economic index, and packs the criteria into a name-keyed parameter map. It then passes that map,
 * together with the company and the index, to TituloPagarBO.buscaTituloParcelaPagar and returns
 * its list as is.
 */
package com.belrifen.antara.financeiro.receber.app.desktop;

import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

@AntaraService
public class PesquisaTituloParcelaPagarFacade {

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;
    @Resource
    private TituloPagarBO tituloPagarBO;

    /**
     * The filter's empresa is dereferenced for its code, and the index returned by
     * indiceEconomicoBO.get is dereferenced for its id. A null in either place therefore ends in a
     * NullPointerException, at the latest on those calls.
     */
    public List<MovimentoFornecedorLiquidacao> pesquisar(final PesquisaTituloParcelaPagarDTO filter) {
        final Empresa empresa = filter.getEmpresa();
        final IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
        final HashMap<String, Object> params = new HashMap<>();
        params.put("ID_EMPRESA", empresa.getCdEmpresa());
        // The company is stored twice: its code goes under ID_EMPRESA and the object itself under
        // EMPRESA.
        params.put("EMPRESA", empresa);
        params.put("ID_INDICE_ECONOMICO", indiceEmpresa.getIdIndiceEconomico());
        // Optional maps a missing filter index to a null value instead of throwing. With no index
        // chosen the key maps to null; with one chosen it maps to that index's id. The supplier
        // and portador entries use the same pattern.
        params.put("ID_INDICE_ECONOMICO_FILTRO", Optional.ofNullable(filter.getIndiceEconomico()).map(IndiceEconomico::getIdIndiceEconomico) .orElse(null));
        params.put("DATA_EMISSAO_INICIAL", filter.getDtEmissaoInicial());
        params.put("DATA_EMISSAO_FINAL", filter.getDtEmissaoFinal());
        params.put("DATA_VENCIMENTO_INICIAL", filter.getDtVencimentoInicial());
        params.put("DATA_VENCIMENTO_FINAL", filter.getDtVencimentoFinal());
        params.put("DATA_PREVISAO_PAGAMENTO_INICIAL", filter.getDtPrevisaoPagamentoInicial());
        params.put("DATA_PREVISAO_PAGAMENTO_FINAL", filter.getDtPrevisaoPagamentoFinal());
        params.put("NR_TITULO_FORNECEDOR", filter.getNrTitulo());
        params.put("CD_FORNECEDOR", Optional.ofNullable(filter.getFornecedor()).map(Pessoa::getCdPessoa).orElse(null));
        params.put("EVENTOS_FINANCEIROS", filter.getEventosFinanceiros());
        params.put("PORTADOR",Optional.ofNullable(filter.getPortador()).map(Portador::getCdPortador).orElse(null));
        // The company is handed over as two separate arguments in addition to the map entries.
        return tituloPagarBO.buscaTituloParcelaPagar(params, empresa, empresa, indiceEmpresa);
    }

}
