/*
 * Builds one F130 record for the acquisition of a fixed asset, starting from an installment
 * movement and the controller's economic index. The constructor walks from the movement to its tax
 * credit, the asset item and the supplier-note item. It takes codes and the acquisition value from
 * them, then scales the note item's PIS and COFINS amounts by the asset's share of that item.
 * addParcela adds an installment to the amount excluded from the base, so every installment must
 * be added before toString writes the line.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoIdx;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoParcelaItemImobilizado;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class AtivoImobilizadoAquisicao implements Registro {
    private String idBemImobilizado;
    private String idUtilizacaoBem;
    private Double vlOperAquisicao;
    private Double parcelaOperExcluirBc;
    private String descricaoItem;
    private String cdBaseCalculoCredito;
    private String idOrigemCredito;
    private String cstPis;
    private Double vlBcPis;
    private Double aliqPis;
    private Double vlPis;
    private String cstCofins;
    private Double vlBcCofins;
    private Double aliqCofins;
    private Double vlCofins;
    private String cdContaContabil;
    private String cdCentroCustos;
    private LocalDate mesAnoAquisicao;
    private Double vlBcCredito;
    private String idNrParcelas;

    public AtivoImobilizadoAquisicao(PisCofinsController controle, MovimentoParcelaItemImobilizado movimentoParcelaItemImobilizado) {

        // Each step of this chain is dereferenced without checks. The movement must reach a credit
        // with an asset item, and that item must have a supplier-note item with a nature of
        // operation.
        ItemImobilizado itemImobilizado = movimentoParcelaItemImobilizado.getParcelaCreditoImposto().getCreditoImposto().getItemImobilizado();
        ItemNotaFornecedor itemNotaFornecedor = itemImobilizado.getItemNotaFornecedor();
        Integer cfop = itemNotaFornecedor.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();
        IndiceEconomico indiceEconomico = controle.getIndiceEconomico();

        // Only a code from 3000 to 3999 inclusive yields "1": 3102 gives "1", while 2102 and 4000
        // give "0". The comparison unboxes cfop, so a null code throws NullPointerException.
        idOrigemCredito = (cfop>=3000 && cfop<=3999) ? "1" : "0";
        idBemImobilizado = itemImobilizado.getGrupoImobilizado().getBemImobilizado().getValue();
        idUtilizacaoBem = itemImobilizado.getGrupoImobilizado().getUtilizacaoBem().getValue();
        cstPis = SpedHelper.getSituacaoTributariaPis(itemNotaFornecedor);
        cdBaseCalculoCredito = SpedHelper.getCdBaseDeCalculoCredito(itemNotaFornecedor.getItemNatureza());
        mesAnoAquisicao = itemImobilizado.getDtAquisicaoItemImobilizado();
        // The flag depends only on how many installments the credit has: 1, 12, 24 and 48 map to
        // codes 1 to 4, and any other count maps to 9.
        idNrParcelas = getIndicadorNrParcelas(movimentoParcelaItemImobilizado.getParcelaCreditoImposto().getCreditoImposto().getParcelasCreditosImpostos().size());

        // Read under the same indiceEconomico as the note-item values below, so both sides of the
        // ratio come from one index.
        vlOperAquisicao = itemImobilizado.getItemImobilizadoIdx(indiceEconomico).getVlAquisicao();
        // Starts at zero, so vlBcCredito equals the acquisition value here; addParcela later
        // raises this field and recomputes vlBcCredito.
        parcelaOperExcluirBc = 0d;
        vlBcCredito = DecimalUtil.subtrair(vlOperAquisicao, parcelaOperExcluirBc, 4);
        descricaoItem = itemImobilizado.getNmItemImobilizado();
        cdContaContabil = REGISTRO_FACULTATIVO;
        cdCentroCustos = REGISTRO_FACULTATIVO;

        ItemNotaFornecedorIdx itemNotaFornecedorIdx = itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEconomico);
        ItemImobilizadoIdx itemImobilizadoIdx = itemImobilizado.getItemImobilizadoIdx(indiceEconomico);
        // fator is the asset's share of the note item, kept to 8 decimals. For example, an asset
        // of 2,500.00 on an item of 10,000.00 gives 0.25, so a note PIS of 165.00 becomes 41.25.
        Double fator = DecimalUtil.dividir(itemImobilizadoIdx.getVlAquisicao(), itemNotaFornecedorIdx.getVlItem(), 8);

        vlPis = aplicarFator(fator, itemNotaFornecedorIdx.getVlPis());
        vlBcPis = aplicarFator(fator, itemNotaFornecedorIdx.getVlBasePis());

        vlCofins = aplicarFator(fator, itemNotaFornecedorIdx.getVlCofins());
        vlBcCofins = aplicarFator(fator, itemNotaFornecedorIdx.getVlBaseCofins());

        // The rates are taken from SpedHelper unchanged; only the amounts and bases above are
        // scaled by fator.
        aliqPis = SpedHelper.getPeAliquotaPis(controle, itemNotaFornecedor);
        cstCofins = SpedHelper.getSituacaoTributariaCofins(itemNotaFornecedor);
        aliqCofins = SpedHelper.getPeAliquotaCofins(controle, itemNotaFornecedor);


    }

    /**
     * Multiplies at 8 decimals, then rounds to 2. For example, 0.33333333 × 100.00 = 33.333333
     * becomes 33.33.
     */
    private Double aplicarFator(Double fator, Double valor){
        return DecimalUtil.roundDouble(DecimalUtil.multiplicar(fator,valor,8),2);
    }

    private String getIndicadorNrParcelas(int parcelas) {
        switch (parcelas){
            case 1: return "1";
            case 12: return "2";
            case 24: return "3";
            case 48: return "4";
            default: return "9";
        }

    }

    @Override
    public String toString() {
        // The excluded amount and the credit base are written as they stand, so they reflect only
        // the addParcela calls made before this call.
        LineWriter lineWriter = SpedHelper.createWriter()
                .appendColumn(getIdentificador())
                .appendColumn(cdBaseCalculoCredito)
                .appendColumn(idBemImobilizado)
                .appendColumn(idOrigemCredito)
                .appendColumn(idUtilizacaoBem)
                .appendColumn(SpedHelper.formatPeriod(mesAnoAquisicao))
                .appendColumn(SpedHelper.formatDecimal(vlOperAquisicao))
                .appendColumn(SpedHelper.formatDecimal(parcelaOperExcluirBc))
                .appendColumn(SpedHelper.formatDecimal(vlBcCredito))
                .appendColumn(idNrParcelas.toString())
                .appendColumn(cstPis)
                .appendColumn(SpedHelper.formatDecimal(vlBcPis))
                .appendColumn(SpedHelper.formatDecimal(aliqPis))
                .appendColumn(SpedHelper.formatDecimal(vlPis))
                .appendColumn(cstCofins)
                .appendColumn(SpedHelper.formatDecimal(vlBcCofins))
                .appendColumn(SpedHelper.formatDecimal(aliqCofins))
                .appendColumn(SpedHelper.formatDecimal(vlCofins))
                .appendColumn(cdContaContabil)
                .appendColumn(cdCentroCustos)
                .appendColumn(descricaoItem);
        return lineWriter.toString();
    }

    @Override
    public String getIdentificador() {
        return "F130";
    }

    /**
     * Adds the installment value to parcelaOperExcluirBc at 4 decimals and recomputes vlBcCredito
     * from the fixed acquisition value. For example, 12,000.00 with two installments of 1,000.00
     * gives 2,000.00 excluded and a base of 10,000.00. There is no duplicate check, so adding the
     * same movement twice subtracts it twice. If the installments exceed the acquisition value,
     * the base goes negative.
     */
    public void addParcela(MovimentoParcelaItemImobilizado movimentoParcelaItemImobilizado){
        parcelaOperExcluirBc = DecimalUtil.somar(parcelaOperExcluirBc, movimentoParcelaItemImobilizado.getParcelaCreditoImposto().getVlParcela(), 4);
        vlBcCredito = DecimalUtil.subtrair(vlOperAquisicao, parcelaOperExcluirBc, 4);
    }
}
