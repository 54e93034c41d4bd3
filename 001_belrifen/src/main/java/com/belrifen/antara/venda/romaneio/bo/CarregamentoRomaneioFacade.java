/*
 * Gives callers the romaneio loading operations, mostly by delegating to RomaneioBO, the loading
 * service, the invoice service and VolumeBO. Saving runs a fixed sequence: set the adjusted date
 * from the company's informe parameters, call romaneioBO.cancelaMovimentos, set the loading
 * quantities, reload each romaneio volume's Volume, take the billing client from the order volumes
 * when one is found, and only then save.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.enums.TipoInicioTurnoInformeProducao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.antara.venda.romaneio.dto.CarregamentoFilterDTO;
import com.belrifen.antara.venda.romaneio.dto.VolumeCarregamentoRomaneioDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

@AntaraService
public class CarregamentoRomaneioFacade {

	@Resource
	private RomaneioBO romaneioBO;

	@Resource
	private CarregamentoRomaneioService carregamentoRomaneioService;

	@Resource
	private NotaClienteCarregamentoRomaneioService notaClienteCarregamentoService;

	@Resource
	private VolumeBO volumeBO;

	@Resource
	private PedidoVolumeDAO pedidoVolumeDAO;

	@Resource(name = "ParametroInformeBO")
	protected ParametroInformeBO parametroInformeBO;
	
	@Resource
	private DaoManager dao;
	
	@IntegrationPoint(value = "CarregamentoRomaneio", methodAlias = "saveCarregamento")
	@AntaraTransactional
	public Romaneio saveCarregamento(Romaneio bean) {
		this.setDtAjustadaRomaneio(bean);
		romaneioBO.cancelaMovimentos(bean);
		carregamentoRomaneioService.setQuantidadesCarregamento(bean);
		this.loadDepencies(bean);
		// Queried after loadDepencies. When several order volumes come back, only the first one's
		// billing client is used, and a null client leaves the bean's current client unchanged.
		List<PedidoVolume> pedidosVolumeFromVolumes = pedidoVolumeDAO.getPedidosVolumeFromVolumes(bean.getVolumes());
		if (CollectionsUtil.isNotEmpty(pedidosVolumeFromVolumes)){
			Pessoa clienteFaturamentoPedido = pedidosVolumeFromVolumes.get(0).getClienteFaturamentoPedido();
			if (clienteFaturamentoPedido != null){
				bean.setCliente(clienteFaturamentoPedido);
			}
		}
		romaneioBO.save(bean);
		return bean;
	}

	/**
	 * Replaces each romaneio volume's Volume with the one DaoManager loads by its id, so every
	 * volume must already be set and carry an id.
	 */
	private void loadDepencies(Romaneio bean){
		for (RomaneioItem item : bean.getRomaneiosItens()) {
			for (RomaneioVolume romav : item.getRomaneiosVolumes()){
				romav.setVolume(dao.load(Volume.class, romav.getVolume().getIdVolume()));
			}
		}
	}

	@IntegrationPoint(value = "CarregamentoRomaneio", methodAlias = "deleteCarregamento")
	@AntaraTransactional
	public void deleteCarregamento(Romaneio romaneio, String usuarioStamp) {
		romaneioBO.excluirRomaneio(romaneio,usuarioStamp);
	}

	public List<Romaneio> queryRomaneio(Romaneio romaneio){
	   return romaneioBO.queryByExample(romaneio);
	}
	
	public List<Romaneio> queryRomaneio(Romaneio romaneio,LocalDate dtInicio, LocalDate dtFim){
	   return romaneioBO.queryByExample(romaneio,dtInicio,dtFim);
	}
	
	public Romaneio getCarregamentoRomaneio(Integer idRomaneio){
	   return romaneioBO.get(idRomaneio);
	}
	
	public Integer getProximoNumeroCarregamento(Empresa empresa){
		return romaneioBO.getNextNrRomaneio(empresa);
	}
	
	public VolumeCarregamentoRomaneioDTO validaECarregaDadosDoVolume(VolumeCarregamentoRomaneioDTO inDto){
		return carregamentoRomaneioService.validaECarregaDadosDoVolume(inDto);
	}

	public void geraNotaClienteAPartirDoCarregamento(CarregamentoFilterDTO bean) {
		notaClienteCarregamentoService.geraNotaAPartirDoCarregamento(bean);		
	}

	public Volume buscaVolume(Integer idVolume) {
		Volume volume = volumeBO.getVolume(idVolume);
		return volume;
	}
	
	/**
	 * Defaults the adjusted date to the emission date. When the company's informe parameters start
	 * shifts by hour, the emission date is combined with hrRomaneio, a missing hour being set to
	 * midnight on the romaneio itself. Only the date part of the adjusted date-time those
	 * parameters return is kept. The company must have informe parameters, since their shift type
	 * is read directly.
	 */
	public void setDtAjustadaRomaneio(Romaneio romaneio) {
		romaneio.setDtAjustada(romaneio.getDtEmissao());
		ParametroInforme parametroInforme = parametroInformeBO.get(romaneio.getEmpresa());
		if (TipoInicioTurnoInformeProducao.HORA.equals(parametroInforme.getDmTipoInicioTurno())) {
			// se nao tiver hora do informe, insere 00:00:00
			if (romaneio.getHrRomaneio() == null) {
				romaneio.setHrRomaneio(new LocalTime(0, 0, 0, 0));
			}
			LocalDateTime dataHoraEncerramento = romaneio.getDtEmissao().toLocalDateTime(romaneio.getHrRomaneio());
			romaneio.setDtAjustada(parametroInforme.getDataAjustadaLocalDateTime(dataHoraEncerramento).toLocalDate());
		}
		
	}


}
