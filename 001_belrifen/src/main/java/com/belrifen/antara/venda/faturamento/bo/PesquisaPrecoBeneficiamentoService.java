/*
 * Produces the price lookups for one client note item. After the filter passes validation, it
 * builds two strategies: one for the item's principal unit and one for its managerial unit. Each
 * carries the batch ids, economic index, company and emission date taken from the filter. For each
 * strategy it loads stock balance and cost per lot, and integrated cost per batch, from the DAO.
 * It converts the quantities into the strategy's view unit and the costs from the company's index
 * into the note's index, then hands both lists to the price builder. The DAO results are modified
 * in place before the builder sees them.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.faturamento.dao.PesquisaPrecoBeneficiamentoDAO;
import com.belrifen.antara.venda.faturamento.domain.PrecoDTO;
import com.belrifen.antara.venda.romaneio.domain.PesquisaPrecoFilter;
import com.belrifen.business.annotation.AntaraService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class PesquisaPrecoBeneficiamentoService {

    @Resource
    private PesquisaPrecoBeneficiamentoDAO pesquisaPrecoBeneficiamentoDAO;

    @Resource
    private FatorConversaoBO fatorConversaoBO;

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    public List<PrecoDTO> pesquisaPrecos(PesquisaPrecoFilter filter) {
        List<PrecoDTO> precosParaBeneficiamento = new ArrayList<>();
        // An invalid filter yields an empty list, never null. A valid one always yields exactly
        // two entries: the principal-unit price first and the managerial-unit price second.
        if (PesquisaPrecoBeneficiamentoValidate.validaFilter(filter)){
            precosParaBeneficiamento.add(pesquisaPrecosUnidadePrincipalNota(filter));
            precosParaBeneficiamento.add(pesquisaPrecosUnidadeGerencialNota(filter));
        }
        return precosParaBeneficiamento;
    }

    private PrecoDTO pesquisaPrecosUnidadeGerencialNota(PesquisaPrecoFilter filter) {
        PesquisaPrecoBeneficiamentoStrategy strategy = montaEstrategia(filter,PrincipalGerencial.GERENCIAL);
        strategy.setUnidadeMedidaView(filter.getItemNotaCliente().getUnidadeMedidaGer());
        return montaPrecoBeneficiamento(strategy);
    }

    private PrecoDTO pesquisaPrecosUnidadePrincipalNota(PesquisaPrecoFilter filter) {
        PesquisaPrecoBeneficiamentoStrategy strategy = montaEstrategia(filter,PrincipalGerencial.PRINCIPAL);
        strategy.setUnidadeMedidaView(filter.getItemNotaCliente().getUnidadeMedida());
        return montaPrecoBeneficiamento(strategy);
    }

    /**
     * Each call builds a fresh strategy, so the principal and managerial lookups share no state.
     * The batch ids are copied into the strategy's own set, which drops duplicates.
     */
    private PesquisaPrecoBeneficiamentoStrategy montaEstrategia(PesquisaPrecoFilter filter, PrincipalGerencial principalGerencial) {
        PesquisaPrecoBeneficiamentoStrategy strategy = new PesquisaPrecoBeneficiamentoStrategy(principalGerencial);
        strategy.addIdsBatches(filter.getIdsBatches());
        strategy.setIndiceEconomico(filter.getIndiceEconomico());
        strategy.setEmpresa(filter.getEmpresa());
        strategy.setDtEmissaoNota(filter.getItemNotaCliente().getNotaCliente().getDtEmissao());
        return strategy;
    }

    /**
     * The view unit must already be set on the strategy, because the balance conversion reads it
     * for every row returned.
     */
    private PrecoDTO montaPrecoBeneficiamento(PesquisaPrecoBeneficiamentoStrategy strategy) {
        List<PrecoBeneficiamentoSaldoCustoExpediente> saldosEstoquesCustoPorLote = pesquisaSaldoEstoqueCustoPorLoteQuantidadeConvertida(strategy);
        List<PrecoBeneficiamentoCustoIntegrado> custosIntegradosPorBatch = pesquisaCustoIntegradoConvertidoNoIndiceDaNota(strategy);

        PesquisaPrecoBeneficiamentoPrecoBuilder precoBuilder = new PesquisaPrecoBeneficiamentoPrecoBuilder(strategy);
        precoBuilder.addSaldoCustoBeneficiamento(saldosEstoquesCustoPorLote);
        precoBuilder.addCustoIntegrado(custosIntegradosPorBatch);
        return precoBuilder.criaPreco();
    }

    private List<PrecoBeneficiamentoCustoIntegrado> pesquisaCustoIntegradoConvertidoNoIndiceDaNota(PesquisaPrecoBeneficiamentoStrategy strategy) {
        List<PrecoBeneficiamentoCustoIntegrado> custosIntegradosPorBatch = pesquisaPrecoBeneficiamentoDAO.pesquisaCustoIntegradoPorBatch(strategy);
        IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(strategy.getEmpresa());
        IndiceEconomico indiceNota = strategy.getIndiceEconomico();
        // When the company's index equals the note's index, the costs are returned exactly as the
        // DAO gave them.
        if (!indiceEmpresa.equals(indiceNota)){
            for (PrecoBeneficiamentoCustoIntegrado custoIntegradoPorBatch: custosIntegradosPorBatch){
                // Conversion uses the note's emission date, so the same note prices the same on
                // every day.
                Double valorCustoConvertido = indiceEconomicoBO.converteValor(new LocalDate(strategy.getDtEmissaoNota()),indiceEmpresa,indiceEmpresa,indiceNota,custoIntegradoPorBatch.getValorCusto());
                // The converted Double is wrapped in a BigDecimal and replaces the cost on the
                // same object that goes into the returned list.
                custoIntegradoPorBatch.setValorCusto(new BigDecimal(valorCustoConvertido));
            }
        }
        return custosIntegradosPorBatch;
    }

    private List<PrecoBeneficiamentoSaldoCustoExpediente> pesquisaSaldoEstoqueCustoPorLoteQuantidadeConvertida(PesquisaPrecoBeneficiamentoStrategy strategy){
        List<PrecoBeneficiamentoSaldoCustoExpediente> saldosEstoquesCustoPorLote = pesquisaPrecoBeneficiamentoDAO.pesquisaSaldoEstoqueCustoPorLote(strategy);
        // Balance and lot quantities each come with their own unit, so each is converted
        // separately into the view unit. A row already in the view unit keeps its quantity
        // unchanged.
        for (PrecoBeneficiamentoSaldoCustoExpediente saldoEstoqueCustoLote: saldosEstoquesCustoPorLote){
            UnidadeMedida unidadeMedida = strategy.getUnidadeMedidaView();
            Double qtSaldoConvertido = converteQuantidade(saldoEstoqueCustoLote.getIdUnidadeMedidaSaldo(),unidadeMedida.getIdUnidadeMedida(),saldoEstoqueCustoLote.getQtSaldo());
            saldoEstoqueCustoLote.setQtSaldo(qtSaldoConvertido);
            Double qtLoteConvertido = converteQuantidade(saldoEstoqueCustoLote.getIdUnidadeMedidaLote(),unidadeMedida.getIdUnidadeMedida(),saldoEstoqueCustoLote.getQtLoteExpediente());
            saldoEstoqueCustoLote.setQtLoteExpediente(qtLoteConvertido);
        }
        return saldosEstoquesCustoPorLote;
    }

    private Double converteQuantidade(Integer idUnidadeMedidaEntrada, Integer idUnidadeMedidaSaida, Double quantidade) {
        // Integer.equals compares values, whereas == would compare references and could fail for
        // ids outside the small cached range. Example: input unit 3 and output unit 3 return the
        // quantity as is, without calling the conversion service.
        if (idUnidadeMedidaEntrada.equals(idUnidadeMedidaSaida)){
            return quantidade;
        }
        return fatorConversaoBO.converteValores(idUnidadeMedidaEntrada,idUnidadeMedidaSaida,quantidade);
    }

}
