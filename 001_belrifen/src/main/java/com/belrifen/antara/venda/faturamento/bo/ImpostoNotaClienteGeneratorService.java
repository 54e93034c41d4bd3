/*
 * Builds the per-indexador tax entries (IPI, ICMS, COFINS, PIS) for the items of the customer
 * invoice held in a NotaEntradaSaidaListSepTransferencia. geraNotaClienteImpostoIdx walks the
 * invoice items and passes each one, with the invoice emission date, to
 * geraItemNotaClienteImpostoIdx. That method handles each tax the item's ItemNatureza enables. It
 * reuses the item's existing entries for that tax or asks NotaClienteBO for a fresh set, fills in
 * rate, base and value for each economic index, and appends the entries to the item's tax
 * collection. ICMS on IPI looks up the item's IPI entries, so the IPI step runs before ICMS;
 * calculaBaseDeCalculoIcms applies the ICMS base reduction.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.bo.ParametroGenericoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.NotaEntradaSaidaListSepTransferencia;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ImpostoNotaClienteGeneratorService {


    @Resource
    private ParametroGenericoBO parametroGenericoBO;

    @Resource
    private NotaClienteBO notaClienteBO;

    @Resource
    private ParametroVendaServer parametroVendaServer;

    @Resource
    private ImpostoBO impostoBO;

    /**
     * Expects the invoice to be fully populated, with items, company and emission date, before it
     * is called.
     */
    public void geraNotaClienteImpostoIdx(NotaEntradaSaidaListSepTransferencia bean) {
        // Uma vez o notacliente com todas as informacoes, gera itens de imposto
        // x indexadores

        for (ItemNotaCliente itemNotaCliente : bean.getNotaCliente().getItensNotasClientes()) {

            geraItemNotaClienteImpostoIdx(itemNotaCliente, bean.getNotaCliente().getDtEmissao());

        }
    }


    /**
     * Each tax block fills entries and appends them to
     * itemNotaCliente.getItensNotasClientesImpostosIdx(). The item's per-indexador value entries
     * (getItemNotaClienteIdx) must already exist for every indice economico the entries refer to,
     * because each base is read from them.
     */
    private void geraItemNotaClienteImpostoIdx(ItemNotaCliente itemNotaCliente, LocalDate dtEmissao) {

        Empresa empresaNota = itemNotaCliente.getNotaCliente().getEmpresa();

        String nmUsuarioStamp = itemNotaCliente.getUsuarioStamp();

        ParametroVenda parametroVenda = parametroVendaServer.get(empresaNota);


        ItemNatureza itemNatureza = itemNotaCliente.getItemNatureza();

        // Calcula IPI
        if (itemNatureza.geraIPI()) {

            List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<ItemNotaClienteImpostoIdx>();

            List<ItemNotaClienteImpostoIdx> itemNotaClienteImpostoIdxIPI =
                    itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.IPI);

            // If the item already has IPI entries, they are recalculated in place and no new ones
            // are requested; the same pattern repeats for ICMS, COFINS and PIS.
            if (CollectionsUtil.isNotEmpty(itemNotaClienteImpostoIdxIPI)) {
                itensNfClientesImpIdx = itemNotaClienteImpostoIdxIPI;
            } else {
                //Gera todos os impostos x Indexadores
                itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(empresaNota, dtEmissao);
            }


            for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNfClientesImpIdx) {
                itemNotaClienteImpostoIdx.setUsuarioStamp(nmUsuarioStamp);
                itemNotaClienteImpostoIdx.setItemNotaCliente(itemNotaCliente);
                itemNotaClienteImpostoIdx.setImposto(impostoBO.get(TipoImpostoEnum.IPI));
                itemNotaClienteImpostoIdx.setPeImposto(itemNotaCliente.getClassificacaoFiscal().getPeIpi());

                // The entry's indexador points to an indice economico, and that index selects
                // which of the item's value entries supplies the base.
                IndiceEconomico indiceEconomico = itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico();

                Double vlBaseIPI = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico).getVlItem();

                itemNotaClienteImpostoIdx.setVlBaseCalculo(vlBaseIPI);
                // IPI has no base reduction here, so the full item value is the base; for example,
                // vlItem 1000.00 at peIpi 5 gives vlImposto 50.00.
                itemNotaClienteImpostoIdx.setPeReducaoBase(new Double(0.0));

                double vlImposto = 0;

                vlImposto = DecimalUtil.roundDouble(itemNotaClienteImpostoIdx.getVlBaseCalculo() * itemNotaClienteImpostoIdx.getPeImposto() / (double) 100, 2);

                itemNotaClienteImpostoIdx.setVlImposto(new Double(vlImposto));

                itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteImpostoIdx);

            }
        }

        if (itemNatureza.getDmIcms().equals("1")) {

            List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<ItemNotaClienteImpostoIdx> ();

            List<ItemNotaClienteImpostoIdx> itemNotaClienteImpostoIdxICMS =
                    itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.ICMS);

            if (CollectionsUtil.isNotEmpty(itemNotaClienteImpostoIdxICMS)) {
                itensNfClientesImpIdx = itemNotaClienteImpostoIdxICMS;
            } else {
                itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(empresaNota, dtEmissao);
            }

            //Para cada parametro do indexador

            for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNfClientesImpIdx) {

                itemNotaClienteImpostoIdx.setUsuarioStamp(nmUsuarioStamp);
                itemNotaClienteImpostoIdx.setItemNotaCliente(itemNotaCliente);
                itemNotaClienteImpostoIdx.setImposto(impostoBO.get(TipoImpostoEnum.ICMS));
                // ICMS takes its rate and reduction from ItemNatureza rather than from the fiscal
                // classification that IPI uses.
                itemNotaClienteImpostoIdx.setPeImposto(itemNatureza.getPeIcms());
                itemNotaClienteImpostoIdx.setPeReducaoBase(itemNatureza.getPeReducaoIcms());

                //Calcula base de calculo
                double vlBaseCalculo =
                        itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlItem() +
                                itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlFrete() +
                                itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlSeguro() +
                                itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlDespesasAcessorias();

                {

                    // ICMS sobre IPI: soma o IPI do mesmo indexador na base de calculo
                    if (itemNatureza.getDmIcmsSobreIpi().equals("S")) {

                        // Relies on the IPI step above having filled the item's IPI entries; only
                        // the first IPI entry with the same indexador id is added. Continuing the
                        // example, 1050.00 + IPI 52.50 = 1102.50.
                        List<ItemNotaClienteImpostoIdx> itemNotaClienteImpostoIdxIPI =
                                itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.IPI);

                        for (ItemNotaClienteImpostoIdx impostoIdx : itemNotaClienteImpostoIdxIPI)
                            if (impostoIdx.getParametroIndexador().getIdParametroIndexador().equals(
                                    itemNotaClienteImpostoIdx.getParametroIndexador().getIdParametroIndexador())) {

                                vlBaseCalculo = vlBaseCalculo + impostoIdx.getVlImposto();

                                break;
                            }
                    }


                }

                // The reduction runs after the IPI amount is added, so it also shrinks the IPI
                // portion; with 20% reduction, 1102.50 becomes 882.00, and at 18% the tax is
                // 158.76.
                vlBaseCalculo = calculaBaseDeCalculoIcms(itemNotaCliente,
                        itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico(),
                        vlBaseCalculo);

                itemNotaClienteImpostoIdx.setVlBaseCalculo(new Double(vlBaseCalculo));

                double vlImposto = 0;

                vlImposto = DecimalUtil.roundDouble(itemNotaClienteImpostoIdx.getVlBaseCalculo() * itemNotaClienteImpostoIdx.getPeImposto() / (double) 100, 2);

                // For tributacao code 51, the share given by peIcmsDiferimento is taken off the
                // computed tax; for example, 180.00 with 33.33% gives 180.00 − 59.994 = 120.006,
                // stored rounded to two places as 120.01.
                if (itemNatureza.getTributacao().getCdTributacao().intValue() == 51) {
                    Double multiplicar = DecimalUtil.multiplicar(Double.valueOf(vlImposto), DecimalUtil.dividir(itemNatureza.getPeIcmsDiferimento(), Double.valueOf(100D), 16));

                    vlImposto = DecimalUtil.subtrair(4, new Number[] {
                            Double.valueOf(vlImposto), multiplicar
                    });
                }

                // Rounded again because the subtraction for code 51 can leave more than two
                // decimals.
                itemNotaClienteImpostoIdx.setVlImposto(DecimalUtil.roundDouble(vlImposto, 2));


                itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteImpostoIdx);

            }
        }

        // Calcula COFINS
        if ("S".equals(itemNatureza.getDmCofins())) {

            List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<ItemNotaClienteImpostoIdx>();


            List<ItemNotaClienteImpostoIdx> itemNotaClienteImpostoIdxCOFINS =
                    itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.COFINS);

            if (CollectionsUtil.isNotEmpty(itemNotaClienteImpostoIdxCOFINS)) {
                itensNfClientesImpIdx = itemNotaClienteImpostoIdxCOFINS;
            } else {
                itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(empresaNota, dtEmissao);
            }


            // The item's own COFINS rate takes precedence; the company default from ParametroVenda
            // is used only when that rate is null.
            final Double peCofins = itemNatureza.getPeCofins() != null ?
                    itemNatureza.getPeCofins() : parametroVenda.getPeCofins();

            for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNfClientesImpIdx) {

                itemNotaClienteImpostoIdx.setUsuarioStamp(nmUsuarioStamp);
                itemNotaClienteImpostoIdx.setItemNotaCliente(itemNotaCliente);
                itemNotaClienteImpostoIdx.setImposto(impostoBO.get(TipoImpostoEnum.COFINS));
                itemNotaClienteImpostoIdx.setPeImposto(peCofins);
                // The stored base holds only the item value, while the tax on the following lines
                // also includes freight. For example, vlItem 1000 and frete 50 at 7.6% store a
                // base of 1000.00 but a tax of 79.80.
                itemNotaClienteImpostoIdx.setVlBaseCalculo(itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlItem());
                itemNotaClienteImpostoIdx.setPeReducaoBase(new Double(0.0));
                double vlImposto = 0;

                vlImposto = DecimalUtil.roundDouble(
                        (itemNotaClienteImpostoIdx.getVlBaseCalculo() +
                                itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlFrete()) *
                                itemNotaClienteImpostoIdx.getPeImposto() / (double) 100, 2);


                itemNotaClienteImpostoIdx.setVlImposto(new Double(vlImposto));

                itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteImpostoIdx);
            }

        }

        // Calcula PIS
        if ("S".equals(itemNatureza.getDmPis())) {

            List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<ItemNotaClienteImpostoIdx>();


            List<ItemNotaClienteImpostoIdx> itemNotaClienteImpostoIdxPIS =
                    itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.PIS);


            if (CollectionsUtil.isNotEmpty(itemNotaClienteImpostoIdxPIS)) {
                itensNfClientesImpIdx = itemNotaClienteImpostoIdxPIS;
            } else {
                itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(empresaNota, dtEmissao);
            }


            // Same precedence as COFINS: the item's PIS rate first, then the ParametroVenda
            // default.
            final Double pePis = itemNatureza.getPePis() != null ? itemNatureza.getPePis() : parametroVenda.getPePis();

            for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNfClientesImpIdx) {

                itemNotaClienteImpostoIdx.setUsuarioStamp(nmUsuarioStamp);
                itemNotaClienteImpostoIdx.setItemNotaCliente(itemNotaCliente);
                itemNotaClienteImpostoIdx.setImposto(impostoBO.get(TipoImpostoEnum.PIS));
                itemNotaClienteImpostoIdx.setPeImposto(pePis);
                itemNotaClienteImpostoIdx.setVlBaseCalculo(itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlItem());
                itemNotaClienteImpostoIdx.setPeReducaoBase(new Double(0.0));
                double vlImposto = 0;

                // As with COFINS, freight enters the tax but not the stored base; 1000 + 50 at
                // 1.65% gives 17.33 after rounding 17.325.
                vlImposto = DecimalUtil.roundDouble(
                        (itemNotaClienteImpostoIdx.getVlBaseCalculo() +
                                itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlFrete()) *
                                itemNotaClienteImpostoIdx.getPeImposto() / (double) 100, 2);

                itemNotaClienteImpostoIdx.setVlImposto(new Double(vlImposto));

                itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteImpostoIdx);
            }
        }
    }

    /**
     * Returns the base unchanged when peReducaoIcms is zero or negative. Otherwise it removes that
     * percentage, for example 1102.50 − 1102.50 × 20 / 100 = 882.00. The value is not rounded
     * here.
     */
    private Double calculaBaseDeCalculoIcms(ItemNotaCliente itemNotaCliente, IndiceEconomico indiceEconomico,
                                            double vlBaseCalculo) {

        if (itemNotaCliente.getItemNatureza().getPeReducaoIcms() > 0) {

            double vlReducaoBaseCalculo =
                    (vlBaseCalculo * itemNotaCliente.getItemNatureza().getPeReducaoIcms() / 100);

            vlBaseCalculo -= vlReducaoBaseCalculo;

        }

        return new Double(vlBaseCalculo);
    }


}
