/*
 * Exposes one note item's data as text and flag fields for a text template, each getter tagged
 * with a TemplateField key and read from the wrapped TextoItemNotaClienteView. Most getters return
 * an empty string when the optional part they read is absent; a few return null instead. Some
 * getters format several related records into one line: processing-return references, origin
 * party, order numbers, production orders and volume ranges. Nothing is cached, so each call reads
 * the view's current state. The five MODELO fields are delegated to a separate builder.
 */
package com.belrifen.antara.venda.faturamento.template;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.system.template.TemplateField;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.domain.Beneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.joda.time.format.DateTimeFormat;

public class TextoItemNotaClienteTemplate {

    /**
     * Shared by every getter. Most getters dereference getItemNotaCliente() without a null check,
     * so the view must carry an item.
     */
    private TextoItemNotaClienteView view;
    private TextoItemNotaClienteService service;
    private TextoItemNotaTemplateModelosBuilder modelosBuilder;

    public TextoItemNotaClienteTemplate() {
        // The no-argument form installs an empty ItemNotaCliente, so getters that dereference the
        // item do not throw. They return empty or null results instead.
        this.view = new TextoItemNotaClienteView();
        this.view.setItemNotaCliente(new ItemNotaCliente());
        this.modelosBuilder = new TextoItemNotaTemplateModelosBuilder();
    }

    public TextoItemNotaClienteTemplate(TextoItemNotaClienteView view) {
        this.view = view;
        this.modelosBuilder = new TextoItemNotaTemplateModelosBuilder();
    }


    @TemplateField(descriptionKey = "CD_UNID_MEDIDA")
    public String getCdUnidadeMedItemNota() {
        UnidadeMedida unidadeMedida = view.getItemNotaCliente().getUnidadeMedida();
        return unidadeMedida == null ? null : unidadeMedida.getCdUnidadeMedida();
    }

    @TemplateField(descriptionKey = "CD_UNID_MEDIDA_GER")
    public String getCdUnidadeMedGerItemNota() {
        if (view.getItemNotaCliente().getUnidadeMedidaGer() != null) {
            return view.getItemNotaCliente().getUnidadeMedidaGer().getCdUnidadeMedida();
        }
        // An empty string, rather than null, lets callers such as the ARTIGO_COR getters append it
        // directly.
        return "";
    }

    @TemplateField(descriptionKey = "NR_ORDEM_PRODUCAO_FORMATADO")
    public String getTxOrdemProducaoFormatted() {
        return this.view.getTxOrdemProducaoFormatted();
    }

    @TemplateField(descriptionKey = "NM_PRODUTO")
    public String getNmProdutoItemNota() {
        return this.view.getNmProduto() == null ? "" : this.view.getNmProduto();
    }

    @TemplateField(descriptionKey = "NM_PRODUTO_BENEFICIAMENTO")
    public String getNmProdutoBeneficiamento() {
        return this.view.getItemBeneficiamento() == null ? "" : this.view.getItemBeneficiamento().getNmProduto();
    }

    @TemplateField(descriptionKey = "NM_CLASSE")
    public String getNmClasse() {
        if (view.getItemNotaCliente().getClasse() != null) {
            return view.getItemNotaCliente().getClasse().getNmDetalheEmpresa();
        }
        return "";
    }

    @TemplateField(descriptionKey = "CD_TAMANHO")
    public String getCdTamanho() {
        if (view.getItemNotaCliente().getTamanho() != null) {
            return view.getItemNotaCliente().getTamanho().getCdDetalheCaracteristica();
        }
        return "";
    }

    @TemplateField(descriptionKey = "NM_ARTIGO")
    public String getNmArtigo() {
        if (view.getItemNotaCliente().getArtigo() != null) {
            return view.getItemNotaCliente().getArtigo().getNmDetalheEmpresa();
        }
        return "";
    }

    @TemplateField(descriptionKey = "NM_ANIMAL_BASE")
    public String getNmAnimalBase() {
        if (view.getItemNotaCliente().getAnimalBase() != null) {
            return view.getItemNotaCliente().getAnimalBase().getNmDetalheEmpresa();
        }
        return "";
    }

    @TemplateField(descriptionKey = "NM_COR")
    public String getNmCor() {
        if (view.getItemNotaCliente().getCor() != null) {
            return view.getItemNotaCliente().getCor().getNmDetalheEmpresa();
        }
        return "";
    }

    @TemplateField(descriptionKey = "QT_ITEM_GER")
    public String getQtItemGer() {
        // The quantity is formatted with the generated unit's own NumberFormat, so decimal places
        // follow that unit. Without a unit the field is empty even if a quantity exists.
        Double qtItemGer = view.getItemNotaCliente().getQtItemGer();
        if (view.getItemNotaCliente().getUnidadeMedidaGer() == null) {
            return "";
        }
        return view.getItemNotaCliente().getUnidadeMedidaGer().getNumberFormat().format(qtItemGer);
    }

    @TemplateField(descriptionKey = "NR_PEDIDO_CLIENTE")
    public String getNrPedidoCliente() {
        return this.view.getNrPedidoCliente();
    }

    @TemplateField(descriptionKey = "NR_NOTA_DEVOLUCAO_DEVOLUCAO_PARCIAL_TOTAL_SALDO")
    public String getNrNotaDevolucaoParcialTotalSaldo() {
        // The result is built only when a processing movement is attached. The movement's item may
        // still be null, which the helper turns into an empty string.
        if (this.view.getMovimentoBeneficiamento() != null) {
            MovimentoBeneficiamento movimentoBeneficiamento = view.getMovimentoBeneficiamento();
            ItemBeneficiamento itemBeneficiamento = movimentoBeneficiamento.getItemBeneficiamento();
            return buildTxNrNotaBeneficiamentoRetorno(movimentoBeneficiamento, itemBeneficiamento);
        }
        return "";
    }

    @TemplateField(descriptionKey = "NR_NOTA_FISCAL_BENEFICIAMENTO")
    public String getNrNotaFiscalBeneficiamento() {
        ItemBeneficiamento itemBeneficiamento = this.view.getItemBeneficiamento();
        if (itemBeneficiamento != null) {
            return itemBeneficiamento.getBeneficiamento().getNrNotaFiscal();
        }
        return "";
    }

    @TemplateField(descriptionKey = "DATA_BENEFICIAMENTO")
    public String getDtBeneficiamento() {
        ItemBeneficiamento itemBeneficiamento = this.view.getItemBeneficiamento();
        if (itemBeneficiamento != null) {
            // Joda's shortDate uses the default locale's short date pattern, so the printed form
            // depends on the runtime locale.
            return DateTimeFormat.shortDate().print(itemBeneficiamento.getBeneficiamento().getDtBeneficiamento());
        }
        return "";
    }

    /**
     * Picks a prefix by comparing the item's balance with the movement quantity. Balance greater
     * than the movement gives "Parcial". Balance equal to the movement gives "Total" when it also
     * equals the full processed quantity, otherwise "Saldo". Example: balance 100, movement 40
     * gives " - Dev. Parcial S/NF: " plus the note number and date. Balance below the movement
     * adds no prefix, only the number and date. The Double values are unboxed, so a null quantity
     * throws.
     */
    private String buildTxNrNotaBeneficiamentoRetorno(MovimentoBeneficiamento movimentoBeneficiamento, ItemBeneficiamento itemBeneficiamento) {
        if (itemBeneficiamento == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (itemBeneficiamento.getQtSaldoGer() > movimentoBeneficiamento.getQtMovimentoGer()) {
            builder.append(" - Dev. Parcial S/NF: ");
        } else {
            if (itemBeneficiamento.getQtSaldoGer().doubleValue() == movimentoBeneficiamento.getQtMovimentoGer().doubleValue()) {
                if (itemBeneficiamento.getQtSaldoGer().doubleValue() == itemBeneficiamento.getQtBeneficiamentoGer().doubleValue()) {
                    builder.append(" - Dev. Total S/NF: ");
                } else {
                    builder.append(" - Dev. Saldo S/NF: ");
                }
            }
        }
        builder.append(itemBeneficiamento.getBeneficiamento().getNrNotaFiscal());
        builder.append(" - ").append(DateTimeFormat.shortDate().print(itemBeneficiamento.getBeneficiamento().getDtBeneficiamento()));
        return builder.toString();
    }

    /*
    - Dados da pessoa de procedência do beneficiamento, apenas quando não é a própria pessoa da nota:
        - Razao Social - CNPJ - I.E - CIDADE - ESTADO - REF NF Nr NF - DE DATA
    */
    @TemplateField(descriptionKey = "PESSOA_PROCEDENCIA_BENEFICIAMENTO")
    public String getPessoaProcedenciaFormatted() {
        StringBuilder builder = new StringBuilder();

        if (this.view.getItemBeneficiamento() != null) {
            Beneficiamento beneficiamento = this.view.getItemBeneficiamento().getBeneficiamento();
            NotaCliente notaCliente = this.view.getItemNotaCliente().getNotaCliente();
            // The codes are compared via intValue so that two equal boxed values do not fail a
            // reference comparison. The note and its person must be present, otherwise this line
            // throws.
            if (beneficiamento.getPessoaProcedencia() != null && beneficiamento.getPessoaProcedencia().getCdPessoa().intValue() != notaCliente.getPessoa().getCdPessoa().intValue()) {
                builder.append(" MERC.ORIG.DE ").append(this.view.getItemBeneficiamento().getBeneficiamento().getPessoaProcedencia().getNmRazaoSocial());
                builder.append(" CNPJ: ");
                builder.append(this.view.getItemBeneficiamento().getBeneficiamento().getPessoaProcedencia().getDmCnpjCpfFormatado());
                builder.append(" I.E.: ");
                builder.append(this.view.getItemBeneficiamento().getBeneficiamento().getPessoaProcedencia().getNrInscricaoEstadual());
                builder.append(" ").append(this.view.getItemBeneficiamento().getBeneficiamento().getPessoaProcedencia().getCidade().getNmCidade());
                builder.append(" ").append(beneficiamento.getPessoaProcedencia().getCidade().getUnidadeFederativa().getNmUnidadeFederativa());
                builder.append(" REF N.FISC. N.").append(beneficiamento.getNrNotaFiscal());
                builder.append(" DE ").append(DateTimeFormat.shortDate().print(beneficiamento.getDtBeneficiamento()));
            }
        }

        return builder.toString();
    }

    @TemplateField(descriptionKey = "CD_UNIDADE_FEDERATIVA")
    public String getCdUnidadeFederativa() {
        // This assumes any origin person has a city and state. An item without an origin person
        // yields an empty string.
        if (this.view.getItemBeneficiamento() != null && this.view.getItemBeneficiamento().getBeneficiamento().getPessoaProcedencia() != null) {
            return this.view.getItemBeneficiamento().getBeneficiamento().getPessoaProcedencia().getCidade().getUnidadeFederativa().getCdUnidadeFederativa();
        }
        return "";
    }

    @TemplateField(descriptionKey = "NM_UNIDADE_FEDERATIVA")
    public String getNmUnidadeFederativa() {
        // Applies the same guard as the state-code getter and returns the state name instead.
        if (this.view.getItemBeneficiamento() != null && this.view.getItemBeneficiamento().getBeneficiamento().getPessoaProcedencia() != null) {
            return this.view.getItemBeneficiamento().getBeneficiamento().getPessoaProcedencia().getCidade().getUnidadeFederativa().getNmUnidadeFederativa();
        }
        return "";
    }

    @TemplateField(descriptionKey = "TODOS_NRS_PEDIDOS_CLIENTES")
    public String getTodosNrPedidosClientes() {
        Set<String> nrPedidosClientesUnicos = this.view.getNrPedidosClientesUnicos();
        // The numbers are joined with a bare comma, no spaces. Their order is whatever the view's
        // set yields, and an empty set gives an empty string.
        return nrPedidosClientesUnicos.stream().collect(Collectors.joining(","));
    }

    @TemplateField(descriptionKey = "TODOS_NRS_PEDIDOS")
    public String getTodosNrsPedidos() {
        StringBuilder builder = new StringBuilder();
        for (String nrPedido : this.view.getNrPedidosUnicos()) {
            // Each number gets a "PED.:" prefix and a trailing space, so a non-empty result always
            // ends with a space.
            builder.append("PED.:").append(nrPedido).append(" ");
        }
        return builder.toString();
    }

    @TemplateField(descriptionKey = "TX_MODELO_CLIENTE")
    public String getTxModeloCliente() {
        List<MovimentoPedido> movimentosPedidos = this.view.getItemNotaCliente().getMovimentosPedidos();
        // The item order's client model text is added only when the item has a movement list and a
        // non-empty model text.
        if (movimentosPedidos != null && this.view.getItemPedido() != null && StringUtils.isNotEmpty(this.view.getItemPedido().getTxModeloCliente())) {
            return " Mod. Cliente:".concat(this.view.getItemPedido().getTxModeloCliente());
        }
        return "";
    }

    @TemplateField(descriptionKey = "TODOS_PEDIDOS_FORMATADOS")
    public String getTodosPedidosFormatados() {
        // A HashSet drops identical entries from movements of the same order item, but its
        // iteration order is unspecified, so the order of entries in the output is not stable.
        // Example: order 123, type 4, sequence 2, client order X gives "PED.123/4/2, OC.X ".
        Set<String> nrsPedidosFormatados = new HashSet<>();
        for (MovimentoPedido movPedido : this.view.getMovimentosPedidos()) {
            ItemPedido itemPedido = movPedido.getItemPedido();
            String nrPed = itemPedido.getPedido().getNrPedido().toString();
            String tipoPed = itemPedido.getPedido().getTipoPedido().getIdTipoPedido().toString();
            String seqPed = itemPedido.getSqItemPedido().toString();
            String nrPedClt = itemPedido.getNrPedidoCliente() != null ? ", OC." + itemPedido.getNrPedidoCliente() : "";
            nrsPedidosFormatados.add("PED.".concat(nrPed).concat("/").concat(tipoPed).concat("/").concat(seqPed).concat(nrPedClt).concat(" "));
        }
        StringBuilder builder = new StringBuilder();
        for (String pedidos : nrsPedidosFormatados) {
            builder.append(pedidos);
        }
        return builder.toString();
    }

    @TemplateField(descriptionKey = "TODAS_ESPESSURAS_OP_VOLUME")
    public String getTodasEspessurasOpVolume(){
        StringBuilder builder = new StringBuilder();

        // An item's own thickness is preferred. Otherwise its volume's thickness is looked up
        // through the service. Items with neither add nothing.
        for(ItemNotaOrdemProducao itemNotaOp : this.view.getItensNotasOrdensProducoes()){
            if(itemNotaOp.getEspessura() != null){
                builder.append("ESPESSURA ").append(itemNotaOp.getEspessura().getNmDetalheEmpresa()).append(" ");
            }else if(itemNotaOp.getVolume() != null){
                String espessuraVolumeItem = this.service.pesquisaEspessuraVolume(itemNotaOp.getVolume().getIdVolume());
                builder.append("ESPESSURA ").append(espessuraVolumeItem).append(" ");
            }
        }

        return builder.toString();
    }

    @TemplateField(descriptionKey = "QT_PRINCIPAL_ITEM_NOTA_OP")
    public String getQtPrincipalItemNotaOp(){
        // Only the first production-order link is read, and any further links are ignored.
        if(CollectionsUtil.isNotEmpty(this.view.getItemNotaCliente().getItensNotasOrdensProducoes())){
            ItemNotaOrdemProducao itemNotaOrdemProducao = this.view.getItemNotaCliente().getItensNotasOrdensProducoes().get(0);
            return itemNotaOrdemProducao.getQtPrincipal().toString();
        }
        return "";
    }

    @TemplateField(descriptionKey = "TODOS_NRS_OPS")
    public String getTodosNrOrdemProducao(){
        StringBuilder builder = new StringBuilder();
        List<ItemNotaOrdemProducao> itensNotasOrdensProducoes = this.view.getItensNotasOrdensProducoes();
        // Only links whose batch is an OrdemProducaoBatch contribute a number. The comma depends
        // on whether any link follows, whatever its batch type.
        if (CollectionsUtil.isNotEmpty(itensNotasOrdensProducoes)) {
            Iterator<ItemNotaOrdemProducao> iterator = itensNotasOrdensProducoes.iterator();
            while (iterator.hasNext()) {
                ItemNotaOrdemProducao itemNotaOp = iterator.next();
                if (itemNotaOp.getBatch() instanceof OrdemProducaoBatch) {
                    builder.append(((OrdemProducaoBatch) itemNotaOp.getBatch()).getOrdemProducao().getNrOrdemProducao());
                    builder.append(iterator.hasNext() ? "," : "");
                }
            }
        }
        // The "OP:" prefix is inserted only when at least one number was written, so no matches
        // yields an empty string.
        return builder.length()>0 ? builder.insert(0,"OP:").toString() : "";
    }

    @TemplateField(descriptionKey = "POSSUI_BENEFICIAMENTO")
    public Boolean possuiBeneficiamento(){
        ItemNotaCliente itemNotaCliente = this.view.getItemNotaCliente();
        // Both conditions are needed: the item's nature must be marked "S" for third-party
        // processing, and a processing movement must be attached to the view.
        return (itemNotaCliente.getItemNatureza() != null && "S".equals(itemNotaCliente.getItemNatureza().getDmBenefTerceiro())) && this.view.getMovimentoBeneficiamento() != null;
    }

    @TemplateField(descriptionKey = "CFOP_DE_EXPORTACAO")
    public Boolean isCfopExportacao(){
        ItemNatureza itemNatureza = this.view.getItemNotaCliente().getItemNatureza();
        if(itemNatureza != null){
            // An item without a nature counts as not an export CFOP.
            return itemNatureza.isCFOPExportacao();
        }
        return false;
    }

    @TemplateField(descriptionKey = "POSSUI_NOTAS_OPS_E_MOVTOS_PEDIDOS")
    public Boolean existeNotasOpsMovimentosPedidos(){
        // This flag and the next three test the emptiness of the same two lists, the
        // production-order links and the order movements. Together they cover the four
        // combinations, so a template can branch on exactly one of them.
        return CollectionsUtil.isNotEmpty(this.view.getItemNotaCliente().getItensNotasOrdensProducoes()) && CollectionsUtil.isNotEmpty(this.view.getItemNotaCliente().getMovimentosPedidos());
    }

    @TemplateField(descriptionKey = "POSSUI_APENAS_MOVIMENTOS_PEDIDOS")
    public Boolean existeApenasMovimentosPedidos(){
        return CollectionsUtil.isEmpty(this.view.getItemNotaCliente().getItensNotasOrdensProducoes()) && CollectionsUtil.isNotEmpty(this.view.getItemNotaCliente().getMovimentosPedidos());
    }

    @TemplateField(descriptionKey = "POSSUI_APENAS_NOTAS_OPS")
    public Boolean existeApenasNotasOps(){
        return CollectionsUtil.isEmpty(this.view.getItemNotaCliente().getMovimentosPedidos()) && CollectionsUtil.isNotEmpty(this.view.getItemNotaCliente().getItensNotasOrdensProducoes());
    }

    @TemplateField(descriptionKey = "NAO_POSSUI_MOVIMENTOS_PEDIDOS_E_OPS")
    public Boolean naoExisteMovimentosPedidosEOps(){
        return CollectionsUtil.isEmpty(this.view.getItemNotaCliente().getMovimentosPedidos()) && CollectionsUtil.isEmpty(this.view.getItemNotaCliente().getItensNotasOrdensProducoes());
    }

    @TemplateField(descriptionKey = "ARTIGO_COR_QUANTIDADE_UNID_ITEM")
    public String getArtigoCorQuatidadeUnidItem(){
        StringBuilder builder = new StringBuilder();
        ItemNotaCliente itemNotaCliente = this.view.getItemNotaCliente();
        // artigo-cor (qt item ger UM)
        builder.append(itemNotaCliente.getArtigo() != null ? itemNotaCliente.getArtigo().getNmDetalheEmpresa() + "-" : "");
        builder.append(itemNotaCliente.getCor() != null ? itemNotaCliente.getCor().getNmDetalheEmpresa() : "");
        // The raw Double is appended unformatted, so 10 prints as "10.0", unlike the
        // unit-formatted QT_ITEM_GER field. A missing generated unit leaves "(10.0 )".
        builder.append(" (").append(itemNotaCliente.getQtItemGer());
        builder.append(" ").append(getCdUnidadeMedGerItemNota()).append(")");
        return builder.toString();
    }

    @TemplateField(descriptionKey = "ARTIGO_COR_QUANTIDADE_UNID_OP")
    public String getArtigoCorQuantidadeUnidItemNotaOp(){
        StringBuilder builder = new StringBuilder();

        if(CollectionsUtil.isNotEmpty(this.view.getItemNotaCliente().getItensNotasOrdensProducoes())){
            ItemNotaOrdemProducao itemNotaOrdemProducao = this.view.getItemNotaCliente().getItensNotasOrdensProducoes().get(0);
            // The batch type is checked before the cast, so a volume batch in the first link
            // leaves the result empty instead of throwing.
            if (itemNotaOrdemProducao != null && itemNotaOrdemProducao.getBatch() != null && itemNotaOrdemProducao.getBatch().getType() == BatchType.ORDEM_PRODUCAO) {

                OrdemProducao ordemProducao = ((OrdemProducaoBatch) itemNotaOrdemProducao.getBatch()).getOrdemProducao();

                // artigo-cor (qt principal UM)
                builder.append(ordemProducao.getArtigo() != null ? ordemProducao.getArtigo().getNmDetalheEmpresa() + "-" : "");
                builder.append(ordemProducao.getCor() != null ? ordemProducao.getCor().getNmDetalheEmpresa() : "");

                // The quantity comes from the link, but the unit is the note item's generated
                // unit, not one taken from the production order.
                builder.append(" (").append(itemNotaOrdemProducao.getQtPrincipal());
                builder.append(" ").append(getCdUnidadeMedGerItemNota()).append(")");
            }
        }
        return builder.toString();
    }

    @TemplateField(descriptionKey = "PRODUTO_CLIENTE_ITEM_PEDIDO")
    public String getNmProdutoClienteItemPedido(){
        if(this.view.getItemPedido() != null && this.view.getItemPedido().getProdutoCliente() != null){
           return  this.view.getItemPedido().getProdutoCliente().getNmProdutoCliente();
        }
        // Returns null rather than an empty string when there is no order item or client product.
        return null;
    }

    @TemplateField(descriptionKey = "CODIGO_FCI")
    public String getCodigoFCI(){
        if(this.view.getItemNotaCliente().getProduto() != null){
            return  this.view.getItemNotaCliente().getProduto().getCodigoFCI();
        }
        return "";
    }


    /**
     * useMethodReturn is set on these five fields, unlike the other getters. The builder is
     * created without the view, so its output cannot depend on this item's data.
     */
    @TemplateField(descriptionKey = "MODELO_01", useMethodReturn = true)
    public String getModelo01() {
        return modelosBuilder.buildModelo01();
    }

    @TemplateField(descriptionKey = "MODELO_02", useMethodReturn = true)
    public String getModelo02() {
        return modelosBuilder.buildModelo02();
    }

    @TemplateField(descriptionKey = "MODELO_03", useMethodReturn = true)
    public String getModelo03() {
        return modelosBuilder.buildModelo03();
    }

    @TemplateField(descriptionKey = "MODELO_04", useMethodReturn = true)
    public String getModelo04() {
        return modelosBuilder.buildModelo04();
    }

    @TemplateField(descriptionKey = "MODELO_05", useMethodReturn = true)
    public String getModelo05() {
        return modelosBuilder.buildModelo05();
    }

    @TemplateField(descriptionKey = "VOLUMES_ITEM_NOTA_CLIENTE")
    public String getVolumesItemNotaCliente() {
        StringBuilder builder = new StringBuilder();
        if(this.view.getItemNotaCliente() != null && CollectionsUtil.isNotEmpty(this.view.getItemNotaCliente().getItensNotasOrdensProducoes())) {
            // Only links with a volume batch are kept. Their volume numbers are de-duplicated and
            // sorted ascending so that runs of consecutive numbers are adjacent for the grouping
            // loop.
            List<Long> nrVolumes = this.view.getItemNotaCliente().getItensNotasOrdensProducoes().stream()
                    .filter(item -> item.getBatch() != null && item.getBatch().isVolumeBatch())
                    .map(item -> ((VolumeBatch)item.getBatch()).getVolume().getNrVolume())
                    .distinct()
                    .sorted()
                    .collect(Collectors.toList());
            // volumeCache holds the first number of the current run, and contador counts how many
            // numbers past it have been matched.
            Long volumeCache = 0L;
            Long ultimoVolume = 0L;
            Integer contador = 0;
            // agrupa volumes consecutivos em faixas "inicio AO fim", separadas por virgula
            for (Long volume : nrVolumes) {
                ultimoVolume = volume;
                contador = contador+ 1;
                // The non-empty check stops the first volume from being taken as a continuation of
                // the initial zero cache, for example a first volume of 1 where 0+1 equals 1.
                if(builder.length() > 0 && volumeCache + contador == volume.longValue()) {
                    if(contador == 1) {
                        // " AO " is written once, when a run reaches its second number. The run's
                        // end is written later, either when the run breaks or after the loop.
                        builder.append(" AO ");
                    }
                    continue;
                } else {
                    if (contador > 1) {
                        // Closes the open run with its last consecutive number. Example: [1,2,3,5]
                        // gives "1", then " AO ", then at 5 the closing 1+2=3, producing "1 AO
                        // 3,5".
                        builder.append( volumeCache +(contador -1) );
                    }
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(volume);
                    volumeCache = volume;
                    contador = 0;
                }
            }
            // Closes a run still open at the end of the list. Example: [1,2] gives "1 AO 2". A
            // lone last number has already been written, so contador is 0 here.
            if(contador>=1) {
                builder.append(ultimoVolume);
            }
        }
        return builder.toString();
    }
}
