/*
 * Turns one MovimentoExpedienteDTO into persisted records, sorting its items by tipoProduto. save
 * runs tentaMovimentarCouros first, then tentaMovimentarQuimicos, both inside one transaction.
 * Items of type "L" become LoteExpediente rows. A lot number not yet known for the company is
 * added to one new Expediente, which is saved through ExpedienteBO. A lot number already known is
 * merged into its existing expediente, which is then handed to manutencaoExpedienteService. Items
 * of type "N" each become a MovimentoEstoque that is executed immediately by
 * MovimentoEstoqueService. Any failure reaches the caller as a RuntimeException.
 */
package com.belrifen.antara.materiais.estoque.integracao;

import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.comprascouro.bo.ExpedienteBO;
import com.belrifen.antara.materiais.comprascouro.bo.ParametroCompraCouroBO;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.services.ManutencaoExpedienteService;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.bo.EstoqueCouroBO;
import com.belrifen.antara.materiais.estoquecouro.bo.ParametroEstoqueCouroBO;
import com.belrifen.antara.materiais.estoquecouro.bo.ProdutoCouro;
import com.belrifen.antara.materiais.estoquecouro.domain.ParametroEstoqueCouro;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * Registered under this bean name. The collaborators below are injected by resource name;
 * movimentoEstoqueService is injected without one.
 */
@AntaraService(value = "IntegracaoMovimentacaoExpedienteBO")
public class IntegracaoMovimentacaoExpedienteBO {
    /**
     * Written to only by tentaMovimentarQuimicos, once per movement before it is executed.
     */
    private Logger log = Logger.getLogger(this.getClass());

    /**
     * Builds entity proxies from ids, and is also used here for lock, initialize and get.
     */
    @Resource(name = "dao")
    public DaoManager dao;

    @Resource(name = "ParametroEstoqueCouroBO")
    private ParametroEstoqueCouroBO parametroEstoqueCouroBO;

    @Resource(name = "ParametroCompraCouroBO")
    private ParametroCompraCouroBO parametroCompraCouroBO;

    /**
     * getExpedienteBO falls back to the factory when this is null, but existeLoteExpediente and
     * adicionaLoteExistente read the field directly, so those paths depend on injection.
     */
    @Resource(name = "ExpedienteBO")
    private ExpedienteBO expedienteBO;

    @Resource(name = "EstoqueCouroBO")
    private EstoqueCouroBO estoqueCouroBO;

    @Resource(name = "estoqueFiscalHelper")
    private EstoqueFiscalHelper estoqueFiscalHelper;

    @Resource
    private MovimentoEstoqueService movimentoEstoqueService;

    @Resource(name = "manutencaoExpedienteService")
    private ManutencaoExpedienteService manutencaoExpedienteService;

    /**
     * Joins a surrounding transaction or starts one. Lots are handled before stock movements. The
     * method returns true whenever no exception is thrown and never returns false.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public boolean save(MovimentoExpedienteDTO movimentoExpedienteDTO) {
        try {
            tentaMovimentarCouros(movimentoExpedienteDTO);
            tentaMovimentarQuimicos(movimentoExpedienteDTO);
        } catch (Exception e) {
            // Checked AntaraException and any other exception are wrapped, keeping the original
            // message and cause, so the signature stays unchecked.
            throw new RuntimeException(e.getMessage(), e);
        }
        return true;
    }

    /**
     * Does nothing when the item list is null. Each "N" item yields its own MovimentoEstoque,
     * built from header fields plus item fields, and that movement is executed before the next
     * item is read.
     */
    private void tentaMovimentarQuimicos(MovimentoExpedienteDTO movimentoExpedienteDTO) throws AntaraException {
        if (movimentoExpedienteDTO.getItens() != null) {
            // One Empresa proxy is shared by every movement of the document.
            Empresa empresa = dao.createProxy(Empresa.class, movimentoExpedienteDTO.getCdEmpresa());
            for (MovimentoExpedienteItemDTO item : movimentoExpedienteDTO.getItens()) {
                if ("N".equals(item.getTipoProduto())) {

                    MovimentoEstoque movimentoEstoque = new MovimentoEstoque();

                    // The direction and the quantity and value update flags are copied from the
                    // item's operation, so idOperacaoEstoque alone decides whether this is an
                    // entry or an exit.
                    OperacaoEstoque operacaoEstoque = dao.createProxy(OperacaoEstoque.class, item.getIdOperacaoEstoque());
                    movimentoEstoque.setOperacaoEstoque(operacaoEstoque);
                    movimentoEstoque.setDmMovimento(operacaoEstoque.getDmMovimento());
                    movimentoEstoque.setDmTipoMovimento(operacaoEstoque.getDmTipoMovimento());
                    movimentoEstoque.setDmAtualizaQtde(operacaoEstoque.getDmAtualizaQtde());
                    movimentoEstoque.setDmAtualizaValor(operacaoEstoque.getDmAtualizaValor());
                    // The origin is always REQUISICAO, whatever the operation.
                    movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.REQUISICAO.getValue());

                    movimentoEstoque.setDmSituacao("N");
                    // The movement date is the document date, while the processing date is today.
                    movimentoEstoque.setDtMovimento(movimentoExpedienteDTO.getDataDocumento());
                    movimentoEstoque.setDtProcessamento(new LocalDate());
                    movimentoEstoque.setEmpresa(empresa);
                    movimentoEstoque.setUsuarioStamp("Integration");

                    LocalizacaoEstoque localizacaoEstoque = dao.createProxy(LocalizacaoEstoque.class, item.getIdLocalizacaoEstoque());
                    movimentoEstoque.setLocalizacaoEstoque(localizacaoEstoque);

                    // A null document number throws NullPointerException here.
                    movimentoEstoque.setNrDocumento(movimentoExpedienteDTO.getNumeroDocumento().toString());

                    Produto produto = dao.createProxy(Produto.class, item.getCdProduto());
                    movimentoEstoque.setProduto(produto);

                    movimentoEstoque.setQtMovimento(item.getQuantidadeGer());
                    movimentoEstoque.setQtMovimentoGer(item.getQuantidadeGer());

                    // The index comes from the header, so all movements of one document share it.
                    // calculaMovimentoIdx fills the index-based values before execution.
                    IndiceEconomico indiceEconomico = dao.createProxy(IndiceEconomico.class, movimentoExpedienteDTO.getIdIndiceEconomico());
                    estoqueFiscalHelper.calculaMovimentoIdx(movimentoEstoque, indiceEconomico);

                    log.info("Trying to process stock movement: " + movimentoEstoque.getNrDocumento()
                            + " Movement Type: " + movimentoEstoque.getDmMovimento()
                            + " Quantity: " + movimentoEstoque.getQtMovimento()
                            + " Man. Quantity: " + movimentoEstoque.getQtMovimentoGer()
                            + " Storage Location: " + movimentoEstoque.getLocalizacaoEstoque().getCdLocalizacaoEstoque()
                    );

                    // Movements run one by one, so earlier items are already processed when a
                    // later one throws.
                    movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);
                }
            }
        }
    }

    /**
     * The header setup below runs whenever itens is non-null, even if no item is "L". The
     * supplier, country and currency lookups must therefore succeed for a document holding only
     * "N" items.
     */
    private void tentaMovimentarCouros(MovimentoExpedienteDTO movimentoExpedienteDTO) throws AntaraException {
        if (movimentoExpedienteDTO.getItens() != null) {

            Expediente expediente = new Expediente();
            expediente.setNrExpediente(movimentoExpedienteDTO.getNrExpediente());

            Empresa empresa = dao.createProxy(Empresa.class, movimentoExpedienteDTO.getCdEmpresa());
            expediente.setEmpresa(empresa);

            Pessoa fornecedor = null;
            // Without a supplier code, the default supplier from the company's
            // ParametroCompraCouro is used and passed to dao.lock. Otherwise a proxy is built from
            // the code.
            if (movimentoExpedienteDTO.getCdFornecedor() == null) {
                ParametroCompraCouro parametroCompraCouro = parametroCompraCouroBO.get(expediente.getEmpresa().getCdEmpresa(), false);
                fornecedor = parametroCompraCouro.getFonecedorPadrao();
                dao.lock(fornecedor);
            } else {
                fornecedor = dao.createProxy(Pessoa.class, movimentoExpedienteDTO.getCdFornecedor());
            }
            expediente.setPessoaFornecedor(fornecedor);
            expediente.setDtExpediente(movimentoExpedienteDTO.getDataDocumento());
            // The year is taken from the document date, so a null date throws NullPointerException
            // here.
            expediente.setNrAno(expediente.getDtExpediente().getYear());
            // The country is reached through supplier, city and federative unit. It is initialized
            // before being assigned, and a supplier with no city throws here.
            dao.initialize(fornecedor.getCidade().getUnidadeFederativa().getPais());
            expediente.setPais(fornecedor.getCidade().getUnidadeFederativa().getPais());

            // The agent is always the one with id 1.
            Agenciador agenciador = dao.createProxy(Agenciador.class, 1);
            expediente.setAgenciador(agenciador);

            if (movimentoExpedienteDTO.getIdPedidoCompraCouro() != null) {
                PedidoCompraCouro pedidoCompraCouro = dao.createProxy(PedidoCompraCouro.class, movimentoExpedienteDTO.getIdPedidoCompraCouro());
                expediente.setPedidoCompraCouro(pedidoCompraCouro);
            }

            IndiceEconomico indiceEconomico = dao.createProxy(IndiceEconomico.class, movimentoExpedienteDTO.getIdIndiceEconomico());
            expediente.setIndiceEconomico(indiceEconomico);

            // The currency type is "N" when the index currency equals the currency of the
            // company's country, and "E" otherwise. For example, an index in the country's own
            // currency gives "N".
            if (indiceEconomico.getMoeda().equals(empresa.getCidade().getUnidadeFederativa().getPais().getMoeda())) {
                expediente.setDmTipoMoeda("N");
            } else {
                expediente.setDmTipoMoeda("E");
            }

            expediente.setDmSituacao("N");
            expediente.setDmRecepcao("S");
            expediente.setDmDocumentoRetirado("S");
            expediente.setDmModal("T");
            expediente.setDmSiglaFrete("F");
            expediente.setUsuarioStamp("Integration");
            expediente.setPeCustos(0.0);
            expediente.setPeDesconto(0.0);


            // qtPeles sums only the quantities of lots added to this new header. Quantities merged
            // into existing lots are added to those expedientes instead.
            Double qtPeles = 0.0;
            boolean possuiCouro = false;
            // This is a HashSet, so an existing expediente touched by several items is executed
            // once, according to Expediente's equals and hashCode.
            Set<Expediente> manutencoes = new HashSet<>();
            for (MovimentoExpedienteItemDTO item : movimentoExpedienteDTO.getItens()) {

                if ("L".equals(item.getTipoProduto())) {
                    // The first "L" item fixes the header's location and operation and creates its
                    // lot list. For example, items at locations 5 then 7 leave the header at
                    // location 5, while each lot keeps its own location.
                    if (possuiCouro == false) {

                        LocalizacaoEstoque localizacaoEstoque = dao.createProxy(LocalizacaoEstoque.class, item.getIdLocalizacaoEstoque());
                        expediente.setLocalizacaoEstoque(localizacaoEstoque);

                        OperacaoEstoque operacaoEstoque = dao.createProxy(OperacaoEstoque.class, item.getIdOperacaoEstoque());
                        expediente.setOperacaoEstoque(operacaoEstoque);

                        expediente.setLotesExpedientes(new ArrayList<LoteExpediente>());

                        possuiCouro = true;
                    }

                    // The lot number is looked up per item and company. existeLoteExpediente and
                    // adicionaLoteExistente each run that lookup, so a known lot costs two
                    // queries.
                    if (existeLoteExpediente(item.getNrLote(), movimentoExpedienteDTO.getCdEmpresa())) {
                        adicionaLoteExistente(manutencoes, movimentoExpedienteDTO, item);
                    } else {
                        adicionaNovoLote(expediente, item);
                        qtPeles += item.getQuantidade();
                    }
                }
            }

            expediente.setQtPeles(qtPeles);

            // The new header is saved only when it received at least one new lot, with its index
            // rows created just before. An item list made only of known lots saves no header.
            if (possuiCouro == true) {
                if (expediente.getLotesExpedientes() != null && expediente.getLotesExpedientes().size() > 0) {
                    criaIndiceExpediente(expediente);
                    getExpedienteBO().save(expediente);
                }

                // Existing expedientes are processed after the new header has been saved.
                if (manutencoes.size() > 0) {
                    for (Expediente expedienteManutencao : manutencoes) {
                        manutencaoExpedienteService.execute(expedienteManutencao);
                    }
                }
            }
        }
    }

    /**
     * This delegates to adicionaItem. The header's qtPeles is accumulated by the caller.
     */
    private void adicionaNovoLote(Expediente expediente, MovimentoExpedienteItemDTO item) throws AntaraException {
        adicionaItem(expediente, item);
    }

    /**
     * This fetches every lot with the item's lot number and looks for one at the same location
     * with the same product. A match has its quantities adjusted; otherwise a new lot is appended
     * to the first lot's expediente. Either way that expediente is queued for maintenance. The
     * caller has already checked that the lookup is non-empty.
     */
    private void adicionaLoteExistente(Set<Expediente> manutencoes, MovimentoExpedienteDTO movimentoExpedienteDTO, MovimentoExpedienteItemDTO item) throws AntaraException {
        List<LoteExpediente> lotesExistentes = expedienteBO.buscaLotesExistentes(item.getNrLote(), movimentoExpedienteDTO.getCdEmpresa());
        LoteExpediente loteSemelhante = buscaLoteSemelhante(lotesExistentes, item);

        Expediente expediente = null;
        if (loteSemelhante == null) {
            // The order returned by buscaLotesExistentes decides which expediente receives the new
            // lot.
            LoteExpediente lote = lotesExistentes.get(0);
            expediente = lote.getExpediente();
            adicionaItem(expediente, item);
            // The item quantity is added whatever the operation's direction. Only atualizaLote
            // reads dmMovimento.
            expediente.setQtPeles(expediente.getQtPeles() + item.getQuantidade());
        } else {
            atualizaLote(loteSemelhante, item);
            expediente = loteSemelhante.getExpediente();
        }
        manutencoes.add(expediente);
    }

    /**
     * The operation is loaded with dao.get. "E" adds the item quantity to the principal, hide and
     * lot quantities and to the expediente's qtPeles, and adds quantidadeGer to the gerencial
     * quantity. "S" subtracts the same amounts, and any other value leaves the lot unchanged. For
     * example, qtPeles 100 with an entry of 20 becomes 120, and with an exit of 20 becomes 80.
     */
    private void atualizaLote(LoteExpediente lote, MovimentoExpedienteItemDTO item) throws AntaraException {
        OperacaoEstoque operacaoEstoque = dao.get(OperacaoEstoque.class, item.getIdOperacaoEstoque());
        if ("E".equals(operacaoEstoque.getDmMovimento())) {
            lote.setQtPrincipal(lote.getQtPrincipal() + item.getQuantidade());
            lote.setQtPeles(lote.getQtPeles() + item.getQuantidade());
            lote.setQtLoteExpediente(lote.getQtLoteExpediente() + item.getQuantidade());
            lote.setQtGerencial(lote.getQtGerencial() + item.getQuantidadeGer());
            // The first classificado is overwritten with the lot's new totals rather than
            // incremented. This matches the single classificado that adicionaItem creates; a lot
            // with none throws here.
            ClassificadoExpediente classificado = lote.getClassificadosExpedientes().get(0);
            classificado.setQtPeles(lote.getQtPeles());
            classificado.setQtPrincipal(lote.getQtPrincipal());
            classificado.setQtGerencial(lote.getQtGerencial());
            lote.getExpediente().setQtPeles(lote.getExpediente().getQtPeles() + item.getQuantidade());
        } else if ("S".equals(operacaoEstoque.getDmMovimento())) {
            lote.setQtPrincipal(lote.getQtPrincipal() - item.getQuantidade());
            lote.setQtPeles(lote.getQtPeles() - item.getQuantidade());
            lote.setQtLoteExpediente(lote.getQtLoteExpediente() - item.getQuantidade());
            lote.setQtGerencial(lote.getQtGerencial() - item.getQuantidadeGer());
            ClassificadoExpediente classificado = lote.getClassificadosExpedientes().get(0);
            classificado.setQtPeles(lote.getQtPeles());
            classificado.setQtPrincipal(lote.getQtPrincipal());
            classificado.setQtGerencial(lote.getQtGerencial());
            lote.getExpediente().setQtPeles(lote.getExpediente().getQtPeles() - item.getQuantidade());
        }
    }

    /**
     * Returns the first lot, in list order, whose location id and product code both equal the
     * item's, or null when none matches. A null location id on the item throws
     * NullPointerException.
     */
    private LoteExpediente buscaLoteSemelhante(List<LoteExpediente> lotesExistentes, MovimentoExpedienteItemDTO item) {
        for (LoteExpediente lote : lotesExistentes) {
            if (item.getIdLocalizacaoEstoque().equals(lote.getLocalizacaoEstoque().getIdLocalizacaoEstoque())) {
                if (item.getCdProduto().equals(lote.getProduto().getCdProduto())) {
                    return lote;
                }
            }
        }
        return null;
    }

    /**
     * True only when the query returns a non-null, non-empty list.
     */
    private boolean existeLoteExpediente(String nrLote, Integer empresa) throws PersistenceMechanismException {
        List<LoteExpediente> result = expedienteBO.buscaLotesExistentes(nrLote, empresa);
        return result != null && result.size() > 0;
    }

    /**
     * Index rows are generated for the company and date, then linked back to the header and given
     * its usuarioStamp, which is already "Integration" at this point.
     */
    private void criaIndiceExpediente(Expediente expediente) throws AntaraException {
        List<ExpedienteIdx> result = getExpedienteBO().createIdx(expediente.getEmpresa(), expediente.getDtExpediente());
        for (ExpedienteIdx idx : result) {
            idx.setExpediente(expediente);
            idx.setUsuarioStamp(expediente.getUsuarioStamp());
        }
        expediente.setExpedientesIdx(result);
    }

    /**
     * Builds one lot with a single classificado from the item and appends it to the given
     * expediente. The expediente's lot list must be non-null: for a new header it is created at
     * the first "L" item, and for an existing expediente it comes from the loaded entity.
     */
    private void adicionaItem(Expediente expediente, MovimentoExpedienteItemDTO item) throws AntaraException {

        LoteExpediente loteExpediente = new LoteExpediente();

        Produto produto = dao.createProxy(Produto.class, item.getCdProduto());
        loteExpediente.setProduto(produto);

        // The item's idUnidadeMedida fills both unit fields. The gerencial unit comes from its own
        // id.
        UnidadeMedida unidadeMedidaEst = dao.createProxy(UnidadeMedida.class, item.getIdUnidadeMedida());
        loteExpediente.setUnidadeMedidaEst(unidadeMedidaEst);
        loteExpediente.setUnidadeMedida(unidadeMedidaEst);

        UnidadeMedida unidadeMedidaEstGer = dao.createProxy(UnidadeMedida.class, item.getIdUnidadeMedidaGer());
        loteExpediente.setUnidadeMedidaEstGer(unidadeMedidaEstGer);

        LocalizacaoEstoque localizacaoEstoque = dao.createProxy(LocalizacaoEstoque.class, item.getIdLocalizacaoEstoque());
        loteExpediente.setLocalizacaoEstoque(localizacaoEstoque);

        OperacaoEstoque operacaoEstoque = dao.createProxy(OperacaoEstoque.class, item.getIdOperacaoEstoque());
        loteExpediente.setOperacaoEstoque(operacaoEstoque);

        loteExpediente.setNrLote(item.getNrLote());
        loteExpediente.setQtPrincipal(item.getQuantidade());
        loteExpediente.setQtPeles(item.getQuantidade());
        loteExpediente.setQtLoteExpediente(item.getQuantidade());
        loteExpediente.setQtGerencial(item.getQuantidadeGer());
        // Area, classified count, weight and the percentage fields start at zero.
        loteExpediente.setQtPesQuadrados(0.0);
        loteExpediente.setQtPelesClassificadas(0.0);
        loteExpediente.setQtPeso(0.0);
        loteExpediente.setUsuarioStamp("Integration");
        loteExpediente.setPeRendimentoCompra(0.0);
        loteExpediente.setPeQuebraMetragem(0.0);
        loteExpediente.setPeDespesas(0.0);
        // The sequence is computed before this lot joins the list, so it never counts itself. For
        // example, existing sequences 1, 2 and 4 give 5.
        loteExpediente.setSqLoteExpediente(ultimaSequencia(expediente));
        loteExpediente.setExpediente(expediente);
        // The country is copied from the expediente, so a lot merged into an existing expediente
        // takes that expediente's country.
        loteExpediente.setPais(expediente.getPais());
        loteExpediente.setDmSituacao("A");
        loteExpediente.setDmEstoqueVolume("N");

        ProdutoCouro produtoCouro = getEstoqueCouroBO().createProdutoCouro(produto, expediente.getEmpresa());

        List<ClassificadoExpediente> classificados = new ArrayList<ClassificadoExpediente>(1);
        loteExpediente.setClassificadosExpedientes(classificados);
        ClassificadoExpediente classificadoExpediente = new ClassificadoExpediente();
        classificadoExpediente.setLoteExpediente(loteExpediente);
        classificadoExpediente.setQtPeles(loteExpediente.getQtPeles());
        classificadoExpediente.setQtGerencial(loteExpediente.getQtGerencial());
        classificadoExpediente.setQtPesQuadrados(loteExpediente.getQtPesQuadrados());
        classificadoExpediente.setQtPrincipal(loteExpediente.getQtPrincipal());
        classificadoExpediente.setQtPrincipal(loteExpediente.getQtPrincipal());

        // Class, size and subtype come from the product when set. Otherwise each falls back
        // separately to the company's ParametroEstoqueCouro defaults.
        ParametroEstoqueCouro parametroEstoqueCouro = parametroEstoqueCouroBO.get(expediente.getEmpresa());

        if (produtoCouro.getClasse() != null) {
            classificadoExpediente.setClasse(produtoCouro.getClasse());
        } else {
            classificadoExpediente.setClasse(parametroEstoqueCouro.getClasseOriginal());
        }

        if (produtoCouro.getTamanho() != null) {
            classificadoExpediente.setTamanho(produtoCouro.getTamanho());
        } else {
            classificadoExpediente.setTamanho(parametroEstoqueCouro.getTamanhoOriginal());
        }

        if (produtoCouro.getSubTipo() != null) {
            classificadoExpediente.setSubTipo(produtoCouro.getSubTipo());
        } else {
            classificadoExpediente.setSubTipo(parametroEstoqueCouro.getSubTipo());
        }
        classificadoExpediente.setUsuarioStamp("Integration");
        loteExpediente.getClassificadosExpedientes().add(classificadoExpediente);

        loteExpediente.setAnimalBase(produtoCouro.getAnimalBase());
        loteExpediente.setArtigo(produtoCouro.getArtigo());
        loteExpediente.setCaracteristicaMedida(produtoCouro.getCaracteristicaMedida());
        loteExpediente.setCaracteristicaPele(produtoCouro.getCaracteristicaPele());
        loteExpediente.setConservacaoPele(produtoCouro.getConservacaoPele());
        loteExpediente.setCor(produtoCouro.getCor());
        loteExpediente.setEstadoPele(produtoCouro.getEstadoPele());
        loteExpediente.setEspessura(produtoCouro.getEspessura());
        loteExpediente.setQualidade(produtoCouro.getQualidade());
        loteExpediente.setSubCaracteristicaPele(produtoCouro.getSubCaracteristicaPele());
        loteExpediente.setTipoAcabado(produtoCouro.getTipoAcabado());
        loteExpediente.setTipoPelo(produtoCouro.getTipoPelo());

        // Index creation reads the lot's expediente and user stamp, so setExpediente and
        // setUsuarioStamp above must come first.
        criaIndiceLoteExpediente(loteExpediente);

        // The lot is appended last, after ultimaSequencia has already run, so it does not affect
        // its own sequence number.
        expediente.getLotesExpedientes().add(loteExpediente);
    }

    /**
     * Returns the highest existing sequence plus one, or 1 for a null or empty list. A lot with a
     * null sequence throws when unboxed.
     */
    private Integer ultimaSequencia(Expediente expediente) {
        int sequencia = 0;
        if (expediente.getLotesExpedientes() != null) {
            for (LoteExpediente loteExpediente : expediente.getLotesExpedientes()) {
                sequencia = Math.max(sequencia, loteExpediente.getSqLoteExpediente());
            }
        }
        return sequencia + 1;
    }

    /**
     * Mirrors criaIndiceExpediente for a lot, using the company and date of the lot's expediente.
     */
    private void criaIndiceLoteExpediente(LoteExpediente loteExpediente) throws AntaraException {
        List<LoteExpedienteIdx> result = getExpedienteBO().createLoteIdx(loteExpediente.getExpediente().getEmpresa(), loteExpediente.getExpediente().getDtExpediente());
        for (LoteExpedienteIdx idx : result) {
            idx.setLoteExpediente(loteExpediente);
            idx.setUsuarioStamp(loteExpediente.getUsuarioStamp());
        }
        loteExpediente.setLotesExpedientesIdx(result);
    }

    /**
     * Creates the service through XMLBusinessFactory only when injection left the field null, then
     * caches it in the field.
     */
    private ExpedienteBO getExpedienteBO() {
        if (expedienteBO == null) {
            expedienteBO = (ExpedienteBO) XMLBusinessFactory.create("ExpedienteBO");
        }
        return expedienteBO;
    }

    /**
     * Same lazy fallback as getExpedienteBO, used only by adicionaItem.
     */
    private EstoqueCouroBO getEstoqueCouroBO() {
        if (estoqueCouroBO == null) {
            estoqueCouroBO = (EstoqueCouroBO) XMLBusinessFactory.create("EstoqueCouroBO");
        }
        return estoqueCouroBO;
    }
}
