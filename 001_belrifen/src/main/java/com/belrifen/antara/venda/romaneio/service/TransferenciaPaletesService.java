/*
 * Records pallet transfers between units from shipping lists (romaneios) and handles the receipt
 * of those pallets at the other end. When the company's romaneio parameter allows pallet
 * transport, `save` turns each romaneio volume into one pending transfer row, and `delete` removes
 * the stored rows for each romaneio id. A receipt is saved through `saveRecebimento` or
 * `saveRecebimentoVolumes`, which fill in the stock movements and, in the first case, hand each
 * received volume to a lot of the receipt's expediente. `deleteRecebimentoTransferenciaPalete`
 * reverses the receipt's movements and then deletes the receipt, but not once the romaneio has
 * already been transferred between units.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.domain.MovimentoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.services.AbstractExpedienteService;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.bo.ParametroRomaneioBO;
import com.belrifen.antara.venda.romaneio.dao.TransferenciaPaleteDAO;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPaleteTransferido;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.antara.venda.romaneio.domain.TransferenciaPalete;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class TransferenciaPaletesService {
	
    @Resource(name="numeracaoGeralVolumeService")
	protected NumeracaoVolumeService numeracaoVolumeService;
	@Resource(name="manutencaoExpedienteService")
	private AbstractExpedienteService manutencaoExpediente;
    @Resource (name ="VolumeBO")
    protected VolumeBO volumeBO;
    @Resource 
    private DaoManager dao;
    @Resource(name="batchDAOImpl")
    protected BatchDAO batchDAO;
    @Resource
    private ParametroRomaneioBO parametroRomaneioBO;    
    @Resource
    protected LocalizacaoEstoqueBO localizacaoEstoqueBO;
    @Resource(name="transferenciaPaleteDAOImpl")
    private TransferenciaPaleteDAO transferenciaPaleteDAO;
    

	/**
	 * Returns without doing anything when the company is null or its parameter does not allow
	 * pallet transport. With two romaneios holding three volumes in all, it stores three rows,
	 * each in the surrounding transaction.
	 */
	@IntegrationPoint(value="TransferenciaPalete" ,methodAlias="save")
	@AntaraTransactional (propagation = Propagation.REQUIRED)
	public void save(List<Romaneio> romaneios, Empresa empresa) {
		if(this.permiteTransportePalete(empresa != null ? empresa.getCdEmpresa() : null)){
			  List<TransferenciaPalete> beans = this.transformRomaneioToTransferenciaPalete(romaneios);
			
			  if(beans.size()>0){
				 for(TransferenciaPalete bean: beans){
					 transferenciaPaleteDAO.save(bean);
				 }
			 }
		 }
	}

	/**
	 * Flattens romaneio, item and volume into one row per `RomaneioVolume`, so nested empty or
	 * null lists add nothing and an empty or null input gives an empty list. Most volume fields
	 * are copied null-guarded as codes, and missing quantities become 0.
	 */
	private List<TransferenciaPalete> transformRomaneioToTransferenciaPalete(List<Romaneio> romaneios) {
		List<TransferenciaPalete> result = new ArrayList<>();
		if(CollectionsUtil.isNotEmpty(romaneios)){
			for(Romaneio romaneio: romaneios){
				if(CollectionsUtil.isNotEmpty(romaneio.getRomaneiosItens())){
					 TransferenciaPalete bean = null;
					 for(RomaneioItem itemRomaneio: romaneio.getRomaneiosItens()){
							 if(CollectionsUtil.isNotEmpty(itemRomaneio.getRomaneiosVolumes())){
								 for(RomaneioVolume itemVolume: itemRomaneio.getRomaneiosVolumes()){
									
									 bean = new TransferenciaPalete();
									 bean.setCdEmbalagem(itemVolume.getVolume() != null && itemVolume.getVolume().getEmbalagem() != null ? itemVolume.getVolume().getEmbalagem().getCdEmbalagem() : null);
									 bean.setCdEmpresaDestino(itemVolume.getVolume() != null && itemVolume.getVolume().getEmpresa() != null ? itemVolume.getVolume().getEmpresa().getCdEmpresa() : null);
									 bean.setCdLinhaNumeracaoVolume(itemVolume.getVolume() != null && itemVolume.getVolume().getLinhaNumeracaoVolume() != null ? itemVolume.getVolume().getLinhaNumeracaoVolume().getCdLinhaNumeracaoVolume() : null );
									 bean.setCdPosicaoDeposito(itemVolume.getVolume() != null && itemVolume.getVolume().getPosicaoDeposito() != null ? itemVolume.getVolume().getPosicaoDeposito().getCdPosicaoDeposito() : null);
									 bean.setCdPrefixo(itemVolume.getVolume() != null ? itemVolume.getVolume().getCdPrefixo() : null);
									 bean.setCdProduto(itemRomaneio.getProduto() != null ? itemRomaneio.getProduto().getCdProduto() : null);
									 bean.setCdUnidadeMedida(itemVolume.getUnidadeMedida() != null ? itemVolume.getUnidadeMedida().getCdUnidadeMedida() : null);
									 bean.setCdUnidadeMedidaGer(itemVolume.getUnidadeMedidaGer() != null ?itemVolume.getUnidadeMedidaGer().getCdUnidadeMedida(): null);
									 bean.setDmLiberado(itemVolume.getVolume() !=null ? itemVolume.getVolume().getDmLiberado() : null);
									 // Each new row starts as not received, and `saveRecebimento`
									 // later sets the receipt side to "S".
									 bean.setDmRecebido("N");
									 bean.setNrRomaneio(romaneio.getNrRomaneio());
									 // The id is read from the item's own romaneio, while the
									 // number above is read from the outer romaneio being
									 // iterated.
									 bean.setIdRomaneio(itemRomaneio.getRomaneio().getIdRomaneio());
									 bean.setNrAno( itemVolume.getVolume() != null  ? itemVolume.getVolume().getNrAno() : null);
									 bean.setNrPalete(itemVolume.getVolume().getNrVolume());
									 bean.setQtAreaSaldo(itemVolume.getVolume() != null ? itemVolume.getVolume().getQtAreaSaldo().doubleValue() : 0d);
									 bean.setQtGerencial(itemVolume.getVolume() != null ?itemVolume.getVolume().getQtArea().doubleValue() :0d);
									 bean.setQtPelesSaldo(itemVolume.getVolume() !=null ? itemVolume.getVolume().getQtPelesSaldo().doubleValue():0d);
									 bean.setQtPrincipal(itemVolume.getVolume() != null ? itemVolume.getVolume().getQtPeles().doubleValue() : 0d);
									 bean.setTxMarca(itemVolume.getVolume() != null ? itemVolume.getVolume().getTxMarca() : null);
									 bean.setTxObservacao(itemVolume.getVolume() != null ? itemVolume.getVolume().getTxObservacao() : null);
									 bean.setVlAreaMedia(itemVolume.getVolume() != null && itemVolume.getVolume().getVlAreaMedia() != null? itemVolume.getVolume().getVlAreaMedia().doubleValue(): 0d);
									 bean.setUsuarioStamp(itemVolume.getVolume() !=null ? itemVolume.getVolume().getUsuarioStamp() : null);
									 
									 result.add(bean);
								 }
							 }
						 }
				 }
			}
		}
		return result;
	}

	/**
	 * Delegates to the DAO, which matches on the romaneio id (null when no romaneio is given), the
	 * number and the year. The delete path below passes only the number.
	 */
	public boolean paleteTransferidoEntreUnidades(Romaneio romaneio, Integer nrRomaneio, Integer nrAno) {
		return transferenciaPaleteDAO.paleteTransferidoEntreUnidades(romaneio != null ? romaneio.getIdRomaneio() : null, nrRomaneio, nrAno);
	}
	

	/**
	 * Gives true only when a parameter row is found for the company and its flag is exactly "S". A
	 * null code, a missing row or any other flag value gives false.
	 */
	private boolean permiteTransportePalete(Integer cdEmpresa) {
		if(cdEmpresa != null){
			ParametroRomaneio parametroRomaneio = parametroRomaneioBO.get(cdEmpresa, true);
			
			if(parametroRomaneio != null && "S".equals(parametroRomaneio.getDmPermiteTransportePalete())){
				return true;
			}
		}
		
		return false;
	}
	
	@IntegrationPoint(value="TransferenciaPalete" ,methodAlias="delete")
	@AntaraTransactional (propagation = Propagation.REQUIRED)
	public void delete(List<Romaneio> romaneios, Empresa empresa) {
		 // Uses the same company gate as `save`, so rows written while the flag was "S" stay in
		 // place if the flag later changes.
		 if(this.permiteTransportePalete(empresa != null ? empresa.getCdEmpresa() : null)){
			
			 if(romaneios != null && romaneios.size()>0){
				 
				 for(Romaneio romaneio:romaneios){
					 // Rows are looked up again by romaneio id rather than rebuilt from the
					 // romaneio's items, so rows whose volumes were later removed from the
					 // romaneio are deleted too.
					 List<TransferenciaPalete> list = transferenciaPaleteDAO.getListaTransferenciaPalete(romaneio.getIdRomaneio());
				 
					 if(list!= null && list.size()>0){
						 for(TransferenciaPalete bean: list){
							 transferenciaPaleteDAO.delete(bean);
						 }
					 }			
				 }
			}
		}
	}

	/**
	 * The original movement list is held in a local variable, and the bean gets a fresh list that
	 * is refilled in the same order. Each movement's volume is inserted first when it has no id
	 * yet, because numbering the movement needs a persisted volume.
	 */
	@AntaraTransactional
	public void saveRecebimentoVolumes(RecebimentoPaleteTransferido bean, Empresa empresa) {
		List<MovimentoVolume> movimentos = bean.getMovimentoVolumes();
		bean.setMovimentoVolumes(new ArrayList<MovimentoVolume>());
		
		for(MovimentoVolume movi : movimentos){
			if (movi.getVolume().getIdVolume() == null )
				dao.save(movi.getVolume());
			
			this.atualizaMovimentos(bean, movi);
			bean.getMovimentoVolumes().add(movi);
		}
		
		// The receipt is saved only after every movement points back to it through
		// `atualizaMovimentos`.
		transferenciaPaleteDAO.saveRecebimentoPalete(bean);
	}
	
	@AntaraTransactional
	private void atualizaMovimentos(RecebimentoPaleteTransferido bean, MovimentoVolume movi) {
		movi.setQtPeles(movi.getVolume().getQtPeles());
		movi.setQtArea(movi.getVolume().getQtArea());
		movi.setDtMovimento(bean.getDtRecebimento());
		movi.setLocalizacaoEstoqueOrigem(bean.getLocalizacaoEstoqueOrigem());
		movi.setLocalizacaoEstoqueDestino(bean.getLocalizacaoEstoqueDestino());
		movi.setOperacaoEstoque(bean.getOperacaoEstoqueEntrada());
		movi.setOperacaoEstoqueEntrada(bean.getOperacaoEstoqueEntrada());
		movi.setOperacaoEstoqueSaida(bean.getOperacaoEstoqueSaida());
		movi.setRecebimentoPaleteTransferido(bean);
		movi.setUsuarioStamp(bean.getUsuarioStamp());
		
		// The sequence continues from the highest one stored for the volume. For example, a volume
		// whose last movement is 3 gets 4.
		movi.setSqMovimentoVolume(volumeBO.getMaxSqMovimento(movi.getVolume()).intValue() + 1);
	}
	
	@IntegrationPoint(value="RecebimentoPaleteTransferido" ,methodAlias="saveRecebimento")
	@AntaraTransactional (propagation = Propagation.REQUIRED)
	public void saveRecebimento( RecebimentoPaleteTransferido bean) {
		if(bean.getIdRecebimentoPaleteTransferido() == null){
			List<MovimentoVolume> movimentosVolumes = bean.getMovimentoVolumes();
			
			bean.setDmRecebido("S");
			dao.save(bean.getVolume());
			dao.save(bean);
			
			for(MovimentoVolume movi: movimentosVolumes){
				volumeBO.save(movi, bean.getEmpresa());
			}
			 this.saveVolumesExpediente(bean);
			
		}else{
			bean.setDmRecebido("S");
			dao.save(bean);
			this.saveVolumesExpediente(bean);
		}
	}
	
	/**
	 * Gives each movement's volume to a distinct lot of the receipt's expediente, in list order.
	 * Lots already given a volume in this call are skipped.
	 */
	@AntaraTransactional
	private void saveVolumesExpediente(RecebimentoPaleteTransferido bean) {
		// The expediente is reloaded by id from the receipt's lot, so the lots iterated here come
		// from the stored state rather than from the incoming bean.
		Expediente expediente = dao.load(Expediente.class, bean.getLoteExpediente().getExpediente().getIdExpediente());
		List<Integer> idsUsados = new ArrayList<>();
		for(MovimentoVolume movi : bean.getMovimentoVolumes()){
			for(LoteExpediente lote : expediente.getLotesExpedientes()){
				// Skips every lot already used, so with three lots the pattern picks lots 1, 2, 3.
				if (!idsUsados.contains(lote.getIdLoteExpediente())){
					lote.setVolumeDTO(retornaVolumeDto(movi.getVolume()));
					idsUsados.add(lote.getIdLoteExpediente());
					break;
				}
			}
		}
		
		// The expediente service runs once, after every lot given a volume has its DTO set.
		manutencaoExpediente.execute(expediente);
	}
	
	/**
	 * Copies only the fields that identify the volume (number, year, packaging, company, prefix,
	 * numbering line and user). Quantities are not carried into the DTO.
	 */
	public VolumeDTO retornaVolumeDto(Volume volume){
		VolumeDTO volumeDTO = new VolumeDTO();
		volumeDTO.setNrVolume(volume.getNrVolume());
		volumeDTO.setNrAno(volume.getNrAno());
		volumeDTO.setEmbalagem(volume.getEmbalagem());
		volumeDTO.setEmpresa(volume.getEmpresa());
		volumeDTO.setCdPrefixo(volume.getCdPrefixo());
		volumeDTO.setLinhaNumeracaoVolume(volume.getLinhaNumeracaoVolume());
		volumeDTO.setUsuarioStamp(volume.getUsuarioStamp());
		return volumeDTO;
	}

	/**
	 * Links a volume to the lot's batch as its origin, taking the company from the lot's
	 * expediente and the creation date from the volume's date.
	 */
	protected VolumeBatch createVolumeBatch(LoteExpediente loteExpediente, Volume volume) {
		VolumeBatch volumeBatch = new VolumeBatch();
		volumeBatch.setDtCriacao(volume.getDtVolume());
		volumeBatch.setUsuarioStamp(volume.getUsuarioStamp());
		volumeBatch.setEmpresa(loteExpediente.getExpediente().getEmpresa());
		volumeBatch.setProduto(loteExpediente.getProduto());
		volumeBatch.setVolume(volume);
		volumeBatch.setBatchOrigem(loteExpediente.getBatch());
		
		return volumeBatch;
	}

	@AntaraTransactional
	public void deleteRecebimentoTransferenciaPalete(RecebimentoPaleteTransferido bean, Empresa empresa) {
		// Only the romaneio number is checked, with no id and no year, so a match on that number
		// blocks the cancellation with a localized business error.
		if(paleteTransferidoEntreUnidades(null, bean.getNrRomaneio(), null)){
			Message message = I18nMessage.create().concatI18n("PALETE_JA_TRANSFERIDO_ENTRE_UNIDADES").concat(".");
			throw new BusinessRuntimeInternationalizedException(message.end());
		}
		
		// A bean without an id is replaced by the stored receipt, found by romaneio number, item
		// sequence and company.
		if(bean.getIdRecebimentoPaleteTransferido() == null){
			Integer nrRomaneio = bean.getNrRomaneio();
			Integer seqRomaneio = bean.getSqRomaneioItem();
			bean = new RecebimentoPaleteTransferido();
			bean = transferenciaPaleteDAO.getPaleteByRomaneio(nrRomaneio, seqRomaneio, empresa);
		}
			
		// The movements are kept in a local list before the receipt's list is cleared, so they can
		// still be reversed first and deleted after the receipt is removed.
		List<MovimentoVolume> movimentosVolume = bean.getMovimentoVolumes();
		
		for(MovimentoVolume movimentoVolume : movimentosVolume){
			volumeBO.estorna(movimentoVolume);
		}
		
		bean.setMovimentoVolumes(new ArrayList<MovimentoVolume>());
		transferenciaPaleteDAO.deleteRecebimentoPalete(bean);
		
		
		for(MovimentoVolume movimentoVolume : movimentosVolume){
			dao.delete(movimentoVolume);
		}
		
	}
}
