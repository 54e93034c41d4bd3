/*
 * Imports a shipment of hide lots (an Expediente) from a list of incoming DTOs, builds the whole
 * entity graph in memory, saves it through ExpedienteBO, and then enriches the volumes named by
 * the DTOs with weights and per-hide records. save drives the flow in a fixed order: check that
 * the number is not a duplicate, build the header from the first DTO, add one LoteExpediente per
 * DTO with its batch, classification rows and value indexes, compute header totals, persist, and
 * only then touch the volumes. validate runs the same lookups (number, operation, supplier,
 * product, location) without building or saving anything. Lookups that find nothing raise
 * IntegrityException with a numbered Spanish message.
 */
package com.belrifen.antara.integracao.materiais.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.IntegrityException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeDao;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.expedicao.bo.PeleVolumeGenerator;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.dao.impl.ParametroEncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.integracao.materiais.dto.EntradaExpedienteDTO;
import com.belrifen.antara.integracao.materiais.dto.EntradaExpedienteFilter;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.comprascouro.bo.ExpedienteBO;
import com.belrifen.antara.materiais.comprascouro.bo.NomenclatorBO;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.Nomenclator;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorItem;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorVersao;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.OperacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.antara.materiais.estoque.bo.service.PosicaoDepositoService;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoquecouro.bo.EstoqueCouroBO;
import com.belrifen.antara.materiais.estoquecouro.bo.ProdutoCouro;
import com.belrifen.antara.materiais.estoquecouro.util.NomenclatorFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.ConversorUnidade;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Every collaborator below is injected by name or type; the service keeps no per-import state in
 * fields, so each call works only from the filter it receives.
 */
@AntaraService("EntradaExpedienteService")
public class EntradaExpedienteService implements Serializable {

  @Resource(name = "ExpedienteBO")
  ExpedienteBO expedienteBO;

  @Resource(name = "PessoaBO")
  PessoaBO pessoaBO;

  @Resource(name = "LocalizacaoEstoqueBO")
  LocalizacaoEstoqueBO localizacaoEstoqueBO;

  @Resource(name = "ProdutoBO")
  ProdutoBO produtoBO;

  @Resource(name = "OperacaoEstoqueBO")
  OperacaoEstoqueBO operacaoEstoqueBO;

  @Resource(name = "ProdutoValorMoedaBO")
  ProdutoValorMoedaBO produtoValorMoedaBO;

  @Resource(name = "NomenclatorBO")
  NomenclatorBO nomenclatorBO;

  @Resource(name = "ParametroIndustrialBO")
  ParametroIndustrialBO parametroIndustrialBO;

  @Resource(name = "volumeDAOImpl")
  VolumeDAO volumeDAO;

  @Resource(name = "parametroEncerramentoOPImpl")
  ParametroEncerramentoOPDAO parametroEncerramentoOPDAO;

  @Resource(name = "pesoVolumeDao")
  PesoVolumeDao pesoVolumeDAO;

  /**
   * Its volume parameter decides which year atualizaDadosVolumes uses when loading existing
   * volumes by number.
   */
  @Resource
  ParametroVolumeDAO parametroVolumeDAO;

  @Resource
  PosicaoDepositoService posicaoDepositoService;

  @Resource
  EstoqueCouroBO estoqueCouroBO;

  /**
   * Used only to flush and clear the persistence session every ten DTOs while volumes are updated.
   */
  @Resource
  DaoManager dao;

  @Resource
  IndiceEconomicoBO indiceEconomicoBO;

  /**
   * The log line calls size() on the DTO list, so a null list fails here, and an empty list fails
   * later when validaNrExpediente reads element 0.
   */
  @IntegrationPoint(value = "EntradaExpedienteService", methodAlias = "save")
  @AntaraTransactional(timeout = 1500)
  public void save(final EntradaExpedienteFilter filter) {
    System.out.println("====> Iniciando Importacao de " + filter.getEntradasExpedientesDTO().size() + " pallets");

    processEntradaExpedienteDTO(filter);

    System.out.println("====> Fim da Importacao");
  }

  /**
   * The order matters: the duplicate check must run before anything is built, and
   * atualizaDadosVolumes runs only after expedienteBO.save returns, looking volumes up by the
   * numbers that createVolumeDTO attached to the lots.
   */
  private void processEntradaExpedienteDTO(EntradaExpedienteFilter filter) {
    this.validaNrExpediente(filter);

    Expediente expediente = createExpediente(filter);
    expedienteBO.save(expediente);
    System.out.println("====> Expediente salvo ");
    atualizaDadosVolumes(filter);
  }

  private void atualizaDadosVolumes(EntradaExpedienteFilter filter) {
    // Both parameters are read once per import for the filter's company, then reused for every DTO
    // in the loop.
    ParametroEncerramentoOP parametroEncerramentoOP = parametroEncerramentoOPDAO.getParametroEncerramentoOP(filter.getEmpresa());
    ParametroVolume parametroVolume = parametroVolumeDAO.getParametroVolume(filter.getEmpresa());

    Integer nrAno = null;
    // Volume numbers are keyed by year only when the parameter says so. With NAO the year is 0.
    // Otherwise it is today's calendar year, not the import date's year, so an import dated in the
    // previous year still looks volumes up under the current year.
    if (parametroVolume.getDmUtilizaAnoSequencial() == SimNao.NAO) {
      nrAno = 0;
    } else {
      nrAno = new LocalDate().getYear();
    }

    int contador = 0;
    for (EntradaExpedienteDTO entradaExpediente : filter.getEntradasExpedientesDTO()) {
      // The counter counts every DTO, including those without a volume number, so the session is
      // cleared after every tenth DTO processed.
      contador++;

      if (entradaExpediente.getNrVolume() != null) {
        // Each DTO carrying a volume number loads that volume by number, year, company and
        // packaging before its date, weight and per-hide data are updated.
        Volume volume = volumeDAO.loadVolume(entradaExpediente.getNrVolume(), nrAno, filter.getEmpresa(), filter.getEmbalagem());

        if (entradaExpediente.getDataCriacaoPallet() != null) {
          volume.setDtVolume(entradaExpediente.getDataCriacaoPallet());
        }

        if (entradaExpediente.getQuantidadePeso() != null) {
          Produto produto = getProduto(entradaExpediente);

          PesoVolume pesoVolume = new PesoVolume();
          pesoVolume.setBalanca(parametroEncerramentoOP.getBalanca());
          pesoVolume.setDtPesagem(entradaExpediente.getDataCriacaoPallet());
          pesoVolume.setEmpresa(filter.getEmpresa());
          pesoVolume.setProduto(produto);
          pesoVolume.setPesoLiquido(entradaExpediente.getQuantidadePeso());
          pesoVolume.setPesoTara(filter.getEmbalagem().getVlPeso());
          // Gross weight is net plus the packaging's tare, for example 120.5 + 2.25 = 122.75. The
          // user stamp is copied from the loaded volume.
          pesoVolume.setPesoBruto(DecimalUtil.somar(3, pesoVolume.getPesoLiquido(), pesoVolume.getPesoTara()));
          pesoVolume.setVolume(volume);
          pesoVolume.setUsuarioStamp(volume.getUsuarioStamp());

          pesoVolumeDAO.save(pesoVolume);
        }

        if (filter.isGerarPeleAPele()) {
          List<VolumeBatch> batchesFromVolume = volumeDAO.getVolumesBatchesFromVolume(volume);
          // Per-hide records are generated only when the volume has exactly one VolumeBatch. With
          // zero or several batches nothing is generated. intValue truncates the main quantity, so
          // 12.7 becomes 12.
          if (batchesFromVolume.size() == 1) {
            new PeleVolumeGenerator(batchesFromVolume.get(0), entradaExpediente.getQuantidadePrincipal().intValue(),
                entradaExpediente.getQuantidadeGerencial()).generate();
          }
        }
      }
      // With 25 DTOs the session is flushed and cleared after the 10th and 20th, and the last five
      // stay in the session until the call ends.
      if (contador % 10 == 0) {
        System.out.println("====> Limpando Session");
        dao.flush();
        dao.clearSession(); // Garante que nao mantenha na session, as entidades desnecessarias durante o processamento
      }
    }
  }

  private Expediente createExpediente(EntradaExpedienteFilter filter) {

    // The header takes its number, stock location, stock operation and supplier from the first DTO
    // only. The date and year come from the filter's import date.
    EntradaExpedienteDTO entradaExpedienteDTO = filter.getEntradasExpedientesDTO().get(0);

    Expediente expediente = new Expediente();
    expediente.setEmpresa(filter.getEmpresa());
    // Year and date come from the import date, and validaNrExpediente checks duplicates against
    // that same year.
    expediente.setNrAno(filter.getDtImportacao().getYear());
    expediente.setNrExpediente(new Long(entradaExpedienteDTO.getNrExpediente()));
    expediente.setDtExpediente(filter.getDtImportacao());
    expediente.setPeCustos(0.0);
    expediente.setPeDesconto(0.0);
    expediente.setDmRecepcao("N");
    expediente.setDmDocumentoRetirado("N");
    expediente.setDmModal("T");
    expediente.setDmTipoMoeda("N");
    expediente.setDmSiglaFrete("D");
    expediente.setDmSituacao("N");
    expediente.setUsuarioStamp("Import");
    expediente.setLotesExpedientes(new ArrayList<>());
    // The header location is resolved without the operation consistency check; each lot checks its
    // own location against its operation in createLoteExpediente.
    expediente.setLocalizacaoEstoque(getLocalizacaoEstoque(expediente.getEmpresa().getCdEmpresa(), entradaExpedienteDTO.getCdLocalizacaoEstoque()));
    expediente.setOperacaoEstoque(getOperacaoEstoque(entradaExpedienteDTO.getIdOperacaoEstoque()));
    expediente.setPessoaFornecedor(getPessoaFornecedor(entradaExpedienteDTO.getCdFornecedor()));
    expediente.setPais(filter.getPais());
    expediente.setAgenciador(filter.getAgenciador());
    expediente.setIndiceEconomico(filter.getIndiceEconomico());

    // Lots must be built before the header indexes and the pele count, because createExpedienteIdx
    // totals lot values and setQtPeles sums lot quantities.
    for (EntradaExpedienteDTO dto : filter.getEntradasExpedientesDTO()) {
      createLoteExpediente(dto, expediente, filter);
    }

    createExpedienteIdx(entradaExpedienteDTO, expediente, filter);
    setQtPeles(expediente);

    return expediente;
  }

  private void createExpedienteIdx(EntradaExpedienteDTO entradaExpedienteDTO, Expediente expediente, EntradaExpedienteFilter filter) {
    // Index rows come from ExpedienteBO for the company and today's date. A null result leaves the
    // header with a null index list.
    List<ExpedienteIdx> expedientesIdx = expedienteBO.createIdx(expediente.getEmpresa(), new LocalDate());

    if (expedientesIdx != null) {
      for (ExpedienteIdx idx : expedientesIdx) {

        // When the filter asks to ignore values, the index rows are only linked to the header and
        // get no total.
        if (!filter.isIgnorarValor()) {
          Double vlTotalLotes = expediente.getVlTotalLotes(idx.getParametroIndexador().getIndiceEconomico());
          //NOTA: Calcula somente Vl.Total para os Indexadores!!
          idx.setVlTotal(vlTotalLotes);
        }
        idx.setUsuarioStamp(expediente.getUsuarioStamp());
        idx.setExpediente(expediente);
      }
    }

    expediente.setExpedientesIdx(expedientesIdx);
  }

  private void createLoteExpediente(EntradaExpedienteDTO entradaExpedienteDTO, Expediente expediente, EntradaExpedienteFilter filter) {

    // The product is resolved first because its unit, its coro attributes (via createProdutoCouro)
    // and its nomenclator all feed into the lot.
    Produto produto = getProduto(entradaExpedienteDTO);

    LoteExpediente loteExpediente = new LoteExpediente();
    loteExpediente.setSqLoteExpediente(entradaExpedienteDTO.getSequencia());
    loteExpediente.setUsuarioStamp(expediente.getUsuarioStamp());
    loteExpediente.setExpediente(expediente);
    loteExpediente.setProduto(produto);
    ProdutoCouro produtoCouro = estoqueCouroBO.createProdutoCouro(produto, expediente.getEmpresa());
    loteExpediente.setPais(expediente.getPais());

    OperacaoEstoque operacaoEstoque = getOperacaoEstoque(entradaExpedienteDTO.getIdOperacaoEstoque());
    loteExpediente.setOperacaoEstoque(operacaoEstoque);
    // Unlike the header, the lot location goes through the overload that rejects a location not
    // allowed by the lot's own stock operation (error 15).
    loteExpediente.setLocalizacaoEstoque(getLocalizacaoEstoque(operacaoEstoque, expediente.getEmpresa().getCdEmpresa(), entradaExpedienteDTO.getCdLocalizacaoEstoque()));

    loteExpediente.setPessoaFornecedor(getPessoaFornecedor(entradaExpedienteDTO.getCdFornecedor()));
    loteExpediente.setAnimalBase(produtoCouro.getAnimalBase());
    loteExpediente.setConservacaoPele(produtoCouro.getConservacaoPele());
    loteExpediente.setConservacaoPele(produtoCouro.getConservacaoPele());
    loteExpediente.setSubCaracteristicaPele(produtoCouro.getSubCaracteristicaPele());
    loteExpediente.setArtigo(produtoCouro.getArtigo());
    loteExpediente.setCaracteristicaMedida(produtoCouro.getCaracteristicaMedida());
    loteExpediente.setCaracteristicaPele(produtoCouro.getCaracteristicaPele());
    loteExpediente.setEstadoPele(produtoCouro.getEstadoPele());
    loteExpediente.setTipoPelo(produtoCouro.getTipoPelo());
    loteExpediente.setQtPrincipal(entradaExpedienteDTO.getQuantidadePrincipal());
    loteExpediente.setQtGerencial(entradaExpedienteDTO.getQuantidadeGerencial());

    // Square feet start as the filter's conversion factor times the main quantity, for example
    // 0.25 × 200 = 50. A positive nomenclator-based value replaces this below.
    loteExpediente.setQtPesQuadrados(new Double(filter.getPeConversaoP2() * loteExpediente.getQtPrincipal()));
    loteExpediente.setQtLoteExpediente(entradaExpedienteDTO.getQuantidadeGerencial());
    loteExpediente.setPeRendimentoCompra(0.0);
    loteExpediente.setPeDespesas(0.0);
    loteExpediente.setDmSituacao("A");
    loteExpediente.setQtPeles(entradaExpedienteDTO.getQuantidadePrincipal());
    loteExpediente.setQtPelesClassificadas(0.0);
    loteExpediente.setPeQuebraMetragem(0.0);
    loteExpediente.setUnidadeMedidaEst(produto.getUnidadeMedida());
    loteExpediente.setUnidadeMedidaEstGer(produto.getUnidadeMedidaGerencial());
    loteExpediente.setUnidadeMedida(produto.getUnidadeMedidaGerencial());
    loteExpediente.setNrContrato(entradaExpedienteDTO.getNrContrato());
    loteExpediente.setTxObservacao(entradaExpedienteDTO.getTxObservacao());

    // When no weight is informed, the managerial quantity is used as the lot weight.
    if (entradaExpedienteDTO.getQuantidadePeso() == null) {
      loteExpediente.setQtPeso(entradaExpedienteDTO.getQuantidadeGerencial());
    } else {
      loteExpediente.setQtPeso(entradaExpedienteDTO.getQuantidadePeso());
    }

    // A lot with a volume number is stocked by volume and gets a VolumeBatch plus a VolumeDTO
    // describing the volume. Otherwise it gets a plain LoteExpedienteBatch tied to the product.
    if (entradaExpedienteDTO.getNrVolume() != null) {
      loteExpediente.setDmEstoqueVolume("S");
      loteExpediente.setBatch(createVolumeBatch(loteExpediente, entradaExpedienteDTO));
      loteExpediente.setVolumeDTO(createVolumeDTO(filter, loteExpediente, entradaExpedienteDTO));
    } else {
      loteExpediente.setDmEstoqueVolume("N");
      loteExpediente.setBatch(createLoteExpedienteBatch(loteExpediente, produto));
    }

    //NOTA: Buscar a nomenclator para o loteExpediente e setar tambem no loteExpediente
    loteExpediente.setNomenclatorVersaoClasse(getNomenclator(loteExpediente.getExpediente().getEmpresa(), loteExpediente.getProduto(), loteExpediente.getPessoaFornecedor()));
    // The same nomenclator version is used for both the class and the size nomenclator.
    loteExpediente.setNomenclatorVersaoTamanho(loteExpediente.getNomenclatorVersaoClasse());

    // Se o produto estiver na nomenclator então vamos converter a quantidade para P2.
    if (loteExpediente.getNomenclatorVersao() != null) {
      Double p2FromQtPeles = calculaP2FromQtPeles(loteExpediente.getExpediente().getEmpresa(), loteExpediente.getNomenclatorVersao().getNomenclator(),
          loteExpediente.getQtPeles());

      // A zero result from calculaP2FromQtPeles, meaning either unit is missing, keeps the
      // conversion-factor estimate set earlier.
      if (p2FromQtPeles > 0.0) {
        loteExpediente.setQtPesQuadrados(p2FromQtPeles);
      }
    }

    // Classification rows must be created after the final square feet are known, because they
    // split that quantity by percentage.
    loteExpediente.setClassificadosExpedientes(new ArrayList<>());
    createClassificadoExpediente(loteExpediente);

    // An explicit lot value in the DTO is converted into every currency. Without one, unit values
    // come from the product's replacement price.
    if (entradaExpedienteDTO.possuiValorLoteExpediente()) {
      geraLoteExpedienteIdxPeloValorInformado(entradaExpedienteDTO, loteExpediente, filter);
    }else {
      createLoteExpedienteIdx(loteExpediente, filter);
    }

    expediente.getLotesExpedientes().add(loteExpediente);
  }

  private void geraLoteExpedienteIdxPeloValorInformado(EntradaExpedienteDTO entradaExpedienteDTO, LoteExpediente loteExpediente, EntradaExpedienteFilter filter) {
    Empresa empresa = loteExpediente.getExpediente().getEmpresa();
    LocalDate dtExpediente = loteExpediente.getExpediente().getDtExpediente();

    // An empty or null index list ends the method before anything is linked, so the lot's index
    // list is left as it was.
    List<LoteExpedienteIdx> lotesExpedientesIdx = expedienteBO.createLoteIdx(empresa, dtExpediente);

    if (CollectionsUtil.isEmpty(lotesExpedientesIdx)) {
      return;
    }

    // The informed total is converted once, from the filter's economic index into every currency,
    // using the expediente date as the conversion date.
    List<ValorIndiceConvertido> valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresa, filter.getIndiceEconomico(),
        entradaExpedienteDTO.getVlTotalLoteExpediente(), dtExpediente);

    lotesExpedientesIdx.stream().forEach(loteIdx -> {
      loteIdx.setUsuarioStamp(loteExpediente.getUsuarioStamp());
      loteIdx.setLoteExpediente(loteExpediente);

      if (!filter.isIgnorarValor()) {
        // Each index row takes the converted value whose indexing parameter equals its own.
        // findFirst().get() throws when no converted value matches.
        ValorIndiceConvertido valorLote = valoresConvertidos.stream().filter(valor -> valor.getParametroIndexador().equals(loteIdx.getParametroIndexador())).findFirst().get();
        
        // Unit value is the total divided by the lot quantity at 8 decimals, for example 1000 /
        // 400 = 2.5.
        Double valorUnitario = DecimalUtil.dividir(valorLote.getValor(), loteExpediente.getQtLoteExpediente(), 8);
        loteIdx.setVlUnitario(valorUnitario);
        loteIdx.setVlTotal(valorLote.getValor());
        
        // Per-pele and per-square-foot values are set only for a positive total, at 3 decimals,
        // for example 1000 / 200 peles = 5.0. For zero totals they stay unset.
        if (loteIdx.getVlTotal() > 0.0) {
          loteIdx.setVlUnitarioPeles(DecimalUtil.dividir(loteIdx.getVlTotal(), loteExpediente.getQtPeles(), 3));
          loteIdx.setVlUnitarioPesQuad(DecimalUtil.dividir(loteIdx.getVlTotal(), loteExpediente.getQtPesQuadrados(), 3));
        }
      }
    });

    loteExpediente.setLotesExpedientesIdx(lotesExpedientesIdx);
  }

  private LoteExpedienteBatch createLoteExpedienteBatch(LoteExpediente loteExpediente, Produto produto) {
    LoteExpedienteBatch batch = new LoteExpedienteBatch();
    batch.setDtCriacao(loteExpediente.getExpediente().getDtExpediente());
    // The stock entry date-time is derived by DateUtils from the creation date and the current
    // date-time, unlike createVolumeBatch, which uses the start of the expediente day.
    batch.setDtEntradaEstoque(DateUtils.convertLocalDateToLocalDateTimeCheckDataAtual(batch.getDtCriacao(), new LocalDateTime()));
    batch.setNrAno(loteExpediente.getExpediente().getDtExpediente().getYear());
    batch.setUsuarioStamp(loteExpediente.getUsuarioStamp());
    batch.setEmpresa(loteExpediente.getExpediente().getEmpresa());
    batch.setLoteExpediente(loteExpediente);
    batch.setProduto(produto);
    return batch;
  }

  /**
   * Calcula o P2 das peles!
   * @throws AntaraException
   */
  private Double calculaP2FromQtPeles(Empresa empresa, Nomenclator nomenclator, Double qtPeles) throws AntaraException {

    // Parametro industrial trás a unidade de medida de conversão P2
    ParametroIndustrial parametroIndustrial = parametroIndustrialBO.getBasico(empresa);
    // Starts at zero so the caller can tell that no conversion took place.
    Double qtP2 = 0.0;

    if (parametroIndustrial.getUnidadeMedidaP2() != null && nomenclator.getUnidadeMedida() != null) {
      // Realiza a conversão de unidades
      Double qtFator = ConversorUnidade.valorConvertido(nomenclator.getUnidadeMedida(), parametroIndustrial.getUnidadeMedidaP2(), nomenclator.getQuantidadePele());

      // Realiza o cálculo do P2
      qtP2 = DecimalUtil.multiplicar(qtFator, qtPeles, 3);
    }
    return qtP2;
  }

  /**
   * Busca a versao da nomenclator do produto para a empresa e o fornecedor, ou null se nao houver.
   */
  private NomenclatorVersao getNomenclator(Empresa empresa, Produto produto, Pessoa fornecedor) {

    NomenclatorFilter filter = new NomenclatorFilter();
    filter.setEmpresa(empresa);
    filter.setProduto(produto);
    filter.setFornecedor(fornecedor);

    // Only the first returned item is used; its version stands for the whole list.
    List<NomenclatorItem> nomenclatorsItens = nomenclatorBO.listClassificadoPedidoCompraCouroClasseTamanho(filter);

    if (CollectionsUtil.isNotEmpty(nomenclatorsItens)) {
      NomenclatorVersao nomenclatorVersao = nomenclatorsItens.get(0).getNomenclatorVersao();

      return nomenclatorVersao;
    }
    return null;
  }

  /**
   * Carries the volume prefix and number from the DTO together with the filter's packaging and
   * numbering line, so that the volume can be tied to the lot.
   */
  private VolumeDTO createVolumeDTO(EntradaExpedienteFilter filter, LoteExpediente loteExpediente, EntradaExpedienteDTO entradaExpedienteDTO) {
    VolumeDTO volumeDTO = new VolumeDTO();
    volumeDTO.setEmpresa(loteExpediente.getExpediente().getEmpresa());
    volumeDTO.setEmbalagem(filter.getEmbalagem());
    volumeDTO.setLinhaNumeracaoVolume(filter.getLinhaNumeracaoVolume());
    volumeDTO.setCdPrefixo(entradaExpedienteDTO.getCdPrefixoVolume());
    volumeDTO.setNrVolume(entradaExpedienteDTO.getNrVolume());
    volumeDTO.setUsuarioStamp(loteExpediente.getExpediente().getUsuarioStamp());
    volumeDTO.setTxObservacao(entradaExpedienteDTO.getTxObservacao());
    return volumeDTO;
  }

  /**
   * The header pele count is the sum of every lot's main quantity, for example 120 + 80 = 200.0.
   */
  private void setQtPeles(Expediente expediente) {
    double qtPeles = 0;
    for (LoteExpediente loteExpediente : expediente.getLotesExpedientes()) {
      qtPeles = qtPeles + loteExpediente.getQtPrincipal();
    }
    expediente.setQtPeles(qtPeles);
  }

  /**
   * With a nomenclator, one classification row is created per item, splitting the lot by the
   * item's percentage. Without one, a single row takes 100% of the lot.
   */
  private void createClassificadoExpediente(LoteExpediente loteExpediente) {
    if (loteExpediente.getNomenclatorVersao() != null) {
      for (NomenclatorItem nomenclatorItem : loteExpediente.getNomenclatorVersao().getNomenclatorItens()) {
        ClassificadoExpediente classificado = new ClassificadoExpediente();
        classificado.setLoteExpediente(loteExpediente);
        classificado.setUsuarioStamp(loteExpediente.getUsuarioStamp());
        classificado.setPeClasseTamanho(nomenclatorItem.getPeNomenclatorItem());
        // Peles are rounded to whole numbers and square feet to 2 decimals, for example 200 × 35 /
        // 100 = 70 peles and 450 × 35 / 100 = 157.5 P2. Because each row is rounded on its own,
        // the rows need not add up exactly to the lot totals.
        classificado.setQtPeles(DecimalUtil.dividir(DecimalUtil.multiplicar(loteExpediente.getQtPeles(), classificado.getPeClasseTamanho(), 2), 100d, 0));
        classificado.setQtPesQuadrados(
            DecimalUtil.dividir(DecimalUtil.multiplicar(loteExpediente.getQtPesQuadrados(), classificado.getPeClasseTamanho(), 4), 100d, 2));
        // In the split rows the managerial quantity is the square feet and the main quantity is
        // the peles.
        classificado.setQtGerencial(classificado.getQtPesQuadrados());
        classificado.setQtPrincipal(classificado.getQtPeles());
        classificado.setProduto(nomenclatorItem.getProduto());
        classificado.setClasse(nomenclatorItem.getDetalheCaracteristicaClasse());
        classificado.setTamanho(nomenclatorItem.getDetalheCaracteristicaTamanho());
        classificado.setSubTipo(loteExpediente.getProduto().getSubTipo());

        loteExpediente.getClassificadosExpedientes().add(classificado);
      }
    } else {
      ClassificadoExpediente classificado = new ClassificadoExpediente();
      classificado.setLoteExpediente(loteExpediente);
      classificado.setUsuarioStamp(loteExpediente.getUsuarioStamp());
      classificado.setPeClasseTamanho(100D);
      classificado.setQtPeles(loteExpediente.getQtPeles());
      classificado.setQtGerencial(loteExpediente.getQtGerencial());
      classificado.setQtPesQuadrados(loteExpediente.getQtPesQuadrados());
      classificado.setQtPrincipal(loteExpediente.getQtPrincipal());
      classificado.setProduto(loteExpediente.getProduto());
      // The fallback row takes class and size from the lot's product instead of from a nomenclator
      // item.
      classificado.setClasse(loteExpediente.getProduto().getClasse());
      classificado.setTamanho(loteExpediente.getProduto().getTamanho());
      classificado.setSubTipo(loteExpediente.getProduto().getSubTipo());

      loteExpediente.getClassificadosExpedientes().add(classificado);
    }
  }

  private VolumeBatch createVolumeBatch(LoteExpediente loteExpediente, EntradaExpedienteDTO entradaExpedienteDTO) {
    VolumeBatch batch = new VolumeBatch();
    batch.setDtCriacao(loteExpediente.getExpediente().getDtExpediente());
    batch.setNrAno(loteExpediente.getExpediente().getDtExpediente().getYear());
    batch.setUsuarioStamp(loteExpediente.getExpediente().getUsuarioStamp());
    batch.setEmpresa(loteExpediente.getExpediente().getEmpresa());
    batch.setProduto(loteExpediente.getProduto());
    // The stock entry is the start of the expediente day, expressed as a LocalDateTime.
    batch.setDtEntradaEstoque(loteExpediente.getExpediente().getDtExpediente().toDateTimeAtStartOfDay().toLocalDateTime());
    // This links the volume batch back to the lot it originates from.
    batch.vincularLoteExpedienteBatchOrigem(loteExpediente);
    return batch;
  }

  private void createLoteExpedienteIdx(LoteExpediente loteExpediente, EntradaExpedienteFilter filter) {

    List<LoteExpedienteIdx> lotesExpedientesIdx = expedienteBO.createLoteIdx(loteExpediente.getExpediente().getEmpresa(),
        loteExpediente.getExpediente().getDtExpediente());

    if (lotesExpedientesIdx != null) {

      // When values are ignored, the index rows are only stamped and linked to the lot.
      if (filter.isIgnorarValor()) {
        for (LoteExpedienteIdx idx : lotesExpedientesIdx) {
          idx.setUsuarioStamp(loteExpediente.getUsuarioStamp());
          idx.setLoteExpediente(loteExpediente);
        }
      } else {
        ProdutoValorMoeda produtoValorMoeda = null;
        for (LoteExpedienteIdx idx : lotesExpedientesIdx) {
          idx.setUsuarioStamp(loteExpediente.getUsuarioStamp());
          idx.setLoteExpediente(loteExpediente);
          // The product value is looked up per index row, by company, product, the row's economic
          // index and the lot's unit.
          produtoValorMoeda = produtoValorMoedaBO.getFirst(loteExpediente.getExpediente().getEmpresa(), loteExpediente.getProduto(),
              idx.getParametroIndexador().getIndiceEconomico(), loteExpediente.getUnidadeMedida());

          idx.setVlIndEconomico(idx.getVlIndEconomico());
          idx.setVlCustoFabricacao(0.0);
          idx.setVlPrecoVendaRc(0.0);
          idx.setVlRendimentoCompraPele(0.0);
          idx.setVlUnitarioPeles(0.0);
          idx.setVlUnitarioPesQuad(0.0);

          // Without a product value, the unit stays 0.0 and so does the total.
          idx.setVlUnitario(0.0);
          if (produtoValorMoeda != null) {
            idx.setVlUnitario(produtoValorMoeda.getVlReposicao());
          }
          // The total is unit value times lot quantity at 2 decimals, for example 3.2 × 500 =
          // 1600.0. The per-pele and per-P2 values then follow at 3 decimals, for example 1600 /
          // 200 = 8.0.
          idx.setVlTotal(DecimalUtil.multiplicar(idx.getVlUnitario(), loteExpediente.getQtLoteExpediente(), 2));
          if (idx.getVlTotal() > 0.0) {
            idx.setVlUnitarioPeles(DecimalUtil.dividir(idx.getVlTotal(), loteExpediente.getQtPeles(), 3));
            idx.setVlUnitarioPesQuad(DecimalUtil.dividir(idx.getVlTotal(), loteExpediente.getQtPesQuadrados(), 3));
          }
        }
      }
    }

    loteExpediente.setLotesExpedientesIdx(lotesExpedientesIdx);
  }

  private OperacaoEstoque getOperacaoEstoque(Integer idOperacaoEstoque) {
    // Any exception from the lookup becomes error 4 with the requested id. A null returned without
    // an exception is passed back unchanged.
    try {
      OperacaoEstoque operacaoEstoque = operacaoEstoqueBO.get(idOperacaoEstoque);
      return operacaoEstoque;
    } catch (Exception e) {
      throw new IntegrityException("4 - Operación Stock no existe en Antara: " + idOperacaoEstoque);
    }
  }

  private Produto getProduto(EntradaExpedienteDTO entradaExpedienteDTO) {
    Produto produto = null;
    // The internal product code wins when present and non-empty. Otherwise the integration code is
    // resolved through getProdutoByCdProdutoZim. A null product from either path, or from no code
    // at all, raises error 5.
    if (entradaExpedienteDTO.getCdProduto() != null && !"".equals(entradaExpedienteDTO.getCdProduto())) {
      produto = produtoBO.get(entradaExpedienteDTO.getCdProduto());
    } else if (entradaExpedienteDTO.getCdProdutoIntegracao() != null && !"".equals(entradaExpedienteDTO.getCdProdutoIntegracao())) {
      produto = produtoBO.getProdutoByCdProdutoZim(entradaExpedienteDTO.getCdProdutoIntegracao());
    }

    if (produto == null) {
      throw new IntegrityException("5 - Producto no existe en Antara: "
          + (entradaExpedienteDTO.getCdProduto() == null ? (entradaExpedienteDTO.getCdProdutoIntegracao() == null ? "" : entradaExpedienteDTO.getCdProdutoIntegracao())
              : entradaExpedienteDTO.getCdProduto()));
    }
    return produto;
  }

  /**
   * Returns the location only after it is checked against the location the operation fixes.
   */
  private LocalizacaoEstoque getLocalizacaoEstoque(OperacaoEstoque operacaoEstoque, Integer cdEmpresa, String cdLocalizacaoEstoque) {

    LocalizacaoEstoque localizacaoEstoque = getLocalizacaoEstoque(cdEmpresa, cdLocalizacaoEstoque);

    // Caso a operação fixe a localização de Origem então teremos que compará-las
    // Ou caso a operação fixe a localização e esta seja Analítica então
    if ((operacaoEstoque.getlocalizacaoEntradaOuSaida().isAnalitica() == false
        && operacaoEstoque.getlocalizacaoEntradaOuSaida().equals(localizacaoEstoque.getLocalizacaoOrigem()) == false)
        || (operacaoEstoque.getlocalizacaoEntradaOuSaida().isAnalitica() == true
            && operacaoEstoque.getlocalizacaoEntradaOuSaida().equals(localizacaoEstoque) == false)) {
      throw new IntegrityException(String.format("15 - Localización stock %s es diferente de la localización dada para la operación de stock %s.",
          localizacaoEstoque.toFormatedString(), operacaoEstoque.toFormattedString()));
    }

    return localizacaoEstoque;
  }

  private LocalizacaoEstoque getLocalizacaoEstoque(Integer cdEmpresa, String cdLocalizacaoEstoque) {
    // Error 6 is raised when the code is unknown for the company.
    LocalizacaoEstoque localizacaoEstoque = localizacaoEstoqueBO.getLocalizacaoByCd(cdLocalizacaoEstoque, cdEmpresa);
    if (localizacaoEstoque == null) {
      throw new IntegrityException("6 - Storage Location no existe en Antara: " + cdLocalizacaoEstoque);
    }
    return localizacaoEstoque;
  }

  private Pessoa getPessoaFornecedor(String cdFornecedor) {
    Pessoa pessoaFornecedor = null;
    try {
      // The supplier code is tried first as a numeric person code. A non-numeric value such as
      // "ABC12" makes Integer.valueOf throw, which is silently ignored, so the lookup falls
      // through to the client code.
      pessoaFornecedor = pessoaBO.getPessoaByCd(Integer.valueOf(cdFornecedor));
    } catch (Exception e) {
    }

    if (pessoaFornecedor == null) {
      pessoaFornecedor = pessoaBO.getPessoaByCdCliente(cdFornecedor);
    }

    // Error 11 is raised only when both the numeric and the client-code lookups find no one.
    if (pessoaFornecedor == null) {
      throw new IntegrityException("11 - Proveedor no existe en Antara: " + cdFornecedor);
    }

    return pessoaFornecedor;
  }

  private void validaNrExpediente(EntradaExpedienteFilter filter) {
    // Only the first DTO's number is checked, matching the number createExpediente later uses for
    // the header.
    EntradaExpedienteDTO entradaExpedienteDTO = filter.getEntradasExpedientesDTO().get(0);

    if (entradaExpedienteDTO.getNrExpediente() == null) {
      throw new IntegrityException("13 - Numero expediente esta vacio !");
    }

    // The example query matches company, import-date year and number. Any existing match raises
    // error 14.
    Expediente example = new Expediente();
    example.setEmpresa(filter.getEmpresa());
    // The duplicate check uses the import date's year, the same year the expediente is saved with.
    example.setNrAno(filter.getDtImportacao().getYear());
    example.setNrExpediente(entradaExpedienteDTO.getNrExpediente().longValue());
    if (CollectionsUtil.isNotEmpty(this.expedienteBO.queryByExample(example))) {
      throw new IntegrityException("14 - Numero expediente ya existe en Antara: " + entradaExpedienteDTO.getNrExpediente());
    }
  }

  /**
   * Pre-checks an import without building or saving anything: the number, then the first DTO's
   * operation and supplier, then every DTO's product and its location against its own operation.
   * Each failure raises the same numbered IntegrityException as save would.
   */
  public void validate(EntradaExpedienteFilter filter) {
    this.validaNrExpediente(filter);

    EntradaExpedienteDTO entradaExpedienteDTO = filter.getEntradasExpedientesDTO().get(0);

    getOperacaoEstoque(entradaExpedienteDTO.getIdOperacaoEstoque());
    getPessoaFornecedor(entradaExpedienteDTO.getCdFornecedor());

    for (EntradaExpedienteDTO dto : filter.getEntradasExpedientesDTO()) {
      getProduto(dto);

      OperacaoEstoque operacaoEstoqueItem = getOperacaoEstoque(dto.getIdOperacaoEstoque());
      getLocalizacaoEstoque(operacaoEstoqueItem, filter.getEmpresa().getCdEmpresa(), dto.getCdLocalizacaoEstoque());
    }
  }
}
