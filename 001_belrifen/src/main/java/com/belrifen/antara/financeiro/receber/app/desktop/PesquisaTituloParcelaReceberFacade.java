/*
 * Runs the receivable title installment search in the same way as the payable one. It looks up the
 * company's index, builds a name-keyed criteria map from the filter bean, and returns the list
 * from TituloReceberBO.buscaTituloParcelaReceber, which also receives the company and the index.
 */
package com.belrifen.antara.financeiro.receber.app.desktop;

import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteLiquidacao;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

@AntaraService
public class PesquisaTituloParcelaReceberFacade {

    @Resource
    private TituloReceberBO tituloReceberBO;
    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;


    /**
     * The filter's empresa must not be null, because its code is read right away. The looked-up
     * index is only stored, never dereferenced, in this method.
     */
    public List<MovimentoClienteLiquidacao> pesquisar(final PesquisaTituloParcelaReceberDTO filter) {
        final Empresa empresa = filter.getEmpresa();
        final IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
        final HashMap<String, Object> params = new HashMap<>();
        params.put("ID_EMPRESA", empresa.getCdEmpresa());
        // This key receives the whole IndiceEconomico object, not its id as in the payable facade.
        params.put("ID_INDICE_ECONOMICO", indiceEmpresa);
        params.put("ID_INDICE_ECONOMICO_FILTRO", Optional.ofNullable(filter.getIndiceEconomico()).map(IndiceEconomico::getIdIndiceEconomico) .orElse(null));
        params.put("DATA_EMISSAO_INICIAL", filter.getDtEmissaoInicial());
        params.put("DATA_EMISSAO_FINAL", filter.getDtEmissaoFinal());
        params.put("DATA_VENCIMENTO_INICIAL", filter.getDtVencimentoInicial());
        params.put("DATA_VENCIMENTO_FINAL", filter.getDtVencimentoFinal());
        params.put("DATA_PREVISAO_PAGAMENTO_INICIAL", filter.getDtPrevisaoPagamentoInicial());
        params.put("DATA_PREVISAO_PAGAMENTO_FINAL", filter.getDtPrevisaoPagamentoFinal());
        params.put("NR_TITULO_CLIENTE", filter.getNrTitulo());
        params.put("CD_CLIENTE", Optional.ofNullable(filter.getCliente()).map(Pessoa::getCdPessoa).orElse(null));
        // Fixed at "S" for every search; no field of the filter can change it.
        params.put("DM_LANCAMENTO_EFETIVADO", "S");
        // Passed as the filter's String, with no conversion to a code.
        params.put("PORTADOR", filter.getPortador());
        params.put("EVENTO_FINANCEIRO", filter.getEventoFinanceiro());
        params.put("TIPO_PARCELA", filter.getTipoParcela());
        return tituloReceberBO.buscaTituloParcelaReceber(params, empresa, indiceEmpresa);
    }

}
