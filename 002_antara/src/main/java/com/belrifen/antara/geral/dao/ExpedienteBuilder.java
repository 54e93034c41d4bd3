/*
 * Assembles an unsaved Expediente from the order items selected in a GeradorFilter, with one
 * LoteExpediente per selected item. Header data (supplier, company, currency, index, freight,
 * agent, country) is copied from the order of the first selected item. Stock operation, packaging
 * and item nature come from the filter's configurator. Lots are built first, each with per-index
 * value rows, a VolumeBatch, a VolumeDTO and classified entries. The header's index rows and skin
 * count are then summed from those lots.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GeradorFilter;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ItemPedidoLoteExpediente;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.materiais.comprascouro.bo.ExpedienteBO;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.bo.EstoqueCouroBO;
import com.belrifen.antara.materiais.estoquecouro.bo.ProdutoCouro;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ExpedienteBuilder {
    /**
     * Supplies the next expediente number for a given year and company.
     */
    @Resource(name = "ExpedienteBO")
    private ExpedienteBO expedienteBO;
    /**
     * Resolves the company's default economic index when the order has none, and converts an
     * item's unit value into every configured index.
     */
    @Resource(name = "IndiceEconomicoBO") private IndiceEconomicoBO indiceEconomicoBO;
    @Resource(name = "ParametroIndustrialBO") private ParametroIndustrialBO parametroIndustrialBO;
    /**
     * Builds the ProdutoCouro whose sub-type drives the classified entries generated for each lot.
     */
    @Resource(name = "EstoqueCouroBO") private EstoqueCouroBO estoqueCouroBO;

    public ExpedienteBuilder() {
    }


    /**
     * The selected-items list must not be empty, because element 0 is read for the order. Items
     * from other orders still become lots, but the header takes all its order data from the first
     * item's order.
     */
    public Expediente buildExpediente(GeradorFilter filter) {
        Expediente expe = new Expediente();
        PedidoCompraCouro pedido = filter.getItensPedidosLotesExpedientes().get(0).getItemPedidoCompraCouro().getPedidoCompraCouro();
        OperacaoEstoque operacaoEstoque = filter.getConfiguradorFacilitador().getOperacaoEstoque();
        // The date comes from the system clock, and the year used to number the expediente is
        // taken from that same date.
        LocalDate dataAtual = new LocalDate();
        Integer nrAno = dataAtual.getYear();

        expe.setDtExpediente(dataAtual);
        expe.setNrAno(nrAno);
        expe.setUsuarioStamp(filter.getUsuarioStamp());
        expe.setPessoaFornecedor(pedido.getFornecedor());
        expe.setEmpresa(pedido.getEmpresa());
        expe.setDmTipoMoeda(pedido.getDmTipoMoeda());
        expe.setIndiceEconomico(pedido.getIndiceEconomico());
        expe.setPedidoCompraCouro(pedido);
        expe.setDmSiglaFrete(pedido.getDmSiglaFrete());
        expe.setPeDesconto(0.0);
        expe.setDmRecepcao(pedido.getDmRecepcao());
        expe.setDmModal(pedido.getDmModal());
        // Runs after setEmpresa, because the number is requested per year and company; moving it
        // above the company assignment would pass a null company.
        expe.setNrExpediente(expedienteBO.getProximoNumeroExpediente(nrAno, expe.getEmpresa()));
        expe.setAgenciador(pedido.getAgenciador());
        expe.setPais(pedido.getPais());
        expe.setOperacaoEstoque(operacaoEstoque);
        // These two values must be set before createLotesExpedientes, which copies the operation
        // and location from the header into every lot.
        expe.setLocalizacaoEstoque(operacaoEstoque.getLocalizacaoDestino());

        expe.setDmSituacao("N");
        expe.setNrNotaFornecedor(filter.getNrNotaFornecedor());
        expe.setPeCustos(0.0);
        expe.setDmDocumentoRetirado("N");
        expe.setPessoaFuncionario(pedido.getFuncionario());


        // Lots are built before the header index rows because buildExpedientesIdx reads the lots
        // and their index rows.
        expe.setLotesExpedientes(createLotesExpedientes(expe, filter.getItensPedidosLotesExpedientes(), filter));
        expe.setExpedientesIdx(buildExpedientesIdx(expe, expe.getUsuarioStamp()));



        /* Soma da quantidade de peles dos lotes de expediente no campo de quantidade de peles do expediente */
        for (LoteExpediente loex : expe.getLotesExpedientes()) {
            // Adds each lot's skin count with scale 2. Lots holding 10.5 and 4.25 skins give a
            // header total of 14.75.
            expe.setQtPeles(DecimalUtil.somar(expe.getQtPeles(), loex.getQtPeles(), 2));
        }

        return expe;
    }

    /**
     * Creates one header index row per index row of the first lot. Its total is the sum of the
     * matching lot totals, so every lot is expected to carry a row for each of those indexes.
     */
    private List<ExpedienteIdx> buildExpedientesIdx(Expediente expediente, String usuarioStamp) {
        List<LoteExpedienteIdx>	lotesExpedientesIdx = expediente.getLotesExpedientes().get(0).getLotesExpedientesIdx();
        List<ExpedienteIdx>		result = new ArrayList<ExpedienteIdx>();
        for (LoteExpedienteIdx idx : lotesExpedientesIdx) {
            ExpedienteIdx expeIdx = new ExpedienteIdx();

            expeIdx.setParametroIndexador(idx.getParametroIndexador());
            expeIdx.setExpediente(expediente);
            expeIdx.setVlIndEconomico(idx.getVlIndEconomico());
            // Only the total is accumulated here; the import, commission, transport, bank and
            // other-expense values start at zero.
            expeIdx.setVlTotal(0d);
            expeIdx.setVlImportacao(0d);
            expeIdx.setVlComissao(0d);
            expeIdx.setVlTransporte(0d);
            expeIdx.setVlCustoBancario(0d);
            expeIdx.setVlOutrasDespesas(0d);

            for (LoteExpediente loex : expediente.getLotesExpedientes()) {
                // Matches the lot's row by the IndiceEconomico of the index parameter. Lot totals
                // of 120.50 and 79.25 give a header total of 199.75.
                LoteExpedienteIdx idxLoex = loex.getLoteExpedienteIdx(idx.getParametroIndexador().getIndiceEconomico());
                expeIdx.setVlTotal(DecimalUtil.somar(2, expeIdx.getVlTotal(), idxLoex.getVlTotal()));
            }

            expeIdx.setUsuarioStamp(usuarioStamp);
            result.add(expeIdx);
        }
        return result;
    }

    /**
     * Builds the lots in the order of the selected items, with sequence numbers counting from 1.
     */
    @SuppressWarnings("ConstantConditions")
    private List<LoteExpediente> createLotesExpedientes(Expediente expe,
                                                        List<ItemPedidoLoteExpediente> itensPedidosComprasCouros,
                                                        GeradorFilter filter) {
        List<LoteExpediente> result = new ArrayList<LoteExpediente>();
        int sequencia = 1;
        for (ItemPedidoLoteExpediente itemPedido : itensPedidosComprasCouros) {
            PedidoCompraCouro pedido = itemPedido.getItemPedidoCompraCouro().getPedidoCompraCouro();
            LoteExpediente loex = new LoteExpediente();

            // The selected managerial quantity becomes the lot quantity and the order item's
            // managerial quantity becomes its balance. Both consumed quantities start at zero.
            loex.setQtGerencial(itemPedido.getQuantidadeGer());
            loex.setQtGerencialConsumida(0D);
            loex.setUnidadeMedidaEstGer(itemPedido.getItemPedidoCompraCouro().getProduto().getUnidadeMedidaGerencial());
            loex.setQtGerencialSaldo(itemPedido.getItemPedidoCompraCouro().getQtGerencial());
            loex.setQtPrincipal(itemPedido.getQuantidade());
            loex.setQtPrincipalConsumida(0D);
            loex.setUnidadeMedidaEst(itemPedido.getItemPedidoCompraCouro().getProduto().getUnidadeMedida());
            loex.setQtPeso(itemPedido.getItemPedidoCompraCouro().getQtPeso());
            loex.setQtPeles(itemPedido.getItemPedidoCompraCouro().getQtPeles());
            loex.setQtPelesSaldo(itemPedido.getItemPedidoCompraCouro().getQtPrincipal());
            //Quantidade de lote de expediente após classificação ou desdobro ou similar
            loex.setQtLoteExpediente(itemPedido.getQuantidadeLoteExpediente());
            loex.setPessoaFornecedor(pedido.getFornecedor());
            loex.setProduto(itemPedido.getItemPedidoCompraCouro().getProduto());
            loex.setPais(itemPedido.getItemPedidoCompraCouro().getPais());
            loex.setAgenciador(pedido.getAgenciador());
            loex.setItemPedidoCompraCouro(itemPedido.getItemPedidoCompraCouro());
            loex.setCor(itemPedido.getItemPedidoCompraCouro().getCor());
            loex.setArtigo(itemPedido.getItemPedidoCompraCouro().getArtigo());
            loex.setNomenclatorVersaoClasse(itemPedido.getItemPedidoCompraCouro().getNomenclatorVersao());
            loex.setNomenclatorVersaoTamanho(itemPedido.getItemPedidoCompraCouro().getNomenclatorVersao());
            loex.setNomenclator(itemPedido.getItemPedidoCompraCouro().getNomenclator());
            loex.setConservacaoPele(itemPedido.getItemPedidoCompraCouro().getConservacaoPele());
            loex.setCaracteristicaPele(itemPedido.getItemPedidoCompraCouro().getCaracteristicaPele());
            loex.setTipoPelo(itemPedido.getItemPedidoCompraCouro().getTipoPelo());
            loex.setCaracteristicaMedida(itemPedido.getItemPedidoCompraCouro().getCaracteristicaMedida());
            loex.setTipoAcabado(itemPedido.getItemPedidoCompraCouro().getTipoAcabado());
            loex.setSubCaracteristicaPele(itemPedido.getItemPedidoCompraCouro().getSubCaracteristicaPele());
            loex.setEstadoPele(itemPedido.getItemPedidoCompraCouro().getEstadoPele());
            loex.setAnimalBase(itemPedido.getItemPedidoCompraCouro().getAnimalBase());
            loex.setQualidade(itemPedido.getItemPedidoCompraCouro().getQualidade());
            loex.setUnidadeMedida(itemPedido.getItemPedidoCompraCouro().getProduto().getUnidadeMedidaGerencial());
            loex.setDmEstoqueVolume("S");
            loex.setDmSituacao("A");
            // Gives each lot its 1-based position in the selected-items list, so three items yield
            // sequences 1, 2 and 3.
            loex.setSqLoteExpediente(sequencia);
            loex.setPeRendimentoCompra(0d);
            loex.setItemNatureza(filter.getConfiguradorFacilitador().getItemNaturezaNotaCliente());
            loex.setPeDespesas(0d);
            loex.setQtPelesClassificadas(0d);
            // Read later by buildLotesExpedientesIdx to derive the value per square foot, so it
            // must be set before that call.
            loex.setQtPesQuadrados(itemPedido.getItemPedidoCompraCouro().getQtPesQuadrados());
            loex.setPeQuebraMetragem(0d);

            //Conexões com outras classes
            loex.setExpediente(expe);
            loex.setUsuarioStamp(expe.getUsuarioStamp());
            loex.setLocalizacaoEstoque(expe.getLocalizacaoEstoque());
            loex.setOperacaoEstoque(expe.getOperacaoEstoque());

            //Conexões composites
            loex.setLotesExpedientesIdx(buildLotesExpedientesIdx(itemPedido, loex, expe.getUsuarioStamp()));
            loex.setBatch(createVolumeBatch(loex));
            loex.setVolumeDTO(createVolumeDTO(filter, loex));

            //Utiliza a tabela de itens pedidos de compra couro para montar os farais de acordo com os classificados existentes
            setClassificadosExpediente(itemPedido.getItemPedidoCompraCouro(), loex);
            result.add(loex);
            sequencia++;
        }

        return result;
    }
    /**
     * Stamps the batch with the expediente's date, year, user and company. The stock entry time is
     * that date at the start of the day, so a date D becomes D at 00:00.
     */
    private VolumeBatch createVolumeBatch(LoteExpediente loteExpediente) {
        VolumeBatch batch = new VolumeBatch();
        batch.setDtCriacao(loteExpediente.getExpediente().getDtExpediente());
        batch.setNrAno(loteExpediente.getExpediente().getDtExpediente().getYear());
        batch.setUsuarioStamp(loteExpediente.getExpediente().getUsuarioStamp());
        batch.setEmpresa(loteExpediente.getExpediente().getEmpresa());
        batch.setProduto(loteExpediente.getProduto());
        batch.setDtEntradaEstoque(loteExpediente.getExpediente().getDtExpediente().toDateTimeAtStartOfDay().toLocalDateTime());

        // Links the batch back to the lot it originates from.
        batch.vincularLoteExpedienteBatchOrigem(loteExpediente);
        return batch;
    }

    /**
     * Packaging and volume numbering line come from the filter's configurator; company, user and
     * product come from the lot and its expediente.
     */
    private VolumeDTO createVolumeDTO(GeradorFilter filter, LoteExpediente loteExpediente) {
        VolumeDTO volumeDTO = new VolumeDTO();

        volumeDTO.setEmpresa(loteExpediente.getExpediente().getEmpresa());
        volumeDTO.setEmbalagem(filter.getConfiguradorFacilitador().getEmbalagem());
        volumeDTO.setLinhaNumeracaoVolume(filter.getConfiguradorFacilitador().getLinhaNumeracaoVolume());
        volumeDTO.setUsuarioStamp(loteExpediente.getExpediente().getUsuarioStamp());
        volumeDTO.setProduto(loteExpediente.getProduto());

        return volumeDTO;
    }


    /**
     * Converts the order item's unit value into every index available for the company, using
     * today's date, and creates one lot index row per converted value. The index is the order's
     * own index, or the company default when the order has none.
     */
    private List<LoteExpedienteIdx> buildLotesExpedientesIdx (
            ItemPedidoLoteExpediente itemPedido, LoteExpediente loteExpediente, String usuarioStamp) {
        Empresa empresa = loteExpediente.getExpediente().getEmpresa();
        List<LoteExpedienteIdx> result = new ArrayList<LoteExpedienteIdx>();

        IndiceEconomico indiceEconomico = itemPedido.getItemPedidoCompraCouro().getPedidoCompraCouro().getIndiceEconomico();

        if (indiceEconomico == null) {
            indiceEconomico = indiceEconomicoBO.get(empresa);
        }

        List<ValorIndiceConvertido> valores = indiceEconomicoBO.converteTodasMoedas(
                empresa,
                indiceEconomico, //indice do pedido ou padrao da empresa
                itemPedido.getItemPedidoCompraCouro().getVlUnitarioIndexador(indiceEconomico), //valor do item
                new LocalDate()
        );

        if (valores != null) {
            /*
             * O valor do lote de expediente nos diversos índices é gravado no lotes de expedientes indexadores.
             * Iniciando a lista.
             */
            result = new ArrayList<LoteExpedienteIdx>();
            for (ValorIndiceConvertido valorIndiceConvertido : valores) {
                LoteExpedienteIdx loteExpedienteIdx = new LoteExpedienteIdx();
                loteExpedienteIdx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
                loteExpedienteIdx.setLoteExpediente(loteExpediente);
                loteExpedienteIdx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
                loteExpedienteIdx.setVlCustoFabricacao(0D);
                loteExpedienteIdx.setVlPrecoVendaRc(0D);
                loteExpedienteIdx.setVlUnitario(valorIndiceConvertido.getValor());

                // The total uses scale 3 and the per-skin value uses scale 4. With a lot quantity
                // of 200 and a unit value of 1.5, the total is 300; with 40 skins, each skin is
                // worth 7.5.
                loteExpedienteIdx.setVlTotal(DecimalUtil.multiplicar(3, loteExpediente.getQtLoteExpediente(), loteExpedienteIdx.getVlUnitario()));
                loteExpedienteIdx.setVlUnitarioPeles(DecimalUtil.dividir(loteExpedienteIdx.getVlTotal(), loteExpediente.getQtPeles(), 4));

                loteExpedienteIdx.setVlUnitarioPesQuad(0d);
                // Stays 0 when the lot has no square feet, which avoids dividing by zero. With 600
                // square feet and a total of 300, the value per square foot is 0.5.
                if (loteExpediente.getQtPesQuadrados() > 0) {
                    loteExpedienteIdx.setVlUnitarioPesQuad(DecimalUtil.dividir(loteExpedienteIdx.getVlTotal(), loteExpediente.getQtPesQuadrados(), 4));
                }

                loteExpedienteIdx.setVlRendimentoCompraPele(0d);
                loteExpedienteIdx.setUsuarioStamp(usuarioStamp);
                result.add(loteExpedienteIdx);
            }
        }
        // When the conversion returns null, the result is an empty list. The lot then has no index
        // rows, and if it is the first lot the header gets none either.
        return result;
    }


    /**
     * Cria farais utilizando os campos de farais do item pedido.
     */
    protected void setClassificadosExpediente(ItemPedidoCompraCouro itemPedido, LoteExpediente lote) {
        //Pega a relação de sub produtos de acordo com o produto do expediente.
        ProdutoCouro produtoCouro = estoqueCouroBO.createProdutoCouro(itemPedido.getProduto(),
                lote.getExpediente().getEmpresa());

        // The sub-type of the item's product decides which classified entries the lot generates
        // from the order item's classified fields.
        lote.geraClassificadosFromClassificadosItemPedidoCompraCouro(itemPedido, produtoCouro.getSubTipo(), lote.getUsuarioStamp());
    }

}
