/*
 * Turns an invoice item marked for own processing into a processing (beneficiamento) record tree:
 * an item, its per-index value entries, its tax entries and a first outgoing movement, all hung
 * from a Beneficiamento header. criaBeneficiamento builds that header from a NotaCliente and adds
 * it to the note's list. criaBeneficiamentoRemessa is then called for each item with that header.
 * inject must run before criaBeneficiamentoRemessa, because the BO creates the index entry lists;
 * criaBeneficiamento does not use it. Values are copied from the note item by matching entries on
 * their economic index id.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.venda.beneficiamento.bo.BeneficiamentoBO;
import com.belrifen.antara.venda.beneficiamento.domain.Beneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoImposto;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoImpostoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamentoIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class GeracaoItemNotaBeneficiamentoRemessaBuilder {

    /**
     * Supplies the freshly created index entry lists for items, movements and taxes; it is set
     * only through inject.
     */
    private BeneficiamentoBO beneficiamentoBO;

    /**
     * Returns this so it can be chained, for example new
     * GeracaoItemNotaBeneficiamentoRemessaBuilder().inject(bo).criaBeneficiamentoRemessa(...).
     */
    public GeracaoItemNotaBeneficiamentoRemessaBuilder inject(BeneficiamentoBO beneficiamentoBO) {
        this.beneficiamentoBO = beneficiamentoBO;
        return this;
    }

    /**
     * The header passed in must already have a non-null item list, as criaBeneficiamento provides,
     * because the new item is appended to it.
     */
    public void criaBeneficiamentoRemessa(ItemNotaCliente itemNota, OrdemProducao ordemProducao, Beneficiamento beneficiamento) {

        // Only items whose nature flag dmBenefProprio is "S" produce records; any other value,
        // null included, leaves the item alone. The constant on the left keeps a null flag from
        // throwing, but getItemNatureza() must itself be non-null.
        if ("S".equals(itemNota.getItemNatureza().getDmBenefProprio())) {
            this.geraBeneficiamento(itemNota, ordemProducao, beneficiamento);
        }
    }

    private void geraBeneficiamento(ItemNotaCliente itemNota, OrdemProducao ordemProducao, Beneficiamento beneficiamento) {

        // pai de todos
        NotaCliente notaCliente = itemNota.getNotaCliente();

        // The item is created first. Its index entries are filled next, then its taxes, and the
        // movement comes last because it copies the quantities that criaItemBeneficiamento sets.
        ItemBeneficiamento itemBeneficiamento = criaItemBeneficiamento(
                itemNota,
                notaCliente,
                beneficiamento,
                ordemProducao);
        configuraItemBenefIdx(itemNota, notaCliente, itemBeneficiamento);

        configuraImpostoIdx(itemNota, notaCliente, itemBeneficiamento);

        criaMovimentoBeneficiamento(
                itemNota,
                notaCliente,
                beneficiamento,
                itemBeneficiamento);

    }

    /**
     * Builds a header with status codes set to not posted, not released and situation "A", type
     * "E", and a placeholder note number that is set again later. It registers the header in the
     * note's beneficiamentos list, which must be non-null.
     */
    public Beneficiamento criaBeneficiamento(NotaCliente notaCliente) {

        Beneficiamento beneficiamento = new Beneficiamento();
        beneficiamento.setNotaCliente(notaCliente);
        beneficiamento.setEmpresa(notaCliente.getEmpresa());

        beneficiamento.setNrNotaFiscal("AGUARDO");

        beneficiamento.setDmLancamentoEfetivado("N");
        beneficiamento.setDmNotaLiberada("N");
        beneficiamento.setDmSituacao("A");
        beneficiamento.setDmTipoBeneficiamento("E");
        beneficiamento.setEmpresa(notaCliente.getEmpresa());
        beneficiamento.setUsuaIdLancamentoEfetivado(new Integer(1)); // Modificar
        // Takes the value of the note's own economic index from the note's index entry for that
        // index; the note must have such an entry, or the chained call fails.
        beneficiamento.setVlIndEconomico(notaCliente.getNotaClienteIdx(notaCliente.getIndiceEconomico()).getVlIndEconomico());

        // An empty list is set here so criaItemBeneficiamento can add items to the header.
        beneficiamento.setItensBeneficiamentos(new ArrayList<>());

        this.configuraBeneficiamento(beneficiamento, notaCliente);

        notaCliente.getBeneficiamentos().add(beneficiamento);

        return beneficiamento;
    }

    /**
     * Copies series, user stamp, currency type, date, index and client from the note; the
     * beneficiador is always the note's client.
     */
    private void configuraBeneficiamento(Beneficiamento beneficiamento, NotaCliente notaCliente) {
        beneficiamento.setNrSerie(notaCliente.getSerieNotaFiscal().getNrSerie());
        beneficiamento.setUsuarioStamp(notaCliente.getUsuarioStamp());
        beneficiamento.setDmTipoMoeda(notaCliente.getDmTipoMoeda());
        beneficiamento.setDtBeneficiamento(notaCliente.getDtEmissao());
        beneficiamento.setPessoaCliente(notaCliente.getPessoa());
        // sera sempre: pessoa beneficiador = pessoa cliente
        beneficiamento.setPessoaBeneficiador(notaCliente.getPessoa());
        beneficiamento.setIndiceEconomico(notaCliente.getIndiceEconomico());
    }

    /**
     * Fills each index entry that the BO created for the item. Values are matched to the note
     * item's index entries by economic index id, and when several entries match, the last one
     * wins. An entry with no match keeps whatever values the BO gave it.
     */
    private void configuraItemBenefIdx(ItemNotaCliente itemNota, NotaCliente notaCliente, ItemBeneficiamento itemBeneficiamento) {
        for (ItemBeneficiamentoIdx itemBeneficiamentoIdx: itemBeneficiamento.getItensBeneficiamentosIdx()) {
            itemBeneficiamentoIdx.setUsuarioStamp(itemNota.getUsuarioStamp());
            itemBeneficiamentoIdx.setItemBeneficiamento(itemBeneficiamento);

            // For any currency type other than "N", only the entry for the note's own index
            // receives the item's index value. For example, with the note on index 5, only the
            // entry with id 5 gets the item's value for index 5.
            if ( ! "N".equals(notaCliente.getDmTipoMoeda())) {
                if ((itemBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(
                        notaCliente.getIndiceEconomico().getIdIndiceEconomico()))) {

                    itemBeneficiamentoIdx.setVlIndEconomico(itemNota.getItemNotaClienteIdx(notaCliente.getIndiceEconomico()).getVlIndEconomico());
                }
            }

            for (ItemNotaClienteIdx itemNotaIdx : itemNota.getItensNotasClientesIdx()) {
                if (itemNotaIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(
                        itemBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())) {
                    itemBeneficiamentoIdx.setVlBeneficiamento(itemNotaIdx.getVlItem());
                    itemBeneficiamentoIdx.setVlBeneficiamentoUnitario(itemNotaIdx.getVlUnitario());
                }
            }
        }
    }

    /**
     * Builds one outgoing movement ("S") with sequence 1, a placeholder note number and zero
     * invoiced quantities, and links it both ways to the item and the note item.
     */
    private void criaMovimentoBeneficiamento(ItemNotaCliente itemNota,
                                             NotaCliente notaCliente,
                                             Beneficiamento beneficiamento,
                                             ItemBeneficiamento itemBeneficiamento) {

        MovimentoBeneficiamento mvtoBeneficiamento = new MovimentoBeneficiamento();
        mvtoBeneficiamento.setSqMovimentoBeneficiamento(new Integer(1));
        mvtoBeneficiamento.setNrNotaFiscal("AGUARDO");
        mvtoBeneficiamento.setDmTipoMovimento("S");
        mvtoBeneficiamento.setDmLancamentoEfetivado("N");
        mvtoBeneficiamento.setItemBeneficiamento(itemBeneficiamento);
        mvtoBeneficiamento.setItemNotaClienteRemessa(itemNota);
        mvtoBeneficiamento.setMovimentosBeneficiamentosIdx(
                beneficiamentoBO.createMovimentoBeneficiamentoIdx(itemNota.getNotaCliente().getEmpresa(), notaCliente.getDtEmissao()));
        // Adding the movement to the item's list, and then handing that same list to the note
        // item, makes both share one list object.
        itemBeneficiamento.getMovimentosBeneficiamentos().add(mvtoBeneficiamento);

        itemNota.setMovimentosBeneficiamentosRemessa(itemBeneficiamento.getMovimentosBeneficiamentos());

        mvtoBeneficiamento.setNrSerie(notaCliente.getSerieNotaFiscal().getNrSerie());
        // When the header came from criaBeneficiamento, this is the note's emission date.
        mvtoBeneficiamento.setDtMovimento(beneficiamento.getDtBeneficiamento());
        mvtoBeneficiamento.setQtFaturada(new Double(0));
        mvtoBeneficiamento.setQtFaturadaGer(new Double(0));

        // Relies on criaItemBeneficiamento having set the item quantities from the note item, so
        // the movement moves the full item quantity.
        mvtoBeneficiamento.setQtMovimento(itemBeneficiamento.getQtBeneficiamento());
        mvtoBeneficiamento.setQtMovimentoGer(itemBeneficiamento.getQtBeneficiamentoGer());

        mvtoBeneficiamento.setUsuarioStamp(itemNota.getUsuarioStamp());

        // Same matching as configuraItemBenefIdx: the index value is set only for the note's own
        // index when the currency type is not "N", and the movement value comes from the note item
        // entry with the same index id.
        for (MovimentoBeneficiamentoIdx movimentoBeneficiamentoIdx : mvtoBeneficiamento.getMovimentosBeneficiamentosIdx()) {
            movimentoBeneficiamentoIdx.setUsuarioStamp(itemNota.getUsuarioStamp());
            movimentoBeneficiamentoIdx.setMovimentoBeneficiamento(mvtoBeneficiamento);
            if (!"N".equals(notaCliente.getDmTipoMoeda())) {
                if ((movimentoBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(
                        notaCliente.getIndiceEconomico().getIdIndiceEconomico()))) {

                    movimentoBeneficiamentoIdx.setVlIndEconomico(itemNota.getItemNotaClienteIdx(notaCliente.getIndiceEconomico()).getVlIndEconomico());
                }
            }

            for(ItemNotaClienteIdx itemNotaIdx : itemNota.getItensNotasClientesIdx()){
                if (movimentoBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(
                        itemNotaIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())) {
                    movimentoBeneficiamentoIdx.setVlMovimento(itemNotaIdx.getVlItem());
                }
            }
        }
    }

    /**
     * Creates the item, attaches it to the header's list and copies product attributes, quantities
     * and units from the note item. Invoiced and returned quantities start at zero.
     */
    private ItemBeneficiamento criaItemBeneficiamento(ItemNotaCliente itemNota,
                                                      NotaCliente notaCliente,
                                                      Beneficiamento beneficiamento,
                                                      OrdemProducao ordemProducao) {

        ItemBeneficiamento itemBeneficiamento = new ItemBeneficiamento();

        itemBeneficiamento.setBeneficiamento(beneficiamento);
        itemBeneficiamento.setItemNotaCliente(itemNota);
        itemBeneficiamento.setMovimentosBeneficiamentos(new ArrayList<>());
        itemBeneficiamento.setItensBeneficiamentosIdx(
                beneficiamentoBO.createItemBeneficiamentoIdx(itemNota.getNotaCliente().getEmpresa(), notaCliente.getDtEmissao()));
        itemBeneficiamento.setItensBeneficiamentosImpostos(new ArrayList<>());

        beneficiamento.getItensBeneficiamentos().add(itemBeneficiamento);

        // The item reuses the note item's sequence number, so one header holds items numbered like
        // the note's items.
        itemBeneficiamento.setSqItemBeneficiamento(itemNota.getSqItemNotaCliente());
        itemBeneficiamento.setDmLancamentoEfetivado("N");
        itemBeneficiamento.setDmSituacao("A");
        itemBeneficiamento.setOrdemProducao(ordemProducao);
        itemBeneficiamento.setClasse(itemNota.getClasse());
        itemBeneficiamento.setSubTipo(itemNota.getSubTipo());
        itemBeneficiamento.setEstadoPele(itemNota.getEstadoPele());
        itemBeneficiamento.setTamanho(itemNota.getTamanho());
        itemBeneficiamento.setTipoPelo(itemNota.getTipoPelo());
        itemBeneficiamento.setProduto(itemNota.getProduto());

        itemBeneficiamento.setQtBeneficiamento(itemNota.getQtItem());
        itemBeneficiamento.setQtBeneficiamentoGer(itemNota.getQtItemGer());
        itemBeneficiamento.setQtFaturada(new Double(0));
        itemBeneficiamento.setQtFaturadaGer(new Double(0));
        itemBeneficiamento.setQtRetorno(new Double(0));
        itemBeneficiamento.setQtRetornoGer(new Double(0));

        itemBeneficiamento.setUnidadeMedida(itemNota.getUnidadeMedida());
        itemBeneficiamento.setUnidadeMedidaGer(itemNota.getUnidadeMedidaGer());
        itemBeneficiamento.setUsuaIdLancamentoEfetivado(new Integer(1));
        itemBeneficiamento.setUsuarioStamp(itemNota.getUsuarioStamp());

        // Uses the item text when it is non-empty and falls back to the product name. For example,
        // a 70-character text is cut to its first 50 characters, and a 30-character text is kept
        // whole.
        String txItemFormat = StringUtils.isEmpty(itemNota.getTxItem()) ?
                (itemNota.getProduto().getNmProduto()) : (itemNota.getTxItem());

        itemBeneficiamento.setNmProduto(txItemFormat.substring(0, Math.min(txItemFormat.length(), 50)));
        return itemBeneficiamento;
    }

    /**
     * Runs only when the note item has tax index entries. It makes one tax record per distinct tax
     * and fills that record's index entries from the note item's entries of the same tax type.
     */
    private void configuraImpostoIdx(ItemNotaCliente itemNota, NotaCliente notaCliente, ItemBeneficiamento itemBeneficiamento) {
        if (itemNota.getItensNotasClientesImpostosIdx() != null && itemNota.getItensNotasClientesImpostosIdx().size() > 0) {

            // The set keeps each tax once, as judged by Imposto's equals and hashCode, so a tax
            // that appears under several indexes gives one record.
            Set<Imposto> impostos = new HashSet<>();
            for (ItemNotaClienteImpostoIdx impostoItemNotaIdx : itemNota.getItensNotasClientesImpostosIdx()) {
                impostos.add(impostoItemNotaIdx.getImposto());
            }

            List<ItemBeneficiamentoImposto> impostosBeneficiamento = itemBeneficiamento.getItensBeneficiamentosImpostos();

            for (Imposto imposto : impostos) {

                ItemBeneficiamentoImposto itemBeneImposto = null;

                // Looks for a record already added in this loop with the same tax code, so two
                // distinct Imposto objects that share a code reuse one record. If several match,
                // the last one is kept.
                for (ItemBeneficiamentoImposto iteBeneImpostoInterno : impostosBeneficiamento) {
                    if (iteBeneImpostoInterno.getImposto().getCdImposto().equals(imposto.getCdImposto())) {
                        itemBeneImposto = iteBeneImpostoInterno;
                    }
                }

                // A new record gets its index entries from the BO and is appended to the item's
                // tax list, so later taxes in this loop can find it.
                if (itemBeneImposto == null) {
                    itemBeneImposto = new ItemBeneficiamentoImposto();
                    itemBeneImposto.setItensBeneficiamentosImpostosIdx(new ArrayList<>());
                    itemBeneImposto.setItensBeneficiamentosImpostosIdx(
                            beneficiamentoBO.createItemBeneficiamentoImpostoIdx( itemNota.getNotaCliente().getEmpresa(), notaCliente.getDtEmissao()));

                    itemBeneficiamento.getItensBeneficiamentosImpostos().add(itemBeneImposto);
                }

                // Entries are fetched by tax type, not by code, and at least one must exist,
                // because the rate, reduction and tax are taken from the first entry.
                List<ItemNotaClienteImpostoIdx> impostosItensNotasIdx = itemNota.getItemNotaClienteImpostoIdx(imposto.getTipoImposto());

                itemBeneImposto.setItemBeneficiamento(itemBeneficiamento);
                itemBeneImposto.setUsuarioStamp(itemNota.getUsuarioStamp());

                itemBeneImposto.setImposto(impostosItensNotasIdx.get(0).getImposto());
                itemBeneImposto.setPeImposto(impostosItensNotasIdx.get(0).getPeImposto());
                itemBeneImposto.setPeReducaoImposto(impostosItensNotasIdx.get(0).getPeReducaoBase());

                // Each BO-created index entry takes its base, tax value and index value from the
                // note entry with the same economic index id. An entry with no match is left as
                // the BO created it.
                for (ItemNotaClienteImpostoIdx notaImpostoIdx : impostosItensNotasIdx) {
                    for (ItemBeneficiamentoImpostoIdx beneImpostoIdx : itemBeneImposto.getItensBeneficiamentosImpostosIdx()) {
                        if (beneImpostoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(
                                notaImpostoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico()))  {

                            beneImpostoIdx.setItemBeneficiamentoImposto(itemBeneImposto);
                            beneImpostoIdx.setUsuarioStamp(itemNota.getUsuarioStamp());
                            beneImpostoIdx.setVlBaseCalculo(notaImpostoIdx.getVlBaseCalculo());
                            beneImpostoIdx.setVlImpostoRemessa(notaImpostoIdx.getVlImposto());
                            beneImpostoIdx.setVlIndEconomico(notaImpostoIdx.getVlIndEconomico());
                        }
                    }
                }
            } // end for impostos
        } // end if
    } // end configuraImpostoIdx()
}
