package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

/**
 * Registro A170 - itens do documento.
 */
public class ItemNotaFiscalServico implements Registro {

    /**
     * Número sequencial do item no documento.
     */
    private String sqItem;

    /**
     * Texto Obrigatório
     * Informar o código do item (campo 02 do Registro 0200)
     */
    private String cdItem;

    /**
     * Texto Obrigatório
     * Descrição complementar do item como adotado no documento fiscal.
     */
    private String dsComplItem;


    /**
     * Numérico Obrigatório
     * Valor total do item
     */
    private Double vlItem;

    /**
     * Numérico Obrigatório
     */
    private Double vlDescItem = new Double(0d);

    /**
     * Código da base de cálculo do crédito, quando informado na natureza do item.
     */
    private String cdBaseCalculoCredito;

    /**
     * "1" para operações de importação (CFOP 3000 a 3999), "0" para as demais.
     */
    private String origemCredito;

    /**
     * Inteiro Obrigatório
     * Código da Situação Tributária referente ao PIS/PASEP de uso no documento, conforme abaixo.
     * 01 - Operação Tributável com Alíquota Básica;
     * 02 - Operação Tributável com Alíquota Diferenciada;
     * 03 - Operação Tributável com Alíquota por Unidade de Medida de Produto;
     * 04 - Operação Tributável Monofásica - Revenda a Alíquota Zero
     * 05 - Operação Tributável por Substituição Tributária;
     * 06 - Operação Tributável a Alíquota Zero;
     * 07 - Operação Isenta da Contribuição;
     * 08 - Operação sem Incidência da Contribuição;
     * 09 - Operação com Suspensão da Contribuição;
     * 49 - Outras Operações de Saída;
     * 50 - Operação com Direito a Crédito - Vinculada Exclusivamente a Receita Tributada no Mercado Interno;
     * 51 - Operação com Direito a Crédito - Vinculada Exclusivamente a Receita Não Tributada no Mercado Interno;
     * 52 - Operação com Direito a Crédito - Vinculada Exclusivamente a Receita de Exportação;
     * 53 -. Operação com Direito a Crédito - Vinculada a Receitas Tributadas e Não-Tributadas no Mercado Interno;
     * 54 - Operação com Direito a Crédito - Vinculada a Receitas Tributadas no Mercado Interno e de Exportação;
     * 55 - Operação com Direito a Crédito - Vinculada a Receitas Não-Tributadas no Mercado Interno e de Exportação;
     * 56 - Operação com Direito a Crédito - Vinculada a Receitas Tributadas e Não-Tributadas no Mercado Interno e de Exportação;
     * 60 - Crédito Presumido - Operação de Aquisição Vinculada Exclusivamente a Receita Tributada no Mercado Interno;
     * 61 - Crédito Presumido - Operação de Aquisição Vinculada Exclusivamente a Receita Não Tributada no Mercado Interno;
     * 62 - Crédito Presumido - Operação de Aquisição Vinculada Exclusivamente a Receita de Exportação;
     * 63 - Crédito Presumido - Operação de Aquisição Vinculada a Receitas Tributadas e Não-Tributadas no Mercado Interno;
     * 64 - Crédito Presumido - Operação de Aquisição Vinculada a Receitas Tributadas no Mercado Interno e de Exportação;
     * 65 - Crédito Presumido - Operação de Aquisição Vinculada a Receitas Não Tributadas no Mercado Interno e de Exportação;
     * 66 - Crédito Presumido - Operação de Aquisição Vinculada a Receitas Tributadas e Não-Tributadas no Mercado Interno e de Exportação;
     * 67 -. Crédito Presumido - Outras Operações;
     * 70 - Operação de Aquisição sem Direito a Crédito;
     * 71 - Operação de Aquisição com Isenção;
     * 72 - Operação de Aquisição com Suspensão;
     * 73 - Operação de Aquisição a Alíquota Zero;
     * 74 - Operação de Aquisição sem Incidência da Contribuição;
     * 75 -. Operação de Aquisição por Substituição Tributária;
     * 98 - Outras Operações de Entrada;
     * 99 -. Outras Operações.
     */
    private String cstPis;

    /**
     * Numérico Obrigatório
     */
    private Double vlBcPis;

    /**
     * Numérico Obrigatório
     */
    private Double aliqPis;

    /**
     * Numérico Obrigatório
     */
    private Double vlPis;

    /**
     * Inteiro Obrigatório
     * Código da Situação Tributária referente ao Cofins.
     */
    private String cstCofins;

    /**
     * Numérico Obrigatório
     */
    private Double vlBcCofins;

    /**
     * Numérico Obrigatório
     */
    private Double aliqCofins;

    /**
     * Numérico Obrigatório
     */
    private Double vlCofins;

    /**
     * Texto Opcional
     * Código da conta analítica contábil debitada/creditada
     */
    private String codContaAnaliticaContabil;

    /**
     * Texto Opcional
     * Informar o Código do Centro de Custos.
     */
    private String codCentroCustos;

// Entrada com escrita

    public ItemNotaFiscalServico(ItemEntradaEscrita itemEntradaEscrita, PisCofinsController controller) {

        // Every constructor reads the CFOP through getItemNatureza().getNaturezaOperacao(), so the
        // item must have a nature and an operation nature. If either is missing, construction
        // fails before any field is set.
        Integer cfop = itemEntradaEscrita.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();

        sqItem = itemEntradaEscrita.getSqItemEntradaEscrita().toString();
        cdItem = itemEntradaEscrita.getProduto().getCdProduto();
        dsComplItem = itemEntradaEscrita.getProduto().getNmProduto();
        // Item value and discount are converted with the controller's economic index, so the
        // amounts depend on the index the controller holds when the record is built.
        this.vlItem = itemEntradaEscrita.getVlMercadorias(controller.getIndiceEconomico());
        this.vlDescItem = itemEntradaEscrita.getVlDesconto(controller.getIndiceEconomico());

        // When the nature has no credit base, cdBaseCalculoCredito stays null and toString passes
        // that null column to the writer unchanged.
        if(itemEntradaEscrita.getItemNatureza().getBaseDeCalculoCredito() != null) {
            this.cdBaseCalculoCredito = itemEntradaEscrita.getItemNatureza().getBaseDeCalculoCredito().getValue();
        }
        // The CFOP range 3000 to 3999 marks an import and gives origin "1"; any other CFOP gives
        // "0". For example, 3102 gives "1" and 1102 or 5102 give "0". Both bounds are inclusive.
        // Comparing cfop unboxes it, so a null CFOP throws a NullPointerException.
        this.origemCredito = (cfop >= 3000 && cfop <= 3999) ? "1":"0";




        this.cstPis = SpedHelper.getSituacaoTributariaPis(itemEntradaEscrita);
        this.vlBcPis = itemEntradaEscrita.getVlBasePis();
        // On both entry paths the PIS and COFINS rates come from SpedHelper with the controller.
        // On both exit paths they come from the item itself. A change to how rates are found must
        // be made on each path separately.
        this.aliqPis = SpedHelper.getPeAliquotaPis(controller,itemEntradaEscrita);
        this.vlPis = itemEntradaEscrita.getVlPis();

        this.cstCofins = SpedHelper.getSituacaoTributariaCofins(itemEntradaEscrita);
        this.vlBcCofins = itemEntradaEscrita.getVlBaseCofins();
        this.aliqCofins = SpedHelper.getPeAliquotaCofins(controller,itemEntradaEscrita);
        this.vlCofins = itemEntradaEscrita.getVlCofins();

        this.codContaAnaliticaContabil = SpedHelper.getCdContaContabil(itemEntradaEscrita, controller.getParametroSped());
        // The cost center column is always the REGISTRO_FACULTATIVO constant; no item data fills
        // it on any path.
        this.codCentroCustos = REGISTRO_FACULTATIVO;

    }

// Saida Com Escrita

    public ItemNotaFiscalServico(ItemSaidaEscrita itemSaidaEscrita, PisCofinsController controller) {

        Integer cfop = itemSaidaEscrita.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();

        IndiceEconomico indiceEmpresa = controller.getIndiceEconomico();

        sqItem = itemSaidaEscrita.getSqItemSaidaEscrita().toString();
        cdItem = itemSaidaEscrita.getProduto().getCdProduto();
        dsComplItem = itemSaidaEscrita.getProduto().getNmProduto();
        this.vlItem = itemSaidaEscrita.getVlItem(indiceEmpresa);
        this.vlDescItem = itemSaidaEscrita.getVlDesconto(indiceEmpresa);

        if(itemSaidaEscrita.getItemNatureza().getBaseDeCalculoCredito() != null) {
            this.cdBaseCalculoCredito = itemSaidaEscrita.getItemNatureza().getBaseDeCalculoCredito().getValue();
        }
        this.origemCredito = (cfop >= 3000 && cfop <= 3999) ? "1":"0";




        this.cstPis = SpedHelper.getSituacaoTributariaPis(itemSaidaEscrita);
        this.vlBcPis = itemSaidaEscrita.getVlBasePis();
        // Of the tax amounts on this path, only the PIS and COFINS values are converted with
        // indiceEmpresa. The bases and the rates are read without an index.
        this.aliqPis = itemSaidaEscrita.getPePis();
        this.vlPis = itemSaidaEscrita.getVlPis(indiceEmpresa);

        this.cstCofins = SpedHelper.getSituacaoTributariaCofins(itemSaidaEscrita);
        this.vlBcCofins = itemSaidaEscrita.getVlBaseCofins();
        this.aliqCofins = itemSaidaEscrita.getPeCofins();
        this.vlCofins = itemSaidaEscrita.getVlCofins(indiceEmpresa);

        this.codContaAnaliticaContabil = SpedHelper.getCdContaContabil(itemSaidaEscrita, controller.getParametroSped());
        this.codCentroCustos = REGISTRO_FACULTATIVO;

    }

//Entrada sem Escrita

    public ItemNotaFiscalServico(ItemNotaFornecedor itemEntradaSemEscrita, IndiceEconomico indiceEmpresa, PisCofinsController controller) {

        Integer cfop = itemEntradaSemEscrita.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();

        sqItem = itemEntradaSemEscrita.getSqItemNotaFornecedor().toString();
        cdItem = itemEntradaSemEscrita.getProduto().getCdProduto();
        dsComplItem = itemEntradaSemEscrita.getProduto().getNmProduto();

        // Every monetary value on this path is read from getItemNotaFornecedorIdx with the same
        // index. Base, tax and discount therefore all come from the converted view for one index.
        this.vlItem = itemEntradaSemEscrita.getItemNotaFornecedorIdx(indiceEmpresa).getVlItem();
        this.vlDescItem = itemEntradaSemEscrita.getItemNotaFornecedorIdx(indiceEmpresa).getVlDescontoAcrescimo();

        if(itemEntradaSemEscrita.getItemNatureza().getBaseDeCalculoCredito() != null) {
            this.cdBaseCalculoCredito = itemEntradaSemEscrita.getItemNatureza().getBaseDeCalculoCredito().getValue();
        }
        this.origemCredito = (cfop >= 3000 && cfop <= 3999) ? "1":"0";

        this.cstPis = SpedHelper.getSituacaoTributariaPis(itemEntradaSemEscrita);
        this.vlBcPis = itemEntradaSemEscrita.getItemNotaFornecedorIdx(indiceEmpresa).getVlBasePis();
        this.aliqPis = SpedHelper.getPeAliquotaPis(controller, itemEntradaSemEscrita);
        this.vlPis = itemEntradaSemEscrita.getItemNotaFornecedorIdx(indiceEmpresa).getVlPis();

        this.cstCofins = SpedHelper.getSituacaoTributariaCofins(itemEntradaSemEscrita);
        this.vlBcCofins = itemEntradaSemEscrita.getItemNotaFornecedorIdx(indiceEmpresa).getVlBaseCofins();
        this.aliqCofins = SpedHelper.getPeAliquotaCofins(controller, itemEntradaSemEscrita);
        this.vlCofins = itemEntradaSemEscrita.getItemNotaFornecedorIdx(indiceEmpresa).getVlCofins();

        this.codContaAnaliticaContabil = SpedHelper.getCdContaContabil(itemEntradaSemEscrita, controller.getParametroSped());
        this.codCentroCustos = REGISTRO_FACULTATIVO;

    }

//Saida sem Escrita

    public ItemNotaFiscalServico(ItemNotaCliente itemSaidaSemEscrita, PisCofinsController controller) {

        Integer cfop = itemSaidaSemEscrita.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();

        IndiceEconomico indiceEmpresa = controller.getIndiceEconomico();

        sqItem = itemSaidaSemEscrita.getSqItemNotaCliente().toString();
        cdItem = itemSaidaSemEscrita.getProduto().getCdProduto();
        dsComplItem = itemSaidaSemEscrita.getProduto().getNmProduto();

        this.vlItem = itemSaidaSemEscrita.getVlItem(indiceEmpresa);
        // Here the item value comes from the item but the discount comes from the indexed view, in
        // the same way as on the supplier path.
        this.vlDescItem = itemSaidaSemEscrita.getItemNotaClienteIdx(indiceEmpresa).getVlDescontoAcrescimo();

        if(itemSaidaSemEscrita.getItemNatureza().getBaseDeCalculoCredito() != null) {
            this.cdBaseCalculoCredito = itemSaidaSemEscrita.getItemNatureza().getBaseDeCalculoCredito().getValue();
        }
        this.origemCredito = (cfop >= 3000 && cfop <= 3999) ? "1":"0";

        this.cstPis = SpedHelper.getSituacaoTributariaPis(itemSaidaSemEscrita);
        // On this path the bases, rates and tax values are all read through indiceEmpresa, so the
        // PIS and COFINS columns share one conversion.
        this.vlBcPis = itemSaidaSemEscrita.getVlBcPis(indiceEmpresa);
        this.aliqPis = itemSaidaSemEscrita.getPePis(indiceEmpresa);
        this.vlPis = itemSaidaSemEscrita.getVlPis(indiceEmpresa);

        this.cstCofins = SpedHelper.getSituacaoTributariaCofins(itemSaidaSemEscrita);
        this.vlBcCofins = itemSaidaSemEscrita.getVlBcCofins(indiceEmpresa);
        this.aliqCofins = itemSaidaSemEscrita.getPeCofins(indiceEmpresa);
        this.vlCofins = itemSaidaSemEscrita.getVlCofins(indiceEmpresa);

        this.codContaAnaliticaContabil = SpedHelper.getCdContaContabil(itemSaidaSemEscrita, controller.getParametroSped());
        this.codCentroCustos = REGISTRO_FACULTATIVO;

    }


    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // The column order is the record layout. The identifier comes first, then the item, the
        // values, PIS, COFINS, the account and the cost center. Moving, adding or dropping a
        // column shifts every later field in the written line.
        writer.appendColumn(this.getIdentificador())
                .appendColumn(this.sqItem)
                .appendColumn(this.cdItem)
                .appendColumn(this.dsComplItem)
                .appendColumn(SpedHelper.formatDecimal(this.vlItem))
                .appendColumn(SpedHelper.formatDecimal(Math.abs(this.vlDescItem)))
                .appendColumn(this.cdBaseCalculoCredito)
                .appendColumn(this.origemCredito)
                .appendColumn(this.cstPis)
                .appendColumn(SpedHelper.formatDecimal(this.vlBcPis))
                .appendColumn(SpedHelper.formatDecimal(this.aliqPis))
                .appendColumn(SpedHelper.formatDecimal(this.vlPis))
                .appendColumn(this.cstCofins)
                .appendColumn(SpedHelper.formatDecimal(this.vlBcCofins))
                .appendColumn(SpedHelper.formatDecimal(this.aliqCofins))
                .appendColumn(SpedHelper.formatDecimal(this.vlCofins))
                .appendColumn(this.codContaAnaliticaContabil)
                .appendColumn(this.codCentroCustos);
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        // This identifier is the first column of every line this record writes.
        return "A170";
    }
}
