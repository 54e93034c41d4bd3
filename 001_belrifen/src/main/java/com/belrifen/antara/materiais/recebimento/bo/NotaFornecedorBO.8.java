package com.belrifen.antara.materiais.recebimento.bo;
import com.belrifen.antara.enums.ServicoFrete;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoOperacaoConsumidorFinal;
import com.belrifen.antara.enums.TipoPresencaComprador;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoEndosso;
import com.belrifen.antara.materiais.comprascouro.bo.ExpedienteBO;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteItemNotaFornecedor;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.beneficiamento.domain.Beneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import org.springframework.transaction.annotation.Propagation;

public class NotaFornecedorBO extends BOTemplate {

    @Resource
    private TituloPagarBO tituloPagarBO;

    @Resource
    private ExpedienteBO expedienteBO;

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource(name = "parametroVendaService")
    private ParametroVendaServer parametroVendaServer;

    @Resource
    private ParametroMaterialBO parametroMaterialBO;

    @Resource
    private ParametroGeralBO parametroGeralBO;

    /**
     * Builds and saves one NotaFornecedor per Expediente, all under the same default header data
     * and CFOP. It returns the saved notas in input order. The transaction is REQUIRED, so any
     * exception rethrown below leaves nothing half-saved by this call within that transaction.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public List<NotaFornecedor> geraNotaEntradaDesdeExpediente(QuebraPesoEndosso quebraPesoEndossoDefault, List<Expediente> listExpedientes, Empresa empresaLogada, UsuarioAntara usuarioLogado) throws AntaraException {
        final ParametroVenda parametroVenda = parametroVendaServer.get(empresaLogada);
        final ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(empresaLogada);
        final ParametroMaterial parametroMaterial = parametroMaterialBO.get(empresaLogada);
        final ItemNatureza cfop = quebraPesoEndossoDefault.getItemNatureza();

        final List<NotaFornecedor> notaFornecedoresGeradas = new ArrayList<>();
        final ArrayList<LoteExpedienteItemNotaFornecedor> listaLoteItem = new ArrayList<>();
        try {
            for (Expediente expediente : listExpedientes) {

                final NotaFornecedor nota = new NotaFornecedor();
                // The expediente is reloaded by id, and the loop variable is replaced by the
                // loaded instance. Everything below reads from it, not from the element passed in.
                expediente = expedienteBO.getNotaEntradaDesdeExpediente(expediente.getIdExpediente());
                final List<LoteExpediente> lotesExpedientes = expediente.getLotesExpedientes();

                double vlPago = 0, vlIcms = 0, vlBaseIcms = 0;

                nota.setEventoFinanceiro(quebraPesoEndossoDefault.getEventoFinanceiro());
                nota.setCondicaoPagamento(quebraPesoEndossoDefault.getCondicaoPagamento());
                nota.setEmitente(expediente.getPessoaFornecedor());
                nota.setEmpresa(parametroVenda.getEmpresa());
                nota.setTipoNota(quebraPesoEndossoDefault.getTipoNota());
                nota.setDtEmissao(quebraPesoEndossoDefault.getDtEmissao());
                nota.setDtRecebimento(quebraPesoEndossoDefault.getDtRecebimento());
                nota.setNrNotaFiscalFornecedor(expediente.getNrNotaFornecedor());
                nota.setNrSerieFornecedor(quebraPesoEndossoDefault.getNrSerieFornecedor());
                nota.setRateioVlDescAcresc(SimNao.NAO);
                nota.setDmTipoOperacaoConsumidorFinal(TipoOperacaoConsumidorFinal.NORMAL);
                nota.setDmTipoPresencaComprador(TipoPresencaComprador.NAO_SE_APLICA);
                nota.setUsuarioStamp(usuarioLogado.getNmUsuario());
                if (quebraPesoEndossoDefault.getEspecieNotaFiscal() != null) {
                    nota.setEspecieNotaFiscal(quebraPesoEndossoDefault.getEspecieNotaFiscal());
                    nota.setNrChaveNfe(quebraPesoEndossoDefault.getNrChaveNFe());
                } else {
                    EspecieNotaFiscal especieNotaFiscal = parametroMaterial.getEspecieNotaFiscal();
                    // With no especie in the default and none in ParametroMaterial, the whole
                    // generation aborts.
                    if (especieNotaFiscal == null)
                        throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("X_NAO_POSSUI_Y").withI18n("PARAMETRO_MATERIAL").withI18n("ESPECIE_NOTA_FISCAL").end());
                    nota.setEspecieNotaFiscal(especieNotaFiscal);
                }
                setNotaDefault(nota);

                final Double peIcms = cfop.getPeIcms();
                final Double peIeps = cfop.getPeIeps();
                nota.setPeIcms(peIcms);
                nota.setItensNotasFornecedores(new ArrayList<>());
                // The indexers come from the receipt date, not from the expediente date used for
                // the item conversions.
                nota.setNotasFornecedoresIdx(criaIndexadores(empresaLogada, quebraPesoEndossoDefault.getDtRecebimento()));
                final IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresaLogada);
                // The expediente's own index wins; without one the nota uses the company index.
                final IndiceEconomico indice = (expediente.getIndiceEconomico() != null) ? expediente.getIndiceEconomico() : indiceEmpresa;
                nota.setIndiceEconomico(indice);

                // "N" marks a nota in the company's own index. Any other index, taken from the
                // expediente, marks it "E".
                if (indiceEmpresa.equals(indice))
                    nota.setDmTipoMoeda("N");
                else
                    nota.setDmTipoMoeda("E");

                for (LoteExpediente loteExpediente : lotesExpedientes) {
                    final ItemNotaFornecedor item = new ItemNotaFornecedor();
                    criaItemNotaDefault(cfop, nota, item);
                    nota.getItensNotasFornecedores().add(item);
                    // The sequence is assigned after the add, so it is the 1-based position of the
                    // item in the nota: the first lote gives 1, the second gives 2.
                    item.setSqItemNotaFornecedor(new Integer(nota.getItensNotasFornecedores().size()));
                    item.setNotaFornecedor(nota);
                    item.setUsuarioStamp(nota.getUsuarioStamp());
                    item.setPeIcmsSubstituicao(cfop.getPeReducaoIcms());
                    item.setDmLancamentoEfetivado("S");
                    item.setUsuaIdLancamentoEfetivado(new Integer(1));
                    dao.lock(cfop);
                    item.setSugestaoContabil(cfop.getSugestaoContabil());
                    final Produto prod = this.getProduto(loteExpediente, empresaLogada);
                    final UnidadeMedida unidadeMedidaProduto = prod.getUnidadeMedida();
                    item.setProduto(prod);
                    // The lote observation wins over the product name as the item text.
                    item.setTxItem((loteExpediente.getTxObservacao() != null) ? loteExpediente.getTxObservacao() : prod.getNmProduto());
                    item.setClassificacaoFiscal(prod.getClassificacaoFiscal());
                    final UnidadeMedida unidadeMedidaCompra = loteExpediente.getUnidadeMedida();
                    item.setQtItem(loteExpediente.getQtLoteExpediente());
                    item.setUnidadeMedida(loteExpediente.getUnidadeMedida());
                    // When the lote was bought in the product's own unit, the gerencial quantity
                    // comes from the lote's gerencial figures. Otherwise it takes the principal
                    // stock quantity and unit.
                    if (unidadeMedidaProduto.equals(unidadeMedidaCompra)) {
                        item.setQtItemGerencial(loteExpediente.getQtGerencial());
                        item.setUnidadeMedidaGerencial(loteExpediente.getUnidadeMedidaEstGer());
                    } else {
                        item.setQtItemGerencial(loteExpediente.getQtPrincipal());
                        item.setUnidadeMedidaGerencial(loteExpediente.getUnidadeMedidaEst());
                    }
                    item.setQtEstoque(loteExpediente.getQtPrincipal());
                    item.setQtEstoqueGer(loteExpediente.getQtGerencial());
                    // Only products that control stock get a stock operation from the CFOP.
                    if ("S".equals(prod.getDmControlaEstoque()))
                        item.setOperacaoEstoque(cfop.getOperacaoEstoque());

                    item.setVlFrete(new Double(0));

                    for (final ItemNotaFornecedorIdx itemIdx : item.getItensNotasFornecedoresIdx()) {
                        itemIdx.setUsuarioStamp(item.getUsuarioStamp());
                        itemIdx.setItemNotaFornecedor(item);
                        // Each indexer gets the lote's total in that index divided by the
                        // purchased quantity, at 6 decimals. For example, a total of 1500 over 300
                        // units gives 5.000000.
                        itemIdx.setVlPrecoUnitario(DecimalUtil.dividir(loteExpediente.getLoteExpedienteIdx(itemIdx.getParametroIndexador().getIndiceEconomico()).getVlTotal(), item.getQtItem(), 6));
                        itemIdx.setVlItem(loteExpediente.getLoteExpedienteIdx(itemIdx.getParametroIndexador().getIndiceEconomico()).getVlTotal());
                    }
                    // The item's own price and value are copied from the indexer in the nota's
                    // index. So the indexer loop above must run first.
                    item.setVlPrecoUnitario(item.getItemNotaIdx(indice).getVlUnitario());
                    item.setVlItem(new BigDecimal(item.getItemNotaIdx(indice).getVlItem().doubleValue()));
                    // ICMS and IPI are calculated only when the company does not use IVA. With
                    // IVA, the item's ICMS is never computed here.
                    if (parametroGeral.getDmUsaIVA() == SimNao.NAO) {
                        ImpostoBO.calculaBaseIcms(item, indice);
                        ImpostoBO.calculaIcms(item);

                        if (item.getClassificacaoFiscal() != null)
                            ImpostoBO.calculaIpi(item);
                    }
                    if ("S".equals(cfop.getDmCofins())) {
                        item.setVlBaseCofins(new Double(item.getVlItem().doubleValue()));

                        // The CFOP percentage overrides the sales parameter. For example, a value
                        // of 1000 at 7.6 gives a COFINS of 76.
                        final Double peCofins = (cfop.getPeCofins() != null) ? cfop.getPeCofins() : parametroVenda.getPeCofins();
                        item.setVlCofins(new Double(item.getVlItem().doubleValue() * peCofins.doubleValue() / 100));
                    } else {
                        item.setVlBaseCofins(new Double(0));
                        item.setVlCofins(new Double(0));
                    }

                    if ("S".equals(cfop.getDmPis())) {
                        item.setVlBasePis(new Double(item.getVlItem().doubleValue()));

                        // The same precedence applies as for COFINS. For example, a value of 1000
                        // at 1.65 gives a PIS of 16.5.
                        final Double pePis = (cfop.getPePis() != null) ? cfop.getPePis() : parametroVenda.getPePis();
                        item.setVlPis(new Double(item.getVlItem().doubleValue() * pePis.doubleValue() / 100));
                    } else {
                        item.setVlBasePis(new Double(0));
                        item.setVlPis(new Double(0));
                    }
                    // PIS, COFINS and freight are converted from the nota's index into each
                    // indexer's index at the expediente date. The bases then go through
                    // desconsideraValorICMS per indexer.
                    for (final ItemNotaFornecedorIdx itemIdx : item.getItensNotasFornecedoresIdx()) {
                        final Double vlBasePis = indiceEconomicoBO.converteValor(loteExpediente.getExpediente().getDtExpediente(), indiceEmpresa, indice, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlBasePis());
                        itemIdx.setVlBasePis(ImpostoBO.desconsideraValorICMS(item, vlBasePis, itemIdx.getParametroIndexador().getIndiceEconomico()));
                        itemIdx.setVlPis(indiceEconomicoBO.converteValor(loteExpediente.getExpediente().getDtExpediente(), indiceEmpresa, indice, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlPis()));
                        final Double vlBaseCofins = indiceEconomicoBO.converteValor(loteExpediente.getExpediente().getDtExpediente(), indiceEmpresa, indice, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlBaseCofins());
                        itemIdx.setVlBaseCofins(ImpostoBO.desconsideraValorICMS(item, vlBaseCofins, itemIdx.getParametroIndexador().getIndiceEconomico()));
                        itemIdx.setVlCofins(indiceEconomicoBO.converteValor(loteExpediente.getExpediente().getDtExpediente(), indiceEmpresa, indice, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlCofins()));
                        itemIdx.setVlFrete(indiceEconomicoBO.converteValor(loteExpediente.getExpediente().getDtExpediente(), indiceEmpresa, indice, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlFrete()));

                        // Under IVA the tax reuses the IPI fields. A vlIpi already filled in is
                        // kept.
                        if (parametroGeral.getDmUsaIVA() == SimNao.SIM) {

                            // Se vlIpi estiver zerado e peIcms estiver preenchido
                            if (peIcms != null && (itemIdx.getVlIpi() == null || itemIdx.getVlIpi().equals(0.0))) {

                                // O IVA é calculado sobre o valor do item,
                                // o valor do frete e o valor do seguro
                                final double vlBaseCalculoIVA = DecimalUtil.somar(2, itemIdx.getVlItem(),
                                        itemIdx.getVlFrete(), itemIdx.getVlSeguro());

                                // Percentual do IVA: peIcms / 100
                                final double peIVA = DecimalUtil.dividir(peIcms, 100, 8);

                                // Percentual vezes a base de cálculo resulta no vlIVA,
                                // que é gravado no campo vlIpi
                                final double vlIVA = DecimalUtil.multiplicar(peIVA, vlBaseCalculoIVA, 4);
                                itemIdx.setVlIpi(vlIVA);

                                // The item's own vlIpi is taken only from the indexer in the
                                // nota's index.
                                if (itemIdx.getParametroIndexador().getIndiceEconomico().equals(indice))
                                    item.setVlIpi(vlIVA);
                            }


                            // Sempre que peIEPS estiver preenchido.
                            if (peIeps != null) {
                                final double vlBaseCalculoIEPS = DecimalUtil.somar(2, itemIdx.getVlItem(),
                                        itemIdx.getVlFrete(), itemIdx.getVlSeguro());
                                final double peIEPS = DecimalUtil.dividir(peIeps, 100, 8);
                                final double vlIEPS = DecimalUtil.multiplicar(peIEPS, vlBaseCalculoIEPS, 4);

                                itemIdx.setVlIeps(vlIEPS);
                            }
                        }
                    }
                    // These totals are in the nota's index, since they sum the item-level values.
                    vlPago += item.getVlItem().doubleValue();
                    vlIcms += item.getVlIcms();
                    vlBaseIcms += item.getVlBaseIcms();

                    if ("S".equals(cfop.getDmBenefProprio()) || "S".equals(cfop.getDmBenefTerceiro())) {
                        item.setItensBeneficiamentosRemessas(new ArrayList<>());
                        final Beneficiamento beneficiamento = new Beneficiamento();
                        beneficiamento.setNrNotaFiscal(expediente.getNrNotaFornecedor());
                        beneficiamento.setNrSerie(quebraPesoEndossoDefault.getNrSerieFornecedor());
                        beneficiamento.setPessoaBeneficiador(loteExpediente.getPessoaFornecedor());
                        beneficiamento.setItensBeneficiamentos(new ArrayList<>());
                        final ItemBeneficiamento itemBeneficiamento = new ItemBeneficiamento();
                        itemBeneficiamento.setItemNotaFornecedor(item);
                        itemBeneficiamento.setBeneficiamento(beneficiamento);
                        beneficiamento.getItensBeneficiamentos().add(itemBeneficiamento);
                        // The client falls back to the expediente supplier when the lote has none.
                        beneficiamento.setPessoaCliente((loteExpediente.getPessoaFornecedor() != null) ? loteExpediente.getPessoaFornecedor() : expediente.getPessoaFornecedor());

                        // For third-party beneficiamento the expediente supplier is the origin.
                        // For own beneficiamento it replaces the lote's beneficiador set above.
                        if ("S".equals(cfop.getDmBenefTerceiro()))
                            beneficiamento.setPessoaProcedencia(expediente.getPessoaFornecedor());
                        else
                            beneficiamento.setPessoaBeneficiador(expediente.getPessoaFornecedor());
                        // A failure to attach the remessa is printed and skipped. The item, the
                        // nota and the lote link are still saved.
                        try {
                            insereBeneficiamentoRemessaNaNotaFornecedor(item, itemBeneficiamento, empresaLogada, usuarioLogado, indice);
                        } catch (AntaraException e) {
                            e.printStackTrace();
                        }
                    }
                    final LoteExpedienteItemNotaFornecedor loteExpedienteItemNotaFornecedor = new LoteExpedienteItemNotaFornecedor();
                    loteExpedienteItemNotaFornecedor.setLoteExpediente(loteExpediente);
                    loteExpedienteItemNotaFornecedor.setItemNotaFornecedor(item);
                    loteExpedienteItemNotaFornecedor.setUsuarioStamp(nota.getUsuarioStamp());
                    if (item.getLotesExpedientesItensNotasFornecedores() == null)
                        item.setLotesExpedientesItensNotasFornecedores(new ArrayList<>());
                    item.getLotesExpedientesItensNotasFornecedores().add(loteExpedienteItemNotaFornecedor);
                    listaLoteItem.add(loteExpedienteItemNotaFornecedor);
                }

                // Under IVA, the nota value adds vlIcms to the goods. For example, 1000 goods plus
                // 160 gives 1160. Otherwise it is the goods value alone.
                if (SimNao.SIM.equals(parametroGeral.getDmUsaIVA()))
                    nota.setVlNota(DecimalUtil.somar(4, vlPago, vlIcms));
                else
                    nota.setVlNota(new Double(vlPago));
                nota.setVlMercadorias(new Double(vlPago));
                nota.setVlBaseIcms(new Double(vlBaseIcms));
                nota.setVlIcms(new Double(vlIcms));
                for (final NotaFornecedorIdx notaIdx : nota.getNotasFornecedoresIdx()) {
                    notaIdx.setUsuarioStamp(usuarioLogado.getNmUsuario());
                    notaIdx.setNotaFornecedor(nota);
                    // Nota-level conversions use the receipt date, while item-level ones use the
                    // expediente date.
                    notaIdx.setVlBaseIcms(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indice, notaIdx.getParametroIndexador().getIndiceEconomico(), nota.getVlBaseIcms()));
                    notaIdx.setVlIcms(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indice, notaIdx.getParametroIndexador().getIndiceEconomico(), nota.getVlIcms()));
                    notaIdx.setVlMercadorias(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indice, notaIdx.getParametroIndexador().getIndiceEconomico(), nota.getVlMercadorias()));

                    // Os valores de retenção de impostos são calculados por notaIdx
                    if (SimNao.SIM.equals(parametroGeral.getDmUsaIVA())) {

                        // Somatorio dos valores de IVA e IEPS de
                        // todos os itens da Nota de Fornecedor. A somatória
                        // é feita para cada indicador, ou seja, moeda.
                        Double vlIVA = 0.0, vlIEPS = 00.0;

                        // Every item must have an indexer for each nota indexer. The lookup result
                        // is used without a null check.
                        for (final ItemNotaFornecedor item : nota.getItensNotasFornecedores()) {
                            final ItemNotaFornecedorIdx itemIdx = item.getItemNotaFornecedorIdx(notaIdx.getParametroIndexador().getIndiceEconomico());
                            vlIVA = DecimalUtil.somar(vlIVA, itemIdx.getVlIpi(), 2);
                            vlIEPS = DecimalUtil.somar(vlIEPS, itemIdx.getVlIeps(), 2);
                        }
                        notaIdx.setVlIpi(vlIVA);
                        notaIdx.setVlIeps(vlIEPS);

                        // Percentual de retenção do IVA
                        final double peIVARetenido = DecimalUtil.dividir(cfop.getPeIVARetenido(), 100, 2);

                        // Calculando o IVA a ser retido para atribuir no "notaIdx".
                        double vlIVARetenido = 0.00;

                        // Se for Frete, o IVA será retido sobre o valor do frete
                        if (cfop.getDmServicoFrete() == ServicoFrete.FRETE)
                            vlIVARetenido = DecimalUtil.multiplicar(peIVARetenido, notaIdx.getVlFrete(), 4);
                            // Se for IMMEX, o IVA será retido sobre o valor das mercadorias
                        else if (cfop.getDmServicoFrete() == ServicoFrete.IMMEX)
                            vlIVARetenido = DecimalUtil.multiplicar(peIVARetenido, notaIdx.getVlMercadorias(), 4);
                        else
                            vlIVARetenido = DecimalUtil.multiplicar(peIVARetenido, notaIdx.getVlIpi(), 4);
                        notaIdx.setVlIvaRetenido(vlIVARetenido);

                        // Percentual de retenção do ISR
                        final double peIsr = DecimalUtil.dividir(cfop.getPeISR(), 100, 2);

                        // Calculando o ISR a ser retido para atribuir no "notaIdx".
                        final double vlISR = DecimalUtil.multiplicar(peIsr, notaIdx.getVlNota(), 2);
                        notaIdx.setVlIsr(vlISR);

                        // Percentual de retenção do CEDULAR
                        final double peCedular = DecimalUtil.dividir(cfop.getPeCEDULAR(), 100, 2);

                        // Calculando o CEDULAR(ISN) a ser retido para atribuir no "notaIdx".
                        final double vlCedular = DecimalUtil.multiplicar(peCedular, notaIdx.getVlNota(), 2);
                        notaIdx.setVlCedular(vlCedular);

                        // Na moeda da nota, os valores retidos também vão para a nota.
                        if (notaIdx.getParametroIndexador().getIndiceEconomico().equals(indice)) {
                            nota.setVlIvaRetenido(vlIVARetenido);
                            nota.setVlIsr(vlISR);
                            nota.setVlCedular(vlCedular);
                        }

                        // nota.getIndiceEconomico() is the same indice set earlier, so this
                        // matches the same indexer as the check above.
                        if (notaIdx.getParametroIndexador().getIndiceEconomico().equals(nota.getIndiceEconomico()))
                            nota.setVlIpi(vlIVA);
                    }
                    // vlNota is converted last, after the retention values that read it above.
                    notaIdx.setVlNota(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indice, notaIdx.getParametroIndexador().getIndiceEconomico(), nota.getVlNota()));
                }
                //gera os títulos quando a natureza de operação fatura
                if ("S".equals(nota.getItensNotasFornecedores().get(0).getItemNaturezaOperacao().getDmFaturamento()))
                    nota.setTitulosNotasFornecedores(tituloPagarBO.geraTitulosNotasFornecedores(nota));
                //salva as notas fornecedores e seus outros objetos
                this.save(nota, nota.getIndiceEconomico(), new Boolean(true), usuarioLogado);
                dao.flush();

                // listaLoteItem is declared outside the expediente loop, so at this point it holds
                // the links of every nota built so far in this call. The links are saved only
                // after the nota has been saved and flushed.
                for (final LoteExpedienteItemNotaFornecedor loteExpedienteItemNotaFornecedor : listaLoteItem) {
                    dao.save(loteExpedienteItemNotaFornecedor);
                }

                notaFornecedoresGeradas.add(nota);
            }
            this.inicializaListaDeNotasGeradas(notaFornecedoresGeradas);
            return notaFornecedoresGeradas;
        } catch (AntaraException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            final AntaraException antaraException = new AntaraException(e);
            throw antaraException;
        }
    }
}
