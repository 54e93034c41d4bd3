/*
 * Creates, deletes and loads PedidoVolume links between order routings and volume batches, for the
 * link form, box assembly, volume grouping and an integration call. Form links are built from the
 * volume's per-batch balance for a company on today's date, narrowed by product according to the
 * company's ParametroPedido. Each balance row becomes one link, which is validated by
 * ValidadorPedidoVolumeService and saved through DaoManager. Form deletions first check that the
 * volume is in no box assembly and, unless returned, in no romaneio; either check throws
 * AntaraException. Where old links are replaced, the deletes are flushed before the new saves.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bo.MontagemCaixaDAO;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.VinculadorPedidoVolumeDTO;
import com.belrifen.antara.industrial.expedicao.dto.VolumeFilterDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.PedidoVolumeViewDTO;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class PedidoVolumeService {

   @Resource
   protected PedidoBO pedidoBO;
   @Resource
   protected DaoManager dao;
   /**
    * Source of the per-batch balances read in getSaldoVolume.
    */
   @Resource(name = "saldoProdutoDAOImpl")
   protected SaldoProdutoDAO saldoProdutoDAO;
   @Resource
   protected VolumeBO volumeBO;
   @Resource
   protected ValidadorPedidoVolumeService validadorPedidoVolumeService;
   @Resource
   protected ParametroPedidoBO parametroPedidoBO;
   @Resource
   protected RomaneioBO romaneioBO;
   @Resource(name = "montagemCaixaDAOImpl")
   protected MontagemCaixaDAO montagemCaixaDAO;
   /**
    * Used only by updateVinculoUnico and deletaVinculos; the other saves and deletes go through
    * dao.
    */
   @Resource(name = "pedidoVolumeDAOImpl")
   protected PedidoVolumeDAO pedidoVolumeDAO;

   /**
    * Removes the existing links the form discarded, then flushes so those deletes are sent before
    * any insert. Only after that does it create links for the new rows, all in one transaction.
    */
   @AntaraTransactional
   public void savePedidoVolume(VinculadorPedidoVolumeDTO vinculadorPedidoVolumeDTO) {
      deletePedidosVolumeRemovidos(vinculadorPedidoVolumeDTO);
      dao.flush();
      saveNovosVinculos(vinculadorPedidoVolumeDTO);
   }

   /**
    * Only rows flagged as new that carry a routing are processed. Each row yields one PedidoVolume
    * per balance row of its volume. A volume with stock in two batches gives two links, and one
    * with no matching balance gives none.
    */
   protected void saveNovosVinculos(VinculadorPedidoVolumeDTO vinculadorPedidoVolumeDTO) {
      for (PedidoVolumeViewDTO viewDto : vinculadorPedidoVolumeDTO.getVolumesPedido()) {
         if (viewDto.isNovoRegistro()) {
            if (viewDto.getRoteiroItemPedido() != null) {
               RoteiroItemPedido roteiroItemPedido = viewDto.getRoteiroItemPedido();
               Produto produto = roteiroItemPedido.getItemPedido().getProduto();
               Empresa empresa = roteiroItemPedido.getEmpresaFabricacao();
               // A logged-in company on the row replaces the routing's manufacturing company for
               // both the balance query and the order parameters.
               if (null != viewDto.getEmpresaLogada()) {
                  empresa = viewDto.getEmpresaLogada();
               }

               // A new row without a volume stops the whole save with BusinessRuleException VE-2.
               if (viewDto.getVolume() == null) {
                  throw new BusinessRuleException(ErrorCode.create("VE-2"), "NAO_HA_VOLUME_SELECIONADO", true);
               }

               List<SaldoVolumeBatchDTO> listSaldo = getSaldoVolume(empresa, viewDto.getVolume(), produto);

               for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : listSaldo) {
                  PedidoVolume pedidoVolume = new PedidoVolume();
                  pedidoVolume.setRoteiroItemPedido(viewDto.getRoteiroItemPedido());
                  pedidoVolume.setVolumeBatch(saldoVolumeBatchDTO.getVolumeBatch());
                  // Each link takes the full current balance of its batch as the linked quantity,
                  // in both units.
                  pedidoVolume.setQtPrincipal(saldoVolumeBatchDTO.getQtPrincipal());
                  pedidoVolume.setQtGerencial(saldoVolumeBatchDTO.getQtGerencial());
                  pedidoVolume.setUsuarioStamp(viewDto.getUsuarioStamp());

                  savePedidoVolumeFromForm(pedidoVolume);
               }
            }
         }
      }
   }

   /**
    * Form-created links use validaVinculoFromForm, while the box-assembly and grouping paths use
    * validaPedidoVolume.
    */
   private void savePedidoVolumeFromForm(PedidoVolume pedidoVolume) {
      validadorPedidoVolumeService.validaVinculoFromForm(pedidoVolume);
      dao.save(pedidoVolume);
   }

   /**
    * Only discarded rows that already existed need database deletes; rows added and removed in the
    * same edit are dropped. Each link found by the filter is checked against box assembly and
    * romaneio right before its own delete. So a blocked volume throws after earlier links in the
    * loop were already deleted in this transaction.
    */
   private void deletePedidosVolumeRemovidos(VinculadorPedidoVolumeDTO vinculadorPedidoVolumeDTO) {

      List<PedidoVolumeViewDTO> pedidosVolumeExcluidos = new ArrayList<PedidoVolumeViewDTO>();
      for (PedidoVolumeViewDTO pedidoVolumeExcluido : vinculadorPedidoVolumeDTO.getGarbageList()) {
         if (!pedidoVolumeExcluido.getNovoRegistro()) {
            pedidosVolumeExcluidos.add(pedidoVolumeExcluido);
         }
      }

      if (validateCollection(pedidosVolumeExcluidos)) {
         VolumeFilterDTO filter = createFilterVolumeEmUso(pedidosVolumeExcluidos);
         // Runs the lookup only when both the routing list and the volume list are non-empty.
         if (filtroEstaPreenchido(filter)) {
            List<PedidoVolume> listAExcluir = volumeBO.getPedidosVolumes(filter);
            for (PedidoVolume pedidoVolume : listAExcluir) {
               Volume volume = pedidoVolume.getVolume();
               verificaVolumeEmMontagemCaixa(volume.getIdVolume());
               verificaVolumeExisteEmRomaneio(volume.getIdVolume());
               dao.delete(pedidoVolume);
            }
         }
      }
   }

   private boolean filtroEstaPreenchido(VolumeFilterDTO filter) {
      if (CollectionsUtil.isNotEmpty(filter.getRoteirosItensPedidos())
         && CollectionsUtil.isNotEmpty(filter.getVolumes())) {
         return true;
      }
      return false;
   }

   /**
    * Collects one volume and one routing per row into two separate lists, keeping duplicates.
    */
   private VolumeFilterDTO createFilterVolumeEmUso(List<PedidoVolumeViewDTO> pedidosVolumeExcluidos) {
      List<Volume> volumes = new ArrayList<Volume>();
      List<RoteiroItemPedido> roteiros = new ArrayList<RoteiroItemPedido>();
      for (PedidoVolumeViewDTO pedidoVolumeViewDTO : pedidosVolumeExcluidos) {
         volumes.add(pedidoVolumeViewDTO.getVolume());
         roteiros.add(pedidoVolumeViewDTO.getRoteiroItemPedido());
      }
      VolumeFilterDTO bean = new VolumeFilterDTO();
      bean.setVolumes(volumes);
      bean.setRoteirosItensPedidos(roteiros);

      return bean;
   }

   private VolumeFilterDTO createFilterRoteiroEmUso(RoteiroItemPedido roteiroItemPedido) {
      VolumeFilterDTO bean = new VolumeFilterDTO();
      bean.setRoteiroItemPedido(roteiroItemPedido);

      return bean;
   }

   /**
    * Loads every link of the routing and maps each to a view row marked as existing. Each row
    * carries the batch's volume, both quantities and a one-element product list.
    * AgrupadorVolumeHelper then groups these rows before they are returned.
    */
   public List<PedidoVolumeViewDTO> getPedidoVolumes(RoteiroItemPedido roteiroItemPedido) {
      List<PedidoVolumeViewDTO> result = new ArrayList<PedidoVolumeViewDTO>();
      List<PedidoVolume> pedidoVolumes = volumeBO.getPedidosVolumes(createFilterRoteiroEmUso(roteiroItemPedido));
      for (PedidoVolume pedidoVolume : pedidoVolumes) {
         PedidoVolumeViewDTO dto = new PedidoVolumeViewDTO();
         dto.setVolume(pedidoVolume.getVolumeBatch().getVolume());
         dto.setRoteiroItemPedido(pedidoVolume.getRoteiroItemPedido());
         dto.setNovoRegistro(false);
         dto.setQtPrincipal(pedidoVolume.getQtPrincipal());
         dto.setQtGerencial(pedidoVolume.getQtGerencial());
         dto.setProdutos(new ArrayList<Produto>(Arrays.asList(pedidoVolume.getVolumeBatch().getProduto())));
         result.add(dto);
      }
      return AgrupadorVolumeHelper.agrupaResultadoPedidoVolumeView(result);
   }

   /**
    * Validates the balance rows against the filter first, then sums both quantities starting from
    * 0.0. Product and volume batch are overwritten on each row, so they end up from the last row.
    * For example, principal quantities 3.0 and 2.0 give 5.0. An empty list returns zeros with no
    * product or batch.
    */
   public SaldoVolumeBatchDTO buscaSaldoVolume(ConsultaSaldoVolumeFilter filter) {
      SaldoVolumeBatchDTO retorno = new SaldoVolumeBatchDTO();
      retorno.setQtPrincipal(0.0 );
      retorno.setQtGerencial(0.0 );
      List<SaldoVolumeBatchDTO> saldosVolumes = getSaldosVolumes(filter);
      validaSaldo(saldosVolumes, filter);
      for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : saldosVolumes) {
         retorno.setProduto(saldoVolumeBatchDTO.getProduto());
         retorno.setVolumeBatch(saldoVolumeBatchDTO.getVolumeBatch());
         retorno.setQtPrincipal(retorno.getQtPrincipal() + saldoVolumeBatchDTO.getQtPrincipal());
         retorno.setQtGerencial(retorno.getQtGerencial() + saldoVolumeBatchDTO.getQtGerencial());
      }
      return retorno;
   }

   private List<SaldoVolumeBatchDTO> getSaldosVolumes(ConsultaSaldoVolumeFilter filter) {
      return volumeBO.getSaldosVolumes(filter);
   }

   private void validaSaldo(List<SaldoVolumeBatchDTO> saldosVolumes, ConsultaSaldoVolumeFilter filter) {
      validadorPedidoVolumeService.validaVinculoPedidoVolume(saldosVolumes, filter);
   }

   /**
    * Queries balances as of today for the company and volume, with an empty batch-id set. When the
    * company's parameters enable link validation, the exact-product check takes precedence over
    * the produtoSuperior check. Otherwise no product restriction is applied.
    */
   private List<SaldoVolumeBatchDTO> getSaldoVolume(Empresa empresa, Volume volume, Produto produto) {
      ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter = new ConsultaSaldoVolumeFilter();
      consultaSaldoVolumeFilter.setDtSaldo(new LocalDate());
      consultaSaldoVolumeFilter.setEmpresa(empresa);
      consultaSaldoVolumeFilter.setVolume(volume);
      consultaSaldoVolumeFilter.setIdsBatch(new HashSet<>());
      ParametroPedido parametroPedido = parametroPedidoBO.get(empresa);
      if (parametroPedido.possuiValidacaoVinculoPedidoVolume()) {
         if (parametroPedido.volumeDevePossuirMesmoProdutoDoItemPedido()) {
            consultaSaldoVolumeFilter.setProduto(produto);
         } else if (parametroPedido.produtoSuperiorDoProdutoDoVolumeDeveSerMesmoProdutoDoItemPedido()) {
            consultaSaldoVolumeFilter.setProdutoSuperior(produto);
         }
      }

      List<SaldoVolumeBatchDTO> saldosVolumes = saldoProdutoDAO.getSaldosVolumes(consultaSaldoVolumeFilter);
      return saldosVolumes;
   }

   private boolean validateCollection(Collection<?> collection) {
      return collection != null && collection.size() > 0;
   }

   /**
    * Loads the item and lets the validator reject it before it is returned.
    */
   public ItemPedido getItemPedido(Integer idItemPedido) {
      ItemPedido itemPedido = this.pedidoBO.getItemPedido(idItemPedido);
      this.validadorPedidoVolumeService.validaItemPedido(itemPedido);
      return itemPedido;
   }

   /**
    * The volume is validated against the routing before the caller sees it.
    */
   public Volume getVolume(Integer idVolume, RoteiroItemPedido roteiroItemPedido) {
      Volume volume = this.volumeBO.getVolume(idVolume);
      this.validadorPedidoVolumeService.validaVolume(volume, roteiroItemPedido);
      return volume;
   }

   /**
    * The filter carries only the DTO's routing, so every link of that routing is deleted.
    */
   @AntaraTransactional
   public void deletaTodosOsVinculos(VinculadorPedidoVolumeDTO bean) {
      deletaTodosOsVinculos(createFilter(bean));
   }
   
   /**
    * Deletes each link returned by the filter, without the box-assembly and romaneio checks that
    * form deletions apply.
    */
   @AntaraTransactional
   public void deletaTodosOsVinculos(VolumeFilterDTO volumeFilterDTO) {
	   List<PedidoVolume> pedidosVolumes = volumeBO.getPedidosVolumes(volumeFilterDTO);
	   for (PedidoVolume pedidoVolume : pedidosVolumes) {
		   this.dao.delete(pedidoVolume);
	   }  
   }

   private VolumeFilterDTO createFilter(VinculadorPedidoVolumeDTO bean) {
      VolumeFilterDTO dto = new VolumeFilterDTO();
      dto.setRoteiroItemPedido(bean.getRoteiroItemPedido());
      return dto;
   }

   public RoteiroItemPedido getRoteiroItemPedido(Integer idRoteiroItemPedido) {
      return this.pedidoBO.getRoteiroItemPedidpById(idRoteiroItemPedido);
   }

   /**
    * Persists the links prepared on the box assembly with modulation validation turned on.
    */
   @AntaraTransactional
   public void saveFromMontagemCaixa(MontagemCaixa montagemCaixa) {
      geraNovosVinculos(montagemCaixa);
   }

   private void geraNovosVinculos(MontagemCaixa montagemCaixa) {
      saveListVolumesPedidos(montagemCaixa.getPedidosVolumes());
   }

   /**
    * This overload always validates modulation; the next one lets the caller choose.
    */
   @AntaraTransactional
   public void saveListVolumesPedidos(List<PedidoVolume> pedidosVolumes) {
      for (PedidoVolume pedidoVolume : pedidosVolumes) {
         savePedidoVolume(pedidoVolume, Boolean.TRUE);
      }
   }
   
   @AntaraTransactional
   public void saveListVolumesPedidos(List<PedidoVolume> pedidosVolumes, Boolean validarModulacao) {
      for (PedidoVolume pedidoVolume : pedidosVolumes) {
         savePedidoVolume(pedidoVolume, validarModulacao);
      }
   }

   /**
    * Deletes the current links and flushes before the grouped replacements are validated and
    * saved.
    */
   @AntaraTransactional
   public void saveFromAgrupamentoVolume(AgrupadorVolume bean){
      for ( PedidoVolume pedidoVolumeAtual : bean.getPedidosVolumesAtuais() ) {
         this.dao.delete(pedidoVolumeAtual);
      }
      this.dao.flush();
      saveListVolumesPedidos(bean.getPedidosVolumesNovos());
   }

   private void savePedidoVolume(PedidoVolume pedidoVolume, Boolean validarModulacao) {
      this.validadorPedidoVolumeService.validaPedidoVolume(pedidoVolume, validarModulacao);
      this.dao.save(pedidoVolume);
   }

   public ParametroPedido getParametroPedido(Empresa empresa) {
      return this.parametroPedidoBO.get(empresa);
   }

   public boolean volumePossuiProduto(Volume volume, Produto produto) {
      return this.volumeBO.verificaExistenciaProdutoNoVolume(volume, produto);
   }

   /**
    * Returns true or throws AntaraException naming the box assembly or romaneio that holds the
    * volume. The box-assembly check runs first.
    */
   public boolean volumeCanBeRemoved(Integer idVolume) {
      verificaVolumeEmMontagemCaixa(idVolume);

      verificaVolumeExisteEmRomaneio(idVolume);
      return true;
   }

   /**
    * Returned volumes skip the check. Otherwise, when a romaneio holds the volume, its number from
    * getRomaneioByVolumeSemTransferenciaCancelado goes into the message.
    */
   private void verificaVolumeExisteEmRomaneio(Integer idVolume) {
      Volume volume = this.volumeBO.get(idVolume);

      if (!volume.volumeIsDevolvido()) {

         Boolean inRomaneioVolume = this.romaneioBO.isInRomaneioVolume(volume);

         if (inRomaneioVolume) {
            Romaneio romaneio = this.romaneioBO.getRomaneioByVolumeSemTransferenciaCancelado(volume);
            throw new AntaraException(
               DefaultMessages.formatMessage(DefaultMessages.get("O_VOLUME_X_POSSUI_VINCULO_COM_X_X"),
                  volume.toFormatedString(), DefaultMessages.get("ROMANEIO"), romaneio.getNrRomaneio().toString()));
         }
      }
   }

   /**
    * The volume is loaded only to format the message; a non-null assembly number means the volume
    * is in a box assembly.
    */
   private void verificaVolumeEmMontagemCaixa(Integer idVolume) {
      Volume volume = this.volumeBO.get(idVolume);

      Long nrMontagemCaixa = this.montagemCaixaDAO.buscaMontagemCaixaPeloVolume(idVolume);
      if (nrMontagemCaixa != null) {
         throw new AntaraException(
            DefaultMessages.formatMessage(DefaultMessages.get("O_VOLUME_X_POSSUI_VINCULO_COM_X_X"),
               volume.toFormatedString(), DefaultMessages.get("MONTAGEM_CAIXA"), nrMontagemCaixa.toString()));
      }
   }

   public boolean volumePossuiProdutoComProdutoSuperior(Volume volume, Produto produto) {
      return this.volumeBO.volumePossuiProdutoComProdutoSuperior(volume, produto);
   }

   /**
    * Returns the first link of the routing whose batch id equals the given batch's id, or null if
    * none matches.
    */
   public PedidoVolume getPedidoVolumes(RoteiroItemPedido roteiro, VolumeBatch volumeBatch) {
      List<PedidoVolume> pedidoVolumes = volumeBO.getPedidosVolumes(createFilterRoteiroEmUso(roteiro));
      for (PedidoVolume pedidoVolume : pedidoVolumes) {
         if (pedidoVolume.getVolumeBatch().getIdBatch().equals(volumeBatch.getIdBatch())) {
            return pedidoVolume;
         }
      }
      return null;
   }

   /**
    * Does nothing without a routing id. Otherwise it builds one new row stamped "Integration",
    * using the routing's manufacturing company as the company. It then reuses saveNovosVinculos,
    * so links follow the same balance lookup and validation as the form.
    */
   public void createAndSavePedidoVolume(Integer idVolume, Integer idRoteiroItemPedido) {
      if (idRoteiroItemPedido != null) {
         Volume volume = dao.load(Volume.class, idVolume);
         RoteiroItemPedido roteiroItemPedido = (RoteiroItemPedido) volumeBO.get(RoteiroItemPedido.class, idRoteiroItemPedido);
         VinculadorPedidoVolumeDTO dto = new VinculadorPedidoVolumeDTO();
         dto.setRoteiroItemPedido(roteiroItemPedido);
         PedidoVolumeViewDTO pedidoVolumeViewDTO = new PedidoVolumeViewDTO();
         pedidoVolumeViewDTO.setVolume(volume);
         pedidoVolumeViewDTO.setNovoRegistro(true);
         pedidoVolumeViewDTO.setRoteiroItemPedido(roteiroItemPedido);
         pedidoVolumeViewDTO.setUsuarioStamp("Integration");
         pedidoVolumeViewDTO.setEmpresaLogada(roteiroItemPedido.getEmpresaFabricacao());
         dto.setVolumesPedido(Arrays.asList(pedidoVolumeViewDTO));
         this.saveNovosVinculos(dto);
      }
   }

   /**
    * Runs deleteVinculosDiferentes first, then creates a link only when the volume has none with
    * this routing. A repeated call therefore does not add a second link.
    */
   public void updateVinculoUnico(RoteiroItemPedido roteiroItemPedido, Volume volume) {
      pedidoVolumeDAO.deleteVinculosDiferentes(roteiroItemPedido, volume);
      if (!pedidoVolumeDAO.volumePossuiVinculoPedido(volume, roteiroItemPedido))
         createAndSavePedidoVolume(volume.getIdVolume(), roteiroItemPedido.getIdRoteiroItemPedido());
   }

   /**
    * Deletes each given link through pedidoVolumeDAO.deletaVinculo in list order, rather than
    * through dao.delete as the other paths do.
    */
   public void deletaVinculos(List<PedidoVolume> pedidosVolumes) {
      pedidosVolumes.forEach(pedidoVolumeDAO::deletaVinculo);
   }
}
